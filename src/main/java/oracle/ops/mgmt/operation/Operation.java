package oracle.ops.mgmt.operation;

import java.io.Serializable;

import oracle.ops.mgmt.trace.Trace;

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

    /**
     * The result of an operation that failed with e: status 1, the exception traced and kept.
     */
    protected static OperationResult failed(Exception e)
    {
        // Every failure gets status 1; callers tell failures apart only by the kept exception.
        Trace.out(e);
        OperationResult result = new OperationResult(1);
        result.setException(e);
        return result;
    }
}
