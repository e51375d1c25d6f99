package oracle.ops.mgmt.cluster;

/**
 * No remote copy command can be used.
 */
public class RemoteCopyException extends Exception
{
    public RemoteCopyException(String msg)
    {
        super(msg);
    }
}
