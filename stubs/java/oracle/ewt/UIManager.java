/*
 * Stand-in for the GUI toolkit's UIManager: colours of the look by key and the group box border.
 */
package oracle.ewt;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class UIManager
{
  public static Border createGroupBoxPainter(String title)
  {
    if (title == null || title.length() == 0)
      return BorderFactory.createEtchedBorder();
    return BorderFactory.createTitledBorder(title);
  }

  public static Color getColor(Object key)
  {
    if (LookAndFeel.DARK_LOOK.equals(key))
      return Color.darkGray;
    if (LookAndFeel.LIGHT_LOOK.equals(key))
      return new Color(0xE0E0E0);
    return javax.swing.UIManager.getColor(key);
  }
}
