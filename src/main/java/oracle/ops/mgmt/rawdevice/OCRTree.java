package oracle.ops.mgmt.rawdevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.has.ClusterLock;
import oracle.ops.mgmt.has.ClusterLockException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * The configuration tree of the cluster databases in the cluster registry, with the key layout
 * of its OCRTreeDefinition. init gives the tree of a version: an OCRTreeHA from release 10, this
 * class before.
 */
public class OCRTree {

    protected static MessageBundle s_rawMsgBundle = MessageBundle.getMessageBundle("Prkr");

    protected OCR m_ocr;
    /**
     * One lock object per tree. Lock names are the key prefixed with "SRVM." (see lock).
     */
    protected ClusterLock m_clusterLock = new ClusterLock();
    protected Version m_version;

    private OCRTreeDefinition m_treeDef = new OCRTreeDefinition();

    /**
     * @param ocrInitLevel the level OCR.init opens the registry with
     */
    protected OCRTree(Version v, int ocrInitLevel) throws OCRException {
        m_version = v;
        m_ocr = OCR.init(ocrInitLevel, v);
    }

    public static OCRTree init(Version v, int ocrInitLevel) throws OCRException {
        // Version.isPre10i picks the class. Callers that cast to OCRTreeHA need a release 10 or
        // later version.
        return Version.isPre10i(v) ? new OCRTree(v, ocrInitLevel) : new OCRTreeHA(v, ocrInitLevel);
    }

    /**
     * The tree of a version, with the registry opened at level 7.
     */
    public static OCRTree init(Version v) throws OCRException {
        return init(v, 7);
    }

    public OCRTreeDefinition getTreeDefinition() {
        return m_treeDef;
    }

    /**
     * The names of the configured databases as their keys hold them (the key name where a key
     * holds none), or null when none is configured.
     */
    public String[] listDatabases() throws OCRException {
        String root = getTreeDefinition().getDBRootKey();
        // No root key gives null rather than an empty array.
        if (!m_ocr.keyExists(root))
            return null;
        String[] dbs = m_ocr.listSubKeys(root);
        for (int i = 0; i < dbs.length; i++) {
            // A database key is named in lower case and holds the name as given, so its value
            // restores the case. A key without a value keeps its lower-case name.
            String name = m_ocr.getKeyValue(root + "." + dbs[i]);
            if (name != null && name.length() > 0)
                dbs[i] = name;
        }
        // An empty listing is also null, so callers need to check only for null.
        return dbs.length > 0 ? dbs : null;
    }

    /**
     * The Oracle homes of the configured databases, each once, or null when there is none.
     */
    public String[] listOracleHomes() throws OCRException {
        String[] dbs = listDatabases();
        Vector homes = new Vector();
        // The null check in the loop condition covers listDatabases returning null.
        for (int i = 0; dbs != null && i < dbs.length; i++) {
            String home = m_ocr.getKeyValue(getTreeDefinition().getDBOHomeKey(dbs[i]));
            // Homes without a value are skipped. A repeated home is kept once, in the order it is
            // first seen.
            if (home != null && !homes.contains(home))
                homes.addElement(home);
        }
        return homes.isEmpty() ? null : (String[]) homes.toArray(new String[homes.size()]);
    }

    /**
     * Returns true when the database has a key in the registry. The domain (null for none) is
     * not part of the key, so it is not compared.
     */
    public boolean isDatabaseConfigured(String dbName, String domain) throws OCRException {
        // Names match regardless of case, because getDBKey lower-cases the name.
        return m_ocr.keyExists(getTreeDefinition().getDBKey(dbName));
    }

    /**
     * The configuration of a database, or null when it has no key. Before release 10 the key
     * holds the whole configuration serialized.
     */
    public synchronized ParallelServerConfig getDatabaseConfiguration(String dbName) throws OCRException {
        String dbKey = getTreeDefinition().getDBKey(dbName);
        // The shared lock is on the database key. It is released in finally even when decoding
        // fails.
        lock(dbKey, true);
        try {
            String data = m_ocr.getKeyValue(getTreeDefinition().getDBConfigKey(dbName));
            if (data == null)
                return null;
            // This reverses writeDatabaseConfiguration: Base64 text of a Java-serialized object. A
            // malformed Base64 string gives the IllegalArgumentException.
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
                return (ParallelServerConfig) in.readObject();
            } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                Object[] args = { e.toString(), dbName };
                throw new OCRException(s_rawMsgBundle.getMessage("1013", true, args));
            }
        } finally {
            unlock(dbKey);
        }
    }

    /**
     * Configures a new database.
     *
     * @throws OCRException if the database is configured already (message 1002)
     */
    public void addDatabaseConfiguration(ParallelServerConfig config) throws OCRException {
        String dbKey = getTreeDefinition().getDBKey(config.getName());
        // The exclusive lock covers both the existence check and the write, so no other holder of
        // this key's lock can come in between.
        lock(dbKey, false);
        try {
            if (m_ocr.keyExists(dbKey)) {
                Object[] args = { config.getName() };
                throw new OCRException(s_rawMsgBundle.getMessage("1002", true, args));
            }
            // Nothing to purge, since the key was just found absent.
            writeDatabaseConfiguration(config, false);
        } finally {
            unlock(dbKey);
        }
    }

    /**
     * Replaces the whole configuration of a database with config.
     */
    public void setDatabaseConfiguration(ParallelServerConfig config) throws OCRException {
        String dbKey = getTreeDefinition().getDBKey(config.getName());
        lock(dbKey, false);
        try {
            // Purge is true, so values that config no longer has do not stay behind under the key.
            writeDatabaseConfiguration(config, true);
        } finally {
            unlock(dbKey);
        }
    }

    /**
     * Removes a database with its instances and services.
     *
     * @throws OCRException if the database is not configured (message 1001)
     */
    public void removeDatabaseConfiguration(String dbName) throws OCRException {
        String dbKey = getTreeDefinition().getDBKey(dbName);
        lock(dbKey, false);
        try {
            // The existence check and the delete run under the same exclusive lock.
            if (!m_ocr.keyExists(dbKey)) {
                Object[] args = { dbName };
                throw new OCRException(s_rawMsgBundle.getMessage("1001", true, args));
            }
            m_ocr.deleteKey(dbKey, true);
        } finally {
            unlock(dbKey);
        }
    }

    /**
     * Writes a configuration under the database's key; the caller holds the database's lock.
     * Before release 10: the name, Oracle home and version, and the configuration serialized.
     *
     * @param purge true to remove what the key held before
     */
    protected void writeDatabaseConfiguration(ParallelServerConfig config, boolean purge) throws OCRException {
        OCRTreeDefinition def = getTreeDefinition();
        String dbName = config.getName();
        String dbKey = def.getDBKey(dbName);
        String home = config.getOracleHome();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Serializes before anything is deleted, so a serialization failure leaves the stored
        // configuration untouched.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(config);
        } catch (IOException e) {
            Object[] args = { e.toString(), dbName };
            throw new OCRException(s_rawMsgBundle.getMessage("1012", true, args));
        }
        if (purge)
            m_ocr.deleteKey(dbKey, true);
        // The database key holds the name as given, while its own name is lower case.
        // listDatabases reads it back from here.
        m_ocr.setKeyValue(dbKey, dbName, 1, null, home);
        m_ocr.setKeyValue(def.getDBOHomeKey(dbName), home, 2, dbKey, home);
        // This is the version of this tree, not anything read from config.
        m_ocr.setKeyValue(def.getDBVersionKey(dbName), m_version.toString(), 2, dbKey, home);
        m_ocr.setKeyValue(def.getDBConfigKey(dbName), Base64.getEncoder().encodeToString(bytes.toByteArray()), 2,
            dbKey, home);
    }

    /**
     * Takes the cluster lock of a key, shared or exclusive.
     */
    protected void lock(String key, boolean shared) throws OCRException {
        // Example: key DATABASE.DATABASES.orcl is locked under the name
        // "SRVM.DATABASE.DATABASES.orcl".
        try {
            if (shared)
                m_clusterLock.acquireShared("SRVM." + key);
            else
                m_clusterLock.acquire("SRVM." + key);
        } catch (ClusterLockException e) {
            // Only the message of the lock failure is kept, not the exception itself.
            throw new OCRException(e.getMessage());
        }
    }

    protected void unlock(String key) throws OCRException {
        try {
            // Must use the same name as lock. When this throws from a finally block, it replaces
            // any exception from that try block.
            m_clusterLock.release("SRVM." + key);
        } catch (ClusterLockException e) {
            throw new OCRException(e.getMessage());
        }
    }

    /**
     * Traces a database configuration.
     */
    public void printParallelServerConfig(ParallelServerConfig config) {
        Trace.out("database " + config.getName() + " (" + config.getDBName() + "), domain " + config.getDomain()
            + ", Oracle home " + config.getOracleHome() + ", spfile " + config.getSPFile() + ", role "
            + config.getRole() + ", start options " + config.getStartOpt() + ", enabled " + config.isEnabled()
            + ", policy " + config.getManagementPolicy() + " (before: " + config.getPriorManagementPolicy()
            + "), " + config.getInstances().size() + " instances, " + config.getServices().size() + " services");
    }

    /**
     * The value of a registry key, null when it has none.
     */
    public String getKeyValue(String key) throws OCRException {
        return m_ocr.getKeyValue(key);
    }

    public boolean keyExists(String key) throws OCRException {
        return m_ocr.keyExists(key);
    }
}
