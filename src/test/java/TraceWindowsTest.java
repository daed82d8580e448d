/*
 * Drives the factorial and shared-account applets through their AWT windows. In each frame,
 * component 0 is the parameter panel with a text field and a Go button, and component 1 is the
 * panel whose rows show the trace. Each test types into the field, presses Go and checks the field
 * and the rows. In a frame, bad or empty input falls back to a default value.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Arrays;
import org.junit.Test;

public class TraceWindowsTest {

    /** Types into the param panel's field and presses Go. */
    static void go(Panel paramPanel, String text) throws Exception {
        ((TextField) Awt.find(paramPanel, TextField.class)).setText(text);
        // Pressing Go starts the run with the text just set, so the field must be filled first.
        Awt.press((Button) Awt.find(paramPanel, Button.class));
    }

    static String field(Panel paramPanel) {
        return ((TextField) Awt.find(paramPanel, TextField.class)).getText();
    }

    @Test public void futureFactorialWindowGoesBackToTenWhenEmptied() throws Exception {
        Frame frame = new FutureFactorialApplet().initFrameApplet();
        Panel paramPanel = (Panel) frame.getComponent(0);
        // Empty input makes the field go back to 10, and the rows then show factorial(10),
        // 3628800.
        go(paramPanel, "");
        assertEquals("10", field(paramPanel));
        String rows = Arrays.asList(Awt.rows((Panel) frame.getComponent(1))).toString();
        assertTrue(rows, rows.contains("FutureFactorialTraced.factorial(10) returned 3628800"));
        frame.dispose();
    }

    @Test(timeout = 30000) public void sharedAccountWindowGrowsWithoutClicks() throws Exception {
        SharedAccountBioApplet.initSecsPerSimYear = "abc"; // started with a non-numeric argument: Go's fallback fails, and waits for nothing
        try {
            // The static run parses its argument directly and throws on "abc" instead of falling
            // back.
            SharedAccountBioApplet.run(SharedAccountBioApplet.initSecsPerSimYear);
            fail();
        } catch (NumberFormatException e) {
        }
        // The default must be a valid number again before a frame is built, since the frame's Go
        // falls back to it; hence "abc" below turns into "1".
        SharedAccountBioApplet.initSecsPerSimYear = "1";
        Frame frame = new SharedAccountBioApplet().initFrameApplet();
        Panel paramPanel = (Panel) frame.getComponent(0);
        Panel pane = (Panel) frame.getComponent(1);
        go(paramPanel, "abc");
        assertEquals("1", field(paramPanel));
        int shown = Awt.rows(pane).length;
        assertTrue(Awt.rows(pane)[0].contains("Tracing SharedAccountBio"));
        // Rows keep arriving from the running threads. This polls up to 50 times 100 ms (5 s) for
        // more than 20 new rows, within the 30 s timeout.
        for (int i = 0; i < 50 && Awt.rows(pane).length <= shown + 20; i++) {
            Thread.sleep(100);
        }
        assertTrue(Arrays.asList(Awt.rows(pane)).toString(), Awt.rows(pane).length > shown + 20);
        frame.dispose();
    }

    @Test public void appletsInPlaceHoldParamPanelAndGo() throws Exception {
        FutureFactorialApplet factorial = new FutureFactorialApplet();
        factorial.init();
        // When init is called on the applet in place, component 0 wraps the parameter panel one
        // level deeper, so the inner Panel is found first.
        go((Panel) Awt.find((Panel) factorial.getComponent(0), Panel.class), "6");
        assertTrue(Arrays.asList(Awt.rows((Panel) factorial.getComponent(1))).toString().contains("factorial(6) returned 720"));

        SharedAccountBioApplet account = new SharedAccountBioApplet();
        account.init();
        go((Panel) Awt.find((Panel) account.getComponent(0), Panel.class), "500");
        // Row 0 holds the heading, so the run call is expected on row 1.
        assertTrue(Awt.rows((Panel) account.getComponent(1))[1].contains("SharedAccountBioTraced.run("));
    }
}
