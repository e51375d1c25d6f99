/*
 * Asks the native system to reboot using a source location, then logs the result status as true or
 * false and returns it.
 */
package oracle.ops.mgmt.command.util;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

public class RebootNodeCommand extends Command
    {

   String m_srcLoc;

    public RebootNodeCommand(String node, String srcLoc)
    {

       m_srcLoc = srcLoc;

       // The result is created here and tagged with the node, because rebootNode itself is not
       // given the node.
       commandResult=new CommandResult();
       ((CommandResult) commandResult).setNodeName(node);


    }
    public boolean execute()
    {

        nativeSystem.rebootNode(m_srcLoc, commandResult);
        getStatusLogger().log(this, String.valueOf(commandResult.getStatus()));
        return commandResult.getStatus();
    }

    }
