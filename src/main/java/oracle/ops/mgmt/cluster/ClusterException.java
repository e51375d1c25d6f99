package oracle.ops.mgmt.cluster;

/**
 * An operation on the cluster nodes failed.
 */
public class ClusterException extends Exception
{
    public ClusterException(String msg)
    {
        super(msg);
    }

    public ClusterException(String msg, Throwable cause)
    {
        // Passing the cause keeps its stack trace in the chained output.
        super(msg, cause);
    }

    /**
     * @param failed the commands that failed (their results are reported by the caller)
     */
    public ClusterException(String msg, Object[] failed)
    {
        super(msg);
    }
}
