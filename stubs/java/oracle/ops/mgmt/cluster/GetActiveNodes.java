package oracle.ops.mgmt.cluster;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the cluster membership service of the cluster software. The active nodes are the
 * nodes the cluster home's olsnodes lists; the cluster home is the system property
 * oracle.ops.crs.home, else the environment variable CRS_HOME. Without a cluster home the local
 * host is the only node.
 */
public class GetActiveNodes
{
    private final String[] m_nodes;
    private final String m_localNode;

    private GetActiveNodes(String[] nodes, String localNode)
    {
        m_nodes = nodes;
        m_localNode = localNode;
    }

    public static GetActiveNodes create() throws ClusterException
    {
        String home = System.getProperty("oracle.ops.crs.home", System.getenv("CRS_HOME"));
        try
        {
            if (home == null)
            {
                String host = getHostName(InetAddress.getLocalHost().getHostName());
                return new GetActiveNodes(new String[] { host }, host);
            }
            ClusterInfo info = new ClusterInfo(home);
            return new GetActiveNodes(info.getNodeNames(), info.getLocalNodeName());
        }
        catch (ClusterInfoException e)
        {
            throw new ClusterException(e.getMessage(), e);
        }
        catch (NoSuchExecutableException e)
        {
            throw new ClusterException(e.getMessage(), e);
        }
        catch (UnknownHostException e)
        {
            throw new ClusterException(e.getMessage(), e);
        }
    }

    /**
     * The short host name of a node (its name up to the first dot).
     */
    public static String getHostName(String node)
    {
        int dot = node.indexOf('.');
        return dot > 0 ? node.substring(0, dot) : node;
    }

    public String[] getNodeList()
    {
        return (String[]) m_nodes.clone();
    }

    public String[] getInternalNodeList()
    {
        return getNodeList();
    }

    public String getNodeName()
    {
        return m_localNode;
    }

    public int getNodeNumber()
    {
        return m_nodes.length;
    }

    /**
     * Whether instance inst has joined the membership group group. No database instance runs
     * under this stand-in, so none is a member.
     */
    public boolean checkInstance(String group, String inst)
    {
        return false;
    }
}
