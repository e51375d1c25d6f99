/*
 * Stores cluster database configurations through RawDeviceConfig and reads them back through
 * RawDeviceConfig and Cluster. It covers instance rename and move; database, instance, service and
 * node-application environments; and the PRKR and PRKP errors for duplicate and missing names. All
 * tests share one StandInCluster and one registry directory, set up once for the class and closed
 * after it. Each database test therefore removes the configuration it adds. release92 calls init
 * without a Version and lists with Version.get92Version(), against the srvcfg file that
 * srvConfig.loc names.
 */
package oracle.ops.mgmt.rawdevice;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ops.mgmt.StandInCluster;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.Instance;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.database.ServiceComposite;
import oracle.ops.mgmt.database.config.ServiceInstance;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.nodeapps.config.NodeConfiguration;

/**
 * Cluster database configurations kept in the registry stand-in through RawDeviceConfig, with
 * the stand-in cluster's empty registry (StandInCluster) and, for release 9.2, a registry that
 * srvConfig.loc names.
 */
class RawDeviceConfigTest
{
    @TempDir
    static Path dir;
    static StandInCluster cluster;

    @BeforeAll
    static void registry() throws Exception
    {
        // One cluster serves every test, so anything a test stores stays visible to later tests
        // until it is removed.
        cluster = new StandInCluster(dir, true);
        // srvcfg starts as an empty file, and srvConfig.loc points at it through a srvconfig_loc=
        // line.
        Files.createFile(dir.resolve("srvcfg"));
        Files.writeString(dir.resolve("srvConfig.loc"), "srvconfig_loc=" + dir.resolve("srvcfg") + "\n");
        System.setProperty("srvm.srvconfig.loc", dir.resolve("srvConfig.loc").toString());
    }

    @AfterAll
    static void restore() throws Exception
    {
        // Cleared so the property is not left set for other test classes running in the same JVM.
        System.clearProperty("srvm.srvconfig.loc");
        if (cluster != null)
            cluster.close();
    }

    /**
     * Builds a two-instance configuration in memory only. Instance names are the lower-cased
     * database name plus 1 and 2, so config("Sales", ...) gives sales1 on node1 and sales2 on
     * node2. The services Vector starts empty, which lets a test add a ServiceComposite before
     * storing.
     */
    static ParallelServerConfig config(String name, String home)
    {
        Vector insts = new Vector();
        insts.addElement(new Instance(name.toLowerCase() + "1", "node1", null));
        insts.addElement(new Instance(name.toLowerCase() + "2", "node2", null));
        return new ParallelServerConfig(name, null, insts, new Vector(), null, null, home, null, name, null, null,
                                        true, "AUTOMATIC", "AUTOMATIC");
    }

    @Test
    void databaseWithTwoInstances() throws Exception
    {
        RawDeviceConfig rdc = RawDeviceConfig.init(new Version());
        ParallelServerConfig sales = config("Sales", "/u01/oh");
        ServiceInstance[] web = { new ServiceInstance("web", "sales1", "PREFERRED", true) };
        // The service is added before addConfiguration, so it is stored with the database.
        sales.getServices().addElement(new ServiceComposite("web", web, "NONE", null, true, "Sales"));
        rdc.addConfiguration(sales);
        try
        {
            assertArrayEquals(new String[] { "Sales" }, Cluster.listParallelServers());
            // The home filter finds Sales by the /u01/oh home passed to config.
            assertArrayEquals(new String[] { "Sales" }, Cluster.listParallelServers("/u01/oh"));
            assertArrayEquals(new String[] { "Sales" }, rdc.enumerateOPS());
            assertTrue(Cluster.isParallelServerConfigured("Sales"));

            // After the rename sales2 no longer exists. The move then puts sales1 on node2, so
            // both remaining instances, sales1 and sales3, end up on node2.
            rdc.renameInstance("Sales", "sales2", "sales3");
            rdc.moveInstance("Sales", "sales1", "node2");
            rdc.setEnv("Sales", "TNS_ADMIN", "/u01/net");
            rdc.setInstEnv("Sales", "sales3", "ORACLE_SID", "sales3");
            ParallelServerConfig back = rdc.getConfiguration("Sales");
            assertEquals(2, back.getInstances().size());
            assertEquals("node2", back.getInstance("sales1").getNode());
            assertNull(back.getInstance("sales2"));
            assertEquals("node2", back.getInstance("sales3").getNode());
            assertArrayEquals(new String[] { "/u01/net" }, rdc.getEnv("Sales", new String[] { "TNS_ADMIN" }));
            // The instance environment comes back as NAME=value strings. getEnv with a list of
            // names returns only the values, in the order asked.
            assertArrayEquals(new String[] { "ORACLE_SID=sales3" }, rdc.getInstEnv("Sales", "sales3"));

            rdc.unsetEnv("Sales", "TNS_ADMIN");
            // With TNS_ADMIN unset, the database environment reads back as a zero-length array,
            // not null.
            assertEquals(0, rdc.getEnv("Sales").length);

            // A is set twice and keeps the later value 3; after B is unset, only A=3 is left.
            rdc.setServEnv("Sales", "web", new String[] { "A", "B" }, new String[] { "1", "2" });
            rdc.setServEnv("Sales", "web", new String[] { "A" }, new String[] { "3" });
            rdc.unsetServEnv("Sales", "web", new String[] { "B" });
            assertArrayEquals(new String[] { "A=3" }, rdc.getServEnv("Sales", "web"));
        }
        finally
        {
            // The removal is in finally so a failed assertion does not leave Sales in the
            // class-wide registry for later tests.
            rdc.removeConfiguration("Sales");
        }
        // After removal the listing is an empty array, unlike release92, where enumerateOPS
        // returns null.
        assertFalse(Cluster.isParallelServerConfigured("Sales"));
        assertArrayEquals(new String[0], Cluster.listParallelServers());
    }

    @Test
    void errors() throws Exception
    {
        RawDeviceConfig rdc = RawDeviceConfig.init(new Version());
        rdc.addConfiguration(config("Hr", "/u01/oh"));
        try
        {
            // A second configuration whose name differs only in case is refused with PRKR-1002.
            assertMessage("PRKR-1002", () -> rdc.addConfiguration(config("HR", "/u01/oh")));
            // hr1 already exists in Hr, so adding it again and renaming hr1 to the existing hr2
            // both give PRKR-1004.
            assertMessage("PRKR-1004", () -> rdc.addInstance("Hr", "hr1", "node2"));
            assertMessage("PRKR-1004", () -> rdc.renameInstance("Hr", "hr1", "hr2"));
            // Deleting an absent instance gives PRKR-1003.
            assertMessage("PRKR-1003", () -> rdc.deleteInstance("Hr", "hr9"));
            // A is set so the environment is not empty; asking for or unsetting the absent NONE
            // then fails with PRKP-1013 and PRKR-1057.
            rdc.setEnv("Hr", "A", "1");
            assertMessage("PRKP-1013", () -> rdc.getEnv("Hr", new String[] { "NONE" }));
            assertMessage("PRKR-1057", () -> rdc.unsetEnv("Hr", "NONE"));
            assertMessage("PRKR-1001", () -> rdc.removeConfiguration("None"));
            // The failed calls leave the configuration usable: adding hr3 and deleting hr1 gives
            // [hr2, hr3] in stored order.
            rdc.addInstance("Hr", "hr3", "node1");
            rdc.deleteInstance("Hr", "hr1");
            assertEquals("[hr2, hr3]", names(rdc.getConfiguration("Hr")));
        }
        finally
        {
            rdc.removeConfiguration("Hr");
        }
    }

    /**
     * Before release 10 the configuration is kept serialized in the registry that srvConfig.loc
     * names.
     */
    @Test
    void release92() throws Exception
    {
        // No Version is passed here, unlike in the other tests; the listing below asks for
        // Version.get92Version() explicitly.
        RawDeviceConfig rdc = RawDeviceConfig.init();
        rdc.addConfiguration(config("Old", "/u01/oh92"));
        rdc.setInstEnv("Old", "old1", "A", "1");
        assertArrayEquals(new String[] { "Old" }, Cluster.listParallelServers("/u01/oh92", Version.get92Version()));
        assertArrayEquals(new String[] { "1" }, rdc.getInstEnv("Old", "old1", new String[] { "A" }));
        rdc.removeConfiguration("Old");
        // Once the last configuration is gone, enumerateOPS returns null rather than an empty
        // array.
        assertNull(rdc.enumerateOPS());
    }

    @Test
    void nodeApplicationsEnvironment() throws Exception
    {
        RawDeviceConfig rdc = RawDeviceConfig.init(new Version());
        // The node configuration is stored before its environment is set; its VIP uses the
        // loopback address and interface.
        rdc.setNodeConfiguration(new NodeConfiguration("node1", "/u01/oh",
            new VIPAddress("127.0.0.1", "255.0.0.0", new String[] { "lo" }), null));
        rdc.setNodeAppsEnv("node1", new String[] { "A" }, new String[] { "1" });
        assertArrayEquals(new String[] { "1" }, rdc.getNodeAppsEnv("node1", new String[] { "A" }));
        assertEquals("/u01/oh", rdc.getNodeConfiguration("node1").getOracleHome());
        // An unset variable gives PRKP-1015, and a node with no stored configuration, node9, gives
        // PRKR-1059.
        assertMessage("PRKP-1015", () -> rdc.getNodeAppsEnv("node1", new String[] { "B" }));
        assertMessage("PRKR-1059", () -> rdc.getNodeAppsEnv("node9"));
    }

    @Test
    void nodeWithoutVIP() throws Exception
    {
        RawDeviceConfig rdc = RawDeviceConfig.init(new Version());
        // A node stored with a null VIP reads back with getVIPAddress() null, and its environment
        // still works.
        rdc.setNodeConfiguration(new NodeConfiguration("node2", "/u01/oh", null, null));
        rdc.setNodeAppsEnv("node2", new String[] { "A" }, new String[] { "1" });
        assertNull(rdc.getNodeConfiguration("node2").getVIPAddress());
        assertArrayEquals(new String[] { "1" }, rdc.getNodeAppsEnv("node2", new String[] { "A" }));
    }

    /**
     * Lists instance names in Vector order, in the Vector's toString form, for example "[hr2,
     * hr3]".
     */
    static String names(ParallelServerConfig config)
    {
        Vector names = new Vector();
        for (int i = 0; i < config.getInstances().size(); i++)
            names.addElement(((Instance) config.getInstances().elementAt(i)).getName());
        return names.toString();
    }

    /**
     * Only the message's leading PRKR or PRKP code is checked, so the rest of the text can change
     * without failing the test.
     */
    static void assertMessage(String prefix, org.junit.jupiter.api.function.Executable call)
    {
        RawDeviceException e = assertThrows(RawDeviceException.class, call);
        assertTrue(e.getMessage().startsWith(prefix), e.getMessage());
    }
}
