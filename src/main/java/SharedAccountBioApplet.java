/*
 * Wraps the traced account simulation in an AWT interface that runs either as an applet or as a
 * standalone window. A parameter panel lets the user set seconds per simulated year and press Go.
 * Each press starts a fresh traced run on its own thread and refills the outline pane from the
 * returned activity record. The trace recorder must be installed and the traveler outliner
 * initialized before any outline is built.
 */
import edu.mit.ai.psg.jexa.JexaApplet;
import edu.mit.ai.psg.traveler.ActivityRecord;
import edu.mit.ai.psg.traveler.StringRecordObservable;
import edu.mit.ai.psg.traveler.Trace;
import edu.mit.ai.psg.traveler.TraceRecorderObservable;
import edu.mit.ai.psg.traveler.TravelerOutliner;
import edu.mit.ai.psg.ui.outliner.OutlineNode;
import edu.mit.ai.psg.ui.outliner.Outliner;
import edu.mit.ai.psg.ui.patches.CloseableFrame;

import java.awt.Button;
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

/* 
 * Demonstrate tracing the flow of control among threads within a 
 * single applet.
 */

public class SharedAccountBioApplet extends JexaApplet {
										
									// For public access.
										
	public interface CloneablePublic {
		public Object clone() throws CloneNotSupportedException;
	}

	/**
	 * This value is the text field's initial value and also the fallback when the entered value is
	 * rejected; main may replace it with its first argument.
	 */
	static String initSecsPerSimYear = "12";

	public String getAppletTitle() {
		return "Traveler: SharedAccountBio";
		}

	public Object getObjectToExamine() {return null;}

	/**
	 * Run in a window if not an applet.
	 */
	public Frame initFrameApplet() {
		// The recorder is installed before TravelerOutliner.ensureInitialized, the same order the
		// applet path uses.
		Trace.traceRecorder = new TraceRecorderObservable();
		TravelerOutliner.ensureInitialized();
		Frame frame = new CloseableFrame(getAppletTitle());
		Panel jexaPanel = new Panel();
		OutlineNode node = Outliner.outlineMaker.makeOutlineNode(getObjectToExamine());
		Outliner.outlineMaker.initializePane(jexaPanel, node);
		frame.add(makeParamPanel(jexaPanel), "North");
		frame.add(jexaPanel, "Center");
		frame.setBounds(60,28,580,300);
		frame.show();
		return frame;
		}

	/**
	 * Run in an applet if not an application.
	 */
	public void initPanelInPlaceApplet() {
			// Must be initialiazed prior to Outliner.initialize.
		Trace.traceRecorder = new TraceRecorderObservable();
		TravelerOutliner.ensureInitialized();
		super.initPanelInPlaceApplet();
		// This cast relies on the superclass having placed Panels at component indexes 0 and 1;
		// any other component there throws ClassCastException. The parameter panel then goes into
		// the first of them.
		Panel headPanel = (Panel)getComponent(0);
		Panel jexaPanel = (Panel)getComponent(1);
		headPanel.add(makeParamPanel(jexaPanel), "South");
		}

	public static  void main(String[] args) {
		if (args.length > 0) initSecsPerSimYear = args[0];
		Frame f = new SharedAccountBioApplet().initFrameApplet();
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {System.exit(0);}
			});
		}



	public Panel makeParamPanel(final Container jexaPane) {
		Panel paramPanel = new Panel(new FlowLayout(FlowLayout.CENTER,0,0));
		paramPanel.setBackground(SystemColor.control);
		paramPanel.add(new Label("1 simulated year = "));
		final TextField paramField = new TextField(initSecsPerSimYear, 2);
		paramPanel.add(paramField);
		paramPanel.add(new Label("seconds"));
		Button paramButton = new Button("Go");
		paramButton.addActionListener(
							new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									String param = paramField.getText().trim();
									try {
										int secs = Integer.parseInt(param);
										// A value outside 1 to 120 seconds is handled like
										// unparsable text: the field is reset to the default, and
										// that default is what runs.
										if (secs <= 0 || secs > 120) throw new NumberFormatException();
										}
									catch (NumberFormatException e1) {paramField.setText(param = initSecsPerSimYear);}
									ActivityRecord record = run(param);
									OutlineNode node = Outliner.outlineMaker.makeOutlineNode(record);
									// Invalidating before the pane is refilled and validating
									// afterwards makes AWT lay out the new outline.
									jexaPane.invalidate();
									Outliner.outlineMaker.initializePane(jexaPane, node);
									jexaPane.validate();
									}
								}
							);
		paramPanel.add(paramButton);
		return paramPanel;
		}

	public static ActivityRecord run(final String parameter) {
		final int msPerYear = 1000*Integer.parseInt(parameter); // Parsed here, so a bad parameter fails before the wait below.
		ActivityRecord record = Trace.entering(new StringRecordObservable("Tracing SharedAccountBio and calls to Account"));
		Thread thread = new Thread(
					new Runnable() {public void run() {SharedAccountBioTraced.run(msPerYear);}}
					);
		thread.start();
		// This loop yields until the worker thread has recorded its first call under this record,
		// so the caller never outlines an empty record.
		while (record.getChildren().isEmpty())
			Thread.yield(); // Let thread add child.
		return record;
		}
}
