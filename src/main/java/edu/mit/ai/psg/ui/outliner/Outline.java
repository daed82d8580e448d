package edu.mit.ai.psg.ui.outliner;

import edu.mit.ai.psg.jexa.ObjectRenderer;

import java.awt.EventQueue;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/** A scrolling list with one row a node, indented by depth. Clicking a row expands or
 * collapses it. A shown Observable that tells of a change is opened and shown anew. */
class Outline extends List implements ItemListener, Observer, Runnable {
    private final OutlineNode root;
    /** The node of each row. */
    private Vector shownNodes = new Vector();
    /** Observables that told of a change since the last refresh. */
    private final Vector changed = new Vector();
    private volatile boolean refreshPending;

    Outline(OutlineNode root) {
        this.root = root;
        root.expanded = true;
        addItemListener(this);
        refresh();
    } // end of constructor Outline(OutlineNode)

    /** Makes the rows anew, keeping those that read the same. */
    void refresh() {
        Vector nodes = new Vector();
        Vector rows = new Vector();
        addRows(root, "", nodes, rows);
        shownNodes = nodes;
        for (int i = 0; i < rows.size(); i++) {
            if (i >= getItemCount()) {
                add((String) rows.get(i));
            } else if (!getItem(i).equals(rows.get(i))) {
                replaceItem((String) rows.get(i), i);
            }
        }
        while (getItemCount() > rows.size()) {
            remove(getItemCount() - 1);
        }
    } // end of method refresh()

    private void addRows(OutlineNode node, String indent, Vector nodes, Vector rows) {
        Object object = node.getObject();
        if (object instanceof Observable) {
            ((Observable) object).addObserver(this);
            while (changed.remove(object)) {
                node.expanded = true;
            }
        }
        nodes.add(node);
        rows.add(indent + (node.expanded ? "- " : "+ ")
                 + ((node.name == null) ? "" : node.name + " = ") + ObjectRenderer.textOf(object));
        if (node.expanded) {
            // Fresh children from the renderer; a child that stands for the same object as before
            // keeps its node, so it stays open or closed.
            java.util.List children = node.renderer.makeChildOutlineNodes(node);
            for (int i = 0; i < children.size(); i++) {
                if (i < node.children.size()
                    && ((OutlineNode) node.children.get(i)).getObject() == ((OutlineNode) children.get(i)).getObject()) {
                    children.set(i, node.children.get(i));
                }
                addRows((OutlineNode) children.get(i), indent + "    ", nodes, rows);
            }
            node.children = children;
        }
    } // end of method addRows(OutlineNode,String,Vector,Vector)

    public void itemStateChanged(ItemEvent itemEvent) {
        int row = ((Integer) itemEvent.getItem()).intValue();
        deselect(row);
        OutlineNode node = (OutlineNode) shownNodes.get(row);
        node.expanded = !node.expanded;
        refresh();
    } // end of method itemStateChanged(ItemEvent)

    /** Called in the thread that changed the observable: the refresh waits for the AWT thread. */
    public void update(Observable observable, Object what) {
        changed.add(observable);
        if (!refreshPending) {
            refreshPending = true;
            EventQueue.invokeLater(this);
        }
    } // end of method update(Observable,Object)

    public void run() {
        refreshPending = false;
        refresh();
    } // end of method run()

} // end of class Outline
