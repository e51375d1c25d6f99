/*
 * Stand-in for the GUI toolkit's EwtContainer, the general lightweight container of the dialogs
 * and pages; here a Swing panel (borders are Swing borders, set with setBorder).
 */
package oracle.ewt;

import javax.swing.JPanel;
import javax.swing.border.Border;

public class EwtContainer extends JPanel
{
  public EwtContainer()
  {
    super();
  }

  public void setBorderPainter(Border painter)
  {
    setBorder(painter);
  }
}
