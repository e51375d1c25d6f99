/*
 * Stand-in for the GUI toolkit's LWLabel; here a Swing JLabel. The toolkit's alignments are
 * 0 left, 1 centre, 2 right, 3 leading and 4 trailing.
 */
package oracle.ewt.lwAWT;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class LWLabel extends JLabel
{
  private static final int[] ALIGN = { SwingConstants.LEFT, SwingConstants.CENTER,
                                       SwingConstants.RIGHT, SwingConstants.LEADING,
                                       SwingConstants.TRAILING };

  public LWLabel(String text)
  {
    super(text);
  }

  public LWLabel(String text, int alignment)
  {
    super(text, ALIGN[alignment]);
  }
}
