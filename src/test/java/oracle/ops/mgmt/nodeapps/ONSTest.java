/*
 * Takes the ONS application of node2 through create, start, home change, stop and remove, checking
 * existence and running state after each step. A node outside the cluster fails already at
 * construction.
 */
package oracle.ops.mgmt.nodeapps;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ops.mgmt.StandInCluster;

/**
 * The ONS node application of a node as an HA resource, on the stand-in cluster's crs_* tools.
 */
class ONSTest
{
    @Test
    void createStartStopRemove(@TempDir Path tmp) throws Exception
    {
        // try-with-resources closes the cluster even when an assertion fails.
        try (StandInCluster cluster = new StandInCluster(tmp, false))
        {
            Path home = Files.createDirectories(tmp.resolve("ons_home"));
            ONS ons = new ONS("node2", home.toString());
            assertEquals("ora.node2.ons", ons.getResourceName());
            assertFalse(ons.exists());
            ons.create();
            assertTrue(ons.exists());
            assertFalse(ons.isRunning());
            ons.start();
            assertTrue(ons.isRunning());
            // An ONS built from the node name alone reports the home given at create, and after
            // modifyHome it reports the new one.
            assertEquals(home.toString(), new ONS("node2").getOracleHome());
            Path home2 = Files.createDirectories(tmp.resolve("ons_home2"));
            ons.modifyHome(home2.toString());
            assertEquals(home2.toString(), new ONS("node2").getOracleHome());
            ons.stop();
            assertFalse(ons.isRunning());
            ons.remove();
            assertFalse(ons.exists());

            // node3 is refused by the one-argument constructor itself, with ONSException.
            ONSException notInCluster = assertThrows(ONSException.class, () -> new ONS("node3"));
            assertEquals("node node3 is not a member of the cluster", notInCluster.getMessage());
        }
    }
}
