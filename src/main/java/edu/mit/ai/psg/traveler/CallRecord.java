package edu.mit.ai.psg.traveler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;

/** The record of one call: receiver, method or constructor, arguments and outcome. */
public class CallRecord extends ActivityRecord {
    /** The result of a void call. */
    static final Object VOID = new Object();

    private final Object receiver;
    private final Member member;
    private final Object[] arguments;
    /** null while the call runs, then "returned" or "threw". */
    private String ending;
    private Object result;

    CallRecord(Object receiver, Member member, Object[] arguments) {
        super(null);
        this.receiver = receiver;
        this.member = member;
        this.arguments = (arguments == null) ? new Object[0] : (Object[]) arguments.clone();
    } // end of constructor CallRecord(Object,Member,Object[])

    synchronized void end(String ending, Object result) {
        this.ending = ending;
        this.result = result;
    } // end of method end(String,Object)

    synchronized String text() {
        StringBuffer line = new StringBuffer((receiver instanceof Class)
                                             ? ((Class) receiver).getName()
                                             : String.valueOf(receiver));
        line.append('.').append((member instanceof Constructor) ? "<init>" : member.getName()).append('(');
        for (int i = 0; i < arguments.length; i++) {
            line.append((i == 0) ? "" : ", ").append(arguments[i]);
        }
        line.append(')');
        if (ending == null) {
            line.append(" ...");
        } else {
            line.append(' ').append(ending);
            if (result != VOID) {
                line.append(' ').append(result);
            }
        }
        return line.toString();
    } // end of method text()

} // end of class CallRecord
