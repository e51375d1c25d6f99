/*
 * Stand-in for the GUI toolkit's SeparatorBorderPainter: a separator line on one side (1 left,
 * 2 top, 3 right, 4 bottom), etched when inset, followed by a gap, optionally around another
 * border painter.
 */
package oracle.ewt.painter;

import java.awt.Color;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import stubs.ewt.SideBorder;

public class SeparatorBorderPainter extends CompoundBorder
{
  public SeparatorBorderPainter(int side, boolean inset, int gap)
  {
    this(null, side, inset, gap);
  }

  public SeparatorBorderPainter(Border inner, int side, boolean inset, int gap)
  {
    super(new SideBorder(side, inset ? new EtchedBorder() : new LineBorder(Color.gray), gap),
          inner);
  }
}
