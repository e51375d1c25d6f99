/*
 * Creates on a node the directories named in a list file. Unlike the commands that return a
 * string, here the native system fills an empty CommandResult, which is then logged and whose
 * status is returned.
 */
package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Creates on a node the directories listed in a file.
 */
public class CreateListedDirsCommand extends Command
{
    private String m_node;
    private String m_listFile;

    public CreateListedDirsCommand(String node, String listFile)
    {
        m_node = node;
        m_listFile = listFile;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        commandResult.setNodeName(m_node);
        nativeSystem.createListedDirsOnNode(m_node, m_listFile, commandResult);
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }
}
