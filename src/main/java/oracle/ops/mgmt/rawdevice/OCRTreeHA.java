/*
 * Reads and writes cluster configuration kept as a tree of keys reached through m_ocr: databases
 * with their instances and services, per-node settings, VIP ranges grouped by netmask, vote disk
 * and local-only values, and network interfaces. OCRTreeDefinitionHA supplies every key path, and
 * the overloads that take a boolean flag return a parallel staging key. Most writes delete that
 * staging key, rebuild the subtree under it, then moveKey it into place, deleting the staging key
 * and rethrowing on OCRException. Reads and writes are wrapped in m_clusterLock calls on "SRVM."
 * plus a key, shared for reads and exclusive for writes, and the lock is released in a finally
 * block.
 */
package oracle.ops.mgmt.rawdevice;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.Instance;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.database.ServiceComposite;
import oracle.ops.mgmt.database.config.ServiceInstance;
import oracle.ops.mgmt.has.ClusterLockException;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.nodeapps.config.NodeConfiguration;
import oracle.ops.mgmt.operation.ha.HALiterals;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.mgmt.viprange.Binary;
import oracle.ops.mgmt.viprange.VIPRangeConfiguration;

/**
 * Fields used here but not declared here, such as m_ocr, m_clusterLock, m_version and
 * s_rawMsgBundle, come from OCRTree or the implemented interfaces; this subclass adds the HA key
 * layout on top of them.
 */
public class OCRTreeHA extends OCRTree implements Constants, OCRKeyLiterals, HALiterals, RawDeviceConstants {

    /**
     * Source of every key path used below; it is assigned only in the constructor.
     */
    private OCRTreeDefinitionHA m_ocrTreeDef = null;

    /**
     * Uses an init level of 7, which is passed on unchanged to OCRTree.
     */
    protected OCRTreeHA(Version v) throws OCRException {
        this(v, 7);
    }

    /**
     * The key definition is created only after the OCRTree constructor has returned, so it is null
     * for the duration of that super call.
     */
    protected OCRTreeHA(Version v, int ocrInitLevel) throws OCRException {
        super(v, ocrInitLevel);
        m_ocrTreeDef = new OCRTreeDefinitionHA();
    }

    /**
     * Exposes the HA definition under its base type; listInterfaceNames and listInterfaces cast it
     * back to OCRTreeDefinitionHA to reach the interface keys.
     */
    public OCRTreeDefinition getTreeDefinition(){
        return m_ocrTreeDef;
    }

    /**
     * Builds a ParallelServerConfig under a shared lock on this database's key only, so reads of
     * other databases are not blocked. It fails with message 1001 when the key is missing and with
     * 1078 when the stored version differs from m_version. Instances and services come from the
     * synchronized helpers below, which re-enter this object's monitor on the same thread.
     */
    public synchronized ParallelServerConfig getDatabaseConfiguration(String dbName)
        throws OCRException {

        // Since we will be retrieving the configuration for a single db, protect only under that key in the OCR.
        String dbKey = m_ocrTreeDef.getDBKey(dbName);
        Trace.out("Acquiring shared CSS lock " + "SRVM." + dbKey);
        try {
            // The lock name is the database key with "SRVM." in front, the same name that
            // addInstance and setDBEnableDisable take exclusively.
            m_clusterLock.acquireShared("SRVM." + dbKey);
        } catch (ClusterLockException e) {
            // Only the message of the ClusterLockException is kept; the original exception is not
            // chained.
            throw new OCRException(e.getMessage());
        }

        String CPrefName = null;
        String oracleHome = null;
        Vector instances = null;
        Vector services = null;
        String[] env = null;
        String domain = null;
        String spFile = null;
        String oracleName = null;
        String role = null;
        String startOpt = null;
        VIPAddress cluaVIP = null;
        // These defaults cover only the path where the reads below do not replace them; policy and
        // prior policy end up AUTOMATIC whenever their keys are missing or unreadable.
        boolean enabled = true;
        String policy = "AUTOMATIC";
        String priorpolicy = "AUTOMATIC";
        String version = null;

        try {
            // Check if db key exists. Throw database not found exception if it doesn't
            if (!m_ocr.keyExists(dbKey)) {
                Trace.out(dbKey + " does not exist");
                String[] args = { dbName };
                throw new OCRException(s_rawMsgBundle.getMessage("1001", true, args));
            }

            Trace.out("found the db key " + dbKey);
            // The value stored on the database key itself, not the dbName argument, becomes the
            // name passed to ParallelServerConfig.
            CPrefName = m_ocr.getKeyValue(dbKey);

            Trace.out("case preserving db name is " + CPrefName);
            oracleHome = m_ocr.getKeyValue(m_ocrTreeDef.getDBOHomeKey(dbName));

            //check if the version matches
            if (m_ocr.keyExists(m_ocrTreeDef.getDBVersionKey(dbName)))
                version = m_ocr.getKeyValue(m_ocrTreeDef.getDBVersionKey(dbName));
            else
                version = null;

            // A missing version key and a mismatch both fail. compareTo needs an exact match with
            // no trimming, so a stored value of V followed by a space is rejected here for a
            // version V, while listOracleHomes trims and accepts it.
            if ((version == null) || (version.compareTo(m_version.toString()) != 0)) {
                Trace.out(dbKey + " incompatible version");
                String[] args = { dbName, oracleHome };
                throw new OCRException(s_rawMsgBundle.getMessage("1078", true, args));

            }

            // Instances
            instances = getDatabaseInstances(dbName);

            // Services
            services = getDatabaseServices(dbName);

            // Environment
            env = m_ocr.getKeyValues(m_ocrTreeDef.getDBEnvKey(dbName));

            // Domain, spfile, name, role and start option are read without existence checks, so
            // each takes whatever getKeyValue gives for an absent key.
            domain = m_ocr.getKeyValue(m_ocrTreeDef.getDBDomainKey(dbName));
            spFile = m_ocr.getKeyValue(m_ocrTreeDef.getDBSPFileKey(dbName));

            oracleName = m_ocr.getKeyValue(m_ocrTreeDef.getDBNameKey(dbName));

            role = m_ocr.getKeyValue(m_ocrTreeDef.getDBRoleKey(dbName));
            startOpt = m_ocr.getKeyValue(m_ocrTreeDef.getDBStartOptKey(dbName));

            // CLUA VIP Address
            String ip_or_name = m_ocr.getKeyValue(m_ocrTreeDef.getDBCluaIPKey(dbName));
            // The CLUA VIP is built only when its IP key has a value; otherwise cluaVIP stays null
            // and the config carries no VIP.
            if (ip_or_name != null) {
                InetAddress address = null;
                try {
                    // getByName accepts either a literal address or a host name, so the stored
                    // value may be either; an unresolvable name becomes an OCRException carrying
                    // the lookup message.
                    address = InetAddress.getByName(ip_or_name);
                } catch (UnknownHostException e) {
                    throw new OCRException(e.getMessage());
                }
                // Host name and numeric address both come from the resolved InetAddress, so the
                // name may differ from what was stored, for example when a literal address is
                // resolved back to a name.
                String hostName = address.getHostName();
                String hostAddress = address.getHostAddress();
                String netmask = m_ocr.getKeyValue(m_ocrTreeDef.getDBCluaNetMaskKey(dbName));
                String[] cluaInterfaces = m_ocr.getKeyValues(m_ocrTreeDef.getDBCluaInterfacesKey(dbName));
                try {
                    cluaVIP = new VIPAddress(hostName, hostAddress, netmask, cluaInterfaces);
                } catch (VirtualIPException e) {
                    throw new OCRException(e.getMessage());
                }
            }

            // Enabled/disabled
            String enabledStr = m_ocr.getKeyValue(m_ocrTreeDef.getDBEnabledKey(dbName));
            // new Boolean(String) gives true only for "true" in any letter case; a null or any
            // other value reads as disabled.
            enabled = new Boolean(enabledStr).booleanValue();
            try {
                // If reading either policy key throws, the catch resets both values, so a readable
                // policy is also discarded when only the prior policy fails.
                policy = m_ocr.getKeyValue(m_ocrTreeDef.getDBPolicyKey(dbName));
                priorpolicy = m_ocr.getKeyValue(m_ocrTreeDef.getDBPriorPolicyKey(dbName));
            } catch (OCRException ex) {
                Trace.out("got exception " + ex + " while attempting to get OCR policy. Ignoring\n  using AUTOMATIC as policy");
                policy = "AUTOMATIC";
                priorpolicy = "AUTOMATIC";
            }

            // A key that exists but has no value comes back null and gets the same AUTOMATIC
            // default as the exception path.
            if (policy == null) {
                Trace.out("policy not available in OCR tree using Automatic");
                policy = "AUTOMATIC";
            }

            if (priorpolicy == null) {
                Trace.out("policy not available in OCR tree using Automatic");
                priorpolicy = "AUTOMATIC";
            }

        } finally {
            Trace.out("Releasing shared CSS lock " + "SRVM." + dbKey);
            try {
                m_clusterLock.release("SRVM." + dbKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }
        // Create the database config object
        ParallelServerConfig config = new ParallelServerConfig(CPrefName, domain, instances, services, cluaVIP, env,
            oracleHome, spFile, oracleName, role, startOpt, enabled, policy, priorpolicy);

        printParallelServerConfig(config);

        return config;

    }

    /**
     * Returns one Instance per subkey of the database's instance key, in the order listSubKeys
     * gives; when that key is absent the result is an empty Vector, never null.
     */
    private synchronized Vector getDatabaseInstances(String dbName)
        throws OCRException {
        // If there are none, return Vector with zero-length
        Vector instances = new Vector();
        boolean instEnabled = true;
        if (!m_ocr.keyExists(m_ocrTreeDef.getDBInstanceKey(dbName))) {
           return instances;
        }

        String[] instanceArray = m_ocr.listSubKeys(m_ocrTreeDef.getDBInstanceKey(dbName));
        for (int i = 0; i < instanceArray.length; ++i) {
            // Instance name
            String instanceName = m_ocrTreeDef.getDBInstanceNameKey(dbName, instanceArray[i]);

            // Instance owner
            String nodeName = m_ocr.getKeyValue(m_ocrTreeDef.getInstanceNodeKey(dbName, instanceArray[i]));

            // Instance Env
            String[] instEnvs = m_ocr.getKeyValues(m_ocrTreeDef.getInstanceEnvKey(dbName, instanceArray[i]));

            // Instance Enabled/disabled
            String instEnabledStr = m_ocr.getKeyValue(m_ocrTreeDef.getInstanceEnabledKey(dbName, instanceArray[i]));
            // The same Boolean parsing rule as the database flag applies, so a missing enabled
            // value makes the instance disabled.
            instEnabled = new Boolean(instEnabledStr).booleanValue();
            // Create the instance object and add it to the vector
            Instance inst = new Instance(instanceArray[i], nodeName, instEnvs, instEnabled);
            instances.addElement(inst);

         }

        return instances;
    }

    /**
     * Returns one ServiceComposite per subkey of the database's service key, or an empty Vector
     * when that key is absent. Each composite gets the database's stored name as its owner.
     */
    private synchronized Vector getDatabaseServices(String dbName) throws OCRException {
        // If there are none, return Vector with zero-length
        Vector services = new Vector();
        if (!m_ocr.keyExists(m_ocrTreeDef.getDBServiceKey(dbName))) {
            return services;
        }

        // get the database's case preserving name
        String CPrefName = m_ocr.getKeyValue(m_ocrTreeDef.getDBKey(dbName));

        String[] serviceArray = m_ocr.listSubKeys(m_ocrTreeDef.getDBServiceKey(dbName));
        for (int i = 0; i < serviceArray.length; ++i) {
            // OCR doesn't allow '.' in keynames, but ServiceComposite does, so we need to convert.
            String cvtdServName = convertServiceName(serviceArray[i]);

            // Instances
            String[] allInstances = m_ocr.listSubKeys(m_ocrTreeDef.getDBServiceInstancesKey(dbName, cvtdServName));
            // The array is sized to the instance subkey count, so a service with no instance
            // subkeys gets a zero-length array.
            ServiceInstance[] serviceInstances = new ServiceInstance[allInstances.length];
            for (int j = 0; j < allInstances.length; ++j) {
                String instType = m_ocr.getKeyValue(m_ocrTreeDef.getDBServiceInstTypeKey(dbName, cvtdServName, allInstances[j]));
                String enabledStr = m_ocr.getKeyValue(m_ocrTreeDef.getDBServiceInstEnabledKey(dbName, cvtdServName, allInstances[j]));
                boolean instEnabled = new Boolean(enabledStr).booleanValue();
                // Each ServiceInstance is given the raw subkey name serviceArray[i], not the
                // converted one used to build key paths.
                serviceInstances[j] = new ServiceInstance(serviceArray[i], allInstances[j], instType, instEnabled);
            }

            // Environment
            String[] servEnvs = m_ocr.getKeyValues(m_ocrTreeDef.getDBServiceEnvKey(dbName, cvtdServName));

            // TAF policy
            String tafPolicy = m_ocr.getKeyValue(m_ocrTreeDef.getDBServiceTAFKey(dbName, cvtdServName));
                // Enabled/disabled
            String enabledStr = m_ocr.getKeyValue(m_ocrTreeDef.getDBServiceEnabledKey(dbName, cvtdServName));
            // The same Boolean parsing rule applies: only "true", in any case, enables the
            // service.
            boolean enabled = new Boolean(enabledStr).booleanValue();
            // the key is named after the service with '*' for '.'; its value is the name itself
            String servName = m_ocr.getKeyValue(m_ocrTreeDef.getDBServiceNameKey(dbName, cvtdServName));
            // The service's display name comes from the stored value of its name key, which
            // setDatabaseServiceConfig writes as the original, unconverted name.
            ServiceComposite sc = new ServiceComposite(servName, serviceInstances, tafPolicy, servEnvs, enabled, CPrefName);
            // Put it in the vector
            services.addElement(sc);
        }

        return services;
    }

    // Use * instead of . in keynames
    private String convertServiceName(String servName) {
        if (servName == null) {
            return null;
        } else {
            int strLength = servName.length();
            StringBuffer strBuf = new StringBuffer(strLength);
            for (int i = 0; i < strLength; ++i) {
                char c = servName.charAt(i);
                if (c == '.') {
                    c = '*';
                }
                strBuf.append(c);
            }
            return strBuf.toString();
        }
    }

    /**
     * Rewrites a whole database entry by staging it: it clears the staging key, writes the root,
     * attributes, version, instances, services, environment and optional VIP under it, then moves
     * the staging key to the real name. The new name passed to moveKey drops the root key and one
     * separator; with a root "R" and a real key "R.d" it is "d". The purge argument is not read in
     * this body.
     */
    protected synchronized void writeDatabaseConfiguration(ParallelServerConfig config, boolean purge)
        throws OCRException {
        boolean bLog = true;
        String dbName = config.getName();
        // Clearing the staging subtree first stops children left from an earlier staging run from
        // being moved into place along with the new values.
        m_ocr.deleteKey(m_ocrTreeDef.getDBKey(dbName, bLog), true);

        try {
            // The staging root is written first, with a null parent argument, and it holds dbName,
            // which getDatabaseConfiguration later reads back as the stored name.
            m_ocr.setKeyValue(m_ocrTreeDef.getDBKey(dbName, bLog), dbName, 1, null, config.getOracleHome());

            m_ocr.setKeyValue(m_ocrTreeDef.getDBOHomeKey(dbName, bLog), config.getOracleHome(), 2, m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());

            // Domain Name
            m_ocr.setKeyValue(m_ocrTreeDef.getDBDomainKey(dbName, bLog), config.getDomain(), 2, m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());

            // SPFILE
            m_ocr.setKeyValue(m_ocrTreeDef.getDBSPFileKey(dbName, bLog), config.getSPFile(), 2, m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());

            // Oracle name
            m_ocr.setKeyValue(m_ocrTreeDef.getDBNameKey(dbName, bLog), config.getDBName(), 2,
                m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());

            // role
            m_ocr.setKeyValue(m_ocrTreeDef.getDBRoleKey(dbName, bLog), config.getRole(), 2,
                m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());

            // start options
            m_ocr.setKeyValue(m_ocrTreeDef.getDBStartOptKey(dbName, bLog), config.getStartOpt(), 2,
                m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());

            // Enabled/disabled
            m_ocr.setKeyValue(m_ocrTreeDef.getDBEnabledKey(dbName, bLog), new Boolean(config.isEnabled()).toString(), 2,
                m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());

            //policy (AUTOMATIC/MANUAL etc)
            m_ocr.setKeyValue(m_ocrTreeDef.getDBPolicyKey(dbName, bLog), config.getManagementPolicy(), 2, m_ocrTreeDef
               .getDBKey(dbName, bLog), config.getOracleHome());

            //priorpolicy (AUTOMATIC/MANUAL etc)
            m_ocr.setKeyValue(m_ocrTreeDef.getDBPriorPolicyKey(dbName, bLog), config.getPriorManagementPolicy(), 2, m_ocrTreeDef
               .getDBKey(dbName, bLog), config.getOracleHome());

            // Key connotating that we have service/intances
            m_ocr.setKeyValue(m_ocrTreeDef.getDBServiceKey(dbName, bLog), null, 1, m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());

            // key that marks the version
            m_ocr.setKeyValue(m_ocrTreeDef.getDBVersionKey(dbName, bLog), m_version.toString(), 2, m_ocrTreeDef.getDBKey(dbName, bLog),
                config.getOracleHome());

            // instances
            setDatabaseInstances(config, bLog);

            // services
            Vector services = config.getServices();
            // Each service is written under the same staging database key, so all of them move
            // into place together with the rest of the entry.
            for (int i = 0; i < services.size(); ++i) {
                ServiceComposite sc = (ServiceComposite) services.elementAt(i);
                setDatabaseServiceConfig(config, sc, bLog);
            }

            // environment
            m_ocr.setKeyValues(m_ocrTreeDef.getDBEnvKey(dbName, bLog), config.getEnvironment(), 2, m_ocrTreeDef.getDBKey(dbName, bLog),
                config.getOracleHome());

            Trace.out("OCRTreeHA.setDatabaseConfiguration: getting VIP address");
            // VIP keys are written only when the config has a VIP; the address is stored in
            // numeric form and resolved again by getByName when read.
            VIPAddress vipAddr = config.getVIPAddress();
            Trace.out("OCRTreeHA.setDatabaseConfiguration: got VIP address");
            if (vipAddr != null) {
                Trace.out("vip address is not null");
                m_ocr.setKeyValue(m_ocrTreeDef.getDBCluaIPKey(dbName, bLog), vipAddr.getIPAddress().getHostAddress(), 2,
                    m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());
                m_ocr.setKeyValue(m_ocrTreeDef.getDBCluaNetMaskKey(dbName, bLog), vipAddr.getNetmask(), 2,
                    m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());
                m_ocr.setKeyValues(m_ocrTreeDef.getDBCluaInterfacesKey(dbName, bLog), vipAddr.getInterfaces(), 2,
                    m_ocrTreeDef.getDBKey(dbName, bLog), config.getOracleHome());
            } else {
                Trace.out("no vip address available");
            }

            // Move the key to the "real" keyname
            m_ocr.moveKey(m_ocrTreeDef.getDBKey(dbName, bLog), m_ocrTreeDef.getDBRootKey(), m_ocrTreeDef.getDBKey(dbName).substring(
                m_ocrTreeDef.getDBRootKey().length() + 1), 1);
            // Nothing in this method writes under the real database key before moveKey, so the
            // catch below only has to delete the staging copy.
            Trace.out("OCRTreeHA.writeDatabaseConfiguration: returning");

        } catch (OCRException e) {
            // Wipe out the key we were working on and re-throw the exception
            m_ocr.deleteKey(m_ocrTreeDef.getDBKey(dbName, bLog), true);
            // The original OCRException is rethrown after the staging subtree has been deleted.
            throw e;

        }

    }

    /**
     * Writes each instance's name, owning node, enabled flag and environment below the database
     * key for the given flag; writeDatabaseConfiguration calls it with the staging flag, so these
     * keys move into place with the rest of the entry. An empty instance Vector writes nothing.
     */
    protected synchronized void setDatabaseInstances(ParallelServerConfig config, boolean bLog)
        throws OCRException {

        String dbName = config.getName();
        String dbKey = m_ocrTreeDef.getDBKey(dbName, bLog);

        Vector instances = config.getInstances();
        // Each element must be an Instance, or the cast throws ClassCastException.
        for (int i = 0; i < instances.size(); ++i) {
            Instance inst = (Instance) instances.elementAt(i);
            String instName = inst.getName();

            // instance name
            m_ocr.setKeyValue(m_ocrTreeDef.getDBInstanceNameKey(dbName, instName, bLog), instName,
                2, dbKey, config.getOracleHome());

            // owning node
            m_ocr.setKeyValue(m_ocrTreeDef.getInstanceNodeKey(dbName, instName, bLog), inst.getNode(),
                2, dbKey, config.getOracleHome());

            // Enabled/disabled
            m_ocr.setKeyValue(m_ocrTreeDef.getInstanceEnabledKey(dbName, instName, bLog), new Boolean(
                inst.isEnabled()).toString(), 2, dbKey, config.getOracleHome());

            // environment
            m_ocr.setKeyValues(m_ocrTreeDef.getInstanceEnvKey(dbName, instName, bLog), inst.getEnv(),
                2, dbKey, config.getOracleHome());

        }

    }

    /**
     * Replaces one service by staging it under the staging database key and then moving it into
     * the live service container. The staging flag is fixed to true here, and the method is
     * neither synchronized nor does it take a cluster lock itself.
     */
    public void setDatabaseService(ParallelServerConfig config, ServiceComposite sc, boolean log) throws OCRException {
        String dbName = config.getName();
        String servName = sc.getModifiedName();
        boolean bLog = true;

        // Deleting the staging service key first means no children from an earlier attempt are
        // moved in with the new values.
        m_ocr.deleteKey(m_ocrTreeDef.getDBServiceNameKey(dbName, servName, bLog), true);
        // The staging database root is rewritten with dbName, as writeDatabaseConfiguration does,
        // before the service keys are staged below it.
        m_ocr.setKeyValue(m_ocrTreeDef.getDBKey(dbName, bLog), dbName, 1, null, config.getOracleHome());

        try {
            // Re-write the service
            setDatabaseServiceConfig(config, sc, bLog);
            // The new name drops the service container key and one separator; with a container "S"
            // and a service key "S.x" it is "x", placed under the live container.
            m_ocr.moveKey(m_ocrTreeDef.getDBServiceNameKey(dbName, servName, bLog), m_ocrTreeDef.getDBServiceKey(dbName), m_ocrTreeDef
                .getDBServiceNameKey(dbName, servName).substring(m_ocrTreeDef.getDBServiceKey(dbName).length() + 1), 1);
        } catch (OCRException e) {
            // If we get an exception, wipe out the new key we created and re-throw the exception
            m_ocr.deleteKey(m_ocrTreeDef.getDBServiceNameKey(dbName, servName, bLog), true);
            // Only the staging service key is cleaned up before the original exception is
            // rethrown.
            throw e;
        }
    }

    /**
     * Writes one service under the database key chosen by bLog. Key paths use
     * sc.getModifiedName(), while the name key's value is the original name, which
     * getDatabaseServices reads back as the display name. Each ServiceInstance gets name, type and
     * enabled keys, followed by the TAF, environment and service enabled keys.
     */
    private void setDatabaseServiceConfig(ParallelServerConfig config, ServiceComposite sc, boolean bLog)
        throws OCRException {
        String dbName = config.getName();
        String dbKey = m_ocrTreeDef.getDBKey(dbName, bLog);
        // OCR doesn't allow '.' in keynames, but ServiceComposite does, so we use servName to construct the keyname.
        String servName = sc.getModifiedName();
        String servOrigName = sc.getName();
        Trace.out("re-writing single service config: " + servOrigName);

        // Service name
        String scKey = m_ocrTreeDef.getDBServiceNameKey(dbName, servName, bLog);
        m_ocr.setKeyValue(scKey, servOrigName, 2, dbKey, config.getOracleHome());

        // Instances
        Vector sis = sc.getServiceInstances();

        // Elements must be ServiceInstance objects; an empty Vector leaves the service with no
        // instance keys.
        for (int j = 0; j < sis.size(); ++j) {
            ServiceInstance si = (ServiceInstance) sis.elementAt(j);
            String servInstName = si.getInstanceName();
            m_ocr.setKeyValue(m_ocrTreeDef.getDBServiceInstNameKey(dbName, servName, servInstName, bLog),
                servInstName, 2, dbKey, config.getOracleHome());
            m_ocr.setKeyValue(m_ocrTreeDef.getDBServiceInstTypeKey(dbName, servName, servInstName, bLog),
                si.getType(), 2, dbKey, config.getOracleHome());
            m_ocr.setKeyValue(m_ocrTreeDef.getDBServiceInstEnabledKey(dbName, servName, servInstName, bLog),
                new Boolean(si.getEnabled()).toString(), 2, dbKey, config.getOracleHome());
        }

        // TAF Policy
        m_ocr.setKeyValue(m_ocrTreeDef.getDBServiceTAFKey(dbName, servName, bLog), sc.getTAFPolicy(),
            2, dbKey, config.getOracleHome());

        // env
        m_ocr.setKeyValues(m_ocrTreeDef.getDBServiceEnvKey(dbName, servName, bLog), sc.getEnv(),
            2, dbKey, config.getOracleHome());

        // Enabled/disabled
        m_ocr.setKeyValue(m_ocrTreeDef.getDBServiceEnabledKey(dbName, servName, bLog), new Boolean(
            sc.isEnabled()).toString(), 2, dbKey, config.getOracleHome());

    }

    /**
     * Changes only the enabled flags of one service. It copies the live service subtree into
     * staging, overwrites the service flag and the flags of the instances held by sc, then moves
     * the staging copy back. Keys not rewritten, such as type, TAF and environment, come through
     * from the copy.
     */
    public void enableDisableDatabaseService(ParallelServerConfig config, ServiceComposite sc, boolean log)
        throws OCRException {
        String dbName = config.getName();
        boolean bLog = true;
        String servName = sc.getModifiedName();
        // scKey is the live service key, the source for the copy into staging.
        String scKey = m_ocrTreeDef.getDBServiceNameKey(dbName, servName);

        // Clears any earlier staging copy so only the fresh copy is moved into place.
        m_ocr.deleteKey(m_ocrTreeDef.getDBServiceNameKey(dbName, servName, bLog), true);

        // set the new top level key value if logging is required
        if (bLog)
            m_ocr.setKeyValue(m_ocrTreeDef.getDBServiceNameKey(dbName, servName, bLog), servName, 1, null, config
                .getOracleHome());

        // Because bLog is fixed to true above, the staging key has already been created with value
        // servName before the copy starts.
        try {
            // copy the configuration over for the service name
            m_ocr.copyRecurse(scKey, m_ocrTreeDef.getDBServiceNameKey(dbName, servName, bLog), 2);

            Vector sis = sc.getServiceInstances();

            // Flags are set only for the instances present in sc; instance keys copied from the
            // live tree that sc does not list keep their copied values.
            for (int j = 0; j < sis.size(); ++j) {
                ServiceInstance si = (ServiceInstance) sis.elementAt(j);
                String servInstName = si.getInstanceName();
                m_ocr.setKeyValue(m_ocrTreeDef.getDBServiceInstEnabledKey(dbName, servName, servInstName, bLog),
                    new Boolean(si.getEnabled()).toString(), 2, m_ocrTreeDef
                        .getDBKey(dbName, bLog), config.getOracleHome());
            }

            // Enabled/disabled
            m_ocr.setKeyValue(m_ocrTreeDef.getDBServiceEnabledKey(dbName, servName, bLog), new Boolean(
                sc.isEnabled()).toString(), 2, m_ocrTreeDef.getDBKey(dbName, bLog), config
                .getOracleHome());

            // moveKey uses the same naming rule as setDatabaseService: the live service key minus
            // the container key and one separator.
            m_ocr.moveKey(m_ocrTreeDef.getDBServiceNameKey(dbName, servName, bLog), m_ocrTreeDef.getDBServiceKey(dbName), m_ocrTreeDef
                .getDBServiceNameKey(dbName, servName).substring(m_ocrTreeDef.getDBServiceKey(dbName).length() + 1), 1);

        } catch (OCRException e) {
            // If we get an exception, wipe out the new key we created and re-throw the exception
            m_ocr.deleteKey(m_ocrTreeDef.getDBServiceNameKey(dbName, servName, bLog), true);
            // The staging copy is deleted before the original exception is rethrown.
            throw e;
        }
    }

    /**
     * Updates one service instance's enabled key in place under the live database key, with no
     * staging and no cluster lock. The flag is stored as "true" or "false".
     */
    public void enableDisableDatabaseServiceInstance(ParallelServerConfig config, ServiceComposite sc, ServiceInstance servInst,
        boolean log)
        throws OCRException {
        String dbName = config.getName();
        String dbKey = m_ocrTreeDef.getDBKey(dbName);
        String servName = sc.getModifiedName();
        String servInstName = servInst.getInstanceName();
        String scKey = m_ocrTreeDef.getDBServiceInstEnabledKey(dbName, servName, servInstName);

        m_ocr.setKeyValue(scKey, new Boolean(servInst.getEnabled()).toString(), 2, dbKey, config
            .getOracleHome());
    }

    /**
     * Deletes the live service key recursively, taking no cluster lock and no staging step.
     */
    public void removeDatabaseService(ParallelServerConfig config, ServiceComposite sc) throws OCRException {
        String dbName = config.getName();
        String servName = sc.getModifiedName();
        String scKey = m_ocrTreeDef.getDBServiceNameKey(dbName, servName);

        Trace.out("removing single service config: " + scKey);
        m_ocr.deleteKey(scKey, true);
    }

    /**
     * Returns null when the VIP range root key is absent; otherwise one entry per netmask subkey.
     * An entry is null when getVIPRangeConfiguration returns null for that netmask, such as when
     * it has no IP subkeys.
     */
    public synchronized VIPRangeConfiguration[] getVIPRangeConfigurations()
        throws OCRException {

        // Check for the VIP range tree. Return null if it doesn't exist
        if (!m_ocr.keyExists(m_ocrTreeDef.getVRangeRootKey()))
            return null;

        // One configuration per netmask key
        String rootKey = m_ocrTreeDef.getVRangeRootKey();
        String[] netmasks = m_ocr.listSubKeys(m_ocrTreeDef.getVRangeRootKey());
        VIPRangeConfiguration[] configs = new VIPRangeConfiguration[netmasks.length];
        for (int i = 0; i < netmasks.length; ++i) {
            configs[i] = getVIPRangeConfiguration(netmasks[i]);
        }
        return configs;

    }

    /**
     * Rebuilds one range from the key tree: the netmask subkey name becomes the mask and each of
     * its subkey names becomes an address. It returns null when the netmask key is missing or has
     * no IP subkeys, and it takes no cluster lock.
     */
    public synchronized VIPRangeConfiguration getVIPRangeConfiguration(String netmask)
        throws OCRException {

        String netmaskKey = m_ocrTreeDef.getVRangeNetMaskKey(netmask);
        // Check for netmask key. Return null if it doesn't exist
        if (!m_ocr.keyExists(netmaskKey)) {
            Trace.out("key " + netmaskKey + "" + " doesn't exist. returning null");
            return null;
        }

        // The ip addresses are the subkeys of the netmask key
        String rootKey = m_ocrTreeDef.getVRangeRootKey();
        String[] ips = m_ocr.listSubKeys(netmaskKey);
        // A netmask key with no address children counts as no configuration rather than an empty
        // one.
        if ((ips == null) || (ips.length == 0))
            return null;

        // The netmask string has the same format setVIPRangeConfiguration wrote from
        // Binary.toString, so it is turned back into Binary here.
        Binary mask = new Binary(netmask);
        Binary[] ipAddrs = new Binary[ips.length];
        for (int i = 0; i < ips.length; ++i) {
            ipAddrs[i] = new Binary(ips[i]);
        }
        try {
            VIPRangeConfiguration vrConfig = new VIPRangeConfiguration(mask, ipAddrs);
            return vrConfig;
        } catch (VirtualIPException e) {
            // A VirtualIPException from VIPRangeConfiguration is rethrown as an OCRException
            // carrying its message only.
            throw new OCRException(e.getMessage());
        }

    }

    /**
     * Replaces all VIP ranges under one exclusive lock on the range root: it removes every netmask
     * subtree, then writes each given range. An empty array leaves no ranges configured.
     */
    public synchronized void setVIPRangeConfigurations(VIPRangeConfiguration[] vrConfigs)
        throws OCRException {

        String vipKey = m_ocrTreeDef.getVRangeRootKey();
        Trace.out("Acquiring exclusive CSS lock " + "SRVM." + vipKey);
        try {
            m_clusterLock.acquire("SRVM." + vipKey);
        } catch (ClusterLockException e) {
            throw new OCRException(e.getMessage());
        }

        try {

            // false is passed here and below because this method already holds the exclusive lock
            // on the same name.
            removeVIPRangeConfiguration(false);
            for (int i = 0; i < vrConfigs.length; ++i) {
                setVIPRangeConfiguration(vrConfigs[i], false);
            }
        } finally {
            Trace.out("Releasing exclusive CSS lock " + "SRVM." + vipKey);
            try {
                m_clusterLock.release("SRVM." + vipKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }

    }

    public synchronized void setVIPRangeConfiguration(VIPRangeConfiguration vrConfig)
        throws OCRException {

        // The public entry point always takes the exclusive lock; the private overload lets
        // setVIPRangeConfigurations skip it while holding the lock.
        setVIPRangeConfiguration(vrConfig, true);
    }

    /**
     * Creates the netmask key under the VIP range root, then one key per address beneath it. When
     * lock is true, it acquires and releases the exclusive range-root lock itself.
     */
    private void setVIPRangeConfiguration(VIPRangeConfiguration vrConfig, boolean lock)
        throws OCRException {

        // Binary.toString gives the netmask segment, which getVIPRangeConfiguration later passes
        // back into new Binary.
        String netmask = vrConfig.getNetmask().toString();
        String netmaskKey = m_ocrTreeDef.getVRangeNetMaskKey(netmask);
        String vipKey = m_ocrTreeDef.getVRangeRootKey();

        if (lock) {
            Trace.out("Acquiring exclusive CSS lock " + "SRVM." + vipKey);
            try {
                m_clusterLock.acquire("SRVM." + vipKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }

        try {

            // create the netmask key, which will serve as partition between the
            // ip addresses
            m_ocr.createKey(netmaskKey, 4, m_ocrTreeDef.getVRangeRootKey(), null);
            Trace.out("created key " + netmaskKey);
            // creates the ip keys for each of the virtual ip's
            Binary[] ips = vrConfig.getIPAddresses();
            // Each address becomes its own key under the netmask, so the address strings have to
            // be usable as key names.
            for (int i = 0; i < ips.length; ++i) {
                String ip = ips[i].toString();
                m_ocr.createKey(m_ocrTreeDef.getVRangeIPKey(netmask, ip), 4, m_ocrTreeDef
                    .getVRangeRootKey(), null);

            }
        } finally {
            if (lock) {
                Trace.out("Releasing exclusive CSS lock " + "SRVM." + vipKey);
                try {
                    m_clusterLock.release("SRVM." + vipKey);
                } catch (ClusterLockException e) {
                    throw new OCRException(e.getMessage());
                }
            }
        }
    }

    /**
     * Deletes every netmask subtree below the VIP range root, leaving the root itself in place.
     * When the flag is true it acquires and releases the exclusive range-root lock itself; callers
     * passing false already hold it.
     */
    public synchronized void removeVIPRangeConfiguration(boolean acquiredLock)
        throws OCRException {
        String vipKey = m_ocrTreeDef.getVRangeRootKey();
        if (acquiredLock) {
            Trace.out("Acquiring exclusive CSS lock " + "SRVM." + vipKey);
            try {
                m_clusterLock.acquire("SRVM." + vipKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }

        try {
            String[] netmasks = m_ocr.listSubKeys(vipKey);
            for (int i = 0; i < netmasks.length; ++i) {
                // The subkey name is turned back into a full key path before the recursive delete.
                String netmaskKey = m_ocrTreeDef.getVRangeNetMaskKey(netmasks[i]);
                m_ocr.deleteKey(netmaskKey, true);
            }
        } finally {
            if (acquiredLock) {
                Trace.out("Releasing exclusive CSS lock " + "SRVM." + vipKey);
                try {
                    m_clusterLock.release("SRVM." + vipKey);
                } catch (ClusterLockException e) {
                    throw new OCRException(e.getMessage());
                }
            }

        }
    }

    /**
     * Returns null when the node key is missing, a check made before any lock is taken. Otherwise,
     * under a shared lock on this node's key, it reads the stored name, home, optional environment
     * and optional VIP into a NodeConfiguration.
     */
    public synchronized NodeConfiguration getNodeConfiguration(String nodeName)
        throws OCRException {

        // Check for node key. Return null if it doesn't exist
        String nodeKey = m_ocrTreeDef.getNodeKey(nodeName);
        if (!m_ocr.keyExists(nodeKey))
            return null;

        Trace.out("Acquiring shared CSS lock " + "SRVM." + nodeKey);
        try {
            m_clusterLock.acquireShared("SRVM." + nodeKey);
        } catch (ClusterLockException e) {
            throw new OCRException(e.getMessage());
        }

        String CPrefName = null;
        String oracleHome = null;
        VIPAddress vipAddr = null;
        String[] nodeEnv = null;

        try {
            CPrefName = m_ocr.getKeyValue(nodeKey);

            oracleHome = m_ocr.getKeyValue(m_ocrTreeDef.getNodeOHomeKey(nodeName));

            // environment, if it exists
            if (m_ocr.keyExists(m_ocrTreeDef.getNodeEnvKey(nodeName))) {
                nodeEnv = m_ocr.getKeyValues(m_ocrTreeDef.getNodeEnvKey(nodeName));
            }

            // vipaddress, if it exists
            if (m_ocr.keyExists(m_ocrTreeDef.getNodeVIPKey(nodeName))) {

                // name keeps the VIP key's own value; when that is null, the VIP IP key is
                // resolved instead and name is filled from the resolved host name.
                String vipName = m_ocr.getKeyValue(m_ocrTreeDef.getNodeVIPKey(nodeName));
                String name = vipName;
                if (vipName == null) {
                    // fall back to the VIP IP key
                    vipName = m_ocr.getKeyValue(m_ocrTreeDef.getNodeVIPIPKey(nodeName));
                }
                InetAddress address = null;
                try {
                    address = InetAddress.getByName(vipName);
                } catch (UnknownHostException e) {
                    throw new OCRException(e.getMessage());
                }
                // For example, with a null VIP value and an IP key that resolves, name becomes
                // address.getHostName() while ip stays the numeric form.
                if (name == null)
                    name = address.getHostName();
                String ip = address.getHostAddress();
                String netmask = m_ocr.getKeyValue(m_ocrTreeDef.getNodeVIPNetMaskKey(nodeName));
                String[] interfaces = m_ocr.getKeyValues(m_ocrTreeDef.getNodeVIPInterfacesKey(nodeName));
                try {
                    vipAddr = new VIPAddress(name, ip, netmask, interfaces);
                } catch (VirtualIPException e) {
                    throw new OCRException(e.getMessage());
                }
            }

        } finally {
            Trace.out("Releasing shared CSS lock " + "SRVM." + nodeKey);
            try {
                m_clusterLock.release("SRVM." + nodeKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }

        // The NodeConfiguration is built after the shared lock has been released, from the values
        // read while it was held.
        NodeConfiguration nodeConfig = new NodeConfiguration(CPrefName, oracleHome, vipAddr, nodeEnv);
        return nodeConfig;
    }

    /**
     * Rewrites one node under an exclusive lock on the node root, not the node key, so it also
     * excludes listNodes and other node writers. The staging node subtree is filled and then moved
     * to the real node name, or deleted on OCRException.
     */
    public synchronized void setNodeConfiguration(NodeConfiguration nodeConfig)
        throws OCRException {
        String nodeName = nodeConfig.getName();

        String nodeKey = m_ocrTreeDef.getNodeKey(nodeName);
        String nodeRootKey = m_ocrTreeDef.getNodeRootKey();
        boolean bLog = true;

        Trace.out("Acquiring exclusive CSS lock " + "SRVM." + nodeRootKey);
        try {
            m_clusterLock.acquire("SRVM." + nodeRootKey);
        } catch (ClusterLockException e) {
            throw new OCRException(e.getMessage());
        }

        try {
            // Clears any earlier staging node subtree so its children are not moved into place
            // along with the new values.
            m_ocr.deleteKey(m_ocrTreeDef.getNodeKey(nodeName, bLog), true);

            // case preserved nodeName
            m_ocr.setKeyValue(m_ocrTreeDef.getNodeKey(nodeName, bLog), nodeName, 3, m_ocrTreeDef
                .getNodeRootKey(bLog), null);
            m_ocr.setKeyValue(m_ocrTreeDef.getNodeOHomeKey(nodeName, bLog), nodeConfig.getOracleHome(), 3, m_ocrTreeDef
                .getNodeKey(nodeName, bLog), null);
            VIPAddress vipAddr = nodeConfig.getVIPAddress();

            if (vipAddr != null) {
                // Both the VIP key and the VIP IP key store the host name, and
                // getNodeConfiguration resolves it again with getByName when reading.
                m_ocr.setKeyValue(m_ocrTreeDef.getNodeVIPKey(nodeName, bLog), vipAddr.getIPAddress().getHostName(), 3,
                    m_ocrTreeDef.getNodeKey(nodeName, bLog), null);
                m_ocr.setKeyValue(m_ocrTreeDef.getNodeVIPIPKey(nodeName, bLog), vipAddr.getIPAddress().getHostName(), 3,
                    m_ocrTreeDef.getNodeVIPKey(nodeName, bLog), null);
                m_ocr.setKeyValue(m_ocrTreeDef.getNodeVIPNetMaskKey(nodeName, bLog), vipAddr.getNetmask(), 3,
                    m_ocrTreeDef.getNodeVIPKey(nodeName, bLog), null);
                m_ocr.setKeyValues(m_ocrTreeDef.getNodeVIPInterfacesKey(nodeName, bLog), vipAddr.getInterfaces(), 3,
                    m_ocrTreeDef.getNodeVIPKey(nodeName, bLog), null);
            }

            // The environment key is written whether or not a VIP is present.
            m_ocr.setKeyValues(m_ocrTreeDef.getNodeEnvKey(nodeName, bLog), nodeConfig.getEnv(), 3, m_ocrTreeDef
                .getNodeKey(nodeName, bLog), null);
            // Move the key to the "real" keyname
            m_ocr.moveKey(m_ocrTreeDef.getNodeKey(nodeName, bLog), m_ocrTreeDef.getNodeRootKey(), m_ocrTreeDef.getNodeKey(nodeName).substring(
                m_ocrTreeDef.getNodeRootKey().length() + 1), 1);
        } catch (OCRException e) {
            // Wipe out the key we were working on and re-throw the exception
            m_ocr.deleteKey(m_ocrTreeDef.getNodeKey(nodeName, bLog), true);
            // The staging node key is deleted before the original exception is rethrown; the
            // finally below still releases the lock.
            throw e;
        } finally {
            Trace.out("Releasing exclusive CSS lock " + "SRVM." + nodeRootKey);
            try {
                m_clusterLock.release("SRVM." + nodeRootKey);
            } catch (ClusterLockException e) {
                // The release failure is traced in full before only its message is wrapped into
                // the OCRException.
                Trace.out(e);
                throw new OCRException(e.getMessage());
            }
        }
    }

    /**
     * Deletes the live node key recursively. When the flag is true it acquires and releases the
     * exclusive node-root lock itself; callers passing false must already hold it.
     */
    public synchronized void removeNodeConfiguration(String nodeName, boolean acquiredLock)
        throws OCRException {
        String nodeRootKey = m_ocrTreeDef.getNodeRootKey();
        String nodeKey = m_ocrTreeDef.getNodeKey(nodeName);
        if (acquiredLock) {
            Trace.out("Acquiring exclusive CSS lock " + "SRVM." + nodeRootKey);
            try {
                m_clusterLock.acquire("SRVM." + nodeRootKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }

        try {
            m_ocr.deleteKey(nodeKey, true);
        } finally {
            if (acquiredLock) {
                Trace.out("Releasing exclusive CSS lock " + "SRVM." + nodeRootKey);
                try {
                    m_clusterLock.release("SRVM." + nodeRootKey);
                } catch (ClusterLockException e) {
                    throw new OCRException(e.getMessage());
                }
            }

        }
    }

    // lists the nodes configured under the node root key
    public synchronized String[] listNodes()
        throws OCRException {
        // Holds a shared lock on the node root while listing; when the root key is missing it
        // returns an empty array, not null, and the early return still runs the finally that
        // releases the lock.
        String[] nodes = null;
        String nodeRootKey = m_ocrTreeDef.getNodeRootKey();
        Trace.out("Acquiring shared CSS lock " + "SRVM." + nodeRootKey);
        try {
            m_clusterLock.acquireShared("SRVM." + nodeRootKey);
        } catch (ClusterLockException e) {
            throw new OCRException(e.getMessage());
        }

        try {
            if (m_ocr.keyExists(m_ocrTreeDef.getNodeRootKey())) {
                nodes = m_ocr.listSubKeys(m_ocrTreeDef.getNodeRootKey());
            } else {
                String[] list = {};
                return list;
            }

        } finally {
            Trace.out("Releasing shared CSS lock " + "SRVM." + nodeRootKey);
            try {
                m_clusterLock.release("SRVM." + nodeRootKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }
        return nodes;
    }

    /**
     * Adds one enabled instance with an empty environment. It stages the instance under the
     * staging database key, creates the live instance container when this is the first instance,
     * then moves the staged instance into that container. The method holds the database key lock
     * exclusively but is not synchronized.
     */
    public void addInstance(String dbName, String instName, String nodeName)
        throws OCRException {
        boolean bLog = true;
        String dbKey = getTreeDefinition().getDBKey(dbName);
        // Records whether this call created the instance container, so a failure removes only a
        // container it added.
        boolean createdInstanceKey = false;
        try {
            m_clusterLock.acquire("SRVM." + dbKey);
        } catch (ClusterLockException e) {
            throw new OCRException(e.getMessage());
        }
        try {
            String oracleHome = m_ocr.getKeyValue(getTreeDefinition().getDBOHomeKey(dbName));
            // Clears any earlier staging copy of this instance before writing it again.
            m_ocr.deleteKey(m_ocrTreeDef.getDBInstanceNameKey(dbName, instName, bLog), true);
            Trace.out("addInstance: Creating INSTANCE XXX name key oHome= " + oracleHome);
            m_ocr.setKeyValue(m_ocrTreeDef.getDBInstanceNameKey(dbName, instName, bLog), instName, 2, m_ocrTreeDef
                .getLogRootKey(), oracleHome);

            m_ocr.setKeyValue(m_ocrTreeDef.getInstanceNodeKey(dbName, instName, bLog), nodeName, 2, m_ocrTreeDef
                .getDBKey(dbName, bLog), oracleHome);

            // New instances always start enabled, stored as "true".
            m_ocr.setKeyValue(m_ocrTreeDef.getInstanceEnabledKey(dbName, instName, bLog), new Boolean(true).toString(),
                2, m_ocrTreeDef.getDBKey(dbName, bLog), oracleHome);

            m_ocr.createKey(m_ocrTreeDef.getInstanceEnvKey(dbName, instName, bLog), 2, m_ocrTreeDef.getDBKey(dbName, bLog),
                oracleHome);

            // Instances top level key, only when 1st instance created
            if (!m_ocr.keyExists(m_ocrTreeDef.getDBInstanceKey(dbName))) {
                // The container is created under the live database key, because the moveKey below
                // places the instance under the live container.
                m_ocr.createKey(m_ocrTreeDef.getDBInstanceKey(dbName), 2, m_ocrTreeDef.getDBKey(dbName), oracleHome);
                createdInstanceKey = true;
            }

            // Move the key to the "real" keyname
            m_ocr.moveKey(m_ocrTreeDef.getDBInstanceNameKey(dbName, instName, bLog), m_ocrTreeDef.getDBInstanceKey(dbName), m_ocrTreeDef
                .getDBInstanceNameKey(dbName, instName).substring(m_ocrTreeDef.getDBInstanceKey(dbName).length() + 1), 1);

        } catch (OCRException e) {
            // An existing container, which may hold other instances, is left alone; only one
            // created by this call is removed.
            if (createdInstanceKey) {
                try {
                    m_ocr.deleteKey(m_ocrTreeDef.getDBInstanceKey(dbName), false);
                } catch (OCRException e2) {
                    // A failure while removing the container is only traced, so the original
                    // exception is still the one rethrown.
                    Trace.out(e2);
                }
            }
            // Wipe out the new key we created and re-throw the exception
            m_ocr.deleteKey(m_ocrTreeDef.getDBInstanceNameKey(dbName, instName, bLog), true);
            // The staging instance has been deleted just before; the finally below still releases
            // the database lock.
            throw e;
        } finally {
            Trace.out("Releasing shared CSS lock " + "SRVM." + dbKey);
            try {
                m_clusterLock.release("SRVM." + dbKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }

    }

    public void setDBEnableDisable(String dbName, Boolean enabled)
        throws OCRException {
        // Sets both the policy and the prior policy to AUTOMATIC.
        setDBEnableDisable(dbName, enabled, "AUTOMATIC", "AUTOMATIC");
    }

    /**
     * Sets the enabled flag of a database and all its instances, together with both policies.
     * Under an exclusive lock on the database key, it copies the live entry into staging,
     * overwrites those keys there, then moves the staging copy back to the real name.
     */
    public void setDBEnableDisable(String dbName, Boolean enabled, String newpolicy, String oldPolicy)
        throws OCRException {
        boolean bLog = true;
        String dbKey = m_ocrTreeDef.getDBKey(dbName);
        try {
            m_clusterLock.acquire("SRVM." + dbKey);
        } catch (ClusterLockException e) {
            throw new OCRException(e.getMessage());
        }

        // Wipe out and re-write the database key
        try {
            // The home value is read from the live tree before the staging key is deleted, and it
            // is passed to every write below.
            String oracleHome = m_ocr.getKeyValue(m_ocrTreeDef.getDBOHomeKey(dbName));
            m_ocr.deleteKey(m_ocrTreeDef.getDBKey(dbName, bLog), true);
            // bLog is fixed to true above, so the staging root is always created before the copy.
            if (bLog)
            	m_ocr.setKeyValue(m_ocrTreeDef.getDBKey(dbName, bLog), dbName, 1, null, oracleHome);
            // Copying the whole live entry keeps every key that is not overwritten below, such as
            // services, environment and version.
            m_ocr.copyRecurse(m_ocrTreeDef.getDBKey(dbName), m_ocrTreeDef.getDBKey(dbName, bLog), 2);

            // Enabled/disabled
            m_ocr.setKeyValue(m_ocrTreeDef.getDBEnabledKey(dbName, bLog), enabled.toString(), 2 , m_ocrTreeDef
                .getDBKey(dbName, bLog), oracleHome);

            // policy
            m_ocr.setKeyValue(m_ocrTreeDef.getDBPolicyKey(dbName, bLog), newpolicy, 2, m_ocrTreeDef
                .getDBKey(dbName, bLog), oracleHome);
            m_ocr.setKeyValue(m_ocrTreeDef.getDBPriorPolicyKey(dbName, bLog), oldPolicy, 2, m_ocrTreeDef
                .getDBKey(dbName, bLog), oracleHome);

            // instances
            String[] instances = m_ocr.listSubKeys(m_ocrTreeDef.getDBInstanceKey(dbName, bLog));
            // Instance names come from the staged copy, so each instance present when the copy was
            // made gets the same flag as the database.
            for (int x = 0; x < instances.length; x++) {
                // Enabled/disabled
                m_ocr.setKeyValue(m_ocrTreeDef.getInstanceEnabledKey(dbName, instances[x], bLog), enabled.toString(), 2 , m_ocrTreeDef
                    .getDBKey(dbName, bLog), oracleHome);

            }

            // Move the key to the "real" keyname
            m_ocr.moveKey(m_ocrTreeDef.getDBKey(dbName, bLog), m_ocrTreeDef.getDBRootKey(),
                m_ocrTreeDef.getDBKey(dbName).substring(m_ocrTreeDef.getDBRootKey().length() + 1), 1);

        } catch (OCRException e) {
            // Wipe out the key we were working on and re-throw the exception
            m_ocr.deleteKey(m_ocrTreeDef.getDBKey(dbName, bLog), true);
            // Only the staging copy is deleted before the original exception is rethrown.
            throw e;

        } finally {
            Trace.out("Releasing shared CSS lock " + "SRVM." + dbKey);
            try {
                m_clusterLock.release("SRVM." + dbKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }

    }

    public void setInstanceEnableDisable(String dbName, String instName, Boolean enabled)
        throws OCRException {
        // The public variant always takes the exclusive database key lock around the write.
        setInstanceEnableDisable(dbName, instName, enabled, true);
    }

    /**
     * Writes the instance's enabled key in place under the live database key, without staging;
     * when wantLock is true the database key lock is held around the write.
     */
    private void setInstanceEnableDisable(String dbName, String instName, Boolean enabled, boolean wantLock)
        throws OCRException {
        String dbKey = m_ocrTreeDef.getDBKey(dbName);
        if (wantLock) {
            try {
                m_clusterLock.acquire("SRVM." + dbKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }
        try {

            // The database's home value is read only to be passed as the last argument of
            // setKeyValue.
            String oracleHome = m_ocr.getKeyValue(getTreeDefinition().getDBOHomeKey(dbName));
            m_ocr.setKeyValue(m_ocrTreeDef.getInstanceEnabledKey(dbName, instName), enabled.toString(), 2, dbKey, oracleHome);
        } finally {
            if (wantLock) {
                Trace.out("Releasing shared CSS lock " + "SRVM." + dbKey);
                try {
                    m_clusterLock.release("SRVM." + dbKey);
                } catch (ClusterLockException e) {
                    throw new OCRException(e.getMessage());
                }
            }
        }

    }

    /**
     * Returns the home value of each database whose stored version, after trim, equals m_version.
     * It returns null, not an empty array, when there are no databases or none match. Duplicates
     * are kept, so two matching databases with the same home give that home twice.
     */
    public synchronized String[] listOracleHomes()
        throws OCRException {
        // listDatabases runs before the shared lock on the database root is taken.
        String[] databases = listDatabases();
        String oracleHomes[] = null;
        if (databases != null) {
            String dbRoot = getTreeDefinition().getDBRootKey();
            Trace.out("Acquiring shared CSS lock " + "SRVM." + dbRoot);
            try {
                m_clusterLock.acquireShared("SRVM." + dbRoot);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
            try {
                Vector oHomeVector = new Vector(databases.length);
                String temp = null;
                for (int i = 0; i < databases.length; i++) {
                    temp = m_ocr.getKeyValue(getTreeDefinition().getDBOHomeKey(databases[i]));
                    if (temp != null) {
                        // A null version value leaves the database out; for example, three
                        // databases with one null home and one version mismatch give a one-element
                        // array.
                        String dbVer = m_ocr.getKeyValue(getTreeDefinition().getDBVersionKey(databases[i]));
                        Trace.out("HA dbVER = " + dbVer);
                        Trace.out("version string = " + m_version.toString());
                        // add the oHome to the list
                        if (dbVer != null && m_version.toString().equals(dbVer.trim()))
                            oHomeVector.addElement(temp);
                    }
                }// for
                // The array is created only when at least one home matched, which is why an empty
                // result stays null.
                if (oHomeVector.size() > 0) {
                	oracleHomes = new String[oHomeVector.size()];
                	for (int i=0; i< oracleHomes.length; i++){
                    oracleHomes[i] = (String)oHomeVector.get(i);
                	}
                }
            } finally {
                Trace.out("Releasing shared CSS lock " + "SRVM." + dbRoot);
                try {
                    m_clusterLock.release("SRVM." + dbRoot);
                } catch (ClusterLockException e) {
                    throw new OCRException(e.getMessage());
                }
            }
        }
        return oracleHomes;
    }

    public synchronized String getLocalOnlyKeyValue()
        throws OCRException {
        // Reads the raw value with no cluster lock and returns whatever getKeyValue gives,
        // including null.
        String localOnly = m_ocr.getKeyValue(m_ocrTreeDef.getLocalOnlyKey());
        Trace.out("OCRTreeHA localOnly string = " + localOnly);
        return localOnly;

    }

    /**
     * Returns the base vote disk value first, always added even when null, followed by the values
     * of base-key-plus-suffix keys for suffixes 1 through 30 that exist, for at most 31 entries.
     * For example, if only K1 and K3 exist besides base K, the result has three elements.
     */
    public synchronized String[] getVoteDiskKeyValue()
        throws OCRException {
        Vector votedisks = new Vector(31);
        // get the value of the base votedisk key
        String votediskKey = m_ocrTreeDef.getCSSVoteDiskKey();
        String votedisk = m_ocr.getKeyValue(votediskKey);
        Trace.out("OCRTreeHA votedisk value = " + votedisk);
        votedisks.addElement(votedisk);
        // The suffix is appended with no separator, so suffix 12 on base key K gives K12.
        for (int i = 1; i < 31; i++) {
            // Further votedisk keys are the base key with a numeric suffix
            String vdiskKey = votediskKey + i;
            if (m_ocr.keyExists(vdiskKey)) {
                Trace.out("Getting value set in votedisk key: " + vdiskKey);
                votedisks.addElement(m_ocr.getKeyValue(vdiskKey));
            }
        }
        String[] vdisks = new String[votedisks.size()];
        votedisks.copyInto(vdisks);
        return vdisks;
    }
    
    /**
     * Lists the subkey names of the global interfaces key under a shared lock on the interface
     * root. It returns null when either the root or the global key is missing, and that early
     * return still releases the lock.
     */
    private synchronized String[] listInterfaceNames() throws OCRException
    {
    	OCRTreeDefinitionHA ocrHATreeDef = (OCRTreeDefinitionHA)this.getTreeDefinition();
    	String CSSIFsKey = ocrHATreeDef.getIFRootKey();
    	String CSSGlobalIFsKey = ocrHATreeDef.getGlobalIFsKey();
        String[] ifs = null;

        Trace.out("Acquiring shared CSS lock " + "SRVM." + CSSIFsKey);
        try {
            m_clusterLock.acquireShared("SRVM." + CSSIFsKey);
        } catch (ClusterLockException e) {
            throw new OCRException(e.getMessage());
        }

        try{
        	// Both keys must exist; the global key alone is not enough.
        	if(!m_ocr.keyExists(CSSIFsKey) || ! m_ocr.keyExists(CSSGlobalIFsKey))
        	{
        		Trace.out("OCR does not have any global interfaces set");
        		return null;
        	}
        	
        	Trace.out("Retrieving list of interfaces from OCR");
        	ifs = m_ocr.listSubKeys(CSSGlobalIFsKey);
        }finally{
            Trace.out("Releasing shared CSS lock " + "SRVM." + CSSIFsKey);
            try {
                m_clusterLock.release("SRVM." + CSSIFsKey);
            } catch (ClusterLockException e) {
                throw new OCRException(e.getMessage());
            }
        }
        
        return ifs;

    } 
    /*
     * Returns all the global interfaces configured in the OCR, one entry per
     * interface subnet and ip type, or null if there are none.
     */
    public synchronized NetworkInterface[] listInterfaces() throws OCRException
    {
    	// Walks three levels below the global interfaces key, interface then subnet then ip type,
    	// joining each level with "." as in G.I.S.T. It returns null, not an empty array, when no
    	// interface names exist.
    	Trace.out("Retrieving list of all the interfaces from OCR");
    	NetworkInterface[] netIFs = null;
    	
    	// The names come from listInterfaceNames, which holds its own shared lock only while
    	// listing; the deeper reads below take no cluster lock.
    	String[] ifs = this.listInterfaceNames();
    	
    	if(ifs == null || ifs.length == 0)
    	{
    		return null;
    	}
    	
    	OCRTreeDefinitionHA ocrHATreeDef = (OCRTreeDefinitionHA)this.getTreeDefinition();
    	String IFsGlobalKey = ocrHATreeDef.getGlobalIFsKey();
    	
    	
    	// There might be more than one interface type set for a particular interface.
    	// Hence an arraylist is needed.
    	ArrayList ifListV = new ArrayList(ifs.length);
    	
    	for(int i=0; i< ifs.length; i++)
    	{
			Trace.out("interface : " + ifs[i]);

    		String ifNameKey = IFsGlobalKey+ "." + ifs[i];
        	// A null subkey list means the interface is skipped and contributes no entries.
        	String[] ifSubnets = m_ocr.listSubKeys(ifNameKey, false);
    		if(ifSubnets != null)
    		{
    			Trace.out("Found " + ifSubnets.length + " subnets configured for " +
    					"interface:" + ifs[i]);
    			for(int j=0; j< ifSubnets.length; j++)
    			{
    				Trace.out("interface subnet : " + ifSubnets[j]);
    				// One NetworkInterface object is created per subnet and added once for each ip
    				// type subkey found under it.
    				NetworkInterface netIF = new NetworkInterface(ifs[i],ifSubnets[j]);
    				String ifSubnetKey = ifNameKey + "." + ifSubnets[j];
    				String[] ipTypes = m_ocr.listSubKeys(ifSubnetKey, false);
    				if(ipTypes != null)
    				{
    					// Only one entry is expected
    					for(int k=0; k< ipTypes.length; k++)
    					{
    						Trace.out("OCR(ipTypeKey)=" + ipTypes[k]);
    				
    						// The ip type is the subkey name parsed as an int; a non-numeric name
    						// throws NumberFormatException, which is not an OCRException.
    						int ipType = Integer.parseInt(ipTypes[k]);
    				
    						// get the interface type, only 1 entry can be expected
    						String ipTypeOCRKey = ifSubnetKey + "." + ipTypes[0];
    						String ifType = m_ocr.getKeyValue(ipTypeOCRKey);
    						Trace.out("OCR(ifType) =" + ifType);
    				
    						Trace.out("Adding interface: " + ifs[i] + " to the list");

    						// The value of the type key is compared with "cluster_interconnect"
    						// ignoring case, which selects type 8; any other value gives type 4.
    						if(ifType.equalsIgnoreCase("cluster_interconnect"))
    							netIF.setType(8);
    						else
    							netIF.setType(4);
    						netIF.setIPType(ipType);
    						ifListV.add(netIF);
    					}
    				}
    			}
    		}
    	}
    	
    	//Convert to array and return
    	netIFs = new NetworkInterface[ifListV.size()];
    	// toArray fills the presized array, which has exactly as many elements as the list, so the
    	// result has no trailing nulls.
    	netIFs = (NetworkInterface[])ifListV.toArray(netIFs);
    	return netIFs;
    	
    	
    }


    /**
     * Deletes one instance subtree under the database key lock, after assertKey fails with message
     * 1003 when the instance name key is absent. unlock runs in the finally, so it follows both
     * success and failure.
     */
    public void removeInstance(String dbName, String instName) throws OCRException {
        lock(m_ocrTreeDef.getDBKey(dbName), false);
        try {
            assertKey(m_ocrTreeDef.getDBInstanceNameKey(dbName, instName), "1003", instName);
            m_ocr.deleteKey(m_ocrTreeDef.getDBInstanceNameKey(dbName, instName), true);
        } finally {
            unlock(m_ocrTreeDef.getDBKey(dbName));
        }
    }

    /**
     * Gives the instance a new owning node.
     */
    public void moveInstance(String dbName, String instName, String nodeName) throws OCRException {
        // Changes only the owning node key of an existing instance, in place and without staging.
        // A missing instance fails with message 1003 before anything is written.
        lock(m_ocrTreeDef.getDBKey(dbName), false);
        try {
            assertKey(m_ocrTreeDef.getDBInstanceNameKey(dbName, instName), "1003", instName);
            String oracleHome = m_ocr.getKeyValue(m_ocrTreeDef.getDBOHomeKey(dbName));
            m_ocr.setKeyValue(m_ocrTreeDef.getInstanceNodeKey(dbName, instName), nodeName, 2,
                m_ocrTreeDef.getDBKey(dbName), oracleHome);
        } finally {
            unlock(m_ocrTreeDef.getDBKey(dbName));
        }
    }

    /**
     * Throws an OCRException with the bundle message for msgId, formatted with name as its single
     * argument, whenever key does not exist; otherwise it returns with no effect.
     */
    private void assertKey(String key, String msgId, String name) throws OCRException {
        if (!m_ocr.keyExists(key)) {
            String[] args = { name };
            throw new OCRException(s_rawMsgBundle.getMessage(msgId, true, args));
        }
    }

}
