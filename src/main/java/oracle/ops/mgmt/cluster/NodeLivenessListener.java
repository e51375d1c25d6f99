package oracle.ops.mgmt.cluster;

import java.util.EventListener;

/**
 * Told the answer of each node that ClusterCmd.areNodesAlive pings, as the node answers.
 */
public interface NodeLivenessListener extends EventListener
{
    /**
     * Called once for each node as it answers, so results arrive before the whole check ends.
     */
    public void nodeLivenessChecked(String node, boolean isAlive);
}
