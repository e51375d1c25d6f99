/*
 * Helper of the GUI toolkit stand-ins: the content of a Swing menu bar or menu seen as a
 * lightweight container; reading and removing children goes to the Swing container underneath.
 */
package stubs.ewt;

import java.awt.Component;
import java.awt.Container;

import oracle.ewt.lwAWT.LWContainer;

public class ContentView extends LWContainer
{
  private final Container m_target;

  public ContentView(Container target)
  {
    m_target = target;
  }

  public int getComponentCount()
  {
    return m_target.getComponentCount();
  }

  public Component getComponent(int index)
  {
    return m_target.getComponent(index);
  }

  public void remove(int index)
  {
    m_target.remove(index);
    m_target.revalidate();
    m_target.repaint();
  }
}
