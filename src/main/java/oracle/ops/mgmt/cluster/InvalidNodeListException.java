package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;

/**
 * A list of nodes is empty or names a node that is not in the cluster.
 */
public class InvalidNodeListException extends Exception
{
    public InvalidNodeListException(String facility, String id)
    {
        // The caller chooses the message facility, so ids are looked up in that bundle rather than
        // always in Prkc.
        super(MessageBundle.resolve(facility, id, null));
    }

    public InvalidNodeListException(String facility, String id, Object[] args)
    {
        super(MessageBundle.resolve(facility, id, args));
    }

    public InvalidNodeListException(String facility, String id, Throwable cause)
    {
        super(MessageBundle.resolve(facility, id, null), cause);
    }
}
