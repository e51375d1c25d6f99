package oracle.ops.mgmt.cluster;

/**
 * No remote shell command can be used, or a node cannot be reached with it.
 */
public class RemoteShellException extends ClusterException
{
    /**
     * The message is used as given, with no bundle lookup.
     */
    public RemoteShellException(String msg)
    {
        super(msg);
    }
}
