/*
 * Shows a window with a factorial( ) entry field, a Go button and a checkbox above a Traveler
 * outline pane. Pressing Go reads the parameter and sets FutureTraced.traceLev from the checkbox.
 * It then runs the traced parallel factorial inside a Trace activity record and replaces the
 * pane's contents with an outline of that record. The panel can sit in its own frame, built by
 * main or initFrameApplet, or be added in place to the JexaApplet layout. CloneablePublic, which
 * FutureTraced implements, exposes clone publicly.
 */
import edu.mit.ai.psg.jexa.JexaApplet;
import edu.mit.ai.psg.traveler.TravelerOutliner;
import edu.mit.ai.psg.ui.outliner.OutlineNode;
import edu.mit.ai.psg.ui.outliner.Outliner;
import edu.mit.ai.psg.ui.patches.CloseableFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** This uses the Traveler package to trace a parallel program's
 * calls on Futures.  By setting FutureTraced.traceLev to 1 you can
 * demonstrate the value of tracing a parallel program.  
 **/
public class FutureFactorialApplet extends JexaApplet {

    /** A magic value: */
    static String initialParameter = "10";

    /** I return the text found in the titlebar of my frames. */
    public String getAppletTitle() {
        return "Traveler: Future Factorial";
    }

    /** For defaults, overrides both Jexa and JexaApplet. */
    public Object getObjectToExamine() {
        // With null, initFrameApplet builds its first outline node from null rather than from a
        // chosen object; the pane gets real content only after Go is pressed.
        return null;
    }

    /** I exemplify the Traveler's Future. */
    public Frame initFrameApplet() {
        // Runs first so that the Traveler outliner is initialized before the outlineMaker calls
        // below.
        TravelerOutliner.ensureInitialized();

        Frame frame = new CloseableFrame(getAppletTitle());
        Panel jexaPanel = new Panel();
        OutlineNode outlineNode = Outliner.outlineMaker.makeOutlineNode(getObjectToExamine());
        Outliner.outlineMaker.initializePane(jexaPanel, outlineNode);
        // The Go handler made here redraws jexaPanel, so the parameter panel and the centre pane
        // must be the same container pair.
        frame.add(makeParamPanel(jexaPanel), "North");
        frame.add(jexaPanel, "Center");
        frame.setBounds(60, 28, 580, 300);

            frame.show();
        return frame;
    } // end of method initFrameApplet()

    /** Add a paramPanel. */
    public void initPanelInPlaceApplet() {
        TravelerOutliner.ensureInitialized();
        super.initPanelInPlaceApplet();

        // Assumes the superclass layout put a head panel at child 0 and the Jexa pane at child 1;
        // with any other layout these casts fail.
        Panel headPanel = (Panel)getComponent(0);
        Panel jexaPanel = (Panel)getComponent(1);        
        headPanel.add(makeParamPanel(jexaPanel), "South");

    } // end of method initPanelInPlaceApplet()

    public static void main(String[] args) {
        TravelerOutliner.ensureInitialized();

        edu.mit.ai.psg.jexa.Jexa.dbgLev = 1;
        if (args.length > 0) {
            // A command-line argument replaces the default in the entry field; for example,
            // running with 20 opens with factorial(20).
            initialParameter = args[0];
        }
        JexaApplet appletJexa = new FutureFactorialApplet();
        Frame frame = appletJexa.initFrameApplet();
        frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) { 
                    // Closing the standalone window exits the whole program.
                    System.exit(0); 
                } 
            });
    } // end of static main(String[])

    /** Cons a paramPanel which allows user to enter parameter, then run. */
    public Panel makeParamPanel(final Container jexaPane) {
        Panel paramPanel = new Panel(new FlowLayout(FlowLayout.CENTER,0,0));

        paramPanel.setBackground(SystemColor.control);

        paramPanel.add(new Label("factorial("));
        // FutureFactorial parameter:
        final TextField paramField = new TextField(initialParameter, 2);
        paramPanel.add(paramField);
        paramPanel.add(new Label(")"));
        final Checkbox recordFutureCheckBox =
            new Checkbox("Record calls on Futures also (more complex)");
        Button paramButton = new Button("Go");
        paramButton
            .addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent actionEvent) {
                        String param = paramField.getText().trim();
                        // A blank entry falls back to initialParameter and writes it back into the
                        // field, so the run and the visible text agree.
                        if ("".equals(param)) {
                            paramField.setText(param = initialParameter);
                        }
                        // Every FutureTraced method reads this static, so it must be set before
                        // run creates any futures.
                        FutureTraced.traceLev = recordFutureCheckBox.getState() ? 1 : 0;
                        // This runs on the AWT event thread and blocks it until the factorial
                        // finishes. Text that is not an integer makes BigInteger throw
                        // NumberFormatException out of this handler.
                        final edu.mit.ai.psg.traveler.ActivityRecord activityRecord = run(param);
		        final OutlineNode outlineNode = 
		            Outliner.outlineMaker.makeOutlineNode(activityRecord);

                        // The pane is invalidated before its contents are replaced and validated
                        // afterwards, so AWT lays out the new outline again.
                        jexaPane.invalidate();
                        Outliner.outlineMaker.initializePane(jexaPane, outlineNode);
                        jexaPane.validate();
                    }
                }
            );
        paramPanel.add(paramButton);
        paramPanel.add(new Label("  "));        
        paramPanel.add(recordFutureCheckBox);

        return paramPanel;
    } // end of method makeParamPanel(Container)

    public static edu.mit.ai.psg.traveler.ActivityRecord run(String parameter) {
        // The header line tells the reader of the outline whether Future calls were recorded,
        // matching traceLev as the caller set it.
        edu.mit.ai.psg.traveler.ActivityRecord activityRecord = 
            edu.mit.ai.psg.traveler.Trace.beginning((FutureTraced.traceLev == 0) 
                                                        ? "// Not recording Future activity:" 
                                                        : "// Recording Future activity:");
        java.math.BigInteger result = 
            FutureFactorialTraced.factorial(new java.math.BigInteger(parameter));
        System.out.println(result);
        // The record is closed only after printing, so the returned record covers the whole
        // factorial call tree.
        edu.mit.ai.psg.traveler.Trace.exitting(activityRecord);
        return activityRecord;
    } // end of static method run(String)

    /**
     * Declares clone as public, unlike Object's protected clone, so callers can clone through this
     * interface type.
     */
    public interface CloneablePublic {
        public Object clone() throws CloneNotSupportedException;

    } // end of interface CloneablePublic

} // end of class FutureFactorialApplet
