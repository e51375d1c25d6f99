package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.command.CommandFactory;
import oracle.ops.mgmt.command.file.SetAclsCommand;
import oracle.ops.mgmt.command.registry.CreateRegKeyCommand;
import oracle.ops.mgmt.command.registry.DeleteRegKeyCommand;
import oracle.ops.mgmt.command.registry.DeleteRegValueCommand;
import oracle.ops.mgmt.command.registry.ExistsRegKeyCommand;
import oracle.ops.mgmt.command.registry.GetRegDataCommand;
import oracle.ops.mgmt.command.registry.GetRegSubKeyCommand;
import oracle.ops.mgmt.command.registry.RegistryKeyData;
import oracle.ops.mgmt.command.registry.SetRegValueCommand;
import oracle.ops.mgmt.command.service.CheckServiceCommand;
import oracle.ops.mgmt.command.service.CreateServiceCommand;
import oracle.ops.mgmt.command.service.CreateServiceDepCommand;
import oracle.ops.mgmt.command.service.DeleteServiceCommand;
import oracle.ops.mgmt.command.service.RemoveServiceDepCommand;
import oracle.ops.mgmt.command.service.StartServiceCommand;
import oracle.ops.mgmt.command.service.StopServiceCommand;
import oracle.ops.mgmt.command.util.RebootNodeCommand;
import oracle.ops.mgmt.command.util.RegisterOCXCommand;
import oracle.ops.mgmt.command.util.UpdateEnvCommand;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * This class provides methods to access registry information across several
 * nodes of a cluster on windows platform. It can be used in either of two
 * modes: blocking or batch. In blocking mode each method of a given instance
 * of this class blocks till that instance of ClusterRegistry object completes
 * all the commands it has created. In batch mode, every method of a given
 * instance of this class returns immediately. One must call 'execute' method
 * of the instance to execute all commands that the given instance of this class
 * has created over its lifetime.
 *
 */
public class ClusterWindows implements Constants {
    public static final int AUTO = 2;

    public static final int MANUAL = 1;

    public static final int BATCH = 3;

    public static final int BLOCKING = 4;

    private int m_mode = BLOCKING;

    /**
     * Used by registry methods of this class to decide whether registry
     * updation should be blocking.
     */
    private boolean m_isBlocking = true;

    /**
     * Counts the number of commands created and submitted by this instance of
     * the ClusterRegistry object. This is used by the call 'Execute' to track
     * number of commands the ClusterRegistry object needs to wait for its
     * commands to complete. This can only be used in 'batch' mode.
     */
    private int m_commandCount = 0;

    /**
     * Total number of nodes in the cluster
     */
    private int m_noOfNodes;

    /**
     * Name of the local node
     */
    private String m_localNode = null;

    /**
     * Maintains information on the active nodes present in the cluster.
     */
    private GetActiveNodes m_activeNodes = null;

    /**
     * Underlying implementation objects to which cluster commands are channeled.
     */
    private ClusterService clusterService;

    private ClusterServiceOption m_clusterService = null;

    /**
     * Underlying implementation objects to which registry commands are channeled.
     */
    private ClusterRegistry m_clusterRegistry = null;

    /**
     * Reference to the message bundle object
     */
    private static MessageBundle s_msgBundle = MessageBundle
            .getMessageBundle("Prkc");

    /**
     * Mode must be BATCH or BLOCKING; any other value, including AUTO or MANUAL, throws
     * IllegalArgumentException. BATCH builds one service, one service option and one registry
     * object that live until execute(); BLOCKING builds a fresh ClusterRegistry per registry call
     * instead.
     */
    public ClusterWindows(int mode) throws ClusterException {
        this.m_mode = mode;
        // In BATCH mode this registry instance gathers every registry command until execute()
        // waits on it and destroys it.
        if (this.m_mode == BATCH) {
            this.m_isBlocking = false;
            this.clusterService = new ClusterBatch();
            this.m_clusterRegistry = new ClusterRegistry();
            this.m_clusterService = new ClusterServiceOption();
        } else if (this.m_mode == BLOCKING) {
            this.m_isBlocking = true;
            this.clusterService = ClusterConfig.init();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Same as ClusterWindows(BLOCKING).
     */
    public ClusterWindows() throws ClusterException {
        this(BLOCKING);
    }

    /**
     * Creates the given registry key and its sub-key across all the nodes in the
     * cluster. If sub-key already exists, no error will be thrown; otherwise
     * failure at any node will be treated as an error
     *
     * @param key The parent key below which new key is to be created
     * @param subKey The sub-key which needs to be created below 'key'
     * @throws ClusterException
     */
    public void createRegKeyCluster(String key, String subKey)
            throws ClusterException {
        // Get active nodes in the cluster
        createGetActiveNodes();

        // In BLOCKING mode each call gets its own ClusterRegistry and destroys it before
        // returning, so no registry state carries over between calls.
        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry = new ClusterRegistry();

        // In BATCH mode the count grows by the number of commands this call adds, so execute()
        // waits for that many. This uses m_noOfNodes as set by createGetActiveNodes() above.
        if (this.m_mode == BATCH)
            this.m_commandCount += m_noOfNodes;

        // Do the registry update across cluster
        this.m_clusterRegistry.createRegKeyCluster(key, subKey,
                this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry.destroy();
    }

    /**
     * Creates the given registry key and its sub-key on the given nodes.
     * If sub-key already exists, then no error will be thrown
     *
     * @param key The key below which new key is to be created
     * @param subKey The sub-key which needs to be created below 'key'
     * @param nodeNames Nodes where this operation is required
     * @throws ClusterException
     */
    public void createRegKeyOnNodes(String key, String subKey, String[] nodeNames)
            throws ClusterException {
        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry = new ClusterRegistry();

        // One command per listed node. With three names the count grows by 3.
        if (this.m_mode == BATCH)
            this.m_commandCount += nodeNames.length;

        this.m_clusterRegistry.createRegKeyOnNodes(key, subKey, nodeNames,
                this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry.destroy();
    }

    /**
     * Creates the given subkey of the given key on the local node
     *
     * @param key The key below which new key needs to be created
     * @param subKey The sub-key which needs to be created below 'key'
     * @throws ClusterException
     */
    public void createRegKeyOnNode(String key, String subKey)
            throws ClusterException {
        // "localnode" is matched case-insensitively further down and turned into a null node,
        // which the command objects take to mean the local machine.
        createRegKeyOnNode(key, subKey, "localnode");
    }

    /**
     * Creates the given subkey of the given key on the given node
     *
     * @param key The key below which new key needs to be created
     * @param subKey The sub-key which needs to be created below 'key'
     * @param nodeName Node where this operation is required
     * @throws ClusterException
     */
    public void createRegKeyOnNode(String key, String subKey, String nodeName)
            throws ClusterException {
        // The name is validated before the "localnode" mapping, so the literal "localnode" has to
        // pass assertNode.
        ClusterCmd.assertNode(nodeName);

        // The error messages below still report the caller's nodeName, not this mapped value.
        String node = ("localnode".equalsIgnoreCase(nodeName)) ? null : nodeName;

        // In BATCH mode the single-node call goes through the multi-node path, so it is counted as
        // one command and runs only at execute(). In that case no exception for a failed create is
        // raised here.
        if (this.m_mode == BATCH) {
            String[] nodeNames = {node};
            this.createRegKeyOnNodes(key, subKey, nodeNames);
        } else {
            CreateRegKeyCommand command;

            // Create a command object
            command = new CreateRegKeyCommand(node, key, subKey);

            // Execute this command
            Trace.out("CreateRegKeyCommand status=" + command.execute());

            // Get the command result and process it
            NativeResult result;
            result = command.getResultObject();

            // In BLOCKING mode a failed command is reported at once with the sub-key, key, node
            // and OS error text.
            if (!result.getStatus()) {
                String[] args = {subKey, key, nodeName, result.getOSString()};

                throw new ClusterException(s_msgBundle.getMessage("1116", true,
                        args));
            }
        }
    }

    /**
     * Gets the list of all the child key names on the local node of the
     * registry key.
     *
     * @param key The key whose child names are required
     * @return String object with child names; empty if no child keys are present
     * @throws ClusterException
     */
    public String[] getRegSubKey(String key) throws ClusterException {
        return getRegSubKey(key, "localnode");
    }

    /**
     * Gets the list of all the child key names on the given node of the
     * registry key.
     *
     * @param key The key whose child names are required
     * @param nodeName Node where this operation is required
     * @return String object with child names; empty if no child keys are present
     * @throws ClusterException
     */
    public String[] getRegSubKey(String key, String nodeName) throws ClusterException {
        // The node and key are checked before any command is built. A null, empty or blank key
        // fails with message 1114.
        ClusterCmd.assertNode(nodeName);
        assertKey(key, false);
        // This read always runs as a direct command, even in BATCH mode, so it never adds to
        // m_commandCount.
        String node = ("localnode".equalsIgnoreCase(nodeName)) ? null : nodeName;

        // Create a command object
        GetRegSubKeyCommand command = new GetRegSubKeyCommand(node, key);

        // Execute this command
        Trace.out("getRegSubKey status = " + command.execute());

        // Get the command result and process it
        NativeResult nativeResult = command.getResultObject();

        if (!nativeResult.getStatus()) {
            String[] args;
            String messageId;

            // The remote-node message carries the node name. The local-node message leaves it out
            // because the caller passed "localnode".
            if (node != null) {
                messageId = "1070";
                args = new String[] {key, nodeName, nativeResult.getOSString()};
            } else {
                messageId = "1069";
                args = new String[] {key, nativeResult.getOSString()};
            }

            throw new ClusterException(s_msgBundle.getMessage(messageId, true,
                    args));
        }

        // get the registry key object
        RegistryKeyData regKeyData = command.getDataObject();

        String[] result = regKeyData.getStringArrayData();
        // A key with no children yields an empty array, never null, so callers can loop without a
        // null check.
        if (result == null)
            result = new String[0];

        return result;
    }

    /**
     * Deletes the sub-key tree along with the key from the entire cluster
     *
     * @param key The key to be deleted along with the sub key tree
     * @param subKey The sub-key to be deleted along with 'key'
     * @throws ClusterException
     */
    public void deleteRegKeyCluster(String key, String subKey)
            throws ClusterException {
        // For sub-keys, assertKey(subKey, true) reports a null, empty or blank value with message
        // 1115 instead of 1114.
        assertKey(key, false);
        assertKey(subKey, true);

        // Get active nodes in the cluster
        createGetActiveNodes();

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry = new ClusterRegistry();

        if (this.m_mode == BATCH)
            this.m_commandCount += m_noOfNodes;

        // Do the registry update across cluster
        this.m_clusterRegistry.deleteRegKeyCluster(key, subKey,
                this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry.destroy();
    }

    /**
     * Deletes the sub-key tree along with the key from the given nodes
     *
     * @param key The key whose sub-key has to be deleted
     * @param subKey The sub-key to be deleted along with 'key'
     * @param nodeNames Nodes where this operation is required
     * @throws ClusterException
     */
    public void deleteRegKeyOnNodes(String key, String subKey,
                                    String[] nodeNames) throws ClusterException {
        assertKey(key, false);
        assertKey(subKey, true);
        // The node list is validated before any ClusterRegistry is created, so a bad list leaves
        // nothing to clean up.
        ClusterCmd.assertNodes(nodeNames);

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry = new ClusterRegistry();

        if (this.m_mode == BATCH)
            this.m_commandCount += nodeNames.length;

        this.m_clusterRegistry.deleteRegKeyOnNodes(key, subKey, nodeNames,
                this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry.destroy();
    }

    /**
     * Deletes the sub-key tree along with the key from the local node
     *
     * @param key The key whose sub-key has to be deleted
     * @param subKey The sub-key to be deleted along with 'key'
     * @throws ClusterException
     */
    public void deleteRegKeyOnNode(String key, String subKey)
            throws ClusterException {
        deleteRegKeyOnNode(key, subKey, "localnode");
    }

    /**
     * Deletes the sub-key tree along with the key from the given node
     *
     * @param key The key whose sub-key has to be deleted
     * @param subKey The sub-key to be deleted along with 'key'
     * @param nodeName Node where this operation is required
     * @throws ClusterException
     */
    public void deleteRegKeyOnNode(String key, String subKey, String nodeName)
            throws ClusterException {
        assertKey(key, false);
        assertKey(subKey, true);
        ClusterCmd.assertNode(nodeName);

        String node = ("localnode".equalsIgnoreCase(nodeName)) ? null : nodeName;

        // In BATCH mode the call is queued as a one-node batch, and failures surface only at
        // execute().
        if (this.m_mode == BATCH) {
            String[] nodeNames = {node};

            this.deleteRegKeyOnNodes(key, subKey, nodeNames);
        } else {
            // Create a command object
            DeleteRegKeyCommand command =
                new DeleteRegKeyCommand(node, key, subKey);

            // Execute this command
            Trace.out("DeleteRegKeyCommand status = " + command.execute());

            // Get the command result and process it
            NativeResult result;
            result = command.getResultObject();
            if (!result.getStatus()) {
                String[] args = {subKey, key, nodeName, result.getOSString()};

                throw new ClusterException(s_msgBundle.getMessage("1117", true,
                        args));
            }
        }
    }

    /**
     * Sets the given value name on the given key with the data across all the
     * nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @throws ClusterException
     */
    public void setRegValueCluster(String key, String value, String data)
            throws ClusterException {
        // Plain string data; the boolean overload picks the type code.
        setRegValueCluster( key, value, data, false );
    }

    /**
     * Sets the given value name on the given key with the (expandable?) data
     * across all the nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @param expand whether data is expandable string e.g. : %ORACLE_HOME%\bin;%PATH%
     * @throws ClusterException
     */
    public void setRegValueCluster(String key, String value, String data, boolean expand)
            throws ClusterException {
        // Type codes used throughout: 10 string, 14 expandable string, 12 integer, 13 binary, 11
        // string array. The typed overloads and the switches below must agree on them.
        Object[] keyData = new Object[] {data};
        if (expand) {
            setRegValueCluster(key, value, keyData, 14);
        } else {
            setRegValueCluster(key, value, keyData, 10);
        }
    }

    /**
     * Sets the given value name on the given key with the data across all the
     * nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @throws ClusterException
     */
    public void setRegValueCluster(String key, String value, Integer data)
            throws ClusterException {
        // Integer data uses type code 12.
        Object[] keyData = new Object[] {data};

        setRegValueCluster(key, value, keyData, 12);
    }

    /**
     * Sets the given value name on the given key with the binary data across all
     * the nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @throws ClusterException
     */
    public void setRegValueCluster(String key, String value, Byte data)
            throws ClusterException {
        // Binary data uses type code 13, passed as a single Byte.
        Object[] keyData = new Object[] {data};

        setRegValueCluster(key, value, keyData, 13);
    }

    /**
     * Sets the given value name on the given key with the data across all the
     * nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @throws ClusterException
     */
    public void setRegValueCluster(String key, String value, String[] data)
            throws ClusterException {
        // A String[] is passed straight through as the data array with type code 11. Every element
        // is one entry of the multi-string value.
        setRegValueCluster(key, value, data, 11);
    }

    /**
     * Sets the given value name on the given key with the data across all the
     * nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @param dataType Type of the data
     * @throws ClusterException
     */
    protected void setRegValueCluster(String key, String value, Object[] data,
                                      int dataType) throws ClusterException {
        // All typed setRegValueCluster overloads end here. The key must be non-blank and contain a
        // backslash (assertValidKey), for example "SOFTWARE\\X".
        Trace.out("Setting value/data for registry key (" + key + ")");

        assertKey(key, false);
        assertValidKey(key);

        // Get active nodes in the cluster
        createGetActiveNodes();

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry = new ClusterRegistry();

        if (this.m_mode == BATCH)
            this.m_commandCount += m_noOfNodes;

        // Do the registry update across cluster
        this.m_clusterRegistry.setRegValueCluster(key, value, data, dataType,
                this.m_isBlocking);
        Trace.out("Registry key value/data is set");
        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry.destroy();
    }

    /**
     * Sets the given value name on the given key with the data across given
     * nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @param nodeNames Nodes where this operation is required
     * @throws ClusterException
     */
    public void setRegValueOnNodes(String key, String value, String data,
                                   String[] nodeNames) throws ClusterException {
        setRegValueOnNodes( key, value, data, false, nodeNames );
    }

    /**
     * Sets the given value name on the given key with the (expandable?) data
     * across given nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @param expand whether data is expandable string e.g. : %ORACLE_HOME%\bin;%PATH%
     * @param nodeNames Nodes where this operation is required
     * @throws ClusterException
     */
    public void setRegValueOnNodes(String key, String value, String data, boolean expand,
                                   String[] nodeNames) throws ClusterException {
        Object[] keyData = new Object[] {data};
        if (expand) {
            setRegValueOnNodes(key, value, keyData, 14,
                               nodeNames);
        } else {
            setRegValueOnNodes(key, value, keyData, 10,
                               nodeNames);
        }
    }

    /**
     * Sets the given value name on the given key with the data across given
     * nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @param nodeNames Nodes where this operation is required
     * @throws ClusterException
     */
    public void setRegValueOnNodes(String key, String value, Integer data,
                                   String[] nodeNames) throws ClusterException {
        Object[] keyData = new Object[] {data};

        setRegValueOnNodes(key, value, keyData, 12,
                           nodeNames);
    }

    /**
     * Sets the given value name on the given key with the binary data across
     * given nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @param nodeNames Nodes where this operation is required
     * @throws ClusterException
     */
    public void setRegValueOnNodes(String key, String value, Byte data,
                                   String[] nodeNames) throws ClusterException {
        Object[] keyData = new Object[] {data};

        setRegValueOnNodes(key, value, keyData, 13,
                           nodeNames);
    }

    /**
     * Sets the given value name on the given key with the data across given
     * nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @param nodeNames Nodes where this operation is required
     * @throws ClusterException
     */
    public void setRegValueOnNodes(String key, String value, String[] data,
                                   String[] nodeNames) throws ClusterException {
        setRegValueOnNodes(key, value, data, 11,
                           nodeNames);
    }

    /**
     * Sets the given value name on the given key with the data across given
     * nodes in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The value being set for the key
     * @param data Data for the given value
     * @param dataType Type of data
     * @param nodeNames Nodes where this operation is required
     * @throws ClusterException
     */
    protected void setRegValueOnNodes(String key, String value, Object[] data,
                                      int dataType, String[] nodeNames)
        throws ClusterException {
        Trace.out("Setting value/data for registry key (" + key + ")");

        // Nodes are validated first, then the key. A key without a backslash fails with message
        // 1135.
        ClusterCmd.assertNodes(nodeNames);
        assertKey(key, false);
        assertValidKey(key);

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry = new ClusterRegistry();

        this.m_clusterRegistry.setRegValueOnNodes(key, value, data, dataType,
                                                  nodeNames, this.m_isBlocking);
        Trace.out("Registry key value/data is now set");

        // Here the count is raised after the submission rather than before it, unlike the other
        // batch methods. The total seen by execute() is the same either way.
        if (this.m_mode == BATCH)
            this.m_commandCount += nodeNames.length;

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry.destroy();
    }

    /**
     * Sets the given value name on the given key with the data on given
     * node in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @param nodeName Nodename where this operation is required
     * @throws ClusterException
     */
    public void setRegValueOnNode(String key, String value, String data,
                                  String nodeName) throws ClusterException {
        setRegValueOnNode( key, value, data, false, nodeName );
    }

    /**
     * Sets the given value name on the given key with the (expandable?) data on
     * given node in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @param expand whether data is expandable string e.g. : %ORACLE_HOME%\bin;%PATH%
     * @param nodeName Nodename where this operation is required
     * @throws ClusterException
     */
    public void setRegValueOnNode(String key, String value, String data, boolean expand,
                                  String nodeName) throws ClusterException {
        Object[] keyData = new Object[] {data};
        if (expand) {
            setRegValueOnNode(key, value, keyData, 14, nodeName);
        } else {
            setRegValueOnNode(key, value, keyData, 10, nodeName);
        }
    }

    /**
     * Sets the given value name on the given key with the data on given
     * node in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @param nodeName Nodename where this operation is required
     * @throws ClusterException
     */
    public void setRegValueOnNode(String key, String value, Integer data,
                                  String nodeName) throws ClusterException {
        Object[] keyData = new Object[] {data};

        setRegValueOnNode(key, value, keyData, 12,
                          nodeName);
    }

    /**
     * Sets the given value name on the given key with the binary data on given
     * node in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @param nodeName Nodename where this operation is required
     * @throws ClusterException
     */
    public void setRegValueOnNode(String key, String value, Byte data,
                                  String nodeName) throws ClusterException {
        Object[] keyData = new Object[] {data};

        setRegValueOnNode(key, value, keyData, 13,
                          nodeName);
    }

    /**
     * Sets the given value name on the given key with the data on given
     * node in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @param nodeName Nodename where this operation is required
     * @throws ClusterException
     */
    public void setRegValueOnNode(String key, String value, String[] data,
                                  String nodeName) throws ClusterException {
        setRegValueOnNode(key, value, data, 11,
                          nodeName);
    }

    /**
     * Sets the given value name on the given key with the data on given
     * node in the cluster
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @param dataType Type of data
     * @param nodeName Nodename where this operation is required
     * @throws ClusterException
     */
    protected void setRegValueOnNode(String key, String value, Object[] data,
                                     int dataType, String nodeName)
        throws ClusterException {
        ClusterCmd.assertNode(nodeName);
        assertKey(key, false);
        assertValidKey(key);

        // The data checks below apply only in BLOCKING mode. In BATCH mode the data array is
        // passed on unchecked.
        String node = ("localnode".equalsIgnoreCase(nodeName)) ? null : nodeName;

        if (this.m_mode == BATCH) {
            String[] nodeNames = new String[] {node};

            this.setRegValueOnNodes(key, value, data, dataType, nodeNames);
        } else {
            // An empty or null data array is rejected with message 1051 before any command is
            // built.
            if ((data == null) || (data.length == 0)) {
                String[] args = new String[] {key};

                throw new ClusterException(s_msgBundle.getMessage("1051", true,
                                                                  args));
            }

            // A null element anywhere is also rejected. For type 11 that covers each string of the
            // array, because the whole array is stored.
            for (int i = 0; i < data.length; i++) {
                if (data[i] == null) {
                    String[] args = new String[] {key};

                    throw new ClusterException(s_msgBundle.getMessage("1051",
                            true, args));
                }

            }

            SetRegValueCommand command =
                new SetRegValueCommand(node, key, value);

            // Get the data object
            RegistryKeyData keyData = (RegistryKeyData) command.getDataObject();

            // Set the key data
            keyData.setDataType(dataType);

            // Only the first element is used for types 10, 14, 13 and 12; any extra elements are
            // ignored. Type 11 stores the whole array. An unknown code leaves the data unset.
            switch (dataType) {
                case 10:
                case 14:
                    keyData.setData((String) data[0]);

                    break;

                case 13:
                    keyData.setData((Byte) data[0]);

                    break;

                case 12:
                    keyData.setData((Integer) data[0]);

                    break;

                case 11:
                    keyData.setData((String[]) data);

                    break;
            }

            // Execute this command
            Trace.out("SetRegValueCommand status = " + command.execute());

            // Get the command result and process it
            NativeResult resultObj = command.getResultObject();

            // Message 1119 names the value, key, caller's node name and OS error.
            if (!resultObj.getStatus()) {
                String[] args =
                {value, key, nodeName, resultObj.getOSString()};

                throw new ClusterException(s_msgBundle.getMessage("1119", true,
                        args));
            }

        }

    }

    /**
     * Sets the given value name on the given key with the data on local
     * node
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @throws ClusterException
     */
    public void setRegValueOnNode(String key, String value, String data)
        throws ClusterException {
        // Local-node variant; "localnode" is resolved to a null node in the protected overload.
        setRegValueOnNode( key, value, data, false );
    }

    /**
     * Sets the given value name on the given key with the (expandable?) data on
     * local node
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @param expand whether data is expandable string e.g. : %ORACLE_HOME%\bin;%PATH%
     * @throws ClusterException
     */
    public void setRegValueOnNode(String key, String value, String data, boolean expand)
        throws ClusterException {
        Object[] keyData = new Object[] {data};

        if (expand) {
            setRegValueOnNode(key, value, keyData, 14, "localnode");
        } else {
            setRegValueOnNode(key, value, keyData, 10, "localnode");
        }
    }

    /**
     * Sets the given value name on the given key with the data on local
     * node
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @throws ClusterException
     */
    public void setRegValueOnNode(String key, String value, Integer data)
        throws ClusterException {
        Object[] keyData = new Object[] {data};

        setRegValueOnNode(key, value, keyData, 12,
                          "localnode");
    }

    /**
     * Sets the given value name on the given key with the binary data on local
     * node
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @throws ClusterException
     */
    public void setRegValueOnNode(String key, String value, Byte data)
        throws ClusterException {
        Object[] keyData = new Object[] {data};

        setRegValueOnNode(key, value, keyData, 13,
                          "localnode");
    }

    /**
     * Sets the given value name on the given key with the data on local
     * node
     *
     * @param key Key for which the value has to be set
     * @param value The name of the value within the given key
     * @param data data corresponding to the given value
     * @throws ClusterException
     */
    public void setRegValueOnNode(String key, String value, String[] data)
        throws ClusterException {
        setRegValueOnNode(key, value, data, 11,
                          "localnode");
    }

    /**
     * Deletes the given value name on the given key across the cluster
     *
     * @param key Key containing the value that has to be deleted
     * @param value The name of the value within the given key
     * @throws ClusterException
     */
    public void deleteRegValueCluster(String key, String value)
        throws ClusterException {
        assertKey(key, false);
        assertValidKey(key);

        // Get active nodes in the cluster
        createGetActiveNodes();

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry = new ClusterRegistry();

        if (this.m_mode == BATCH)
            this.m_commandCount += m_noOfNodes;

        // Send the call to Registry for deleting Reg Value Across Cluster
        this.m_clusterRegistry.deleteRegValueCluster(key, value,
                this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry.destroy();
    }

    /**
     * Deletes the given value name on the given key on nodes specified in the
     * list
     *
     * @param key Key for which the value has to deleted
     * @param value The name of the value within the given key
     * @param nodeNames Nodes when operation required
     * @throws ClusterException
     */
    public void deleteRegValueOnNodes(String key, String value,
                                      String[] nodeNames) throws ClusterException {
        ClusterCmd.assertNodes(nodeNames);
        assertKey(key, false);
        assertValidKey(key);

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry = new ClusterRegistry();

        if (this.m_mode == BATCH)
            this.m_commandCount += nodeNames.length;

        this.m_clusterRegistry.deleteRegValueOnNodes(key, value, nodeNames,
                this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry.destroy();
    }

    /**
     * Deletes the given value name on the given key on specified node.
     *
     * @param key Key for which the value has to deleted
     * @param value The name of the value within the given key
     * @param nodeName Nodename where this operation is required
     * @throws ClusterException
     */
    public void deleteRegValueOnNode(String key, String value, String nodeName)
        throws ClusterException {
        ClusterCmd.assertNode(nodeName);
        assertKey(key, false);
        assertValidKey(key);

        // In BATCH mode the mapped null, not "localnode", goes into the node array.
        String node = ("localnode".equalsIgnoreCase(nodeName)) ? null : nodeName;

        if (this.m_mode == BATCH) {
            String[] nodeNames = {node};

            this.deleteRegValueOnNodes(key, value, nodeNames);
        } else {
            DeleteRegValueCommand command;

            // Create a command object
            command = new DeleteRegValueCommand(node, key, value);

            // Execute this command
            Trace.out("DeleteRegValueCommand status = " + command.execute());

            // Get the command result and process it
            NativeResult resultObj;
            resultObj = command.getResultObject();
            if (!resultObj.getStatus()) {
                String[] args =
                {value, key, nodeName, resultObj.getOSString()};

                throw new ClusterException(s_msgBundle.getMessage("1121", true,
                        args));
            }
        }
    }

    /**
     * Deletes the given value name on the given key on local node
     *
     * @param key Key containing the value that has to be deleted
     * @param value The name of the value within the given key
     * @throws ClusterException
     */
    public void deleteRegValueOnNode(String key, String value)
        throws ClusterException {
        deleteRegValueOnNode(key, value, "localnode");
    }

    /**
     * Accesses and returns the data (of type String) for the given value name
     * on the given key on the given node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @param nodeName Node where this operation is to be run
     * @return String containing data
     * @throws ClusterException
     */
    public String[] getRegDataOnNode(String key, String value, String nodeName)
        throws ClusterException {
        // Wraps the string read in a one-element array; the element is null when the value had no
        // string data.
        String data = getRegStringDataOnNode(key, value, nodeName);
        String[] result = new String[1];

        result[0] = data;

        return result;
    }

    /**
     * Accesses and returns the data (of type String) for the given value name
     * on the given key on the given node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @param nodeName Node where this operation is to be run
     * @return String containing data
     * @throws ClusterException
     */
    public String getRegStringDataOnNode(String key, String value,
                                         String nodeName) throws ClusterException {
        // Returns null if the lower call produced nothing, for example when the BATCH path has no
        // result.
        Object[] result = getRegDataOnNode(key, value, 10,
                                           nodeName);

        if ((result != null) && (result.length > 0)) {
            return (String) result[0];
        }

        return null;
    }

    /**
     * Accesses and returns the data (of type Integer) for the given value name
     * on the given key on the given node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @param nodeName Node where this operation is to be run
     * @return Integer containing data
     * @throws ClusterException
     */
    public Integer getRegIntegerDataOnNode(String key, String value,
                                           String nodeName) throws ClusterException {
        Object[] result = getRegDataOnNode(key, value,
                                           12, nodeName);

        if ((result != null) && (result.length > 0)) {
            return (Integer) result[0];
        }

        return null;
    }

    /**
     * Accesses and returns the data (of type Binary) for the given value name
     * on the given key on the given node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @param nodeName Node where this operation is to be run
     * @return Object containing data
     * @throws ClusterException
     */
    public Byte getRegBinaryDataOnNode(String key, String value, String nodeName)
        throws ClusterException {
        Object[] result = getRegDataOnNode(key, value, 13,
                                           nodeName);

        if ((result != null) && (result.length > 0)) {
            return (Byte) result[0];
        }

        return null;
    }

    /**
     * Accesses and returns the data (of type StringArray) for the given value
     * name on the given key on the given node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @param nodeName Node where this operation is to be run
     * @return Object containing data
     * @throws ClusterException
     */
    public String[] getRegStringArrayDataOnNode(String key, String value,
            String nodeName) throws ClusterException {
        // The array returned for type 11 is handed back as is. It holds the strings themselves,
        // not a single element wrapping them.
        Object[] result = getRegDataOnNode(key, value,
                                           11,
                                           nodeName);

        // A null result is passed through as null rather than turned into an empty array, unlike
        // getRegSubKey.
        if (result != null) {
            return (String[]) result;
        }

        return null;
    }

    /**
     * Accesses and returns the data for the given value name on the given key
     * on the given node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @param dataType Type of data
     * @param nodeName Node where this operation is to be run
     * @return Object containing data
     * @throws ClusterException
     */
    protected Object[] getRegDataOnNode(String key, String value,
                                        int dataType, String nodeName)
        throws ClusterException {
        ClusterCmd.assertNode(nodeName);
        assertKey(key, false);
        assertValidKey(key);

        Object[] resultObj = null;
        String node = ("localnode".equalsIgnoreCase(nodeName)) ? null : nodeName;

        // In BATCH mode one command is counted and the read goes through the shared
        // ClusterRegistry. The result comes from whatever that call returns, which may be before
        // execute() has run.
        if (this.m_mode == BATCH) {
            this.m_commandCount++;
            resultObj = this.m_clusterRegistry.getRegDataOnNode(key, value,
                                                                dataType, node, this.m_isBlocking);
        } else {
            GetRegDataCommand command =
                new GetRegDataCommand(node, key, value, dataType);

            // Execute this command
            Trace.out("GetRegDataCommand status = " + command.execute());

            // Get the command result and process it
            NativeResult result;

            result = command.getResultObject();
            // Message 1120 names the value, key, node and OS error for a failed read.
            if (!result.getStatus()) {
                String[] args =
                {value, key, nodeName, result.getOSString()};

                throw new ClusterException(s_msgBundle.getMessage("1120", true,
                        args));
            }

            Trace.out("Registry key data obtained successfully");

            // Get the key data object from command object
            RegistryKeyData regKeyData =
                (RegistryKeyData) command.getDataObject();

            // Non-array types are returned as a one-element array so the typed getters can take
            // element 0.
            switch (dataType) {
                case 10:
                case 14:
                    resultObj = new Object[1];
                    resultObj[0] = regKeyData.getStringData();

                    break;

                case 13:
                    resultObj = new Object[1];
                    resultObj[0] = regKeyData.getBinaryData();

                    break;

                case 12:
                    resultObj = new Object[1];
                    resultObj[0] = regKeyData.getIntegerData();

                    break;

                // For type 11 the string array itself replaces the one-element array created just
                // before it.
                case 11:
                    resultObj = new Object[1];
                    resultObj = regKeyData.getStringArrayData();

                    break;

                // An unknown type code is only traced, and null is returned.
                default:
                    Trace.out("Invalid data type");
            }
        }

        return resultObj;
    }

    /**
     * Accesses and returns the data (of type String) for the given value name
     * on the given key on the local node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @return String containing data
     * @throws ClusterException
     */
    public String[] getRegDataOnNode(String key, String value)
        throws ClusterException {
        String data = getRegStringDataOnNode(key, value);
        String[] result = new String[1];

        result[0] = data;

        return result;
    }

    /**
     * Accesses and returns the data (of type String) for the given value name
     * on the given key on the local node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @return String containing data
     * @throws ClusterException
     */
    public String getRegStringDataOnNode(String key, String value)
        throws ClusterException {
        Object[] result = getRegDataOnNode(key, value, 10,
                                           "localnode");

        if ((result != null) && (result.length > 0)) {
            return (String) result[0];
        }

        return null;
    }

    /**
     * Accesses and returns the data (of type Integer) for the given value name
     * on the given key on the local node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @return Integer containing data
     * @throws ClusterException
     */
    public Integer getRegIntegerDataOnNode(String key, String value)
        throws ClusterException {
        Object[] result = getRegDataOnNode(key, value,
                                           12, "localnode");

        if ((result != null) && (result.length > 0)) {
            return (Integer) result[0];
        }

        return null;
    }

    /**
     * Accesses and returns the data (of type Binary) for the given value name
     * on the given key on the local node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @return Object containing data
     * @throws ClusterException
     */
    public Byte getRegBinaryDataOnNode(String key, String value)
        throws ClusterException {
        Object[] result = getRegDataOnNode(key, value, 13,
                                           "localnode");

        if ((result != null) && (result.length > 0)) {
            return (Byte) result[0];
        }

        return null;
    }

    /**
     * Accesses and returns the data (of type StringArray) for the given value
     * name on the given key on the local node.
     *
     * @param key The key in which the value name is present
     * @param value The value name for which the data is to be obtained
     * @return Object containing data
     * @throws ClusterException
     */
    public String[] getRegStringArrayDataOnNode(String key, String value)
        throws ClusterException {
        // The local variant casts without a null check; a null result is returned as null.
        Object[] result = getRegDataOnNode(key, value,
                                           11, "localnode");

        return (String[]) result;
    }

    /**
     * Checks for the existence of a key on the local node.
     *
     * @param key reference to the registry key to be checked
     * @return boolean true if key exists on the local node, false otherwise
     * @throws ClusterException
     */
    public boolean regKeyExistsOnNode(String key) throws ClusterException {
        return regKeyExistsOnNode(key, "localnode");
    }

    /**
     * Checks for the existence of a key on the specified nodeName
     *
     * @param key reference to the registry key to be checked
     * @param nodeName Name of the node where this check is needed
     * @return boolean true if key exists on given node, false otherwise
     * @throws ClusterException
     */
    public boolean regKeyExistsOnNode(String key, String nodeName)
        throws ClusterException {
        ClusterCmd.assertNode(nodeName);
        assertKey(key, false);
        assertValidKey(key);

        String node = ("localnode".equalsIgnoreCase(nodeName)) ? null : nodeName;

        // In BATCH mode this defers to regKeyExistsOnNodes, so the answer is whatever the shared
        // registry reports at submit time.
        if (this.m_mode == BATCH) {
            // create an array containing one entry:
            String[] nodeNames = {node};

            // and call the overloaded function:
            return regKeyExistsOnNodes(key, nodeNames);
        } else {
            ExistsRegKeyCommand command =
                new ExistsRegKeyCommand(node, key);

            // Execute this command
            Trace.out("ExistsRegKeyCommand status = " + command.execute());

            // Get the command result and process it
            NativeResult result = command.getResultObject();

            // A failed check throws (message 1118) instead of returning false. False means the
            // check ran and the key is absent.
            if (!result.getStatus()) {
                String[] args = {key, nodeName, result.getOSString()};

                throw new ClusterException(s_msgBundle.getMessage("1118", true,
                        args));
            }

            return command.getKeyExists();
        }
    }

    /**
     * This method checks for the presence of the registry key at given nodes
     * specified in the nodeNames list
     *
     * @param key reference to the registry key to be checked
     * @param nodeNames Nodenames where this check is needed
     * @return boolean true if key exists on any given node, false otherwise
     * @throws ClusterException
     *
     */
    public boolean regKeyExistsOnNodes(String key, String[] nodeNames)
        throws ClusterException {
        ClusterCmd.assertNodes(nodeNames);
        assertKey(key, false);
        assertValidKey(key);

        // Get an instance of a Cluster Registry class
        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry = new ClusterRegistry();

        // if in blocking mode this method will block until
        // the operation has completed, if in non-blocking
        // mode, this call will return (almost) immediately.
        if (this.m_mode == BATCH)
            this.m_commandCount += nodeNames.length;
        
        // The result is true if the key exists on any of the given nodes.
        boolean keyExists =
            this.m_clusterRegistry.existsRegKeyOnNodes(key, nodeNames,
                                                       this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterRegistry.destroy();

        return keyExists;
    }

    /**
     * Creates dependency between clusterservice and services in dependencylist
     * across all the nodes in the cluster
     *
     * @param serviceName The name of the cluster service
     * @param dependencyList The list of service names on which the cluster
     *        depends
     * @throws ClusterException
     */
    public void createServiceDepCluster(String serviceName,
                                        String[] dependencyList)
        throws ClusterException {
        // Service names must be non-blank (message 1122).
        assertService(serviceName);

        // Get active nodes in the cluster
        createGetActiveNodes();

        // In BLOCKING mode a ClusterServiceOption is created for this call and destroyed
        // afterwards.
        if (this.m_mode == BLOCKING)
            this.m_clusterService = new ClusterServiceOption();

        if (this.m_mode == BATCH)
            this.m_commandCount += m_noOfNodes;

        // Do the cluster service dependency update across cluster
        this.m_clusterService.createServiceDepCluster(serviceName,
                dependencyList, this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterService.destroy();
    }

    /**
     * Creates dependency between clusterservice and services in dependencylist
     * across the nodes specified in the list
     *
     * @param serviceName The name of the cluster service
     * @param dependencyList The list of service names on which the cluster
     *        depends
     * @param nodeNames The list of the nodes on which cluster depends
     * @throws ClusterException
     */
    public void createServiceDepOnNodes(String serviceName,
                                        String[] dependencyList, String[] nodeNames)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNodes(nodeNames);

        if (this.m_mode == BLOCKING)
            this.m_clusterService = new ClusterServiceOption();

        // One command is counted per node for execute().
        if (this.m_mode == BATCH)
            this.m_commandCount += nodeNames.length;

        this.m_clusterService.createServiceDepOnNodes(serviceName,
                dependencyList, nodeNames,
                this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterService.destroy();
    }

    /**
     * Creates dependency between clusterservice and services in dependencylist
     * on specified node
     *
     * @param serviceName The name of the cluster service
     * @param dependencyList The list of service names on which the cluster
     *        depends
     * @param nodeName Nodename where this operation needs to done
     * @throws ClusterException
     */
    public void createServiceDepOnNode(String serviceName,
                                       String[] dependencyList, String nodeName)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNode(nodeName);

        // In BATCH mode "localnode" is passed on as is; service commands take the name unchanged,
        // unlike registry commands, which map it to null.
        if (this.m_mode == BATCH) {
            String[] nodeNames = new String[] {nodeName};

            this.createServiceDepOnNodes(serviceName, dependencyList, nodeNames);
        } else {
            // Create a command object
            CreateServiceDepCommand command =
                new CreateServiceDepCommand(serviceName, dependencyList,
                                            nodeName);

            // Execute this command
            Trace.out("CreateServiceDepCommand status = " +
                      command.execute());

            // Get the command result and process it
            NativeResult result;
            // Service commands report through getCommandResult(), whereas registry commands use
            // getResultObject().
            result = command.getCommandResult();

            if (!result.getStatus()) {
                // The dependencies are joined with commas for the message, for example {"A","B"}
                // becomes "A,B".
                String[] args =
                {
                    serviceName,
                    Utils.getString(dependencyList, ","),
                    nodeName,
                    result.getOSString()
                };

                throw new ClusterException(s_msgBundle.getMessage("1124", true,
                        args));
            }
        }
    }

    /**
     * Creates dependency between clusterservice and services in dependencylist
     * on the local node
     *
     * @param serviceName The name of the cluster service
     * @param dependencyList The list of service names on which the cluster
     *        depends
     * @throws ClusterException
     */
    public void createServiceDepOnNode(String serviceName,
                                       String[] dependencyList)
        throws ClusterException {
        createServiceDepOnNode(serviceName, dependencyList, "localnode");
    }

    /**
     * Removes dependency between clusterservice and services in dependencylist
     * from all the nodes in the cluster
     *
     * @param serviceName The name of the cluster service
     * @param dependencyList The list of service names on which the cluster
     *        depends
     * @throws ClusterException
     */
    public void removeServiceDepCluster(String serviceName,
                                        String[] dependencyList)
        throws ClusterException {
        assertService(serviceName);
        // Removal needs at least one dependency; a null or empty list fails with message 1133.
        // Creating dependencies does not check this.
        assertServiceDep(serviceName, dependencyList);

        // Get active nodes in the cluster
        createGetActiveNodes();

        if (this.m_mode == BLOCKING)
            this.m_clusterService = new ClusterServiceOption();

        if (this.m_mode == BATCH)
            this.m_commandCount += m_noOfNodes;

        // Do the cluster service dependency update across cluster
        this.m_clusterService.removeServiceDepCluster(serviceName,
                dependencyList,
                this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterService.destroy();
    }

    /**
     * Removes dependency between clusterservice and services in dependencylist
     * from specified nodes
     *
     * @param serviceName The name of the cluster service
     * @param dependencyList The list of service names on which the cluster
     *        depends
     * @param nodeNames The nodes on which dependency needs to be removed
     * @throws ClusterException
     */
    public void removeServiceDepOnNodes(String serviceName,
                                        String[] dependencyList,
                                        String[] nodeNames)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNodes(nodeNames);
        // The service name is checked first, then the nodes, then the dependency list, so the
        // first failing check decides the message.
        assertServiceDep(serviceName, dependencyList);

        if (this.m_mode == BLOCKING)
            this.m_clusterService = new ClusterServiceOption();

        if (this.m_mode == BATCH)
            this.m_commandCount += nodeNames.length;

        this.m_clusterService.removeServiceDepOnNodes(serviceName,
                dependencyList,
                nodeNames,
                this.m_isBlocking);

        if (this.m_mode == BLOCKING)
            this.m_clusterService.destroy();
    }

    /**
     * Removes dependency between clusterservice and services in dependencylist
     * from given node
     *
     * @param serviceName The name of the cluster service
     * @param dependencyList The list of service names on which the cluster
     *        depends
     * @param nodeName The node on which dependency needs to be removed
     * @throws ClusterException
     */
    public void removeServiceDepOnNode(String serviceName,
                                       String[] dependencyList, String nodeName)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNode(nodeName);
        assertServiceDep(serviceName, dependencyList);

        if (this.m_mode == BATCH) {
            String[] nodeNames = {nodeName};

            this.removeServiceDepOnNodes(serviceName, dependencyList, nodeNames);
        } else {
            // Create a command object
            RemoveServiceDepCommand command =
                new RemoveServiceDepCommand(serviceName, dependencyList,
                                            nodeName);

            // Execute this command
            Trace.out("RemoveServiceDepCommand status = " +
                      command.execute());

            // Get the command result and process it
            NativeResult result;
            result = command.getCommandResult();
            if (!result.getStatus()) {
                String[] args =
                {
                    serviceName,
                    Utils.getString(dependencyList, ","),
                    nodeName,
                    result.getOSString()
                };

                throw new ClusterException(s_msgBundle.getMessage("1134", true,
                        args));
            }
        }
    }

    /**
     * Removes dependency between clusterservice and services in dependencylist
     * from the local node
     *
     * @param serviceName The name of the cluster service
     * @param dependencyList The list of service names on which the cluster
     *        depends
     * @throws ClusterException
     */
    public void removeServiceDepOnNode(String serviceName,
                                       String[] dependencyList)
        throws ClusterException {
        removeServiceDepOnNode(serviceName, dependencyList, "localnode");
    }

    /**
     * Starts the service on all the nodes in the cluster
     *
     * @param serviceName The name of the cluster service
     * @throws ClusterException
     */
    public boolean startServiceCluster(String serviceName)
        throws ClusterException {
        assertService(serviceName);

        // Cluster-wide and multi-node service calls always go to clusterService, which is
        // ClusterBatch in BATCH mode and ClusterConfig otherwise. They are not added to
        // m_commandCount.
        return clusterService.startServiceCluster(serviceName);
    }

    /**
     * Starts the service on the given nodes in the cluster
     *
     * @param serviceName The name of the cluster service
     * @param nodeNames The list of the nodes on which cluster depends
     * @throws ClusterException
     */
    public boolean startServiceOnNodes(String serviceName, String[] nodeNames)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNodes(nodeNames);
        return clusterService.startServiceOnNodes(serviceName, nodeNames);
    }

    /**
     * Starts the service on the given node in the cluster
     *
     * @param serviceName The name of the cluster service
     * @param nodeName The node on which cluster depends
     * @throws ClusterException
     */
    public boolean startServiceOnNode(String serviceName, String nodeName)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNode(nodeName);

        // In BATCH mode the single-node start is queued through clusterService and returns its
        // result instead of running the command here.
        if (this.m_mode == BATCH) {
            String[] nodeNames = {nodeName};

            return clusterService.startServiceOnNodes(serviceName, nodeNames);
        }

        // Display a message
        Trace.out("Starting service on node:" + nodeName);

        // Create a command object
        StartServiceCommand command =
            new StartServiceCommand(serviceName, nodeName);

        // Execute this command
        Trace.out("StartServiceCommand status = " + command.execute());

        // Get the command result and process it
        NativeResult result;
        result = command.getCommandResult();

        if (!result.getStatus()) {
            String[] args =
            {
                serviceName,
                nodeName,
                result.getOSString()
            };

            throw new ClusterException(s_msgBundle.getMessage("1125", true,
                    args));
        }

        // In BLOCKING mode the method either throws or returns true; false never comes from this
        // path.
        return true;
    }

    /**
     * Checks if the service is running on all the nodes in a cluster
     *
     * @param serviceName The name of the cluster service
     * @throws ClusterException
     */
    public boolean checkServiceCluster(String serviceName)
        throws ClusterException {
        assertService(serviceName);

        return clusterService.checkServiceCluster(serviceName);
    }

    /**
     * Checks if the service is running on the given nodes in a cluster
     *
     * @param serviceName The name of the cluster service
     * @param nodeNames The list of the nodes on which cluster depends
     * @throws ClusterException
     */
    public boolean checkServiceOnNodes(String serviceName, String[] nodeNames)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNodes(nodeNames);

        return clusterService.checkServiceOnNodes(serviceName, nodeNames);
    }

    /**
     * Checks if the service is running on the given node in a cluster
     *
     * @param serviceName The name of the cluster service
     * @param nodeName The node on which cluster depends
     * @throws ClusterException
     */
    public boolean checkServiceOnNode(String serviceName, String nodeName)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNode(nodeName);

        if (this.m_mode == BATCH) {
            String[] nodeNames = {nodeName};

            return clusterService.checkServiceOnNodes(serviceName, nodeNames);
        } else {
            // Create a command object
            CheckServiceCommand command =
                new CheckServiceCommand(serviceName, nodeName);

            // Execute this command
            Trace.out("CheckServiceCommand status = " + command.execute());

            // Get the command result and process it
            NativeResult result;
            result = command.getCommandResult();

            // A failed status check throws (message 1053). A service that is not running is
            // reported as false, not as an error.
            if (!result.getStatus()) {
                String[] args = {nodeName, result.getOSString()};

                throw new ClusterException(s_msgBundle.getMessage("1053", true,
                        args));
            }

            // Report whether the service is running on the specified node
            return command.isServiceRunning();
        }
    }

    /**
     * Stops the service on all the nodes in a cluster
     *
     * @param serviceName The name of the cluster service
     * @throws ClusterException
     */
    public boolean stopServiceCluster(String serviceName)
        throws ClusterException {
        assertService(serviceName);

        return clusterService.stopServiceCluster(serviceName);
    }

    /**
     * Stops the service on the given nodes in a cluster
     *
     * @param serviceName The name of the cluster service
     * @param nodeNames The list of the nodes on which cluster depends
     * @throws ClusterException
     */
    public boolean stopServiceOnNodes(String serviceName, String[] nodeNames)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNodes(nodeNames);

        return clusterService.stopServiceOnNodes(serviceName, nodeNames);
    }

    /**
     * Stops the service on the given node in a cluster
     *
     * @param serviceName The name of the cluster service
     * @param nodeName The node on which cluster depends
     * @throws ClusterException
     */
    public boolean stopServiceOnNode(String serviceName, String nodeName)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNode(nodeName);

        if (this.m_mode == BATCH) {
            String[] nodeNames = {nodeName};

            return clusterService.stopServiceOnNodes(serviceName, nodeNames);
        } else {
            // Create a command object
            StopServiceCommand command =
                new StopServiceCommand(serviceName, nodeName);

            // Execute this command
            Trace.out("StopServiceCommand status = " + command.execute());

            // Get the command result and process it
            NativeResult result;
            result = command.getCommandResult();
            if (!result.getStatus()) {
                String[] args =
                {
                    serviceName,
                    nodeName,
                    result.getOSString()
                };

                throw new ClusterException(s_msgBundle.getMessage("1126", true,
                        args));
            }

            // As with start, a failure throws, so a normal return is always true.
            return true;
        }
    }

    /**
     * Creates the service on all the nodes in a cluster
     *
     * @param serviceName The name of the cluster service
     * @param exeLocation The path of the cluster service executable file
     * @param mode The mode of the service
     * @throws ClusterException
     */
    public boolean createServiceCluster(String serviceName,
                                        String exeLocation, int mode)
        throws ClusterException {
        // mode is passed to the command unchanged; AUTO and MANUAL are the values defined in this
        // class.
        assertService(serviceName);

        return clusterService.createServiceCluster(serviceName, exeLocation,
                mode);
    }

    /**
     * Creates the service on the given nodes in a cluster
     *
     * @param serviceName The name of the cluster service
     * @param exeLocation The path of the cluster service executable file
     * @param mode The mode of the service
     * @param nodeNames The list of the nodes on which cluster depends
     * @throws ClusterException
     */
    public boolean createServiceOnNodes(String serviceName, String exeLocation,
                                        int mode, String[] nodeNames)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNodes(nodeNames);

        return clusterService.createServiceOnNodes(serviceName, exeLocation,
                mode, nodeNames);
    }

    /**
     * Creates the service on the given node in a cluster
     *
     * @param serviceName The name of the cluster service
     * @param exeLocation The path of the cluster service executable file
     * @param mode The mode of the service
     * @param nodeName The node on which the service is created
     * @throws ClusterException
     */
    public boolean createServiceOnNode(String serviceName, String exeLocation,
                                       int mode, String nodeName)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNode(nodeName);

        if (this.m_mode == BATCH) {
            String[] nodeNames = {nodeName};

            return clusterService.createServiceOnNodes(serviceName, exeLocation,
                    mode, nodeNames);
        } else {
            // Create a command object
            CreateServiceCommand command =
                new CreateServiceCommand(serviceName, exeLocation, mode,
                                         nodeName);

            // Execute this command
            Trace.out("CreateServiceCommand status = " +
                      command.execute());

            // Get the command result and process it
            NativeResult result;
            result = command.getCommandResult();
            if (!result.getStatus()) {
                String[] args =
                {
                    serviceName,
                    nodeName,
                    result.getOSString()
                };

                throw new ClusterException(s_msgBundle.getMessage("1123", true,
                        args));
            }

            // Returns true on success; a failure throws message 1123.
            return true;
        }
    }

    /**
     * Deletes the service on all the nodes of a cluster
     *
     * @param serviceName The name of the cluster service
     * @throws ClusterException
     */
    public boolean deleteServiceCluster(String serviceName)
        throws ClusterException {
        assertService(serviceName);

        return clusterService.deleteServiceCluster(serviceName);
    }

    /**
     * Deletes the service on the given nodes of a cluster
     *
     * @param serviceName The name of the cluster service
     * @param nodeNames The list of the nodes on which cluster depends
     * @throws ClusterException
     */
    public boolean deleteServiceOnNodes(String serviceName, String[] nodeNames)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNodes(nodeNames);

        return clusterService.deleteServiceOnNodes(serviceName, nodeNames);
    }

    /**
     * Deletes the service on the given node of a cluster
     *
     * @param serviceName The name of the cluster service
     * @param nodeName The node on which the service is deleted
     * @throws ClusterException
     */
    public boolean deleteServiceOnNode(String serviceName, String nodeName)
        throws ClusterException {
        assertService(serviceName);
        ClusterCmd.assertNode(nodeName);

        if (this.m_mode == BATCH) {
            String[] nodeNames = {nodeName};

            return clusterService.deleteServiceOnNodes(serviceName, nodeNames);
        } else {
            // Create a command object
            DeleteServiceCommand command =
                new DeleteServiceCommand(serviceName, nodeName);

            // Execute this command
            Trace.out("DeleteServiceCommand status = " +
                      command.execute());

            // Get the command result and process it
            NativeResult result;
            result = command.getCommandResult();
            if (!result.getStatus()) {
                String[] args =
                {
                    serviceName,
                    nodeName,
                    result.getOSString()
                };

                throw new ClusterException(s_msgBundle.getMessage("1127", true,
                        args));
            }

            return true;
        }
    }

    /**
     * Capitalised alias kept alongside execute().
     */
    public void Execute() {
        execute();
    }

    /**
     * Call 'execute' on the objects to which all commands are streamed.
     *
     */
    public void execute() {
        // pass call down to the managing object
        this.clusterService.execute();

        // pass call down to the managing object
        try {
            // The wait below uses the total accumulated by the batch methods. A count that is too
            // low or too high changes how many completions are waited for.
            Trace.out("In ClusterWindows execute.");
            // An interrupt ends the wait quietly. The registry is destroyed in either case, so the
            // instance cannot be executed again.
            this.m_clusterRegistry.waitToCleanUp(this.m_commandCount);
        } catch (InterruptedException e) {
        } finally { // make sure this is called!
            this.m_clusterRegistry.destroy();
            if (this.m_mode == BATCH)
                this.m_clusterService.destroy();
        }

    }

    /**
     * get the Cluster service name, depending on the RDBMS version
     *
     * @param version The RDBMS version installed in the cluster
     * @return the name of the corresponding Cluster service
     */
    public static String getClusterServiceName(Version version) {
        // Versions before 10i use the 9i cluster manager service name. All later versions use the
        // CS service name.
        return (Version.isPre10i(version)) ? "OracleCMService9i" :
               "OracleCSService";
    }

    /**
     * Get the CR service name, depending on the RDBMS version
     *
     * @param version The RDBMS version installed in the cluster
     */
    public static String getCRServiceName(Version version)
            throws ClusterException {
        // The CR and EVM services exist only from 10i on. Older versions fail with both the given
        // and the current version in the message.
        if (!Version.isPre10i(version))
            return "OracleCRService";
        else {
            String[] args = {version.toString(), (new Version()).toString()};
            throw new ClusterException( MessageBundle.getMessageBundle( "Prkc" ).
                                        getMessage("1049", true,
                                                   args));
        }
    }

    /**
     * Get the EVM service name, depending on the RDBMS version
     *
     * @param version The RDBMS version installed in the cluster
     */
    public static String getEVMServiceName(Version version)
            throws ClusterException {
        if (!Version.isPre10i(version))
            return "OracleEVMService";
        else {
            String[] args = {version.toString(), (new Version()).toString()};
            throw new ClusterException( MessageBundle.getMessageBundle( "Prkc" ).
                                        getMessage("1050", true,
                                                   args));
        }
    }

    /**
     * Create the GetActiveNodes object if needed and populate 'm_localNode' and
     * 'm_noOfNodes' members.
     */
    private void createGetActiveNodes() throws ClusterException {
        // The active-node lookup is created once and reused. The node count and local name are
        // re-read on every call, so they follow changes in the cluster.
        if (m_activeNodes == null)
            m_activeNodes = GetActiveNodes.create();

        m_noOfNodes = m_activeNodes.getNodeNumber();
        m_localNode = m_activeNodes.getNodeName();
    }

    /**
     * Stops the remote execution service on the given nodes.
     *
     * @param nodeNames Nodes where the service is stopped
     * @return result of stopping the service
     * @throws ClusterException
     */
    public boolean stopRemoteExecServer(String[] nodeNames)
        throws ClusterException {
        // Stops the remote execution service by its fixed name through clusterService, without
        // checking the node list.
        boolean ret = clusterService.stopServiceOnNodes( "OracleRemExecService",
                                                         nodeNames );
        return ret;
    }

    /**
     * Updates the environment on the given nodes.
     *
     * @param nodeNames    : Nodes where the environment is updated
     * @param srcLoc       : Install Location of the RemoteExecutor Service
     * @throws RemoteFileOperationException
     * @throws ClusterException
     */
    public void updateEnv( String[] nodeNames,
                           String srcLoc)
        throws RemoteFileOperationException,
               ClusterException {
        // The source directory must exist (assertDir with true) before any command is built.
        ClusterCmd.assertNodes( nodeNames );
        ClusterCmd.assertDir( srcLoc, true );

        // no listeners for now.
        UpdateEnvCommand[] updateEnvCmds =
                new UpdateEnvCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < nodeNames.length; i++) {
            // The commands are built without listeners (argument 0). There is one per node, in the
            // same order as nodeNames.
            updateEnvCmds[i] = (UpdateEnvCommand)factory.CreateCommand(new UpdateEnvCommand( nodeNames[ i ],
                                                                                             srcLoc),
                                                                                             0);
        }

       // The pool is sized to the node count so all commands can run together. It is destroyed
       // even if submit throws.
       ClusterConfig clusterConfig = ClusterConfig.init( nodeNames.length );

        try {
            // Submitting with true waits for all commands, so the results read below are final.
            clusterConfig.submit( updateEnvCmds, true );
        } finally {
            clusterConfig.destroy();
        }

        // Failing nodes are joined with commas, for example "n1,n3", and their OS errors are
        // joined with newlines. The full results array goes into the exception so callers can
        // inspect each node.
        StringBuffer updateEnvFailList = null;
        StringBuffer errorBuf = new StringBuffer();
        NativeResult results[] = new NativeResult[updateEnvCmds.length];

        for (int i = 0; i < updateEnvCmds.length; i++) {
            results[i] = updateEnvCmds[i].getCommandResult();

            // Every node is examined before anything is thrown, so one exception reports all
            // failures.
            if (!results[i].getStatus()) {
                if (updateEnvFailList != null) {
                    updateEnvFailList.append("," +
                                             results[i].getNodeName());
                } else {
                    updateEnvFailList =
                            new StringBuffer(results[i].getNodeName());
                }

                errorBuf.append(results[i].getOSString() + "\n");
            }
        }

        if (updateEnvFailList != null) {

            // return a new exception object...
            Object args[] = new Object[2];
            args[0] = updateEnvFailList.toString();
            args[1] = errorBuf.toString();

            throw new RemoteFileOperationException( "1090",
                                                    args,
                                                    results);
        }

    }

    /**
     * Registers or unregisters an OCX or DLL file on the given nodes.
     *
     * @param nodeNames     : Nodes where the registration is done
     * @param ocxFname      : Name of the .ocx or .dll file
     * @param wkdir         : Working directory
     * @param bregisterFlag : Registration flag passed to the command
     * @param srcLoc        : The Location of the RemoteExecutor Service
     * @throws RemoteFileOperationException
     * @throws ClusterException
     */
    public void registerOCX( String[] nodeNames,
                             String ocxFname,
                             String wkdir,
                             boolean bregisterFlag,
                             String srcLoc )
        throws RemoteFileOperationException,
               ClusterException {
        ClusterCmd.assertNodes( nodeNames );
        ClusterCmd.assertDir( srcLoc, true );

        // The extension check ignores case, so "X.DLL" is accepted. Anything other than .ocx or
        // .dll fails with message 1097 before any node is contacted.
        if (!ocxFname.toLowerCase().endsWith(".ocx") &&
            !ocxFname.toLowerCase().endsWith(".dll")) {
            String[] args = new String[1];
            args[0] = ocxFname;
            throw new ClusterException(s_msgBundle.getMessage("1097", true,
                    args));
        }

        // A null working directory is sent as an empty string.
        if (wkdir == null) {
            wkdir = "";
        }

        // no listeners for now.
        RegisterOCXCommand[] registerOCXCmds =
                new RegisterOCXCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < nodeNames.length; i++) {
            registerOCXCmds[i] =
                    (RegisterOCXCommand)factory.CreateCommand(new RegisterOCXCommand( nodeNames[ i ],
                                                                                      ocxFname,
                                                                                      wkdir,
                                                                                      bregisterFlag,
                                                                                      srcLoc),
                                                                                      0);
        }

        // Same pattern as updateEnv: one command per node, run in a pool sized to the node count
        // and destroyed in a finally.
        ClusterConfig clusterConfig = ClusterConfig.init( nodeNames.length );

        try {
            Trace.out("Before submitting commands");
            clusterConfig.submit(registerOCXCmds, true);
        } finally {
            Trace.out("Destroying cluster");
            clusterConfig.destroy();
        }

        Trace.out("Processing OCX commands result");

        StringBuffer registerOCXFailList = null;
        StringBuffer errorBuf = new StringBuffer();
        NativeResult results[] = new NativeResult[registerOCXCmds.length];

        for (int i = 0; i < registerOCXCmds.length; i++) {
            results[i] = registerOCXCmds[i].getCommandResult();

            if (!results[i].getStatus()) {
                Trace.out("There is a failure in ocx registration for node " +
                          results[i].getNodeName());

                if (registerOCXFailList != null) {
                    registerOCXFailList.append("," +
                                               results[i].getNodeName());
                } else {
                    registerOCXFailList =
                            new StringBuffer(results[i].getNodeName());
                }

                errorBuf.append(results[i].getOSString() + "\n");
            }

        }

        if (registerOCXFailList != null) {

            // return a new exception object...
            Trace.out("errorBuf = " + errorBuf.toString());
            Object[] args = new Object[2];
            args[0] = registerOCXFailList.toString();
            args[1] = errorBuf.toString();

            throw new RemoteFileOperationException( "1095",
                                                    args,
                                                    results);

        }

    }

    /**
     * Reboots the given nodes.
     *
     * @param nodeNames    : Nodes to be rebooted
     * @param srcLoc       : Install Location of the RemoteExecutor Service
     * @throws RemoteFileOperationException
     * @throws ClusterException
     */
    public void rebootNode( String[] nodeNames,
                            String srcLoc )
        throws RemoteFileOperationException,
               ClusterException {
        ClusterCmd.assertNodes( nodeNames );
        ClusterCmd.assertDir( srcLoc, true );

        // no listeners for now.
        RebootNodeCommand[] rebootNodeCmds =
                new RebootNodeCommand[nodeNames.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < nodeNames.length; i++) {
            rebootNodeCmds[i] = (RebootNodeCommand)factory.CreateCommand(new RebootNodeCommand( nodeNames[ i ],
                                                                                                srcLoc),
                                                                                                0 );
        }

        // Reboot failures are gathered like the others and reported with message 1096.
        ClusterConfig clusterConfig = ClusterConfig.init( nodeNames.length );

        try {
            clusterConfig.submit( rebootNodeCmds, true );
        } finally {
            clusterConfig.destroy();
        }

        StringBuffer rebootNodeFailList = null;
        StringBuffer errorBuf = new StringBuffer();
        NativeResult results[] = new NativeResult[rebootNodeCmds.length];

        for (int i = 0; i < rebootNodeCmds.length; i++) {
            results[i] = rebootNodeCmds[i].getCommandResult();

            if (!results[i].getStatus()) {
                if (rebootNodeFailList != null) {
                    rebootNodeFailList.append("," +
                                              results[i].getNodeName());
                } else {
                    rebootNodeFailList =
                            new StringBuffer(results[i].getNodeName());
                }

                errorBuf.append(results[i].getOSString() + "\n");
            }
        }

        if (rebootNodeFailList != null) {

            // return a new exception object...
            Object args[] = new Object[2];
            args[0] = rebootNodeFailList.toString();
            args[1] = errorBuf.toString();

            throw new RemoteFileOperationException( "1096",
                                                    args,
                                                    results);
        }

    }

    /**
     * @param path     : Path of the file/directory for which permissions are to
     *                   be set
     * @param isAdmin  : False implies normal permissions for file/dir required
     *                   True implies normal permissions for directory and
     *                   special permissions for files.
     * @throws ClusterException
     */
    public void setPermissions( String path,
                                boolean isAdmin )
        throws ClusterException {
        try {
            // The local-only form reports a RemoteFileOperationException as a ClusterException,
            // with the original kept as the cause.
            setPermissions(new String[]{"localnode"}, path, isAdmin);
        } catch (RemoteFileOperationException e) {
            throw new ClusterException(e.getMessage(), e);
        }

    }

    /**
     * Sets permissions on the given nodes; the local node is addressed as
     * "localnode".
     *
     * @param nodeNames : Nodes where the permissions are set
     * @param path      : Path of the file/directory for which permissions are to
     *                    be set
     * @param isAdmin   : False implies normal permissions for file/dir required
     *                    True implies normal permissions for directory and
     *                    special permissions for files.
     * @throws RemoteFileOperationException
     * @throws ClusterException
     */
    public void setPermissions( String[] nodeNames,
                                String path,
                                boolean isAdmin )
        throws RemoteFileOperationException,
               ClusterException {
        // The path is checked before the nodes.
        ClusterCmd.assertFile( path );
        ClusterCmd.assertNodes( nodeNames );

        String localNodeList[] = new String[nodeNames.length];

        for (int i = 0; i < nodeNames.length; i++) {
            // A name equal to the local node, ignoring case, is replaced by "localnode".
            // m_localNode is set only by createGetActiveNodes(); while it is null no name matches,
            // so every name is kept as given.
            if (!nodeNames[i].equalsIgnoreCase(m_localNode)) {
                localNodeList[i] = nodeNames[i];
            } else {
                localNodeList[i] = "localnode";
            }

        }

        SetAclsCommand[] setAclsCmds = new SetAclsCommand[localNodeList.length];
        CommandFactory factory = new CommandFactory();

        for (int i = 0; i < localNodeList.length; i++) {
            setAclsCmds[i] = (SetAclsCommand)factory.CreateCommand(new SetAclsCommand(localNodeList[i],
                                                                                      path,
                                                                                      isAdmin),
                                                                                      0);
        }

        // A single node runs its command directly without a pool, even when that node is remote.
        if (nodeNames.length == 1) {
            Trace.out("SetAclsCommand status=" +
                      setAclsCmds[0].execute());
        } else {
            ClusterConfig clusterConfig = ClusterConfig.init( setAclsCmds.length );

            try {
                clusterConfig.submit( setAclsCmds, true );
            } finally {
                clusterConfig.destroy();
            }
        }

        NativeResult results[] = new NativeResult[setAclsCmds.length];
        StringBuffer setPermFailList = null;
        StringBuffer errorBuf = new StringBuffer();

        for (int i = 0; i < setAclsCmds.length; i++) {
            results[i] = setAclsCmds[i].getCommandResult();

            // Results for "localnode" are relabelled with the real local name so messages show a
            // node name. If that name is unknown, the caller's entry at the same index is used.
            if (results[i].getNodeName().
                equalsIgnoreCase( "localnode" )) {
                results[i].setNodeName((m_localNode != null) ?
                                       m_localNode : nodeNames[i]);
            }

            if (!results[i].getStatus()) {
                if (setPermFailList != null) {
                    setPermFailList.append("," +
                                           results[i].getNodeName());
                } else {
                    setPermFailList =
                            new StringBuffer(results[i].getNodeName());
                }

                errorBuf.append(results[i].getOSString() + "\n");
            }
        }

        // The message id depends on isAdmin: 1132 for admin permissions, 1131 otherwise. The path
        // is passed as the first argument.
        if (setPermFailList != null) {

            // return a new exception object...
            Object[] args = new Object[3];
            args[0] = path;
            args[1] = setPermFailList.toString();
            args[2] = errorBuf.toString();

            String messageId;

            if (isAdmin) {
                messageId = "1132";
            } else {
                messageId = "1131";
            }

            throw new RemoteFileOperationException( messageId,
                                                    args,
                                                    results);
        }

    }

    // validators:
    final static void assertKey(String regKey, boolean isSubKey)
        throws ClusterException {
        // Whitespace-only keys count as empty. isSubKey only chooses between messages 1115 and
        // 1114.
        if ( regKey == null || regKey.trim().length() == 0 ) {
            throw new ClusterException( isSubKey ? s_msgBundle.getMessage("1115", true)
                                                 : s_msgBundle.getMessage("1114", true) );
        }
    }

    final static void assertValidKey(String regKey)
        throws ClusterException {
        // A valid key must contain at least one backslash, so a bare root name such as "SOFTWARE"
        // is rejected with message 1135.
        if ( regKey == null || regKey.indexOf("\\") == -1 ) {
            String[] args = { regKey };
            throw new ClusterException( s_msgBundle.getMessage("1135", true, args) );
        }
    }

    final static void assertService(String svcName)
        throws ClusterException {
        if ( svcName == null || svcName.trim().length() == 0 ) {
            throw new ClusterException( s_msgBundle.getMessage("1122", true) );
        }
    }

    final static void assertServiceDep(String serviceName,
                                       String[] dependencyList)
        throws ClusterException {
        // Only an empty or null list is rejected; null elements inside the list are not checked
        // here.
        if ( dependencyList == null || dependencyList.length == 0 ) {
            String[] args = new String[] {serviceName};
            throw new ClusterException(MessageBundle.getMessageBundle( "Prkc" ).
                                       getMessage("1133", true, args));
        }
    }
}
