/*
 * Stand-in for the GUI toolkit's WindowUtils: centres a window over another one (over the screen
 * when the other is null or not showing).
 */
package oracle.ewt.util;

import java.awt.Window;

public class WindowUtils
{
  public static void centerWindow(Window window, Window over)
  {
    window.setLocationRelativeTo(over != null && over.isShowing() ? over : null);
  }
}
