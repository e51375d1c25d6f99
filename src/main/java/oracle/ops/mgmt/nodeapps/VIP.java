package oracle.ops.mgmt.nodeapps;

import java.io.File;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nodeapps.config.NodeConfiguration;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.rawdevice.OCRTree;
import oracle.ops.mgmt.rawdevice.OCRTreeHA;

/**
 * The virtual IP node application of a cluster node: its HA resource ora.<node>.vip and its
 * address, which the node's configuration in the cluster registry holds.
 */
public class VIP
{
    private String m_node;
    private String m_oracleHome;

    public VIP(String node, String oracleHome)
    {
        m_node = node;
        m_oracleHome = oracleHome;
    }

    public String getResourceName() throws VirtualIPException
    {
        // The node name is lower-cased, so "Node1" gives "ora.node1.vip".
        return "ora." + m_node.toLowerCase() + ".vip";
    }

    /**
     * The node's VIP from the cluster registry.
     *
     * @throws VirtualIPException when the registry cannot be read or the node has no VIP
     */
    public VIPAddress getVIPAddress() throws VirtualIPException
    {
        try
        {
            // The registry is opened anew with a default Version on each call.
            NodeConfiguration conf = ((OCRTreeHA) OCRTree.init(new Version(), 7)).getNodeConfiguration(m_node);
            VIPAddress addr = conf == null ? null : conf.getVIPAddress();
            // A node missing from the registry and a node without a VIP both end here with the
            // same error.
            if (addr == null)
                throw new VirtualIPException("node " + m_node + " has no VIP configured");
            return addr;
        }
        catch (OCRException e)
        {
            // Only the registry error's message is kept.
            throw new VirtualIPException(e.getMessage());
        }
    }

    /**
     * Refuses a node that is not a member of the cluster.
     */
    public static void assertNodeName(String node) throws NodeException
    {
        String[] nodes;
        try
        {
            nodes = Cluster.getNodes();
        }
        catch (ClusterException e)
        {
            throw new NodeException(e.getMessage());
        }
        // A null node matches nothing and is refused; names are compared ignoring case.
        for (int i = 0; node != null && i < nodes.length; i++)
            if (nodes[i].equalsIgnoreCase(node))
                return;
        throw new NodeException("node " + node + " is not a member of the cluster");
    }

    /**
     * Refuses a cluster home (null: the current one) that is not a directory.
     */
    public static void assertCRSHome(String node, String crsHome) throws NodeException
    {
        // A null home passes unchecked; the directory is tested on this machine, whichever node is
        // named.
        if (crsHome != null && !new File(crsHome).isDirectory())
            throw new NodeException("cluster home " + crsHome + " does not exist on node " + node);
    }
}
