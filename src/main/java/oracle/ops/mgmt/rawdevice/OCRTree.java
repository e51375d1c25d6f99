package oracle.ops.mgmt.rawdevice;

import java.util.Vector;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.has.ClusterLock;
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
        return Version.isPre10i(v) ? new OCRTree(v, ocrInitLevel) : new OCRTreeHA(v, ocrInitLevel);
    }

    public OCRTreeDefinition getTreeDefinition() {
        return m_treeDef;
    }

    /**
     * The registry key names of the configured databases, or null when none is configured.
     */
    public String[] listDatabases() throws OCRException {
        String root = getTreeDefinition().getDBRootKey();
        if (!m_ocr.keyExists(root))
            return null;
        String[] dbs = m_ocr.listSubKeys(root);
        return dbs.length > 0 ? dbs : null;
    }

    /**
     * The Oracle homes of the configured databases, each once, or null when there is none.
     */
    public String[] listOracleHomes() throws OCRException {
        String[] dbs = listDatabases();
        Vector homes = new Vector();
        for (int i = 0; dbs != null && i < dbs.length; i++) {
            String home = m_ocr.getKeyValue(getTreeDefinition().getDBOHomeKey(dbs[i]));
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
        return m_ocr.keyExists(getTreeDefinition().getDBKey(dbName));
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
