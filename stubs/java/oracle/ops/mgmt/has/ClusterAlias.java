package oracle.ops.mgmt.has;

/**
 * Stand-in for the cluster alias service of the cluster software's client library (an address
 * that the whole cluster answers on). The Linux cluster software has none: isSupported is false
 * and create refuses.
 */
public class ClusterAlias
{
    public boolean isSupported() throws ClusterAliasException
    {
        return false;
    }

    public void create(String name, String address, String netmask)
        throws AlreadyExistsException, ClusterAliasException
    {
        throw new ClusterAliasException("cluster alias " + name + ": not supported on this platform");
    }

    public void delete(String name) throws ClusterAliasException
    {
        throw new ClusterAliasException("cluster alias " + name + ": not supported on this platform");
    }

    /**
     * Releases the handle; there is nothing to release here.
     */
    public void destroy() throws ClusterAliasException
    {
    }
}
