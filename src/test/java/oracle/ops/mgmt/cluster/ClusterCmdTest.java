/*
 * Exercises ClusterCmd's file, directory, command, transfer, listener and daemon jobs on this
 * machine, which is addressed both as "localnode" and by its host name. The system properties set
 * before any test point the remote shell and remote copy at scripts under stubs/crs, so every
 * effect can be checked on local paths. Each test works in its own temporary directory and most
 * loop over both node names. Failure tests use a host name that can't resolve, or a missing or
 * empty source or list file, and expect ClusterException or a more specific exception.
 */
package oracle.ops.mgmt.cluster;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.RemoteCommand;
import oracle.ops.mgmt.operation.ReloadListenerOperation;

/**
 * The jobs of ClusterCmd on this machine, addressed as "localnode" and by its host name through
 * the remote shell and copy stand-ins stubs/crs/ssh and stubs/crs/scp.
 */
class ClusterCmdTest
{
    /**
     * Names under the .invalid domain never resolve, so any call aimed at this node fails.
     */
    static final String GONE = "nosuchnode.invalid";
    static String host;
    static String[] nodes;

    final ClusterCmd cmd = new ClusterCmd();

    @BeforeAll
    static void remoteShell() throws Exception
    {
        // JUnit creates the test instance, and with it the cmd field, only after this @BeforeAll
        // method runs, so each ClusterCmd is built with both properties already set.
        System.setProperty("oracle.srvm.remoteshell", Paths.get("stubs/crs/ssh").toAbsolutePath().toString());
        System.setProperty("oracle.srvm.remotecp", Paths.get("stubs/crs/scp").toAbsolutePath().toString());
        // The host name gives a second way to reach the same machine; nodes holds both forms, so
        // loops over it test each addressing path.
        host = InetAddress.getLocalHost().getHostName();
        nodes = new String[] { "localnode", host };
    }

    /**
     * Creates the parent directories first, then returns the written path so callers can chain
     * getParent or toFile on it.
     */
    static Path write(Path file, String text) throws Exception
    {
        Files.createDirectories(file.getParent());
        return Files.write(file, text.getBytes());
    }

    static String read(Path file) throws Exception
    {
        return new String(Files.readAllBytes(file));
    }

    /**
     * Writes a /bin/sh script with the given body and marks it executable, so ClusterCmd can run
     * it by path.
     */
    static Path script(Path file, String body) throws Exception
    {
        write(file, "#!/bin/sh\n" + body + "\n").toFile().setExecutable(true);
        return file;
    }

    @Test
    void copyMoveAndLink(@TempDir Path tmp) throws Exception
    {
        Path src = write(tmp.resolve("src"), "data");
        for (String node : nodes)
        {
            Path d = Files.createDirectories(tmp.resolve(node));
            // The file passes along a chain b, c, d, e: copied to the node, copied back to c,
            // copied node to node to d, then moved to e, so d must be gone; l is a symbolic link
            // to e.
            assertTrue(cmd.copyFileToNode(src.toString(), node, d + "/b"));
            cmd.copyFileFromNode(node, d + "/b", d + "/c");
            cmd.copyFileBetweenNodes(node, d + "/c", node, d + "/d");
            cmd.moveFilesOnNode(node, d + "/d", d + "/e");
            cmd.createSymLinkOnNode(node, d + "/e", d + "/l");
            assertEquals("data", read(d.resolve("c")));
            assertFalse(Files.exists(d.resolve("d")));
            assertEquals("data", read(d.resolve("e")));
            assertTrue(Files.isSymbolicLink(d.resolve("l")));
        }
        // Both node names refer to this machine, so the copy lands at the single path tmp/f.
        cmd.copyFileToNodes(src.toString(), nodes, tmp + "/f");
        assertEquals("data", read(tmp.resolve("f")));

        // by list and by tar: the files go to the same paths on the node
        Path dir = write(tmp.resolve("tree/sub/x"), "x").getParent().getParent();
        // The list names the directory before the file it holds, one path per line, and each is
        // copied to the same path on the host.
        Path list = write(tmp.resolve("list"), dir.resolve("sub") + "\n" + dir.resolve("sub/x") + "\n");
        assertTrue(cmd.copyListedFilesToNode(host, list.toString()));
        Path scratch = Files.createDirectories(tmp.resolve("scratch"));
        assertTrue(cmd.copyFilesByTar(new String[] { host }, dir.toString(), scratch.toString()));
        assertEquals("x", read(dir.resolve("sub/x")));
        // copyFilesByTar works in the scratch directory, and no Files.lst may remain there
        // afterwards.
        assertFalse(Files.exists(scratch.resolve("Files.lst")));
        cmd.copyDirToNodes(new String[] { host }, dir.toString(), true);
        cmd.copyDirContentsToNodes(nodes, dir.toString());
    }

    @Test
    void directoriesAndFiles(@TempDir Path tmp) throws Exception
    {
        for (String node : nodes)
        {
            Path top = Files.createDirectories(tmp.resolve(node));
            // The keep file leaves top non-empty, so removing d's empty parents later stops at a
            // and top survives.
            write(top.resolve("keep"), "");
            Path d = top.resolve("a/b");
            Path f = write(top.resolve("file"), "12345");
            cmd.createDirInNode(node, d.toString());
            assertTrue(Files.isDirectory(d));
            // listDirectory returns bare entry names, not full paths.
            assertArrayEquals(new String[] { "b" }, cmd.listDirectory(node, top.resolve("a").toString()));
            assertTrue(cmd.fileExists(node, f.toString()));
            assertFalse(cmd.fileExists(node, top.resolve("none").toString()));
            // dirExists asks the node through the remote shell, so it takes a node name
            assertTrue(cmd.dirExists(host, d.toString()));
            assertTrue(cmd.isDirWritable(node, d.toString()));
            // Both times are cut to whole seconds before comparing, so only sub-second differences
            // are ignored.
            assertEquals(Files.getLastModifiedTime(f).toMillis() / 1000,
                         cmd.getModificationTime(node, f.toString()) / 1000);
            assertTrue(cmd.getFreeSpace(node, top.toString()) > 0);
            cmd.removeFileFromNode(node, f.toString());
            assertFalse(Files.exists(f));
            // a directory that is not empty stays, with its parents
            write(d.resolve("x"), "");
            // A directory that still holds x makes removeDirFromNode throw and leaves x in place;
            // once x is deleted, the same call removes d and its now-empty parent a.
            assertThrows(ClusterException.class, () -> cmd.removeDirFromNode(node, d.toString()));
            assertTrue(Files.exists(d.resolve("x")));
            Files.delete(d.resolve("x"));
            cmd.removeDirFromNode(node, d.toString());
            assertFalse(Files.exists(top.resolve("a")));
            assertTrue(Files.isDirectory(top));
            Files.createDirectories(d);
            cmd.removeDirectory(node, d.toString());
            assertFalse(Files.exists(d));
        }

        // on many nodes
        Path many = tmp.resolve("many/x");
        cmd.createDirInNodes(nodes, many.toString());
        assertTrue(cmd.pathExists(nodes, many.toString(), 1));
        assertTrue(cmd.dirExists(nodes, many.toString()));
        assertTrue(cmd.isDirWritable(nodes, many.toString()));
        Path g = write(many.resolve("g"), "");
        cmd.removeFileFromNodes(nodes, g.toString());
        assertFalse(Files.exists(g));
        // The true flag removes many together with its contents.
        cmd.removeDirectory(nodes, many.getParent().toString(), true);
        assertFalse(Files.exists(many.getParent()));
        // on every node of the cluster: here the host alone
        Path all = tmp.resolve("all/y");
        // The keep file leaves tmp/all in place, so the assertion after removeDirCluster checks
        // the removal of y alone.
        write(tmp.resolve("all/keep"), "");
        cmd.createDirCluster(all.toString());
        Path h = write(all.resolve("h"), "h");
        cmd.copyFileCluster(h.toString());
        cmd.removeFileCluster(h.toString());
        assertFalse(Files.exists(h));
        cmd.removeDirCluster(all.toString());
        assertFalse(Files.exists(all));

        // by list files
        Path list = write(tmp.resolve("dirs.lst"), tmp.resolve("l1/a") + "\n" + tmp.resolve("l2") + "\n");
        cmd.createListedDirsOnNodes(nodes, list.toString(), tmp.toString());
        assertTrue(Files.isDirectory(tmp.resolve("l1/a")) && Files.isDirectory(tmp.resolve("l2")));
        // The file list is built from the path that write returns, so it names exactly the file
        // just created under l2.
        Path files = write(tmp.resolve("files.lst"), write(tmp.resolve("l2/f"), "") + "\n");
        assertTrue(cmd.removeListedFilesFromNode(host, files.toString()));
        assertFalse(Files.exists(tmp.resolve("l2/f")));
        // l2 can be removed here because the listed-file removal above already emptied it.
        cmd.removeListedDirsFromNodes(nodes, list.toString());
        assertFalse(Files.exists(tmp.resolve("l1/a")) || Files.exists(tmp.resolve("l2")));
    }

    @Test
    void commandsAndNodes(@TempDir Path tmp) throws Exception
    {
        // The script appends "$MARK $1" to the file named by $2, recording both the environment
        // setting and the first argument of every run.
        Path run = script(tmp.resolve("run.sh"), "echo \"$MARK $1\" >> \"$2\"");
        Path out = tmp.resolve("out");
        for (String node : nodes)
            assertTrue(cmd.runCmd(run.toString(), new String[] { node, out.toString() },
                                  new String[] { "MARK=m" }, new String[] { node }));
        // One call over both nodes runs the script once per node with MARK=n, adding two identical
        // lines after the two per-node lines.
        assertTrue(cmd.runCmd(run.toString(), new String[] { "all", out.toString() },
                              new String[] { "MARK=n" }, nodes));
        List<String> lines = Files.readAllLines(out);
        assertEquals(Arrays.asList("m localnode", "m " + host, "n all", "n all"), lines);

        // getEnvironment returns this process's environment value; an unset variable throws with a
        // message starting PRKP-1015.
        assertEquals(System.getenv("PATH"), cmd.getEnvironment("PATH"));
        ClusterException unset = assertThrows(ClusterException.class,
                                              () -> cmd.getEnvironment("CLUSTER_CMD_TEST_UNSET"));
        assertTrue(unset.getMessage().startsWith("PRKP-1015"), unset.getMessage());
        assertTrue(cmd.isNodeAccessible(host));
        Vector<String> told = new Vector<String>();
        // The callback receives each node name with its liveness, collected here as "node=true".
        assertTrue(cmd.areNodesAlive(new String[] { host }, 2, (node, alive) -> told.add(node + "=" + alive)));
        assertEquals(Arrays.asList(host + "=true"), told);
        assertTrue(cmd.validateUserEquivalence(new String[] { host }));
    }

    @Test
    void transfers(@TempDir Path tmp) throws Exception
    {
        Path home = tmp.resolve("home");
        // Every transfer targets this host at the same paths, so the contents must come out
        // unchanged and the list files must still exist afterwards.
        write(home.resolve("bin/tool"), "tool");
        write(home.resolve("lib/a.so"), "a");
        write(home.resolve("lib/skip.so"), "skip");
        String[] target = { host };

        // Exclude entries are written relative to the home directory with a leading "./".
        Path excl = write(tmp.resolve("excl.lst"), "./lib/skip.so\n");
        cmd.transferDirToNodes(target, home.toString(), excl.toString());
        Path dirs = write(tmp.resolve("dirs.lst"), home.resolve("lib") + "\n");
        cmd.transferListedDirsToNodes(target, home.toString(), dirs.toString(), null);
        // a blank exclude list excludes nothing
        cmd.transferListedDirsToNodes(target, home.toString(), dirs.toString(), " ");
        Path files = write(tmp.resolve("files.lst"), home.resolve("bin/tool") + "\n");
        cmd.transferListedFilesToNodes(target, home.toString(), files.toString());
        cmd.transferFileToNodes(target, home.toString(), home.resolve("lib/a.so").toString());
        assertEquals("tool", read(home.resolve("bin/tool")));
        assertEquals("a", read(home.resolve("lib/a.so")));
        assertEquals("skip", read(home.resolve("lib/skip.so")));
        assertTrue(Files.exists(excl) && Files.exists(dirs) && Files.exists(files));

        cmd.createPathInNodes(nodes, home.resolve("new/path").toString(), home.toString());
        assertTrue(Files.isDirectory(home.resolve("new/path")));
    }

    @Test
    void listenerAndDaemon(@TempDir Path tmp) throws Exception
    {
        Path home = tmp.resolve("home");
        Path log = home.resolve("log");
        // The script logs its arguments and ORACLE_HOME, so each log line shows that startListener
        // ran home/bin/lsnrctl with ORACLE_HOME set to the given home.
        script(home.resolve("bin/lsnrctl"), "echo \"lsnrctl $* $ORACLE_HOME\" >> " + log);
        script(home.resolve("bin/gsd"), "echo gsd >> " + log);
        assertTrue(cmd.startListener(nodes, "LISTENER", home.toString(), "OraHome1"));
        cmd.startOPSMDaemonOnNodes(nodes, home.toString());
        cmd.startOPSMDaemonCluster(home.toString());
        List<String> lines = Files.readAllLines(log);
        String started = "lsnrctl start LISTENER " + home;
        assertEquals(Arrays.asList(started, started), lines.subList(0, 2));
        // Three gsd lines: one per node name from startOPSMDaemonOnNodes, and one from
        // startOPSMDaemonCluster, whose cluster here is the host alone.
        assertEquals(Arrays.asList("gsd", "gsd", "gsd"), lines.subList(2, 5));

        // a listener reload as Cluster.reloadListener submits it: through the node's daemon,
        // which answers here for this node only
        Vector<Command> reloads = new Vector<Command>();
        // The commands are kept in an array so each one's operation result can be read after
        // submit.
        RemoteCommand[] remote = new RemoteCommand[nodes.length];
        for (int i = 0; i < nodes.length; i++)
            reloads.add(remote[i] = new RemoteCommand(nodes[i], new ReloadListenerOperation("LISTENER", home.toString())));
        assertTrue(cmd.submit(reloads));
        // The sixth log line is the single reload; trim allows for whitespace after the listener
        // name.
        assertEquals("lsnrctl reload LISTENER", Files.readAllLines(log).get(5).trim());
        // remote[1] is the command addressed by host name, whose status is 0.
        assertEquals(0, remote[1].getOperationResult().getStatus());
        RemoteCommand away = new RemoteCommand(GONE, new ReloadListenerOperation("LISTENER", home.toString()));
        // A command for an unreachable node makes submit throw, and asking it for a result throws
        // as well.
        assertThrows(ClusterException.class, () -> cmd.submit(new Command[] { away }));
        assertThrows(ClusterException.class, () -> away.getOperationResult());

        // The replaced lsnrctl prints a TNS message to stderr and exits 1; startListener then
        // throws with that text in its message.
        script(home.resolve("bin/lsnrctl"), "echo TNS-12541: no listener >&2; exit 1");
        ClusterException e = assertThrows(ClusterException.class,
            () -> cmd.startListener(host, "LISTENER", home.toString(), "OraHome1"));
        assertTrue(e.getMessage().contains("TNS-12541"), e.getMessage());
    }

    @Test
    void nodeThatDoesNotAnswer(@TempDir Path tmp) throws Exception
    {
        Path src = write(tmp.resolve("src"), "data");
        assertThrows(ClusterException.class, () -> cmd.isNodeAccessible(GONE));
        assertThrows(ClusterException.class, () -> cmd.copyFileToNode(src.toString(), GONE, tmp + "/b"));
        // One unreachable node among the targets makes the whole call throw.
        assertThrows(ClusterException.class, () -> cmd.createDirInNodes(new String[] { host, GONE }, tmp + "/d"));
        assertThrows(ClusterException.class, () -> cmd.areNodesAlive(new String[] { GONE }, 1, null));
        // With a reachable host also listed, the exception thrown is RemoteFileOperationException.
        assertThrows(RemoteFileOperationException.class,
                     () -> cmd.areNodesAlive(new String[] { host, GONE }, 1, null));
        assertThrows(ClusterException.class, () -> cmd.validateUserEquivalence(new String[] { GONE }));
        assertThrows(ClusterException.class,
                     () -> cmd.transferFileToNodes(new String[] { GONE }, tmp.toString(), src.toString()));
        Path scratch = Files.createDirectories(tmp.resolve("scratch"));
        assertThrows(ClusterException.class,
                     () -> cmd.copyFilesByTar(new String[] { GONE }, src.getParent().toString(), scratch.toString()));
    }

    @Test
    void sourceThatDoesNotExist(@TempDir Path tmp) throws Exception
    {
        String missing = tmp.resolve("missing").toString();
        for (String node : nodes)
        {
            // A missing source makes both the copy and the move throw, on either node name.
            assertThrows(ClusterException.class, () -> cmd.copyFileToNode(missing, node, tmp + "/b"));
            assertThrows(ClusterException.class, () -> cmd.moveFilesOnNode(node, missing, tmp + "/c"));
        }
        assertThrows(ClusterException.class, () -> cmd.getModificationTime(host, missing));
        assertThrows(ClusterException.class,
                     () -> cmd.transferFileToNodes(new String[] { host }, tmp.toString(), missing));
        assertThrows(ClusterException.class, () -> cmd.copyDirToNodes(nodes, missing, true));
    }

    @Test
    void listFileEmptyOrNull(@TempDir Path tmp) throws Exception
    {
        String empty = write(tmp.resolve("empty.lst"), "").toString();
        String[] target = { host };
        // A null list file makes each single-node method throw its own exception type.
        assertThrows(RemoveListedFilesException.class, () -> cmd.removeListedFilesFromNode(host, null));
        assertThrows(CreateListedDirsException.class, () -> cmd.createListedDirsOnNode(host, null));
        assertThrows(CopyListedFilesException.class, () -> cmd.copyListedFilesToNode(host, null));
        // The multi-node and transfer methods reject an empty list file as well as null, and the
        // empty file is left in place.
        assertThrows(ClusterException.class, () -> cmd.createListedDirsOnNodes(target, empty, tmp.toString()));
        assertThrows(ClusterException.class, () -> cmd.createListedDirsOnNodes(target, null, tmp.toString()));
        assertThrows(ClusterException.class, () -> cmd.removeListedDirsFromNodes(target, null));
        assertThrows(ClusterException.class, () -> cmd.transferListedFilesToNodes(target, tmp.toString(), empty));
        assertThrows(ClusterException.class, () -> cmd.transferListedFilesToNodes(target, tmp.toString(), null));
        assertThrows(ClusterException.class,
                     () -> cmd.transferListedDirsToNodes(target, tmp.toString(), empty, null));
        assertTrue(new File(empty).exists());
    }
}
