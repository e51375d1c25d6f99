/*
 * Stand-in for the GUI toolkit's FrameBorder: a frame drawn by a frame painter around the content;
 * here a Swing CompoundBorder of the painter's border and a margin of the given width.
 */
package oracle.ewt.border;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class FrameBorder extends CompoundBorder
{
  public FrameBorder(int margin, Border framePainter)
  {
    super(framePainter, new EmptyBorder(margin, margin, margin, margin));
  }
}
