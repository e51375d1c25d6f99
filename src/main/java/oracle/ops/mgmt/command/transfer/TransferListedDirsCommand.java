package oracle.ops.mgmt.command.transfer;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Sends the directories listed in a file, under an Oracle home of this node, to the same place on
 * a node, leaving out the files an exclude list names.
 */
public class TransferListedDirsCommand extends Command
{
    private String m_node;
    private String m_oracleHome;
    private String m_copyListFile;
    private String m_excludeListFile;

    public TransferListedDirsCommand(String node, String oracleHome, String copyListFile, String excludeListFile)
    {
        m_node = node;
        m_oracleHome = oracleHome;
        m_copyListFile = copyListFile;
        m_excludeListFile = excludeListFile;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        // Set before the native call, which fills this result, so the logged and returned result
        // names the target node.
        commandResult.setNodeName(m_node);
        // The copy list and the exclude list are both passed on as file names.
        nativeSystem.transferListedDirsToNode(m_node, m_oracleHome, m_copyListFile, m_excludeListFile, commandResult);
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }
}
