/*
 * Gives callers one place for file, directory, listener, environment and node checks across
 * cluster nodes. Most public methods first check their arguments with the assert helpers at the
 * bottom of the class. Work on one node builds a Command and calls execute directly, and a false
 * result becomes a ClusterException built from a Prkc message. Work on many nodes either goes to a
 * ClusterConfig obtained from init and released by destroy in a finally block, or builds one
 * command per node through CommandFactory and submits the batch. The per-node results are then
 * folded into flags that choose a ClusterException, a RemoteFileOperationException or
 * ClusterOperationException, or a normal return; the list-file helpers write temporary rewritten
 * lists under tmpDir for the native commands.
 */
package oracle.ops.mgmt.cluster;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandFactory;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.command.file.CopyCommand;
import oracle.ops.mgmt.command.file.CreateListedDirsCommand;
import oracle.ops.mgmt.command.file.DirCreateCommand;
import oracle.ops.mgmt.command.file.DirRemoveCommand;
import oracle.ops.mgmt.command.file.LinkCommand;
import oracle.ops.mgmt.command.file.ListDirCommand;
import oracle.ops.mgmt.command.file.MoveCommand;
import oracle.ops.mgmt.command.file.PathExistCommand;
import oracle.ops.mgmt.command.file.RemoveCommand;
import oracle.ops.mgmt.command.file.RemoveListedDirsCommand;
import oracle.ops.mgmt.command.node.NodeLivenessCommand;
import oracle.ops.mgmt.command.transfer.TransferDirCommand;
import oracle.ops.mgmt.command.transfer.TransferFileCommand;
import oracle.ops.mgmt.command.transfer.TransferListedDirsCommand;
import oracle.ops.mgmt.command.transfer.TransferListedFilesCommand;
import oracle.ops.mgmt.command.util.GetEnvironmentCommand;
import oracle.ops.mgmt.command.util.RunCtlCommand;
import oracle.ops.mgmt.command.util.UserEquivCommand;
import oracle.ops.mgmt.database.ListenerException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nativesystem.UnixSystem;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.Listener;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * Holds no instance fields, so every call creates and releases its own ClusterConfig, commands or
 * native system, and no call depends on an earlier call on the same instance.
 */
public class ClusterCmd implements Constants
{
    /**
     * Loaded once when the class initializes and shared by every instance; every Prkc message key
     * used below is looked up through it, and getEnvironment uses a separate Prkp bundle for one
     * case.
     */
    private static MessageBundle s_msgBundle = MessageBundle.getMessageBundle("Prkc");

    /**
     * Runs the batch through a fresh ClusterConfig in blocking mode and returns its result;
     * destroy runs in finally, so an exception from submit reaches the caller only after cleanup.
     */
    public boolean submit(Command[] commandVector) throws ClusterException
    {
        // An empty array returns true at once, and no ClusterConfig is created or destroyed.
        if (commandVector.length == 0) { 
            return true; 
        }

        ClusterConfig clusterConfig = ClusterConfig.init();
        try { 
            return clusterConfig.submit(commandVector, true);
        } 
        finally { 
            clusterConfig.destroy();
        }
    }

    /**
     * Vector.copyInto throws ArrayStoreException if an element is not a Command, before any
     * command runs; an empty Vector ends in the early return of the array overload.
     */
    public boolean submit(Vector commandVector) throws ClusterException
    {
        Command[] commandArray = new Command[commandVector.size()];
        commandVector.copyInto(commandArray);
        return submit(commandArray);
    }

    /**
     * Passes the listener to the ClusterConfig that init returns; removeRemoteResponseListener
     * takes it back off the same way.
     */
    public void addRemoteResponseListener(RemoteResponseListener listener)  throws ClusterException
    {
        ClusterConfig clusterConfig = ClusterConfig.init();
        clusterConfig.addRemoteResponseListener(listener);
    }   

    public void removeRemoteResponseListener(RemoteResponseListener listener)  throws ClusterException
    {   
        ClusterConfig clusterConfig = ClusterConfig.init();
        clusterConfig.removeRemoteResponseListener(listener);
    }   
    
    /**
     * Runs a GetEnvironmentCommand locally and returns the value of the variable. The method is
     * synchronized, so concurrent calls on one instance run one at a time. A command that succeeds
     * with a null value and a command that fails raise different messages.
     */
    public synchronized String getEnvironment(String environmentVariable) throws ClusterException
    {
        GetEnvironmentCommand getEnvironment = new GetEnvironmentCommand(environmentVariable);       
        boolean cmdStatus = getEnvironment.execute();
        Trace.out("GetEnvironmentCommand.execute status=" + cmdStatus); //DBG
        CommandResult commandResult = getEnvironment.getCommandResult();
        if (commandResult.getStatus()) {
            String envValue = commandResult.getStringResult();
            Trace.out("envValue=" + envValue); //DBG
            if (envValue != null) {                               
                return envValue;
            }         
            // A successful command with no value is reported from the Prkp bundle, not
            // s_msgBundle, with only the variable name as argument.
            String args[] = {environmentVariable}; 
            throw new ClusterException(MessageBundle.getMessageBundle("Prkp").getMessage("1015",true,args));
        } 
       
        // A failed command reports the variable name and the OS string, and keeps the command's
        // exception as the cause.
        String args[] = {environmentVariable, commandResult.getOSString()}; 
        throw new ClusterException(s_msgBundle.getMessage("1016", true, args), commandResult.getException());
    }

    /**
     * Moves sourceFile to destFile on one node with a MoveCommand that runs directly; it returns
     * true or throws, never false. The exception carries the command, so callers can read its
     * result.
     */
    public boolean moveFilesOnNode(String node, String sourceFile, String destFile) throws ClusterException
    {
        assertNode(node);
        assertFile(sourceFile);
        assertFile(destFile);

        Command command = new MoveCommand(node, sourceFile, destFile);
        if (!command.execute()) {
            String[] args = { sourceFile, destFile, node, command.getCommandResult().getErrorString()};
            throw new ClusterException(s_msgBundle.getMessage("1109", true, args), new Command[] { command });
        }
        return true;
    }

    /**
     * Passes the literal node name "localnode", the same name that listDirectory and
     * getModificationTime compare against to take their local paths.
     */
    public boolean moveFilesOnNode(String sourceFile, String destFile) throws ClusterException
    {
        return moveFilesOnNode("localnode", sourceFile, destFile);
    }

    /**
     * Same pattern as moveFilesOnNode with a LinkCommand and key 1107; the message gets source,
     * destination, node and error string in that order.
     */
    public boolean createSymLinkOnNode(String node, String sourceFile, String destFile) throws ClusterException
    {
        assertNode(node);
        assertFile(sourceFile);
        assertFile(destFile);

        Command command = new LinkCommand(node, sourceFile, destFile);
        if (!command.execute()) {
            String[] args = { sourceFile, destFile, node, command.getCommandResult().getErrorString()};
            throw new ClusterException(s_msgBundle.getMessage("1107", true, args), new Command[] { command });
        }
        return true;
    }

    public boolean createSymLinkOnNode(String sourceFile, String destFile) throws ClusterException
    {
        return createSymLinkOnNode("localnode", sourceFile, destFile);
    }

    /**
     * Hands the copy to ClusterConfig.copyFileCluster in blocking mode; a failure arrives as an
     * exception from that call, so whenever the method returns it returns true.
     */
    public boolean copyFileCluster(String fileName)  throws ClusterException 
    {
        assertFile(fileName);

        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            clusterConfig.copyFileCluster(fileName, true);
        } 
        finally {
            clusterConfig.destroy();
        }
        return true;
    }

    /**
     * Returns null when no cluster is installed, otherwise the node name that GetActiveNodes
     * reports; a ClusterException from create is passed on unchanged.
     */
    private String getLocalNodeName() throws ClusterException
    {
        String localNodeName = null;
        GetActiveNodes activeNodes = null;
        if (ClusterConfig.isClusterInstalled()) {
            try {
                activeNodes = GetActiveNodes.create();
            }
            catch (ClusterException ex) {
                    throw ex;
            }
        }
        // activeNodes stays null when the cluster check fails, and that is what makes the method
        // return null.
        if (activeNodes != null)  {
            localNodeName = activeNodes.getNodeName();
        }

        return localNodeName;
    }

    /**
     * Copies one file between two named nodes with a single CopyCommand, and either side may be
     * "localnode". Both names are first normalized, so the local host's own cluster name also
     * counts as local.
     */
    public boolean copyFileBetweenNodes(String sourceNode, String sourceFile, String destNode, String destFile)  throws ClusterException 
    {
        assertNode(sourceNode);
        assertNode(destNode);
        assertFile(sourceFile);
        assertFile(destFile);

        // Example: if the local node is named rac1, sourceNode "RAC1" becomes "localnode" because
        // the compare ignores case, while destNode "rac2" stays as it is. If the name lookup
        // throws, the empty catch keeps both names as given and the copy still runs.
        if (ClusterConfig.isClusterInstalled()) {
            String localNode = null;
            try {
                localNode = getLocalNodeName();
                if (sourceNode.compareToIgnoreCase(localNode) == 0) {
                    sourceNode = "localnode";
                }

                if (destNode.compareToIgnoreCase(localNode) == 0) {
                    destNode = "localnode";
                }
            }
            catch (ClusterException ex) {

            }
        }
        Command command = new CopyCommand(sourceNode, sourceFile, destNode, destFile);
        if (!command.execute())
        {
            // Message 1108 takes source file, source node, destination file, destination node and
            // the command's error string, in that order.
            String[] args = {sourceFile, sourceNode, destFile, destNode, command.getCommandResult().getErrorString()};
            throw new ClusterException(s_msgBundle.getMessage("1108", true, args), new Command[] {command});
        }
        return true;
    }

    /**
     * Same flow as the one-argument form, but the file is written under destFile on the nodes that
     * ClusterConfig copies to.
     */
    public boolean copyFileCluster(String sourceFile, String destFile)  throws ClusterException
    {
        assertFile(sourceFile);
        assertFile(destFile);

        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            clusterConfig.copyFileCluster(sourceFile, destFile, true);
        } 
        finally {
            clusterConfig.destroy();
        }
        return true;
    }
    
    /**
     * The destination is always the local machine; copyFileBetweenNodes does the argument checks
     * and any local-name normalization.
     */
    public boolean copyFileFromNode(String sourceNode, String sourceFile, String destFile)  throws ClusterException 
    {
        return copyFileBetweenNodes(sourceNode, sourceFile, "localnode", destFile);	
    }

    /**
     * The node array must be non-empty and the file name non-blank; the file's existence is not
     * checked here, and ClusterConfig does the copy in blocking mode.
     */
    public boolean copyFileToNodes(String sourceFile, String[] nodeNames)  throws ClusterException 
    {
        assertNodes(nodeNames);
        assertFile(sourceFile);

        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            clusterConfig.copyFileToNodes(sourceFile, nodeNames, true);
        } 
        finally {
            clusterConfig.destroy();
        }
        return true;
    }

    /**
     * Same as the two-argument form, but the copy lands under destFile on each node.
     */
    public boolean copyFileToNodes(String sourceFile, String[] nodeNames, String destFile) throws ClusterException 
    {
        assertNodes(nodeNames);
        assertFile(sourceFile);
        assertFile(destFile);

        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            clusterConfig.copyFileToNodes(sourceFile, nodeNames, destFile, true);
        } 
        finally {
            clusterConfig.destroy();
        }
        return true;
    }

    /**
     * The source is always the local machine and the copy is a single CopyCommand, not a
     * ClusterConfig batch.
     */
    public boolean copyFileToNode(String sourceFile, String nodeName, String destFile)  throws ClusterException 
    {
        return copyFileBetweenNodes("localnode", sourceFile, nodeName, destFile);
    }
    
    /**
     * dirName is only checked for being non-blank (assertDir with false), because the directory is
     * created rather than read.
     */
    public boolean createDirCluster(String dirName) throws ClusterException 
    {
        assertDir(dirName,false);

        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            clusterConfig.createDirCluster(dirName, true);
        } 
        finally {
            clusterConfig.destroy();
        }
        return true;
    }           

    /**
     * Creates dirName on one node with a DirCreateCommand that runs directly; a failure throws key
     * 1110 with dir, node and error string and carries the command.
     */
    public boolean createDirInNode(String nodeName, String dirName) throws ClusterException 
    {
        assertNode(nodeName);
        assertDir(dirName,false);

        Command command = new DirCreateCommand(nodeName, dirName, false);
        if (!command.execute())
        {
            String[] args = {dirName, nodeName, command.getCommandResult().getErrorString()};
            throw new ClusterException(s_msgBundle.getMessage("1110", true, args), new Command[] {command});
        }
        return true;
    }

    /**
     * Multi-node form of createDirInNode, done by ClusterConfig in blocking mode; it returns true
     * or throws.
     */
    public boolean createDirInNodes(String[] nodeNames, String dirName) throws ClusterException 
    {
        assertNodes(nodeNames);
        assertDir(dirName,false);

        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            clusterConfig.createDirInNodes(nodeNames, dirName, true);
        } 
        finally {
            clusterConfig.destroy();
        }
        return true;
    }   
    
    /**
     * Returns the entries that ListDirCommand reports for dirPath on nodeName, after checking that
     * the directory exists: locally through File.isDirectory, remotely through dirExists.
     */
    public String[] listDirectory(String nodeName, String dirPath) throws RemoteDirException, ClusterException 
    {
        assertNode(nodeName); 
        assertDir(dirPath,false);

        // On the local node a failed isDirectory check becomes a RemoteDirException, so both
        // branches report a missing directory with the same exception type.
        if ("localnode".equalsIgnoreCase(nodeName)) {
            try {
                assertDir(dirPath,true);
            } catch (ClusterException e) {
                throw new RemoteDirException(e.getMessage());
            }
        } else {
            // dirExists may itself throw RemoteDirException for blank input or an unreachable
            // node; a plain false return gets message 1113 with path and node.
            if(!dirExists(nodeName,dirPath)) {
                String[] args  = {dirPath, nodeName};
                throw new RemoteDirException(s_msgBundle.getMessage("1113", true, args));
            }
        }
        Command command = new ListDirCommand(nodeName, dirPath); 
        if (command.execute())
        {
            // Returned as the command result holds it, with no sorting or filtering here.
            return command.getCommandResult().getResultString();
        } else { 
            String[] args = {dirPath, nodeName, command.getCommandResult().getErrorString()};  
            throw new ClusterException(s_msgBundle.getMessage("1112", true, args), new Command[] {command});
        }
    }

    /**
     * dirName must be an existing local directory; its contents are copied in blocking mode, and,
     * unlike copyDirToNodes, the directory is not created on the nodes first.
     */
    public boolean copyDirContentsToNodes(String[] nodeNames, String dirName)  throws ClusterException 
    {
        assertNodes(nodeNames);
        assertDir(dirName,true);

        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            clusterConfig.copyDirContentsToNodes(nodeNames, dirName, true);
        } 
        finally {
            clusterConfig.destroy();
        }
        return true;
    }

    /**
     * Makes sure pathName exists on each node, creating it where dirExists says it is missing,
     * then copies the local directory's contents to all nodes in one call.
     */
    public void copyDirToNodes(String[] nodeNames, String pathName, boolean isBlocking) throws RemoteDirException, ClusterException
    {
        assertNodes(nodeNames);
        assertDir(pathName,true);

        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            // Create the directory on the nodes it is being copied to
            // where it does not exist yet
            for (int i = 0; i < nodeNames.length; i++) {
                // dirExists throws RemoteDirException when a node cannot be reached, which ends
                // the loop before the content copy; the finally block still destroys the config.
                if (!dirExists(nodeNames[i], pathName)) {
                   clusterConfig.createDirInNode(nodeNames[i], pathName, true);
                }
            }

            // The copy uses the caller's isBlocking flag, while the directory creation above
            // always blocks.
            clusterConfig.copyDirContentsToNodes(nodeNames, pathName, isBlocking); 
        } 
        finally {
            clusterConfig.destroy();
        }
    }

    /**
     * Only a null list name is rejected here, with key 1046; a blank string goes to the native
     * system unchanged.
     */
    public boolean removeListedFilesFromNode(String nodeName, String removeListFile) throws RemoteShellException, RemoveListedFilesException, ClusterException 
    {
        assertNode(nodeName);

        if (removeListFile == null) {
            throw new RemoveListedFilesException("1046");
        }
        
        // A new NativeSystem is created on each call, and none is kept between calls.
        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        return nativeSystem.removeListedFilesFromNode(nodeName, removeListFile);
    }

    /**
     * Same shape as removeListedFilesFromNode: null is rejected with key 1047 and the rest is left
     * to NativeSystem.
     */
    public boolean createListedDirsOnNode(String nodeName, String createListFile) throws RemoteShellException, CreateListedDirsException, ClusterException 
    {
        assertNode(nodeName);

        if (createListFile == null) {
            throw new CreateListedDirsException("1047");
        }
        
        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        return nativeSystem.createListedDirsOnNode(nodeName, createListFile);
    }

    /**
     * Same shape again, with key 1046 for a null copy list.
     */
    public boolean copyListedFilesToNode(String nodeName, String copyListFile) throws RemoteShellException, CopyListedFilesException, ClusterException 
    {
        assertNode(nodeName);

        if (copyListFile == null) {
            throw new CopyListedFilesException("1046");
        }
        
        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        return nativeSystem.copyListedFilesToNode(nodeName, copyListFile);
    }

    /**
     * Writes a list of every path under dirName to scratchPath/Files.lst and asks UnixSystem to
     * copy those files to each node in turn. Returns false without doing anything on a non-Unix
     * system, and true once every node has copied.
     */
    public boolean copyFilesByTar(String[] nodeNames, String dirName, String scratchPath) throws ClusterException 
    {
        assertNodes(nodeNames);
        assertDir(dirName, true);
        assertDir(scratchPath, true);

        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        if (!nativeSystem.isUnixSystem()) {
            return false;
        }

        // isUnixSystem returned true, so the native system is used as a UnixSystem for the tar
        // copy.
        UnixSystem unixsystem = (UnixSystem)nativeSystem;       
        String scratchFile = scratchPath + File.separatorChar + "Files.lst"; 
        // A list left behind by a failed run is not appended to.
        new File(scratchFile).delete();
        // dirName passed assertDir with the type check, so listing normally succeeds; the result
        // is only traced and does not stop the copy.
        boolean b_fileList = listFilesRecurse(dirName, scratchFile); 
        Trace.out("b_fileList=" + b_fileList); //DBG
        // Nodes are copied in order. The first node whose copy exits with a status other than 0
        // (255 from the remote shell for a node it cannot reach) stops the loop, and the scratch
        // file is then not deleted.
        for (int i = 0; i < nodeNames.length; i++) {
            int retval = unixsystem.copyFilesByTar(nodeNames[i], scratchFile);
            if (retval != 0) {
                String[] args  = { scratchFile, nodeNames[i]};  
                throw new ClusterException(s_msgBundle.getMessage("1038", true, args));
            }
        }
        File file = new File(scratchFile);
        if (file.exists()) {
            file.delete();
        }
        return true;
    }

    /**
     * Appends dirName and then, depth first, every path below it to scratchFilePath, one per line,
     * each child built as parent plus separator plus name. Returns false only when dirName is not
     * a directory, and then writes nothing; the results of recursive calls are ignored.
     */
    private boolean listFilesRecurse(String dirName, String scratchFilePath)
    {
        PrintWriter m_pw = null;
        File DirName = new File (dirName);
        if (!DirName.isDirectory()) { 
            Trace.out("directory " + dirName + " is not a directory"); //DBG
            return false; 
        }
        
        // Write directory name to scratch file
        try {
            // Each line opens the file in append mode and closes it again, so lines from this call
            // and every recursive call go into one file in order without a shared writer. If
            // opening fails, that line is skipped silently.
            m_pw = new PrintWriter(new FileOutputStream(scratchFilePath, true), true);
        } catch (IOException ex) {
            m_pw = null;
        }
        if (m_pw != null){ 
            m_pw.println(dirName);
            m_pw.close();
            m_pw = null;
        }

        // Write all file names to scratch file
        String[] dirContents = DirName.list();
        // File.list gives null on an I/O error and a zero-length array for an empty directory;
        // both end with true, the second after the loop runs zero times.
        if (dirContents == null)
        {
            Trace.out("Directory '" + dirName + "' is empty"); //DBG
            return true;
        }
        for (int i = 0; i < dirContents.length; i++)
        {
            // Example: dirName /u01/app with a subdirectory bin holding x and a file readme gives
            // /u01/app, then /u01/app/bin followed by /u01/app/bin/x when bin is reached, and
            // /u01/app/readme; the order among siblings is whatever list() returns.
            dirContents[i] = dirName + File.separatorChar + dirContents[i];
            File content = new File(dirContents[i]);
            if (content.isDirectory()) {
                listFilesRecurse(dirContents[i], scratchFilePath);
            }
            else { 
                try {
                    m_pw = new PrintWriter(new FileOutputStream(scratchFilePath, true), true);
                } catch (IOException ex) {
                    m_pw = null;
                }
                if (m_pw != null) { 
                    m_pw.println(dirContents[i]);
                    m_pw.close();
                    m_pw=null;
                }
            }
        }
        return true;
    }

    /**
     * Requires dirName to be a local directory and returns ClusterConfig.removeDirCluster's
     * result, which may be false. It differs from removeDirCluster only in passing false rather
     * than true as the third argument.
     */
    public boolean removeDirectoryFromCluster(String dirName) throws ClusterException
    {
        assertDir(dirName, true);

        ClusterConfig clusterConfig = ClusterConfig.init();
        boolean retVal = false;
        try {
            retVal = clusterConfig.removeDirCluster(dirName, false, false, true);
        } finally {
            clusterConfig.destroy();
        }
        return retVal;
    }

    /**
     * Same as removeDirectoryFromCluster except that true is passed as the third argument to
     * ClusterConfig.removeDirCluster.
     */
    public boolean removeDirCluster(String dirName) throws ClusterException 
    {
        assertDir(dirName, true);
        boolean retVal = false;
        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            retVal = clusterConfig.removeDirCluster(dirName, false, true, true);
        } finally {
            clusterConfig.destroy();
        }
        return retVal;
    }

    /**
     * Both public single-node forms share the private removeDirectory; this one passes
     * isDirPathRemove true, and removeDirectory(node, dir) passes false.
     */
    public boolean removeDirFromNode(String nodeName, String dirName) throws ClusterException
    {
        return removeDirectory(nodeName, dirName, true);
    }
  
    public boolean removeDirectory(String nodeName, String dirName) throws ClusterException 
    {
        return removeDirectory(nodeName, dirName, false);
    }

    /**
     * Runs one DirRemoveCommand directly, with the third constructor argument always false and
     * only isDirPathRemove varying. A failed command throws key 1111 with dir, node and error
     * string.
     */
    private boolean removeDirectory(String nodeName, String dirName, boolean isDirPathRemove) throws ClusterException 
    {
        assertNode(nodeName);
        assertDir(dirName,false);

        Command command = new DirRemoveCommand(nodeName, dirName, false, isDirPathRemove);
        if (!command.execute())
        {
            String[] args = {dirName, nodeName, command.getCommandResult().getErrorString()};
            throw new ClusterException(s_msgBundle.getMessage("1111", true, args), new Command[] {command});
        }      
          
        return true;
    }

    /**
     * The public multi-node forms map onto the private one like this: removeDirFromNodes(nodes,
     * dir) gives recurse false and path remove true; removeDirectory(nodes, dir) gives false,
     * false; the three-argument forms keep the caller's isRecurse, with path remove true for
     * removeDirFromNodes and false for removeDirectory.
     */
    public boolean removeDirFromNodes(String[] nodeNames, String dirName) throws ClusterException 
    {
        return removeDirFromNodes(nodeNames, dirName, false, true);
    }

    public boolean removeDirectory(String[] nodeNames, String dirName) throws ClusterException 
    {
        return removeDirFromNodes(nodeNames, dirName, false, false);
    }

    /**
     * Returns what ClusterConfig.removeDirFromNodes returns, so unlike most methods here it can
     * return false; destroy runs in finally.
     */
    private boolean removeDirFromNodes(String[] nodeNames, String dirName, boolean isRecurse, boolean isDirPathRemove) throws ClusterException
    {
        assertNodes(nodeNames);
        assertDir(dirName,false);

        boolean retVal = false;
        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            retVal = clusterConfig.removeDirFromNodes(nodeNames, dirName, isRecurse, isDirPathRemove, true);
        } finally {
            clusterConfig.destroy();
        }
        return retVal;
    }

    public boolean removeDirectory(String[] nodeNames, String dirName, boolean isRecurse) throws ClusterException
    {
        return removeDirFromNodes(nodeNames, dirName, isRecurse, false);
    }

    public boolean removeDirFromNodes(String[] nodeNames, String dirName, boolean isRecurse) throws ClusterException
    {
        return removeDirFromNodes(nodeNames, dirName, isRecurse, true);
    }

    /**
     * Removes the file through ClusterConfig in blocking mode; a failure arrives as an exception,
     * so the method returns true whenever it returns.
     */
    public boolean removeFileCluster(String fileName) throws ClusterException 
    {
        assertFile(fileName);

        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            clusterConfig.removeFileCluster(fileName, true);
        } 
        finally {
            clusterConfig.destroy();
        }
        return true;
    }	

    /**
     * Runs one RemoveCommand directly; a failure throws key 1106 with file, node and error string
     * and carries the command.
     */
    public boolean removeFileFromNode(String nodeName, String fileName) throws ClusterException
    {
        assertNode(nodeName);
        assertFile(fileName);

        Command command = new RemoveCommand(nodeName, fileName);
        if (!command.execute()) {
            String[] args = {fileName, nodeName, command.getCommandResult().getErrorString()};
            throw new ClusterException(s_msgBundle.getMessage("1106", true, args), new Command[] { command });
        }
        return true;
    }

    /**
     * Multi-node form of removeFileFromNode, done by ClusterConfig in blocking mode.
     */
    public boolean removeFileFromNodes(String[] nodeNames, String fileName) throws ClusterException
    {
        assertNodes(nodeNames);
        assertFile(fileName);

        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            clusterConfig.removeFileFromNodes(nodeNames, fileName, true);
        } 
        finally {
            clusterConfig.destroy();
        }
        return true;
    }
    
    /**
     * Checks the local machine through the two-argument form.
     */
    public boolean fileExists(String file) throws ClusterException
    {
        return fileExists("localnode", file);
    }

    /**
     * The path is resolved against the local working directory before it goes to the node, so a
     * relative name means the same absolute path on every node. Type 2 is passed to pathExists
     * here; dirExists uses 1 and isDirWritable uses 4.
     */
    public boolean fileExists(String node, String file) throws ClusterException
    {
        assertNode(node);
        assertFile(file);

        String path = new File(file).getAbsolutePath();
        
        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        return nativeSystem.pathExists(node, path, 2);
    }

    /**
     * Checks the local machine through the two-argument form.
     */
    public boolean isDirWritable(String dir) throws ClusterException
    {
        return isDirWritable("localnode", dir);
    }
    
    /**
     * Same resolution as fileExists, with type 4; the directory name only has to be non-blank.
     */
    public boolean isDirWritable(String node, String dir) throws ClusterException
    {
        assertNode(node);
        assertDir(dir,false);

        String path = new File(dir).getAbsolutePath();

        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        return nativeSystem.pathExists(node, path, 4);
    }

    /**
     * Returns true only when the check with type 1 passes on every node; otherwise pathExists
     * throws.
     */
    public boolean dirExists(String[] nodeList, String dir) throws ClusterException, ClusterOperationException
    {
        assertDir(dir,false);
        return pathExists(nodeList, dir, 1);
    }

    /**
     * Same as dirExists with type 4, which also selects message 1028 when a node fails.
     */
    public boolean isDirWritable(String[] nodeList, String dir) throws ClusterException, ClusterOperationException
    {
        assertDir(dir,false);
        return pathExists(nodeList, dir, 4);    
    }

    /**
     * Checks absPath on every node in one submitted batch and returns true only when all nodes
     * pass. A partial failure throws ClusterOperationException carrying every node's result. A
     * total failure throws the batch's own ClusterException if submit raised one, and a new
     * ClusterException otherwise.
     */
    public boolean pathExists(String[] nodeList, String path, int pathType) throws ClusterException, ClusterOperationException
    {
        assertNodes(nodeList);

        ClusterException ce = null;
        String absPath = new File(path).getAbsolutePath();
        PathExistCommand[] cmdArray = new PathExistCommand[nodeList.length];
        CommandFactory factory = new CommandFactory();
        CommandResult[] results = new CommandResult[nodeList.length];
        Vector failNodes = new Vector();
        //create commands
        for (int i=0; i<nodeList.length; i++) {
            // Each command goes through CommandFactory.CreateCommand with 0 and is cast back; the
            // object the factory returns is what is stored and later read.
            cmdArray[i] = (PathExistCommand) factory.CreateCommand(new PathExistCommand(nodeList[i], absPath, pathType), 0);
        }

        // A ClusterException from submit is held rather than thrown, so the per-node results can
        // still be read; it is rethrown only when every node failed.
        try {   // Submit commands. 
            submit(cmdArray);
        } catch (ClusterException e) {
            ce = e;
        }
        //go thru results and find out which nodes the path check failed.
        for (int i=0; i<cmdArray.length; i++) {
            results[i] = cmdArray[i].getCommandResult();
            if (!results[i].getStatus()) {
                failNodes.add(results[i].getNodeName());
            }            
        }
        
        // Example: with three nodes where only n2 fails, failNodes is [n2], allFailed is false and
        // a ClusterOperationException follows; if all three fail, allFailed is true.
        boolean allFailed = failNodes.size() == nodeList.length;
        if (failNodes.size() > 0) {
            String failNodesStr = Utils.getString(failNodes, ",");
            Object[] args = new String[] {path, failNodesStr};
            String key;
            // Type 4 selects message 1028; every other type, including 1 and 2, selects 1027. Both
            // get the path as the caller gave it, not the absolute one, plus the failed node names
            // joined by commas.
            switch (pathType) {
                case 4:
                    key = "1028";
                    break;
                default:
                    key = "1027";
                    break;
            }
                        
            String msg = s_msgBundle.getMessage(key,true, args);
            if (allFailed) {
                if (null != ce) 
                    throw ce;
                throw new ClusterException(msg);
            } else {
                throw new ClusterOperationException(msg, results);
            }
        }

        return true;
    }

    /**
     * Reads the local file's timestamp through the two-argument form.
     */
    public long getModificationTime(String file) throws ClusterException
    {
        return getModificationTime("localnode", file);
    }

    /**
     * For the local node it returns File.lastModified, which is 0 when the file is missing or
     * cannot be read. A remote file is copied into a local temporary file and that copy's
     * timestamp is returned, so the result is whatever time the copy leaves on it.
     */
    public long getModificationTime(String node, String file) throws ClusterException
    {
        assertNode(node);
        assertFile(file);
        
        if ("localnode".equalsIgnoreCase(node))
        {
            return new File(file).lastModified();
        }

        File tempFile = null;
        String tempFileName = null;
        try {
            // createTempFile puts the file in the default temporary directory; a failure to create
            // it is reported with message 1029, the same as a failed copy.
            tempFile = File.createTempFile("GGG", ".gmt");
            tempFileName = tempFile.getAbsolutePath();
        } catch (java.io.IOException e) {
            String args[] = {file, node, e.getMessage()};
            throw new ClusterException(s_msgBundle.getMessage("1029",true,args));
        }
        try {
            // copyFileFromNode returns true or throws, so the traced status is true whenever it is
            // reached; the return value is read before finally deletes the temporary file.
            Trace.out("copyFile status=" + copyFileFromNode(node, file, tempFileName)); //DBG
            return tempFile.lastModified();
        } catch(ClusterException e) {
            // Only the copy error's message goes into message 1029; the original exception is not
            // attached as the cause.
            String args[] = {file, node, e.getMessage()};
            throw new ClusterException(s_msgBundle.getMessage("1029",true,args));
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Checks the local machine through the two-argument form.
     */
    public long getFreeSpace(String path) throws ClusterException
    {
        return getFreeSpace("localnode", path);
    }
    
    /**
     * Returns the first line of the native free-space result parsed as a long; Long.parseLong
     * throws NumberFormatException if that line is not a plain integer. The unit is whatever the
     * native call reports.
     */
    public long getFreeSpace(String node, String path) throws ClusterException
    {
        assertNode(node);
        assertDir(path,false);

        NativeSystem nativeSystem = new SystemFactory().CreateSystem(); 
        NativeResult nativeResult = new NativeResult(nativeSystem.getFreeSpace(node, path));

        // Both a true status and a non-null result are needed; otherwise message 1031 is followed
        // by every result line joined with newlines.
        if (nativeResult.getStatus() && (nativeResult.getResultString() != null)) {
            String[] resArr = nativeResult.getResultString();
            Trace.out("getFreeSpace:%s\n", Utils.getString(resArr, "\n")); //DBG
            return Long.parseLong(resArr[0]);
        }
        Object[] msgArgs = {path, node};
        throw new ClusterException(s_msgBundle.getMessage("1031", true, msgArgs) + "\n" +
                                   Utils.getString(nativeResult.getResultString(), "\n")
                                  );
    }

    /**
     * Returns true or throws ClusterException with message 1030 and the error string; it never
     * returns false, so callers only need the exception path.
     */
    public boolean isNodeAccessible(String node) throws ClusterException
    {
        assertNode(node);

        NativeSystem nativeSystem = new SystemFactory().CreateSystem();		
        CommandResult commandResult = new CommandResult(nativeSystem.isNodeAccessible(node));
        if (commandResult.getStatus()) { 
            return true; 
        }
        String[] args = {node, commandResult.getErrorString()};		
        throw new ClusterException(s_msgBundle.getMessage("1030", true, args));
    }
    
    /**
     * From 10i on, each node's listener is built from listeners[i] and started in node order, so
     * listeners needs at least as many entries as nodeNames. The first ListenerException ends the
     * loop, keeps only its message, and listeners already started are not stopped here. Older
     * versions hand the whole set to ClusterConfig.
     */
    public boolean startListener(String[] nodeNames, String[] listeners, String oraHome, String oracleHomeName) throws ClusterException 
    {
        if (!Version.isPre10i(Cluster.getVersion()))
        {
            for (int i = 0; i < nodeNames.length; i++) {
                try {
                    Listener lsnr = new Listener(listeners[i], nodeNames[i], oraHome);
                    lsnr.start();
                }
                catch (ListenerException e) {
                    throw new ClusterException( e.getMessage() );
                }
            }
        }
        else {
            ClusterConfig clusterConfig = ClusterConfig.init();
            try {
                clusterConfig.startListener(nodeNames, listeners, oraHome, oracleHomeName, true);
            } 
            finally {
                clusterConfig.destroy();
            }
        }
        return true;
    }

    /**
     * Same as the array form, except that one listener name is used on every node.
     */
    public boolean startListener(String[] nodeNames, String listenerName, String oraHome, String oracleHomeName) throws ClusterException 
    {
        if (!Version.isPre10i(Cluster.getVersion()))
        {
            for (int i = 0; i < nodeNames.length; i++) {
                try {
                    Listener lsnr = new Listener(listenerName, nodeNames[i], oraHome);
                    lsnr.start();
                }
                catch (ListenerException e) {
                    throw new ClusterException( e.getMessage() );
                }
            }
        }
        else {
            ClusterConfig clusterConfig = ClusterConfig.init();
            try {
                clusterConfig.startListener(nodeNames, listenerName, oraHome, oracleHomeName, true);
            } 
            finally {
                clusterConfig.destroy();
            }
        }
        return true;
    }

    /**
     * Wraps the single node in a one-element array and uses the one-name form.
     */
    public boolean startListener(String nodeName, String listenerName, String oracleHome, String oracleHomeName) throws ClusterException 
    {
        String[] nodeNames = {nodeName};
        return startListener(nodeNames, listenerName, oracleHome, oracleHomeName);
    }

    /**
     * Blocking call through ClusterConfig, destroyed in finally; which nodes are used is decided
     * there.
     */
    public void startOPSMDaemonCluster(String oracleHomeName) throws ClusterException
    {
        ClusterConfig clusterConfig = ClusterConfig.init();
        try {
            clusterConfig.startOPSMDaemonCluster(oracleHomeName, true);
        }
        finally {
            clusterConfig.destroy();
        }
    }

    /**
     * Same as startOPSMDaemonCluster but limited to the given nodes; nodeNames is not checked
     * here.
     */
    public void startOPSMDaemonOnNodes(String[] nodeNames, String oracleHomeName) throws ClusterException
    {
        ClusterConfig clusterConfig = ClusterConfig.init();
        try 
        {
            clusterConfig.startOPSMDaemonOnNodes(nodeNames, oracleHomeName, true);
        }
        finally 
        {
            clusterConfig.destroy();
        }
    }

    /**
     * With more than one node, a ClusterConfig sized to the node count runs the command and its
     * result is returned. With one node, a RunCtlCommand runs directly, and a failure throws its
     * error string as the message, with no message key.
     */
    public boolean runCmd(String cmd, String[] args, String[] env, String[] nodeList) throws ClusterException 
    {
        assertNodes(nodeList);

        if (nodeList.length > 1) {
            ClusterConfig clusterConfig = ClusterConfig.init(nodeList.length);
            try {
                return clusterConfig.runCmd(cmd, args, env, nodeList, true);
            } 
            finally {
                clusterConfig.destroy();
            }
        } else { // nodeList.length == 1
            Command command = new CommandFactory().CreateCommand(new RunCtlCommand(cmd, args, env, nodeList[0]), 0);
            if (!command.execute()) {
                throw new ClusterException(command.getCommandResult().getErrorString());
            }
        }
        return true;
    }
    
    /**
     * Every ClusterException from the checks, including blank arguments and an unreachable node
     * reported by isNodeAccessible, is rethrown as RemoteDirException with the same message. The
     * path is made absolute locally and checked with type 1.
     */
    public boolean dirExists(String node, String dir) throws RemoteDirException
    {
        try {
            assertNode(node);
            assertDir(dir,false);
            if (!isNodeAccessible(node)) {
               Object[] msgArgs = { node, "" };
               throw new RemoteDirException(s_msgBundle.getMessage("1054", true, msgArgs));
            }
        
            String path = new File(dir).getAbsolutePath();
            NativeSystem nativeSystem = new SystemFactory().CreateSystem();
            return nativeSystem.pathExists(node, path, 1);
        }
        catch (ClusterException ce) {
            throw new RemoteDirException(ce.getMessage());
        }
    }
    
    /**
     * Runs one NodeLivenessCommand per node in a single blocking batch, each with the caller's
     * timeout and listener. Returns true only if every node reports both a true status and a true
     * boolean result.
     */
    public boolean areNodesAlive(String[] nodeNames, int timeout, NodeLivenessListener lsnr) 
    throws RemoteFileOperationException, ClusterException
    {
        assertNodes(nodeNames);

        NodeLivenessCommand[] nodeLivenessCmds = new NodeLivenessCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();
        for (int i = 0; i < nodeNames.length; i++)
        {
            nodeLivenessCmds[i] = (NodeLivenessCommand) factory.CreateCommand(new NodeLivenessCommand(nodeNames[i], timeout, lsnr), 0);
        }

        ClusterException ce = null;
        ClusterConfig clusterConfig = ClusterConfig.init(nodeNames.length);
        
        try {
            // A batch failure is kept in ce and the results are still read; ce is thrown only if
            // every node ends up counted as down.
            clusterConfig.submit(nodeLivenessCmds, true);
        } catch (ClusterException e) { 
            ce = e;
            Trace.out(e); //DBG
        } finally { 
            clusterConfig.destroy(); 
        }

        StringBuffer downNodeList = null;
        StringBuffer errorBuf = new StringBuffer();
        NativeResult[] results = new NativeResult[nodeLivenessCmds.length];
        boolean allNodesDown = true;
        for (int i = 0; i < nodeLivenessCmds.length; i++)
        {
            // collect the results, iterate over the commands.
            results[i] = nodeLivenessCmds[i].getCommandResult();
            // A node counts as down when its status or its boolean result is false, and
            // allNodesDown is the AND of that over all nodes. Example: n1 up and n2 down give
            // allNodesDown false and downNodeList "n2", so a RemoteFileOperationException follows
            // below.
            allNodesDown &= !results[i].getStatus() || !results[i].getBooleanResult();
            if(!results[i].getStatus() || !results[i].getBooleanResult()) {
               // node not accessible
               if(downNodeList != null) 
                  downNodeList.append(","+results[i].getNodeName());
               else 
                  downNodeList = new StringBuffer(results[i].getNodeName());

               // Each down node adds its exception message when there is one, and its OS string
               // otherwise, one per line, for message 1071.
               errorBuf.append(((results[i].getException() != null)?results[i].getException().getMessage():results[i].getOSString())+"\n");
             }
        }
                
        if (allNodesDown)
        {
            if (ce != null) {
               throw ce;
            }
            // Message 1071 gets the down node list, the timeout as text and the collected error
            // lines.
            Object[] args = new Object[3];
            args[0] = (downNodeList != null)?downNodeList.toString():Utils.getString(nodeNames, ",");
            args[1] = String.valueOf(timeout);
            args[2] = errorBuf.toString();
            throw new ClusterException(s_msgBundle.getMessage("1071", true, args));
        }
       
        // Some but not all nodes are down; the exception carries every node's result, so callers
        // can tell which nodes are up.
        if (downNodeList != null) {
            throw new RemoteFileOperationException("1002", results);
        }

        return true;
    }

    //  Verify user equivalence.
    //  Return TRUE if all nodes can be contacted w/o password
    public boolean validateUserEquivalence(String[] nodeNames) throws RemoteFileOperationException, ClusterException 
    {
        // Same batch-and-fold scheme as areNodesAlive, except that only the status is examined: a
        // node with a false status counts as failing. All nodes failing raises ce or message 1075;
        // some failing raises RemoteFileOperationException with every result.
        assertNodes(nodeNames);

        UserEquivCommand[] usrEquivCmds = new UserEquivCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();
        for (int i = 0; i < nodeNames.length; i++)
        {
            usrEquivCmds[i] = (UserEquivCommand) factory.CreateCommand(new UserEquivCommand(nodeNames[i]), 0);
        }

        ClusterException ce = null;
        ClusterConfig clusterConfig = ClusterConfig.init(nodeNames.length);
        
        try {
            clusterConfig.submit(usrEquivCmds, true);
        } catch (ClusterException e) {
            ce = e;
            Trace.out(ce); //DBG
        } finally { 
            clusterConfig.destroy();
        }

        NativeResult[] results = new NativeResult[usrEquivCmds.length];
        StringBuffer nonUserEquivNodeList = null;
        StringBuffer errorBuf = new StringBuffer();
        boolean noUserEquivWithAllNodes = true;
        for (int i = 0; i < usrEquivCmds.length; i++)
        {
            // collect the results
            results[i] = usrEquivCmds[i].getCommandResult();
            noUserEquivWithAllNodes &= !results[i].getStatus();

            if (!results[i].getStatus()) {
               // node does not support user equivalence
               if (nonUserEquivNodeList != null) 
                  nonUserEquivNodeList.append(","+results[i].getNodeName());
               else 
                  nonUserEquivNodeList = new StringBuffer(results[i].getNodeName());

               errorBuf.append(((results[i].getException() != null)?results[i].getException().getMessage():results[i].getOSString())+"\n");
            }
        }

        if (noUserEquivWithAllNodes)
        {
            if (ce != null) {
               throw ce;
            }
            Object[] args = new Object[2];
            // nonUserEquivNodeList is non-null here, because assertNodes ensured at least one node
            // and every node failed.
            args[0] = nonUserEquivNodeList.toString();
            args[1] = errorBuf.toString();
            throw new ClusterException(s_msgBundle.getMessage("1075", true, args));
        }
       
        if (nonUserEquivNodeList != null) {
            throw new RemoteFileOperationException("1002", results);
        }    

        return true;
    }

    /**
     * Uses the JVM's java.io.tmpdir property as the directory for any rewritten exclude list.
     */
    public void transferDirToNodes(String[] nodeNames, String pathName, String excludeListFile) 
    throws RemoteFileOperationException, ClusterException {
        transferDirToNodes(nodeNames,pathName,excludeListFile, 
                           System.getProperty("java.io.tmpdir"));
        return;
    }

    /**
     * Sends pathName to every node with a TransferDirCommand; on Unix the exclude list is first
     * rewritten relative to pathName. If all nodes fail it throws ce or message 1073; if some node
     * succeeds with OS output it throws RemoteFileOperationException; otherwise it returns.
     */
    public void transferDirToNodes(String[] nodeNames, String pathName, String excludeListFile, 
                                   String tmpDir) 
    throws RemoteFileOperationException, ClusterException {

        assertNodes(nodeNames);
        assertDir(pathName,true);
        assertDir(tmpDir, true);

        NativeSystem system = new SystemFactory().CreateSystem();
        String newExclListFile = excludeListFile;
        // A null or blank exclude list is passed on unchanged, and a non-blank one must be
        // readable locally.
        if(excludeListFile != null && excludeListFile.trim().length() != 0) {
          File file = new File(excludeListFile);
          if(!file.canRead()) {
            String[] args = new String[1];
            args[0] = excludeListFile;
            throw new ClusterException(s_msgBundle.getMessage("1026", true, args));
          }
          if(system.isUnixSystem()) {
            // getListFileWithRelPaths may return the same name when the list is already relative,
            // and that equality later decides whether a temporary copy is deleted.
            newExclListFile = getListFileWithRelPaths(pathName, excludeListFile, tmpDir);
          }
        }

        TransferDirCommand[] transferDirCommands = new TransferDirCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < nodeNames.length; i++)
        {
            //assuming if the command fails then, cmd will have the OSString
            transferDirCommands[i] = (TransferDirCommand) factory.CreateCommand(new TransferDirCommand(nodeNames[i], pathName, newExclListFile), 0);
        }

        ClusterException ce= null;
        // Several nodes go through a ClusterConfig sized to the node count; a single node runs its
        // command directly in this thread, so ce stays null and a failure shows only in the
        // command result.
        if (nodeNames.length > 1) {
            ClusterConfig clusterConfig = ClusterConfig.init(nodeNames.length);
            try {
              clusterConfig.submit(transferDirCommands, true);
            }
            catch (ClusterException e) { 
              ce = e;  Trace.out(ce); //DBG
            }
            finally { clusterConfig.destroy(); }
        } else if (nodeNames.length == 1) {
            Trace.out("TransferDirToNode single node execution"); //DBG
            transferDirCommands[0].execute();
        }
        
        boolean bThrowClusterException = true;
        boolean bThrowRemoteFileOpException = false;
        boolean bSuccess = true;
        StringBuffer nodeBuf = new StringBuffer(); 
        StringBuffer errBuf = new StringBuffer();
        NativeResult[] results = new NativeResult[nodeNames.length];
        String lineSep = System.getProperty("line.separator"); 
        
        for (int i = 0; i < nodeNames.length; i++) {
            boolean cmdStatus;
            
            // nodeBuf lists every node, failed or not, separated by spaces, for message 1073.
            nodeBuf.append(nodeNames[i] + " ");
            results[i] = transferDirCommands[i].getCommandResult();
            cmdStatus = results[i].getStatus();
            String errors = results[i].getOSString(); //we don't return nativeResult for this command
            boolean bErrors = (errors != null && errors.length() > 0);
            // bThrowClusterException starts true and ANDs in each failure, so it stays true only
            // while every node so far has failed, and errBuf collects 1074 entries only for that
            // leading run. Example: A fails, B succeeds, C fails gives an entry for A; the flag
            // turns false at B and stays false.
            bThrowClusterException &= !cmdStatus;
            // The error flag should not be set if all the transfer
            //commands fail, that is all the commands should not have
            // errors when we throw remote file operation exception
            bThrowRemoteFileOpException |= (cmdStatus & bErrors);
            // bSuccess stays true only if every node succeeded with empty OS output; the & and |
            // operators here do not short-circuit but give the same values as && and || for
            // booleans.
            bSuccess &= (cmdStatus & !bErrors);
            if (bThrowClusterException) {
              //if we throw our exception, we should include individual exceptions. Otherwise we lose
              //the way OS error.
              errBuf.append(lineSep);
              String[] args = { nodeNames[i], (results[i].getException() != null)?results[i].getException().getMessage():results[i].getOSString()};
              errBuf.append(s_msgBundle.getMessage("1074", false, args));
            }
        }

       
        // only the temporary copy is removed, never the caller's list file
        if(excludeListFile != null && system.isUnixSystem() && !newExclListFile.equals(excludeListFile)) {
            new File(newExclListFile).delete();
        }

        // Only two outcomes throw: all nodes failed, or at least one node succeeded with OS
        // output; failed nodes mixed with clean successes reach the plain return.
        if (bThrowClusterException) {
            if(ce != null) {
               throw ce;
            }
            else {
                String[] args = { pathName, nodeBuf.toString(), errBuf.toString()};
                throw new ClusterException(s_msgBundle.getMessage("1073", true, args));
            }
        } else if (bThrowRemoteFileOpException && !bSuccess) {
            throw new RemoteFileOperationException("1002", results);
        }


        return;
    }

    /**
     * Uses java.io.tmpdir for the temporary list files.
     */
    public void transferListedDirsToNodes(String[] nodeNames, String oracleHome, String copyListFile, String excludeListFile) 
    throws RemoteFileOperationException, ClusterException {
        transferListedDirsToNodes(nodeNames, oracleHome, copyListFile, 
                              excludeListFile, System.getProperty("java.io.tmpdir"));
        return;
    }

    /**
     * Copies the directories named in copyListFile, under oracleHome, to every node. Off Unix the
     * list is expanded into a temporary file holding every path under each entry; on Unix both
     * lists are rewritten relative to oracleHome. The per-node fold and the exceptions match
     * transferDirToNodes, with message 1078 when all nodes fail.
     */
    public void transferListedDirsToNodes(String[] nodeNames, String oracleHome, String copyListFile, String excludeListFile, String tmpDir) 
    throws RemoteFileOperationException, ClusterException {

        assertNodes(nodeNames);
        assertDir(oracleHome,true);
        assertDir(tmpDir,true);

        // The copy list is required and must be readable; the exclude list is optional but must be
        // readable when non-blank.
        if (copyListFile == null || copyListFile.trim().length() == 0) {
            throw new ClusterException(s_msgBundle.getMessage("1091", true));
        }

        File cFile = new File(copyListFile);
        if (!cFile.canRead()) {
            String[] args = new String[1];
            args[0] = copyListFile;
            throw new ClusterException(s_msgBundle.getMessage("1026", true, args));
        }

        if (excludeListFile != null && excludeListFile.trim().length() != 0) {
          File exFile = new File(excludeListFile);
          if(!exFile.canRead()) {
            String[] args = new String[1];
            args[0] = excludeListFile; 
            throw new ClusterException(s_msgBundle.getMessage("1026", true, args));
          }
        }

        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        String newCopyListFile = copyListFile;
        String newExclListFile = excludeListFile;
        if (!nativeSystem.isUnixSystem() ) {
          Trace.out("Processing copyList file");
          newCopyListFile = generateCopyListFile(tmpDir, oracleHome, copyListFile);
          if (newCopyListFile == null)
          {
                String[] args = new String[1];
                args[0] = copyListFile;
                args[1] = nodeNames.toString();
                throw new ClusterException(s_msgBundle.getMessage("1088", true, args));
          }
        }
        else
        {
          // On Unix the copy list always goes through the rewrite, which keeps the caller's file
          // when its first entry does not contain oracleHome.
          newCopyListFile = getListFileWithRelPaths(oracleHome, copyListFile, tmpDir); 
          // As in transferDirToNodes, a blank exclude list is not rewritten.
          if (excludeListFile != null && excludeListFile.trim().length() != 0) {
            newExclListFile = getListFileWithRelPaths(oracleHome, excludeListFile, tmpDir);
          }
        }
        
        TransferListedDirsCommand[] transferListedDirsCommands = new TransferListedDirsCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < nodeNames.length; i++)
        {
            //assuming if the command fails then, cmd will have the OSString
            transferListedDirsCommands[i] = (TransferListedDirsCommand) factory.CreateCommand(new TransferListedDirsCommand(nodeNames[i], oracleHome, newCopyListFile, newExclListFile), 0);
        }

        ClusterException ce = null;
        if (nodeNames.length > 1) {
            ClusterConfig clusterConfig = ClusterConfig.init(nodeNames.length);
            try {
              clusterConfig.submit(transferListedDirsCommands, true);
            }
            catch (ClusterException e) {ce = e; Trace.out(ce);} //DBG
            finally { clusterConfig.destroy(); }
        } else if (nodeNames.length == 1) {
            Trace.out("Single node execution will not using clientResources"); //DBG
            transferListedDirsCommands[0].execute();
        }
                        
        NativeResult[] resultObj = new NativeResult[nodeNames.length];
        boolean bThrowClusterException = true;
        boolean bThrowRemoteFileOpException = false;
        boolean bSuccess = true;
        StringBuffer nodeBuf = new StringBuffer();
        StringBuffer errBuf = new StringBuffer();
        String lineSep = System.getProperty("line.separator");
            
        for (int i = 0; i < nodeNames.length; i++) {
            boolean bStatus;
            
            nodeBuf.append(nodeNames[i]+" ");
            resultObj[i] = transferListedDirsCommands[i].getCommandResult();
            String errors = resultObj[i].getOSString(); //we don't return nativeResult for this command
            bStatus = resultObj[i].getStatus();
            boolean bErrors = (errors != null &&
                              errors.length() > 0);
            bThrowClusterException &= !bStatus;
            //The error flag should not be set if all the transfer
            //commands fail, that is all the commands should not have
            // errors when we throw remote file operation exception
            bThrowRemoteFileOpException |= (bStatus & bErrors);
            bSuccess &= (bStatus & !bErrors);
            if (bThrowClusterException) {
              //if we throw our exception, we should include individual exceptions. Otherwise we lose
              //the way OS error.
              errBuf.append(lineSep);
              String[] args = { nodeNames[i], (resultObj[i].getException() != null)?resultObj[i].getException().getMessage():resultObj[i].getOSString()};
              errBuf.append(s_msgBundle.getMessage("1074", false, args));
            }
        }

        Trace.out("Deleting the file: "+newCopyListFile); //DBG
        // only temporary copies are removed, never the caller's list files
        if (!newCopyListFile.equals(copyListFile)) {
            new File(newCopyListFile).delete();
        }

        // The exclude-list copy exists only on Unix; off Unix newExclListFile is the caller's
        // name, and the equals check keeps that file.
        if (excludeListFile != null && nativeSystem.isUnixSystem() && !newExclListFile.equals(excludeListFile)) {
            new File(newExclListFile).delete();
        }

        if (bThrowClusterException) {
            if (ce != null)
            {
               throw ce;
            }
            String[] args = new String[3];
            args[0] = copyListFile;
            args[1] = nodeBuf.toString();
            args[2] = errBuf.toString();
            throw new ClusterException(s_msgBundle.getMessage("1078", true, args));
        } else if (bThrowRemoteFileOpException && !bSuccess) {
            throw new RemoteFileOperationException("1002", resultObj);
        }

        return;
    }

    /**
     * Single-node form that uses java.io.tmpdir.
     */
    public void transferListedDirsToNode(String nodeName, String oracleHome, String copyListFile, String excludeListFile)   
    throws RemoteFileOperationException, ClusterException {
        transferListedDirsToNode(nodeName, oracleHome, copyListFile, 
                             excludeListFile, System.getProperty("java.io.tmpdir"));
        return;
    }

    /**
     * Wraps the node in a one-element array, so the result fold and all exceptions are those of
     * the multi-node form.
     */
    public void transferListedDirsToNode(String nodeName, String oracleHome, String copyListFile, String excludeListFile, String tmpDir)   
    throws RemoteFileOperationException, ClusterException {
        Trace.out("transferListedDirsToNodes with single node"); //DBG
        assertNode(nodeName);
        transferListedDirsToNodes(new String[] {nodeName}, oracleHome, copyListFile,
                                  excludeListFile, tmpDir);
        return;
    }

    /**
     * Uses java.io.tmpdir for the temporary list file.
     */
    public void transferListedFilesToNode(String nodeName, String oracleHome, String copyListFile)   
    throws RemoteFileOperationException, ClusterException {
        transferListedFilesToNode(nodeName, oracleHome, copyListFile,System.getProperty("java.io.tmpdir"));
        return;
    }

    /**
     * Wraps the node in a one-element array and uses the multi-node form.
     */
    public void transferListedFilesToNode(String nodeName, String oracleHome, String copyListFile, String tmpDir)   
    throws RemoteFileOperationException, ClusterException {
        assertNode(nodeName);
        transferListedFilesToNodes(new String[] {nodeName}, oracleHome, copyListFile, tmpDir);
        return;
    }

    /**
     * Uses java.io.tmpdir for the temporary list file.
     */
    public void transferListedFilesToNodes(String[] nodeNames, String oracleHome, String copyListFile) 
    throws RemoteFileOperationException, ClusterException {
        transferListedFilesToNodes(nodeNames, oracleHome, copyListFile, 
                                   System.getProperty("java.io.tmpdir"));
        return;
    }

    /**
     * Like transferListedDirsToNodes but for files: there is no expansion off Unix and no exclude
     * list. With no bSuccess flag, any node that succeeds with OS output leads to
     * RemoteFileOperationException unless every node failed; all nodes failing gives message 1073.
     */
    public void transferListedFilesToNodes(String[] nodeNames, String oracleHome, String copyListFile, String tmpDir) 
    throws RemoteFileOperationException, ClusterException {

        assertNodes(nodeNames);
        assertDir(oracleHome,true);
        assertDir(tmpDir,true);

        if (copyListFile == null || copyListFile.trim().length() == 0) {
          throw new ClusterException(s_msgBundle.getMessage("1091", true));
        } 

        File file = new File(copyListFile);
        if(!file.canRead()) {
          String[] args = new String[1];
          args[0] = copyListFile;
          throw new ClusterException(s_msgBundle.getMessage("1026", true, args));
        } 

        NativeSystem system = new SystemFactory().CreateSystem();
        String newCopyListFile = copyListFile;
        if (system.isUnixSystem()) {
          newCopyListFile = getListFileWithRelPaths(oracleHome, copyListFile, tmpDir);
        }

        TransferListedFilesCommand[] transferListedFilesCommands = new TransferListedFilesCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < nodeNames.length; i++) {
            //assuming if the command fails then, cmd will have the OSString
            transferListedFilesCommands[i] = (TransferListedFilesCommand) factory.CreateCommand(new TransferListedFilesCommand(nodeNames[i], oracleHome, newCopyListFile), 0);
        }

        ClusterException ce = null;
        if (nodeNames.length > 1) {
            ClusterConfig clusterConfig = ClusterConfig.init(nodeNames.length);
            try {
              clusterConfig.submit(transferListedFilesCommands, true);
            }
            catch(ClusterException e) {ce = e; Trace.out(ce);} //DBG
            finally { clusterConfig.destroy(); }
        } else if (nodeNames.length == 1) {
            Trace.out("Single node execution will not using clientResources"); //DBG
            transferListedFilesCommands[0].execute();
        } 

        NativeResult[] results = new NativeResult[nodeNames.length];
        boolean bThrowClusterException = true;
        boolean bThrowRemoteFileOpException = false;
        StringBuffer nodeBuf = new StringBuffer();
        StringBuffer errBuf = new StringBuffer();
        String lineSep = System.getProperty("line.separator");

        for (int i = 0; i < nodeNames.length; i++) {
            boolean bStatus;
            
            nodeBuf.append(nodeNames[i]+" ");
            results[i] = transferListedFilesCommands[i].getCommandResult();
            String errors = results[i].getOSString(); //we don't return nativeResult for this command
            bStatus = results[i].getStatus();
            boolean bErrors = (errors != null && (errors.length() > 0));
            bThrowClusterException &= !bStatus;
            bThrowRemoteFileOpException |= (bStatus & bErrors);
            if (bThrowClusterException) {
              //if we throw our exception, we should include individual exceptions. Otherwise we lose
              //the way OS error.
              errBuf.append(lineSep);
              String[] args = { nodeNames[i], (results[i].getException() != null)?results[i].getException().getMessage():results[i].getOSString()};
              errBuf.append(s_msgBundle.getMessage("1074", false, args));
            }
        }

        // only the temporary copy is removed, never the caller's list file
        if (system.isUnixSystem() && !newCopyListFile.equals(copyListFile)) {
          new File(newCopyListFile).delete();
        }

        if (bThrowClusterException) {
          if(ce != null) {
            throw ce; 
          }
          String[] args = new String[3];
          args[0] = copyListFile;
          args[1] = nodeBuf.toString();
          args[2] = errBuf.toString();
          throw new ClusterException(s_msgBundle.getMessage("1073", true, args));
        } else if (bThrowRemoteFileOpException) {
            throw new RemoteFileOperationException("1002", results);
        }
 
        return;
    }

    /**
     * sourceFile must exist locally and start with oracleHome, compared case-sensitively on Unix
     * and in lower case elsewhere. Example: off Unix, oracleHome C:\Oracle and sourceFile
     * c:\oracle\bin\x pass; on Unix, /u01/OH/x against /u01/oh fails with message 1079.
     */
    public void transferFileToNodes(String[] nodeNames, String oracleHome, String sourceFile) 
    throws RemoteFileOperationException, ClusterException {
        assertNodes(nodeNames);
        assertDir(oracleHome,true);
        assertFile(sourceFile);

        File file = new File(sourceFile);
        if (!file.exists()) { 
            // Message 1027 is reused here with "localnode" as the node, the same key that
            // pathExists uses for a failed check.
            String[] args = new String[] {sourceFile, "localnode"};
            throw new ClusterException(s_msgBundle.getMessage("1027", true, args));
        }

        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        if (nativeSystem.isUnixSystem()) {
            if (!sourceFile.startsWith(oracleHome)) {
                String args[] = new String[1];
                args[0] = sourceFile;
                throw new ClusterException(s_msgBundle.getMessage("1079", true, args));
            }
        } else {
            String lOracleHome = oracleHome.toLowerCase();
            String lSourceFile = sourceFile.toLowerCase();
            if (!lSourceFile.startsWith(lOracleHome)) {
                String args[] = new String[1];
                args[0] = sourceFile;
                throw new ClusterException(s_msgBundle.getMessage("1079", true, args));
            }
        }

        TransferFileCommand[] transferFileCommands = new TransferFileCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < nodeNames.length; i++) {
            transferFileCommands[i] = (TransferFileCommand) factory.CreateCommand(new TransferFileCommand(nodeNames[i], oracleHome, sourceFile), 0);
        }

        ClusterException ce = null;
        // Same dispatch as the other transfers: a sized ClusterConfig for several nodes, a direct
        // execute for one.
        if (nodeNames.length > 1) {
            ClusterConfig clusterConfig = ClusterConfig.init(nodeNames.length);
            try {
                clusterConfig.submit(transferFileCommands, true);
            }
            catch(ClusterException e) { ce = e; Trace.out(ce);} //DBG
            finally { clusterConfig.destroy(); }
        } else if (nodeNames.length == 1) { 
            Trace.out("Single node execution will not using clientResources"); //DBG
            transferFileCommands[0].execute();
        }

        NativeResult[] results = new NativeResult[nodeNames.length];

        boolean bThrowClusterException = true;
        boolean bThrowRemoteFileOpException = false;
        StringBuffer nodeBuf = new StringBuffer();
        StringBuffer errBuf = new StringBuffer();
        String lineSep = System.getProperty("line.separator");
        for (int i = 0; i < nodeNames.length; i++) {
            boolean bStatus;
            nodeBuf.append(nodeNames[i]+" ");
            results[i] = transferFileCommands[i].getCommandResult();
            String errors = results[i].getOSString(); //we don't return nativeResult for this command
            bStatus = results[i].getStatus();
            boolean bErrors = (errors != null && (errors.length() > 0));
            bThrowClusterException &= !bStatus;
            bThrowRemoteFileOpException |= (bStatus & bErrors);
            if (bThrowClusterException) {
                //if we throw our exception, we should include individual exceptions. Otherwise we lose
                //the way OS error.
                errBuf.append(lineSep);
                String[] args = { nodeNames[i], (results[i].getException() != null)?results[i].getException().getMessage():results[i].getOSString()};
                errBuf.append(s_msgBundle.getMessage("1074", false, args));
            }
        }
        
        // All nodes failing gives ce or message 1080 with the source file, the node list and the
        // leading error entries.
        if (bThrowClusterException) {
            if (ce != null)
            {
               throw ce;
            }
            String[] args = new String[3];
            args[0] = sourceFile;
            args[1] = nodeBuf.toString();
            args[2] = errBuf.toString();
            throw new ClusterException(s_msgBundle.getMessage("1080", true, args));
        } else if (bThrowRemoteFileOpException) { 
            throw new RemoteFileOperationException("1002", results);
        }
        
        return;        
    }
  
    /**
     * pathName must start with oracleHome, compared case-sensitively on every platform, unlike
     * transferFileToNodes. One DirCreateCommand runs per node, and failures fold as in the
     * transfer methods, with message 1084 when all nodes fail.
     */
    public void createPathInNodes(String[] nodeNames, String pathName, String oracleHome)
    throws RemoteFileOperationException, ClusterException {
        assertNodes(nodeNames);
        assertDir(pathName,false);
        assertDir(oracleHome,true);

        if (!pathName.startsWith(oracleHome)) {
            String[] args = new String[1];
            args[0] = pathName;
            throw new ClusterException(s_msgBundle.getMessage("1079", true, args));
        }

        DirCreateCommand[] dirCreateCommands = new DirCreateCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < nodeNames.length; i++) { 
            dirCreateCommands[i] = (DirCreateCommand) factory.CreateCommand(new DirCreateCommand(nodeNames[i], pathName, false), 0);
        }

        ClusterException ce = null;
        if (nodeNames.length > 1) {
            ClusterConfig clusterConfig = ClusterConfig.init(nodeNames.length);
            try {
                clusterConfig.submit(dirCreateCommands, true);
            }
            catch (ClusterException e) { ce = e; Trace.out(ce);} //DBG
            finally { clusterConfig.destroy(); }
        } else if (nodeNames.length == 1) {
            Trace.out("Single node execution will not using clientResources"); //DBG
            dirCreateCommands[0].execute();
        }

        CommandResult[] results = new CommandResult[nodeNames.length];
        boolean bThrowClusterException = true;
        boolean bThrowRemoteFileOpException = false;
        StringBuffer nodeBuf = new StringBuffer();
        StringBuffer errBuf = new StringBuffer();
        String lineSep = System.getProperty("line.separator");
        boolean bUnix  = (new SystemFactory().CreateSystem().isUnixSystem());

        for (int i = 0; i < nodeNames.length; i++) {
            boolean bStatus;
            nodeBuf.append(nodeNames[i]+" ");
            results[i] = dirCreateCommands[i].getCommandResult();
            // Each result gets its node name before the fold, so the results array passed to
            // RemoteFileOperationException carries names.
            results[i].setNodeName(nodeNames[i]);
            String errString = results[i].getErrorString();
            // The command's error string becomes the OS string when it signals trouble: on Unix
            // any error string without the word successful, elsewhere any non-blank one. Example:
            // on Unix "mkdir: cannot create" becomes OS output, so a node with a true status then
            // counts toward RemoteFileOperationException.
            if (errString != null && 
                (!bUnix && (errString.trim().length() > 0) || 
                 (bUnix && (errString.indexOf("successful") < 0))))
            {
              Trace.out("resString = " + errString); //DBG
              results[i].setOSString(errString);
            }
            String errors = results[i].getOSString(); //we don't return nativeResult for this command
            bStatus = results[i].getStatus();
            boolean bErrors = ((errors != null) && (errors.length() > 0));
            bThrowClusterException &= !bStatus;
            bThrowRemoteFileOpException |= (bStatus & bErrors);

            if (bThrowClusterException) {
                //if we throw our exception, we should include individual exceptions. Otherwise we lose
                //the way OS error.
                errBuf.append(lineSep);
                String[] args = { nodeNames[i], (results[i].getException() != null)?results[i].getException().getMessage():results[i].getOSString()};
                errBuf.append(s_msgBundle.getMessage("1074", false, args));
            }
        }

        if (bThrowClusterException) {
            if(ce != null) { 
              throw ce; 
            }
            String[] args = new String[3];
            args[0] = pathName; 
            args[1] = nodeBuf.toString();
            args[2] = errBuf.toString();
            throw new ClusterException(s_msgBundle.getMessage("1084", true, args));
        } else if (bThrowRemoteFileOpException) { 
            Trace.out("RemoteFileOperation Exception will be thrown"); //DBG
            throw new RemoteFileOperationException("1002", results);
        }

        return;
    }    

    /**
     * Writes a temporary copy of listFile in tmpDir in which each line is wrapped in double quotes
     * followed by a semicolon, with every ':' turned into '$', and returns its absolute path.
     * Example: the line C:\app\lib becomes "C$\app\lib";. The listed-directory create and remove
     * methods use it off Unix.
     */
    private String generateNewListFile(String tmpDir, String listFile) 
    throws ClusterException {

        Trace.out("Generating listFile"+ " in directory:"+tmpDir+
                  " using the given list file: "+listFile); //DBG

        String scratchFileName = null; 
        BufferedReader bufRead = null;
        PrintWriter scratchOut = null;
       
        try {

          File newListFile = new File(listFile);
          // createTempFile takes the list file's name as prefix and "tmp" (no dot) as suffix; it
          // throws IllegalArgumentException for a prefix shorter than three characters and
          // IOException if the file cannot be created in tmpDir.
          newListFile = File.createTempFile(newListFile.getName(), "tmp", new File(tmpDir));
          scratchFileName = newListFile.getAbsolutePath();

          Trace.out("scratchFileName = "+scratchFileName); //DBG

          bufRead = new BufferedReader(new FileReader(listFile));
          // Opened in append mode, but the file has just been created empty, so the copy starts
          // from nothing.
          scratchOut = new PrintWriter(new FileOutputStream(scratchFileName, true), true);

        
          String filePath; 
          while ((filePath = bufRead.readLine()) != null) {
            String newfilePath="\"";
            newfilePath = newfilePath.concat(filePath).concat("\";");
            scratchOut.println(newfilePath.replace(':', '$'));
          }
        } catch(IOException ie) {
            Trace.out("Can't determine path of include files");
            Trace.out(ie.getMessage());
            throw new ClusterException(ie.getMessage()); 
        } finally {
            if (bufRead != null) {
              try {
                bufRead.close();
                scratchOut.close();
              } catch (IOException ignore) {}
            }
        }
        
        return scratchFileName;
    } 
 
   

    /**
     * Uses java.io.tmpdir for the quoted list copy.
     */
    public void createListedDirsOnNode(String nodeName, String createListFile, String oracleHome)
    throws RemoteFileOperationException, ClusterException {
        createListedDirsOnNode(nodeName,createListFile,oracleHome,
                               System.getProperty("java.io.tmpdir"));
    }

    /**
     * Wraps the node in a one-element array and uses the multi-node form.
     */
    public void createListedDirsOnNode(String nodeName, String createListFile, String oracleHome,String tmpDir)
    throws RemoteFileOperationException, ClusterException {
        assertNode(nodeName);
        createListedDirsOnNodes(new String[] {nodeName}, createListFile, oracleHome, tmpDir);
    }

    /**
     * Uses java.io.tmpdir for the quoted list copy.
     */
    public void createListedDirsOnNodes(String[] nodeNames, String createListFile, String oracleHome)
    throws RemoteFileOperationException, ClusterException {
        createListedDirsOnNodes(nodeNames,createListFile,oracleHome,
                                System.getProperty("java.io.tmpdir"));
    }

    /**
     * Creates the directories named in createListFile on every node. The list must be non-blank,
     * readable and non-empty, and every entry must contain oracleHome; off Unix a quoted copy from
     * generateNewListFile is sent instead and deleted afterwards. Message 1082 reports all nodes
     * failing.
     */
    public void createListedDirsOnNodes(String[] nodeNames, String createListFile, String oracleHome,
                                        String tmpDir)   
    throws RemoteFileOperationException, ClusterException {
        assertNodes(nodeNames);
        assertDir(oracleHome,true);
        assertDir(tmpDir,true);


        if (createListFile == null || createListFile.trim().length() == 0) {
            throw new ClusterException(s_msgBundle.getMessage("1067", true));
        }

        File file = new File(createListFile);
        if(!file.canRead()) {
         String[] args = new String[1];
         args[0] = createListFile;
         throw new ClusterException(s_msgBundle.getMessage("1026", true, args));
        }

        // Runs before any command is built, so an invalid entry stops the operation before any
        // node is touched.
        validateListFile(oracleHome, createListFile);

        NativeSystem nativeSystem = new SystemFactory().CreateSystem();

        String newCreateListFile = createListFile;
        if (!nativeSystem.isUnixSystem() ) {
          Trace.out("Processing createList file");
          newCreateListFile = generateNewListFile(tmpDir, createListFile);
          if (newCreateListFile == null)
          {
            String[] args = new String[1];
            args[0] = createListFile;
            args[1] = nodeNames.toString();
            throw new ClusterException(s_msgBundle.getMessage("1098", true, args));
          }
        }

        CreateListedDirsCommand[] createListedDirsCommands = new CreateListedDirsCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < nodeNames.length; i++)
        {
            //assuming if the command fails then, cmd will have the OSString
            createListedDirsCommands[i] = (CreateListedDirsCommand) factory.CreateCommand(new CreateListedDirsCommand(nodeNames[i], newCreateListFile), 0);
        }

        ClusterException ce = null;
        if (nodeNames.length > 1) {
            ClusterConfig clusterConfig = ClusterConfig.init(nodeNames.length);
            try {
                clusterConfig.submit(createListedDirsCommands, true);
            }
            catch (ClusterException e) {
                ce = e; Trace.out(ce); //DBG
            }
            finally { clusterConfig.destroy();}
        } else if (nodeNames.length == 1) {
            Trace.out("Single node execution will not using clientResources"); //DBG
            createListedDirsCommands[0].execute();
        }

        NativeResult[] results = new NativeResult[nodeNames.length];
        boolean bThrowClusterException = true;
        boolean bThrowRemoteFileOpException = false;
        StringBuffer nodeBuf = new StringBuffer();
        StringBuffer errBuf = new StringBuffer();
        String lineSep = System.getProperty("line.separator");

        for (int i = 0; i < nodeNames.length; i++) {
          boolean bStatus;
          
          nodeBuf.append(nodeNames[i]+" ");
          results[i] = createListedDirsCommands[i].getCommandResult();
          String errors = results[i].getOSString(); //we don't return nativeResult for this command
          bStatus = results[i].getStatus();
          boolean bErrors = (errors != null && errors.length() > 0);
          bThrowClusterException &= !bStatus;
          bThrowRemoteFileOpException |= (bStatus & bErrors);
          if (bThrowClusterException) {
              //if we throw our exception, we should include individual exceptions. Otherwise we lose
              //the way OS error.
              errBuf.append(lineSep);
              String[] args = { nodeNames[i], (results[i].getException() != null)?results[i].getException().getMessage():results[i].getOSString()};
              errBuf.append(s_msgBundle.getMessage("1074", false, args));
          }
        }

        // Deletes the temporary copy off Unix only; on Unix newCreateListFile is the caller's own
        // file.
        if ((newCreateListFile != null) && !nativeSystem.isUnixSystem()) 
        {
              new File(newCreateListFile).delete();
        }

        if (bThrowClusterException) {
            if (ce != null)
            {
               throw ce;
            }
            String[] args = new String[3];
            args[0] = createListFile;
            args[1] = nodeBuf.toString();
            args[2] = errBuf.toString();
            throw new ClusterException(s_msgBundle.getMessage("1082", true, args));
        } else if (bThrowRemoteFileOpException) {
            throw new RemoteFileOperationException("1002", results);
        }

        return; 				
    }

    /**
     * Uses java.io.tmpdir for the quoted list copy.
     */
    public void removeListedDirsFromNodes(String[] nodeNames, String removeListFile)
    throws RemoteFileOperationException, ClusterException {

        removeListedDirsFromNodes(nodeNames, removeListFile,
                                  System.getProperty("java.io.tmpdir"));
    }

    /**
     * Same flow as createListedDirsOnNodes, but with no validateListFile call and no oracleHome,
     * so entries are not checked against any root; message 1083 reports all nodes failing.
     */
    public void removeListedDirsFromNodes(String[] nodeNames, String removeListFile, String tmpDir)
    throws RemoteFileOperationException, ClusterException {
        assertNodes(nodeNames);
        assertDir(tmpDir,true);

        if (removeListFile == null || removeListFile.trim().length() == 0) {
            throw new ClusterException(s_msgBundle.getMessage("1067", true));
        }

        File file = new File(removeListFile);

        if(!file.canRead()) {
            String[] args = new String[1];
            args[0] = removeListFile;
            throw new ClusterException(s_msgBundle.getMessage("1026", true, args));
        }

        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        String newRemoveListFile = removeListFile;

        if (!nativeSystem.isUnixSystem() ) {
          Trace.out("Processing removeList file");
          newRemoveListFile = generateNewListFile(tmpDir, removeListFile); 
          if (newRemoveListFile == null)
          {
                String[] args = new String[1];
                args[0] = removeListFile;
                args[1] = nodeNames.toString();
                throw new ClusterException(s_msgBundle.getMessage("1098", true, args));
          }
        }

        RemoveListedDirsCommand[] removeListedDirsCommands = new RemoveListedDirsCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < nodeNames.length; i++)
        {
            //assuming if the command fails then, cmd will have the OSString
            removeListedDirsCommands[i] = (RemoveListedDirsCommand) factory.CreateCommand(new RemoveListedDirsCommand(nodeNames[i], newRemoveListFile), 0);
        }

        ClusterException ce = null;
        if (nodeNames.length > 1) {
            ClusterConfig clusterConfig = ClusterConfig.init(nodeNames.length);
            try {
                clusterConfig.submit(removeListedDirsCommands, true);
            }
            catch (ClusterException e) {
                ce = e; Trace.out(ce);
            }
            finally { clusterConfig.destroy(); }
        } else if (nodeNames.length == 1) {
            Trace.out("Single node execution will not using clientResources"); //DBG
            removeListedDirsCommands[0].execute();
        }

        NativeResult[] results = new NativeResult[nodeNames.length];
        boolean bThrowClusterException = true;
        boolean bThrowRemoteFileOpException = false;
        StringBuffer nodeBuf = new StringBuffer();
        StringBuffer errBuf = new StringBuffer();
        String lineSep = System.getProperty("line.separator");

        for (int i = 0; i < nodeNames.length; i++) {
            boolean bStatus;
            
            nodeBuf.append(nodeNames[i]+" ");
            results[i] = removeListedDirsCommands[i].getCommandResult();
            String errors = results[i].getOSString(); //we don't return nativeResult for this command
            bStatus = results[i].getStatus();
            boolean bErrors = (errors != null && (errors.length() > 0));
            bThrowClusterException &= !bStatus;
            bThrowRemoteFileOpException |= (bStatus & bErrors);
            if (bThrowClusterException) {
              //if we throw our exception, we should include individual exceptions. Otherwise we lose
              //the way OS error.
              errBuf.append(lineSep);
              String[] args = { nodeNames[i], (results[i].getException() != null)?results[i].getException().getMessage():results[i].getOSString()};
              errBuf.append(s_msgBundle.getMessage("1074", false, args));
            }
        }

        // As in createListedDirsOnNodes, only the copy made off Unix is deleted.
        if ((newRemoveListFile != null) && !nativeSystem.isUnixSystem()) {
          new File(newRemoveListFile).delete();
        }

        if (bThrowClusterException) {
            if (ce != null) { throw ce; }
            String[] args = new String[3];
            args[0] = removeListFile;
            args[1] = nodeBuf.toString();
            args[2] = errBuf.toString();
            throw new ClusterException(s_msgBundle.getMessage("1083", true, args));
        } else if (bThrowRemoteFileOpException) {
            throw new RemoteFileOperationException("1002", results);
        }

        return;
    }

   /**
    * Uses java.io.tmpdir for the quoted list copy.
    */
   public void removeListedDirsFromNode(String nodeName, String removeListFile)
   throws RemoteFileOperationException, ClusterException {
        removeListedDirsFromNode( nodeName,  removeListFile,
                                  System.getProperty("java.io.tmpdir"));
   }
   
   /**
    * Wraps the node in a one-element array and uses the multi-node form.
    */
   public void removeListedDirsFromNode(String nodeName, String removeListFile, String tmpDir)
   throws RemoteFileOperationException, ClusterException {

        assertNode(nodeName);
        removeListedDirsFromNodes(new String[] {nodeName}, removeListFile, tmpDir);
        return;
    }

    /**
     * Rejects a null or whitespace-only name with message 1045; the name itself is not looked up.
     */
    static final void assertNode(String node) throws ClusterException
    {
        if (node == null || node.trim().length() == 0)
        {
            throw new ClusterException(s_msgBundle.getMessage("1045", true));
        }
    }
    
    /**
     * Checks only the array: a non-empty array holding null or blank names passes, and each
     * element is used as given.
     */
    static final void assertNodes(String[] nodeList) throws ClusterException
    {
        if (nodeList == null || nodeList.length == 0)
        {
            throw new ClusterException(s_msgBundle.getMessage("1062", true));
        }
    }
    
    /**
     * Rejects a null or whitespace-only name with message 1067; the file's existence is not
     * checked.
     */
    static final void assertFile(String file) throws ClusterException
    {
        if (file == null || file.trim().length() == 0)
        {
            throw new ClusterException(s_msgBundle.getMessage("1067", true));
        }
    }
    
    /**
     * Always rejects a null or blank name with 1055. With checkPathType it also needs an existing
     * directory on the local file system, even when the operation targets remote nodes, and
     * reports 1032 otherwise.
     */
    static final void assertDir(String dirName, boolean checkPathType) throws ClusterException
    {
        if (dirName == null || dirName.trim().length() == 0)
        {
            throw new ClusterException(s_msgBundle.getMessage("1055", true));
        }        
        if (checkPathType && !new File(dirName).isDirectory())
        {
            String args[] = {dirName};
            throw new ClusterException(s_msgBundle.getMessage("1032",true,args));
        }



    }

  /**
   * Reads listFile line by line and requires every line to contain oracleHome somewhere, as a
   * substring rather than a prefix, ignoring case off Unix. An empty file raises 1089; otherwise
   * all failing lines are joined with no separator into message 1077. Example: with oracleHome
   * /u01/oh, the line /tmp/u01/oh/x passes and /u02/x fails.
   */
  private void validateListFile(String oracleHome, String listFile) 
    throws ClusterException {

    Trace.out("Validating listFile for transfer APIs");
    Trace.out("oracleHome = "+oracleHome); //DBG

    BufferedReader bufRead = null;
    String filePath; 
    boolean bInvalidList = false;
    StringBuffer invalidFiles = new StringBuffer();
    int nInclFiles=0;
    
    // Path matching is case-sensitive only on Unix
    NativeSystem system = new SystemFactory().CreateSystem();

    try {
      bufRead = new BufferedReader(new FileReader(listFile));

      while ((filePath = bufRead.readLine()) != null) {
        Trace.out("filePath = "+filePath); //DBG
        // Every line is counted, blank ones included, so a file with one empty line is not treated
        // as empty; that blank line then fails the substring check, since oracleHome was asserted
        // non-blank.
        nInclFiles++;
 
        if (system.isUnixSystem()) {
          if (filePath.indexOf(oracleHome) == -1) {
            bInvalidList=true;
            invalidFiles.append(filePath);
          }
        } else {
          String lfilePath = filePath.toLowerCase();
          String loracleHome = oracleHome.toLowerCase();
          if (lfilePath.indexOf(loracleHome) == -1) {
            bInvalidList=true;
            invalidFiles.append(filePath);
          }
        }
      }
    } catch(IOException ie) {
        Trace.out("Can't determine path of include files");
        Trace.out(ie.getMessage());
        throw new ClusterException(ie.getMessage());
    } finally {
        if (bufRead != null) {
          try {
            bufRead.close();
          } catch (IOException ignore) {}
        }
    }
 
    if(nInclFiles == 0) {
      String[] args = new String[1];
      args[0] = listFile;
      throw new ClusterException(s_msgBundle.getMessage("1089", true, args));
    }

    if (bInvalidList) {
      String[] args = new String[2];
      args[0] = listFile;
      args[1] = invalidFiles.toString();
      throw new ClusterException(s_msgBundle.getMessage("1077", true, args));
    }
  }

  // Returns a list file whose entries are relative to pathName.
  // If the first entry of listFile does not contain pathName, the list is
  // taken to hold relative paths already and listFile itself is returned.
  // Otherwise a temporary copy is written with pathName replaced by a
  // relative prefix in every entry.
  private String getListFileWithRelPaths( String pathName, String listFile, String tmpDir)
  throws ClusterException
  {
    Trace.out("constructing a listFile with files relative to:"+pathName);
    String scratchFileName = null; 
    BufferedReader bufRead = null;

    PrintWriter out = null;

    String filePath = null;

    int nFiles=0;
    // replaceFirst treats pathName as a regular expression, so characters such as '.' match any
    // character. Example: pathName /u01/oh and entry /u01/oh/bin/x give ./bin/x; with pathName
    // /u01/oh/ the replacement is "./", and the same entry again becomes ./bin/x.
    boolean bEndsWithSlash = pathName.endsWith(System.getProperty("file.separator"));
    String replaceString = ((bEndsWithSlash)? "./" : "."); 
        
    try {
      bufRead = new BufferedReader(new FileReader(listFile));
      filePath = bufRead.readLine();

      if (filePath != null) { // if listFile is not empty
        if (filePath.indexOf(pathName) < 0) {
          Trace.out("List file has the relative paths. Nothing to do"); //DBG
          scratchFileName = listFile;
          // -1 marks the pass-through case, so the empty-list check below does not fire; only an
          // empty file leaves nFiles at 0 and raises 1089.
          nFiles = -1;
        } else {
          Trace.out("Creating a temporary listFile"); //DBG
          File copyListFile = new File(listFile);
          copyListFile = File.createTempFile(copyListFile.getName(), "tmp", new File(tmpDir));
          scratchFileName = copyListFile.getAbsolutePath();
          Trace.out("scratchFileName = "+scratchFileName); //DBG
          
          out = new PrintWriter(new FileOutputStream(scratchFileName, true), true);

          // Only the first entry decides the mode; later entries that do not contain pathName are
          // copied unchanged.
          out.println(filePath.replaceFirst(pathName, replaceString));
          nFiles++;

          while ((filePath = bufRead.readLine()) != null) {
              out.println(filePath.replaceFirst(pathName, replaceString));
              nFiles++;
          } 

        }
      }
    } catch(IOException ie) {
        Trace.out("Can't determine path of include files");
        Trace.out(ie.getMessage());
        throw new ClusterException(ie.getMessage());
    } finally {
        if (bufRead != null) {
          try {
            bufRead.close();
          } catch (IOException ignore) {}
        }
        // out is closed even after an exception, so the lines already written stay in the
        // temporary file.
        if (out != null) out.close();
    }

    if(nFiles == 0) {
      String[] args = new String[1];
      args[0] = listFile;
      throw new ClusterException(s_msgBundle.getMessage("1089", true, args));
    }

    return scratchFileName;
  }

  /**
   * Off Unix, builds a temporary list in tmpDir holding every path that listFilesRecurse finds
   * under each entry of listFile. Whether entries are relative is decided from the first line
   * alone, by a case-insensitive search for oracleHome; if they are, every entry is prefixed with
   * oracleHome and the separator. Example: oracleHome C:\oh and first line bin give C:\oh\bin for
   * that line and for every later one.
   */
  private String generateCopyListFile(String tmpDir, String oracleHome, String listFile) 
    throws ClusterException {

    Trace.out("Generating listFile"+ " in directory:"+tmpDir+
                 " using the given copy list file: "+listFile); //DBG
    
    int nFiles=0;

    String scratchFileName = null; 
    BufferedReader bufRead = null;
         
    try {
        bufRead = new BufferedReader(new FileReader(listFile));

        String filePath = bufRead.readLine();
        if (filePath != null) { // if listFile is not empty

          File copyListFile = new File(listFile);
          copyListFile = File.createTempFile(copyListFile.getName(), "tmp", new File(tmpDir));
          scratchFileName = copyListFile.getAbsolutePath();

          Trace.out("scratchFileName = "+scratchFileName); //DBG

          boolean bRelPaths = 
            ((filePath.toLowerCase().indexOf(oracleHome.toLowerCase()) < 0)?true:false); 
          Trace.out("bRelPaths = "+bRelPaths); //DBG
         
          String absPath;
          do {
            nFiles++;
            absPath = filePath;
            if(bRelPaths) {
              absPath = oracleHome + File.separator + filePath;
            }
            // All entries append to the same scratch file, because listFilesRecurse opens it in
            // append mode on each write.
            listFilesRecurse(absPath, scratchFileName);
          } while((filePath = bufRead.readLine()) != null);
        }
    } catch(IOException ie) {
        Trace.out("Can't determine path of include files");
        Trace.out(ie.getMessage());
        throw new ClusterException(ie.getMessage()); 
    } finally {
        if (bufRead != null) {
          try {
            bufRead.close();
          } catch (IOException ignore) {}
        }
    }
    
    // nFiles is 0 only when the first readLine gave null, so an empty list raises 1089 and no
    // temporary file is created.
    if(nFiles == 0) {
      String[] args = new String[1];
      args[0] = listFile;
      throw new ClusterException(s_msgBundle.getMessage("1089", true, args));
    } 
        
    return scratchFileName;
  } 

}
