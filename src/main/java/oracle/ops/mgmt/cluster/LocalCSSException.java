package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;

/**
 * The local cluster synchronization services are configured where a cluster one is needed.
 */
public class LocalCSSException extends Exception
{
    public LocalCSSException(String id, Object[] args)
    {
        // Looked up in the Prkc bundle, with args filling the message's placeholders.
        super(MessageBundle.resolve("Prkc", id, args));
    }
}
