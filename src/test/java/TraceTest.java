/*
 * Runs the traced factorial and shared-account programs and checks the text of their activity
 * records. Each check reads the whole record as text, or finds a child record by its prefix, and
 * asserts on call, return and throw lines. The static FutureTraced.traceLev is shared by all
 * tests, so it is set before each factorial run and put back to 0 afterwards. The last two tests
 * call Trace directly: one for children added from many threads, one for its lookup and
 * null-record rules.
 */
import static org.junit.Assert.*;

import edu.mit.ai.psg.traveler.ActivityRecord;
import edu.mit.ai.psg.traveler.StringRecordObservable;
import edu.mit.ai.psg.traveler.Trace;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

public class TraceTest {

    static String text(ActivityRecord record) {
        return Awt.lines(record).toString();
    }

    @Test public void futureFactorialTraceHoldsCallsAcrossThreads() {
        // At level 0 the thread start() calls are left out of the trace, which the assertFalse
        // below depends on.
        FutureTraced.traceLev = 0;
        Vector lines = Awt.lines(FutureFactorialApplet.run("5"));
        assertTrue(lines.toString(), lines.toString().contains("FutureFactorialTraced.factorial(5) returned 120"));
        assertFalse(lines.toString().contains(".start()"));
        // Collects the thread prefix of each rangeProduct line, up to but not including ']', e.g.
        // "[Thread-3". More than one distinct prefix shows that the range products ran on separate
        // threads.
        Set threads = new HashSet();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            if (line.contains("rangeProduct(")) {
                threads.add(line.substring(0, line.indexOf(']')));
            }
        }
        assertTrue(threads.toString(), threads.size() > 1);

        // Level 1 adds the start(), run() and value() calls. It is reset before the asserts so
        // that a failing assert cannot leave level 1 set for later tests.
        FutureTraced.traceLev = 1;
        String traced = text(FutureFactorialApplet.run("5"));
        FutureTraced.traceLev = 0;
        assertTrue(traced, traced.contains(".start() returned"));
        assertTrue(traced, traced.contains(".run() returned"));
        assertTrue(traced, traced.contains(").value() returned"));
    }

    @Test public void factorialOfZeroIsRecordedAsThrown() {
        // run throws for 0 and so returns no record, so a record is opened beforehand to read the
        // thrown factorial call from.
        ActivityRecord record = Trace.beginning("zero");
        try {
            FutureFactorialApplet.run("0");
            fail();
        } catch(IllegalArgumentException expected) {}
        assertTrue(text(record), text(record).contains("FutureFactorialTraced.factorial(0) threw java.lang.IllegalArgumentException: n < 1"));
    }

    @Test public void sharedAccountTraceFollowsEachThread() throws Exception {
        ActivityRecord record = SharedAccountBioApplet.run("1");
        assertFalse(record.getChildren().isEmpty());
        ActivityRecord run = (ActivityRecord) record.getChildren().iterator().next();
        // The account threads keep running after run returns, so this polls up to 100 times 100 ms
        // (10 s) until the child shows run(1000) returned.
        for (int i = 0; i < 100 && !run.toString().contains("SharedAccountBioTraced.run(1000) returned"); i++) {
            Thread.sleep(100);
        }
        String trace = text(record);
        // Splitting on the deposit pattern gives one more piece than there are matches, so 52
        // deposits by Billee give 53 pieces. split drops trailing empty pieces, so the count holds
        // only while text follows the last match.
        assertEquals(trace, 52, trace.split("\\[Billee\\] Account\\(name=MyChecking, balance=\\d+\\)\\.deposit\\(300\\) returned").length - 1);
        assertTrue(trace.contains("Account(name=null, balance=0).<init>(MyChecking, 0) returned Account(name=MyChecking, balance=0)"));
        assertNotNull(Awt.find(run, "[Billee] Thread"));
        // Nested finds check that each thread's Account calls sit under that thread's own record,
        // not just somewhere in the trace.
        assertNotNull(Awt.find(Awt.find(run, "[Lordy] Thread"), "[Lordy] Account(name=MyChecking"));
        assertNotNull(Awt.find(Awt.find(run, "[Lordy] starting Collector1"), "[Collector1] Account(name=MyChecking"));
        Matcher overdraft = Pattern.compile("balance=(\\d+)\\)\\.withdraw\\((\\d+)\\) threw java.lang.IllegalArgumentException: Overdraft").matcher(trace);
        assertTrue(trace, overdraft.find());
        // An overdraft must show a balance below the amount withdrawn, e.g. balance=100 with
        // withdraw(300).
        assertTrue(overdraft.group(), Integer.parseInt(overdraft.group(1)) < Integer.parseInt(overdraft.group(2)));
    }

    @Test public void concurrentChildrenAreAllKept() throws Exception {
        ActivityRecord record = Trace.entering(new StringRecordObservable("many"));
        Thread[] threads = new Thread[8];
        for (int i = 0; i < threads.length; i++) {
            threads[i] = new Thread() {
                    public void run() {
                        for (int n = 0; n < 1000; n++) {
                            Trace.doing("step");
                        }
                    }
                };
            threads[i].start();
        }
        // The record is exited before the joins, so the count of 8 threads times 1000 steps, 8000,
        // also covers steps added after the exit.
        Trace.exitting(record);
        for (int i = 0; i < threads.length; i++) {
            threads[i].join();
        }
        assertEquals(8000, record.getChildren().size());
    }

    @Test public void lookupAndUnrecordedCallRules() {
        try {
            // A method that cannot be found raises an Error rather than returning null.
            Trace.getMethod(Account.class, "close", null);
            fail();
        } catch(Error expected) {}
        Throwable thrown = new IllegalStateException();
        // With a null record the throwable is handed back unchanged.
        assertSame(thrown, Trace.throwing(null, thrown));
    }
}
