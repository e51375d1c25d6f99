/*
 * Exercises ClusterWindows' registry, service, batch, remote-exec and permission calls against
 * this machine, reached as "localnode", in a JVM whose os.name starts with Windows. windowsHost
 * runs once before any test and empties the directory named by stubs.windows.dir, so the per-node
 * logs read later hold only this run's entries. The three batch tests run first, in their Order
 * values, each within 20 seconds; the unannotated tests follow. Every test works on the same host,
 * so keys and services persist between tests unless a test deletes them.
 */
package oracle.ops.mgmt.cluster;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import oracle.ops.mgmt.command.service.CheckServiceCommand;

/**
 * The jobs of ClusterWindows on the Windows host's stand-in, in a test JVM where os.name names
 * Windows (the surefire execution windows-test), on this machine as "localnode".
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClusterWindowsTest
{
    /**
     * Root under which every test key is made; a full key path is this plus "\\" and the subkey
     * names.
     */
    static final String SOFTWARE = "HKEY_LOCAL_MACHINE\\SOFTWARE";
    /**
     * Set once in windowsHost; later tests read node logs from its "localnode" subdirectory.
     */
    static File hostDir;

    @BeforeAll
    static void windowsHost() throws Exception
    {
        // A failed assumption aborts rather than fails the class off Windows, so no test then runs
        // with hostDir unset.
        assumeTrue(System.getProperty("os.name").startsWith("Windows"));
        hostDir = new File(System.getProperty("stubs.windows.dir"));
        if (hostDir.exists())
            try (java.util.stream.Stream<Path> files = Files.walk(hostDir.toPath()))
            {
                // Reverse order of the walked paths puts children before their directory, so each
                // directory is empty when deleted; hostDir itself goes too, and a failed delete is
                // ignored.
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
    }

    @Test
    void registryKeyAndValuesSetAndReadBack() throws Exception
    {
        ClusterWindows win = new ClusterWindows();
        String key = SOFTWARE + "\\RegTest";
        // Creating "RegTest\\Sub" in one call also makes RegTest, which the value calls below
        // write into.
        win.createRegKeyOnNode(SOFTWARE, "RegTest\\Sub");
        win.setRegValueOnNode(key, "Name", "text");
        // The stored type follows the argument's Java type (Integer, Byte, String[]), and each is
        // read back with its matching getter.
        win.setRegValueOnNode(key, "Count", Integer.valueOf(42));
        win.setRegValueOnNode(key, "Flag", Byte.valueOf((byte) 7));
        win.setRegValueOnNode(key, "List", new String[] { "a", "b" });

        // Asking for "name" finds the value stored as "Name", so value names match without regard
        // to case.
        assertEquals("text", win.getRegStringDataOnNode(key, "name"));
        assertEquals(Integer.valueOf(42), win.getRegIntegerDataOnNode(key, "Count"));
        assertEquals(Byte.valueOf((byte) 7), win.getRegBinaryDataOnNode(key, "Flag"));
        assertArrayEquals(new String[] { "a", "b" }, win.getRegStringArrayDataOnNode(key, "List"));
        // Only the direct child's name comes back, not its full path.
        assertArrayEquals(new String[] { "Sub" }, win.getRegSubKey(key));
        assertTrue(win.regKeyExistsOnNode(key + "\\Sub"));

        win.deleteRegValueOnNode(key, "Name");
        // Once deleted, reading the value throws instead of returning null, and the message names
        // the value.
        ClusterException e = assertThrows(ClusterException.class, () -> win.getRegStringDataOnNode(key, "Name"));
        assertTrue(e.getMessage().contains("Name"), e.getMessage());

        // Deleting RegTest also removes its Sub subkey.
        win.deleteRegKeyOnNode(SOFTWARE, "RegTest");
        assertFalse(win.regKeyExistsOnNode(key + "\\Sub"));
    }

    /**
     * Cluster-wide calls go to the active nodes (this host, by its name) through the worker
     * threads; the host's name and "localnode" are the same machine.
     */
    @Test
    void registryKeyCreatedOnTheCluster() throws Exception
    {
        ClusterWindows win = new ClusterWindows();
        win.createRegKeyCluster(SOFTWARE, "ClusterTest");
        assertTrue(win.regKeyExistsOnNode(SOFTWARE + "\\ClusterTest"));
        // The local host name reaches the same machine as "localnode", so the key made
        // cluster-wide is found by name too.
        assertTrue(win.regKeyExistsOnNodes(SOFTWARE + "\\ClusterTest",
                                           new String[] { InetAddress.getLocalHost().getHostName() }));
        // A key path without the HKEY_LOCAL_MACHINE root is rejected.
        assertThrows(ClusterException.class, () -> win.setRegValueOnNode("SOFTWARE", "v", "x"));
        ClusterException e = assertThrows(ClusterException.class,
            () -> win.setRegValueOnNodes(SOFTWARE + "\\Missing", "v", "x", new String[] { "localnode" }));
        // A per-node failure is wrapped with PRKC-1053 and the node name; only the prefix is
        // checked because the rest carries the cause.
        assertTrue(e.getMessage().startsWith("PRKC-1053 : The operation failed on node localnode"), e.getMessage());
    }

    @Test
    void serviceCreatedStartedCheckedAndDeleted() throws Exception
    {
        ClusterWindows win = new ClusterWindows();
        // MANUAL leaves the new service stopped, so the first check returns false rather than
        // throwing.
        win.createServiceOnNode("TestSvc", "C:\\app\\bin\\test.exe", ClusterWindows.MANUAL, "localnode");
        assertFalse(win.checkServiceOnNode("TestSvc", "localnode"));
        win.startServiceOnNode("TestSvc", "localnode");
        assertTrue(win.checkServiceOnNode("TestSvc", "localnode"));
        // Creation records the executable as ImagePath under the service's Services key, readable
        // through the registry getters.
        assertEquals("C:\\app\\bin\\test.exe",
                     win.getRegStringDataOnNode("HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\TestSvc",
                                                "ImagePath"));
        win.stopServiceOnNode("TestSvc", "localnode");
        assertFalse(win.checkServiceOnNode("TestSvc", "localnode"));
        // A second create of an existing service fails with PRKC-1123, and stopping an already
        // stopped one fails with PRKC-1126.
        assertTrue(assertThrows(ClusterException.class, () -> win.createServiceOnNode("TestSvc", "x.exe", ClusterWindows.MANUAL,
            "localnode")).getMessage().startsWith("PRKC-1123 : Failed to create service TestSvc on node localnode"));
        assertTrue(assertThrows(ClusterException.class, () -> win.stopServiceOnNode("TestSvc", "localnode"))
            .getMessage().startsWith("PRKC-1126 : Failed to stop service TestSvc on node localnode"));
        win.deleteServiceOnNode("TestSvc", "localnode");

        // After deletion, start fails with PRKC-1125 and check throws, unlike the false it gives
        // for a stopped service.
        ClusterException e = assertThrows(ClusterException.class,
                                          () -> win.startServiceOnNode("TestSvc", "localnode"));
        assertTrue(e.getMessage().startsWith("PRKC-1125 : Failed to start service TestSvc on node localnode"), e.getMessage());
        assertThrows(ClusterException.class, () -> win.checkServiceOnNode("TestSvc", "localnode"));
    }

    /**
     * Dependencies are added and removed; removing one the service does not have fails and
     * changes nothing.
     */
    @Test
    void serviceDependencies() throws Exception
    {
        ClusterWindows win = new ClusterWindows();
        win.createServiceOnNode("DepSvc", "dep.exe", ClusterWindows.AUTO, "localnode");
        win.createServiceDepOnNode("DepSvc", new String[] { "A", "B", "C" });
        // "b" removes B, so dependency names match without regard to case; A and C remain.
        win.removeServiceDepOnNode("DepSvc", new String[] { "b" });
        // X is not a dependency; the later removal of A and C succeeding shows A was kept.
        assertThrows(ClusterException.class, () -> win.removeServiceDepOnNode("DepSvc", new String[] { "A", "X" }));
        // B was removed above, so removing it again fails.
        assertThrows(ClusterException.class, () -> win.removeServiceDepOnNode("DepSvc", new String[] { "B" }));
        win.removeServiceDepOnNode("DepSvc", new String[] { "A", "C" });
        win.deleteServiceOnNode("DepSvc", "localnode");
    }

    /**
     * In batch mode, from a batch instance alone, the service calls run at execute(), the
     * registry calls do not block, and execute() waits for both. It runs first, while no other
     * instance holds the shared cluster configuration.
     */
    @Test
    @Order(1)
    @Timeout(20)
    void batchRunsServiceCallsAtExecute() throws Exception
    {
        ClusterWindows batch = new ClusterWindows(ClusterWindows.BATCH);
        batch.createServiceOnNode("BatchSvc", "batch.exe", ClusterWindows.MANUAL, "localnode");
        batch.createRegKeyOnNodes(SOFTWARE, "BatchKey", new String[] { "localnode" });
        // Before execute() the queued create has not run, so the direct check reports false.
        assertFalse(new CheckServiceCommand("BatchSvc", "localnode").execute());
        batch.execute();
        ClusterWindows blocking = new ClusterWindows();
        // check throws for a missing service, so false here shows execute() created it, left
        // stopped by MANUAL.
        assertFalse(blocking.checkServiceOnNode("BatchSvc", "localnode"));
        assertTrue(blocking.regKeyExistsOnNode(SOFTWARE + "\\BatchKey"));
    }

    @Test
    @Order(2)
    @Timeout(20)
    void batchCreatesKeyOnTheCluster() throws Exception
    {
        ClusterWindows batch = new ClusterWindows(ClusterWindows.BATCH);
        batch.createRegKeyCluster(SOFTWARE, "BatchClusterKey");
        batch.execute();
        ClusterWindows win = new ClusterWindows();
        assertTrue(win.regKeyExistsOnNode(SOFTWARE + "\\BatchClusterKey"));
        // A blocking cluster call succeeding after the batch's execute() shows the batch no longer
        // holds the shared cluster configuration.
        win.createRegKeyCluster(SOFTWARE, "AfterBatch");
        assertTrue(win.regKeyExistsOnNode(SOFTWARE + "\\AfterBatch"));
    }

    /** A batch instance sets service dependencies at execute(). */
    @Test
    @Order(3)
    @Timeout(20)
    void batchSetsServiceDependencies() throws Exception
    {
        ClusterWindows win = new ClusterWindows();
        win.createServiceOnNode("BatchDepSvc", "dep.exe", ClusterWindows.AUTO, "localnode");
        ClusterWindows batch = new ClusterWindows(ClusterWindows.BATCH);
        batch.createServiceDepOnNode("BatchDepSvc", new String[] { "A" });
        batch.createServiceDepCluster("BatchDepSvc", new String[] { "B" });
        batch.execute();
        // Removing A and B in one call fails if either is absent, so success shows both the node
        // and the cluster call took effect at execute().
        win.removeServiceDepOnNode("BatchDepSvc", new String[] { "A", "B" });
        win.deleteServiceOnNode("BatchDepSvc", "localnode");
    }

    /**
     * updateEnv installs and starts the remote-exec server from srcLoc on the node, then runs
     * its command there; stopRemoteExecServer stops it.
     */
    @Test
    void updateEnvThroughTheRemoteExecServer(@TempDir Path src) throws Exception
    {
        // Every file named in WINDOWS_REMOTEEXEC_DEPENDENCIES must be present in srcLoc; their
        // one-byte content is not checked.
        for (String dll : Constants.WINDOWS_REMOTEEXEC_DEPENDENCIES)
            Files.write(src.resolve(dll), new byte[] { 1 });
        ClusterWindows win = new ClusterWindows();
        win.updateEnv(new String[] { "localnode" }, src.toString());
        win.rebootNode(new String[] { "localnode" }, src.toString());

        String log = new String(Files.readAllBytes(new File(hostDir, "localnode/remexec.log").toPath()));
        // Both commands appear in the server's log on consecutive lines, update before reboot.
        assertTrue(log.contains("srvmUpdateEnv\nsrvmRebootNode\n"), log);
        // The remote-exec service stays running after the commands until stopRemoteExecServer,
        // after which check throws because it no longer exists.
        assertTrue(win.checkServiceOnNode("OracleRemExecService", "localnode"));
        assertTrue(win.stopRemoteExecServer(new String[] { "localnode" }));
        assertThrows(ClusterException.class, () -> win.checkServiceOnNode("OracleRemExecService", "localnode"));
    }

    /**
     * Access rights are set on an existing path; a missing one fails with the admin message.
     */
    @Test
    void setPermissions(@TempDir Path dir) throws Exception
    {
        ClusterWindows win = new ClusterWindows();
        // With true, the path is logged in acls.log as an "admin" entry.
        win.setPermissions(dir.toString(), true);
        String log = new String(Files.readAllBytes(new File(hostDir, "localnode/acls.log").toPath()));
        assertTrue(log.contains("admin " + dir), log);

        // The node-array overload reports a missing path with RemoteFileOperationException naming
        // that path.
        RemoteFileOperationException e = assertThrows(RemoteFileOperationException.class,
            () -> win.setPermissions(new String[] { "localnode" }, dir + "/missing", false));
        assertTrue(e.getMessage().contains("missing"), e.getMessage());
    }
}
