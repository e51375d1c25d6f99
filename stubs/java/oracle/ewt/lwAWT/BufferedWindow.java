/*
 * Stand-in for the GUI toolkit's BufferedWindow, the double-buffered window without decorations;
 * here a Swing JWindow whose area can be painted at once.
 */
package oracle.ewt.lwAWT;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JWindow;

public class BufferedWindow extends JWindow
{
  public BufferedWindow(Frame owner)
  {
    super(owner);
  }

  public void paintImmediate(int x, int y, int width, int height)
  {
    ((JComponent)getContentPane()).paintImmediately(x, y, width, height);
  }
}
