package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Lists the entries of a directory on a node; the result lines are the entry names.
 */
public class ListDirCommand extends Command
{
    private String m_node;
    private String m_dir;

    public ListDirCommand(String node, String dir)
    {
        m_node = node;
        m_dir = dir;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        commandResult.setNodeName(m_node);
        // The entry names arrive in commandResult, filled by the native system, not parsed from a
        // string.
        nativeSystem.listDirectory(m_node, m_dir, commandResult);
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }
}
