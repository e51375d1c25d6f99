package oracle.ops.mgmt.database;

/**
 * The configuration of a database in the cluster registry could not be read or written.
 */
public class ConfigurationException extends Exception
{
    public ConfigurationException(String msg)
    {
        super(msg);
    }

    /**
     * Keeps the underlying exception, such as the registry's OCRException, as the cause.
     */
    public ConfigurationException(String msg, Exception cause)
    {
        super(msg, cause);
    }
}
