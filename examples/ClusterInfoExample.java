import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.VoteDiskInfo;

/**
 * Prints the nodes of a cluster and the versions of its cluster software, and through ClusterCmd
 * the free space where the cluster home is on this node.
 * Run: java -cp 'target/classes:target/lib/*' examples/ClusterInfoExample.java <cluster home>
 */
public class ClusterInfoExample
{
    public static void main(String[] args) throws Exception
    {
        // Without an argument this throws ArrayIndexOutOfBoundsException before anything is
        // printed.
        ClusterInfo info = new ClusterInfo(args[0]);
        System.out.println("local node: " + info.getLocalNodeName());
        for (String node : info.getNodeNames())
        {
            System.out.println("node " + info.getNodeNumber(node) + ": " + node
                + ", private name " + info.getOraclePrivateName(node)
                + ", VIP " + info.getNodeVIP(node)
                + ", software version " + info.getCRSSoftwareVersionString(node));
        }
        System.out.println("active version: " + info.getCRSActiveVersionString());
        for (VoteDiskInfo disk : info.getVoteDiskLocations())
            System.out.println("vote disk: " + disk.getPath());
        // The free space is asked for the same cluster home that args[0] gave ClusterInfo.
        System.out.println("free space (KB): " + new ClusterCmd().getFreeSpace("localnode", args[0]));
    }
}
