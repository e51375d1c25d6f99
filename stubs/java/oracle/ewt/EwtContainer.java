/*
 * Stand-in for the GUI toolkit's EwtContainer, the general lightweight container of the dialogs
 * and pages; here a Swing panel.
 */
package oracle.ewt;

import java.awt.Color;

import javax.swing.JPanel;

public class EwtContainer extends JPanel
{
  public EwtContainer()
  {
    super();
    setOpaque(false);
  }

  /** Like a lightweight AWT container, it shows its parent's background until it is given one. */
  public void setBackground(Color background)
  {
    super.setBackground(background);
    setOpaque(background != null);
  }
}
