// Stands in for the applet host (the browser or appletviewer that loaded applets), which no longer ships with Java.
import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Creates the named applet, puts it in a Frame, calls init() then start(), and shows the frame.
 * Run as: java -cp target/classes examples/AppletHost.java SamplePanesApplet */
@SuppressWarnings("removal")
public class AppletHost {
    public static void main(String[] args) throws Exception {
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Frame frame = new Frame(args[0]);
        frame.add(applet, "Center");
        frame.setBounds(60, 28, 580, 400);
        applet.init();
        applet.start();
        frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });
        frame.setVisible(true);
    } // end of static method main(String[])
} // end of class AppletHost
