package oracle.ops.mgmt.cluster;

/**
 * The cluster software home is not a directory.
 */
public class NoSuchCRSHomeException extends ClusterInfoException
{
    /**
     * @param args the home that is not a directory
     */
    public NoSuchCRSHomeException(String[] args)
    {
        super("1031", args);
    }
}
