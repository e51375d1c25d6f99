package oracle.ops.mgmt.operation.ha;

/**
 * An HA operation could not be built.
 */
public class HAOperationException extends Exception
{
    /**
     * Keeps only a message and no cause.
     */
    public HAOperationException(String msg)
    {
        super(msg);
    }
}
