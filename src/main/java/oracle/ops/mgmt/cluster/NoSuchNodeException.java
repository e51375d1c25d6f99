package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;

/**
 * A node was not part of an operation.
 */
public class NoSuchNodeException extends Exception
{
    public NoSuchNodeException(String id, Object[] args)
    {
        // The caller picks the Prkc id; args fill its placeholders.
        super(MessageBundle.resolve("Prkc", id, args));
    }
}
