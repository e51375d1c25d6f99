package oracle.ops.mgmt.nodeapps;

/**
 * A virtual IP address or range is not valid.
 */
public class VirtualIPException extends Exception
{
    /**
     * Also carries registry and host lookup failures, keeping only their message.
     */
    public VirtualIPException(String msg)
    {
        super(msg);
    }
}
