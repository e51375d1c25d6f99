package oracle.ops.mgmt.database;

/**
 * An operation on an instance of a cluster database failed.
 */
public class InstanceException extends Exception
{
    public InstanceException(String msg)
    {
        super(msg);
    }

    public InstanceException(String msg, Exception cause)
    {
        super(msg, cause);
    }
}
