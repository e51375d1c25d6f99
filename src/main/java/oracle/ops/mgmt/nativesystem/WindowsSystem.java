package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.CopyListedFilesException;
import oracle.ops.mgmt.cluster.CreateListedDirsException;
import oracle.ops.mgmt.cluster.HostnameException;
import oracle.ops.mgmt.cluster.RemoteCopyException;
import oracle.ops.mgmt.cluster.RemoteDirException;
import oracle.ops.mgmt.cluster.RemoteShellException;
import oracle.ops.mgmt.cluster.RemoveListedFilesException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.registry.RegistryKeyData;
import oracle.ops.mgmt.command.transfer.TransferQueues;
import oracle.ops.mgmt.command.transfer.TransferReader;
import oracle.ops.mgmt.command.transfer.TransferWriter;
import oracle.ops.mgmt.command.util.RemoteExecCommand;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * Windows implementation of NativeSystem. A node named "localnode" is worked on through its plain
 * path. Any other node is reached through a UNC path built by createRemoteFileName. Most
 * operations report back as a "status|text" string, where a leading "1|" means success and "0|"
 * means failure.
 */
public final class WindowsSystem extends NativeSystem implements Constants
{
  //*** Constants

  private static final String LOAD_PATH_DESCRIPTION = "PATH";

  //* Registry locations and keys.
  private static final String HOSTNAME_KEY =
    "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\TCPIP\\Parameters";
  private static final String HOSTNAME_VALUE = "Hostname";
  private static final String COMPUTERNAME_KEY =
    "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Control\\ComputerName\\ActiveComputerName";
  private static final String COMPUTERNAME_VALUE = "ComputerName";

  private static final String SYSTEM32 = "system32";
  private static final String PING_EXE = "ping.exe";
  private static final String WINDIR_ENV = "WINDIR";
  private static final String SYSTEM_ROOT = "systemroot";

  //* Constants for xcopy command
  private static final String XCOPY_EXE = "xcopy.exe";
  /**
   * /E copies subdirectories, empty ones included; /I makes xcopy treat a missing destination as a
   * directory instead of prompting.
   */
  private static final String XCOPY_EMPTY_DIR_OPT  = "/E";
  private static final String XCOPY_NO_VERBOSE_OPT = "/Q";
  private static final String XCOPY_IGNORE_ERR_OPT = "/C";
  private static final String XCOPY_NO_PROMPT_OPT  = "/Y";
  private static final String XCOPY_MAKE_DIR_OPT   = "/I";
  /**
   * xcopy takes the exclude file name directly after the colon, with no space, so the two parts
   * are appended without a separator.
   */
  private static final String XCOPY_EXCLUDE_OPT    = "/EXCLUDE:";

  //* Constants for DOS command "for /f "
  private static final String FOR_DOSCMD_FILE_OPT = "for /f";
  /**
   * usebackq lets the file name inside the parentheses of for /f be read as a file to parse, even
   * when it is quoted.
   */
  private static final String FOR_DOSCMD_OPTIONS = "\"delims=;, usebackq\"";
  private static final String FOR_DOSCMD_IN  = "in";
  private static final String FOR_DOSCMD_DO  = "do";

  //* Constants for DOS command cmd.exe
  private static final String CMD_EXE         = "cmd.exe";
  /**
   * /C makes cmd.exe run the following command and then exit, so RuntimeExec sees the process end.
   */
  private static final String CMD_C_OPT       = "/C";

  //* Constants for mkdir, rmdir command
  private static final String MKDIR_DOSCMD = "mkdir";
  private static final String RMDIR_DOSCMD = "rmdir";

  // Path of the CSS daemon executable relative to the CRS home
  private static final String CSS_BIN_PATH =
    (new StringBuffer()).append(FILE_SEPARATOR).append("bin").append(FILE_SEPARATOR).append("ocssd.exe").toString();

  //*** Constructors

  protected WindowsSystem()
  {
    // Load failures are only traced, so construction never fails on a missing library. Callers
    // cannot assume the native libraries are present just because an instance exists.
    try
    {
      if (!NativeSystem.isLibraryLoaded())
      {
        // The dependent libraries are loaded before the SRVM library, never after it.
        loadSRVMDependents();
        loadSRVMNativeLibrary();
      }

      if (!NativeSystem.isRemoteExecLibraryLoaded())
        loadRemoteExecLibrary();
    }
    catch (NativeException ne)
    {
      Trace.out("Failed to load SRVM library: " + ne);
    }
  }

  //*** Public (public) methods

  //* Environment
  String loadPathDescription()
    { return LOAD_PATH_DESCRIPTION; }

  //* Administration
  String getOracleLibraryName(String libraryName)
    { return new StringBuffer().append("ora").append(libraryName).toString(); }

  /**
   * Maps a local drive path to the node's administrative share: node "n1" with "C:\app\x" gives
   * "\\n1\C$\app\x". Every colon in the path becomes '$', so the path is expected to hold only the
   * drive colon.
   */
  private String createRemoteFileName(String remoteNode, String filePath)
  {
    return  new StringBuffer().append("\\\\").append(remoteNode).append("\\")
          .append(filePath.replace(':', '$')).toString();
  }

  //* Hostname management
/** Get the hostname of a given node
  *
  * @param nodeName The name of the node to be queried.
  * @return The hostname of the node
  * @exception HostnameException Wraps other exceptions as appropriate.
  */
  public String getHostName (String nodeName) throws HostnameException
  {
    String hostName = null,
           computerName = null;

    try
    {
      // Both the TCP/IP host name and the active computer name are read from the target node's
      // registry. A missing value fails with its own message id, before any comparison is made.
      hostName = getPropertyValue(nodeName, HOSTNAME_KEY, HOSTNAME_VALUE);

      Trace.out("Hostname = " + hostName);

      if (hostName == null)
      {
        Object[] args = {HOSTNAME_KEY + "\\" + HOSTNAME_VALUE, nodeName};
        throw new HostnameException("1058", args);
      }

      computerName = getPropertyValue(nodeName, COMPUTERNAME_KEY,
                                            COMPUTERNAME_VALUE);

      Trace.out("Computername = " + computerName);

      if (computerName == null)
      {
        Object[] args = {COMPUTERNAME_KEY + "\\" + COMPUTERNAME_VALUE,
                         nodeName};
        throw new HostnameException("1059", args);
      }
    }
    catch (NativeException ce)
    {
      // Registry access errors are rewrapped so that callers only ever see HostnameException from
      // this method.
      throw new HostnameException(ce.getMessage());
    }

    // The two names must agree, ignoring case; a mismatch is reported even when both values were
    // read.
    if (computerName.equalsIgnoreCase(hostName) == false)
    {
      Object[] args = {nodeName};
      throw new HostnameException("1057", args);
    }

    return hostName;
  }

/** Get the private node name of a given node
  *
  * @param nodeName The name of the node to be queried.
  * @return The private node name
  * @exception HostnameException Wraps other exceptions as appropriate.
  */
  public String getPrivateNodeName(String nodeName) throws HostnameException
  {
    // Always null on this platform.
    return null;
  }


  //* Filesystem maintenance
/** Copy a file from one node to another.
  *
  * @param sourceNode The node where the file is to be copied from.
  * @param fileName1 The path of the file to be copied.
  * @param destNode The node the file is to be copied to.
  * @param fileName2 The path the copied file is to have.
  * @return A string indicating success or failure.
  * @see NativeSystem
  */
  public String copyFile(String sourceNode, String fileName1, String destNode, String fileName2)
  {
    Trace.out(" Source file is " + fileName1+" dest is "+fileName2);
    Trace.out(" Source node is " + sourceNode+" dest is "+destNode);

    // A self-copy is detected only when the node strings and the paths match, ignoring case. It
    // succeeds as a no-op if the file exists and fails with a "0|" message if it does not.
    if (sourceNode.equalsIgnoreCase(destNode) &&
        fileName1.equalsIgnoreCase(fileName2))
    {
      // Do not attempt to copy a file on top of itself.

      try
      {
        if (pathExists(sourceNode, fileName1, 0))
          return new StringBuffer().append("1|making self copy no-op").toString();
        else
          return new StringBuffer().append("0|")
                     .append(MessageBundle.getMessageBundle("Prkn").getMessage("1025", false,
                               new String[]{fileName1, sourceNode})).toString();
      }
      catch (RemoteDirException e)
      {
        return "0|" + e.getMessage();
      }
    }

    // If source or dest node is specified as localnode, then the windows
    // system only needs to operate on the path
    String sourceFile;
    // Only the exact lowercase "localnode" selects the local path here; any other spelling is
    // treated as a remote node name.
    if( sourceNode.compareTo("localnode") == 0 )
      sourceFile = fileName1;
    else
      sourceFile = createRemoteFileName(sourceNode, fileName1);

    String destFile;
    if( destNode.compareTo("localnode") == 0 )
      destFile = fileName2;
    else
      destFile = createRemoteFileName(destNode, fileName2);

    Trace.out("Copy file " + sourceFile + " to " + destFile);
    return WindowsNative.copyFileCluster(sourceFile, destFile);
  }

  public String moveFile(String sourceNode, String fileName1, String fileName2)
  {
    // Only the paths are compared for a self-move, since both names refer to the same node.
    if (fileName1.equalsIgnoreCase(fileName2))
    {
      // Do not attempt to move a file on top of itself.

      try
      {
        if (pathExists(sourceNode, fileName1, 0))
          return new StringBuffer().append("1|making self move no-op").toString();
        else
          return new StringBuffer().append("0|")
                     .append(MessageBundle.getMessageBundle("Prkn").getMessage("1025", false,
                               new String[]{fileName1, sourceNode})).toString();
      }
      catch (RemoteDirException e)
      {
        return "0|" + e.getMessage();
      }
    }
 
    String sourceFile;
    String destFile;
    // If source node is specified as localnode, then the windows
    // system only needs to operate on the path
    if( sourceNode.compareTo("localnode") == 0 )
    {
      sourceFile = fileName1;
      destFile =  fileName2;
    }
    else
    {
      // Source and destination are both mapped through sourceNode, because a move never crosses
      // nodes.
      sourceFile = createRemoteFileName(sourceNode, fileName1);
      destFile =  createRemoteFileName(sourceNode, fileName2);
    }

    return WindowsNative.moveFileCluster(sourceFile, destFile);
  }

  public String linkFile(String sourceNode, String fileName1, String fileName2)
  {
    // Always fails with "0|"; callers must handle the lack of links.
    return "0|Linking files is not supported on Windows platforms";
  }


/** Delete a file from a specfied node.
  *
  * @param destNode The node from which the file is to be deleted.
  * @param destFile The path of the file to be deleted.
  * @return A string indicating success or failure.
  * @see NativeSystem
  */
  public String removeFile(String destNode, String destFile)
  {
    String systemFileName;

    if( destNode.compareTo("localnode") == 0 )
      systemFileName = destFile;
    else
      systemFileName = createRemoteFileName(destNode, destFile);

    return WindowsNative.removeFileCluster(systemFileName);
  }

  public String createDir(String destNode, String dir)
  {
    return WindowsNative.createDirCluster(createPath(destNode, dir));
  }

  public String createDirRecurse(String destNode, String dir)
  {
    // Always fails with "0|"; createDir only creates a single level.
    return "0|Not implemented yet";
  }

/** This method checks to see if a specified Windows path exists on a specified
  * node. Remote paths are accessed through their UNC name.
  * @param node The node to check the path for.
  * @param path The path to be checked for.
  * @param pathType The type of path: 0 any path, 1 directory, 2 file,
  *                 4 writable directory.
  * @exception RemoteDirException if the path type is not supported
  * @see NativeSystem
  */
  public boolean pathExists( String node, String path, int pathType )
         throws RemoteDirException
  {
    File file = new File(createPath(node, path));
    boolean bExists = false;

    // pathType 0 accepts anything, 1 a directory, 2 a file, and 4 a directory that is also
    // writable. Any other value, 3 included, throws RemoteDirException.
    switch (pathType)
    {
      case 0:
        bExists = file.exists();
        break;

      case 1:
        bExists = file.exists() && file.isDirectory();
        break;

      case 4:
        bExists = file.exists() && file.isDirectory() && file.canWrite();
        break;

      case 2:
        bExists = file.exists() && file.isFile();
	
	break;
 
      default:
      {
        String[] args = {String.valueOf(pathType), path};
        throw new RemoteDirException(MessageBundle.getMessageBundle("Prkc").getMessage("1086",
        true, args));
      }
    }

    Trace.out("pathExists: path="+file.getAbsolutePath()+" pathType="+pathType+" bExists="+bExists);

    return bExists;
  }

  private String createPath(String node, String path)
  {
    String file;
  
    if( node.compareTo("localnode") == 0 )
      file = path;
    else
      file = createRemoteFileName(node, path);
  
    return file;
  }

  public String removeDir(String destNode, String dir)
  {
    String systemDirPath;

    systemDirPath = createPath(destNode, dir);

    // false selects a non-recursive removal; removeDirRecurse passes true.
    return WindowsNative.removeDirCluster(new NativeResult(),
                                          systemDirPath, false);
  }

  public String removeDir(String destNode, String dir, boolean isDirPathRemove)
  {
    // isDirPathRemove is ignored; this behaves exactly like removeDir(destNode, dir).
    return removeDir(destNode, dir);
  }

  public String removeDirRecurse(String destNode, String dir)
  {
    Trace.out("recursive removal of directories" + dir);
    String systemDirPath;

    systemDirPath = createPath(destNode, dir);

    return WindowsNative.removeDirCluster(new NativeResult(),
                                          systemDirPath, true);
  }

/** Retrieve the amount of free space available on the given node.
  *
  * @param node The node which we are interested in.
  * @param path A filesystem path which is on the device which is to be checked for available space.
  * @return A string indicating success or failure.
  * @see NativeSystem
  */
  public String getFreeSpace(String node, String path) throws RemoteShellException
  {
    // For a remote node the UNC form differs from path and gets a trailing separator: "D:" on n1
    // becomes "\\n1\D$\". Local paths are passed through unchanged.
    String uncPath = createPath(node, path);

    // ensure DIR terminator on path for UNC names
    if (!uncPath.equalsIgnoreCase(path) && !uncPath.endsWith(File.separator))
      uncPath = uncPath + File.separator;

    NativeResult result = new NativeResult();

    WindowsNative.getFreeSpace(uncPath, result);

    // A success returns the native string result; a failure returns the OS error text.
    if (result.getStatus())
      return "1|" + result.getStringResult();
    else
      return "0|" + result.getOSString();
  }

  /**Remove list of files from the given node
   * Not Implemented.
   */

  public boolean removeListedFilesFromNode(String node, String removeListFile)
    throws  RemoteShellException, RemoveListedFilesException
  {
    // Always throws; the list-based variant taking a NativeResult does the work on this platform.
    Object[] msgArgs = {"removeListedFilesFromNode"};
    throw new RemoveListedFilesException("1048", msgArgs);
  }

  /** Create list of directories on the given node
    * Not Implemented.
    */

  public boolean createListedDirsOnNode(String node, String createListFile)
    throws RemoteShellException, CreateListedDirsException
  {
    // Always throws; use createListedDirsOnNode(String, String, NativeResult) instead.
    Object[] msgArgs = {"createListedDirsOnNode"};
    throw new CreateListedDirsException("1048", msgArgs);
  }

  /** Copy list of files to the given node
    * Not Implemented.
    */

 public boolean copyListedFilesToNode( String node, String copyListFile)
   throws RemoteShellException, CopyListedFilesException
 {
   // Always throws; listed file transfer goes through transferListedFilesToNode.
   Object[] msgArgs = {"copyListedFilesToNode"};
   throw new CopyListedFilesException("1048", msgArgs);
 }

  //* Commands information

/** Check to see if the given node is currently up and accessible.
  *
  * @param node The node to be queried.
  * @return A string indicating success or failure.
  * @see NativeSystem
  */
  public String isNodeAccessible(String node) throws RemoteShellException
  {
    return WindowsNative.isNodeAccessible(node);
  }

/** A remote shell command is not supported on Windows.
  *
  * @return A failure string.
  */
  public String getRemoteShellCmd() throws RemoteShellException
  {
    // Always fails with "0|", since this platform has no remote shell command.
    return "0|getRemoteShellCmd is not supported on Windows platforms";
  }

/** A remote copy command is not supported on Windows.
  *
  * @return A failure string.
  */

  public String getRemoteCopyCmd() throws RemoteCopyException
  {
    // Always fails with "0|", since this platform has no remote copy command.
    return "0|getRemoteCopyCmd is not supported on Windows platforms";
  }

  //* Service management
/** Start a service on the given node.
  *
  * @param serviceName The name of the service to start.
  * @param nodeName The node on which the service is to be started.
  * @param runningStatusExists Flag passed on to the native service start.
  */
  public String startService( String serviceName, String nodeName, boolean runningStatusExists )
  {
    String retString = null;

    Trace.out("WindowsSystem: Inside startService2 with serviceName="+serviceName+" and nodeName="+nodeName);

    retString = WindowsNative.ntStartService( serviceName, nodeName, runningStatusExists );

    Trace.out("WindowsSystem.startService2() returning "+retString);

    return retString;
  }

  public String startService( String serviceName, String nodeName )
  {
    String retString = null;

    Trace.out("WindowsSystem: Inside startService with serviceName="+serviceName+" and nodeName="+nodeName);

    // The two-argument form always passes false for runningStatusExists.
    retString = WindowsNative.ntStartService( serviceName, nodeName, false );

    Trace.out("WindowsSystem.startService() returning "+retString);

    return retString;
  }

  public boolean checkService(String serviceName, String nodeName, NativeResult srvResult)
  {
    return WindowsNative.ntCheckService(serviceName, nodeName, srvResult);
  }

/** Stop a service on a given node.
  *
  * @param serviceName The name of the service to stop.
  * @param nodeName The node on which the service is to be stopped.
  */
  public String stopService( String serviceName, String nodeName )
  {
    String retString = null;

    retString = WindowsNative.ntStopService( serviceName, nodeName );

    return retString;
  }

  /** Deletes a service on the given node with given name.
    * @param serviceName The name of the service to be deleted.
    * @param nodeName The node on which the service is to be deleted.
    */
  public String deleteService( String serviceName, String nodeName )
  {
    String retString = null;

    Trace.out("deleting service " + serviceName + " on " + nodeName);
    retString = WindowsNative.ntDeleteService( serviceName, nodeName );

    return retString;
  }



  /** Deletes  a service on the given node with given name.  If ignoreNotExist flag is true, a missing
    * service is not treated as an error.
    * @param serviceName The name of the service to be deleted.
    * @param nodeName The node on which the service is to be deleted.
    * @param ignoreNotExist Flag to ignore a non-existing service.
    * @return NativeResult instance that encapsulates the deletion result.
    */
  protected NativeResult deleteService( String serviceName, String nodeName, boolean ignoreNotExist )
  {
    String retString = null;

    Trace.out("_WS_: deleting service2 " + serviceName + " on " + nodeName + " ignoreNotExist = " +ignoreNotExist);
    retString = WindowsNative.ntDeleteService2( serviceName, nodeName, ignoreNotExist );
    Trace.out("_WS_ deleteService2: node " + nodeName + " Service " + serviceName + " result: " + retString);

    return new NativeResult(retString);
  }

/**      Method: protected NativeResult markServiceForDelete
  * @param serviceName: name of the service to be marked for deletion.
  * @param node: node where the service is to be marked for deletion
  * @return NativeResult
  * Description: Marks the service so that it gets removed later.
  */

protected NativeResult markServiceForDelete(String serviceName, String node)
{
  String retString = null;

  Trace.out("_WS_ About to mark for delete: Service " + serviceName + " on " + node);
  retString = WindowsNative.ntMarkServiceDelete(serviceName,node);
  Trace.out("_WS_ MarkDeletService returned " + retString);
  return new NativeResult(retString);      
} 

/** Create a service on the given node with the given name.
  *
  * @param serviceName The name of the service to create
  * @param exeLocation The location of the executable corresponding to the service.
  * @param mode The start mode of the service.
  * @param nodeName The node on which the service is to be created.
  */
  public String createService( String serviceName, String exeLocation,
                               int mode, String nodeName )
  {
    String retString = null;

    // Only the executable, name, start mode and node are supplied; every other service attribute
    // is passed as zero or null.
    retString = WindowsNative.ntCreateServiceAdvanced( exeLocation,
                                           serviceName, 0, 0, mode, 0, null, null,
                                           null, 0, null, nodeName );

    Trace.out("ntCreateServiceAdvanced returned " + retString);

    return retString;
  }

/** Add dependencies to a service on the given node.
  *
  * @param serviceName The name of the service to add to the dependency list of.
  * @param dependencyList The list of dependencies to add.
  * @param nodeName The node on which the service is exists.
  */
  public String createServiceDep( String serviceName, String[] dependencyList,
                                  String nodeName )
  {
    // Dependencies are encoded as names each followed by '|': {"A","B"} gives "A|B|". An empty
    // array gives "".
    StringBuffer listString = new StringBuffer();
    for( int i = 0; i < dependencyList.length; i++ )
      listString.append(new StringBuffer().append(dependencyList[i]).append('|').toString());

    String retString = null;

    retString = WindowsNative.ntCreateServiceDep( serviceName,
                                        listString.toString(), nodeName );

    return retString;
  }

/** Remove dependencies from a service on the given node.
  *
  * @param serviceName The name of the service to remove the dependencies from.
  * @param dependencyList The list of dependencies to remove.
  * @param nodeName The node on which the service exists.
  */
  public String removeServiceDep( String serviceName, String[] dependencyList,
                                  String nodeName ) throws NativeException
  {
    // get the previous dep
    String queryRetStr = WindowsNative.ntQueryServiceDep( serviceName, nodeName );
    Trace.out("queryRetStr = " + queryRetStr);
    NativeResult queryResult = new NativeResult(queryRetStr);

    // The query must succeed and yield at most one line, which is the comma-separated list of
    // current dependencies. Anything else fails with 1022 before any change is made.
    if (queryResult.getStatus() == false || queryResult.getResultString().length > 1) 
    {
      Object[] args = {serviceName, nodeName,
        Utils.getString(queryResult.getResultString(),
          System.getProperty("line.separator"))};
      throw new NativeException("1022", args);

    }

    String existingDep = queryResult.getResultString()[0];
    Trace.out("existingDep = " + existingDep);

    // convert the dep from comma seperated list to array
    String[] oldDep = Utils.getStringArray(existingDep, ",");
    for (int i = 0; i < oldDep.length; i++) Trace.out("oldDep[" +i + "] = " + oldDep[i]);

    // find out things that are not existing
    for(int i = 0; i < dependencyList.length; i++)
    {
      boolean found = false;
      for(int j = 0; j < oldDep.length; j++)
      {
        if (dependencyList[i].trim().equalsIgnoreCase(oldDep[j]))
        {
          found = true;
          oldDep[j] = "";
          break;
        }
      }

      // One unknown name aborts the whole call with 1023 before the service is updated, so nothing
      // is removed partially.
      if (found == false) {
        Object[] args =
          {Utils.getString(dependencyList, ","), serviceName, nodeName};
        throw new NativeException("1023", args);
      }
    }

    // The remaining entries are rebuilt in '|' form: current "A,B,C" with "B" removed gives
    // "A|C|". Removing every dependency passes "".
    StringBuffer listString = new StringBuffer();
    for( int i = 0; i < oldDep.length; i++ ) {
      if (!oldDep[i].equals(""))
      {
        Trace.out("new depend, oldDep[" +i + "] = " + oldDep[i]);
        listString.append(new StringBuffer().append(oldDep[i]).append('|').toString());
      }
    }
    Trace.out("listString = " + listString.toString());

    String retString = null;

    retString = WindowsNative.ntUpdateServiceDep( serviceName,
                                        listString.toString(), nodeName );
    return retString;
  }



  public NativeResult isServiceRunning( String serviceName, String nodeName )
  {
    String retString = WindowsNative.ntQueryService(serviceName, nodeName);

    Trace.out("ntQueryService: node " + nodeName + " Service " + serviceName + " result: " + retString);

    return new NativeResult(retString);
  }


  /**
   * Starts the OracleGSDService daemon on the given node.
   * @param nodeName  node on which the daemon is started
   * @param oracleHomeName  ORACLE_HOME name
   * @return String The result of the service start.
   */
  public String startDaemon(String nodeName,String oracleHomeName)
  {
    // "READY" is passed through to the native start along with the home name.
    String serviceName = "OracleGSDService";

    // Start service

    Trace.out("Starting service " + serviceName);
    String retString = WindowsNative.ntStartDaemon(serviceName,nodeName,"READY",oracleHomeName);
    Trace.out("startService returned " + retString);

    // return status of service start to caller
    return retString;
  }

  /**
   * Recreates and starts the TNS listener service.
   * @param nodeName  node on which the listener is started
   * @param listenerName  name of the listener
   * @param oracleHome  ORACLE_HOME path
   * @param oracleHomeName  ORACLE_HOME name
   * @return String The result of the service creation or start.
   */
  public String startListener(String nodeName, String listenerName, String oracleHome, String oracleHomeName)
  {
    String liName = "";

    // Construct path to executable
    String exeLocation = oracleHome + FILE_SEPARATOR + "BIN" +
                         FILE_SEPARATOR + "TNSLSNR";

    // The default listener has no name suffix in the service name
    if (listenerName.equals("LISTENER"))
      liName = "";

    else
      liName = listenerName;

    String serviceName = "Oracle" + oracleHomeName + "TNSListener" + liName;


    Trace.out("winSys.startListener: service is "+serviceName);

    // Stop service
    String stopResult = stopService(serviceName, nodeName);
    if (new NativeResult(stopResult).getStatus() == false)
      Trace.out("winSys.startListener: service stop failed. igore it");
    else
      Trace.out("winSys.startListener: service stopped");

    // Delete service
    String deleteResult = deleteService(serviceName, nodeName);
    if (new NativeResult(deleteResult).getStatus() == false)
      Trace.out("winSys.startListener: service del failed. igore it");
    else
      Trace.out("winSys.startListener: service deleted");


    // Create service
    String createResult = createService(serviceName, exeLocation, 2,
                                      nodeName);
    // A creation failure is returned as-is, and no start is attempted.
    if (new NativeResult(createResult).getStatus() == false)
      return createResult;
    else
      Trace.out("winSys.startListener: service created");

    // Start service
    String startResult = startService(serviceName, nodeName);
    // The start result goes back to the caller unchecked; this trace line prints regardless of the
    // outcome.
    Trace.out("winSys.startListener: service started");

    // return status of service start to caller
    return startResult;
  }


  //* Registry management

/** Create a key in the Windows reigstry.
  *
  * @param nodeName The node where the key is created.
  * @param key The base key.
  * @param subkey The subkey to be added, if key\subkey does not already
    exist.
  * @param result The return of the create operation.
  * @return void
  * @see NativeSystem
*/

  public void regCreateKey( String nodeName, String key,
                String subkey, NativeResult result )
  {
    WindowsNative.RegCreateKey( key, subkey, result, nodeName );
    return;
  }

/** Delete a key in the Windows Registry.
  *
  * @param nodeName The node where the key is deleted.
  * @param key The base key.
  * @param deleteKey The subkey to be deleted.
  * @param result The return of the delete operation.
  * @return void
  * @see NativeSystem
*/
  public void regDeleteKey( String nodeName, String key, String deleteKey, NativeResult result )
  {
    Trace.out("WindowsSystem.regDeleteKey: mainkey= "+key+" deletekey= "+deleteKey);
    WindowsNative.RegDeleteKey( key, deleteKey, result, nodeName );

    return;
  }

/** Delete a value in the Windows Registry.
  *
  * @param nodeName The node where the value is to be deleted.
  * @param key The registry key where the value to delete is.
  * @param value The value that is to be deleted.
  * @param result The return of the delete operation.
  * @return void
  * @see NativeSystem
*/
  public void regDeleteValue(String nodeName, String key, String value, NativeResult result)
  {
    // seperate the sub key from the top-level key
    int mainKeyIndex = (key.indexOf("\\"));

    String mainkey = key.substring(0, mainKeyIndex);
    String subkey = key.substring(mainKeyIndex+1);
    Trace.out("WindowsSystem.regDeleteValue: mainkey= "+mainkey+" subkey = "+subkey+" value= "+value);
    WindowsNative.RegDeleteValue( mainkey, subkey, value, result, nodeName );

    return;
 }

/** Set a value in the Windows Registry.
  *
  * @param nodeName The name of the node where the key is to be set.
  * @param key The name of the key whose values is to be set.
  * @param value The value that the key is to have.
  * @param regData Miscellaneous other data.
  * @param regResult The return of the operation.
  * @return void
  * @see NativeSystem
*/
  public void regSetValue (String nodeName, String key, String value, RegistryKeyData regData, NativeResult regResult)
  {
    // seperate the sub key from the top-level key
    int mainKeyIndex = (key.indexOf("\\"));

    String mainkey = key.substring(0, mainKeyIndex);
    String subkey = key.substring(mainKeyIndex+1);

    Trace.out("WindowsSystem.regSetValue: mainkey= "+mainkey+" subkey = "+subkey+" value= "+value);

    WindowsNative.RegSetValueDataObject( mainkey, subkey, value, regData, regResult , nodeName );

    return;
  }

  /** Retrieve a value from the Windows Registry.
  *
  * @param nodeName The node where the registry key is located.
  * @param key The key whose value is to be returned.
  * @param value The name of the value to be read.
  * @param regData Receives the data of the value.
  * @param regResult The return of this operation.
  * @return void
  * @see NativeSystem
*/
  public void regGetData (String nodeName, String key, String value,
                          RegistryKeyData regData, NativeResult regResult)
  {
    // seperate the sub key from the top-level key
    int mainKeyIndex = (key.indexOf("\\"));

    String mainkey = key.substring(0, mainKeyIndex);
    String subkey = key.substring(mainKeyIndex+1);

    Trace.out("WindowsSystem.regGetData: mainkey= "+mainkey+" subkey = "+subkey+" value= "+value);

    WindowsNative.RegGetDataObject( mainkey, subkey, value, regData, regResult, nodeName );
    return;
  }

  /** Get a list of subkeys under the key parameter in the Windows Registry.
  *
  * @param nodeName The name of the node.
  * @param key The key whose subkeys are to be returned.
  * @param regKeyData Receives the subkeys.
  * @param result The return of this operation. In case of an error, an
           error string is returned.
  * @return void
  * @see NativeSystem
*/
  public void regGetSubKey(String nodeName, String key, RegistryKeyData regKeyData, NativeResult result)
  {
    String mainkey, subkey;
    // Unlike the other registry methods, a bare top-level key is accepted here and passed with a
    // null subkey.
    int index = key.indexOf( "\\" );

    // seperate the sub key from the top-level key
    if(index != -1)
    {
      mainkey = key.substring( 0, index );
      subkey  = key.substring( index+1 );
    }
    else
    {
      mainkey = key;
      subkey = null;
    }

    Trace.out("WindowsSystem.regGetSubKey: nodeName="+nodeName+" mainkey= "+mainkey+" subkey = "+subkey);

    WindowsNative.RegGetSubKey( nodeName, mainkey, subkey, regKeyData, result );

    return;
  }

/** This method determines the existence of the key on the specified node.
  *
  * @param nodeName The node to be queried.
  * @param key The full key, starting with the top level Windows key, for example, HKEY_LOCAL_MACHINE
  * @param regResult The result of the call to the registry.
  * @return A boolean indicating the existence of the key.
  * @see NativeSystem
*/
  public boolean regKeyExists(String nodeName, String key, NativeResult regResult)
  {
     // seperate the sub key from the top-level key
    int mainKeyIndex = (key.indexOf("\\"));

    String mainkey = key.substring(0, mainKeyIndex);
    String subkey = key.substring(mainKeyIndex+1);

    Trace.out("WindowsSystem.regKeyExists: mainkey= "+mainkey+" subkey = "+subkey);
    boolean keyExists = WindowsNative.RegKeyExists(mainkey, subkey, regResult, nodeName);

    return keyExists;
  }

  //* Cluster Management

/** Initialize cluster ware thread.
  */
  public String initializeClusterThread()
  {
    return WindowsNative.initializeClusterThread();
  }

  public String initializeClusterWare()
  {
    // Always null on this platform.
    return null;
  }

  // * Prv for cfs
  /** Checks to see if a directory is on a shared file system
   * @param pathName the pathName to be checked for shared status.
   */
  public NativeResult isSharedPath(String pathName, String[]nodeName, String localNode) throws SharedDeviceException
  {
    NativeResult nativeResult = new NativeResult();
    WindowsNative.isCFS(pathName, nativeResult);

    // A failed native check becomes SharedDeviceException carrying the OS text; on success the
    // filled result is returned.
    if (nativeResult.getStatus() == false)
      throw new SharedDeviceException(nativeResult.getOSString());

    return nativeResult;
  }

  // * Prv for ASM
  /** validate a raw device
   * @param devName the device path to be validated.
   */
  public NativeResult validateRawDevice(String devName)
  {
    NativeResult nativeResult = new NativeResult();
    WindowsNative.validateRawDevice(devName, nativeResult);

    return nativeResult;
  }

  //* Instance Management

    // RDBMS Pfile location.

  public  String getPfileName (String oh,String instName)
  {
    // With a backslash separator, oh "C:\oh" and instName "rac1" give
    // "C:\oh\database\initrac1.ora".
    return oh + FILE_SEPARATOR + "database" + FILE_SEPARATOR + "init" +
           instName + ".ora";
  }

  // RAC Utilities.

  /**
   * Runs a simple command.
   */

  public String runCmd(String cmd, String[] args, String[] envp, String node)
  {
    // Remote Command execution is not supported

    return "0|You cannot run command remotely on Windows";

  }


  //* Misc

  public String getExeName(String exeName)
  {
    return (new StringBuffer().append(exeName).append(".exe").toString());
  }

  public String getScriptFileName(String scriptFile)
  {
    return (new StringBuffer().append(scriptFile).append(".bat").toString());
  }

  public String getConfigLocation(Version version)
  {
    // Releases before 10i keep their configuration under a different registry key than later
    // releases.
    if (Version.isPre10i(version))
      return "HKEY_LOCAL_MACHINE\\Software\\Oracle\\osd9i";
    else
      return "HKEY_LOCAL_MACHINE\\Software\\Oracle\\Ocr";
  }

/** Method: public Boolean getCSSConfigType
  * @return the "local_only" setting of the configuration key, FALSE if it is not set,
  *         or NULL if the configuration key does not exist
  * @exception NativeException
  */
  public Boolean getCSSConfigType(String node, Version version) throws NativeException
  {
    String configLocation = getConfigLocation(version);

    NativeResult nativeResult = new NativeResult();
    String localOnly = null;
    Boolean configType;
    // Registry calls take null for the local machine.
    String nodeName = "localnode".equalsIgnoreCase(node) ? null : node ;
    if (regKeyExists(nodeName, configLocation, nativeResult) == true)
    {
      // Before 10i the local_only value is never read, so an existing key yields FALSE.
      if (!Version.isPre10i(version))
        localOnly = getPropertyValue(nodeName,configLocation, "local_only"); 
      Trace.out("localOnly = " + localOnly);

      if (localOnly != null)
      {
        // Only "true" in any case, after trimming, gives TRUE; any other text gives FALSE.
        configType = Boolean.valueOf(localOnly.trim());
      }
      else
      {
        configType = Boolean.valueOf(false);
      }
    }
    else
    {
      // A missing key with a successful query returns null. A failed query throws 1011.
      if (nativeResult.getStatus())
      { // key not present...may not be failure
        configType = null;
      }
      else
      {
        Object[] args =
            {"local_only", configLocation, node, nativeResult.getOSString()};
        throw new NativeException("1011", args);
      }
    }

    Trace.out("configType="+configType);

    return configType;
  }

  public HashMap getOCRLocations(Version version) throws NativeException
  {
    // The map is keyed by location: false marks the primary and true the mirror. Before 10i it
    // holds one entry. If both locations are equal, or both unset and therefore null keys, the
    // mirror entry replaces the primary and the map holds one entry.
    HashMap diskMap = new HashMap(2);
    String configLocation = getConfigLocation(version);
    String ocrConfigPropName, ocrMirrorPropName = "ocrmirrorconfig_loc";
    if (Version.isPre10i(version))
      ocrConfigPropName = "srvconfig_loc";
    else
      ocrConfigPropName = "ocrconfig_loc";
    // OCR locations are always read from the local registry.
    String ocrLoc = getPropertyValue("localnode",configLocation, ocrConfigPropName);
    diskMap.put(ocrLoc, Boolean.valueOf(false));
    if (!Version.isPre10i(version))
    {
      ocrLoc = getPropertyValue("localnode",configLocation, ocrMirrorPropName);
      diskMap.put(ocrLoc, Boolean.valueOf(true));
    }
    return diskMap;
  }

  /**
   * Returns null when the key is absent but the query succeeded, or when the value cannot be read.
   * Throws 1011 only when the key-existence query itself fails.
   */
  private String getPropertyValue(String node, String configLocation, String propertyName) throws NativeException
  {
    String propertyValue = null;
    NativeResult nativeResult = new NativeResult();
    RegistryKeyData regData = new RegistryKeyData(configLocation, propertyName);
    String nodeName = "localnode".equalsIgnoreCase(node) ? null : node ;
    // This data type is set before the read; regData is then filled by regGetData.
    regData.setDataType(10);
    if (regKeyExists(nodeName, configLocation, nativeResult) == true)
    {
      nativeResult.setStatus(false); // set to false since we are not checking return of regKeyExists 
      regGetData(nodeName, configLocation, propertyName, regData, nativeResult);
      if (nativeResult.getStatus() != false)
        propertyValue = regData.getStringData();
    }
    else
    {
      if (!nativeResult.getStatus())
      {
        Object[] args =
            {propertyName, configLocation, node, nativeResult.getOSString()};
        throw new NativeException("1011", args);
      }
    }

    return propertyValue;
  }

  public String getOracleGroup(String oracleHome) throws NativeException
  {
    // Always "ORA_DBA", whatever oracleHome is.
    return "ORA_DBA";
  }

  public String getEffectiveGroup() throws NativeException
  {
    Object[] args = {"getEffectiveGroup"};
    // Always throws 1048.
    throw new NativeException("1048", args);
  }

  public boolean isRemoteExecServerNeeded()
  {
    // Always true: remote commands on this platform need the remote exec service.
    return true;
  }

  public void startRemoteExecServer(String node, String srcLoc,
                                    String destLoc) throws NativeException
  {
    boolean isSrvStarted = false, isSrvFileExist = false, isSrvCreated=false,
            isRemDirExist = false, isRemDirDeleted = false;
    String fileName=null, retStr = null, dirLoc = null;
    String srvName = "OracleRemExecService";
    String[] srvFiles = WINDOWS_REMOTEEXEC_DEPENDENCIES;
    int mode = 1;

    Trace.out("_WS_: Checking if service is started\n");

    // When the service is already running, nothing is installed and the method returns without
    // error.
    NativeResult result = isServiceRunning("OracleRemExecService", node);
    
    isSrvStarted = result.getStatus();

    // Install and start the service only if it is not already running
    if(!isSrvStarted)
    {
      Trace.out("_WS_ serivce OracleRemExecService not started on " +
                  node);

      //Delete Dir, create dir, copy files over there,
      dirLoc = new StringBuffer().append(destLoc).append("\\").append("oraremservice").append("\\").toString();

      // The directory is removed recursively and then recreated, so no files from an earlier
      // install survive. Failure of either step throws 1019.
      retStr = removeDirRecurse(node, dirLoc);
      isRemDirDeleted = (new NativeResult(retStr)).getStatus();
      if(!isRemDirDeleted)
      {
        Trace.out("_WS_ Couldn't delete dir" + dirLoc + " on " + node);
        Trace.out("_WS_ retStr was" + retStr);
        Object[] args =
            {dirLoc, node, retStr};
        throw new NativeException("1019", args);
      }

      retStr = createDir(node, dirLoc);
      isRemDirExist = (new NativeResult(retStr)).getStatus();
      if(!isRemDirExist)
      {
        Trace.out("_WS_ Couldn't create dir" + dirLoc + " on " + node);
        Trace.out("_WS_ retStr was" + retStr);
        Object[] args =
            {dirLoc, node, retStr};
        throw new NativeException("1019", args);

      }

      // look for the first dependency file in srcLoc, then in srcLoc\bin
      fileName=srvFiles[0];
      String realSrcLoc = new StringBuffer().append(srcLoc).append(FILE_SEPARATOR).toString();      
      File file = new File(new StringBuffer().append(realSrcLoc).append(fileName).toString());
      if(!file.exists())
      {
        realSrcLoc = new StringBuffer().append(srcLoc).append(FILE_SEPARATOR).append("bin").append(FILE_SEPARATOR).toString();
        file = new File(new StringBuffer().append(realSrcLoc).append(fileName).toString());
        if (!file.exists())
        {
          Object[] args =
            {fileName, new StringBuffer().append(srcLoc).append(",").append(realSrcLoc).toString()};
          throw new NativeException("1024", args);
        }
      }

      Trace.out("_WS_ Source location for service files is "+realSrcLoc);
      
      // Files are copied in array order, and the first failed copy throws 1015 without copying the
      // rest.
      for(int i = 0; i < srvFiles.length; i++)
      {
        fileName=srvFiles[i];
        Trace.out("_WS_ Copying file " + fileName + " to " + node + ":"+dirLoc);

        retStr = copyFile("localnode",new StringBuffer().append(realSrcLoc).append(FILE_SEPARATOR).append(fileName).toString(),
                          node, new StringBuffer().append(dirLoc).append(FILE_SEPARATOR).append(fileName).toString());

        isSrvFileExist = (new NativeResult(retStr)).getStatus();

        if(!isSrvFileExist)
        {
          Trace.out("_WS_Couldn't copy" + fileName + " to" + node + ":"+dirLoc);
          Object[] args =
              {fileName, dirLoc, node, retStr};
          throw new NativeException("1015", args);
        }
      }

      //Files copied installed service (try deleting it first)

      //Double delete may get a "service not exist error"
      //that is fine.
      result = deleteService("OracleRemExecService", node, true);

      // deleteService is called with ignoreNotExist set, so a missing service counts as success
      // here.
      if(!result.getStatus())
      {
        Trace.out("_WS_ Failed to delete Service OracleRemExecService on "
                    + node);
        Object[] args =
            {"OracleRemExecService", node, result.getResultString()[0]};
        throw new NativeException("1016", args);
      }

      Trace.out("_WS_ About to create Service OracleRemExecService on "+ node);
      retStr = createService("OracleRemExecService",
                             new StringBuffer().append(dirLoc).append("RemoteExecService.exe").toString(),
                             mode, node);
      
      Trace.out("_WS_ create Service returned " + retStr);

      isSrvCreated = (new NativeResult(retStr)).getStatus();
      if(!isSrvCreated)
      {
        Trace.out("_WS_ Failed to create Service OracleRemExecService on "
                    + node);
        Object[] args =
            {"OracleRemExecService", node, retStr};
        throw new NativeException("1016", args);

      }

      //Sevice created start it now            
      retStr = startService("OracleRemExecService", node, true);

      Trace.out("_WS_ start Service returned " + retStr);

      isSrvStarted = (new NativeResult(retStr)).getStatus();

      if(isSrvStarted)
      {
        // After the service is started, mark for delete
        result = markServiceForDelete("OracleRemExecService",node);
        if (!result.getStatus())
        {
          Trace.out("_WS_ Failed.2 to mark delete Service OracleRemExecService on "
                    + node);
          Object[] args =
            {"OracleRemExecService", node, result.getResultString()[0]};
          throw new NativeException("1021", args);
        }
      }            
    }            

    // This is reached either after the service was already running, when it passes, or after a
    // failed start. In the failed case retStr holds the start output for 1017.
    if(!isSrvStarted)
    {
      Trace.out("_WS_ Failed.2 to start Service OracleRemExecService on "
                  + node);
      Object[] args =
          {"OracleRemExecService", node, retStr};
      throw new NativeException("1017", args);
    }
  }

  public void runRemoteExecCmd(String cmd, String[] args, String[] envp,
                   String node, NativeResult result)
  {
    boolean nativeSucc = false,
            cmdSucc = false;

    Trace.out("_WS_: Calling windowsNative with cmd: " + cmd);

    WindowsNative.runRemoteExecCmd(cmd, args, envp, node, result);

    nativeSucc = result.getStatus();

    Trace.out("_WS_: WinNative returned: "+ nativeSucc);

    // A native failure is stored on result as exception 1014, not thrown; the caller must inspect
    // result.
    if(!nativeSucc)
    {
      Object[] msgArgs =
          {node, cmd};
      result.setException( new NativeException("1014", msgArgs) );
    }
    else
    {
      // A nonzero exit of the remote command is only traced; status stays true and
      // getBooleanResult carries the outcome.
      cmdSucc = result.getBooleanResult();
      if(cmdSucc == false)
      {
        Trace.out("_WS_: remote command executed, but didn't return zero.");
      }

      // A plain string result is wrapped as a one-element array, so getResultString is non-null
      // whenever a string result exists.
      if(null == result.getResultString())
      {
        String nativeStr = result.getStringResult();

        if(null != nativeStr)
        {
          String resultStr[] = {nativeStr};

          result.setResultString(resultStr);
        }
      }
    }
    return;
  }

  /**
   * Looks for cmdName in %WINDIR% first, then in %WINDIR%\system32, for example
   * "C:\WINDOWS\system32\xcopy.exe". It throws 1013 if WINDIR is unset or the file is in neither
   * place.
   */
  protected String getWindowsCommand(String cmdName) throws NativeException
  {
    String winCmd = null;
    NativeResult result = getEnvironment(WINDIR_ENV);

    if (result.getStatus() == true)
    {
      String eval = (String) result.getStringResult();

      if (eval != null)
      {
        File file = new File(new StringBuffer().append(eval).append(FILE_SEPARATOR).append(cmdName).toString());

        if (file.exists() == true)
        {
          winCmd = file.getAbsolutePath();
        }
        else
        {
          file = new File(new StringBuffer().append(eval).append(FILE_SEPARATOR).append(SYSTEM32).append(FILE_SEPARATOR).append(cmdName).toString());

          if (file.exists() == true)
          {
            winCmd = file.getAbsolutePath();
          }
        }
      }
    }

    Trace.out("winCmd = "+winCmd);

    if (winCmd == null)
    {
      throw new NativeException("1013", new String[] {cmdName, WINDIR_ENV, cmdName});
    }

    return winCmd;
  }

  /**
   * Pings the specified node and provides the <code>NativeResult</code> object with the status.
   * @param node  The nodename to ping.
   * @param timeout  The timeout passed to the ping command.
   * @param nativeResult <code>NativeResult</code> which will record the status
   *
   */
  public void isNodeAlive(String node, int timeout, NativeResult nativeResult)
  {
    nativeResult.setNodeName(node);

    try
    {
      // The name is resolved before pinging. An unresolvable node gets a 1026 exception on the
      // result, and ping is never run.
      InetAddress addr = InetAddress.getByName(node);
      addr.getHostAddress();

      String pingCmd = (new StringBuffer()).append(getWindowsCommand(PING_EXE)).append(sPlatform.getPingCmdArgs(node, timeout)).toString();
      RuntimeExec runtime = new RuntimeExec(getCmdArr(pingCmd), null, null);

      int retVal = runtime.runCommand();
      String[] cmdOut = runtime.getOutput();
      String[] cmdError = runtime.getError();
      StringBuffer msgBuf = new StringBuffer();

      for (int i = 0; i < cmdOut.length; i++)
      {
        msgBuf.append((new StringBuffer()).append(cmdOut[i]).append("\n").toString());
      }

      for (int i = 0; i < cmdError.length; i++)
      {
        msgBuf.append((new StringBuffer()).append(cmdError[i]).append("\n").toString());
      }

      // Status true only means ping could be run; setBooleanResult carries whether the node
      // answered.
      nativeResult.setStatus(true);

      if (retVal == 0)
      {
        boolean matches;

        // Only on Windows 2000 is the text scanned. There a zero exit whose output contains
        // "request timed out" counts as not alive.
        if (DeterminePlatform.getOSName().equalsIgnoreCase("Windows 2000"))
        {
          matches = !(msgBuf.toString().toLowerCase().indexOf("request timed out") == -1);
        }
        else
        {
          matches = false;
        }

        Trace.out("matches = "+matches);

        // For an alive node the joined output goes to the string result; otherwise it goes to the
        // OS string.
        if (matches == false)
        {
          nativeResult.setBooleanResult(true);
          nativeResult.setStringResult(msgBuf.toString());
        }
        else
        {
          nativeResult.setBooleanResult(false);
          nativeResult.setOSString(msgBuf.toString());
        }
      }
      else
      {
        nativeResult.setBooleanResult(false);
        nativeResult.setOSString(msgBuf.toString());
      }
    }
    catch (UnknownHostException e)
    {
      Trace.out("UnknownHostException for node=" + node + " msg= " +
                e.getMessage());
      NativeException ne = new NativeException(
                    new String[]
                    {MessageBundle.getMessageBundle("Prkn").getMessage("1026", false,
                                                     new String[] {node, e.getClass().getName()})});
      nativeResult.setException(ne);
      nativeResult.setStatus(false);
      nativeResult.setBooleanResult(false);
    }
    catch (NativeException e)
    {
      Trace.out("NativeException: for node=" + node + " msg= " + e.getMessage());
      nativeResult.setException(e);
      nativeResult.setStatus(false);
      nativeResult.setBooleanResult(false);
    }
  }


  //* OCM functionality


  public void transferDirToNode (String nodeName, String pathName,
                                  String excludeListFile,
                                  NativeResult result)
  {
    String transferCmd;

    Trace.out("traferDirToNode operation on node: " + nodeName);

    final String CMD_SEP  = " "; // separates command and args


    String xcopyCmd = "";
    try
    {
      xcopyCmd = getWindowsCommand(XCOPY_EXE);
    }
    catch (NativeException ne)
    {
      Trace.out(ne.getMessage());

      result.setStatus(false);
      result.setOSString(ne.getMessage());
      result.setException(ne);
      return;
    }

   // The directory is copied to the same path on the node. "C:\oh" with node n1 gives "xcopy.exe
   // C:\oh \\n1\C$\oh /E /Q /C /Y /I" followed by "/EXCLUDE:file" when an exclude list is given.
   String xcopyExecCmd =
    new StringBuffer().append(xcopyCmd).append(CMD_SEP)
       .append(pathName).append(CMD_SEP)
       .append(createRemoteFileName(nodeName, pathName)).append(CMD_SEP)
       .append(XCOPY_EMPTY_DIR_OPT).append(CMD_SEP)
       .append(XCOPY_NO_VERBOSE_OPT).append(CMD_SEP)
       .append(XCOPY_IGNORE_ERR_OPT).append(CMD_SEP)
       .append(XCOPY_NO_PROMPT_OPT).append(CMD_SEP)
       .append(XCOPY_MAKE_DIR_OPT).append(CMD_SEP)
       .append(excludeListFile != null ? XCOPY_EXCLUDE_OPT : "")
       .append(excludeListFile != null ? excludeListFile : "").toString();

    transferCmd = xcopyExecCmd;

    Trace.out("transferCommand = " + transferCmd);

    RuntimeExec runtime = new RuntimeExec(getCmdArr(transferCmd), null, null);

    int retval1 = runtime.runCommand();
    String[] rtErr = runtime.getError();

    // success only if xcopy returned zero and wrote no errors
     if ( retval1  == 0  && (rtErr == null || rtErr.length <= 0 ))
       result.setStatus(true);
     else {
       result.setOSString(rtErr);
       result.setOSErrCode(runtime.getExitValue());
       result.setStatus(false);
     }
      return;
  }


  public void transferListedDirsToNode (String nodeName, String oracleHome, String copyListFile, String excludeListFile, NativeResult result)
  {
    Trace.out("transferListedDirsToNode operation on node: " + nodeName);
    transferListedToNode(nodeName, copyListFile, excludeListFile, result);

    return;
  }

  public void writeCommandsToFile(String scriptFileName, String[] scriptLines, NativeResult result)
  {
    // A "@echo off" line is prepended and every line gets '@': {"copy a b"} becomes {"@echo off" +
    // separator, "@copy a b"}.
    String[] writeLines = new String[scriptLines.length + 1];

    writeLines[0] = "@echo off" + System.getProperty("line.separator");

    for(int i = 0; i < scriptLines.length; i++)
       writeLines[i+1] = "@"+scriptLines[i];

    super.writeCommandsToFile(scriptFileName, writeLines, result);
  }

  public void transferListedFilesToNode(String nodeName, String oracleHome, String copyListFile, NativeResult result)
  {
    Trace.out("transferListedFilesToNode operation on node: " + nodeName);
    transferListedToNode(nodeName, copyListFile, null, result);
    return;
  }

  public void transferFileToNode(String nodeName, String oracleHome, String sourceFile, NativeResult result)
  {
    String transferCmd;

    Trace.out("transferFileToNode operation on node: " + nodeName);

    final String CMD_SEP  = " "; // separates command and args

    String xcopyCmd = "";
    try
    {
      xcopyCmd = getWindowsCommand(XCOPY_EXE);
    }
    catch (NativeException ne)
    {
      Trace.out(ne.getMessage());

      result.setStatus(false);
      result.setOSString(ne.getMessage());
      result.setException(ne);
      return;
    }

    // Without /I, xcopy asks whether the destination is a file or a directory; the "F" on stdin
    // answers that.
    String xcopyExecCmd =
     new StringBuffer().append(xcopyCmd).append(CMD_SEP)
        .append(sourceFile).append(CMD_SEP)
        .append(createRemoteFileName(nodeName, sourceFile)).append(CMD_SEP)
        .append(XCOPY_NO_VERBOSE_OPT).append(CMD_SEP)
        .append(XCOPY_NO_PROMPT_OPT).toString();

    transferCmd = xcopyExecCmd;
    // need to answer F when it asks if what we're copying is a file or dir
    String input[] = new String[1];
    input[0] = "F";
    Trace.out("xcopyCmd = " + xcopyCmd);
    Trace.out("transferCommand = " + transferCmd);
    RuntimeExec runtime = new RuntimeExec(getCmdArr(transferCmd), input, null);

    int retval1 = runtime.runCommand();
    String[] rtErr = runtime.getError();
    Trace.out("retval = " + retval1);

    // Here only the exit code decides status. Stderr lines are recorded but do not fail the
    // transfer, unlike transferDirToNode.
    boolean bstatus = (retval1 == 0) ? true : false;

    result.setStatus(bstatus);
    result.setOSErrCode(runtime.getExitValue());
    if(rtErr.length > 0){
      Trace.out("There are error strings returned");
      result.setOSString(rtErr);
    }
    return;
  }

  /** Create list of directories on the given node
   */

  public void createListedDirsOnNode(String nodeName, String createListFile, NativeResult result)
  {
    String cmd;

    Trace.out("createListedDirsOnNode: " + nodeName);

    final String CMD_SEP  = " "; // separates command and args

    try
    {
      cmd = getWindowsCommand(CMD_EXE);
    }
    catch (NativeException ne)
    {
      Trace.out(ne.getMessage());

      result.setStatus(false);
      result.setOSString(ne.getMessage());
      result.setException(ne);
      return;
    }

   /******
   DOS CMD FOR mkdir:
   cmd /C for /f "delims=;, usebackq" %i in (input.txt) do if NOT EXIST \\host.example\%i cmd /C mkdir \\host.example\%i
   ******/

    String mkdirExecCmd =
      new StringBuffer().append(cmd).append(CMD_SEP)
      .append(CMD_C_OPT).append(CMD_SEP)
      .append(FOR_DOSCMD_FILE_OPT).append(CMD_SEP)
      .append(FOR_DOSCMD_OPTIONS).append(CMD_SEP)
      .append("%i").append(CMD_SEP)
      .append(FOR_DOSCMD_IN).append(CMD_SEP)
      .append("(").append(createListFile).append(")").append(CMD_SEP)
      .append(FOR_DOSCMD_DO).append(CMD_SEP)
      .append("if").append(CMD_SEP)
      .append("NOT").append(CMD_SEP)
      .append("EXIST").append(CMD_SEP)
      .append("\\\\").append(nodeName).append("\\%i").append(CMD_SEP)
      .append(cmd).append(CMD_SEP)
      .append(CMD_C_OPT).append(CMD_SEP)
      .append(MKDIR_DOSCMD).append(CMD_SEP)
      .append("\\\\").append(nodeName).append("\\%i").toString();

    // Each path in the list file is appended to "\\node\", so a line "C$\oh\dbs" on node n1
    // creates "\\n1\C$\oh\dbs". NOT EXIST skips directories that are already there. %i takes a
    // single percent sign because it runs on the command line, not from a batch file.
    Trace.out("mkdirCommand = " + mkdirExecCmd);

    RuntimeExec runtime = new RuntimeExec(getCmdArr(mkdirExecCmd), null, null);

    int retval1 = runtime.runCommand();
    String[] rtErr = runtime.getError();
    Trace.out("retval = " + retval1);

    boolean bstatus = (retval1 == 0) ? true : false;

    result.setStatus(bstatus);
    result.setOSErrCode(runtime.getExitValue());
    if(rtErr.length > 0){
      Trace.out("There are error strings returned");
      result.setOSString(rtErr);
    }
    return;

  }

  public void removeListedDirsFromNode(String nodeName, String removeListFile, NativeResult result)
  {
    String cmd;

    Trace.out("removeListedDirsOnNode: " + nodeName);

    final String CMD_SEP  = " "; // separates command and args

    try
    {
      cmd = getWindowsCommand(CMD_EXE);
    }
    catch (NativeException ne)
    {
      Trace.out(ne.getMessage());

      result.setStatus(false);
      result.setOSString(ne.getMessage());
      result.setException(ne);
      return;
    }

   /******
   DOS CMD FOR rmdir:
   cmd /C for /f "delims=;, usebackq" %i in (input.txt) do if EXIST \\host.example\%i cmd /C rmdir /S /Q \\host.example\%i
   ******/

    String rmdirExecCmd =
      new StringBuffer().append(cmd).append(CMD_SEP)
      .append(CMD_C_OPT).append(CMD_SEP)
      .append(FOR_DOSCMD_FILE_OPT).append(CMD_SEP)
      .append(FOR_DOSCMD_OPTIONS).append(CMD_SEP)
      .append("%i").append(CMD_SEP)
      .append(FOR_DOSCMD_IN).append(CMD_SEP)
      .append("(").append(removeListFile).append(")").append(CMD_SEP)
      .append(FOR_DOSCMD_DO).append(CMD_SEP)
      .append("if").append(CMD_SEP)
      .append("EXIST").append(CMD_SEP)
      .append("\\\\").append(nodeName).append("\\%i").append(CMD_SEP)
      .append(cmd).append(CMD_SEP)
      .append(CMD_C_OPT).append(CMD_SEP)
      .append(RMDIR_DOSCMD).append(CMD_SEP)
      .append("/S").append(CMD_SEP)
      .append("/Q").append(CMD_SEP)
      .append("\\\\").append(nodeName).append("\\%i").toString();

    // rmdir /S /Q removes each listed tree without prompting, and EXIST skips paths that are
    // already gone. List lines are share-relative, as in createListedDirsOnNode.
    Trace.out("rmdirCommand = " + rmdirExecCmd);

    RuntimeExec runtime = new RuntimeExec(getCmdArr(rmdirExecCmd), null, null);

    int retval1 = runtime.runCommand();
    String[] rtErr = runtime.getError();
    Trace.out("retval = " + retval1);

    boolean bstatus = (retval1 == 0) ? true : false;

    result.setStatus(bstatus);
    result.setOSErrCode(runtime.getExitValue());
    if(rtErr.length > 0){
      Trace.out("There are error strings returned");
      result.setOSString(rtErr);
    }
    return;
  }

  private void transferListedToNode(String nodeName, String copyListFile, String excludeFile, NativeResult result)
  {
    // number of transfer buffers, configurable through a system property
    int nQueueSize =
        Integer.parseInt(System.getProperty("NUM_TRANSFER_BUFFERS", "20"));

    TransferQueues transferQueues = new TransferQueues(nQueueSize);
    TransferReader transferReader = new TransferReader(transferQueues, copyListFile, excludeFile);
    TransferWriter transferWriter = new TransferWriter(transferQueues, nodeName);
    Trace.out("Staring Reader/Writer threads for block transfer");
    // Reader and writer run at the same time and share transferQueues, so both must be started
    // before either is joined.
    transferReader.start();
    transferWriter.start();

    // wait for both reader and writer thread to complete

    try {
      transferReader.join();
      transferWriter.join();
    }
    catch(InterruptedException ie)
      {
    // On interruption the method returns with failure without waiting for the threads; they are
    // not stopped here.
    result.setStatus(false);
    result.setException(ie);
    return;
      }


    String[] readErrors = transferReader.getErrors();
    String[] writeErrors = transferWriter.getErrors();
    String copyErrors[] = new String[readErrors.length + writeErrors.length];
    int len = 0;

    if(readErrors != null)
      {
    int i = 0;
    for(i=0; i<readErrors.length; i++)
      copyErrors[i] = readErrors[i];
    len = i;

      }

    if(writeErrors != null)
      {
    for(int i=0; i<writeErrors.length; i++)
      {
        copyErrors[len] = writeErrors[i];
        len++;
      }
      }

    Trace.out("copyErrors = " + copyErrors);
    // Any error from either side fails the transfer. The combined error array is stored as the OS
    // string even when it is empty.
    if(copyErrors.length>0)
       result.setStatus(false);
    else
       result.setStatus(true);
    Trace.out("result.status = " + result.getStatus());
    result.setOSString(copyErrors);
    return;
  }

  public void updateEnv(String srcLoc, NativeResult result)
  {
    String destLoc, node;

    // The target node comes from result, so the caller must set its node name first.
    node = result.getNodeName();

    Trace.out("srcLoc = " + srcLoc);
    destLoc = getRemExecDestLocation(node);
    Trace.out("destLoc = " + destLoc);

    RemoteExecCommand cmd = new RemoteExecCommand("srvmUpdateEnv",
                                                  null, null,
                                                  node, null,
                                                  srcLoc, destLoc, result);
    cmd.execute();

    return;
  }

  public void registerOCX(String ocxFname, String wkdir,
                      boolean bregisterFlag,
                      String srcLoc,
                      NativeResult result)
  {
    String node;

    // The target node comes from result, so the caller must set its node name first.
    node = result.getNodeName();

    String registerFlag = (bregisterFlag) ? "true" : "false";

    String args[] = new String[3];
    args[0] = ocxFname;
    args[1] = wkdir;
    args[2] = registerFlag;

    String destLoc = getRemExecDestLocation(node);
    RemoteExecCommand cmd = new RemoteExecCommand("srvmRegisterOCX",
                                                  args, null,
                                                  node, null,
                                                  srcLoc, destLoc, result);
    cmd.execute();

    return;

  }

  public void rebootNode(String srcLoc, NativeResult result)
  {
    String destLoc, node;

    // The target node comes from result, so the caller must set its node name first.
    node = result.getNodeName();

    Trace.out("node = " + node);

    destLoc = getRemExecDestLocation(node);
    RemoteExecCommand cmd = new RemoteExecCommand("srvmRebootNode",
                                                  null, null,
                                                  node, null,
                                                  srcLoc, destLoc, result);
    cmd.execute();

    return;
  }

  /**
   * Picks the remote exec directory in a fixed order and returns null if every step fails. First
   * comes the installed service's ImagePath directory. Next is this JVM's java.io.tmpdir, if it
   * also exists on the node. Then comes "<drive>\temp" on that same drive, created if the drive
   * exists. Last is "<system drive>\temp", tried only when the system drive differs.
   */
  private String getRemExecDestLocation(String nodeName)
  {
    String remExecLoc = null;

    Trace.out("Trying to populate remExecLoc");
    NativeResult result = new NativeResult();
    if(regKeyExists(nodeName, "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\OracleRemExecService", result) == true)
    {
      RegistryKeyData regData;
      Trace.out("getting imagePath value for rem exec service key");
      regData = new RegistryKeyData("HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\OracleRemExecService", "ImagePath");
      regGetData(nodeName, "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\OracleRemExecService", "ImagePath", regData, result);
      String value = regData.getStringData();
      Trace.out("value from service = " + value);
      // The search ignores case: ImagePath "C:\temp\oraremservice\RemoteExecService.exe" gives
      // "C:\temp\oraremservice\".
      int index = value.toLowerCase().indexOf("RemoteExecService.exe".toLowerCase());
      remExecLoc = value.substring(0, index);
    }
    else
    {
      Trace.out("RegKeyExists OSString: " + result.getOSString());
    }

    Trace.out("After checking for remexec service key");

    if(remExecLoc == null)
    {
      // test for temp dir on remote node
      // if it doesn't exist then check if the base dir
      // exists, i.e. drive C:, if it does then create a
      //temp dir.
      // If not then use registy to determine system root
      // dir.
      File file;
      String tempLoc = System.getProperty("java.io.tmpdir");
      Trace.out("tempLoc = " + tempLoc);
      file = new File(createPath(nodeName, tempLoc));
      if(file.exists() && file.isDirectory())
      {
        Trace.out("the temp location exists on the remote node too");
        remExecLoc = tempLoc;
      }
      else
      {
        // The drive is the text up to and including ':'. Temp "C:\Users\x\Temp" gives "C:" and
        // then "C:\temp".
        int driveInd = tempLoc.indexOf(':');
        String drive = tempLoc.substring(0, driveInd+1);
        Trace.out("drive = " + drive);
        tempLoc = new StringBuffer().append(drive).append(FILE_SEPARATOR).append("temp").toString();

        file = new File(createPath(nodeName,tempLoc));
        if(file.exists() && file.isDirectory())
        {
          Trace.out("drive temp exists on remote node too");
          remExecLoc = tempLoc;
        }
        else
        {
          file = new File(createPath(nodeName,drive));
          if(file.exists())
          {
            // The createDir result is only traced; tempLoc is returned even if creation failed.
            String retval = createDir(nodeName,tempLoc);
            Trace.out("retval = " + retval);
            remExecLoc = tempLoc;
          }
          else
          {
            if(regKeyExists(nodeName, "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion", result) == true)
            {
              RegistryKeyData regData;
              regData = new RegistryKeyData("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion", "SystemRoot");
              regGetData(nodeName, "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion", "SystemRoot", regData, result);
              String value = regData.getStringData();
              Trace.out("system root value = " + value);

              int index = value.indexOf(':');
              String sysDrive = value.substring(0, index+1);

              Trace.out("sysDrive = " + sysDrive);

              // The system drive is tried only when it differs from the drive already rejected
              // above.
              if(!sysDrive.toLowerCase().equals(drive.toLowerCase()))
              {
                tempLoc = new StringBuffer().append(sysDrive).append(FILE_SEPARATOR).append("temp").toString();
                file = new File(createPath(nodeName,tempLoc));
                if(file.exists() && file.isDirectory())
                {
                  Trace.out("system temp dir exists on the remote node");
                  remExecLoc = tempLoc;
                }
                else
                {
                  file = new File(createPath(nodeName, sysDrive));
                  if(file.exists())
                  {
                    String retval = createDir(nodeName,tempLoc);
                    Trace.out("sys retval = " + retval);
                    remExecLoc = tempLoc;
                  }
                }
              }
            }
            else
            {
              Trace.out("RegKeyExists OSString: " + result.getOSString());
            }
          }
        }
      }
    }
    Trace.out("returning remexecLoc");
    return remExecLoc;
  }

   public String getLocalCSSHome(String nodeName, Version version) throws NativeException {
     String  cssHome = null;
     boolean bFailed = true;

     NativeResult result = new NativeResult();
     // Registry calls take null for the local machine.
     String node = "localnode".equalsIgnoreCase(nodeName) ? null : nodeName ;
     if (regKeyExists(node, "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\OracleCSService", result) == true)
     {
       RegistryKeyData regData;
       Trace.out("getting imagePath value for css service key");
       regData = new RegistryKeyData("HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\OracleCSService", "ImagePath");
       regGetData(node, "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\OracleCSService", "ImagePath", regData, result);
       String value = regData.getStringData();
       if (value != null)
       {
         Trace.out("value from service = " + value);
         // The home is the ImagePath text before "\bin\ocssd.exe", ignoring case:
         // "C:\crs\bin\ocssd.exe" gives "C:\crs".
         int index = value.toLowerCase().indexOf(CSS_BIN_PATH.toLowerCase());
         if (index != -1)
         {
           cssHome = value.substring(0, index);
           bFailed = false;
         }
       }
     }

    // A missing service key, a missing ImagePath, a path without the bin part, or a failed
    // registry call all throw 1011. This method never returns null.
    if( !result.getStatus() || bFailed )
    { // There was an error
      String msg = result.getOSString();
      if (msg == null)
        msg = "";           

      Object[] args = { "ImagePath",
                      "HKEY_LOCAL_MACHINE\\System\\CurrentControlSet\\Services\\OracleCSService",
                      nodeName, msg };
      throw new NativeException("1011", args);
    }

    return cssHome;
  }

  // Sets the ACLs on the given path
  public void setACLs(String node, String path, boolean isAdmin, NativeResult result)
  {
    // Remote paths go through the administrative share, as in createRemoteFileName.
    String targetPath = "localnode".equalsIgnoreCase(node) ? path : createRemoteFileName(node, path);
    Trace.out("path="+path+" targetPath="+targetPath);
    WindowsNative.setACLs(targetPath, isAdmin, result);
  }

   /**
    * Check if the CSS service is running on the given node
    * @param nodeName  node on which the service is queried
    * @param oracleHome  node's ORACLE_HOME
    * @param version  version (could be null)
    * @param result receives the query status
    * @return true if CSS is Running, otherwise false.
    */

    public boolean checkCSSStatus (String nodeName, String oracleHome, Version version, NativeResult result)
   {
   	  Trace.out("checkCSSStatus operation on node: " + nodeName);

          String retString = WindowsNative.ntQueryService("OracleCSService", nodeName);

          NativeResult nativeResult = new NativeResult(retString);
          // The query's status and result lines are copied into the caller's result, and the
          // status is also returned.
          result.setStatus(nativeResult.getStatus());
          result.setResultString(nativeResult.getResultString());
          return result.getStatus();
     }

  public void listDirectory(String nodeName, String dirPath, NativeResult result){
    File file;
    String dirList[];

    file = "localnode".equalsIgnoreCase(nodeName) ? new File(dirPath) : new File(createRemoteFileName(nodeName, dirPath));

    dirList = file.list();
    // File.list gives null when the path is not a readable directory; that case is reported as a
    // 1026 exception on result.
    if (dirList == null)
    {
      Object[] args = {file.getAbsolutePath() };
      NativeException ne =
        new NativeException(MessageBundle.getMessageBundle("Prkc").getMessage("1026", true, args));
      result.setStatus(false);
      result.setException(ne);
    }
    else
    {
      result.setStatus(true);
      result.setResultString(dirList);
    }
  }

  public void getLibraryVersion(String libPath, NativeResult result) {
    WindowsNative.getLibraryVersion(libPath, result);
  }

  public void loadSRVMDependents() throws NativeException {
    // The three libraries are loaded in this fixed order, each with its own flag.
    m_library.load("uts", true);

    m_library.load("MSVCR71", false);
    

    m_library.load("wsec10", true);
  }
}
