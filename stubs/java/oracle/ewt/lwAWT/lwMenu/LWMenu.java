/*
 * Stand-in for the GUI toolkit's LWMenu, a menu of a menu bar with its pull-down (sub menu); here
 * a Swing JMenu whose pull-down receives what is added to the sub menu.
 */
package oracle.ewt.lwAWT.lwMenu;

import javax.swing.JMenu;

public class LWMenu extends JMenu
{
  private final LWPopupMenu m_subMenu;

  public LWMenu(String label, LWPopupMenu subMenu)
  {
    super(label);
    m_subMenu = subMenu;
    subMenu.setOwner(this);
  }

  public LWPopupMenu getSubMenu()
  {
    return m_subMenu;
  }
}
