/*
 * Stand-in for the GUI toolkit's StatusBar, a row of status items at the foot of a window; here a
 * Swing panel with a lowered frame.
 */
package oracle.ewt.statusBar;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class StatusBar extends JPanel
{
  public StatusBar()
  {
    super(new FlowLayout(FlowLayout.LEADING, 4, 1));
    setBorder(BorderFactory.createLoweredBevelBorder());
  }

  public void addItem(StatusBarTextItem item)
  {
    add(item);
  }
}
