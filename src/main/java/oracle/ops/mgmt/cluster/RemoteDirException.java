package oracle.ops.mgmt.cluster;

/**
 * A path on a node could not be checked.
 */
public class RemoteDirException extends ClusterException
{
    public RemoteDirException(String msg)
    {
        super(msg);
    }
}
