package oracle.ops.mgmt.command;

import oracle.ops.mgmt.operation.Operation;
import oracle.ops.mgmt.operation.OperationResult;

/**
 * Runs an operation on this node. The command succeeds when the operation's result has status 0.
 */
public class LocalCommand extends Command
{
    private Operation m_operation;
    private OperationResult m_operationResult;

    public LocalCommand(Operation operation)
    {
        m_operation = operation;
    }

    public boolean execute()
    {
        m_operationResult = m_operation.run();
        commandResult = new CommandResult();
        // A local run is always reported under the name "localnode".
        commandResult.setNodeName("localnode");
        // A null operation result counts as failure.
        commandResult.setStatus(m_operationResult != null && m_operationResult.getStatus() == 0);
        // Carried over so getErrorString shows the operation's exception message.
        if (m_operationResult != null && m_operationResult.getException() != null)
            commandResult.setException(m_operationResult.getException());
        getStatusLogger().log(this, commandResult.getNativeResultString());
        return commandResult.getStatus();
    }

    /**
     * The result of the operation; null before execute().
     */
    public OperationResult getOperationResult()
    {
        return m_operationResult;
    }

    public Operation getOperation()
    {
        return m_operation;
    }
}
