package oracle.ops.mgmt.nodeapps;

/**
 * An operation on a node application (VIP, ONS, ...) failed.
 */
public class NodeException extends Exception
{
    /**
     * Only a message is kept; the causes of wrapped exceptions are dropped.
     */
    public NodeException(String msg)
    {
        super(msg);
    }
}
