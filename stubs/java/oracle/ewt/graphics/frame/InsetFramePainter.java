/*
 * Stand-in for the GUI toolkit's InsetFramePainter: an etched (inset) frame; here a shared Swing
 * EtchedBorder.
 */
package oracle.ewt.graphics.frame;

import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class InsetFramePainter extends EtchedBorder
{
  private static final InsetFramePainter s_painter = new InsetFramePainter();

  public static Border getFramePainter()
  {
    return s_painter;
  }
}
