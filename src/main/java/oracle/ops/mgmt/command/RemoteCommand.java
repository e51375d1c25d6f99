package oracle.ops.mgmt.command;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.GetActiveNodes;
import oracle.ops.mgmt.operation.Operation;
import oracle.ops.mgmt.operation.OperationResult;

/**
 * Runs an operation on a node through the cluster management daemon of that node. The daemon is
 * not part of this library: an operation for this node ("localnode" or the local node's name)
 * runs here, and one for another node fails as a node without a daemon does.
 */
public class RemoteCommand extends Command
{
    private String m_node;
    private Operation m_operation;
    private OperationResult m_operationResult;

    public RemoteCommand(String node, Operation operation)
    {
        m_node = node;
        m_operation = operation;
    }

    public boolean execute()
    {
        commandResult = new CommandResult();
        commandResult.setNodeName(m_node);
        // Any node other than this one fails without running the operation; the OS string says
        // why.
        if (!isLocalNode(m_node))
        {
            commandResult.setStatus(false);
            commandResult.setOSString("no cluster management daemon answers on node " + m_node);
        }
        else
        {
            // Runs here, in the thread calling execute().
            m_operationResult = m_operation.run();
            commandResult.setStatus(m_operationResult != null && m_operationResult.getStatus() == 0);
            if (m_operationResult != null && m_operationResult.getException() != null)
                commandResult.setException(m_operationResult.getException());
        }
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }

    /**
     * The result of the operation on the node.
     *
     * @throws ClusterException if the operation did not run there
     */
    public OperationResult getOperationResult() throws ClusterException
    {
        // Null both before execute() and after a run for another node; the message tells which.
        if (m_operationResult == null)
        {
            throw new ClusterException(commandResult == null
                ? "the operation has not been run on node " + m_node
                : commandResult.getErrorString());
        }
        return m_operationResult;
    }

    private static boolean isLocalNode(String node)
    {
        // Matched without regard to case, as is the local node's name.
        if ("localnode".equalsIgnoreCase(node))
            return true;
        try
        {
            return node.equalsIgnoreCase(GetActiveNodes.create().getNodeName());
        }
        catch (ClusterException e)
        {
            // If the local node name cannot be found, the node counts as another node and the
            // command fails.
            return false;
        }
    }
}
