package edu.mit.ai.psg.traveler;

/** Makes records that tell their observers whenever they gain a child. */
public class TraceRecorderObservable extends TraceRecorder {

    ActivityRecord made(ActivityRecord record) {
        record.observable = true;
        return record;
    } // end of method made(ActivityRecord)

} // end of class TraceRecorderObservable
