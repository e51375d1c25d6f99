package oracle.ops.mgmt.database;

/**
 * The Windows service of a database instance could not be created or deleted.
 */
public class OracleServiceException extends Exception
{
    public OracleServiceException(String msg)
    {
        super(msg);
    }

    public OracleServiceException(String msg, Exception cause)
    {
        super(msg, cause);
    }
}
