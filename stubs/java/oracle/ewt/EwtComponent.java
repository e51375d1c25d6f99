/*
 * Stand-in for the GUI toolkit's EwtComponent, a lightweight container whose border is drawn by a
 * border painter; here a Swing panel whose border painter is a Swing border.
 */
package oracle.ewt;

import javax.swing.JPanel;
import javax.swing.border.Border;

public class EwtComponent extends JPanel
{
  public EwtComponent()
  {
    super();
  }

  public void setBorderPainter(Border painter)
  {
    setBorder(painter);
  }
}
