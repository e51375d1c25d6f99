/*
 * Stand-in for the GUI toolkit's SeparatorBorder: a separator line on one side (1 left, 2 top,
 * 3 right, 4 bottom) drawn by a separator painter, followed by an inner border.
 */
package oracle.ewt.border;


import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import stubs.ewt.SideBorder;

public class SeparatorBorder extends CompoundBorder
{
  public SeparatorBorder(int side, Border separatorPainter, int gap, Border inner)
  {
    super(new SideBorder(side, separatorPainter, gap), inner);
  }
}
