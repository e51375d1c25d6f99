package oracle.ops.mgmt.nativesystem;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.GetActiveNodes;

/**
 * Stand-in for the query of the vendor cluster software: there is a cluster when a cluster home
 * is set (system property oracle.ops.crs.home, else environment variable CRS_HOME, as for
 * GetActiveNodes) and its membership can be read.
 */
public class QueryCluster
{
    public boolean isCluster()
    {
        if (System.getProperty("oracle.ops.crs.home", System.getenv("CRS_HOME")) == null)
            return false;
        try
        {
            return GetActiveNodes.create().getNodeList().length > 0;
        }
        catch (ClusterException e)
        {
            return false;
        }
    }
}
