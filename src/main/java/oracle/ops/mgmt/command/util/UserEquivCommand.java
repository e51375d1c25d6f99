/*
 * Checks through the native system whether a node is accessible and turns the returned string into
 * a result. If a remote shell exception is thrown, it builds a failed result holding that
 * exception instead.
 */
package oracle.ops.mgmt.command.util;

import oracle.ops.mgmt.cluster.RemoteShellException;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

public class UserEquivCommand extends Command
{ 
  private String m_node;

  public UserEquivCommand(String node)
   { 
    m_node = node;
   }

  public boolean execute()
   {
     try {
        String result = nativeSystem.isNodeAccessible(m_node);
     
        commandResult = new CommandResult(result);
        // On failure the result string is copied into the OS string, so callers reading that field
        // see the reason.
        if(!commandResult.getStatus())
           commandResult.setOSString(commandResult.getResultString());
        getStatusLogger().log(this, result);
     }
     catch (RemoteShellException rse)
     {
        commandResult = new CommandResult(); 
        commandResult.setStatus(false);
        commandResult.setException(rse);
     }
     // This is set after the try, so results from both the normal and the exception path carry the
     // node.
     commandResult.setNodeName(m_node);
     return commandResult.getStatus();
   }
}
