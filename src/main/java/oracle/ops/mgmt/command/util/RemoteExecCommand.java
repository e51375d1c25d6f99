package oracle.ops.mgmt.command.util;

import java.io.File;
import java.util.HashMap;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.RemoteDirException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.trace.Trace;

// Runs a command on a remote node. If the first attempt fails, the remote exec
// server is started if needed, the command files are copied and the command is retried.
public class RemoteExecCommand extends oracle.ops.mgmt.command.Command {
  protected String m_cmd;
  protected String m_args[];
  protected String m_env[];
  protected String m_node;
  protected String m_cmdFiles [];
  protected String m_srcLoc;
  protected String m_destLoc;
  protected String m_subDir;
  protected String m_group;
  private boolean m_serverNeeded;
  private ClusterCmd m_clusterCmd;
  private boolean m_valid;

  // limits on the number of array entries and on the length of each string.
  private final int MAX_ARRAYSIZE = 32;
  private final int MAX_BUFSIZE = 256;
  
  // per-node locks so that the remote exec server is not started concurrently for the same node.
  private final static HashMap s_remExecLockTable  = new HashMap( );
  
  /**
   * Variant that reports into a caller-supplied result; it replaces the fresh result made by the
   * delegated constructor.
   */
  public RemoteExecCommand(String cmd, String args[], String env[],
                           String node, String cmdFiles [], String srcLoc,
                           String destLoc, NativeResult commandResult)
  {
    this (cmd, args, env, node, cmdFiles, srcLoc, destLoc);
    super.commandResult = (CommandResult)commandResult;
    Trace.out ("finished initializing remote exec items");
    
  }
  
  public RemoteExecCommand(String cmd, String args[], String env[],String node, 
      String cmdFiles [], String srcLoc, String destLoc)
  {
    m_cmd = cmd;
    m_args = args;
    m_env = env;
    m_node = node;
    m_cmdFiles = cmdFiles;
    m_srcLoc = srcLoc;
    m_destLoc = destLoc;
    m_clusterCmd = new ClusterCmd();
    commandResult = new CommandResult("0");

  }

  /**
   * Validation returns false before any native call, so an oversized input leaves the result
   * untouched and nothing is logged. Synchronized so one instance never runs two attempts that
   * share a result.
   */
  public synchronized boolean execute()
  {
    int numFiles = 0;
    int i = 0;
    boolean cmdSuccess = true;
    String destPath = m_destLoc;
    String retStr = null;
    String copyResult = null;

    boolean rmdirSucc = false;
    boolean mkdirSucc = false;
    boolean destLocExists = true;
    String [] leafFileNames = null;

    m_valid = true;
  
    Trace.out("Checking for arguments validity");
    // test for the size of the strings and arrays.
    if (( m_cmd != null && m_cmd.length()> MAX_BUFSIZE) ||
         (m_args != null && m_args.length >MAX_ARRAYSIZE) ||
         (m_env != null && m_env.length> MAX_ARRAYSIZE) ||
         (m_cmdFiles != null && m_cmdFiles.length>MAX_ARRAYSIZE))
      m_valid = false;
    
    if ( m_valid && m_args!=null)
    {
      // test for each string in the args.
      for(i = 0; i < m_args.length ; i++)
      {
        // A null entry here would throw a NullPointerException rather than fail validation.
        if ( m_args[i].length()>MAX_BUFSIZE)
        {
          m_valid = false;
          break;
        }
      }
    }

    if ( m_valid && m_env != null)
    {
      for (i = 0; i < m_env.length; i++)
      {
        // test for each string in the env
        if (m_env[i].length() > MAX_BUFSIZE)
        {
          m_valid = false;
          break;
        }
      }
    }

    if (m_valid && m_cmdFiles!=null)
    {
      // Only the leaf name is checked and used on the remote side, so files from nested source
      // paths all land directly in the destination directory.
      leafFileNames = new String[m_cmdFiles.length];
      for ( i = 0; i < m_cmdFiles.length ; i ++)
      {
         leafFileNames[i] = new File (m_cmdFiles[i]).getName();
         if ( leafFileNames[i].length() > MAX_BUFSIZE)
         {
          m_valid = false;
          break;
         }
      }
    }

    if (m_valid == false)
    {
      return false;
    }


    // Joined arguments are used only for tracing; each keeps a trailing space, so "a","b" becomes
    // "a b ".
    String args = "";
    if(null != m_args)
      {
        for(int j = 0; j < m_args.length; j++)
          {
            args = args + m_args[j] + " ";
          }
      }

    // run the command first; if the server is already running this avoids the setup overhead.
    Trace.out("Trying to runRemoteExecCmd first to check if server is already running");
    nativeSystem.runRemoteExecCmd(m_cmd, m_args, m_env, m_node, commandResult);
    Trace.out("First attempt to run the command '" + m_cmd + "' with args '" + args + "'; status: " + commandResult.getStatus());

    // Error state from the first attempt is cleared so that a successful retry is not masked by
    // its stale status, OS string or exception.
    if (!commandResult.getStatus())
    {
      commandResult.setStatus(true);
      commandResult.setOSString((String)null);
      commandResult.setException(null);
      commandResult.setBooleanResult(true);
      boolean isServerStarted = true;
      
      // Command was not successful, the remoteExec server may need to be started
    Trace.out("Server is not running, create it if needed");
      m_serverNeeded = nativeSystem.isRemoteExecServerNeeded ();
    try
    {
      if ( m_serverNeeded)
      {
        Trace.out("start the remote exec service");
        startRemoteExecServer (m_node, m_srcLoc, m_destLoc);
      }
    }
    catch (NativeException ne2)
    {
      // A failed server start skips the copy and retry; the result keeps false and this exception.
      Trace.out("Start remoteExecServer failed with Execption" + ne2);
      commandResult.setStatus(false);
      commandResult.setException(ne2);
      isServerStarted = false;
    }


    // make sure the destination directory exists, copy the command files and retry the command.
    if (isServerStarted )
    {
      // just check for the existance and do a plain mkdir rather than a mkdir -p.
      // Remote shell service provides a service to determine existance.
      try
      {
        // 4: check for an existing directory
        destLocExists = nativeSystem.pathExists(m_node, m_destLoc, 4);
      }
      catch (RemoteDirException rse)
      {
        // An error while checking is treated like a missing directory, so creation is still
        // attempted.
        destLocExists = false;
        Trace.out("Exception while checking for existance of dir " + m_node + ":" +  m_destLoc);
        Trace.out(rse);
      }
      
      if (!destLocExists)
      {
        Trace.out("DestLoc doesn't exist, trying to create " + m_node + ":"
            + destPath);
        retStr = nativeSystem.createDir(m_node, m_destLoc);
        mkdirSucc = new NativeResult(retStr).getStatus();
        if (!mkdirSucc)
        {
          Trace.out("Unable to create destLoc " + m_node + ":" + destPath);
          Trace.out("retStr" + retStr);
          commandResult.setStatus(false);
          return false;
        }
        else
        {
          destLocExists = true;
        }
      }
    
      // The subdirectory is removed and recreated with the group on every retry, so files left by
      // an earlier run are discarded. Without a subdirectory, files go straight into the
      // destination.
      if (null != m_subDir) {
        destPath = m_destLoc + File.separator + m_subDir;
        retStr = nativeSystem.removeDirRecurse(m_node, destPath);
        rmdirSucc = new NativeResult(retStr).getStatus();
        if (!rmdirSucc) {
          Trace.out("failed to remove dir " + m_node + ":" + destPath);
          Trace.out("retStr" + retStr);
          commandResult.setStatus(false);
          return false;
        } else {
          NativeResult dirResult = nativeSystem.createRemoteExecDir(m_node, destPath,
              m_group);
          mkdirSucc = dirResult.getStatus();
          if (!mkdirSucc) {
            Trace.out("failed to create dir " + m_node + ":" + destPath);
            // This traces the output of the earlier remove, not of the failed create.
            Trace.out("retStr" + retStr);
            commandResult.setStatus(false);
            return false;
          }
        }
      }

      // Copy all the command files to the remote node.
      if (null != m_cmdFiles) 
      {
        numFiles = m_cmdFiles.length;
      }
      boolean fileCopied = true; // If there wasn't anything to copy, we're still good.
      String lastFile = null; // for the log in case copy fails.
      // Copying stops at the first failure; lastFile then names the file that failed.
      for (i = 0; i < numFiles && fileCopied; i++)
      {
        // The path stays relative under srcLoc while the destination uses only the leaf name.
        copyResult = nativeSystem.copyFile ("localnode", m_srcLoc + File.separator +
                              m_cmdFiles[i], m_node, destPath + File.separator 
                              + leafFileNames[i]);
        fileCopied = new CommandResult(copyResult).getStatus();
        lastFile = m_cmdFiles[i]; // for the log in case the copy failed.
      }
      
        // Run the command if the file copy succeeded.

      if (fileCopied)
      {
        Trace.out("run the command again");
        nativeSystem.runRemoteExecCmd(m_cmd, m_args, m_env, m_node, commandResult);
        Trace.out("Second attempt to run the command '" + m_cmd + "' with args '" + args + "'; status: " + commandResult.getStatus());
      } 
      else 
      {
        commandResult.setStatus(false);
        Trace.out("Failed to copy " + lastFile + " to " + m_node);
      }
    } // server is started.
    } // end of start server.

      // Both the status and the boolean result must hold; a command can run yet report a false
      // boolean outcome.
      cmdSuccess = commandResult.getStatus() && commandResult.getBooleanResult();
      commandResult.setStatus(cmdSuccess);

      Trace.out("cmdSuccess status: " + cmdSuccess);
      getStatusLogger().log(this, String.valueOf(cmdSuccess));
      return cmdSuccess;
  }
  
  /**
   * Locks are per node and are never removed from the table, so each node keeps one lock object
   * for the life of the process. Different nodes can start servers in parallel.
   */
  private void startRemoteExecServer (String node, String srcLoc, String destLoc)
     throws NativeException
  {
      Object nodeLock = null;
      
      // first get the appropriate lock for the node
      synchronized (s_remExecLockTable)
      {
        nodeLock = s_remExecLockTable.get(node);
        if ( null == nodeLock)
        {
          nodeLock = new Object();
          s_remExecLockTable.put(node, nodeLock);
        }
      }
      synchronized (nodeLock)
      {
         Trace.out("start the remote exec service");
         nativeSystem.startRemoteExecServer(node, srcLoc, destLoc);
      }
      
  }
  
  protected void setArgs(String args[])
  {
    // Unlike the constructors, these setters copy the array, so later changes by the caller do not
    // reach this command. A null argument throws.
    m_args = new String[args.length];
    System.arraycopy(args, 0, m_args, 0, args.length);
  }
  
  protected void setEnv( String env[])
  {
    m_env = new String[env.length];
    System.arraycopy(env, 0, m_env, 0, env.length);
  }
  public void setNode(String node)
  {
    m_node = node;
  }
  public String getNode()
  {
    return m_node;
  }
  public void setSubDirAndGroup(String subDir, String group)
  {
    m_subDir = subDir;
    m_group = group;
  }
}
