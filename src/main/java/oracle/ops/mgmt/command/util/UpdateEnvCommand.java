/*
 * Passes a source location to the native updateEnv call, then logs the result status as true or
 * false and returns it.
 */
package oracle.ops.mgmt.command.util;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

public class UpdateEnvCommand extends Command
    {

   String m_srcLoc;

    public UpdateEnvCommand(String node, String srcLoc)
    {

       m_srcLoc = srcLoc;

       // The result is made here and tagged with the node, because updateEnv is not given the
       // node.
       commandResult=new CommandResult();
       ((CommandResult) commandResult).setNodeName(node);


    }
    public boolean execute()
    {

        nativeSystem.updateEnv(m_srcLoc, commandResult);
        getStatusLogger().log(this, String.valueOf(commandResult.getStatus()));
        return commandResult.getStatus();
    }

    }
