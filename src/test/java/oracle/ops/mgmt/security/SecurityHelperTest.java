package oracle.ops.mgmt.security;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ops.mgmt.StandInCluster;

/**
 * The node daemon's checks of hosts, files and properties, with the nodes of the stand-in
 * cluster.
 */
class SecurityHelperTest
{
    @Test
    void clusterNodesAndHomes(@TempDir Path tmp) throws Exception
    {
        try (StandInCluster cluster = new StandInCluster(tmp, false))
        {
            SecurityHelper helper = new SecurityHelper(cluster.home.toString());
            assertTrue(helper.isValidHost("node2"));
            assertTrue(helper.isValidHost("NODE1:6100"));
            assertFalse(helper.isValidHost("elsewhere.example.com", true));
            assertTrue(helper.isValidFile(cluster.home.resolve("bin/crs_stat").toString()));
            assertFalse(helper.isValidFile(tmp.resolve("other/bin/tool").toString()));
            assertTrue(helper.isValidKey("srvm.cluster"));
            assertFalse(helper.isValidKey("user.home"));
            // reading the cluster lets the helper's own thread through, and installs no manager
            assertNull(System.getSecurityManager());
        }
    }
}
