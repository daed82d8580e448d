package edu.mit.ai.psg.traveler;

/** Decides what kind of records Trace makes: plain ones here. */
public class TraceRecorder {

    /** Called on each record that Trace adds to the tree. */
    ActivityRecord made(ActivityRecord record) {
        return record;
    } // end of method made(ActivityRecord)

} // end of class TraceRecorder
