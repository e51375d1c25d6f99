/*
 * Resolves its message from the Prkc facility, using the message id and optional arguments.
 */
package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nativesystem.NativeResult;

/**
 * A file operation failed on some of the nodes.
 */
public class RemoteFileOperationException extends Exception
{
    public RemoteFileOperationException(String id, NativeResult[] results)
    {
        // For messages without arguments, null arguments are passed to the full constructor.
        this(id, null, results);
    }

    public RemoteFileOperationException(String id, Object[] args, NativeResult[] results)
    {
        super(MessageBundle.resolve("Prkc", id, args));
    }
}
