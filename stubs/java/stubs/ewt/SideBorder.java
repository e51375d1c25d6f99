/*
 * Helper of the GUI toolkit stand-ins: draws a separator line along one side of a component
 * (1 left, 2 top, 3 right, 4 bottom) with the given line border, then leaves a gap.
 */
package stubs.ewt;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class SideBorder extends AbstractBorder
{
  private final int m_side;
  private final Border m_line;
  private final int m_gap;

  public SideBorder(int side, Border line, int gap)
  {
    m_side = side;
    m_line = line != null ? line : new EtchedBorder();
    m_gap = gap;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
  {
    // The line border is painted on a 2 pixel strip at the chosen side.
    switch (m_side)
    {
      case 1: m_line.paintBorder(c, g, x, y, 2, h); break;
      case 3: m_line.paintBorder(c, g, x + w - 2, y, 2, h); break;
      case 4: m_line.paintBorder(c, g, x, y + h - 2, w, 2); break;
      default: m_line.paintBorder(c, g, x, y, w, 2); break;
    }
  }

  public Insets getBorderInsets(Component c, Insets in)
  {
    int t = 2 + m_gap;
    in.set(m_side == 2 ? t : 0, m_side == 1 ? t : 0, m_side == 4 ? t : 0, m_side == 3 ? t : 0);
    return in;
  }
}
