/*
 * Stand-in for the GUI toolkit's LWPopupMenu; here a Swing JPopupMenu. Once it is the sub menu of
 * an LWMenu, its items go into that menu's pull-down and getContent() reads them there.
 */
package oracle.ewt.lwAWT.lwMenu;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.ewt.lwAWT.LWContainer;
import stubs.ewt.ContentView;

public class LWPopupMenu extends JPopupMenu
{
  private JMenu m_owner;
  private ContentView m_content = new ContentView(this);

  void setOwner(JMenu owner)
  {
    m_owner = owner;
    m_content = new ContentView(owner.getPopupMenu());
  }

  public Component add(Component item)
  {
    if (m_owner != null)
      return m_owner.add(item);
    return super.add(item);
  }

  public JMenuItem add(JMenuItem item)
  {
    if (m_owner != null)
      return m_owner.add(item);
    return super.add(item);
  }

  public LWContainer getContent()
  {
    return m_content;
  }
}
