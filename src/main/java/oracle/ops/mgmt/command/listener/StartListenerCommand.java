/*
 * Starts a named listener of an Oracle home on a node with one native call. The returned status
 * string is logged verbatim, then parsed into commandResult, whose status execute() returns.
 */
package oracle.ops.mgmt.command.listener;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Starts a listener of an Oracle home on a node.
 */
public class StartListenerCommand extends Command
{
    private String m_node;
    private String m_listenerName;
    private String m_oracleHome;
    private String m_oracleHomeName;

    public StartListenerCommand(String node, String listenerName, String oracleHome, String oracleHomeName)
    {
        m_node = node;
        m_listenerName = listenerName;
        m_oracleHome = oracleHome;
        m_oracleHomeName = oracleHomeName;
    }

    public boolean execute()
    {
        // Both the Oracle home path and its home name go to the native layer, which reports
        // success or failure only through the returned string.
        String ret = nativeSystem.startListener(m_node, m_listenerName, m_oracleHome, m_oracleHomeName);
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
