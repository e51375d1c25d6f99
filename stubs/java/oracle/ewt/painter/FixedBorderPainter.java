/*
 * Stand-in for the GUI toolkit's FixedBorderPainter: fixed empty space of the given top, left,
 * bottom and right widths; here a Swing EmptyBorder.
 */
package oracle.ewt.painter;

import javax.swing.border.EmptyBorder;

public class FixedBorderPainter extends EmptyBorder
{
  public FixedBorderPainter(int top, int left, int bottom, int right)
  {
    super(top, left, bottom, right);
  }
}
