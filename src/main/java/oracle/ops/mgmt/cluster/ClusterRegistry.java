/*
 * Runs registry operations on cluster nodes: creating and deleting keys, setting and deleting
 * values, reading value data, testing that a key exists and listing subkeys. Each operation builds
 * one command per target node through CommandFactory and submits the whole array through the
 * ClusterConfig obtained in the constructor. The cluster-wide variants look up the active node
 * list through GetActiveNodes and hand it to the matching per-node variant. After submit, each
 * node's result status is ANDed into one flag, and the OS string of every failed node goes into
 * one combined message. A ClusterException from submit is held back until the per-node results
 * have been read, so node failures are reported first and the submit error's text is appended to
 * them.
 */
package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.command.CommandFactory;
import oracle.ops.mgmt.command.Transactional;
import oracle.ops.mgmt.command.registry.CreateRegKeyCommand;
import oracle.ops.mgmt.command.registry.DeleteRegKeyCommand;
import oracle.ops.mgmt.command.registry.DeleteRegValueCommand;
import oracle.ops.mgmt.command.registry.ExistsRegKeyCommand;
import oracle.ops.mgmt.command.registry.GetRegDataCommand;
import oracle.ops.mgmt.command.registry.GetRegSubKeyCommand;
import oracle.ops.mgmt.command.registry.RegistryKeyData;
import oracle.ops.mgmt.command.registry.RegistryNativeResult;
import oracle.ops.mgmt.command.registry.SetRegValueCommand;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implements APIs for performing Windows Registry operations on nodes of a
 * cluster. 
 */
class ClusterRegistry implements Transactional {
    private int m_executionMode = 4;
    /**
     * Set once in the constructor and used by every submit, and also by waitToCleanUp and destroy.
     */
    private ClusterConfig m_clusterConfig;
    /**
     * Replaced by each cluster-wide call and holds the most recent lookup; it stays null until the
     * first such call.
     */
    private GetActiveNodes m_activeNodes = null;
    /**
     * Static, so every instance shares it; all error text this class throws is formatted through
     * it.
     */
    private static MessageBundle s_msgBundle = MessageBundle.getMessageBundle("Prkc");


    /**
     * Constructor for ClusterRegistry.
     * @throws ClusterException
     */
    ClusterRegistry() throws ClusterException
    {
        // If init throws, the constructor throws too and no instance is created.
        m_clusterConfig = ClusterConfig.init();

    }

    /**
     * Creates the specified registry key on entire cluster
     * @param key registry key
     * @param subKey subkey
     * @param isBlocking is operation blocking or non-blocking
     **/
    protected synchronized void createRegKeyCluster(String key, 
                                          String subKey,
                                          boolean isBlocking)throws ClusterException
    {
        // Looked up on every call rather than cached, so the targets are the nodes active at the
        // time of the call.
        m_activeNodes = GetActiveNodes.create();
        // A null lookup ends the call with message 1000 before any command is built.
        if ( m_activeNodes == null )
        {
            throw new ClusterException(s_msgBundle.getMessage("1000",true));
        }
        // These internal node names become the nodeNames of createRegKeyOnNodes, so every rule of
        // that method applies to them.
        String[] nodeList = m_activeNodes.getInternalNodeList();
        createRegKeyOnNodes(key,subKey, nodeList, isBlocking);
    }

    /**
     * Creates the specified registry key on nodes
     * @param key registry key
     * @param subKey sub key
     * @param nodeNames array of target node names
     * @param isBlocking is operation blocking or non-blocking
     */
    protected synchronized void createRegKeyOnNodes(String key,
                                           String subKey, 
                                           String[] nodeNames, 
                                           boolean isBlocking)
                                           throws ClusterException
    {
        // Together these keep a submit failure aside, so that the per-node results can still be
        // read and reported before the failure is rethrown.
        boolean bException = false;
        ClusterException ce = null;

        // Now create the registry key on all of the target environment nodes
        CreateRegKeyCommand[] createRegKeyCommands = new CreateRegKeyCommand[nodeNames.length];

        // Commands are built in the same order as nodeNames, so command i pairs with nodeNames[i]
        // in the result loop. Each is passed through CommandFactory.CreateCommand with 0 and cast
        // back to its own type. With an empty nodeNames an empty array is submitted, the loop does
        // nothing and the method logs success.
        for (int i = 0; i < nodeNames.length; i++)
        {
            createRegKeyCommands[i] = (CreateRegKeyCommand)
            new CommandFactory().CreateCommand(
                    new CreateRegKeyCommand(nodeNames[i],key,subKey),
                    0);
        }
        try
        {
            // A ClusterException thrown here skips the early return even when isBlocking is false,
            // so the result checks below still run.
            m_clusterConfig.submit(createRegKeyCommands, isBlocking);
            // Not blocking (batch mode): the commands run on; ClusterWindows.execute() waits for them.
            if (!isBlocking) return;
        }
        catch (ClusterException e)
        {
            bException = true;
            ce = e;
            Trace.out(ce.getMessage());
        }
        // Holds one formatted line per failed node, then the submit error, with newlines between
        // them.
        StringBuffer returnMsg = new StringBuffer();

        // Starts true and is ANDed with each node's status, so one failure is enough to make it
        // false: statuses true, false, true give false.
        boolean bStatus = true;    
        // Stays false until the first line is written, so a newline goes between lines and never
        // before the first.
        boolean bNewLine = false;
        String[] args = new String[2];
        String msg;
        RegistryNativeResult resultObj =null;
        for (int i = 0; i < nodeNames.length; i++)
        {
            // Read even after submit threw, so any node that reported a failure is still named in
            // the message.
            resultObj = createRegKeyCommands[i].getResultObject();
            bStatus &= resultObj.getStatus();
            if(!resultObj.getStatus())
            {
                Trace.out("Exception occured while executing native code");
                if (bNewLine)
                {  
                        returnMsg.append("\n");
                }
                // The args array is reused for each failed node. Message 1053 gets that node's
                // name and OS string, so nodes A and B failing give two 1053 lines joined by a
                // newline.
                args[0] =nodeNames[i];
                args[1] =resultObj.getOSString();
                msg = s_msgBundle.getMessage("1053",true,args);
                  returnMsg.append(msg);
                bNewLine = true;
                Trace.out(msg);
            }
        }

        // The submit error's message goes last, after a newline if a node line comes before it.
        if ( ce != null)
        {
                if (bNewLine)
                {
                        returnMsg.append("\n");
                }
                returnMsg.append(ce.getMessage());
        }
        // Node failures win: a new exception carries the combined text, and the original submit
        // exception survives only as text inside that message.
        if ( bStatus == false)
        {
            throw new ClusterException(returnMsg.toString());
        }

        // Reached only when every node reported success but submit still threw; the original
        // exception is then rethrown unchanged.
        if(bException)
        {
            throw ce;
        }
        Trace.out(key + " created successfully");
    }

    /**
     * Deletes the specified registry key on entire cluster
     * @param key registry key
     * @param subKey subkey
     * @param isBlocking is operation blocking or non-blocking
     **/
    protected synchronized void deleteRegKeyCluster(String key, 
                                          String subKey,
					  boolean isBlocking)
                                          throws ClusterException
    {
        // Same lookup and null check as createRegKeyCluster, then delegation to
        // deleteRegKeyOnNodes.
        m_activeNodes = GetActiveNodes.create();
        if ( m_activeNodes == null )
        {
            throw new ClusterException(s_msgBundle.getMessage("1000",true));
        }
        String[] nodeList = m_activeNodes.getInternalNodeList();
        deleteRegKeyOnNodes(key,subKey, nodeList, isBlocking);
    }

    /**
     * Deletes the specified registry key on nodes
     * @param key registry key
     * @param subKey sub key
     * @param nodeNames array of target node names
     * @param isBlocking is operation blocking or non-blocking
     */
    protected synchronized void deleteRegKeyOnNodes(String key,     
                                           String subKey, 
                                           String[] nodeNames, 
                                           boolean isBlocking)
        throws ClusterException
    {
        boolean bException = false;
        ClusterException ce = null;
        // This initial object is overwritten by each command's own result in the loop below.
        RegistryNativeResult resultObj = new RegistryNativeResult();

        // Now delete the registry key on all of the target environment nodes
        DeleteRegKeyCommand[] deleteRegKeyCommands = new DeleteRegKeyCommand[nodeNames.length];

        // As in createRegKeyOnNodes, command i targets nodeNames[i], and that index pairing is
        // what the result loop relies on.
        for (int i = 0; i < nodeNames.length; i++)
        {
            deleteRegKeyCommands[i] = (DeleteRegKeyCommand)new CommandFactory().CreateCommand(
                    new DeleteRegKeyCommand(nodeNames[i],key,subKey)
                    ,0);

        }

        try
        {
            m_clusterConfig.submit(deleteRegKeyCommands, isBlocking);
            // In non-blocking mode the method returns as soon as submit succeeds, without reading
            // any per-node result.
            if (!isBlocking) return;
        }
        catch (ClusterException e)
        {
            bException = true;
            ce = e;
            Trace.out(ce.getMessage());
        }

        StringBuffer returnMsg = new StringBuffer();
        boolean bStatus = true;    

        boolean bNewLine = false;
        String[] args = new String[2];
        String msg;
        for (int i = 0; i < nodeNames.length; i++)
        {
            resultObj = deleteRegKeyCommands[i].getResultObject();

            // Any single failing node turns the combined status false, whatever the other nodes
            // report.
            bStatus &= resultObj.getStatus();
            if(!resultObj.getStatus())
            {
                Trace.out("Exception occured while executing native code");
                if ( bNewLine)
                {  
                    returnMsg.append("\n");
                }
                args[0] =nodeNames[i];
                args[1] =resultObj.getOSString();
                msg = s_msgBundle.getMessage("1053",true, args);
                returnMsg.append(msg);
                bNewLine = true;
                Trace.out(msg);
            }
        }

        // Appended after the node lines, so it never displaces the names of nodes that failed.
        if ( ce != null)
        {
            if (bNewLine)
            {
                returnMsg.append("\n");
            }
            returnMsg.append(ce.getMessage());
        }
        // Thrown ahead of the stored submit exception, which then appears only as text.
        if ( bStatus == false)
        {
            throw new ClusterException(returnMsg.toString());
        }

        if(bException)
        {
                throw ce;
        }

        Trace.out(key + " deleted successfully");
    }

    /**
     * Sets the value and data for a registry key on entire cluster
     * @param key registry key
     * @param value registry value
     * @param data registry data
     * @param dataType registry data type
     * @param isBlocking is operation blocking or non-blocking
     **/
    protected synchronized void setRegValueCluster(String key,
                                            String value, 
                                            Object[] data,
                                            int dataType,
                                            boolean isBlocking)throws ClusterException
    {
        // A null node lookup raises message 1000 before any data is checked.
        m_activeNodes = GetActiveNodes.create();
        if ( m_activeNodes == null )
        {
            throw new ClusterException(s_msgBundle.getMessage("1000",true));
        }
        String[] nodeList = m_activeNodes.getInternalNodeList();
        setRegValueOnNodes(key,value,data,dataType, nodeList, isBlocking); 
    } 

    /**
     * Sets the value and data for a registry key on nodes
     * @param key registry key
     * @param value registry value
     * @param data registry data
     * @param dataType registry data type
     * @param nodeNames array of target node names
     * @param isBlocking is operation blocking or non-blocking
     */
    protected synchronized void setRegValueOnNodes(String key,
                                          String value, 
                                          Object[] data, 
                                          int dataType, 
                                          String[] nodeNames, 
                                          boolean isBlocking)
                                          throws ClusterException
    {
        boolean bException = false;
        ClusterException ce = null;
        RegistryNativeResult resultObj = null;
        String msg;
        String[] args1 = null;
        // Trace output only; it does not affect the result.
        Trace.out("Setting registry key value/data on Nodes");

        // All checks run before any command is built, so invalid data sends nothing to any node. A
        // null array, an empty array and a null element each raise message 1051 with the key.
        if (data == null)
        {
            args1 = new String[1];
            args1[0] = key;
            throw new ClusterException(s_msgBundle.getMessage("1051",true, args1));
        }
        if (data.length == 0)
        {
            args1 = new String[1];
            args1[0] = key;
            throw new ClusterException(s_msgBundle.getMessage("1051",true, args1));
        }

        // Each element is checked: {"a", null} fails at index 1 even though data[0] is set.
        for (int i =0; i<data.length; i++)
        {
            if (data[i] == null)
            {
                args1 = new String[1];
                args1[0] = key;
                throw new ClusterException(s_msgBundle.getMessage("1051",true, args1));
            }
        }

        // Types 10 through 14 pass. Any other type is logged, and because the loop above already
        // rejected null elements, the method goes on to build commands with that type.
        switch(dataType)
        {
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        break;

        default:
            Trace.out("Registry key data type is invalid");
            if (data[0] == null)
            {
                args1 = new String[1];
                args1[0] = key;
                throw new ClusterException(s_msgBundle.getMessage("1052",true, args1));
            }
        }

        // One command per node; index i targets nodeNames[i].
        SetRegValueCommand[] setRegValueCommands = new SetRegValueCommand[nodeNames.length];
        RegistryKeyData keyData = null;

        for (int i = 0; i<nodeNames.length; i++)
        {
            setRegValueCommands[i] = (SetRegValueCommand)new CommandFactory().CreateCommand(
                    new SetRegValueCommand(nodeNames[i], key,value)
                    ,0);
            // Each command exposes its own RegistryKeyData, and the type and value are written
            // into it before submit.
            keyData = (RegistryKeyData)setRegValueCommands[i].getDataObject();
            keyData.setDataType(dataType);
            // The type decides how data is cast. For 10 and 14, data[0] is cast to String; for 12
            // it is cast to Integer; for 13 it is cast to Byte. For a type outside 10–14 only the
            // type is set and no data is written.
            switch(dataType)
            {
            // string data
            case 10:
            case 14:
                keyData.setData((String)data[0]);
                break;
            // string array data
            case 11:
                // The array itself must have runtime type String[]; an Object[] that merely holds
                // strings throws ClassCastException here.
                keyData.setData((String[])data);
                break;
            // integer data
            case 12:
                // A data[0] of another type, such as a String, throws ClassCastException before
                // anything is submitted.
                keyData.setData((Integer)data[0]);
                break; 
            // binary data
            case 13:
                keyData.setData((Byte)data[0]);
                break;
            }
        }

        try
        {
            m_clusterConfig.submit(setRegValueCommands, isBlocking);
            // In non-blocking mode a successful submit returns at once and no per-node status is
            // checked.
            if (!isBlocking) return;
        }
        catch (ClusterException e)
        {
            bException = true;
            ce = e;
            Trace.out(ce.getMessage());
        }

        StringBuffer returnMsg = new StringBuffer();

        boolean bStatus = true;    
        boolean bNewLine = false;
        String[] args = new String[2];
        for (int i = 0; i < nodeNames.length; i++)
        {

            // Read even after submit threw, so failing nodes are still listed ahead of the submit
            // error.
            resultObj = (RegistryNativeResult)setRegValueCommands[i].getResultObject();

            bStatus &= resultObj.getStatus();
            if(!resultObj.getStatus())
            {
                Trace.out("Exception occured while executing native code");
                if (bNewLine)
                {
                    returnMsg.append("\n");
                }
                args[0] =nodeNames[i];
                args[1] =resultObj.getOSString();
                msg = s_msgBundle.getMessage("1053",true, args);
                returnMsg.append(msg);
                bNewLine = true;
                Trace.out(msg);
            }
        }

        if ( ce != null)
        {
            if (bNewLine)
            {
                returnMsg.append("\n");
            }               
            returnMsg.append(ce.getMessage());
        }

        // Node failures are reported in preference to the stored submit exception.
        if ( !bStatus )
        {
            throw new ClusterException(returnMsg.toString());
        }

        if (bException)  
        {
            throw ce;
        }

        Trace.out(key + " value/data set successfully");
    }

    /**
     * Deletes the registry value on entire cluster
     * @param key registry key
     * @param value registry value
     * @param isBlocking is operation blocking or non-blocking
     **/
    protected synchronized void deleteRegValueCluster(String key,
                                      String value,boolean isBlocking)
                                      throws ClusterException
    {
        // A null node lookup raises message 1000; otherwise the active nodes are passed to
        // deleteRegValueOnNodes.
        m_activeNodes = GetActiveNodes.create();
        if ( m_activeNodes == null )
        {
            throw new ClusterException(s_msgBundle.getMessage("1000",true));
        }
        String[] nodeList = m_activeNodes.getInternalNodeList();
        deleteRegValueOnNodes(key,value, nodeList, isBlocking);
    }

    /**
     * Deletes the registry value on specified nodes
     * @param key registry key
     * @param value registry value
     * @param nodeNames array of target node names
     * @param isBlocking is operation blocking or non-blocking
     */
    protected synchronized void deleteRegValueOnNodes(String key, 
                                             String value,
                                             String nodeNames[],
                                             boolean isBlocking)
                                             throws ClusterException
    {
        boolean bException = false;
        ClusterException ce = null;

        // One command per node in nodeNames order, which the result loop depends on.
        DeleteRegValueCommand[] deleteRegValueCommands = new DeleteRegValueCommand[nodeNames.length];
        for (int i = 0; i<nodeNames.length; i++)
        {
            deleteRegValueCommands[i]=(DeleteRegValueCommand)new CommandFactory().CreateCommand(
                    new DeleteRegValueCommand(nodeNames[i],key,value)
                    ,0);
        }

        try
        {
            m_clusterConfig.submit(deleteRegValueCommands, isBlocking);
            // Only a successful non-blocking submit returns here; a failed one falls through to
            // the checks below.
            if (!isBlocking) return;
        }
        catch (ClusterException e)
        {
            bException = true;
            ce = e;
            Trace.out(ce.getMessage());
        }
        StringBuffer returnMsg = new StringBuffer();
        boolean bStatus = true;    
        boolean bNewLine = false;
        String[] args = new String[2];
        String msg;
        RegistryNativeResult resultObj = null;
        for (int i = 0; i < nodeNames.length; i++)
        {
            resultObj = deleteRegValueCommands[i].getResultObject();
            // The status of every node is ANDed in, so the method fails if any single node failed.
            bStatus &= resultObj.getStatus();
            if(!resultObj.getStatus())
            {
                Trace.out("Exception occured while executing native code");
                if (bNewLine)
                {  
                    returnMsg.append("\n");
                }
                args[0] =nodeNames[i];
                args[1] =resultObj.getOSString();
                msg = s_msgBundle.getMessage("1053",true, args);
                returnMsg.append(msg);
                bNewLine = true;
                Trace.out(msg);
            }
        }
        if ( ce != null)
        {
            if (bNewLine)
            {
                returnMsg.append("\n");
            }
            returnMsg.append(ce.getMessage());
        }

        // The combined text lists each failed node, followed by the submit error if there was one.
        if ( bStatus == false)
        {
            throw new ClusterException(returnMsg.toString());
        }

        if(bException)
        {
            throw ce;
        }

        Trace.out(key + " delete value successfully");
    }

    /**
     * Reads the data of a registry value on a node
     * @param key registry key
     * @param value registry value
     * @param dataType registry data type
     * @param nodeName target node name
     * @param isBlocking is operation blocking or non-blocking
     * @return the registry data, or null for an unknown data type
     */
    protected synchronized Object[] getRegDataOnNode(String key,
                                        String value,
                                        int dataType,
                                        String nodeName,
                                        boolean isBlocking)
                                        throws ClusterException
    {
        boolean bException = false;
        ClusterException ce = null;
        RegistryNativeResult resultObj = null;

        Trace.out("Inside getRegDataOnNode in ClusterRegistry");
        // A one-element array, because submit takes a command array even for a single node.
        GetRegDataCommand[] getRegDataCommand = new GetRegDataCommand[1];
        getRegDataCommand[0]=(GetRegDataCommand)new CommandFactory().CreateCommand(
                new GetRegDataCommand(nodeName,key,value,dataType)
                ,0);
        try
        {
            // There is no early return after this submit, so the result is read whichever
            // isBlocking was passed.
            m_clusterConfig.submit(getRegDataCommand, isBlocking);
        }
        catch (ClusterException e)
        {
            bException = true;
            ce = e;
            Trace.out(ce.getMessage());
        }
        StringBuffer returnMsg = new StringBuffer();
        boolean bStatus = true;    
        boolean bNewLine = false;
        String msg;
        String[] args = new String[2];
        resultObj = getRegDataCommand[0].getResultObject();
        // Assigned directly rather than ANDed, since there is exactly one result.
        bStatus = resultObj.getStatus();
        if(!resultObj.getStatus())
        {
            Trace.out("Exception occured while executing native code");
            args[0] =nodeName;
            args[1] =resultObj.getOSString();
            msg = s_msgBundle.getMessage("1053",true, args);
            returnMsg.append(msg);
            bNewLine = true;
            Trace.out(msg);
        }

        if ( ce != null)
        {
            if (bNewLine)
            {
                    returnMsg.append("\n");
            }
            returnMsg.append(ce.getMessage());
        }

        // Any failure throws before the data object is read, so a return value always comes from a
        // successful read.
        if ( bStatus == false)
        {
            throw new ClusterException(returnMsg.toString());
        }

        if (bException)
        { 
            throw ce;
        }

        Trace.out(key + " get data successfully");
        // Stays null for a type outside 10–14, and the caller then receives null.
        Object[] result = null;

        // The value read from the node is taken from the command's RegistryKeyData, not from its
        // result object.
        RegistryKeyData regKeyData = (RegistryKeyData)getRegDataCommand[0].getDataObject();
        Trace.out("Registry key data obtained successfully");
        
        // Types 10 and 14 give a one-element array holding a String, 12 one holding an Integer,
        // and 13 one holding the binary data.
        switch(dataType){
            // string data
            case 10:
            case 14:
                result = new Object[1];
                result[0] = (Object)regKeyData.getStringData();
                break;
            // string array data
            case 11:
                result = new Object[1];
                // For 11 the string array itself is returned, so its length is the number of
                // strings: three strings give length 3, not 1.
                result =regKeyData.getStringArrayData();
                break;
            // integer data
            case 12:
                result = new Object[1];
                result[0] = (Object)regKeyData.getIntegerData();
                break;
            // binary data
            case 13:
                result = new Object[1];
                result[0] = (Object)regKeyData.getBinaryData();
                break;
            default:
                Trace.out("Invalid data type");
                break;
        }
        return result;
    }

    /**
     * Checks whether a key exists on nodes
     * @param key registry key
     * @param nodeNames array of node names
     * @return boolean true when key exists on target nodes
     */
    protected synchronized boolean existsRegKeyOnNodes(String key,
                                          String[] nodeNames, 
                                          boolean isBlocking)
                                          throws ClusterException
    {
        boolean bException = false;
        ClusterException ce = null;

        // One command per node; index i pairs with nodeNames[i] below.
        ExistsRegKeyCommand[] existsRegKeyCommands = new ExistsRegKeyCommand[nodeNames.length];
        for (int i = 0; i < nodeNames.length; i++)
        { 
            existsRegKeyCommands[i] = (ExistsRegKeyCommand)new CommandFactory().CreateCommand(
                    new ExistsRegKeyCommand(nodeNames[i],key),
                    0);
        }

        try
        {
            // There is no early return, so the existence flags are read in either mode.
            m_clusterConfig.submit(existsRegKeyCommands, isBlocking);
        }
        catch (ClusterException e)
        {
            bException = true;
            ce = e;
            Trace.out(ce.getMessage());
        }

        StringBuffer returnMsg = new StringBuffer();
        boolean bStatus = true;    
        // Starts true and is ANDed with each node's answer, so the method returns true only when
        // the key exists on every node; an empty nodeNames gives true.
        boolean bExists = true;
        RegistryNativeResult resultObj = null;    
        boolean bNewLine = false;
        String[] args = new String[2];
        String msg;
        for (int i = 0; i < nodeNames.length; i++)
        {
            resultObj = existsRegKeyCommands[i].getResultObject();
            // The existence answer comes from the command itself, while the failure status comes
            // from its result object.
            bExists &= existsRegKeyCommands[i].getKeyExists();
            bStatus &= resultObj.getStatus();

            if(!resultObj.getStatus())
            {
                Trace.out("Exception occured while executing native code");
                if (bNewLine)
                {  
                    returnMsg.append("\n");
                }
                args[0] =nodeNames[i];
                args[1] =resultObj.getOSString();
                msg = s_msgBundle.getMessage("1053",true, args);
                returnMsg.append(msg);
                bNewLine = true;
                Trace.out(msg);
            }
        }
        
        if ( ce != null)
        {
            if (bNewLine)
            {
                returnMsg.append("\n");
            }
            returnMsg.append(ce.getMessage());
        }

        // A node failure throws before bExists is returned, so a false return means a successful
        // check found the key missing on some node.
        if ( bStatus == false)
        {
            throw new ClusterException(returnMsg.toString());
        }

        if (bException)
        { 
            throw ce;
        }
    
        Trace.out(key + " exists = " +bExists);
    
        return bExists;
    }

    /**
     * Gets the subkeys of the specified registry key
     * @param key registry key
     * @param nodeName target node name
     * @return subkey names, never null
     */
    protected synchronized String[] getRegSubKey(String key, String nodeName,boolean isBlocking)
                                       throws ClusterException
    {  
        // Unlike the other methods, a submit exception here is kept only as the cause of a
        // node-failure exception.
        ClusterException ce = null;
        GetRegSubKeyCommand[] cmd = new GetRegSubKeyCommand[1];
        cmd[0] = (GetRegSubKeyCommand)new CommandFactory().CreateCommand(
                new GetRegSubKeyCommand(nodeName,key)
                ,0);
         // Submit is attempted once for the single command built above.
         try
         {
             m_clusterConfig.submit(cmd, isBlocking);
         }
         catch (ClusterException e)
         {
             // If the node's result still reports success, this exception is dropped and the
             // subkeys are returned.
             ce = e;
         }
         RegistryNativeResult resultObj = cmd[0].getResultObject();
         // Only the node's own status decides whether the method throws.
         if(!(resultObj.getStatus()))
         {
             Trace.out("Exception occured while executing native code");
             String msg;
             // With a node name, message 1070 takes the key, the node and the OS string; with a
             // null node name, message 1069 takes only the key and the OS string.
             if ( nodeName != null )
             { 
                 String[] args = new String[3];
                 args[0] = key;
                 args[1] = nodeName;
                 args[2] = resultObj.getOSString();
                 msg = s_msgBundle.getMessage("1070",true, args);
             } 
             else
             {
                 String[] args = new String[2];
                 args[0] = key;
                 args[1] = resultObj.getOSString();
                 msg = s_msgBundle.getMessage("1069",true, args);
             }
             // The submit exception, or null, becomes the cause of the thrown exception.
             throw new ClusterException(msg,ce);
         }

         String[] result;
         RegistryKeyData regKeyData = (RegistryKeyData)cmd[0].getDataObject();
         // Subkey names come back as string array data in the command's RegistryKeyData.
         result = regKeyData.getStringArrayData();
 
         // A null list becomes an empty array, so callers can loop over the result without a null
         // check.
         if(result == null)
         { 
             result = new String[0];
         }

         return result;
    }

    /**
     * Delegates to the shared ClusterConfig with the same timeout; an InterruptedException
     * propagates to the caller.
     */
    protected void waitToCleanUp(int timeout) throws InterruptedException {
        m_clusterConfig.waitToCleanUp(timeout);
    }

    /**
     * Releases through the ClusterConfig obtained in the constructor.
     */
    protected void destroy() {
        m_clusterConfig.destroy();
    }
}
