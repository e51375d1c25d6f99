/*
 * Asks the native system whether the cluster synchronization services run on a node for a given
 * Oracle home and release. The answer is kept apart from the command's success.
 */
package oracle.ops.mgmt.command.daemon;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.cluster.Version;

/**
 * Checks whether the cluster synchronization services run on a node; getCSSStatus() tells the answer.
 */
public class CheckCSSStatusCommand extends Command
{
    private String m_node;
    private String m_oracleHome;
    private Version m_version;
    private boolean m_cssStatus;

    public CheckCSSStatusCommand(String node, String oracleHome, Version version)
    {
        m_node = node;
        m_oracleHome = oracleHome;
        m_version = version;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        commandResult.setNodeName(m_node);
        // The native call both returns the answer and fills commandResult. execute() returns only
        // the result's status, so a check that succeeds can still report that the services are not
        // running.
        m_cssStatus = nativeSystem.checkCSSStatus(m_node, m_oracleHome, m_version, commandResult);
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }

    public boolean getCSSStatus()
    {
        return m_cssStatus;
    }
}
