/*
 * Stand-in for the application container's command listener, which receives command events.
 */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import java.util.EventListener;

public interface CommandListener extends EventListener
{
  void commandIssued(CommandEvent event);
}
