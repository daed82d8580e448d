/*
 * Lays out a small demo: a button pane on top, a label in the center and a second button pane
 * below. The same populate method fills either this applet or a standalone frame. Each of the four
 * buttons shares one listener that cycles its background color on every click, giving a nested
 * component tree whose state visibly changes.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class SamplePanesApplet extends Applet  {
  public void init() {
    populate(this);
	}
  
  public static Frame makeFrame() {
    Frame f = new Frame("SamplePanesFrame (Close to exit)");
    f.setName("SamplePanesFrame");
    populate(f);
    // Pack must follow populate, since it sizes the frame from the preferred sizes of the
    // components just added.
    f.pack();
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Closing the window ends the whole process.
        System.exit(0);
      }
    });
    return f;
  }
  public static void populate(Container c){
    // The "North", "Center" and "South" constraints below need a BorderLayout; an existing
    // BorderLayout is kept and any other layout is replaced.
    if(!(c.getLayout() instanceof BorderLayout))
      c.setLayout(new BorderLayout());
    ActionListener buttonListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Button b = (Button)e.getSource();
        // Compares against the Color constants by reference, cycling green to yellow to red to
        // green; any other background, including the initial one, becomes green.
        b.setBackground(
          (b.getBackground() == Color.green) ? Color.yellow
          : (b.getBackground() == Color.yellow) ? Color.red
          : Color.green
        );
      }
    };
    //-------- hi ---------
    Panel hi = new Panel(new BorderLayout()); {
      hi.setName("hiPane");
      hi.setBackground(Color.decode("#800000")); 
      Button hwButton = new Button("Hi West");
      hwButton.addActionListener(buttonListener);
      hwButton.setName("HiWestButton");
      hi.add(hwButton, "West");
      Button heButton = new Button("Hi East");
      heButton.addActionListener(buttonListener);
      heButton.setName("HiEastButton");
      hi.add(heButton,"East");
    }
    //-------- lo --------
    Panel lo = new Panel(new FlowLayout()); { 
      lo.setName("loPane");
      lo.setBackground(Color.decode("#808080"));
      Button buttonF1 = new Button("Lo Flow 1");
      buttonF1.addActionListener(buttonListener);
      buttonF1.setName("LoButton1");
      lo.add(buttonF1);
      Button buttonF2 = new Button("Lo Flow 2");
      buttonF2.addActionListener(buttonListener);
      buttonF2.setName("LoButton2");
      lo.add(buttonF2);
    }
    // Adding again with the same region constraint would displace the component placed there
    // earlier.
    c.add(hi,"North");
    c.add(new Label("SamplePanesApplet Center Label"), "Center");
    c.add(lo,"South"); 
  } //end populate()
  public String toString() {
    // Reports the current size, so a 300 by 200 applet prints "SamplePanesApplet[300x200]".
    return new StringBuffer("SamplePanesApplet[")
      .append(getSize().width)
      .append("x")
      .append(getSize().height)
      .append("]")
      .toString()
    ;
  }
} //end class SamplePanesApplet
