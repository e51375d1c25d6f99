/*
 * Builds each key name of the release 10 registry layout as a dot-joined string. It extends the
 * database names of OCRTreeDefinition with instance, service, node application, VIP range and
 * cluster setting keys. Each name is built from the one above it in the tree, so changing a parent
 * method such as getDBKey or getNodeKey moves every key below it. Each boolean form calls its
 * plain form and passes the result through the private log helper, which returns it unchanged or
 * puts the staging root in front. Nothing here touches the registry or keeps state.
 */
package oracle.ops.mgmt.rawdevice;

/**
 * The names of the cluster registry keys from release 10: databases with their instances and
 * services, node applications, VIP ranges, network interfaces and the cluster settings.
 * The forms with a boolean log argument give, when it is true, the staging copy of the key under
 * getLogRootKey(), where a configuration is written before it is moved to the real key.
 */
public class OCRTreeDefinitionHA extends OCRTreeDefinition {

    /**
     * The staging root is a full key path of its own, placed ahead of a real key name, so the
     * staging tree repeats the real tree's layout beneath it.
     */
    public String getLogRootKey() {
        return "SYSTEM.SRVM_LOG";
    }

    /**
     * With log false the key comes back as is. With true, log("DATABASE.NODEAPPS", true) gives
     * "SYSTEM.SRVM_LOG.DATABASE.NODEAPPS": the prefix goes in front of the full name and does not
     * replace its root.
     */
    private String log(String key, boolean log) {
        return log ? getLogRootKey() + "." + key : key;
    }

    /**
     * The inherited getDBKey lower-cases the name before the prefix is added. So getDBKey("Sales",
     * true) is "SYSTEM.SRVM_LOG.DATABASE.DATABASES.sales", and "Sales" and "SALES" share one key.
     */
    public String getDBKey(String dbName, boolean log) {
        return log(getDBKey(dbName), log);
    }

    public String getDBOHomeKey(String dbName, boolean log) {
        return log(getDBOHomeKey(dbName), log);
    }

    public String getDBVersionKey(String dbName, boolean log) {
        return log(getDBVersionKey(dbName), log);
    }

    public String getDBEnabledKey(String dbName, boolean log) {
        return log(getDBEnabledKey(dbName), log);
    }

    public String getDBPolicyKey(String dbName, boolean log) {
        return log(getDBPolicyKey(dbName), log);
    }

    /**
     * This key sits beside POLICY under the database key. As with every database subkey here, only
     * the database name is lower-cased and the suffix is fixed upper case.
     */
    public String getDBPriorPolicyKey(String dbName) {
        return getDBKey(dbName) + ".PRIOR_POLICY";
    }

    public String getDBPriorPolicyKey(String dbName, boolean log) {
        return log(getDBPriorPolicyKey(dbName), log);
    }

    public String getDBDomainKey(String dbName) {
        return getDBKey(dbName) + ".DOMAIN";
    }

    public String getDBDomainKey(String dbName, boolean log) {
        return log(getDBDomainKey(dbName), log);
    }

    public String getDBSPFileKey(String dbName) {
        return getDBKey(dbName) + ".SPFILE";
    }

    public String getDBSPFileKey(String dbName, boolean log) {
        return log(getDBSPFileKey(dbName), log);
    }

    public String getDBNameKey(String dbName) {
        return getDBKey(dbName) + ".DB_NAME";
    }

    public String getDBNameKey(String dbName, boolean log) {
        return log(getDBNameKey(dbName), log);
    }

    public String getDBRoleKey(String dbName) {
        return getDBKey(dbName) + ".ROLE";
    }

    public String getDBRoleKey(String dbName, boolean log) {
        return log(getDBRoleKey(dbName), log);
    }

    public String getDBStartOptKey(String dbName) {
        return getDBKey(dbName) + ".START_OPTIONS";
    }

    public String getDBStartOptKey(String dbName, boolean log) {
        return log(getDBStartOptKey(dbName), log);
    }

    public String getDBEnvKey(String dbName) {
        return getDBKey(dbName) + ".ENV";
    }

    public String getDBEnvKey(String dbName, boolean log) {
        return log(getDBEnvKey(dbName), log);
    }

    /**
     * The IP, netmask and interfaces of the cluster alias all sit under one CLUSTER_ALIAS level of
     * the database key, for example "DATABASE.DATABASES.db.CLUSTER_ALIAS.IP".
     */
    public String getDBCluaIPKey(String dbName) {
        return getDBKey(dbName) + ".CLUSTER_ALIAS.IP";
    }

    public String getDBCluaIPKey(String dbName, boolean log) {
        return log(getDBCluaIPKey(dbName), log);
    }

    public String getDBCluaNetMaskKey(String dbName) {
        return getDBKey(dbName) + ".CLUSTER_ALIAS.NETMASK";
    }

    public String getDBCluaNetMaskKey(String dbName, boolean log) {
        return log(getDBCluaNetMaskKey(dbName), log);
    }

    public String getDBCluaInterfacesKey(String dbName) {
        return getDBKey(dbName) + ".CLUSTER_ALIAS.INTERFACES";
    }

    public String getDBCluaInterfacesKey(String dbName, boolean log) {
        return log(getDBCluaInterfacesKey(dbName), log);
    }

    // instances

    public String getDBInstanceKey(String dbName) {
        // This is the parent of the keys that the inherited getDBInstanceNameKey builds with the
        // same ".INSTANCES." path. So getDBInstanceNameKey("DB", "db1") is this key for "DB" plus
        // ".db1".
        return getDBKey(dbName) + ".INSTANCES";
    }

    public String getDBInstanceKey(String dbName, boolean log) {
        return log(getDBInstanceKey(dbName), log);
    }

    /**
     * Only the database part is lower-cased and the instance name is joined as given, so "DB1" and
     * "db1" give two different instance keys.
     */
    public String getDBInstanceNameKey(String dbName, String instName, boolean log) {
        return log(getDBInstanceNameKey(dbName, instName), log);
    }

    public String getInstanceEnabledKey(String dbName, String instName, boolean log) {
        return log(getInstanceEnabledKey(dbName, instName), log);
    }

    /**
     * The node of an instance is a subkey of the instance key, for example
     * "DATABASE.DATABASES.db.INSTANCES.db1.NODE".
     */
    public String getInstanceNodeKey(String dbName, String instName) {
        return getDBInstanceNameKey(dbName, instName) + ".NODE";
    }

    public String getInstanceNodeKey(String dbName, String instName, boolean log) {
        return log(getInstanceNodeKey(dbName, instName), log);
    }

    public String getInstanceEnvKey(String dbName, String instName) {
        return getDBInstanceNameKey(dbName, instName) + ".ENV";
    }

    public String getInstanceEnvKey(String dbName, String instName, boolean log) {
        return log(getInstanceEnvKey(dbName, instName), log);
    }

    // services (the service name is the one of ServiceComposite.getModifiedName)

    public String getDBServiceKey(String dbName) {
        return getDBKey(dbName) + ".SERVICES";
    }

    public String getDBServiceKey(String dbName, boolean log) {
        return log(getDBServiceKey(dbName), log);
    }

    /**
     * The service name is joined as given with no case change, so a caller must pass the exact
     * name the key was made with.
     */
    public String getDBServiceNameKey(String dbName, String servName) {
        return getDBServiceKey(dbName) + "." + servName;
    }

    public String getDBServiceNameKey(String dbName, String servName, boolean log) {
        return log(getDBServiceNameKey(dbName, servName), log);
    }

    public String getDBServiceTAFKey(String dbName, String servName) {
        return getDBServiceNameKey(dbName, servName) + ".TAF_POLICY";
    }

    public String getDBServiceTAFKey(String dbName, String servName, boolean log) {
        return log(getDBServiceTAFKey(dbName, servName), log);
    }

    public String getDBServiceEnvKey(String dbName, String servName) {
        return getDBServiceNameKey(dbName, servName) + ".ENV";
    }

    public String getDBServiceEnvKey(String dbName, String servName, boolean log) {
        return log(getDBServiceEnvKey(dbName, servName), log);
    }

    public String getDBServiceEnabledKey(String dbName, String servName) {
        return getDBServiceNameKey(dbName, servName) + ".ENABLED";
    }

    public String getDBServiceEnabledKey(String dbName, String servName, boolean log) {
        return log(getDBServiceEnabledKey(dbName, servName), log);
    }

    public String getDBServiceInstancesKey(String dbName, String servName) {
        return getDBServiceNameKey(dbName, servName) + ".INSTANCES";
    }

    /**
     * Unlike most names here, this one has only a log form. Callers that want the real key pass
     * false, as the TYPE and ENABLED methods below do.
     */
    public String getDBServiceInstNameKey(String dbName, String servName, String instName, boolean log) {
        return log(getDBServiceInstancesKey(dbName, servName) + "." + instName, log);
    }

    /**
     * Passing false here means the staging prefix is added only once, by the log form, at the
     * front. With log true the full result is
     * "SYSTEM.SRVM_LOG.DATABASE.DATABASES.db.SERVICES.s.INSTANCES.i.TYPE".
     */
    public String getDBServiceInstTypeKey(String dbName, String servName, String instName) {
        return getDBServiceInstNameKey(dbName, servName, instName, false) + ".TYPE";
    }

    public String getDBServiceInstTypeKey(String dbName, String servName, String instName, boolean log) {
        return log(getDBServiceInstTypeKey(dbName, servName, instName), log);
    }

    public String getDBServiceInstEnabledKey(String dbName, String servName, String instName) {
        return getDBServiceInstNameKey(dbName, servName, instName, false) + ".ENABLED";
    }

    public String getDBServiceInstEnabledKey(String dbName, String servName, String instName, boolean log) {
        return log(getDBServiceInstEnabledKey(dbName, servName, instName), log);
    }

    // node applications

    public String getNodeRootKey() {
        return "DATABASE.NODEAPPS";
    }

    public String getNodeRootKey(boolean log) {
        return log(getNodeRootKey(), log);
    }

    /**
     * Node names, unlike database names, are not lower-cased: getNodeKey("Node1") is
     * "DATABASE.NODEAPPS.Node1".
     */
    public String getNodeKey(String nodeName) {
        return getNodeRootKey() + "." + nodeName;
    }

    public String getNodeKey(String nodeName, boolean log) {
        return log(getNodeKey(nodeName), log);
    }

    public String getNodeOHomeKey(String nodeName) {
        return getNodeKey(nodeName) + ".ORACLE_HOME";
    }

    public String getNodeOHomeKey(String nodeName, boolean log) {
        return log(getNodeOHomeKey(nodeName), log);
    }

    public String getNodeEnvKey(String nodeName) {
        return getNodeKey(nodeName) + ".ENV";
    }

    public String getNodeEnvKey(String nodeName, boolean log) {
        return log(getNodeEnvKey(nodeName), log);
    }

    /**
     * The VIP key of a node is the parent of the IP, NETMASK and INTERFACES keys built below.
     */
    public String getNodeVIPKey(String nodeName) {
        return getNodeKey(nodeName) + ".VIP";
    }

    public String getNodeVIPKey(String nodeName, boolean log) {
        return log(getNodeVIPKey(nodeName), log);
    }

    public String getNodeVIPIPKey(String nodeName) {
        return getNodeVIPKey(nodeName) + ".IP";
    }

    public String getNodeVIPIPKey(String nodeName, boolean log) {
        return log(getNodeVIPIPKey(nodeName), log);
    }

    public String getNodeVIPNetMaskKey(String nodeName) {
        return getNodeVIPKey(nodeName) + ".NETMASK";
    }

    public String getNodeVIPNetMaskKey(String nodeName, boolean log) {
        return log(getNodeVIPNetMaskKey(nodeName), log);
    }

    public String getNodeVIPInterfacesKey(String nodeName) {
        return getNodeVIPKey(nodeName) + ".INTERFACES";
    }

    public String getNodeVIPInterfacesKey(String nodeName, boolean log) {
        return log(getNodeVIPInterfacesKey(nodeName), log);
    }

    // VIP ranges: one key per netmask, with a subkey per address (both in Binary form)

    public String getVRangeRootKey() {
        // VIP range names come only in real form. There is no log variant, so this class cannot
        // build any of them under the staging root.
        return "DATABASE.VIP_RANGE";
    }

    public String getVRangeNetMaskKey(String netmask) {
        return getVRangeRootKey() + "." + netmask;
    }

    /**
     * Both parts are joined as given: getVRangeIPKey(m, a) is "DATABASE.VIP_RANGE." + m + "." + a.
     * Since '.' is the separator, a value that contains '.' spans more than one key level.
     */
    public String getVRangeIPKey(String netmask, String ip) {
        return getVRangeNetMaskKey(netmask) + "." + ip;
    }

    // cluster settings

    /**
     * The network interfaces: under the global key, interface name, subnet and IP type, whose
     * value is the interface's use ("public" or "cluster_interconnect").
     */
    public String getIFRootKey() {
        return "SYSTEM.CSS.INTERFACES";
    }

    /**
     * This evaluates to "SYSTEM.CSS.INTERFACES.GLOBAL"; the interface name, subnet and IP type
     * levels go below it.
     */
    public String getGlobalIFsKey() {
        return getIFRootKey() + ".GLOBAL";
    }

    /**
     * A single system key, with no log form and no per-node part.
     */
    public String getLocalOnlyKey() {
        return "SYSTEM.LOCAL_ONLY";
    }

    /**
     * The first vote disk; further ones are this key with the suffix 1 to 30.
     */
    public String getCSSVoteDiskKey() {
        return "SYSTEM.CSS.VOTEDISK";
    }
}
