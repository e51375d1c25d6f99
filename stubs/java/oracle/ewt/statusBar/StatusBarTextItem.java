/*
 * Stand-in for the GUI toolkit's StatusBarTextItem, a text field of a status bar; here a Swing
 * label.
 */
package oracle.ewt.statusBar;

import javax.swing.JLabel;

public class StatusBarTextItem extends JLabel
{
  public StatusBarTextItem(String text)
  {
    super(text);
  }
}
