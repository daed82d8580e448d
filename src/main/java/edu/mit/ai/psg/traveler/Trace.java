package edu.mit.ai.psg.traveler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Records what running code does as a tree of ActivityRecords. Each thread has its own
 * current record; a new thread starts under the one current where it was created. */
public class Trace {
    public static TraceRecorder traceRecorder = new TraceRecorder();

    private static final InheritableThreadLocal current = new InheritableThreadLocal();

    // Looking up members ======================================================

    /** A public method, inherited ones included, else one declared in the class or a superclass. */
    public static Method getMethod(Class aClass, String name, Class[] parameterTypes) {
        try {
            return aClass.getMethod(name, parameterTypes);
        } catch(NoSuchMethodException publicMissing) {
            for (Class c = aClass; c != null; c = c.getSuperclass()) {
                try {
                    return c.getDeclaredMethod(name, parameterTypes);
                } catch(NoSuchMethodException declaredMissing) {}
            }
            throw new NoSuchMethodError(aClass.getName() + "." + name);
        }
    } // end of static method getMethod(Class,String,Class[])

    public static Constructor getConstructor(Class aClass, Class[] parameterTypes) {
        try {
            return aClass.getDeclaredConstructor(parameterTypes);
        } catch(NoSuchMethodException nsmExc) {
            throw new NoSuchMethodError(aClass.getName() + ".<init>");
        }
    } // end of static method getConstructor(Class,Class[])

    // Calls ======================================================

    /** Recorded by the called code, given a Method or a Constructor. */
    public static CallRecord received(Object receiver, Member member, Object[] arguments) {
        return (CallRecord) entering(new CallRecord(snapshot(receiver), member, arguments));
    } // end of static method received(Object,Member,Object[])

    public static CallRecord receivedStatic(Method method, Object[] arguments) {
        return received(method.getDeclaringClass(), method, arguments);
    } // end of static method receivedStatic(Method,Object[])

    /** Recorded by the calling code. */
    public static CallRecord invoking(Object receiver, Method method, Object[] arguments) {
        return received(receiver, method, arguments);
    } // end of static method invoking(Object,Method,Object[])

    public static CallRecord invokingStatic(Method method, Object[] arguments) {
        return receivedStatic(method, arguments);
    } // end of static method invokingStatic(Method,Object[])

    public static Object returning(CallRecord callRecord, Object value) {
        ending(callRecord, "returned", snapshot(value));
        return value;
    } // end of static method returning(CallRecord,Object)

    public static int returning(CallRecord callRecord, int value) {
        ending(callRecord, "returned", Integer.valueOf(value));
        return value;
    } // end of static method returning(CallRecord,int)

    public static void returningVoid(CallRecord callRecord) {
        ending(callRecord, "returned", CallRecord.VOID);
    } // end of static method returningVoid(CallRecord)

    /** A null record, as from a call that was not recorded, is passed over. */
    public static Throwable throwing(CallRecord callRecord, Throwable thrown) {
        ending(callRecord, "threw", thrown);
        return thrown;
    } // end of static method throwing(CallRecord,Throwable)

    private static void ending(CallRecord callRecord, String ending, Object result) {
        if (callRecord != null) {
            callRecord.end(ending, result);
            exitting(callRecord);
        }
    } // end of static method ending(CallRecord,String,Object)

    // Other activities ======================================================

    public static ActivityRecord beganSynchronization(Object monitor, Member member) {
        return entering(new ActivityRecord("synchronized (" + snapshot(monitor) + ") in " + member.getName()));
    } // end of static method beganSynchronization(Object,Member)

    public static ActivityRecord beginning(String activity) {
        return entering(new ActivityRecord(activity));
    } // end of static method beginning(String)

    /** Adds the record under this thread's current one and makes it current. */
    public static ActivityRecord entering(ActivityRecord record) {
        add(record);
        current.set(record);
        return record;
    } // end of static method entering(ActivityRecord)

    /** Closes the record: its parent is current again. */
    public static void exitting(ActivityRecord record) {
        current.set(record.parent);
    } // end of static method exitting(ActivityRecord)

    /** Adds a leaf under this thread's current record. */
    public static void doing(String activity) {
        add(new ActivityRecord(activity));
    } // end of static method doing(String)

    private static void add(ActivityRecord record) {
        traceRecorder.made(record);
        ActivityRecord parent = (ActivityRecord) current.get();
        if (parent != null) {
            parent.addChild(record);
        }
    } // end of static method add(ActivityRecord)

    /** A copy taken now, for objects whose class offers clone() through a public interface. */
    static Object snapshot(Object object) {
        for (Class c = (object == null) ? null : object.getClass(); c != null; c = c.getSuperclass()) {
            Class[] interfaces = c.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (Modifier.isPublic(interfaces[i].getModifiers())) {
                    try {
                        return interfaces[i].getMethod("clone", (Class[]) null).invoke(object, (Object[]) null);
                    } catch(NoSuchMethodException notCloneable) {
                    } catch(Exception cloneFailed) {
                        return object;
                    }
                }
            }
        }
        return object;
    } // end of static method snapshot(Object)

} // end of class Trace
