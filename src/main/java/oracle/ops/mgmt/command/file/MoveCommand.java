/*
 * Moves a file within one node from sourceFile to destFile by a single native call. The returned
 * status string is logged verbatim, then parsed into commandResult, whose status execute()
 * returns.
 */
package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Moves a file on a node.
 */
public class MoveCommand extends Command
{
    private String m_node;
    private String m_sourceFile;
    private String m_destFile;

    public MoveCommand(String node, String sourceFile, String destFile)
    {
        m_node = node;
        m_sourceFile = sourceFile;
        m_destFile = destFile;
    }

    public boolean execute()
    {
        String ret = nativeSystem.moveFile(m_node, m_sourceFile, m_destFile);
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
