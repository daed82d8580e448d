package edu.mit.ai.psg.ui.outliner;

/** Holds the OutlineMaker shared by every outline; Jexa.ensureInitialized sets it up. */
public class Outliner {
    public static OutlineMaker outlineMaker;
} // end of class Outliner
