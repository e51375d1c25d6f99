package oracle.ops.mgmt.has;

/**
 * Stand-in for an error of the cluster software's client library: a cluster alias of that name already exists.
 */
public class AlreadyExistsException extends Exception
{
    public AlreadyExistsException(String msg)
    {
        super(msg);
    }
}
