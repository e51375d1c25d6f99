/*
 * Stand-in for the GUI toolkit's ToolBarItem, one item of a tool bar; here a Swing button without
 * focus.
 */
package oracle.ewt.toolBar;

import javax.swing.JButton;

public class ToolBarItem extends JButton
{
  public ToolBarItem()
  {
    setFocusable(false);
  }
}
