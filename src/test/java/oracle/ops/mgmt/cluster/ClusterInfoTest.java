/*
 * Tests ClusterInfo and Cluster against the cluster home stubs/crs, whose files and tools supply
 * node names, numbers, private names, VIPs, vote disks and versions. Tests that edit the home work
 * on a temporary copy made by copyHome, so the shared files stay untouched.
 * configurationFromOcrLoc puts the fixed file /var/opt/oracle/ocr.loc in place and restores
 * whatever was there in a finally block. clusterNodesPathsAndPorts sets system properties and puts
 * back a saved clone afterwards. Where that file's directory cannot be written, assumeTrue skips
 * the test instead of failing it.
 */
package oracle.ops.mgmt.cluster;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Cluster and node information through ClusterInfo, against the cluster home stand-in stubs/crs.
 */
class ClusterInfoTest
{
    /**
     * The absolute path of the home, passed to the ClusterInfo constructors as a string.
     */
    static final String HOME = new File("stubs/crs").getAbsolutePath();
    /**
     * The fixed location from which the OCR and local_only settings are read.
     */
    static final Path OCR_LOC = Paths.get("/var/opt/oracle/ocr.loc");

    @Test
    void nodesAndTheirNames() throws Exception
    {
        ClusterInfo ci = new ClusterInfo(HOME);
        assertArrayEquals(new String[] { "node1", "node2" }, ci.getNodeNames());
        assertEquals("node1", ci.getLocalNodeName());
        // Node numbers come back as strings, both here and in the node map.
        assertEquals("2", ci.getNodeNumber("node2"));
        Hashtable numbers = ci.getClusterNodeMap();
        assertEquals("1", numbers.get("node1"));
        assertEquals("2", numbers.get("node2"));
        assertEquals("node2-priv", ci.getOraclePrivateName("node2"));
        HashMap priv = ci.getPrivateNodeMap();
        assertEquals("node1-priv", priv.get("node1"));
        assertEquals("node1-vip", ci.getNodeVIP("node1"));
        // node2 has no VIP, so the getter returns null, yet the map still holds node2 as a key
        // with a null value.
        assertNull(ci.getNodeVIP("node2"));
        HashMap vips = ci.getNodeVIPMap();
        assertEquals("node1-vip", vips.get("node1"));
        assertTrue(vips.containsKey("node2") && vips.get("node2") == null);
        String host = InetAddress.getLocalHost().getHostName();
        // "localnode" resolves to this machine's short name, the part before the first dot, so a
        // host name a.b gives a.
        assertEquals(host.split("\\.")[0], ClusterInfo.getHostName("localnode", new Version()));
    }

    @Test
    void voteDisksAndVersions() throws Exception
    {
        ClusterInfo ci = new ClusterInfo(HOME, new Version());
        VoteDiskInfo[] disks = ci.getVoteDiskLocations();
        // There are two disks. The second entry's path is raw2, while the single-location getter
        // below answers raw1.
        assertEquals(2, disks.length);
        assertEquals("/dev/raw/raw2", disks[1].getPath());
        assertEquals("/dev/raw/raw1", ci.getVoteDiskLocation());
        assertEquals("10.2.0.1.0", ci.getCRSSoftwareVersionString("node2"));
        assertEquals("10.2.0.1.0", ci.getCRSActiveVersionString());
    }

    @Test
    void cssStatusOnTheLocalNode(@TempDir Path tmp) throws Exception
    {
        // The unchanged home reports CSS online for the local node.
        assertTrue(ClusterInfo.checkCSSStatus("localnode", HOME, new Version()));

        // The copy lets the nodes file be edited without touching stubs/crs, and changing "css
        // online" to "css offline" makes the check return false.
        Path home = copyHome(tmp);
        Path nodes = home.resolve("nodes");
        Files.writeString(nodes, Files.readString(nodes).replace("css online", "css offline"));
        assertFalse(ClusterInfo.checkCSSStatus("localnode", home.toString(), new Version()));
    }

    /**
     * OCR locations and the local_only setting come from the fixed configuration file
     * /var/opt/oracle/ocr.loc, so this runs only where the test may put the stand-in there.
     */
    @Test
    void configurationFromOcrLoc() throws Exception
    {
        // The test runs only if it can create /var/opt/oracle or write into it.
        assumeTrue(Files.isWritable(OCR_LOC.getParent().getParent()) || Files.isWritable(OCR_LOC.getParent()));
        // If the directory did not exist before, it is removed again in finally.
        boolean dirExisted = Files.isDirectory(OCR_LOC.getParent());
        // An existing ocr.loc is moved aside to ocr.loc.test-saved and moved back in finally.
        Path saved = Files.exists(OCR_LOC) ? Files.move(OCR_LOC, OCR_LOC.resolveSibling("ocr.loc.test-saved")) : null;
        try
        {
            Files.createDirectories(OCR_LOC.getParent());
            // The expected disk and mirror paths below come from the home's ocr.loc.
            Files.copy(Paths.get(HOME, "ocr.loc"), OCR_LOC);
            Version v = new Version();
            OCRInfo ocr = ClusterInfo.getOCRLocations(v);
            assertEquals("/u01/crs/cdata/crs/ocr", ocr.getDisk());
            assertEquals("/u02/crs/cdata/crs/ocr_mirror", ocr.getMirrorDisk());
            // The single-location getter returns the primary disk, not the mirror.
            assertEquals("/u01/crs/cdata/crs/ocr", ClusterInfo.getOCRLocation(v));
            assertFalse(ClusterInfo.isLocalOnly(v));
            CSSConfigInfo css = ClusterInfo.getCSSConfig(v);
            assertTrue(css.isConfigured());
            assertFalse(css.isLocalOnly());
            // a cluster configuration has no local CSS home
            assertThrows(LocalCSSException.class, () -> ClusterInfo.getLocalCSSHome(v));

            // local_only=TRUE in upper case still counts as true, and getLocalCSSHome then returns
            // a path instead of throwing.
            Files.writeString(OCR_LOC, Files.readString(OCR_LOC).replace("local_only=false", "local_only=TRUE"));
            assertTrue(ClusterInfo.isLocalOnly(v));
            assertEquals("/u01/crs", ClusterInfo.getLocalCSSHome(v));
        }
        finally
        {
            // The test's file is deleted before the saved file is moved back, because the move
            // would fail if the target existed. This runs even when an assertion fails.
            Files.deleteIfExists(OCR_LOC);
            if (saved != null)
                Files.move(saved, OCR_LOC);
            else if (!dirExisted)
                Files.delete(OCR_LOC.getParent());
        }
    }

    /**
     * Cluster's calls, with the stand-in cluster home as the membership's (GetActiveNodes) and
     * the remote shell stand-in for the host's own name.
     */
    @Test
    void clusterNodesPathsAndPorts(@TempDir Path tmp) throws Exception
    {
        // The clone is kept so that the finally block can restore every property set below.
        Properties saved = (Properties) System.getProperties().clone();
        System.setProperty("oracle.ops.crs.home", HOME);
        // UnixSystem keeps the remote shell and copy commands it first finds, for the whole run
        System.setProperty("oracle.srvm.remoteshell", new File("stubs/crs/ssh").getAbsolutePath());
        System.setProperty("oracle.srvm.remotecp", new File("stubs/crs/scp").getAbsolutePath());
        try
        {
            assertArrayEquals(new String[] { "node1", "node2" }, Cluster.getNodes());
            assertEquals("node1", Cluster.getLocalNode());
            // The host name is cut at its first dot, so only the node name is kept.
            assertEquals("node2", Cluster.getHostName("node2.example.com"));
            assertEquals("10.2.0.1.0", Cluster.getVersion().toString());

            String host = InetAddress.getLocalHost().getHostName();
            String file = Files.createFile(tmp.resolve("f")).toString();
            // The file counts as present for both "localnode" and the real host name, but a
            // missing path does not.
            assertTrue(Cluster.isExists("localnode", file));
            assertTrue(Cluster.isExists(host, file));
            assertFalse(Cluster.isExists("localnode", tmp.resolve("none").toString()));

            // The path is shared when every listed name resolves to this machine, and not shared
            // once a name cannot be resolved.
            assertTrue(Cluster.isSharedPath(file, new String[] { "localnode", host }, "localnode"));
            assertFalse(Cluster.isSharedPath(file, new String[] { "localnode", "nosuchnode.invalid" }, "localnode"));
            // The two-argument form checks the list against the cluster's members, and the error
            // names the member that is not in the cluster.
            InvalidNodeListException notInCluster = assertThrows(InvalidNodeListException.class,
                () -> Cluster.isSharedPath(file, new String[] { "node1", "nodeX" }));
            assertTrue(notInCluster.getMessage().contains("nodeX"), notInCluster.getMessage());
            // A list that holds only the given local node is also rejected.
            assertThrows(InvalidNodeListException.class,
                () -> Cluster.isSharedPath(file, new String[] { "node1" }, "node1"));

            String loopback = InetAddress.getLoopbackAddress().getHostAddress();
            int port;
            // Port 0 lets the system pick a free port, bound on loopback. While it is held, the
            // check throws and marks that address with the ERROR status.
            try (ServerSocket busy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
            {
                port = busy.getLocalPort();
                ClusterOperationException e = assertThrows(ClusterOperationException.class,
                    () -> Cluster.isPortAvailable(new String[] { loopback }, busy.getLocalPort()));
                assertEquals(ClusterOperationException.ERROR, e.getStatus(loopback));
            }
            // Once the socket is closed, the same port counts as available.
            assertTrue(Cluster.isPortAvailable(new String[] { loopback }, port));
            // An empty host list is rejected.
            assertThrows(ClusterException.class, () -> Cluster.isPortAvailable(new String[0], port));

            assertThrows(ClusterException.class, () -> Cluster.getHostName(" "));
            // getNodes fails once the property names a home that does not exist.
            System.setProperty("oracle.ops.crs.home", "/nonexistent/crs");
            assertThrows(ClusterException.class, () -> Cluster.getNodes());
        }
        finally
        {
            // Puts back all system properties, including the home and the shell commands.
            System.setProperties(saved);
        }
    }

    @Test
    void homeThatDoesNotExist()
    {
        NoSuchCRSHomeException e = assertThrows(NoSuchCRSHomeException.class,
            () -> new ClusterInfo("/nonexistent/crs"));
        // The message carries the PRKC-1032 code and the missing path.
        assertEquals("PRKC-1032 : Directory /nonexistent/crs does not exist", e.getMessage());
    }

    @Test
    void homeWithoutOlsnodes(@TempDir Path tmp)
    {
        // The directory exists but has no bin/olsnodes, and the message names the path it
        // expected.
        NoSuchExecutableException e = assertThrows(NoSuchExecutableException.class,
            () -> new ClusterInfo(tmp.toString()));
        assertTrue(e.getMessage().contains(tmp.resolve("bin").resolve("olsnodes").toString()));
    }

    @Test
    void unknownNode() throws Exception
    {
        ClusterInfo ci = new ClusterInfo(HOME);
        // The message names the unknown node, and a blank name passed to getNodeVIP is rejected
        // too.
        ClusterInfoException e = assertThrows(ClusterInfoException.class, () -> ci.getNodeNumber("nodeX"));
        assertTrue(e.getMessage().contains("nodeX"));
        assertThrows(ClusterInfoException.class, () -> ci.getCRSSoftwareVersionString("nodeX"));
        assertThrows(ClusterInfoException.class, () -> ci.getNodeVIP(" "));
    }

    /**
     * Copies only nodes, bin/olsnodes and bin/crsctl, which is enough for the CSS check.
     * COPY_ATTRIBUTES keeps the tools' file permissions.
     */
    static Path copyHome(Path tmp) throws Exception
    {
        Path home = tmp.resolve("crs");
        Files.createDirectories(home.resolve("bin"));
        for (String f : new String[] { "nodes", "bin/olsnodes", "bin/crsctl" })
            Files.copy(Paths.get(HOME, f), home.resolve(f), StandardCopyOption.COPY_ATTRIBUTES);
        return home;
    }
}
