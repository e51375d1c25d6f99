/*
 * Stand-in for the GUI toolkit's EwtComponent, a lightweight container whose border is drawn by a
 * border painter; here a Swing panel whose border painter is a Swing border.
 */
package oracle.ewt;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.Border;

public class EwtComponent extends JPanel
{
  public EwtComponent()
  {
    super();
    setOpaque(false);
  }

  /** Like a lightweight AWT component, it shows its parent's background until it is given one. */
  public void setBackground(Color background)
  {
    super.setBackground(background);
    setOpaque(background != null);
  }

  public void setBorderPainter(Border painter)
  {
    setBorder(painter);
  }
}
