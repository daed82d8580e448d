package edu.mit.ai.psg.traveler;

import java.util.Collection;
import java.util.Observable;
import java.util.Vector;

/** One node of a trace: an activity of one thread, with the records it led to as children. */
public class ActivityRecord extends Observable {
    ActivityRecord parent;
    /** Set for records that tell their observers of each child added to them or below them. */
    boolean observable;
    final String threadName = Thread.currentThread().getName();
    private final String text;
    private final Vector children = new Vector();

    public ActivityRecord(String text) {
        this.text = text;
    } // end of constructor ActivityRecord(String)

    /** The child records, in the order added; a Vector, so safe to read from any thread. */
    public Collection getChildren() {
        return children;
    } // end of method getChildren()

    void addChild(ActivityRecord child) {
        child.parent = this;
        children.add(child);
        for (ActivityRecord record = this; record != null; record = record.parent) {
            if (record.observable) {
                record.setChanged();
                record.notifyObservers(child);
            }
        }
    } // end of method addChild(ActivityRecord)

    /** What this activity is, without its thread. */
    String text() {
        return text;
    } // end of method text()

    public String toString() {
        return "[" + threadName + "] " + text();
    } // end of method toString()

} // end of class ActivityRecord
