/*
 * Runs small programs through their main methods and checks what they print to System.out.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class ProgramsTest {

    /**
     * System.out is swapped for an autoflushing stream over a byte buffer and put back in finally,
     * so a program that throws leaves later output unaffected.
     */
    static String output(Runnable program) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            program.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * 20! is 2432902008176640000; zero is refused with the message n < 1.
     */
    @Test public void futureFactorialPrintsFactorial() {
        assertEquals("factorial(20) = 2432902008176640000", output(new Runnable() {
                public void run() { FutureFactorial.main(new String[] { "20" }); }
            }).trim());
        try {
            FutureFactorial.factorial(java.math.BigInteger.ZERO);
            fail();
        } catch(IllegalArgumentException expected) {
            assertEquals("n < 1", expected.getMessage());
        }
    }

    @Test public void sharedAccountBioPrintsFinalBalance() {
        String printed = output(new Runnable() {
                public void run() { SharedAccountBio.main(new String[] { "1" }); }
            });
        assertTrue(printed, printed.matches("Billee's final balance: \\d+\\s*"));
        // With these figures the balance may be at most 52 * 300 - 1000 = 14600.
        int balance = Integer.parseInt(printed.trim().substring("Billee's final balance: ".length()));
        assertTrue(printed, balance <= 52 * 300 - 1000);
    }
}
