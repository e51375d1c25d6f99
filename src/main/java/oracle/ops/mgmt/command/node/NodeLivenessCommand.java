package oracle.ops.mgmt.command.node;

import oracle.ops.mgmt.cluster.NodeLivenessListener;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Pings a node, waiting at most the given seconds. The command succeeds when the ping could be
 * run; the boolean result tells whether the node answered, and the listener, if any, is told.
 */
public class NodeLivenessCommand extends Command
{
    private String m_node;
    private int m_timeout;
    private NodeLivenessListener m_listener;

    public NodeLivenessCommand(String node, int timeout, NodeLivenessListener listener)
    {
        m_node = node;
        m_timeout = timeout;
        m_listener = listener;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        nativeSystem.isNodeAlive(m_node, m_timeout, commandResult);
        getStatusLogger().log(this, commandResult.getNativeResultString());
        if (m_listener != null)
            m_listener.nodeLivenessChecked(m_node, commandResult.getStatus() && commandResult.getBooleanResult());
        // An unanswered ping still succeeds as a command.
        return commandResult.getStatus();
    }
}
