package edu.mit.ai.psg.ui.outliner;

import edu.mit.ai.psg.jexa.ObjectRenderer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Hashtable;

/** Makes outline nodes, each with the renderer registered for its object's class. */
public class OutlineMaker {
    private final Hashtable renderers = new Hashtable();

    /** The renderer for Object serves every class that has none nearer. */
    public void addRenderer(Class objectClass, ObjectRenderer renderer) {
        renderers.put(objectClass, renderer);
    } // end of method addRenderer(Class,ObjectRenderer)

    public OutlineNode makeOutlineNode(Object object) {
        return makeOutlineNode(null, object);
    } // end of method makeOutlineNode(Object)

    public OutlineNode makeOutlineNode(String name, Object object) {
        Class c = (object == null) ? Object.class : object.getClass();
        while (!renderers.containsKey(c)) {
            c = c.getSuperclass();
        }
        return new OutlineNode(name, object, (ObjectRenderer) renderers.get(c));
    } // end of method makeOutlineNode(String,Object)

    /** Replaces what the pane held with a scrollable outline of the node, opened. */
    public void initializePane(Container pane, OutlineNode outlineNode) {
        pane.removeAll();
        pane.setLayout(new BorderLayout());
        pane.add(new Outline(outlineNode), "Center");
    } // end of method initializePane(Container,OutlineNode)

} // end of class OutlineMaker
