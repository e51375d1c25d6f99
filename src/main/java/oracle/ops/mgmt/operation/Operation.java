package oracle.ops.mgmt.operation;

import java.io.Serializable;

/**
 * A piece of work that a command runs on a node and that can travel to the node it runs on.
 */
public abstract class Operation implements Serializable
{
    /**
     * Runs the operation.
     *
     * @return its result; status 0 is success
     */
    public abstract OperationResult run();
}
