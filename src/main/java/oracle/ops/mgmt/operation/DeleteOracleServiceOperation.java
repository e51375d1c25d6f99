package oracle.ops.mgmt.operation;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.service.DeleteServiceCommand;

/**
 * On Windows, deletes the service that runs the database instance sid on a node (status 0 on
 * success).
 */
public class DeleteOracleServiceOperation extends CreateOracleServiceOperation
{
    /**
     * Extends the create operation only to share its fields and getServiceName.
     */
    public DeleteOracleServiceOperation(String oracleHome, String sid, String node, Version version)
    {
        super(oracleHome, sid, node, version);
    }

    public OperationResult run()
    {
        // Status 1 whenever the delete command reports failure.
        return new OperationResult(new DeleteServiceCommand(getServiceName(), m_node).execute() ? 0 : 1);
    }
}
