/*
 * Keeps the same named balance and overdraft rule as Account, but reports each operation to the
 * Traveler Trace. The reflective Constructor or Method for each operation is looked up once into a
 * static field. On entry a method opens a CallRecord with Trace.received, and before leaving it
 * closes that same record with returning, returningVoid or throwing. clone gives a shallow copy
 * through Object.clone, which implementing Cloneable permits.
 */
import edu.mit.ai.psg.traveler.CallRecord;
import edu.mit.ai.psg.traveler.Trace;

import java.lang.reflect.Method;

class AccountTraced 
    implements Cloneable, SharedAccountBioApplet.CloneablePublic {

    private String myName;
    private int    myBalance;

    /** Constructor */
    static final java.lang.reflect.Constructor accountConstructor = Trace.getConstructor(AccountTraced.class, new Class[] { String.class, int.class });
    public AccountTraced(String name, int initBalance) {
        // The int is boxed in an Integer because the trace takes its arguments as an Object array.
        CallRecord callRecord = Trace.received(this, accountConstructor, new Object[] { name, new Integer(initBalance) });

        myName    = name;

        myBalance = initBalance;

        // Taking the lock and then beginning and exiting an activity record logs one
        // synchronization on the new object, nested inside the constructor's call record.
        synchronized (this) {
            edu.mit.ai.psg.traveler.ActivityRecord activityRecord = edu.mit.ai.psg.traveler.Trace.beganSynchronization(this, accountConstructor);
            edu.mit.ai.psg.traveler.Trace.exitting(activityRecord);
        }

        Trace.returning(callRecord,this);

    } // end of constructor AccountTraced(String,int)

    /** Returns shallow copy of this object. */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    } // end of method clone()

    /** (accessor method) */
    static final Method balanceMethod = Trace.getMethod(AccountTraced.class, "getBalance", null);
    public synchronized int getBalance() { 
        CallRecord callRecord = Trace.received(this, balanceMethod, null);
        // The balance is passed through Trace.returning and its result is returned, so the exit is
        // logged while the lock is still held.
        return Trace.returning(callRecord, myBalance);
    } // end of synchronized method getBalance()

    static final java.lang.reflect.Method depositMethod = Trace.getMethod(AccountTraced.class, "deposit", new Class[] { int.class });
    public synchronized void deposit(int amount) { 
        CallRecord callRecord = Trace.received(this, depositMethod, new Object[] { new Integer(amount) });
        myBalance = myBalance + amount;
        Trace.returningVoid(callRecord);

    } // end of synchronized method deposit(int)

    static final java.lang.reflect.Method withdrawMethod = Trace.getMethod(AccountTraced.class, "withdraw", new Class[] { int.class });
    public synchronized void withdraw(int amount) {
        CallRecord callRecord = Trace.received(this, withdrawMethod, new Object[] { new Integer(amount) });
        if (amount <= myBalance) {
            myBalance = myBalance - amount;
            Trace.returningVoid(callRecord);
        } else {
            // The exception goes through Trace.throwing and the result is cast and thrown, so the
            // failed call is closed on the same record that logged its entry.
            throw (IllegalArgumentException) Trace.throwing(callRecord, new IllegalArgumentException("Overdraft"));
        }
    } // end of synchronized method withdraw(int)

    public String toString() {
        return "Account(name=" + myName + ", balance=" + myBalance + ")";
    } // end of method toString()

} // end of class AccountTraced
