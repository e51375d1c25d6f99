/*
 * Stand-in for the GUI toolkit's GroupBoxBorder: a titled frame around a group of controls, with an
 * inner border; here a Swing TitledBorder wrapped around the inner border.
 */
package oracle.ewt.border;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class GroupBoxBorder extends CompoundBorder
{
  public GroupBoxBorder(String title, Border framePainter, int margin, Border inner)
  {
    super(new CompoundBorder(new TitledBorder(framePainter, title),
                             new EmptyBorder(margin, margin, margin, margin)),
          inner);
  }
}
