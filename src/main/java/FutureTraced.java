import edu.mit.ai.psg.traveler.ActivityRecord;
import edu.mit.ai.psg.traveler.CallRecord;
import edu.mit.ai.psg.traveler.Trace;

/** This class provides a way to execute an expensive computation in
 * parallel with the initialization of its arguments.  It schedules the
 * background execution, and upon demand, blocks until the background
 * computation completes and returns the result. */
abstract class FutureTraced implements Runnable, Cloneable, FutureFactorialApplet.CloneablePublic {
    private State  myState = UNINITIALIZED;
    private Object myValue = null;

    private static final State UNINITIALIZED           = new State("Uninitialized");
    private static final State INITIALIZED_AND_STARTED = new State("Initialized and started");
    private static final State COMPLETED_RETURN        = new State("Completed with return");
    private static final State COMPLETED_THROW         = new State("Completed with throw");

    static final java.lang.reflect.Constructor futureConstructor = Trace.getConstructor(FutureTraced.class, new Class[] { });
    FutureTraced() {
        // With tracing off the constructor records nothing; with it on, it logs one monitor entry
        // and exit for the new object.
        if (traceLev != 0) {
            synchronized (this) {
                ActivityRecord activityRecord = Trace.beganSynchronization(this, futureConstructor);
                Trace.exitting(activityRecord);        
            }
        }
    }

    /** Returns shallow copy of this object. */
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares myValue and myState with this future.
        return super.clone();
    } // end of method clone()
    
    /**
     * Read on every traced step, not fixed per future; set it before creating futures so a
     * computation is recorded consistently.
     */
    public static int traceLev = 1;
    public static int dbgLev = 1;

    // Instance Methods ======================================================

    /** Computes the value of this future (executed in background). */
    protected abstract Object compute();

    /** Is only run in computational thread. */
    static final java.lang.reflect.Method runMethod = Trace.getMethod(FutureTraced.class, "run", null);
    public synchronized void run() {
        CallRecord callRecord = (traceLev == 0) ? null : Trace.received(this, runMethod, null);
        // Waits while unstarted; compute then runs at most once, as both outcomes leave
        // INITIALIZED_AND_STARTED.
        while (myState == UNINITIALIZED) {
            try { wait(); } catch(InterruptedException intExc) {}
        }
        
        if (myState == INITIALIZED_AND_STARTED) {
            try {
                myValue = compute();
                myState = COMPLETED_RETURN;
            } catch(Throwable all) {
                // Failures are kept as the value so value() can rethrow them in the demanding
                // thread.
                myValue = all;
                myState = COMPLETED_THROW;
            }
            // Wakes every thread blocked in value().
            notifyAll();
        }
        if (traceLev != 0) {
            Trace.returningVoid(callRecord);
        }
    } // end of method run()

    /** Signals this Future that its value is needed.  Launches
     * background computation that eventually causes the future to be
     * fulfilled. The started future can be demanded to produce the
     * computed value. */
    static final java.lang.reflect.Method startMethod = Trace.getMethod(FutureTraced.class, "start", null);
    /**
     * The new thread's run blocks on this monitor until start returns, so it always finds
     * INITIALIZED_AND_STARTED or later.
     */
    public synchronized void start() {
        CallRecord callRecord = (traceLev == 0) ? null : Trace.received(this, startMethod, null);
        if (myState == UNINITIALIZED) {
            Thread thread = new Thread(this);
            thread.start();
            myState = INITIALIZED_AND_STARTED;
            if (traceLev != 0) {
                Trace.returningVoid(callRecord);
            }
        } else {
            throw (IllegalStateException) Trace.throwing(callRecord, new IllegalStateException("Already started."));
        }
    } // end of method start()

    public String toString() {
        return "Future(state=" + myState + ", value=" + myValue + ")";
    } // end of method toString()

    /** Waits for completion of this future and returns its value. */
    static final java.lang.reflect.Method valueMethod = Trace.getMethod(FutureTraced.class, "value", null);
    static final java.lang.reflect.Method waitMethod = Trace.getMethod(FutureTraced.class, "wait", null);
    public synchronized Object value() {
        CallRecord valueRecord = (traceLev == 0) ? null : Trace.received(this, valueMethod, null);
        while (myState != COMPLETED_RETURN && myState != COMPLETED_THROW) {
            // Each pass through the loop is recorded as a separate wait call, so every wakeup
            // appears as its own recorded wait.
            CallRecord waitRecord = (traceLev == 0) ? null : Trace.invoking(this, waitMethod, null);
            try { 
                wait(); 
                if (traceLev != 0) {
                    Trace.returningVoid(waitRecord);
                }
            } catch(InterruptedException iExc) {
                // An interrupt becomes an Error, reported against the wait call rather than
                // value().
                Error error = new Error(iExc.toString());
                throw (traceLev == 0) ? error : (Error) Trace.throwing(waitRecord, error);
            }
        }
        if (myState == COMPLETED_RETURN) {
            return (traceLev == 0) ? myValue : Trace.returning(valueRecord, myValue);
        } else {
            // With tracing on, the stored throwable is reported as thrown by value() before it is
            // rethrown.
            Throwable thrown =
                (traceLev == 0) ? (Throwable) myValue : Trace.throwing(valueRecord, (Throwable) myValue);
            if (dbgLev > 0) { thrown.printStackTrace(); }
            // compute declares no checked exceptions, so a stored throwable that is not an Error
            // is expected to be a RuntimeException.
            if (thrown instanceof Error) {
                throw (Error) thrown;
            } else {
                throw (RuntimeException) thrown;
            }
        }
    } // end of method value()

    // Private =========================================================

    /** A named state of a Future. */
    private static class State {
        private String stateName;

        State(String stateName) {
            this.stateName = stateName;
        } // end of nested class constructor State(String)

        public String toString() {
            return stateName;
        } // end of method toString()

    } // end of nested class State

} // end of class FutureTraced
