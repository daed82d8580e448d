package edu.mit.ai.psg.traveler;

import edu.mit.ai.psg.jexa.Jexa;
import edu.mit.ai.psg.jexa.ObjectRenderer;
import edu.mit.ai.psg.ui.outliner.OutlineMaker;
import edu.mit.ai.psg.ui.outliner.OutlineNode;
import edu.mit.ai.psg.ui.outliner.Outliner;

import java.util.List;
import java.util.Vector;

/** Shows trace records in outlines: a record's children are its child records. */
public class TravelerOutliner extends ObjectRenderer {

    TravelerOutliner(OutlineMaker outlineMaker) {
        super(outlineMaker);
    } // end of constructor TravelerOutliner(OutlineMaker)

    public static void ensureInitialized() {
        Jexa.ensureInitialized();
        Outliner.outlineMaker.addRenderer(ActivityRecord.class, new TravelerOutliner(Outliner.outlineMaker));
    } // end of static method ensureInitialized()

    public List makeChildOutlineNodes(OutlineNode outlineNode) {
        Object[] children = ((ActivityRecord) outlineNode.getObject()).getChildren().toArray();
        List childNodes = new Vector();
        for (int i = 0; i < children.length; i++) {
            childNodes.add(myOutlineMaker.makeOutlineNode(null, children[i]));
        }
        return childNodes;
    } // end of method makeChildOutlineNodes(OutlineNode)

} // end of class TravelerOutliner
