package edu.mit.ai.psg.jexa;

import edu.mit.ai.psg.ui.outliner.OutlineMaker;
import edu.mit.ai.psg.ui.outliner.OutlineNode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Vector;

/** The default renderer: an object's children are its fields. Subclasses render other kinds. */
public class ObjectRenderer {
    /** Shown for a field that the JVM won't let us read. */
    static final String UNREADABLE = "(unreadable)";

    public OutlineMaker myOutlineMaker;

    public ObjectRenderer(OutlineMaker outlineMaker) {
        myOutlineMaker = outlineMaker;
    } // end of constructor ObjectRenderer(OutlineMaker)

    /** One node a field, of the object's class and then its superclasses; none for null, strings
     * and boxed values. */
    public List makeChildOutlineNodes(OutlineNode outlineNode) {
        Object object = outlineNode.getObject();
        List childNodes = new Vector();
        if (object == null || object instanceof String || object instanceof Number
            || object instanceof Boolean || object instanceof Character) {
            return childNodes;
        }
        for (Class c = object.getClass(); c != null; c = c.getSuperclass()) {
            Field[] fields = c.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                if (!Modifier.isStatic(fields[i].getModifiers())) {
                    childNodes.add(myOutlineMaker.makeOutlineNode(fields[i].getName(), read(fields[i], object)));
                }
            }
        }
        return childNodes;
    } // end of method makeChildOutlineNodes(OutlineNode)

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch(Exception refused) {
            report("cannot read " + field + ": " + refused);
            return UNREADABLE;
        }
    } // end of static method read(Field,Object)

    /** The object's text for its row; never throws. */
    public static String textOf(Object object) {
        try {
            return String.valueOf(object);
        } catch(RuntimeException failed) {
            report("cannot print a " + object.getClass().getName() + ": " + failed);
            return object.getClass().getName() + " " + UNREADABLE;
        }
    } // end of static method textOf(Object)

    static void report(String problem) {
        if (Jexa.dbgLev > 0) {
            System.err.println("Jexa: " + problem);
        }
    } // end of static method report(String)

} // end of class ObjectRenderer
