/*
 * Stand-in for the application container's CheckboxMenuCommandItem, a check box menu item that
 * issues its command when it is toggled; here a Swing JCheckBoxMenuItem.
 */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import javax.swing.JCheckBoxMenuItem;

public class CheckboxMenuCommandItem extends JCheckBoxMenuItem
{
  private final String m_command;

  public CheckboxMenuCommandItem(String command, String label)
  {
    super(label);
    m_command = command;
  }

  public String getCommand()
  {
    return m_command;
  }
}
