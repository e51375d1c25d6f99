/*
 * Drives one cluster database, sales, through its life as HA resources.
 * Cluster.createParallelServer registers it, and ParallelServerHA adds, stops, moves and restarts
 * its instances. The HA status, start, relocate and stop operations then check each resource's
 * state directly. Every test gets a StandInCluster and an oracle home under the JUnit temp
 * directory, built before the test and closed after it. Status checks show instance resources
 * named ora.<db>.<inst>.inst and the database resource named ora.<db>.db.
 */
package oracle.ops.mgmt.database;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ops.mgmt.StandInCluster;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.config.ServiceInstance;
import oracle.ops.mgmt.operation.ha.HAOperationResult;
import oracle.ops.mgmt.operation.ha.HARelocateOperation;
import oracle.ops.mgmt.operation.ha.HAStartOperation;
import oracle.ops.mgmt.operation.ha.HAStatusOperation;
import oracle.ops.mgmt.operation.ha.HAStopOperation;
import oracle.ops.mgmt.rawdevice.OCRTree;
import oracle.ops.mgmt.rawdevice.OCRTreeHA;

/**
 * A cluster database as HA resources, through Cluster.createParallelServer and
 * getParallelServer, on the stand-in cluster with an empty registry.
 */
public class ParallelServerHATest
{
    /**
     * JUnit gives each test its own temporary directory, and the cluster and both oracle homes are
     * created under it.
     */
    @TempDir
    Path tmp;
    StandInCluster cluster;
    Path oracleHome;

    @BeforeEach
    void clusterAndRegistry() throws IOException
    {
        // The true flag matches the empty-registry setup described on the class, so every test
        // begins with no database configured.
        cluster = new StandInCluster(tmp, true);
        // db_1 is created on disk before its path is passed as the oracle home; modifyDatabase
        // later switches to db_2.
        oracleHome = Files.createDirectories(tmp.resolve("db_1"));
    }

    @AfterEach
    void restore() throws IOException
    {
        // The field stays null when the constructor threw, so close is skipped instead of adding a
        // NullPointerException to the original failure.
        if (cluster != null)
            cluster.close();
    }

    /**
     * Runs a status query for the named resources and returns its output lines. A nonzero status
     * fails the test, with the raw error lines as the message. Called with no names after remove,
     * it is expected to return no lines.
     */
    static String[] stat(String... resources) throws Exception
    {
        HAOperationResult r = (HAOperationResult) new HAStatusOperation(resources, null, new Version()).run();
        assertEquals(0, r.getStatus(), Arrays.toString(r.getErrorRaw()));
        return r.getOutput();
    }

    @Test
    void databaseWithTwoInstances() throws Exception
    {
        Version v = new Version();
        // The return value is ignored and the database is fetched again by name, so the stored
        // entry is what gets exercised.
        Cluster.createParallelServer("sales", oracleHome.toString());
        assertTrue(Cluster.isParallelServerConfigured("sales"));
        ParallelServerHA ps = (ParallelServerHA) Cluster.getParallelServer("sales");
        ps.createInstance("sales1", "node1");
        ps.createInstance("sales2", "node2");
        assertArrayEquals(new String[] { "sales1", "sales2" }, ps.getConfiguration().enumerateInstances());

        // A null argument starts the whole database, and each instance comes up on the node it was
        // created for, as the two status blocks below check.
        ps.start(null);
        assertArrayEquals(new String[] { "UP", "UP" }, ps.isRunningInstances(new String[] { "sales1", "sales2" }, false));
        // The output is joined into one string so each resource's NAME, TYPE, TARGET and STATE
        // lines can be matched together as one block.
        String status = String.join("\n", stat("ora.sales.sales1.inst", "ora.sales.sales2.inst"));
        assertTrue(status.contains("NAME=ora.sales.sales1.inst\nTYPE=application\nTARGET=ONLINE\nSTATE=ONLINE on node1"), status);
        assertTrue(status.contains("NAME=ora.sales.sales2.inst\nTYPE=application\nTARGET=ONLINE\nSTATE=ONLINE on node2"), status);

        // Stopping sales2 alone must leave sales1 running; "immediate" is passed through as the
        // stop option.
        ps.stopInstance(new String[] { "sales2" }, "immediate");
        assertTrue(ps.isRunning("sales1"));
        assertFalse(ps.isRunning("sales2"));

        // sales2 is already stopped when it is moved; once restarted it runs on node1, so both
        // instances then share that node.
        ps.moveInstance("sales2", "node1");
        assertEquals("node1", ps.getConfiguration().getNode("sales2"));
        ps.startInstance(new String[] { "sales2" }, null);
        assertTrue(String.join("\n", stat("ora.sales.sales2.inst")).contains("STATE=ONLINE on node1"));

        Path newHome = Files.createDirectories(tmp.resolve("db_2"));
        // Only the home argument is set. The instance resource's profile, read by the status
        // operation whose third argument is true, then names bin/racgwrap under the new home.
        ps.modifyDatabase("sales", newHome.toString(), null, null, null, null);
        assertEquals(newHome.toString(), ps.getConfiguration().getOracleHome());
        String[] profile = ((HAOperationResult) new HAStatusOperation("ora.sales.sales1.inst", v, true).run()).getOutput();
        assertTrue(Arrays.asList(profile).contains("ACTION_SCRIPT=" + newHome + "/bin/racgwrap"), Arrays.toString(profile));

        // the database resource, placed by balance, moves to another node
        assertEquals(0, new HAStartOperation("ora.sales.db", v).run().getStatus());
        assertTrue(ps.isRunning());
        assertEquals(0, new HARelocateOperation("ora.sales.db", "node2", v).run().getStatus());
        assertTrue(String.join("\n", stat("ora.sales.db")).contains("STATE=ONLINE on node2"));
        assertEquals(0, new HAStopOperation("ora.sales.db", v).run().getStatus());

        // Disabling switches the management policy to MANUAL and makes start fail with PRKP-1019;
        // enable restores AUTOMATIC.
        ps.disable();
        assertFalse(ps.isEnabled());
        assertEquals("MANUAL", ps.getConfiguration().getManagementPolicy());
        DatabaseException disabled = assertThrows(DatabaseException.class, () -> ps.start(null));
        assertEquals("PRKP-1019 : Cluster database sales is already disabled", disabled.getMessage());
        ps.enable();
        assertTrue(ps.isEnabled());
        assertEquals("AUTOMATIC", ps.getConfiguration().getManagementPolicy());

        // After remove the database is no longer configured, and a status query with no resource
        // names returns no lines.
        ps.remove();
        assertFalse(Cluster.isParallelServerConfigured("sales"));
        assertEquals(0, stat().length);
    }

    /**
     * A service keeps its dotted name through the registry, and an instance leaves its services
     * when it is removed.
     */
    @Test
    void serviceOfARemovedInstance() throws Exception
    {
        // Here the object returned by createParallelServer is used directly, cast to
        // ParallelServerHA.
        ParallelServerHA ps = (ParallelServerHA) Cluster.createParallelServer("sales", oracleHome.toString());
        ps.createInstance("sales1", "node1");
        ps.createInstance("sales2", "node2");
        // sales1 is a preferred member and sales2 an available member of a service whose name
        // contains dots, written straight to the registry through OCRTreeHA.
        ServiceInstance[] members = { new ServiceInstance("sales.example.com", "sales1", ServiceComposite.PREFERRED, true),
            new ServiceInstance("sales.example.com", "sales2", ServiceComposite.AVAILABLE, true) };
        ((OCRTreeHA) OCRTree.init(new Version(), 7)).setDatabaseService(ps.getConfiguration(),
            new ServiceComposite("sales.example.com", members, "BASIC", new String[0], true, "sales"), true);
        // The dotted name comes back whole from enumerateServices.
        assertArrayEquals(new String[] { "sales.example.com" }, ps.getConfiguration().enumerateServices());

        // Removing sales2 also takes it out of the service: the preferred list keeps sales1, and
        // the now empty available list reads back as null.
        ps.removeInstance("sales2");
        ParallelServerConfig config = ps.getConfiguration();
        assertArrayEquals(new String[] { "sales1" }, config.enumerateInstances());
        ServiceComposite sc = (ServiceComposite) config.getServices().elementAt(0);
        assertArrayEquals(new String[] { "sales1" }, sc.getPreferredInstances());
        assertNull(sc.getAvailableInstances());
    }

    @Test
    void instanceOnANodeOutsideTheCluster() throws Exception
    {
        ParallelServerHA ps = (ParallelServerHA) Cluster.createParallelServer("sales", oracleHome.toString());
        // node3 is not one of the cluster's nodes, so the PRKR-1008 message carries the CRS-0001
        // text on its second line.
        InstanceException e = assertThrows(InstanceException.class, () -> ps.createInstance("sales3", "node3"));
        assertEquals("PRKR-1008 : failed to add instance sales3 on node node3 to cluster database sales.\n"
            + "CRS-0001: Node node3 is not a member of the cluster", e.getMessage());
        // The failed add leaves no instance behind in the configuration.
        assertEquals(0, ps.getConfiguration().getInstances().size());
    }
}
