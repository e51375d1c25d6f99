/*
 * Stand-in for the application container's CommandEvent: a command issued by a menu item, tool bar
 * button (id -1, the item's command) or popup menu item (its id, its type as the command).
 */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import java.util.EventObject;

public class CommandEvent extends EventObject
{
  private final int m_id;
  private final String m_command;

  public CommandEvent(Object source, int id, String command)
  {
    super(source);
    m_id = id;
    m_command = command;
  }

  public int getCommandId()
  {
    return m_id;
  }

  public String getCommand()
  {
    return m_command;
  }
}
