package oracle.ops.mgmt.command.transfer;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Sends a file under an Oracle home of this node to the same place on a node.
 */
public class TransferFileCommand extends Command
{
    private String m_node;
    private String m_oracleHome;
    private String m_sourceFile;

    public TransferFileCommand(String node, String oracleHome, String sourceFile)
    {
        m_node = node;
        m_oracleHome = oracleHome;
        m_sourceFile = sourceFile;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        // Set before the native call, which fills this result, so the logged and returned result
        // names the target node.
        commandResult.setNodeName(m_node);
        nativeSystem.transferFileToNode(m_node, m_oracleHome, m_sourceFile, commandResult);
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }
}
