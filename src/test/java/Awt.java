import edu.mit.ai.psg.traveler.ActivityRecord;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;

/** What the tests share: finding components, pressing them on the AWT thread, reading traces. */
class Awt {

    static Component find(Container container, Class type) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            if (type.isInstance(container.getComponent(i))) {
                return container.getComponent(i);
            }
        }
        throw new AssertionError("no " + type.getName() + " in " + container);
    }

    static void press(final Button button) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
                }
            });
    }

    /** Clicks a row of the outline in the pane. */
    static void click(Container pane, final int row) throws Exception {
        final java.awt.List outline = (java.awt.List) pane.getComponent(0);
        EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    outline.dispatchEvent(new ItemEvent(outline, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(row), ItemEvent.SELECTED));
                }
            });
    }

    /** The rows of the outline in the pane. */
    static String[] rows(Container pane) {
        return ((java.awt.List) pane.getComponent(0)).getItems();
    }

    /** The text of the record and of every record under it. */
    static Vector lines(ActivityRecord record) {
        Vector lines = new Vector();
        lines.add(record.toString());
        Object[] children = record.getChildren().toArray();
        for (int i = 0; i < children.length; i++) {
            lines.addAll(lines((ActivityRecord) children[i]));
        }
        return lines;
    }

    /** The first record, this one or under it, whose text holds the words. */
    static ActivityRecord find(ActivityRecord record, String words) {
        if (record.toString().contains(words)) {
            return record;
        }
        Object[] children = record.getChildren().toArray();
        for (int i = 0; i < children.length; i++) {
            ActivityRecord found = find((ActivityRecord) children[i], words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
