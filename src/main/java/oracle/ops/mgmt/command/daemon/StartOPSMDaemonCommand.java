/*
 * Starts a node's cluster management daemon with one native call. The returned "1|..." or "0|..."
 * string is logged as it is, then parsed into commandResult, whose status execute() returns.
 */
package oracle.ops.mgmt.command.daemon;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Starts the cluster management daemon of an Oracle home on a node.
 */
public class StartOPSMDaemonCommand extends Command
{
    private String m_node;
    private String m_oracleHome;

    public StartOPSMDaemonCommand(String node, String oracleHome)
    {
        m_node = node;
        m_oracleHome = oracleHome;
    }

    public boolean execute()
    {
        String ret = nativeSystem.startDaemon(m_node, m_oracleHome);
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
