package oracle.ops.mgmt.database;

/**
 * The cluster software reports the state of an HA resource as unknown.
 */
public class HAResourceStateUnknownException extends Exception
{
    public HAResourceStateUnknownException()
    {
        // The message is fixed and names no resource.
        super("the state of the resource is unknown");
    }
}
