package oracle.ops.mgmt.has;

/**
 * Stand-in for the cluster lock error of the cluster software's client library: a lock could
 * not be taken or released.
 */
public class ClusterLockException extends Exception
{
    public ClusterLockException(String msg)
    {
        super(msg);
    }
}
