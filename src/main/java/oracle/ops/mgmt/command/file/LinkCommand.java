/*
 * Creates a symbolic link on a node from sourceFile and linkFile with one native call. The
 * returned status string is logged verbatim before it is parsed into commandResult, whose status
 * execute() returns.
 */
package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Creates a symbolic link on a node.
 */
public class LinkCommand extends Command
{
    private String m_node;
    private String m_sourceFile;
    private String m_linkFile;

    public LinkCommand(String node, String sourceFile, String linkFile)
    {
        m_node = node;
        m_sourceFile = sourceFile;
        m_linkFile = linkFile;
    }

    public boolean execute()
    {
        String ret = nativeSystem.linkFile(m_node, m_sourceFile, m_linkFile);
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
