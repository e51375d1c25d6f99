package oracle.ops.mgmt.database;

/**
 * An operation on a service of a cluster database failed.
 */
public class ServiceException extends Exception
{
    public ServiceException(String msg)
    {
        super(msg);
    }

    /**
     * The cause keeps the registry or HA exception for the caller.
     */
    public ServiceException(String msg, Exception cause)
    {
        super(msg, cause);
    }
}
