package oracle.ops.mgmt.has;

/**
 * Stand-in for an error of the cluster software's client library: a call of the client library's utilities failed (no cluster home, user or privilege check refused).
 */
public class UtilException extends Exception
{
    public UtilException(String msg)
    {
        super(msg);
    }
}
