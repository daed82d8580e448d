package edu.mit.ai.psg.jexa;

import edu.mit.ai.psg.ui.outliner.OutlineMaker;
import edu.mit.ai.psg.ui.outliner.Outliner;
import edu.mit.ai.psg.ui.patches.CloseableFrame;

import java.awt.Frame;
import java.awt.Panel;

/** The Java examiner: shows any object as an outline in a window of its own. */
public class Jexa {
    /** Above 0, what can't be rendered is reported on System.err. */
    public static int dbgLev = 0;

    /** Sets up Outliner.outlineMaker with the default ObjectRenderer, once. */
    public static synchronized void ensureInitialized() {
        if (Outliner.outlineMaker == null) {
            Outliner.outlineMaker = new OutlineMaker();
            Outliner.outlineMaker.addRenderer(Object.class, new ObjectRenderer(Outliner.outlineMaker));
        }
    } // end of static method ensureInitialized()

    public static Frame examine(Object object) {
        return openFrame(ObjectRenderer.textOf(object), object);
    } // end of static method examine(Object)

    /** Opens a window with the outline of the object. */
    static Frame openFrame(String title, Object object) {
        ensureInitialized();
        Frame frame = new CloseableFrame(title);
        Panel jexaPanel = new Panel();
        Outliner.outlineMaker.initializePane(jexaPanel, Outliner.outlineMaker.makeOutlineNode(object));
        frame.add(jexaPanel, "Center");
        frame.setBounds(60, 28, 580, 300);
        frame.show();
        return frame;
    } // end of static method openFrame(String,Object)

} // end of class Jexa
