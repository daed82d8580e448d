/*
 * Registers the container renderer with the shared outline maker before the applet starts, and
 * when run standalone builds the sample frame, shows it, passes it to Jexa.examine and sets the
 * debug level.
 */
import edu.mit.ai.psg.jexa.Jexa;
import edu.mit.ai.psg.jexa.JexaApplet;
import edu.mit.ai.psg.ui.outliner.Outliner;

import java.awt.Frame;

public class ContainerChildApplet extends JexaApplet {
	@Override
	public void init() {
		Jexa.ensureInitialized();
		ContainerChildRenderer.initialize(Outliner.outlineMaker);
		super.init();
	}
	public static void main(String ignore[]) {
		Jexa.ensureInitialized();
		ContainerChildRenderer.initialize(
			Outliner.outlineMaker);
		Frame f = SamplePanesApplet.makeFrame();
		f.show();
		Jexa.examine(f);
    Jexa.dbgLev = 1;
	}  // end main()
}  // end class ContainerChildApplet
