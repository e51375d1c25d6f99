package oracle.ops.mgmt.cluster;

/**
 * The cluster software home is not a directory.
 */
public class NoSuchCRSHomeException extends ClusterInfoException
{
    /**
     * @param args the home that is not a directory, for message 1032 ("Directory {0} does not
     *             exist")
     */
    public NoSuchCRSHomeException(String[] args)
    {
        // The id is fixed, so callers supply only the missing home.
        super("1032", args);
    }
}
