package oracle.ops.mgmt.database;

/**
 * An operation on a cluster database failed.
 */
public class DatabaseException extends Exception
{
    public DatabaseException(String msg)
    {
        super(msg);
    }

    /**
     * Keeps the underlying exception, such as the registry's OCRException, as the cause.
     */
    public DatabaseException(String msg, Exception cause)
    {
        super(msg, cause);
    }
}
