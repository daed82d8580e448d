package edu.mit.ai.psg.ui.outliner;

import edu.mit.ai.psg.jexa.ObjectRenderer;

import java.util.List;
import java.util.Vector;

/** One row of an outline: an object, the name it has there, and the renderer of its children. */
public class OutlineNode {
    final String name;
    private final Object object;
    final ObjectRenderer renderer;
    boolean expanded;
    /** The children shown when last expanded. */
    List children = new Vector();

    OutlineNode(String name, Object object, ObjectRenderer renderer) {
        this.name = name;
        this.object = object;
        this.renderer = renderer;
    } // end of constructor OutlineNode(String,Object,ObjectRenderer)

    public Object getObject() {
        return object;
    } // end of method getObject()

} // end of class OutlineNode
