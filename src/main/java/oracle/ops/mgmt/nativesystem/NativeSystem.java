package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.ops.mgmt.cluster.CopyListedFilesException;
import oracle.ops.mgmt.cluster.CreateListedDirsException;
import oracle.ops.mgmt.cluster.HostnameException;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.RemoteCopyException;
import oracle.ops.mgmt.cluster.RemoteDirException;
import oracle.ops.mgmt.cluster.RemoteShellException;
import oracle.ops.mgmt.cluster.RemoveListedFilesException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.registry.RegistryKeyData;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * The operations of the cluster library on the nodes (files, directories, commands, services,
 * registry, cluster configuration), as each platform does them. Results of commands are strings
 * "1|output" for success and "0|error" for failure, read with {@link NativeResult}.
 */
public abstract class NativeSystem
{
    /**
     * The command line the last operation ran.
     */
    protected String unixcmd;

    /**
     * Shared by every system in the process, so there is one record of loaded libraries.
     */
    protected static Library m_library = new Library();
    protected static Platform sPlatform = new Platform();

    /**
     * The native library of the remote execution server (Windows).
     */
    private static final String REMOTE_EXEC_LIBRARY_NAME = "remexec";

    public static boolean isLibraryLoaded()
    {
        return m_library.isLoaded(sUnixCommands.FRAMEWORK_LIBRARY_NAME);
    }

    /**
     * Loads the native library of the cluster framework.
     */
    public static synchronized void loadSRVMNativeLibrary()
    {
        // The check and the load run together under the class lock, so concurrent callers record
        // the library once.
        if (!isLibraryLoaded())
            m_library.load(sUnixCommands.FRAMEWORK_LIBRARY_NAME, true);
    }

    public static boolean isRemoteExecLibraryLoaded()
    {
        return m_library.isLoaded(REMOTE_EXEC_LIBRARY_NAME);
    }

    /**
     * Loads the native library of the remote execution server.
     */
    public static synchronized void loadRemoteExecLibrary()
    {
        if (!isRemoteExecLibraryLoaded())
            m_library.load(REMOTE_EXEC_LIBRARY_NAME, true);
    }

    /**
     * Splits a command line into the program and its arguments at blanks, as the command line of
     * a process is read without a shell. Quotes are kept as they are: in a command run through
     * the remote shell, which joins its arguments again into one line for the shell of the node,
     * they group the words of that line.
     */
    public String[] getCmdArr(String cmdLine)
    {
        // StringTokenizer splits at spaces, tabs, newlines, carriage returns and form feeds, and
        // runs of them give no empty arguments. Example: ls  -l "a b" gives ls, -l, "a and b".
        StringTokenizer st = new StringTokenizer(cmdLine);
        String[] args = new String[st.countTokens()];
        for (int i = 0; i < args.length; i++)
            args[i] = st.nextToken();
        return args;
    }

    /**
     * Runs a command line, split at blanks as by {@link #getCmdArr}.
     *
     * @return "1|output lines" when it exits with 0, else "0|error and output lines"
     */
    public static String rununixcmd(String cmdLine)
    {
        // The splitting is done by this platform's system, so an overridden getCmdArr applies.
        return rununixcmd(new SystemFactory().CreateSystem().getCmdArr(cmdLine), null);
    }

    /**
     * Runs a command with extra environment entries (NAME=VALUE, may be null).
     *
     * @return "1|output lines" when it exits with 0, else "0|error and output lines"
     */
    public static String rununixcmd(String[] cmd, String[] env)
    {
        RuntimeExec rt = new RuntimeExec(cmd, null, env);
        int ret = rt.runCommand();
        Trace.out("rununixcmd: exit " + ret);
        // Only exit code 0 counts as success, and the error lines are then dropped.
        if (ret == 0)
            return "1|" + Utils.getString(rt.getOutput(), "\n");
        String err = Utils.getString(rt.getError(), "\n");
        String out = Utils.getString(rt.getOutput(), "\n");
        // Error lines come before output lines, with a newline between them only when both are
        // non-empty. Example: error "denied" and no output give "0|denied".
        return "0|" + err + (err.length() > 0 && out.length() > 0 ? "\n" : "") + out;
    }

    /**
     * Returns a path in dir for a new file whose name starts with name and that does not exist
     * yet.
     */
    public String getUniqueFilePath(String dir, String name)
    {
        File f;
        int i = 0;
        do
        {
            // The counter gives each try a new name even within the same millisecond. Example: dir
            // /tmp, name ops gives /tmp/ops.<millis>.0. The file itself is not created here.
            f = new File(dir, name + "." + System.currentTimeMillis() + "." + (i++));
        }
        while (f.exists());
        return f.getPath();
    }

    /**
     * Returns true if the cluster configuration read on node is a local (single node) one.
     */
    public boolean isLocalOnly(String node, Version version)
        throws NativeException
    {
        // A null answer counts as not local.
        Boolean b = getCSSConfigType(node, version);
        return b != null && b.booleanValue();
    }

    /**
     * Reads an environment variable of this process into the result: status true with the value
     * as string result, null when it is not set (ClusterCmd.getEnvironment reports that case).
     */
    public void getEnvironment(String name, NativeResult result)
    {
        // The status is true even when the variable is unset; only the null string result marks
        // that case.
        result.setStatus(true);
        result.setStringResult(System.getenv(name));
    }

    /**
     * Reads an environment variable of this process, as getEnvironment(name, result) does.
     */
    public NativeResult getEnvironment(String name)
    {
        NativeResult result = new NativeResult();
        getEnvironment(name, result);
        return result;
    }

    public boolean isUnixSystem()
    {
        // This is also true for subclasses of UnixSystem.
        return this instanceof UnixSystem;
    }

    /**
     * Writes the lines to the script file; the result tells whether it could be written.
     */
    public void writeCommandsToFile(String scriptFileName, String[] scriptLines,
                                    NativeResult result)
    {
        try
        {
            // FileWriter replaces an existing file and uses the platform's default encoding.
            FileWriter w = new FileWriter(scriptFileName);
            try
            {
                for (int i = 0; i < scriptLines.length; i++)
                {
                    w.write(scriptLines[i]);
                    // A line that already ends in the platform separator gets no second one; a
                    // line that ends in another separator still gets one.
                    if (!scriptLines[i].endsWith(System.getProperty("line.separator")))
                        w.write(System.getProperty("line.separator"));
                }
            }
            finally
            {
                // Closing in finally releases the file even when a write fails; an IOException
                // from close also reaches the catch.
                w.close();
            }
            result.setStatus(true);
        }
        catch (IOException e)
        {
            // The exception message becomes the OS error text, so callers see it through
            // getOSString.
            result.setStatus(false);
            result.setException(e);
            result.setOSString(e.getMessage());
        }
    }

    /**
     * Creates the directory of the remote execution server on a node. Only systems that run
     * remote commands through such a server do this; others answer "not supported".
     */
    public NativeResult createRemoteExecDir(String node, String dir, String group)
    {
        Object[] args = { "createRemoteExecDir", DeterminePlatform.getOSName() };
        NativeResult result = new NativeResult();
        // The status stays false by default, and the exception carries message 1012 with the
        // method name and OS name.
        result.setException(new NativeException("1012", args));
        return result;
    }

    public abstract NativeResult validateRawDevice(String devName)
        throws NativeException;

    public abstract NativeResult isSharedPath(String pathName, String[] nodeList, String localNode)
        throws SharedDeviceException, InvalidNodeListException;

    public abstract boolean checkCSSStatus(String nodeName, String oracleHome, Version version, NativeResult result);
    public abstract boolean checkService(String serviceName, String nodeName, NativeResult result);
    public abstract String copyFile(String node1, String file1, String node2, String file2);
    public abstract boolean copyListedFilesToNode(String nodeName, String copyListFile) throws RemoteShellException, CopyListedFilesException;
    public abstract String createDir(String node, String dir);
    public abstract String createDirRecurse(String node, String dir);
    public abstract boolean createListedDirsOnNode(String nodeName, String createListFile) throws RemoteShellException, CreateListedDirsException;
    public abstract void createListedDirsOnNode(String nodeName, String createListFile, NativeResult result);
    public abstract String createService(String serviceName, String exeLocation, int mode, String nodeName);
    public abstract String createServiceDep(String serviceName, String[] dependency, String nodeName);
    public abstract String deleteService(String serviceName, String nodeName);
    public abstract Boolean getCSSConfigType(String node, Version version) throws NativeException;
    public abstract String getConfigLocation(Version version);
    public abstract String getEffectiveGroup() throws NativeException;
    public abstract String getExeName(String exe);
    public abstract String getFreeSpace(String node, String path) throws RemoteShellException;
    public abstract String getHostName(String nodeName) throws HostnameException;
    public abstract void getLibraryVersion(String libPath, NativeResult result);
    public abstract String getLocalCSSHome(String nodeName, Version version) throws NativeException;
    public abstract HashMap getOCRLocations(Version version) throws NativeException;
    public abstract String getOracleGroup(String oracleHome) throws NativeException;
    public abstract String getPfileName(String oh, String instName);
    public abstract String getPrivateNodeName(String nodeName) throws HostnameException;
    public abstract String getRemoteCopyCmd() throws RemoteCopyException;
    public abstract String getRemoteShellCmd() throws RemoteShellException;
    public abstract String getScriptFileName(String scriptFile);
    public abstract String initializeClusterThread();
    public abstract String initializeClusterWare();
    public abstract String isNodeAccessible(String node) throws RemoteShellException;
    public abstract void isNodeAlive(String node, int timeout, NativeResult nativeResult);
    public abstract boolean isRemoteExecServerNeeded();
    public abstract String linkFile(String node1, String file1, String file2);
    public abstract void listDirectory(String nodeName, String dirPath, NativeResult result);
    public abstract String moveFile(String node1, String file1, String file2);
    public abstract boolean pathExists(String node, String path, int pathType) throws RemoteDirException;
    public abstract void rebootNode(String param, NativeResult result);
    public abstract void regCreateKey(String nodeName, String key, String mode, NativeResult result);
    public abstract void regDeleteKey(String nodeName, String key, String rootKey, NativeResult result);
    public abstract void regDeleteValue(String nodeName, String key, String name, NativeResult result);
    public abstract void regGetData(String nodeName, String key, String name, RegistryKeyData regReturnData, NativeResult result);
    public abstract void regGetSubKey(String nodeName, String key, RegistryKeyData regKeyData, NativeResult result);
    public abstract boolean regKeyExists(String nodeName, String key, NativeResult result);
    public abstract void regSetValue(String nodeName, String key, String name, RegistryKeyData data, NativeResult result);
    public abstract void registerOCX(String ocxFname, String wkdir, boolean bregisterFlag, String reserved, NativeResult result);
    public abstract String removeDir(String node, String dir);
    public abstract String removeDir(String node, String dir, boolean dirPathRemove);
    public abstract String removeDirRecurse(String node, String dir);
    public abstract String removeFile(String node, String file);
    public abstract void removeListedDirsFromNode(String nodeName, String removeListFile, NativeResult result);
    public abstract boolean removeListedFilesFromNode(String nodeName, String removeListFile) throws RemoteShellException, RemoveListedFilesException;
    public abstract String removeServiceDep(String serviceName, String[] dependency, String nodeName) throws NativeException;
    public abstract String runCmd(String cmd, String [] args, String [] env, String node);
    public abstract void runRemoteExecCmd(String cmd, String[] args, String[] env, String node, NativeResult result);
    public abstract void setACLs(String node, String path, boolean isAdmin, NativeResult result);
    public abstract String startDaemon(String nodeName, String oracleHome);
    public abstract String startListener(String nodeName, String listenerName, String oracleHome, String oracleHomeName);
    public abstract void startRemoteExecServer(String node, String srcLoc, String destLoc) throws NativeException;
    public abstract String startService(String serviceName, String nodeName);
    public abstract String stopService(String serviceName, String nodeName);
    public abstract void transferDirToNode(String nodeName, String pathName, String excludeListFile, NativeResult result);
    public abstract void transferFileToNode(String nodeName, String oracleHome, String sourceFile, NativeResult result);
    public abstract void transferListedDirsToNode(String nodeName, String oracleHome, String copyListFile, String excludeListFile, NativeResult result);
    public abstract void transferListedFilesToNode(String nodeName, String oracleHome, String copyListFile, NativeResult result);
    public abstract void updateEnv(String sEnvVal, NativeResult result);
}
