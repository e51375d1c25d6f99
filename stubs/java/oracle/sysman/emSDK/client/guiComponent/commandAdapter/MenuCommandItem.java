/*
 * Stand-in for the application container's MenuCommandItem, a menu item that issues its command;
 * here a Swing JMenuItem.
 */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import javax.swing.JMenuItem;

public class MenuCommandItem extends JMenuItem
{
  private final String m_command;

  public MenuCommandItem(String command, String label)
  {
    super(label);
    m_command = command;
  }

  public String getCommand()
  {
    return m_command;
  }
}
