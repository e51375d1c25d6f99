/*
 * Stand-in for the GUI toolkit's LoweredFramePainter: a lowered frame; here a shared Swing
 * BevelBorder.
 */
package oracle.ewt.graphics.frame;

import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class LoweredFramePainter extends BevelBorder
{
  private static final LoweredFramePainter s_painter = new LoweredFramePainter();

  private LoweredFramePainter()
  {
    super(LOWERED);
  }

  public static Border getFramePainter()
  {
    return s_painter;
  }
}
