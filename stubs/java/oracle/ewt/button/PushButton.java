/*
 * Stand-in for the GUI toolkit's PushButton; here a Swing JButton. A default button becomes the
 * default button of the window it is shown in; leftmost and rightmost mark the ends of a button
 * row, which have no look of their own here.
 */
package oracle.ewt.button;

import javax.swing.JButton;
import javax.swing.JRootPane;

public class PushButton extends JButton
{
  private boolean m_default;

  public PushButton()
  {
    super();
  }

  public PushButton(String label)
  {
    super(label);
  }

  public void setDefault(boolean isDefault)
  {
    m_default = isDefault;
    JRootPane root = getRootPane();
    if (root != null && isDefault)
      root.setDefaultButton(this);
  }

  public void addNotify()
  {
    super.addNotify();
    if (m_default && getRootPane() != null)
      getRootPane().setDefaultButton(this);
  }

  public void setLeftmost(boolean leftmost)
  {
  }

  public void setRightmost(boolean rightmost)
  {
  }
}
