/** This class provides a way to execute an expensive computation in
 * parallel with the initialization of its arguments.  It schedules the
 * background execution, and upon demand, blocks until the background
 * computation completes and returns the result. */
abstract class Future implements Runnable {
    private State  myState = UNINITIALIZED;
    private Object myValue = null;

    private static final State UNINITIALIZED           = new State("Uninitialized");
    private static final State INITIALIZED_AND_STARTED = new State("Initialized and started");
    private static final State COMPLETED_RETURN        = new State("Completed with return");
    private static final State COMPLETED_THROW         = new State("Completed with throw");

    public static int dbgLev = 1;

    // Instance Methods ======================================================

    /** Computes the value of this future (executed in background). */
    protected abstract Object compute();

    /** Is only run in computational thread. */
    public synchronized void run() {
        // Waits while unstarted; compute then runs at most once, since both outcomes move to a
        // completed state.
        while (myState == UNINITIALIZED) {
            try { wait(); } catch(InterruptedException intExc) {}
        }
        
        if (myState == INITIALIZED_AND_STARTED) {
            try {
                myValue = compute();
                myState = COMPLETED_RETURN;
            } catch(Throwable all) {
                // A throw is stored as the value and rethrown by value(), so no failure is lost in
                // the background thread.
                myValue = all;
                myState = COMPLETED_THROW;
            }
            notifyAll();
        }
    } // end of method run()

    /** Signals this Future that its value is needed.  Launches
     * background computation that eventually causes the future to be
     * fulfilled. The started future can be demanded to produce the
     * computed value. */
    public synchronized void start() {
        if (myState == UNINITIALIZED) {
            Thread thread = new Thread(this);
            // The new thread's run needs this monitor, which start still holds, so run reads the
            // state only after the assignment below.
            thread.start();
            myState = INITIALIZED_AND_STARTED;
        } else {
            throw new IllegalStateException("Already started.");
        }
    } // end of method start()

    public String toString() {
        return "Future(state=" + myState + ", value=" + myValue + ")";
    } // end of method toString()

    /** Waits for completion of this future and returns its value. */
    public synchronized Object value() {
        while (myState != COMPLETED_RETURN && myState != COMPLETED_THROW) {
            // An interrupt while waiting becomes an Error, so value() declares no checked
            // exception.
            try { wait(); } catch(InterruptedException iExc) {
                throw new Error(iExc.toString());
            }
        }
        if (myState == COMPLETED_RETURN) {
            return myValue;
        } else {
            Throwable thrown = (Throwable) myValue;
            // Prints on every rethrowing call while dbgLev is above zero.
            if (dbgLev > 0) { thrown.printStackTrace(); }
            // compute declares no checked exceptions, so anything that is not an Error is expected
            // to be a RuntimeException.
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

} // end of class Future
