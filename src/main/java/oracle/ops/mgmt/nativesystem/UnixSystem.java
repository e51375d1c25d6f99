package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Constants;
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
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * UnixSystem class extends NativeSystem and provides
 * unix specific native operations
 */
public class
UnixSystem extends NativeSystem implements sUnixCommands, Constants
{

    private static String m_remoteShellCmd   = null;
    private static String m_remoteCopyCmd    = null;


    private static MessageBundle s_msgBundle =
        MessageBundle.getMessageBundle("Prkc");


    /**
     *  Non-public constructor.
     */
    protected UnixSystem()
    {
    }

    /**
     * Returns the OS specific description of the Oracle LoadPath variable
     * @return a String containing the description of the Oracle Load Path
     */
    String loadPathDescription()
    {
        return "LD_LIBRARY_PATH";
    }

    String getOracleLibraryName(String libName)
    {
        return  libName;
    }


    /**
     * Gets the host name of the node.<p>
     * @param  nodeName  Name of the node whose hostname is to be retrieved.
     * @return a String containing the hostname
     * @exception HostnameException
     */
    public String
    getHostName(String nodeName)
        throws HostnameException
    {
        if (nodeName.equals("localnode"))
        {
            unixcmd = "/usr/bin/hostname";
        }
        else
        {
            try
            {
                unixcmd = getRemoteShellCmd(nodeName) + " " +nodeName+  " "
                    + "/usr/bin/hostname";
            }
            catch (RemoteShellException re)
            {
                throw new HostnameException(re.getMessage());
            }
        }

        Trace.out("unixcmd="+unixcmd);
        RuntimeExec rt = new RuntimeExec(getCmdArr(unixcmd), null, null);
        rt.runCommand();
        String output[] = rt.getOutput();

        if( rt.getExitValue() != 0 ) {
            String error[] = rt.getError();
            StringBuffer retStringBuffer = new StringBuffer();

            if ( output != null ) {
                for (int i = 0; i < output.length; i++) {
                    retStringBuffer.append(
                        output[i] + " ");
                }
            }

            if ( error != null ) {
                for (int i = 0; i < error.length; i++) {
                    retStringBuffer.append(error[i] + " ");
                }
            }

            throw new HostnameException(retStringBuffer.toString());
        }

        if (output != null && output.length > 0)
        {
            return output[0];
        }
        else
        {
            String args[] = {nodeName};
            throw new HostnameException("1056", args);
        }
    }


    /**
     * Gets the Private Node Name for the nodeName.<p>
     * @param  nodeName node whose private node name is to be retrieved
     * @return a String containing the private node name
     * @exception HostnameException
     */
    public String getPrivateNodeName(String nodeName)
        throws HostnameException
    {
        String pvtNodeNameCmd = getPrivateNodeNameCommand();
        if (pvtNodeNameCmd == null) return null;

        unixcmd = pvtNodeNameCmd + nodeName;
        Trace.out("unixcmd="+unixcmd);
        RuntimeExec rt = new RuntimeExec(getCmdArr(unixcmd), null, null);
        rt.runCommand();
        String output[] = rt.getOutput();
        if (rt.getExitValue() == 0 && output.length > 0)
            return output[0];

        String error[] = rt.getError();
        StringBuffer errBuf = new StringBuffer();
        for (int i = 0; i < output.length; i++)
        {
            errBuf.append(output[i] + " ");
        }
        for (int i = 0; i < error.length; i++)
        {
            errBuf.append(error[i] + " ");
        }
        String[] args = {nodeName, errBuf.toString()};
        throw new HostnameException("1068", args);
    }



    /**
     * Returns the effective group of the current user.<p>
     * @return a String representing the group of the current user
     * @exception NativeException
     */
    public String
    getEffectiveGroup()
        throws NativeException
    {
        NativeResult nativeResult = new NativeResult();

        if (!isLibraryLoaded())
        {
             loadSRVMNativeLibrary();
        }

        UnixNative.getEffectiveGroup(nativeResult);
        if (nativeResult.getStatus() == true)
        {
            String eGroup = nativeResult.getStringResult();
            return eGroup;
        }
        else
        {
            throw new NativeException(nativeResult.getOSString());
        }
    }


    /**
     * Creates the execution directory on remote system via ssh/rsh with the
     * given group
     * @param node     The node on which to create the active dir
     * @param dir      The dir to be created
     * @param group    The group that should group-own the directory
     * @return NativeResult representing the result
     */
    public NativeResult createRemoteExecDir(String node, String dir,
                                            String group)
    {
        final String SEP = " ";
        final String mask = "003" ;
        final String umaskCmd = "umask " + mask;
        final String mkdirCmd = "/usr/bin/mkdir -p " + dir;
        final String chGrpCmd = "/bin/chgrp " + group + SEP + dir;

        Trace.out("createRemoteExecDir node = " + node + " | group = " + group
                + " | dir = " + dir);
        NativeResult nResult;
        try {
            String cmdStr = getRemoteShellCmd(node)  + SEP + node + " -n "
                          + umaskCmd + " && " + mkdirCmd + " && "
                          + chGrpCmd;

            nResult = new NativeResult(rununixcmd(cmdStr));
        }
        catch(RemoteShellException rse)
        {
            Trace.out("createRemoteExecDir failed on node " + node);
            Trace.out(rse);
            nResult = new NativeResult("0|" + rse.getMessage());
        }

        return nResult;
    }


    /**
     * Starts the daemon process.<p>
     * @param nodeName   node where the daemon to be started
     * @param oracleHome path of oracle home
     * @return a String containing the result of the daemon start command
     */
    public String startDaemon(String nodeName, String oracleHome)
    {
        String runcmd = null;
        String exeLocation = oracleHome + File.separator +
                             "bin" + File.separator + "gsd";
        Trace.out("StartDaemon EXELOCATION IS " + exeLocation);

        if (nodeName.equals("localnode"))
        {
            runcmd = exeLocation;
        }
        else
        {
            try
            {
               runcmd = getRemoteShellCmd(nodeName)
                       + " "
                       + nodeName
                       + " -n "
                       + "/bin/sh" + " " + "-c" + " " + '"'
                       + "ORACLE_HOME="  + oracleHome + " "
                       + "LD_LIBRARY_PATH" + '='  + oracleHome +  "/lib" + " "
                       + exeLocation + '"';
            }
            catch (RemoteShellException rse)
            {
                Trace.out(rse);
                return "0|" + rse.getMessage();
            }
        }

        Trace.out("Inside startDaemon\n");
        String result = rununixcmd(runcmd);
        return result;
    }



    /**
     * Not used on Unix.<p>
     * @return null
     */
    public String initializeClusterThread()
    {
        return null;
    }

    public String initializeClusterWare()
    {
        return null;
    }

    private String createFileName(String nodeName, String fileName)
    {
        if (nodeName.compareTo("localnode") == 0)
            return fileName;
        else
            return nodeName+":"+fileName;

    }

    /**
     * Copies the specified source file to the specified target file using
     * the remote copy command
     * @param node1  node of the source file
     * @param file1  source file
     * @param node2  node of the target file
     * @param file2  target file
     * @return a String containing the status code, "1" for success and
     * "0" for failure
     */
    private String
    remoteCopyFile(String node1, String file1, String node2, String file2)
    {
        Trace.out("Copying files " + node1+file1+ " " + node2+file2);

        // The remote copy command is determined against the non-local node.
        String remoteNode;

        if (node1.compareTo("localnode") == 0)
            remoteNode = node2;
        else
            remoteNode = node1;

        try
        {

            unixcmd = getRemoteCopyCmd(remoteNode) + " -p " +
                      createFileName(node1, file1) +
                      " " + createFileName(node2, file2);
        }
        catch (RemoteCopyException rce)
        {
            Trace.out(rce);
            return "0|" + rce.getMessage();
        }

        Trace.out("UnixSystem: " +unixcmd);
        return rununixcmd(unixcmd);
    }



    /**
     * Copies the specified source file to the specified target file in
     * preserving permissions manner.
     * @param node1  node of the source file
     * @param file1  source file
     * @param node2  node of the target file
     * @param file2  target file
     * @return a String containing the status code, "1" for success and
     * "0" for failure, along with output of the copy command.
     */
    public String
    copyFile(String node1, String file1, String node2, String file2)
    {
        Trace.out("Copy file " + node1+":"+file1+
                          " to " + node2+":"+file2);

        if (node1.equalsIgnoreCase(node2) && file1.equals(file2))
        {
             try {
                  if (pathExists(node1, file1, 0))
                      return "1|making self copy no-op";
                  else {
                      String errMsg = MessageBundle.getMessageBundle("Prkn").
                          getMessage("1025", false, new String[]{file1, node1});
                      return "0|" + errMsg;
                  }
             } catch (RemoteDirException e) {
                  return "0|" + e.getMessage();
             }
        }

        if (node1.compareTo("localnode") == 0 &&
            node2.compareTo("localnode") == 0)
        {
            unixcmd = "/usr/bin/cp -p " + createFileName(node1, file1) +
                       " " + createFileName(node2, file2);
            Trace.out("UnixSystem: " +unixcmd);
            return rununixcmd(unixcmd);
        }
        else
        {
            return remoteCopyFile(node1, file1, node2, file2);
        }
    }



	public int copyFilesByTar(String node, String fileList)
	throws RemoteShellException
	{
        Trace.out("Copying files By Tar " + node+fileList);

		unixcmd = "/usr/bin/cpio -oac  < " + fileList    + " |"        +
                      " " + getRemoteShellCmd(node) + " " + node        +
					  " " + " \"" + "cd" + " " + "/" + ";" + "/usr/bin/cpio -idmuc"+ "\"";


	    Trace.out("UnixSystem: " +unixcmd);

		String cmdarray[] = new String[3];
        cmdarray[0] = "/usr/bin/sh";
        cmdarray[1] = "-c";
        cmdarray[2] = unixcmd;

        RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
        return runtime.runCommand();
	}




    /**
     * Moves the specified file to the specified target file
     * @param node1  node where the mv cmd to be executed
     * @param file1  source file
     * @param file2  target file
     * @return a String containing the status code, "1" for success and
     * "0" for failure, along with output of the mv command.
     */
    public String
    moveFile(String node1, String file1, String file2)
    {
        if (file1.equals(file2))
        {
            try
            {
                if (pathExists(node1, file1, 0))
                    return "1|making self move no-op";
                else
                {
                    String cmdOutput = MessageBundle.getMessageBundle("Prkn").
                        getMessage("1025", false, new String[] {file1,node1});
                    return "0|" + cmdOutput;
                }
            }
            catch( RemoteDirException e )
            {
                return "0|" + e.getMessage();
            }
        }

        if (node1.compareTo("localnode") == 0)
        {
            unixcmd =  "/usr/bin/mv -f " + file1 + " " + file2;
        }
        else
        {
            try
            {
                unixcmd = getRemoteShellCmd(node1) + " " + node1 + " -n "+
                "/usr/bin/mv -f"    +  " " + file1 + " " + file2;

            }
            catch(RemoteShellException rse)
            {
                Trace.out(rse);
                return "0|"+rse.getMessage();
            }
        }
        return rununixcmd(unixcmd);
    }

    /**
     * Links the specified source file to the specified target file
     * @param node1 node where cmd to be executed
     * @param file1 source file
     * @param file2 target file
     * @return a String containing the status code, "1" for success and
     * "0" for failure, along with output of the link command.
     */
    public String
    linkFile(String node1, String file1, String file2)
    {
        if (node1.compareTo("localnode") == 0)
        {
            unixcmd =  "/usr/bin/ln -fs " + file1 + " " + file2;
        }
        else
        {
            try
            {
                unixcmd = getRemoteShellCmd(node1) + " " + node1 + " -n "+
                "/usr/bin/ln -fs"    +  " " + file1 + " " + file2;

            }
            catch(RemoteShellException rse)
            {
                Trace.out(rse);
                return "0|"+rse.getMessage();
            }
        }
        return rununixcmd(unixcmd);
    }


    private String createCommand( String node, String command, String path)
    throws RemoteShellException
    {
        String commandString;
        if (node.compareTo("localnode") == 0)
        {
            commandString =   command + " " + path;
        }
        else
        {
            commandString =   getRemoteShellCmd(node) + " " + node +
                " -n "+ command +" " +  path;
        }

        return commandString;
    }


    /**
     * Removes a specified file
     * @param node node where cmd to be executed
     * @param file file to be removed
     * @return a String containing the status code, "1" for success and
     * "0" for failure, along with output of the command.
     */
    public String removeFile(String node, String file)
    {
        try
        {
            String commandString = createCommand(node,"/usr/bin/rm -f",file);
            return rununixcmd(commandString);
        }
        catch(RemoteShellException rse)
        {
            Trace.out(rse);
            return "0|"+rse.getMessage();
        }
    }


    /**
     * Removes a specified directory
     * @param node  node where cmd to be executed
     * @param dir   directory to be removed
     * @return a String containing the status code, "1" for success and
     * "0" for failure, along with output of the rmdir command.
     */
    public String removeDir(String node, String dir)
    {
        return removeDir(node,dir, true);
    }

    public String removeDir(String node, String dir, boolean dirPathRemove)
    {
        try
        {
            String commandString ;
            // GNU rmdir has no -s; it stops quietly at the first parent that is not empty
            // with --ignore-fail-on-non-empty, which would also pass over dir itself being not
            // empty. So dir is removed alone first and fails as rmdir -p -s does.
            if( dirPathRemove && DeterminePlatform.getOSName().equals("Linux") )
            {
                String retVal = rununixcmd(createCommand(node,"/usr/bin/rmdir",dir));
                String parent = new File(dir).getParent();
                if (!retVal.startsWith("1") || parent == null || parent.equals(File.separator))
                    return retVal;
                return rununixcmd(createCommand(node,"/usr/bin/rmdir -p --ignore-fail-on-non-empty",parent));
            }
            if( dirPathRemove )
                commandString = createCommand(node,"/usr/bin/rmdir -p -s", dir);
            else
                commandString = createCommand(node,"/usr/bin/rmdir",dir);
            Trace.out("command:"+commandString);
            String retVal = rununixcmd(commandString);
            return retVal;
        }
        catch(RemoteShellException rse)
        {
            Trace.out(rse);
            return "0|"+rse.getMessage();
        }
    }

    /**
     * Removes a specified directory recursively
     * @param node   node where cmd to be executed
     * @param dir    directory to be removed
     * @return a String containing the status code, "1" for success and
     * "0" for failure, along with output of the recursive
     *  remove command.
     */
    public String removeDirRecurse(String node, String dir)
    {
        try
        {
            String commandString = createCommand(node,"/usr/bin/rm -rf", dir);
            return rununixcmd(commandString);
        }
        catch(RemoteShellException rse)
        {
            Trace.out(rse);
            return "0|"+rse.getMessage();
        }
    }


    /**
     * Creates a specified directory
     * @param node   node where cmd to be executed
     * @param dir    directory to be created
     * @return a String containing the status code, "1" for success and
     * "0" for failure, along with output of the mkdir command.
     */
    public String
    createDir(String node, String dir)
    {
        try
        {
            String commandString = createCommand(node,"/usr/bin/mkdir -p",dir);
            return rununixcmd(commandString);
        }
        catch(RemoteShellException rse)
        {
            Trace.out(rse);
            return "0|"+rse.getMessage();
        }
    }


    /**
     * Creates a specified directory recursively if necessary
     * @param node  node where cmd to be executed
     * @param dir   directory to be created
     * @return a String containing the status code, "1" for success and
     * "0" for failure, along with output of the recursive directory creation
     * command.
     */
    public String
    createDirRecurse(String node, String dir)
    {
        Trace.out("Running unix command:Recurse");
        return createDir(node,dir);
    }

    public boolean pathExists(String node, String path, int pathType) throws RemoteDirException {

        String flag="";
        String shellCmd="";
        if (node.equalsIgnoreCase("localnode")){
            // Run locally
            File file = new File(path);
            boolean bExists = file.exists();
            switch(pathType){
            case 0:
                return bExists;
            case 1:
                return bExists && file.isDirectory();
            case 2:
                return bExists && file.isFile();
            case 3:
                // Symbolic links are checked through the shell.
                shellCmd = "/usr/bin/sh" ;
                flag = " -h ";

                break;

            case 4:
                return bExists && file.isDirectory() && file.canWrite();
            default:
                    String []args = {String.valueOf(pathType), path};
                    throw new RemoteDirException(
                        s_msgBundle.getMessage("1086", true, args));
                }
        }

        else {
             // Run remotely
            try
            {
                shellCmd = getRemoteShellCmd(node) + " " + node + " -n " +
                                       (( pathType == 0 ) ? "/usr/bin/ksh" : "/usr/bin/sh");
            }
            catch(RemoteShellException rse)
            {
                Trace.out(rse);
                throw new RemoteDirException(rse.getMessage());
            }


            switch(pathType)
            {
                case 0 :
                    flag = " -a ";
                    break;
                case 1:
                    flag = " -d ";
                    break;
                case 2:
                    flag = " -f ";
                    break;
                case 3:
                    flag = " -h ";
                    break;
                case 4:
                    flag = " -d " + path + " -a -w ";
                    break;
                default:
                    String []args = {String.valueOf(pathType), path};
                    throw new RemoteDirException(
                        s_msgBundle.getMessage("1086", true, args));
            }

        }

        unixcmd = shellCmd + " -c " + '"' + "if [ " + flag + path + " ] ; then echo exists; fi" + '"';
        Trace.out("unixcmd="+unixcmd);
        RuntimeExec rt = new RuntimeExec(getCmdArr(unixcmd), null, null);
        int retValue = rt.runCommand();
        Trace.out("pathExists..RuntimeExec returned " + retValue);
        String out[] = rt.getOutput();
        String err[] = rt.getError();
        String erroutString = Utils.getString(out,"") + Utils.getString(err,"");

        if (0 == retValue) {
             Trace.out("erroutString is :" + erroutString);
            return "exists".equals(erroutString) ;
        }
        else {
            throw new RemoteDirException(erroutString);
        }
    }

    /**
     * Checks for remote execution capability on target node
     * @param node node on which remote capability to be checked
     * @return a String containing the status code, "1" for success and
     * "0" for failure, along with output of the remote execution check
     * command.
     */
    public String isNodeAccessible(String node)
    throws RemoteShellException
    {
        Trace.out("Checking accessibility of node: " + node);
        RuntimeExec runtime;
        int retVal;
        String[] cmdOutput;
        String[] cmdError;

        unixcmd = getRemoteShellCmd(node) + " " + node + " -n "+ "/usr/bin/true";

        Trace.out("isNodeAccessible:: Running Unix command: " + unixcmd);
        runtime = new RuntimeExec(getCmdArr(unixcmd), null, null);
        retVal = runtime.runCommand();

        cmdOutput = runtime.getOutput();
        cmdError = runtime.getError();

        if (retVal == 0 && (cmdOutput.length > 0 || cmdError.length > 0))
            retVal = 1;

        StringBuffer retStringBuffer = new StringBuffer();
        if (retVal == 0)
            retStringBuffer.append("1|");
        else
            retStringBuffer.append("0|");

        for( int i = 0; i < cmdOutput.length; i++ )
            retStringBuffer.append(cmdOutput[i]);

        for( int i = 0; i < cmdError.length; i++ )
            retStringBuffer.append(cmdError[i]);

        return retStringBuffer.toString();
    }

	/**
     * Gets the Free Space in KB on the partition where given path is located
     * and on the specified remote system
	 * @param node node where the command to be executed
	 * @param path path on  specified node where free space is to be calculated
	 * @return a String containing the status code, "1" for success and
     * "0" for failure, along with output of the Free Space  Command
	 * command.
	 */
	public String getFreeSpace(String node,String path)
	throws RemoteShellException
	{
        RuntimeExec runtime;
        int retVal;
		String cmdOutput[] = null;
		String cmdError[] = null;
		Trace.out("Getting Free Space for : " + path + "on :"+node);

        String unixcmd;
        if (node.compareTo("localnode") == 0)
            unixcmd= "/usr/bin/df -k " + path;
        else
        {
            unixcmd = getRemoteShellCmd(node) + " " + node + " -n "+
                      "/usr/bin/df -k" + " " + path;
        }

        Trace.out("Running Unix command: " + unixcmd);
        runtime = new RuntimeExec(getCmdArr(unixcmd),null, null);
        retVal = runtime.runCommand();

        cmdOutput = runtime.getOutput();
        cmdError = runtime.getError();


        if (retVal == 0 && (cmdError != null && cmdError.length != 0 || cmdOutput != null) &&
            cmdOutput.length < 2)
            retVal = 1;


        StringBuffer retStringBuffer = new StringBuffer();
        if (retVal == 0)
        {
             StringBuffer outputBuffer =  new StringBuffer();


             for( int i = 1; i < cmdOutput.length; i++ ) 
             {
                 outputBuffer.append(cmdOutput[i]);
                 outputBuffer.append(" ");
            }

            // The available space is the 3rd token of the df output on AIX
            // and the 4th token elsewhere.
            int col;
            if ( DeterminePlatform.getOSName().equals("AIX") )
            {
		col = 3; 
            }
            else
            {
		col = 4; 
            }
            retStringBuffer.append("1|");
            // Parse the df results to display available KB of free space
 
            StringTokenizer st = new StringTokenizer(outputBuffer.toString());
            for (int i = 1; i < col; i++)
            {
		st.nextToken();
            }
            retStringBuffer.append( (String)st.nextToken() );
        }
        else
        {
            retStringBuffer.append("0|");
        }

        if (retVal  == 1 && cmdError != null)
        {
            for( int i = 0; i < cmdError.length; i++ )
                {
                    retStringBuffer.append(cmdError[i]);
                }
        }
        return retStringBuffer.toString();
	}



	/**
     * Removes all listed files on a given node
	 * @param nodeName Name of the node where files are to be deleted
	 * @param removeListFile Name of the file containing list of files to be
     *        deleted
	 * @return true if files are deleted successfully
	 * @throws RemoteShellException and RemoveListedFilesException
     */
    public boolean removeListedFilesFromNode(String nodeName,
                                             String removeListFile)
        throws RemoteShellException, RemoveListedFilesException
    {
        RuntimeExec runtime;
        int retVal;
		String cmdOutput[] = null;
		String cmdError[] = null;
		final String CMD_SEP = " ";

        Trace.out("Removing files listed in '" + removeListFile +
                  "' from node: " + nodeName);

        unixcmd = 
	    "/bin/sort -u " + removeListFile + CMD_SEP + "|" + CMD_SEP +
	    getRemoteShellCmd(nodeName) + CMD_SEP + nodeName + CMD_SEP +
	    " \"(xargs" + CMD_SEP + "/usr/bin/rm -f" + CMD_SEP +" )\" ";
                  
	    	
	    String cmdarray[] = new String[3];
		cmdarray[0] = "/usr/bin/sh";
		cmdarray[1] = "-c";
		cmdarray[2] = unixcmd;
       
		runtime = new RuntimeExec(cmdarray, null, null);

        retVal = runtime.runCommand();

        cmdOutput = runtime.getOutput();
        cmdError = runtime.getError();

        if (retVal == 0 && ((cmdError != null && cmdError.length != 0) ||
			(cmdOutput != null && cmdOutput.length != 0)))
        {
            retVal = 1;
        }

        if (retVal == 0)
			return true;
        else
        {
            Object [] msgArgs = { removeListFile, nodeName };
            throw new RemoveListedFilesException("1037", msgArgs, cmdError);
        }

				
	}



	/**
     * Creates all listed directories on a given node
	 * @param nodeName Name of the node where files are to be created
	 * @param createListFile Name of the file containing list of files to be
     *        created
	 * @return true if directories are created successfully
	 * @throws RemoteShellException and CreateListedDirsException
     */
	public boolean createListedDirsOnNode(String nodeName,
										  String createListFile)
		throws RemoteShellException, CreateListedDirsException
	{
        RuntimeExec runtime;
        int retVal;
		String cmdOutput[] = null;
		String cmdError[] = null;
		final String CMD_SEP = " ";

        Trace.out("Creating directories listed in '" + createListFile +
                  "' on node: " + nodeName);

        unixcmd = 
	    "/bin/sort -u " + createListFile + CMD_SEP + "|" + CMD_SEP +
	    getRemoteShellCmd(nodeName) + CMD_SEP + nodeName + CMD_SEP +
	    " \"(xargs" + CMD_SEP + "/usr/bin/mkdir -p" + CMD_SEP + " )\" ";
        
   
		String cmdarray[] = new String[3];
		cmdarray[0] = "/usr/bin/sh";
		cmdarray[1] = "-c";
		cmdarray[2] = unixcmd;

        runtime = new RuntimeExec(cmdarray, null, null);
        retVal = runtime.runCommand();

        cmdOutput = runtime.getOutput();
        cmdError = runtime.getError();

        if (retVal == 0 && ((cmdError != null && cmdError.length != 0) ||
			(cmdOutput != null && cmdOutput.length != 0)))
        {
            retVal = 1;
        }

        if (retVal == 0)
			return true;
        else
        {
            Object [] msgArgs = { createListFile, nodeName };
            throw new CreateListedDirsException("1039", msgArgs, cmdError);
        }
	}



	/**
     * Copies all listed files to a given node
	 * @param nodeName Name of the node where files are to be copied
	 * @param copyListFile Name of the file containing list of files to be
     *        copied
	 * @return true if files are copied successfully
	 * @throws RemoteShellException and CopyListedFilesException
     */
	public boolean copyListedFilesToNode(String nodeName, String copyListFile)
		throws RemoteShellException, CopyListedFilesException
	{
        RuntimeExec runtime;
        int retVal;
		String cmdOutput[] = null;
		String cmdError[] = null;

        Trace.out("Copying files listed in '" + copyListFile +
                  "' to node: " + nodeName);

        // GNU cpio prints the block count on stderr unless --quiet; the Linux check below
        // takes any output as an error.
        String quiet = DeterminePlatform.getOSName().equals("Linux") ? " --quiet" : "";
        unixcmd = " /usr/bin/cpio -oac" + quiet + " < " + copyListFile    + "|" +
				  " " + getRemoteShellCmd(nodeName) + " " + nodeName + " " +
				  "/usr/bin/cpio -idmuc" + quiet + " ";
        
		String cmdarray[] = new String[3];
		cmdarray[0] = "/usr/bin/sh";
		cmdarray[1] = "-c";
		cmdarray[2] = unixcmd;
				
        runtime = new RuntimeExec(cmdarray, null, null);
        retVal = runtime.runCommand();

        cmdOutput = runtime.getOutput();
        cmdError = runtime.getError();

        if (retVal == 0)
        {
          if (DeterminePlatform.getOSName().equals("Linux"))
          {
              Trace.out( "Using Tar");
              // If the op returns any output or error lines fail the op
              if ( (cmdOutput != null && cmdOutput.length != 0 || 
			        cmdError != null && cmdError.length != 0) )
              {
                  retVal = 1;
              }
              else
                retVal = 0;
           } 
           else
           {

              // If the op returns output or the error is a non standard one 
              // fail the op. This behaviour is specific to the version of cpio

              if (cmdOutput != null && cmdOutput.length != 0 ||
                  cmdError != null && cmdError.length != 2 )
              {
                  retVal = 1;
              }
              else
              {

                  for( int i = 0; i < 2; i++ ) 
                  {
                      if ( cmdError != null  && cmdError[i] != null)
                      {
                          StringTokenizer st = new StringTokenizer(cmdError[i]);
                          if ( st.hasMoreTokens())
                              st.nextToken();
                          if ( st.hasMoreTokens() && !(st.nextToken()).equals("blocks"))
                          {
                              retVal = 1;
                              break;
                          }
                      }
                  }

              }
           }
        }

        if (retVal == 0)
			return true;
        else
        {
            Object [] msgArgs = { copyListFile, nodeName };
            throw new CopyListedFilesException("1038", msgArgs, cmdError);
        }
    }

    /**
     * Services are not supported on Unix; always reports failure.
     * @param serviceName   service to be started
     * @param nodeName      node where service to be started
     * @return a String with status code "0" and an explanatory message
     */
    public String startService(String serviceName, String nodeName)
    {
               return "0|Starting Services has no meaning on Unix";
    }

    /**
     * Services are not supported on Unix; an unsupported-operation
     * error is set in the result.
     * @param serviceName   service to be checked
     * @param nodeName      node where service status to be checked
     * @param result        NativeResult used to return information from
     *                      check
     * @return false
     */
    public boolean checkService(String serviceName,
                                String nodeName, NativeResult result)
    {
        String [] args = new String[2];
        args[0] = "checkService";
        args[1] = DeterminePlatform.getOSName();

        NativeException ne = new NativeException("1012", args);
        result.setStatus(false);
        result.setOSString(ne.getMessage());
        result.setException(ne);

        return false;
    }
    /**
     * Services are not supported on Unix; always reports failure.
     * @param serviceName   service to be stopped
     * @param nodeName      node where service to be stopped
     * @return a String with status code "0" and an explanatory message
     */
    public String stopService(String serviceName, String nodeName)
    {
        return "0|Stopping Services has no meaning on Unix";
   }
    /**
     * Services are not supported on Unix; always reports failure.
     * @param serviceName   service to be deleted
     * @param nodeName      node where service to be deleted
     * @return a String with status code "0" and an explanatory message
     */
    public String deleteService(String serviceName, String nodeName)
    {
        return "0|Deleting Services has no meaning on Unix";
    }
    /**
     * Services are not supported on Unix; always reports failure.
     * @param  serviceName   service to be created
     * @param  exeLocation   location of the exe of the service
     * @param  mode          mode in which the service to be started
     * @param  nodeName      node where service to be created
     * @return a String with status code "0" and an explanatory message
     */
    public String createService(String serviceName, String exeLocation,
                                int mode,String nodeName)
    {
        return "0|Creating Services has no meaning on Unix";
    }
    /**
     * Services are not supported on Unix; always reports failure.
     * @param  serviceName   service name
     * @param  dependency    dependency list
     * @param  nodeName      node name
     * @return a String with status code "0" and an explanatory message
     */
    public String createServiceDep(String serviceName, String[] dependency,
				   String nodeName)
    {
        return "0|Creating Service Dependency has no meaning on Unix";
    }
    /**
     * Services are not supported on Unix; always reports failure.
     * @param  serviceName   service name
     * @param  dependency    dependency list to be removed
     * @param  nodeName      node name
     * @return a String with status code "0" and an explanatory message
     */
    public String removeServiceDep(String serviceName, String[] dependency,
                                   String nodeName) throws NativeException
    {
        return "0|Removing Service Dependency has no meaning on Unix";
    }

    /**
     * Registry operations have no meaning on Unix; the result is set to
     * success with an explanatory message.
     *
     * @param nodeName Name of the target node
     * @param key Name of the key
     * @param mode unused
     * @param result NativeResult to set the results in
     */
    public void regCreateKey(String nodeName, String key, String mode,
                             NativeResult result)
    {
        result.setStatus(true);
        result.setResultString(new String[]
                              {"Registry Operations has no meaning on Unix"});
    }

    /**
     * Registry operations have no meaning on Unix; the result is set to
     * success with an explanatory message.
     *
     * @param nodeName Name of the target node
     * @param key Name of the key
     * @param rootKey unused
     * @param result NativeResult to set the results in
     */
    public void regDeleteKey(String nodeName, String key, String rootKey,
                             NativeResult result)
    {
        result.setStatus(true);
        result.setResultString(new String[]
                              {"Registry Operations has no meaning on Unix"});
    }

    /**
     * Registry operations have no meaning on Unix; the result is set to
     * success with an explanatory message.
     *
     * @param nodeName Name of the target node
     * @param key Name of the key
     * @param name Name of the value
     * @param data Data for the value
     * @param result NativeResult to set the results in
     */
    public void regSetValue(String nodeName, String key, String name,
                            RegistryKeyData data, NativeResult result)
    {
        result.setStatus(true);
        result.setResultString(new String[]
                              {"Registry Operations has no meaning on Unix"});
    }

    /**
     * Registry operations have no meaning on Unix; the result is set to
     * success with an explanatory message.
     *
     * @param nodeName Name of the target node
     * @param key Name of the key
     * @param name Name of the value
     * @param result NativeResult to set the results in
     */
    public void regDeleteValue(String nodeName, String key, String name,
                               NativeResult result)
    {
        result.setStatus(true);
        result.setResultString(new String[]
                              {"Registry Operations has no meaning on Unix"});
    }

    /**
     * Registry operations have no meaning on Unix; the result is set to
     * success with an explanatory message.
     *
     * @param nodeName Name of the target node
     * @param key Name of the key
     * @param name Name of the value
     * @param regReturnData unused
     * @param result NativeResult to set the results in
     */
    public void regGetData(String nodeName, String key, String name,
                           RegistryKeyData regReturnData, NativeResult result)
    {
        result.setStatus(true);
        result.setResultString(new String[]
                              {"Registry Operations has no meaning on Unix"});
    }

    /**
     * Not supported on Unix; an unsupported-operation error is set in
     * the result.
     *
     * @param nodeName Name of the target node
     * @param key Name of the key
     * @param regKeyData unused
     * @param result NativeResult to set the results in
     */
    public void regGetSubKey(String nodeName, String key,
                             RegistryKeyData regKeyData, NativeResult result)
    {
        String [] args = new String[2];
        args[0] = "regGetSubKey";
        args[1] = DeterminePlatform.getOSName();

        NativeException ne = new NativeException("1012", args);
        result.setStatus(false);
        result.setOSString(ne.getMessage());
        result.setException(ne);
    }

    /**
     * Registry operations have no meaning on Unix; the result is set to
     * success with an explanatory message.
     *
     * @param nodeName Name of the target node
     * @param key Name of the key to check
     * @param result NativeResult to set the results in
     * @return true
     */
    public boolean regKeyExists(String nodeName, String key,
                                NativeResult result)
    {
        result.setStatus(true);
        result.setResultString(new String[]
                              {"Registry Operations has no meaning on Unix"});
        return true;
    }


    /**
     * Restarts a Listener on a specified node by stopping and then
     * starting it in the background
     * @param nodeName      node where the listener is to be started
     * @param listenerName  name of the listener to be started
     * @param oracleHome    Oracle Home path
     * @return null
     */

    public String startListener(String nodeName,String listenerName,
								String oracleHome,String oracleHomeName)
    {
        String exeLocation = oracleHome + File.separator +
                             "bin" + File.separator + "lsnrctl";

		try
		{
			unixcmd = getRemoteShellCmd(nodeName) +
			" "+nodeName+" -n ";
		}
		catch(RemoteShellException rse)
		{
			Trace.out(rse);
			return "0|"+rse.getMessage();
		}

		String runcmd = unixcmd + " " + " "
                     + "/bin/sh" + " " + "-c" + " " + '"'
                     + "ORACLE_HOME="+ oracleHome + " "
                     + exeLocation + " "
					 +"stop" +" "+ listenerName + " "
					 + " > /dev/null < /dev/null 2>&1"
                     + '"'+" & ";

       Trace.out("EXELOCATION IS " + exeLocation);

       Trace.out("Inside startListener\n");
       String result = rununixcmd(runcmd);

       runcmd = unixcmd + " " + " "
                     + "/bin/sh" + " " + "-c" + " " + '"'
                     + "ORACLE_HOME="+ oracleHome + " "
                     + exeLocation + " "
					 +"start" +" "+ listenerName
					 + " > /dev/null < /dev/null 2>&1"
                     + '"'+" & ";

	   result = rununixcmd(runcmd);
	   Trace.out("UnixSystem.startListener: The result obtained is"+result);
       return null;
    }

	/**
     * Determines whether the specified path is shared between nodes:
	 * creates a file on the path and checks if the file is visible
     * through the remote systems. The file is removed afterwards.
	 * @param pathName Absolute path of the file in the specified node
	 * @param nodeList Array of strings containing nodenames. This array
	 * should atleast have 2 elements.
	 * @param localNode Name of the local node. This parameter should be same
	 * as one of the elements in nodeList array.
	 * @return NativeResult whose boolean result is true if the path is shared;
	 * otherwise false, with the node name of the first failing node
	 * @exception SharedDeviceException Failed to create or write to file
     * @throws InvalidNodeListException
     */

	public NativeResult isSharedPath(String pathName, String nodeList[],
									 String localNode)
		throws  SharedDeviceException, InvalidNodeListException
	{
		if (nodeList.length < 2)
		{
			StringBuffer sb = new StringBuffer();

			for (int inx=0; inx<nodeList.length; inx++)
			{
				if (inx > 0)
					sb.append("," + nodeList[inx]);
				else
					sb.append(nodeList[inx]);
			}

			String args[] = {sb.toString(), String.valueOf(nodeList.length),
							 String.valueOf(2)}	;
			Trace.out("UnixSystem.isShared: nodeList length is less than 2");
			throw new InvalidNodeListException("Prkc", "1063", args);
		}

		String localNodeList[] = new String[nodeList.length];
		for ( int i=0; i<nodeList.length; i++ ) {
			if ( nodeList[i].equals(localNode) )
				localNodeList[i] = "localnode";
			else
				localNodeList[i] = nodeList[i];
		}

		File dirPath = new File(pathName);

		// walk up the directory hierarchy to the first existing path
		while ( !dirPath.exists() )
		{
                  	 if ( dirPath.getParentFile() != null ) {
				dirPath = dirPath.getParentFile();
                         }
		}

		// In case the existing path is a file, use its parent directory.
		if ( !dirPath.isDirectory() && dirPath.getParentFile() != null )
			dirPath = dirPath.getParentFile();

		Trace.out("dirPath=" + dirPath.getPath());

		String tempFile = new File(getUniqueFilePath(dirPath.getPath(),
							 "CFSFileName")).getName(); 
		Trace.out("UnixSystem.isShared: pathName=" + pathName+ " tempFile="+tempFile);

		File newTempFile = new File(dirPath, tempFile );
		String dirPathName = newTempFile.getPath();
		Trace.out("UnixSystem.isShared: dirPathName is " + dirPathName);

		for ( int i = 0; i < localNodeList.length; i++ )
		{
		      Trace.out("UnixSystem.isShared: removing file "
			          + dirPathName + "on  " + nodeList[i]);
		      removeFile(localNodeList[i], dirPathName);
		}

		Trace.out("UnixSystem.isShared: creating file " + dirPathName);
		FileOutputStream fos = null;

		try
		{
			fos = new FileOutputStream(newTempFile);
			fos.write("This is CFS test file content".getBytes());
			fos.flush();
		}
		catch (  FileNotFoundException e )
		{
			Trace.out("Failed to create the test CFS file at " + dirPathName);

			if (newTempFile.exists())
				newTempFile.delete();

			Object[] args = { dirPathName };
			throw new SharedDeviceException( s_msgBundle.getMessage("1025", true, args) );
		}
		catch ( IOException e )
		{
			Trace.out("Failed to write to the test CFS file " + dirPathName);

			if ( newTempFile.exists() )
				newTempFile.delete();

			Object[] args = {dirPathName};
			throw new SharedDeviceException( s_msgBundle.getMessage("1026", true, args) );
		}
		finally
		{
			try {
				if( fos != null )
					fos.close();
			}catch( IOException e ) {
			}
		}

		boolean sharedStatus = true;
		NativeResult nativeResult = new NativeResult();

		try {
				for ( int i = 0; i < localNodeList.length; i++ )
				{
					if ( localNodeList[i].compareTo("localnode") != 0 )
					{
						sharedStatus = testCFSFile(localNodeList[i],newTempFile);
						if ( !sharedStatus )
						{
							nativeResult.setStatus(sharedStatus);
							nativeResult.setBooleanResult(sharedStatus);
							nativeResult.setNodeName(nodeList[i]);

							return nativeResult;
						}
					}
				}

		} 
		finally
		{
			newTempFile.delete();
		}

		Trace.out("UnixSystem.isShared: sharedStatus is " + sharedStatus);
		nativeResult.setStatus(sharedStatus);
		nativeResult.setBooleanResult(sharedStatus);

        return nativeResult;
	}


	private boolean testCFSFile(String nodeName, File filePath)
	throws SharedDeviceException
	{
		boolean status=true;

		try
		{

			unixcmd = getRemoteShellCmd(nodeName) + " " + nodeName + " -n ";
		}
		catch(RemoteShellException rse)
		{
			Trace.out("Got exception " + rse + "in getRemoteShellCmd");
			throw new SharedDeviceException(rse.getMessage());
		}

		unixcmd += "/usr/bin/sh -c \"/bin/ls " + filePath.getParentFile().getAbsolutePath() +
				   " > /dev/null 2>&1  && " +
				   "/usr/bin/cat" + " " + filePath.getAbsolutePath() + '"';

		Trace.out("The unix command is " + unixcmd);
		RuntimeExec rt = new RuntimeExec(getCmdArr(unixcmd), null, null);
        rt.runCommand();
        String output[] = rt.getOutput();

        if ( output.length > 0 )
		{
			status = "This is CFS test file content".equals(output[0]);
		}
		else
		{
			Trace.out("Command output is empty");
			Trace.out("ERROR: " + Utils.getString(rt.getError(),"")+" from node "+nodeName);
			status = false;
		}

		return status;
    }


 /**
     * Validates a raw device by performing sanity checks.
     * @param devName the device name that is to be validated.
     * @throws NativeException
     * @return NativeResult the result of this operation.
     */

  public NativeResult  validateRawDevice(String devName)
                  throws  NativeException
    {

        if (!isLibraryLoaded())
        {
            loadSRVMNativeLibrary();
        }

        NativeResult nativeResult = new NativeResult();
        UnixNative.validateRawDevice(devName,  nativeResult);
        return nativeResult;
    }

    /**
     * Returns the path of the init parameter file for Unix.
     * @param    oh An Oracle Home path
     * @param   instName Instance Name
     */

    public String getPfileName(String oh, String instName)
    {
        return (oh + Constants.FILE_SEPARATOR + "dbs" + Constants.FILE_SEPARATOR + "init" + instName + ".ora");
    }

     private boolean checkSingleQuotes(String arg)
    {
        if ((arg != null) && (arg.indexOf("'") != -1))
        {
            return true;
        }

        return false;
    }


    /**
     * Executes the command line specified on the specified node.
     * @param cmd program executable and options to be run
     * @param args values corresponding to the options to be passed in as
     *             command arguments (array can be null)
     * @param env environment variables to set during execution (array can be null)
     * @param node node name on which the command line should run
     * @return String containing the output and error
     * (status value is returned on first line of the string)
     */
    public String
    runCmd(String cmd, String [] args, String [] env,
           String node)
    {
        if (node.compareTo("localnode") == 0)
        {
            String [] cmdArr = getCmdArr(cmd);
            if (args != null && args.length > 0)
            {
		Vector cmdVec = new Vector(cmdArr.length + args.length);
		for (int i = 0; i < cmdArr.length; i++)
		    cmdVec.addElement(cmdArr[i]);
		for (int i = 0; i < args.length; i++)
		    cmdVec.addElement(args[i]);
		Trace.out("cmdVec = " + cmdVec.toString());
		cmdArr = new String[cmdVec.size()];
		cmdVec.copyInto(cmdArr);
	    }

            return NativeSystem.rununixcmd(cmdArr, env);
        }

        try
        {
            unixcmd = getRemoteShellCmd(node) + " " + node +  " -n ";
        }
        catch (RemoteShellException rse)
        {
            Trace.out(rse);
            return "0|" + rse.getMessage();
        }

        boolean singleQuoteExists = (checkSingleQuotes(cmd) ||
                                     checkSingleQuotes(Utils.getString(env, " ")) ||
                                     checkSingleQuotes(Utils.getString(args, " ")));
        if (singleQuoteExists == true)
        {
            unixcmd += "/usr/bin/sh -c \"";
        }
        else
        {
            unixcmd += "/usr/bin/sh -c \'";
        }

        if (env != null)
        {
            for (int i = 0; i < env.length; i++)
            {
                unixcmd += env[i] + " ";
            }
        }

        unixcmd += cmd;

        if (args != null)
        {
            for (int i = 0; i < args.length; i++)
            {
                unixcmd += " " + args[i] + " ";
            }
        }

        if (singleQuoteExists == true)
        {
            unixcmd += '"';
        }
        else
        {
            unixcmd += "'";
        }

        Trace.out("unixcmd=" + unixcmd);

        return NativeSystem.rununixcmd(unixcmd);
    }




    public String getRemoteShellCmd()
        throws RemoteShellException
    {
        if (m_remoteShellCmd == null)
        {
            throw new RemoteShellException(
                s_msgBundle.getMessage("1040", true));
        }

        return m_remoteShellCmd;
    }

    public String getRemoteCopyCmd()
        throws RemoteCopyException
    {
        if (m_remoteCopyCmd == null)
        {
            throw new RemoteCopyException(
                s_msgBundle.getMessage("1041", true));
        }

        return m_remoteCopyCmd;
    }




    private String
    getRemoteShellCmd(String node)
        throws RemoteShellException
    {
        synchronized (UnixSystem.class)
        {
            if (m_remoteShellCmd == null)
            { // check if the remote execution setup works.
                checkRemoteExecutionSetup(node);
            }
        }

        return m_remoteShellCmd;
    }


    private String
    getRemoteCopyCmd(String node)
        throws RemoteCopyException
    {
        try
        {
            synchronized (UnixSystem.class)
            {
                if ( m_remoteCopyCmd == null)
                { // check if the remote execution setup works.
                    checkRemoteExecutionSetup(node);
                }

            } // end synchronized
        }
        catch (RemoteShellException rse)
        {
            throw new RemoteCopyException(rse.getMessage());
        }

        return m_remoteCopyCmd;
    }


    /**
     * Check if the full path command names of two strings represent
     * the same executable
     *
     * @param str1 Full path command name (or just name)
     * @param str2 Full path command name (or just name)
     * @return True if the trailing command name parts are the same
     */
    private boolean isSameCommandName(String str1, String str2)
    {
        String [] str = {str1, str2};
        String [] cmd = new String[2];

        // For each command name get the trailing comand name without full path.
        for (int i=0; i<str.length; i++) {
            if (str[i] == null || str[i].equals(""))
                return false;

            String cmdLine = str[i].trim();

            // Hack: reject command lines containing white spaces.
            StringTokenizer st = new StringTokenizer(cmdLine);
            if (st.countTokens() > 1)
                return false;

            // Trim the path's trailing command name starting from the lastIndexOf('/')
            int inx = cmdLine.lastIndexOf('/');
            if (inx == -1)
                cmd[i] = cmdLine;
            else
                cmd[i] = cmdLine.substring(inx+1);
        }

        return cmd[0].equals(cmd[1]);
    }

    /**
     * Checks whether remote execution can be done via rsh/ssh and
     *  rcp/scp
     */
    private void checkRemoteExecutionSetup(String node)
        throws RemoteShellException
    {
        // Remote shell and copy commands may be requested through system properties.
        String userRequestedShellCmd;
        String userRequestedCopyCmd;

        if ((userRequestedShellCmd =
             System.getProperty("oracle.srvm.remoteshell")) != null)
        {

            if (isSameCommandName(userRequestedShellCmd, "/usr/local/bin/ssh") ||
                        isSameCommandName(userRequestedShellCmd, "/usr/bin/rsh") ) {
                m_remoteShellCmd = userRequestedShellCmd;
                Trace.out("Client requested for a valid remote shell: " +
                                    m_remoteShellCmd);
            } else {
                Object [] args = {userRequestedShellCmd};
                throw new RemoteShellException(
                    s_msgBundle.getMessage("1042", true, args));
            }
        }
        if ((userRequestedCopyCmd =
             System.getProperty("oracle.srvm.remotecp")) != null)
        {

            if (isSameCommandName(userRequestedCopyCmd, "/usr/local/bin/scp") ||
                        isSameCommandName(userRequestedCopyCmd, "/usr/bin/rcp") )
            {
                m_remoteCopyCmd = userRequestedCopyCmd;
                Trace.out("Client requested for a valid remote copy command: " +
                                    m_remoteCopyCmd);
            }
            else
            {
                Object []args = {userRequestedCopyCmd};
                throw new RemoteShellException(
                    s_msgBundle.getMessage("1043", true, args));
            }
        }

        // If user requsted both remotecp and remote shell are
        // specified, use them.
        if (m_remoteShellCmd != null && m_remoteCopyCmd != null)
        {
            if (isSameCommandName(m_remoteShellCmd, "/usr/local/bin/ssh"))
            {
                m_remoteShellCmd += " -o FallBackToRsh=no  -o PasswordAuthentication=no  -o StrictHostKeyChecking=yes  -o NumberOfPasswordPrompts=0 ";
            }
            Trace.out("Using Remote Shell Command: '"
                        + m_remoteShellCmd + "'");
            Trace.out("Using Remote Copy Command: '" +
                                m_remoteCopyCmd + "'");
            return;
        }
        // If user has requsted only a remote shell, use the
        // corresponding remote copy.
        else if (m_remoteShellCmd != null)
        {
                if (isSameCommandName(m_remoteShellCmd, "/usr/local/bin/ssh")) {
                    m_remoteShellCmd += " -o FallBackToRsh=no  -o PasswordAuthentication=no  -o StrictHostKeyChecking=yes  -o NumberOfPasswordPrompts=0 ";
                    m_remoteCopyCmd = "/usr/local/bin/scp";
                } else {
                    m_remoteCopyCmd = "/usr/bin/rcp";
                }
        }
        else if (m_remoteCopyCmd != null)
        {
            if (isSameCommandName(m_remoteCopyCmd, "/usr/local/bin/scp")) {
                m_remoteShellCmd = "/usr/local/bin/ssh -o FallBackToRsh=no  -o PasswordAuthentication=no  -o StrictHostKeyChecking=yes  -o NumberOfPasswordPrompts=0 ";
            } else {
                m_remoteShellCmd = "/usr/bin/rsh";
            }
        }
        else
        {
            String cmdError[] = null;
            int retVal = 0;

            boolean sshExists = (new File("/usr/local/bin/ssh")).exists();
            if (sshExists)
            { // Check if ssh is working.
                unixcmd = "/usr/local/bin/ssh -o FallBackToRsh=no  -o PasswordAuthentication=no  -o StrictHostKeyChecking=yes  -o NumberOfPasswordPrompts=0 " + node + " "
                                        + "/usr/bin/true";
                Trace.out("checkRemoteExecutionSetup:: Checking user equivalence using Secured Shell '"+
                              "/usr/local/bin/ssh"+ "'");
                Trace.out("checkRemoteExecutionSetup:: Running Unix command: "
                            + unixcmd);

                RuntimeExec runtime = new RuntimeExec(getCmdArr(unixcmd), null, null);
                retVal = runtime.runCommand();

                cmdError = runtime.getError();
            }
            if (sshExists && retVal == 0 && (cmdError == null || cmdError.length == 0))
            { // ok ssh works fine.
                m_remoteShellCmd = "/usr/local/bin/ssh -o FallBackToRsh=no  -o PasswordAuthentication=no  -o StrictHostKeyChecking=yes  -o NumberOfPasswordPrompts=0 ";
                m_remoteCopyCmd = "/usr/local/bin/scp";
        }
            else
            { // Lets see if rsh works.
                Trace.out("checkRemoteExecutionSetup:: Error checking user equivalence using Secured Shell '"+
                            "/usr/local/bin/ssh"+ "'");
                boolean rshExists = (new File("/usr/bin/rsh")).exists();
                if (rshExists) {
            unixcmd = "/usr/bin/rsh" + " " + node + " "
                                            + "/usr/bin/true";
                    Trace.out("checkRemoteExecutionSetup:: Checking user equivalence using Remote Shell '"+
                                     "/usr/bin/rsh"+"'");
            Trace.out("checkRemoteExecutionSetup:: Running Unix command: "
                                                + unixcmd);

                    RuntimeExec runtime = new RuntimeExec(getCmdArr(unixcmd), null, null);
                    retVal = runtime.runCommand();

                    cmdError = runtime.getError();
                }

                if ((sshExists || rshExists) && retVal == 0 && (cmdError == null || cmdError.length == 0)) {
                    m_remoteShellCmd = "/usr/bin/rsh";
                    m_remoteCopyCmd = "/usr/bin/rcp";
                } else {
                    Object[] args = {node, "/usr/local/bin/ssh", "/usr/bin/rsh"};
                    StringBuffer errMsgBuffer = new StringBuffer();
                    errMsgBuffer.append(s_msgBundle.getMessage("1044", true, args));

                    // Give the reasons for the error.
                    if (!sshExists) {
                        String cmdOutput = MessageBundle.getMessageBundle("Prkn").
                            getMessage("1025", false, new String[]{"/usr/local/bin/ssh", node});
                        errMsgBuffer.append("\n"+  cmdOutput);
                    }

                    if (!rshExists) {
                        String cmdOutput = MessageBundle.getMessageBundle("Prkn").
                                getMessage("1025", false, new String[]{"/usr/bin/rsh", node});
                        errMsgBuffer.append("\n" + cmdOutput);
                    }

                    if (cmdError != null) {
                        errMsgBuffer.append("\n");
                        for (int i = 0; i < cmdError.length; i++) {
                            errMsgBuffer.append(cmdError[i]);
                        }
                    }

                    throw new RemoteShellException(errMsgBuffer.toString());
    }
                    }
        }
        Trace.out("Using Remote Shell Command: '"
                    + m_remoteShellCmd + "'");
        Trace.out("Using Remote Copy Command: '"
                    + m_remoteCopyCmd + "'");
    }




    /**********  null implementation of win32 methods ******/


    /**
     * sub classes will override this method and return their
     * correspondent exe name.
     */
    public String getExeName(String exe)
    {
        return exe;
    }

    /**
     * sub classes will override this method and return their
     * correspondent script file name under bin directory.
     */
    public  String getScriptFileName(String scriptFile)
    {
        return scriptFile;
    }

    /**
     * Returns the name of the configuration file location used by CRS
     */
    public String getConfigLocation(Version version)
    {
        // Obtain the appropriate configuration location depending on the version.
        return !Version.isPre10i(version) ?
        	"/var/opt/oracle" + FILE_SEPARATOR + "ocr.loc" :
        	System.getProperty("srvm.srvconfig.loc", "/var/opt/oracle" + FILE_SEPARATOR + "srvConfig.loc");
    }

    /**
     * Returns the local_only setting of the cluster configuration
     * 
     * @param    node                               Name of the node on which the check to be done
     * @param    version                            The version of the cluster configuration
     * @return   the value of local_only (false if not set), or null if the
     *           configuration file does not exist
     * @throws   NativeException                    Signals special error conditions
     */
    public Boolean getCSSConfigType(String node, Version version)
        throws NativeException
    {
        
        String fileName = getConfigLocation(version);
        File configFile = new File(fileName);

        if( !node.equalsIgnoreCase("localnode") )
        {
            String tmpFile = getUniqueFilePath(
                System.getProperty("java.io.tmpdir"), configFile.getName());
            try
            {
                // copy the config file from remote to local
                if( this.pathExists(node, fileName, 2) )
                {
                    String result = remoteCopyFile(node, fileName, "localnode", tmpFile);
                    Trace.out("remote copy file result=" + result);
                }
            }
            catch (RemoteDirException e)
            {
                throw new NativeException(e.getMessage(), e);
            }

            configFile = new File(tmpFile);
        }

        Trace.out("configFile=" + configFile.getAbsolutePath());

        Boolean b = null;
		  
        if( !configFile.exists() )
	        b = null;
        else
        {
	        try
	        {
	            String propertyValue =
	                Utils.getPropertyValue(configFile.getAbsolutePath(),
	                                       "local_only", true);

	            if (propertyValue != null)
	                b = Boolean.valueOf(propertyValue.trim());
	            else
	                b =  Boolean.FALSE;
            }
            catch (FileNotFoundException fnfe)
            {
	            throw new NativeException(fnfe.getMessage(), fnfe);
            }
            catch (IOException ie)
            {
	            Object[] args= { configFile.getAbsolutePath() };
	            throw new NativeException(s_msgBundle.getMessage("1026", true, args), ie);
            }
	        finally
	        {
	            if( !node.equalsIgnoreCase("localnode"))
	                configFile.delete();
            }
            
        }

        Trace.out("configType=" + b);
        return b;

    }


    /**
     * Returns a HashMap object initialized with the paths of the Oracle Cluster
     * Repositories (OCRs). The HashMap object contains the key as a path and a value
     * indicating whether the path corresponds to a mirror location of the OCR or not.
     * 
     * @param    version                            The version of the cluster configuration
     * @return   HashMap containing the key as the path and the value indicating whether
     *           the path is for mirror location or not.
     * @throws   NativeException                    Signals special error conditions
     */
    public HashMap getOCRLocations(Version version)
        throws NativeException
    {
        String fileName = this.getConfigLocation(version);
        String ocrConfigPropName;
        String ocrMirrorPropName = "ocrmirrorconfig_loc";

        // Obtain the appropriate configuration location depending on the version.
        if ( Version.isPre10i(version) )
        {
        	ocrConfigPropName = "srvconfig_loc";
        }
        else
        {
        	ocrConfigPropName = "ocrconfig_loc";
        }
        // The number of OCRs we will be dealing is two at the most.
        HashMap diskMap = new HashMap(2);

        String ocrLoc = null;

        try
        {
            ocrLoc = Utils.getPropertyValue(fileName, ocrConfigPropName, true);
            diskMap.put(ocrLoc, new Boolean(false));
            
            // The primary OCR is captured. Read the mirror location unless
            // the version is pre-10i.
            if ( !Version.isPre10i(version) )
            {
                ocrLoc = Utils.getPropertyValue(fileName, ocrMirrorPropName, true);
                 diskMap.put(ocrLoc, new Boolean(true));
            }
            
            return diskMap;
        }
        catch (FileNotFoundException fnfe)
        {
            throw new NativeException(fnfe.getMessage(), fnfe);
        }
        catch (IOException ie)
        {
            Object[] args= {fileName};
            throw new NativeException(s_msgBundle.getMessage("1026", true, args), ie);
        }
    }

    /**
     * Returns the oracle admin group
     * @param	oracleHome		Path of the Oracle Home
     * @return	Name of the oracle admin group
     */

    public String getOracleGroup(String oracleHome)
        throws NativeException
    {
        if (!isLibraryLoaded())
        {
             loadSRVMNativeLibrary();
        }

        // If the native library was loaded from the specified oracle home,
        // use the native method to get the oracle group.
        // Else exec oracle bin executable osdbagrp to obtain the group.

        String libraryPath = m_library.getLibraryPath(FRAMEWORK_LIBRARY_NAME);
        Trace.out("libraryPath=" + libraryPath);
        if (!libraryPath.equals(oracleHome) && !libraryPath.equals(oracleHome + Constants.FILE_SEPARATOR + "lib"))
        {
            String binPath = oracleHome + Constants.FILE_SEPARATOR + "bin"
                            + Constants.FILE_SEPARATOR + getExeName("osdbagrp");

            File osdbagrp = new File(binPath);
            if (!osdbagrp.exists())
            {
                throw new NativeException(new String[]{s_msgBundle.getMessage(
                                        "1033", false,
                                        new String[]{osdbagrp.getName()})});
            }

            String cmd[] = { binPath };
            RuntimeExec runtimeExec = new RuntimeExec(cmd, null, null);

            runtimeExec.runCommand();
            if (runtimeExec.getExitValue() != 0)
            {
                throw new NativeException(runtimeExec.getError());
            }
            String output[] = runtimeExec.getOutput();
            if (output != null && output.length != 0)
            {
                return output[0];
            }
            Trace.out("no group name returned by the binary");
            throw new NativeException(runtimeExec.getError());
        }
        else
        {
            NativeResult nativeResult = new NativeResult();
            UnixNative.getOracleGroup(nativeResult);
            if (nativeResult.getStatus() == true)
            {
                return nativeResult.getStringResult();
            }
            else
            {
                throw new NativeException(nativeResult.getOSString());
            }
        }
    }




    private String getPrivateNodeNameCommand()
    {
        String pvtNodeNameCmd;
        File file = new File("/opt/ORCLcluster/bin/clspvtname");
        if (file.exists())
        {
            pvtNodeNameCmd = "/opt/ORCLcluster/bin/clspvtname" + " -n ";
        }
        else
        {
            file = new File("/usr/cluster/bin/scha_cluster_get");
            if (file.exists())
                pvtNodeNameCmd = "/usr/cluster/bin/scha_cluster_get" +
			" -O PRIVATELINK_HOSTNAME_NODE ";
            else
                pvtNodeNameCmd = null;
        }
        Trace.out("pvtNodeNameCmd=" + pvtNodeNameCmd);
        return pvtNodeNameCmd;
    }


    /**
     * Indicates whether a remote execution server needs to be started
     * on a node in a cluster or not.
     * 
     * @return if command execution server is needed or not
     */
    public boolean isRemoteExecServerNeeded()
    {
        return false;
    }


    /**
     * No remote execution server is used on Unix; this does nothing.
     * 
     * @param  node Name of the node on which to run the server
     * @param  srcLoc      Location of where the bootstrap binary exists
     * @param  destLoc     Directory to put into
     * @throws NativeException
     */
    public void startRemoteExecServer(String node, String srcLoc,
                                      String destLoc)
        throws NativeException
    {
        // No op for unix system
        return;
    }




    /**
     * Runs the command with the associated arguments and environment
     * variables on the specified node through the remote shell.
     * 
     * @param cmd          program executable and options to be run
     * @param args         values corresponding to the options to be passed in as
     *                     command arguments
     * @param env          environment variables to set during execution (array can
     *                     be null)
     * @param node         node name on which the command line should run
     * @param result       NativeResult used to get status and other information from
     *                     execution
     * @return void.
     */
    public void runRemoteExecCmd(String cmd, String[] args,
                                 String[] env, String node,
                                 NativeResult result)
    {
        String[] cmdArray = new String[3];
        try
        {
            unixcmd = getRemoteShellCmd(node) + " " + node + " -n ";
        }
        catch(RemoteShellException rse)
        {
            Trace.out(rse.getMessage());
            result.setException(rse);
            result.setStatus(false);
            return;
        }

        StringBuffer sb = new StringBuffer(unixcmd);
        if (env != null)
        {
            for (int i = 0; i < env.length; i++)
            {
                sb.append(env[i] + " ");
            }
        }
        sb.append(cmd);
        for (int i=0; i<args.length; i++)
        {
            sb.append(" " + args[i]);
        }

        unixcmd = sb.toString();        
        cmdArray[0] = "/usr/bin/sh";
        cmdArray[1] = "-c";
        cmdArray[2] = unixcmd;

        RuntimeExec runtime = new RuntimeExec(cmdArray, null, env);

        int retval = runtime.runCommand();
        String[] rtErr = runtime.getError();
        if (retval == 0 && rtErr.length <= 0)
        {
            result.setStatus(true);

            int exitVal = runtime.getExitValue();
            if ( 0 !=  exitVal )
            {
                result.setResultString(rtErr);
                result.setOSErrCode(runtime.getExitValue());
                result.setBooleanResult(false);
                return;
            }

            result.setResultString(runtime.getOutput());
            result.setBooleanResult(true);
        }
        else
        {
            result.setStatus(false);
        }
    }

    /**
     * Sends the contents of the specified directory (including
     * subdirectories contained within the directory) to the specified node.
     * @param  nodeName Name of the node to which the contents of the
     *                  specified directory are to be transferred.
     * @param  pathName    Pathname of the directory containing the files
     *                     to be sent
     * @param  excludeListFile       File that lists the files
     *                     which are to be excluded when the syncing of
     *                     Oracle Home directory is done
     * @param result       NativeResult used to capture the result of this method
     * @return void.
     */
    public void transferDirToNode(String nodeName, String pathName,
                                  String excludeListFile,
                                  NativeResult result)
    {
        Trace.out("traferDirToNode operation on node: " + nodeName);
        String tarCmd = "";                                  

        try
        {
            tarCmd = getTARCommand(nodeName, pathName, null, excludeListFile);
        }
        catch (RemoteShellException rse)
        {
            Trace.out(rse.getMessage());
            result.setStatus(false);
            result.setException(rse);
            return;
        }

        // Before starting the TAR, create the directory on the remote node
        String ret = createDir(nodeName, pathName);
        NativeResult dirCreateResult = new NativeResult(ret);
        if (!dirCreateResult.getStatus())
        {
            Trace.out("Directory create failed on node : " + nodeName);
            result.setStatus(false);
            result.setOSString(dirCreateResult.getResultString());
            return;
        }
            
        String cmdArray[] = new String[3];
        cmdArray[0] = "/usr/bin/sh";
        cmdArray[1] = "-c";
        cmdArray[2] = tarCmd;

        RuntimeExec runtime = new RuntimeExec(cmdArray, null, null);
        int retval = runtime.runCommand();

        String[] rtErr = runtime.getError();
        boolean bstatus = (retval == 0) ? true : false;

        result.setStatus(bstatus);
        result.setOSErrCode(runtime.getExitValue());

        if (rtErr.length > 0)
        {
            result.setOSString(rtErr);
        }
        
        return;
    }


    private String getTARCommand(String nodeName, String dirToTAR,
                                 String inclListFile, String exclListFile)
        throws RemoteShellException
    {
        final String CMD_SEP = " ";
        String tarCmd = "";
        // A blank exclude list excludes nothing.
        if (exclListFile != null && exclListFile.trim().length() == 0) exclListFile = null;
        String remoteShellCmd = getRemoteShellCmd(nodeName) +
                                 CMD_SEP + nodeName;

        boolean isOption = "X".startsWith("-");
        boolean exclListSupported = !"X".equals("");
        // GNU tar reads the list of files to archive with -T (its -I is a compression option)
        String inclListOption = DeterminePlatform.getOSName().equals("Linux") ? "-T" : "-I";
        boolean inclListSupported = !inclListOption.equals("");

        Trace.out("isOption = " + isOption);
        Trace.out("exclListFile = " + exclListFile);
        Trace.out("exclListSupported = " + exclListSupported);
        Trace.out("inclListSupported = " + inclListSupported);

        // Form source TAR command: "CAT LIST | XARGS TAR CF - [-X] EXCL_FILE"
        String srcTAR = ( (inclListFile != null) && !inclListSupported ?
                           "/usr/bin/cat" + CMD_SEP + inclListFile +
                            CMD_SEP + "|" + CMD_SEP +"/usr/bin/xargs" +
                            CMD_SEP : "" ) +
                        "/usr/bin/tar" + CMD_SEP + "cf" +
                        ( (exclListFile != null) && !isOption ? "X" : "") +
                        CMD_SEP + "-" + CMD_SEP + ( (exclListFile != null) &&
                        isOption ? "X" : "" ) + CMD_SEP +
                        ( (exclListFile != null) && exclListSupported ?
                          exclListFile : "") + CMD_SEP + ( (inclListFile != null) ?
                          "" : "./*") +
                        CMD_SEP +
                        ( (inclListFile != null) && inclListSupported ?
                          inclListOption + CMD_SEP + inclListFile : "" );

        // Form destination TAR command
        String destTAR = "/usr/bin/tar" + CMD_SEP + "xf" + "p" +
                          CMD_SEP + "-";

        // 'cd' command for source and destination TAR commands
        String cdToPath = "cd" + CMD_SEP + dirToTAR;

        String srcCmd = "(" + cdToPath + CMD_SEP + "&&" + CMD_SEP +
                        srcTAR + CMD_SEP + ")" + CMD_SEP ;
        String destCmd = "\"(" + cdToPath + CMD_SEP + "&&" + CMD_SEP +
                         destTAR + CMD_SEP + ")\"";

        tarCmd = srcCmd + CMD_SEP + "|" + CMD_SEP + remoteShellCmd +
                  CMD_SEP + destCmd;

        Trace.out("TAR command used = " + tarCmd);

        return tarCmd;
    }






    /**
     * Sends the contents of the specified directory including the files
     * contained in the directory and all its subdirectories to the specified node
     * @param  nodeName      Name of the node to which the contents to be transferred
     * @param  oracleHome    Name of oracle Home
     * @param  copyListFile  Name of the file containing list of files to be copied
     * @param  excludeListFile       File that lists the files
     *                     which are to be excluded when the syncing of
     *                     Oracle Home directory is done
     * @param  result        NativeResult used to capture the result of this method
     * @return void.
     */
    public void transferListedDirsToNode(String nodeName, String oracleHome,
                                         String copyListFile,
                                         String excludeListFile,
                                         NativeResult result)
    {
        Trace.out("tranferListedDirsToNode operation on node: " + nodeName);
        String tarCmd = "";

        try
        {
            tarCmd = getTARCommand(nodeName, oracleHome, copyListFile, excludeListFile);
        }
        catch (RemoteShellException rse)
        {
            Trace.out(rse.getMessage());
            result.setStatus(false);
            result.setException(rse);
            return;
        }
            
        String cmdArray[] = new String[3];
        cmdArray[0] = "/usr/bin/sh";
        cmdArray[1] = "-c";
        cmdArray[2] = tarCmd;

        RuntimeExec runtime = new RuntimeExec(cmdArray, null, null);
        int retval = runtime.runCommand();

        String[] rtErr = runtime.getError();
        boolean bstatus = (retval == 0) ? true : false;

        result.setStatus(bstatus);
        result.setOSErrCode(runtime.getExitValue());

        if (rtErr.length > 0)
        {
            result.setOSString(rtErr);
        }
        
        return;
    }




    /**
     * Writes the specified scriptLines to the specified path as a shell script.
     *
     * @param scriptFileName - Absolute path where the shell script file should
     *                         be generated.
     * @param scriptLines - An String array representing the individual script
     *                      lines to be generated.
     * @param result NativeResult used to get status and other information from
     *                            the script creation.
     */
    public void writeCommandsToFile(String scriptFileName, String[] scriptLines,
                                    NativeResult result)
    {
        // On unix the script should have #!/bin/sh as the first line
        // Note: For now hardcode /bin/sh at the beginning, and change later
        // if there is a need to change for some platform.
        String [] writeLines;

        writeLines = new String[scriptLines.length + 1];
        writeLines[0] = "#!/bin/sh" + System.getProperty("line.separator");

        for (int i=0; i < scriptLines.length; i++)
        {
            writeLines[i + 1] = scriptLines[i];
        }

        super.writeCommandsToFile(scriptFileName, writeLines, result);

        String[] chModeCmd = new String[3];
        chModeCmd[0] = "/usr/bin/chmod";
        chModeCmd[1] = "755";
        chModeCmd[2] = scriptFileName;

        RuntimeExec runtime = new RuntimeExec(chModeCmd, null, null);

        int retval = runtime.runCommand();
        String[] rtErr = runtime.getError();
        if (retval == 0 && (rtErr == null || rtErr.length <= 0))
        {
            result.setStatus(true);
        }
        else
        {
            result.setOSString(rtErr);
            result.setOSErrCode(runtime.getExitValue());
            result.setStatus(false);
        }
    }



    /**
     * Sends the listed files under the specified directory to the specified node
     * @param  nodeName      Name of the node to which the contents to be transferred
     * @param  oracleHome    Name of oracle Home
     * @param  copyListFile  Name of the file containing list of files to be copied
     * @param  result        NativeResult used to capture the result of this method
     * @return void.
     */
    public void transferListedFilesToNode(String nodeName, String oracleHome,
                                          String copyListFile,
                                          NativeResult result)
    {
        Trace.out("transferListedFilesToNode operation on node: " + nodeName);
        String tarCmd = "";

        try
        {
            tarCmd = getTARCommand(nodeName, oracleHome, copyListFile, null);
        }
        catch (RemoteShellException rse)
        {
            Trace.out(rse.getMessage());
            result.setStatus(false);
            result.setException(rse);
            return;
        }

        String cmdArray[] = new String[3];
        cmdArray[0] = "/usr/bin/sh";
        cmdArray[1] = "-c";
        cmdArray[2] = tarCmd;
            
        RuntimeExec runtime = new RuntimeExec(cmdArray, null, null);
        int retval = runtime.runCommand();
        String[] rtErr = runtime.getError();
        Trace.out("retval = " + retval);
         
        boolean bstatus = (retval == 0) ? true : false;

        result.setStatus(bstatus);
        result.setOSErrCode(runtime.getExitValue());

        if (rtErr.length > 0)
        {
              Trace.out("There are error strings returned");
            result.setOSString(rtErr);
        }

        return;
    }


    /**
     * Transfers a single file from the current node to the specified node
     * Nodes should exist in the cluster and the user equivalence should
     * have been set up properly.
     * 
     * @param nodeName   Name of the node to which the file is to be transferred
     * @param  oracleHome      Name of the Oracle Home
     * @param sourceFile Absolute path of the source file.
     * @param result NativeResult which is filled with the status of the op.
     */
     public void transferFileToNode(String nodeName, String oracleHome,
                                      String sourceFile, NativeResult result)
      {
          Trace.out("transferFileToNode operation on node: " + nodeName);

        final String CMD_SEP = " ";
        String transferCmd = "";
        String remoteShellCmd = "";

        try
        {
            remoteShellCmd = getRemoteShellCmd(nodeName) + CMD_SEP + nodeName;
        }
        catch (RemoteShellException rse)
        {
            Trace.out(rse.getMessage());
            result.setStatus(false);
            result.setException(rse);
            return;
        }

        Trace.out("oracleHome = " + oracleHome);
        Trace.out("file to transfer = " + sourceFile);

        // Consider the case where the oracle home ends with a file separator char.
        boolean ohPathEndsWithSlash = 
                oracleHome.endsWith(System.getProperty("file.separator"));
        String replaceString  = ohPathEndsWithSlash ? "./" : ".";
        Trace.out("ohPathEndsWith file separator: " + ohPathEndsWithSlash);
        String relPathOfFileToXfer = sourceFile.replaceFirst(oracleHome,
                                                             replaceString);

        Trace.out("Relative path of file to transfer = " + relPathOfFileToXfer);

        // Form source TAR command
        String srcTAR =  "/usr/bin/tar" + CMD_SEP + "cf" + CMD_SEP + "-" +
                       CMD_SEP + relPathOfFileToXfer;

        // Form destination TAR command
        String destTAR = "/usr/bin/tar" + CMD_SEP + "xf" + CMD_SEP + "-";

        // 'cd' command for source and destination TAR commands
        String cdToPath = "cd" + CMD_SEP + oracleHome;

        transferCmd = "(" + cdToPath + CMD_SEP + "&&" + CMD_SEP +
                          srcTAR  + CMD_SEP + ")" +
                          CMD_SEP + "|" + CMD_SEP +
                          remoteShellCmd  + CMD_SEP + "\"(" + cdToPath + CMD_SEP + "&&" + CMD_SEP +
                          destTAR + CMD_SEP + ")\"";
        Trace.out("transferCommand = " + transferCmd);

        String cmdArray[] = new String[3];
        cmdArray[0] = "/usr/bin/sh";
        cmdArray[1] = "-c";
        cmdArray[2] = transferCmd;
            
        RuntimeExec runtime = new RuntimeExec(cmdArray, null, null);
        int retval = runtime.runCommand();
        String[] rtErr = runtime.getError();
         
        boolean bstatus = (retval == 0) ? true : false;

        result.setStatus(bstatus);
        result.setOSErrCode(runtime.getExitValue());

        if (rtErr.length > 0)
            result.setOSString(rtErr);

        return;
      }



    /**
     * Creates all listed directories on a given node
     * @param nodeName Name of the node where dirs are to be created
     * @param createListFile Name of the file containing list of files to be
     *        created
     * @param  result        NativeResult used to capture the result of this method
     * @return void.
     */
    public void createListedDirsOnNode(String nodeName, String createListFile,
                                       NativeResult result)
    {
        Trace.out("createListedDirsOnNode operation on node: " + nodeName);

        final String CMD_SEP = " ";
        String remoteShellCmd = "";

        try
        {
            remoteShellCmd = getRemoteShellCmd(nodeName) + CMD_SEP + nodeName;
        }
        catch (RemoteShellException rse)
        {
            Trace.out(rse.getMessage());
            result.setStatus(false);
            result.setException(rse);
            return;
        }

        unixcmd = "/usr/bin/cat" + CMD_SEP + createListFile + CMD_SEP +
                  "|" + CMD_SEP + remoteShellCmd + CMD_SEP + "/usr/bin/xargs" +
                  CMD_SEP + "/usr/bin/" + "mkdir -p";
        Trace.out("unixcmd = " + unixcmd);
        String cmdarray[] = new String[3];
        cmdarray[0] = "/usr/bin/sh";
        cmdarray[1] = "-c";
        cmdarray[2] = unixcmd;
       
        RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
        int retval = runtime.runCommand();

        String[] rtErr = runtime.getError();
        boolean bstatus = (retval == 0) ? true : false;

        result.setStatus(bstatus);
        result.setOSErrCode(runtime.getExitValue());
        
        if (rtErr.length > 0)
        {
            result.setOSString(rtErr);
        }

        return;
    }


    /**
     * Removes all listed directories on a given node
     * @param nodeName   Name of the node where files are to be removed
     * @param removeListFile Name of the file containing list of dirs to be
     *        removed
     * @param  result        NativeResult used to capture the result of this method
     * @return void.
     */
    public void removeListedDirsFromNode(String nodeName, 
                                         String removeListFile, 
                                         NativeResult result)
    {
        Trace.out("removeListedDirsFromNode operation on node: " + nodeName);

        final String CMD_SEP = " ";
        String remoteShellCmd = "";

        try
        {
            remoteShellCmd = getRemoteShellCmd(nodeName) + CMD_SEP + nodeName;
        }
        catch (RemoteShellException rse)
        {
            Trace.out(rse.getMessage());
            result.setStatus(false);
            result.setException(rse);
            return;
        }

        unixcmd = "/usr/bin/cat" + CMD_SEP + removeListFile + CMD_SEP +
                  "|" + CMD_SEP + remoteShellCmd + CMD_SEP + "/usr/bin/xargs" + 
                  CMD_SEP + "/usr/bin/" + "rm -rf";
        Trace.out("unixcmd = " + unixcmd);
        String cmdarray[] = new String[3];
        cmdarray[0] = "/usr/bin/sh";
        cmdarray[1] = "-c";
        cmdarray[2] = unixcmd;
       
        RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
        int retval = runtime.runCommand();

        String[] rtErr = runtime.getError();
        boolean bstatus = (retval == 0) ? true : false;

        result.setStatus(bstatus);
        result.setOSErrCode(runtime.getExitValue());

        if (rtErr.length > 0)
        {
            result.setOSString(rtErr);
        }

        return;
    }


    /**
     * Not supported on Unix; an unsupported-operation error is set in
     * the result.
     * @param  sEnvVal Value to be added to the environment
     * @param  result NativeResult used to report the error
     * @return void.
     */

    public void updateEnv(String sEnvVal, NativeResult result)
    {
        String [] args = new String[2];
        args[0] = "updateEnv";
        args[1] = DeterminePlatform.getOSName();

        NativeException ne = new NativeException("1012", args);
        result.setStatus(false);
        result.setOSString(ne.getMessage());
        result.setException(ne);
    }


    /**
     * Not supported on Unix; an unsupported-operation error is set in
     * the result.
     * @param  ocxFname OCX file name
     * @param  wkdir full path of the opr init file
     * @param  bregisterFlag  register flag
     * @param  result NativeResult used to report the error
     * @return void.
     */
    public void  registerOCX(String ocxFname, String wkdir,
                             boolean bregisterFlag,
                             String reserved,
                             NativeResult result)
    {
         String [] args = new String[2];
        args[0] = "registerOCX";
        args[1] = DeterminePlatform.getOSName();

        NativeException ne = new NativeException("1012", args);
        result.setStatus(false);
        result.setOSString(ne.getMessage());
        result.setException(ne);
    }


    /**
     * Not supported on Unix; an unsupported-operation error is set in
     * the result.
     * @param  node Name of the node on which to set ACLs
     * @param path  The path to walk
     * @param  isAdmin  Whether to set to root or oracle
     * @param  result       NativeResult used to capture the result
     *                      of this method
     * @return void.
     */
    public void  setACLs(String node, String path,
                         boolean isAdmin, NativeResult result)
    {
         String [] args = new String[2];
        args[0] = "setACLs";
        args[1] = DeterminePlatform.getOSName();

        NativeException ne = new NativeException("1012", args);
        result.setStatus(false);
        result.setOSString(ne.getMessage());
        result.setException(ne);
    }


    /**
     * Not supported on Unix; an unsupported-operation error is set in
     * the result.
     * @param  param String containing optional parameters
     * @param  result       NativeResult used to capture the result
     *                      of this method
     * @return void.
     */
    public void  rebootNode(String param, NativeResult result)
    {
         String [] args = new String[2];
        args[0] = "rebootNode";
        args[1] = DeterminePlatform.getOSName();

        NativeException ne = new NativeException("1012", args);
        result.setStatus(false);
        result.setOSString(ne.getMessage());
        result.setException(ne);
    }

    /**
     * Obtain the CSS Home path on the specified node. On Unix this is
     * made possible by getting the value of ocrconfig_loc and stripping
     * off the cdata part.
     * 
     * @param  nodeName Name of the node on which to obtain this information
     * @param  version  Actual version of the CRS Home found
     * @return String   Path of the local Oracle Home on the node
     * @throws NativeException
     */
    public String getLocalCSSHome(String nodeName, Version version)
        throws NativeException
    {

        String ocrLoc = null;
        String cssHome = null;
        String fileName = getConfigLocation(version);
        File configFile = new File(fileName);
        String tmpFile = null;

        if( !nodeName.equalsIgnoreCase("localnode") ) 
        {
            tmpFile = getUniqueFilePath(System.getProperty("java.io.tmpdir"), 
                                               configFile.getName());

            // copy the config file from remote to local
            String result = remoteCopyFile(nodeName, fileName, "localnode", tmpFile);
            Trace.out("remote copy file result=" + result);
            fileName = tmpFile;
            configFile = new File(tmpFile);
        }

        Trace.out("configFile=" + configFile.getAbsolutePath());

        if (!configFile.exists())
        {
            String[] args = {fileName, nodeName};
            String [] msgs = new String[1];
            msgs[0] = s_msgBundle.getMessage("1027", true, args);
            throw new NativeException(msgs);
        }
        try
        {
            ocrLoc = Utils.getPropertyValue(fileName, "ocrconfig_loc", true);
            if (ocrLoc == null)
            {
                Object[] args = {"ocrconfig_loc", configFile.getAbsolutePath()};
                String [] msgs = new String[1];
                msgs[0] = s_msgBundle.getMessage("1104", true, args);
                throw new NativeException(msgs);
            }

            int index = ocrLoc.indexOf(Constants.OCR_CDATA_PATH);
            if (index == -1)
            {
                Object[] args = {nodeName};
                String [] msgs = new String[1];
                msgs[0] = s_msgBundle.getMessage("1105", true, args);
                throw new NativeException(msgs);
            }
            cssHome = ocrLoc.substring(0, index);
        }
        catch (FileNotFoundException fnfe)
        {
            throw new NativeException(fnfe.getMessage(), fnfe);
        }
        catch (IOException ie)
        {
            throw new NativeException(ie.getMessage(), ie);
        }
        finally
        {
            if(!nodeName.equalsIgnoreCase("localnode"))
                configFile.delete();

        }

        Trace.out("csshome = " + cssHome);
        return cssHome;
    }

    /**
     * Checks if the CSS cluster on the specified node is currently running
     * or not. The result contains the appropriate information returned by
     * CSS tool.
     * 
     * @param  nodeName    Name of the node on which CSS is to be checked
     * @param oracleHome   Name of the CRS Home
     * @param  version     Actual version of the CRS Home found
     * @param result       NativeResult used to get status and other information from
     *                     checking the remote CSS
     * @return boolean     The status of CSS
     */
    public boolean checkCSSStatus(String nodeName, String oracleHome, 
            Version version, NativeResult result)
    {
        Trace.out("checkCSSStatus operation on node: " + nodeName);

        final String CMD_SEP = " ";
        String remoteShellCmd = "";

        String csscmd = oracleHome + Constants.FILE_SEPARATOR + "bin" +
                      Constants.FILE_SEPARATOR + "crsctl" + CMD_SEP + 
                      "check" + CMD_SEP + "css" + CMD_SEP +
                      "> /dev/null && echo true";

        if (nodeName.equals("localnode"))
        {
            unixcmd = csscmd;
        }
        else
        {
            try
            {
                remoteShellCmd = getRemoteShellCmd(nodeName) + CMD_SEP +
                                   nodeName;
            }
            catch (RemoteShellException rse)
            {
                Trace.out(rse.getMessage());
                result.setStatus(false);
                result.setException(rse);
                return false;
            }

            unixcmd = remoteShellCmd + CMD_SEP + "\"" + 
                      "/usr/bin/sh" + CMD_SEP + "-c" + CMD_SEP + 
                      "'" + csscmd + "'" + "\"";
        }

        Trace.out("unixcmd = " + unixcmd);
        String cmdarray[] = new String[3];
        cmdarray[0] = "/usr/bin/sh";
        cmdarray[1] = "-c";
        cmdarray[2] = unixcmd;
       
        RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
        int retval = runtime.runCommand();
        String[] rtErr = runtime.getError();
        boolean bstatus = (retval == 0) ? true : false;

        result.setOSErrCode(runtime.getExitValue());
        Trace.out("node = " + nodeName + ", Return Value = " + retval);
        Trace.out("node = " + nodeName + ", Exit Value = " + runtime.getExitValue());
        for( int i = 0; i < rtErr.length; i++ )
        {
            Trace.out("node = " + nodeName + ", rtErr[" + i + "] = " + rtErr[i]);
        }

        String output[] = runtime.getOutput();
        StringBuffer buffer = new StringBuffer();
        for( int i = 0; i < output.length; i++ )
        {
            buffer.append(output[i]);
            Trace.out("node = " + nodeName + ", output[" + i + "] = " + output[i]);
        }

        String outStr = buffer.toString();

        if( outStr.trim().length() == 0 )
        {
            Trace.out("No output is obtained");
            bstatus = false;
        }
        else
        {
            String cmpStr = "true";

            // Case-insensitive search for the echoed marker.
            int strRetval = outStr.toLowerCase().indexOf(
                                           cmpStr.toLowerCase());
            Trace.out("strRetval = " + strRetval);
            if( strRetval == -1 )
                bstatus = false;
            
        }
        
        result.setStatus(bstatus);

        if (rtErr.length > 0)
        {
            result.setOSString(rtErr);
        }
        return bstatus;
    }


    /**
     * Returns the names of files contained in the specified directory
     * The results are filled into the StringResult parameter of NativeResult
     * as an array of Strings.
     * @param  nodeName Name of the node on which to run the ls command
     * @param dirPath Absolute path of the directory
     * @param result NativeResult that contains the list of file names
     *               within the specified location
     * @return void.
     */

     public void listDirectory(String nodeName, String dirPath,
                              NativeResult result)
     {
        RuntimeExec runtime;
        int retVal;
        String[] cmdOutput;
        String[] cmdError;

          if ( "localnode".equalsIgnoreCase(nodeName) )
          {
            unixcmd = "/bin/ls -1A " + dirPath;
          }
          else
          {
            try
            {
                unixcmd = getRemoteShellCmd(nodeName) + " "
                      + nodeName + " -n " + "/bin/ls -1A " + dirPath;
            }
            catch(RemoteShellException rse)
            {
                Trace.out(rse.getMessage());
                result.setException(rse);
                result.setStatus(false);
                return;
            }
          }

          Trace.out("unixcmd="+unixcmd);
          runtime = new RuntimeExec(getCmdArr(unixcmd), null, null);
          retVal = runtime.runCommand();
          cmdError = runtime.getError();

          if( retVal == 0 && cmdError.length == 0 )
          {
                result.setStatus(true);

                cmdOutput = runtime.getOutput();
                result.setResultString( cmdOutput );
          }
          else
          {
                result.setStatus(false);
                result.setOSString(cmdError );
          }

          return ;

     }


    /**
     * Not supported on Unix; an unsupported-operation error is set in
     * the result.
     * @param libPath path of the library
     * @param result NativeResult used to report the error
     * @return void.
     */
    public void getLibraryVersion(String libPath, NativeResult result)
    {
        String [] args = new String[2];
        args[0] = "getLibraryVersion";
        args[1] = DeterminePlatform.getOSName();

        NativeException ne = new NativeException("1012", args);
        result.setStatus(false);
        result.setOSString(ne.getMessage());
        result.setException(ne);
    }


     /**
      * Verifies if the specified node is alive or not. Sets the boolean
      * result of nativeResult to true if the node can be pinged, otherwise false
      * @param node              The name of the node to ping
      * @param timeout           Timeout in seconds
      * @param nativeResult      Receives the success/failure results
      */

      public void isNodeAlive(String node, int timeout,
                                 NativeResult nativeResult)
      {
          try
          {
             nativeResult.setNodeName(node);
             // Fails with UnknownHostException if the node can't be resolved.
             InetAddress.getByName(node).getHostAddress();

             unixcmd = sPlatform.getPingCmd() + " " + sPlatform.getPingCmdArgs(node, timeout);

             RuntimeExec runtime = new RuntimeExec(getCmdArr(unixcmd), null, null);
             int retVal = runtime.runCommand();


             String[] cmdOut = runtime.getOutput();

             // Return the result of the pinging
             StringBuffer msgBuf = new StringBuffer();
             for (int i=0; i<cmdOut.length; i++)
             {
                 msgBuf.append(cmdOut[i] + "\n");
             }

             nativeResult.setStatus(true);

             if (retVal == 0)
             {
                 nativeResult.setBooleanResult(true);
                 Trace.out("msgBuf=" + msgBuf);
                 nativeResult.setStringResult(msgBuf.toString());
             }
             else
             {
                 String[] cmdError = runtime.getError();

                 for (int i=0; i<cmdError.length; i++)
                 {
                     msgBuf.append(cmdError[i] + "\n");
                 }

                 nativeResult.setBooleanResult(false);
                 Trace.out("msgBuf=" + msgBuf);
                 nativeResult.setOSString(msgBuf.toString());
             }
          }
          catch(UnknownHostException e)
          {
              Trace.out("UnknownHostException for node=" + node + " msg= " +
                   e.getMessage());
              NativeException ne = new NativeException( new String[] {
                                MessageBundle.getMessageBundle("Prkn").
                                         getMessage("1026", false,
                                                     new String[] {node, e.getClass().getName()})});
              nativeResult.setException(ne);
              nativeResult.setStatus(false);
              nativeResult.setBooleanResult(false);
          }

      }
}
