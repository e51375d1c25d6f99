package oracle.ops.mgmt.has;

/**
 * Stand-in for an error of the cluster software's client library: a cluster alias could not be created or deleted.
 */
public class ClusterAliasException extends Exception
{
    public ClusterAliasException(String msg)
    {
        super(msg);
    }
}
