package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.util.Utils;

/**
 * Cluster or node information could not be read.
 */
public class ClusterInfoException extends Exception
{
    /**
     * @param idOrMsg a Prkc message id, or the message itself
     */
    public ClusterInfoException(String idOrMsg)
    {
        super(MessageBundle.resolve("Prkc", idOrMsg, null));
    }

    public ClusterInfoException(String id, Object[] args)
    {
        super(MessageBundle.resolve("Prkc", id, args));
    }

    public ClusterInfoException(String id, Object[] args, Throwable cause)
    {
        super(MessageBundle.resolve("Prkc", id, args), cause);
    }

    public ClusterInfoException(String msg, Throwable cause)
    {
        // The message is used as given, with no bundle lookup, unlike the other constructors.
        super(msg, cause);
    }

    /**
     * @param lines the error lines of a cluster command, one message line each
     */
    public ClusterInfoException(String[] lines)
    {
        // Joined with the platform line separator, so the message spans as many lines as the
        // command printed.
        super(Utils.getString(lines, System.getProperty("line.separator")));
    }
}
