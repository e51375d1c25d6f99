/*
 * Removes one file on a node through the native system. The returned status string is logged, then
 * parsed into commandResult, whose status execute() returns.
 */
package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Removes a file on a node.
 */
public class RemoveCommand extends Command
{
    private String m_node;
    private String m_file;

    public RemoveCommand(String node, String file)
    {
        m_node = node;
        m_file = file;
    }

    public boolean execute()
    {
        String ret = nativeSystem.removeFile(m_node, m_file);
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
