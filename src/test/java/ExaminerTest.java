/*
 * Checks what outlines show by reading the rows of the AWT List that initializePane puts in a
 * pane, and clicks rows through Awt so that each toggle runs on the AWT thread. Every outline uses
 * the shared Outliner.outlineMaker, which Jexa.ensureInitialized sets up, directly or through
 * Jexa.examine.
 */
import static org.junit.Assert.*;

import edu.mit.ai.psg.jexa.Jexa;
import edu.mit.ai.psg.ui.outliner.Outliner;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.Arrays;
import org.junit.Test;

public class ExaminerTest {

    /**
     * The root node starts expanded, so row 0 begins with "- " and its children follow, indented
     * by four spaces.
     */
    static Panel outline(Object object) {
        Panel pane = new Panel();
        Outliner.outlineMaker.initializePane(pane, Outliner.outlineMaker.makeOutlineNode(object));
        return pane;
    }

    @Test public void containerChildRendererShowsComponentTree() throws Exception {
        Jexa.ensureInitialized();
        ContainerChildRenderer.initialize(Outliner.outlineMaker);
        Frame frame = SamplePanesApplet.makeFrame();
        Panel pane = outline(frame);
        // Four rows: the frame and three children; clicking row 1 opens hiPane and adds its two
        // buttons as rows 2 and 3, and a second click closes it again.
        assertEquals(4, Awt.rows(pane).length);
        assertTrue(Awt.rows(pane)[1].contains("hiPane"));
        Awt.click(pane, 1);
        String[] rows = Awt.rows(pane);
        assertEquals(Arrays.asList(rows).toString(), 6, rows.length);
        assertTrue(rows[2].contains("HiWestButton") && rows[3].contains("HiEastButton"));
        Awt.click(pane, 1);
        assertEquals(4, Awt.rows(pane).length);
        frame.dispose();

        // Account has no renderer of its own, so ObjectRenderer lists its two fields, each closed.
        assertEquals(Arrays.asList(new String[] {
                    "- Account(name=a, balance=5)", "    + myName = a", "    + myBalance = 5" }),
            Arrays.asList(Awt.rows(outline(new Account("a", 5)))));
    }

    @Test public void examineOpensOutlineOfFields() {
        Frame frame = Jexa.examine(new Account("a", 5));
        assertEquals("Account(name=a, balance=5)", frame.getTitle());
        assertTrue(Arrays.asList(Awt.rows((Panel) frame.getComponent(0))).contains("    + myBalance = 5"));
        frame.dispose();
    }

    /**
     * The test expects reading Label's private field to be refused, so that field shows as
     * (unreadable). An array holding null has no fields, so closing and reopening its root leaves
     * one row, as does a String.
     */
    @Test public void fieldsThatCannotBeReadOrHaveNoneDoNotThrow() throws Exception {
        Panel pane = outline(new Label("text"));
        assertTrue(Arrays.asList(Awt.rows(pane)).toString(), Arrays.asList(Awt.rows(pane)).contains("    + text = (unreadable)"));
        pane = outline(new Object[] { null });
        Awt.click(pane, 0);
        Awt.click(pane, 0);
        assertEquals(1, Awt.rows(pane).length);
        assertEquals(1, Awt.rows(outline("text")).length);
    }

    @Test public void samplePanesButtonsCycleColors() throws Exception {
        SamplePanesApplet applet = new SamplePanesApplet();
        applet.init();
        Button button = (Button) Awt.find((Panel) applet.getComponent(0), Button.class);
        // Three colors in turn; the fourth press comes back to green.
        Color[] expected = { Color.green, Color.yellow, Color.red, Color.green };
        for (int i = 0; i < expected.length; i++) {
            Awt.press(button);
            assertEquals(expected[i], button.getBackground());
        }
    }

    @Test public void containerChildAppletInPlaceShowsItsComponents() {
        ContainerChildApplet applet = new ContainerChildApplet();
        applet.init();
        assertEquals(2, applet.getComponentCount());
        // Component 1 is the outline pane, after the head panel.
        String[] rows = Awt.rows((Panel) applet.getComponent(1));
        assertEquals(3, rows.length);
        assertTrue(rows[0].startsWith("- ContainerChildApplet"));
        assertTrue(rows[1].contains("java.awt.Panel") && rows[2].contains("java.awt.Panel"));
    }
}
