/*
 * Stand-in for the GUI toolkit's MarginBorder: empty space of the given top, left, bottom and
 * right widths; here a Swing EmptyBorder.
 */
package oracle.ewt.border;

import javax.swing.border.EmptyBorder;

public class MarginBorder extends EmptyBorder
{
  public MarginBorder(int top, int left, int bottom, int right)
  {
    super(top, left, bottom, right);
  }
}
