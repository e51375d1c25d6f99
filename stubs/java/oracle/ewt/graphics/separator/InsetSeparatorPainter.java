/*
 * Stand-in for the GUI toolkit's InsetSeparatorPainter: the etched (inset) separator line; here a
 * shared Swing EtchedBorder.
 */
package oracle.ewt.graphics.separator;

import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class InsetSeparatorPainter extends EtchedBorder
{
  private static final InsetSeparatorPainter s_painter = new InsetSeparatorPainter();

  public static Border getSeparatorPainter()
  {
    return s_painter;
  }
}
