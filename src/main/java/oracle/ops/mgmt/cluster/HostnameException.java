package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;

/**
 * A node's host name could not be found.
 */
public class HostnameException extends Exception
{
    /**
     * @param idOrMsg a Prkc message id, or the message itself
     */
    public HostnameException(String idOrMsg)
    {
        super(MessageBundle.resolve("Prkc", idOrMsg, null));
    }

    public HostnameException(String id, Object[] args)
    {
        // The args fill the placeholders of the given id in the Prkc bundle.
        super(MessageBundle.resolve("Prkc", id, args));
    }
}
