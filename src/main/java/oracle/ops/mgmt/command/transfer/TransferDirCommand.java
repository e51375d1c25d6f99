package oracle.ops.mgmt.command.transfer;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Sends a directory of this node with its contents to the same path on a node, leaving out the
 * files an exclude list names.
 */
public class TransferDirCommand extends Command
{
    private String m_node;
    private String m_pathName;
    private String m_excludeListFile;

    public TransferDirCommand(String node, String pathName, String excludeListFile)
    {
        m_node = node;
        m_pathName = pathName;
        m_excludeListFile = excludeListFile;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        // Set before the native call, which fills the same result, so the logged and returned
        // result names the target node.
        commandResult.setNodeName(m_node);
        // The exclude list is passed on as a file name, not as its contents.
        nativeSystem.transferDirToNode(m_node, m_pathName, m_excludeListFile, commandResult);
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }
}
