/*
 * Removes on a node, with their contents, the directories named in a list file. The native system
 * fills an empty CommandResult with the outcome. The log entry is rebuilt from its status and its
 * result or error text.
 */
package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Removes on a node, with their contents, the directories listed in a file.
 */
public class RemoveListedDirsCommand extends Command
{
    private String m_node;
    private String m_listFile;

    public RemoveListedDirsCommand(String node, String listFile)
    {
        m_node = node;
        m_listFile = listFile;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        commandResult.setNodeName(m_node);
        nativeSystem.removeListedDirsFromNode(m_node, m_listFile, commandResult);
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }
}
