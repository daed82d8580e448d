package edu.mit.ai.psg.traveler;

/** A record of a named activity that tells its observers whenever it gains a child. */
public class StringRecordObservable extends ActivityRecord {

    public StringRecordObservable(String text) {
        super(text);
        observable = true;
    } // end of constructor StringRecordObservable(String)

} // end of class StringRecordObservable
