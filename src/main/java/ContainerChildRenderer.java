/*
 * Expands any AWT container in an outline into its direct child components, so nested panels
 * unfold level by level when the renderer is registered for Container.
 */
import edu.mit.ai.psg.jexa.ObjectRenderer;
import edu.mit.ai.psg.ui.outliner.OutlineMaker;
import edu.mit.ai.psg.ui.outliner.OutlineNode;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.Vector;

public class ContainerChildRenderer extends ObjectRenderer {
	public ContainerChildRenderer(OutlineMaker outlineMaker) {
		super(outlineMaker);
	}
	/** Each call registers a new renderer instance. */
	public static void initialize(OutlineMaker outlineMaker) {
		//----- Containers -----
		outlineMaker.addRenderer(
			Container.class, new ContainerChildRenderer(outlineMaker));
  }
	/**
	 * Builds one node per direct child in getComponents order; an empty container yields an empty
	 * list, and a non-Container object would fail the cast.
	 */
	public List makeChildOutlineNodes(OutlineNode outlineNode) {
		Container container = (Container)outlineNode.getObject();
		Component[] components = container.getComponents();
		List childNodes = new Vector();
		for(int i=0; i<components.length; i++) {
			// Each child node is made by the same outline maker, so the child is rendered by
			// whichever renderer is registered for its own class.
			childNodes.add(myOutlineMaker.makeOutlineNode(null, components[i]));
		}
		return childNodes;
	}
}
