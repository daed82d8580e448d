package edu.mit.ai.psg.jexa;

import edu.mit.ai.psg.ui.outliner.Outliner;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

/** An applet that shows an object as an outline: in place, or in a window of its own. */
public class JexaApplet extends Applet {

    public void init() {
        initPanelInPlaceApplet();
    } // end of method init()

    public String getAppletTitle() {
        return "Jexa: " + getClass().getName();
    } // end of method getAppletTitle()

    public Object getObjectToExamine() {
        return this;
    } // end of method getObjectToExamine()

    public Frame initFrameApplet() {
        return Jexa.openFrame(getAppletTitle(), getObjectToExamine());
    } // end of method initFrameApplet()

    /** The head panel comes first (North), the outline pane second (Center). */
    public void initPanelInPlaceApplet() {
        Jexa.ensureInitialized();
        setLayout(new BorderLayout());
        Panel headPanel = new Panel(new BorderLayout());
        headPanel.add(new Label(getAppletTitle()), "Center");
        add(headPanel, "North");
        Panel jexaPanel = new Panel();
        add(jexaPanel, "Center");
        Outliner.outlineMaker.initializePane(jexaPanel, Outliner.outlineMaker.makeOutlineNode(getObjectToExamine()));
    } // end of method initPanelInPlaceApplet()

} // end of class JexaApplet
