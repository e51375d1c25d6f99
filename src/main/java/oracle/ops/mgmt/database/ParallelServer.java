package oracle.ops.mgmt.database;

import java.util.Vector;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.rawdevice.OCRTree;
import oracle.ops.mgmt.rawdevice.OCRTreeHA;
import oracle.ops.mgmt.trace.Trace;

/**
 * A cluster database, to monitor and configure it. The databases of release 10 are managed
 * through the cluster's HA resources by ParallelServerHA, which init returns.
 */
public abstract class ParallelServer
{
    /**
     * Puts the registry's own message on a line of its own after a bundle message (see
     * createInstance).
     */
    protected static final String s_newline = System.getProperty("line.separator");
    protected static final MessageBundle s_opsMsgBundle = MessageBundle.getMessageBundle("Prkp");
    /**
     * Messages 1005, 1006, 1008 and 1077 below come from this bundle.
     */
    protected static final MessageBundle s_rawMsgBundle = MessageBundle.getMessageBundle("Prkr");
    protected static final Version s_version = new Version();

    protected String m_spName;
    protected String m_domain;
    protected Version m_version;
    protected OCRTreeHA m_ocrTree;
    /** The credentials instances are started and stopped with; null for the default. */
    protected Credentials m_credentials;

    public static ParallelServer init(String name, Version v) throws ConfigurationException
    {
        // The same as passing a null domain.
        return init(name, null, v);
    }

    /**
     * The database called name in domain (null for none), managed through its HA resources.
     */
    public static ParallelServer init(String name, String domain, Version v) throws ConfigurationException
    {
        // Always a ParallelServerHA, whatever v is.
        return new ParallelServerHA(name, domain, v);
    }

    /**
     * @throws ConfigurationException when the name is not valid or the registry cannot be opened
     */
    protected ParallelServer(String name, String domain, Version v) throws ConfigurationException
    {
        // Checked before the registry is opened, so an invalid name fails without touching it.
        validateName(name, false);
        m_spName = name;
        m_domain = domain;
        m_version = v;
        try
        {
            // An OCRException from opening the registry is rethrown as a ConfigurationException
            // with the same message and cause.
            m_ocrTree = (OCRTreeHA) OCRTree.init(v, 7);
        }
        catch (OCRException e)
        {
            throw new ConfigurationException(e.getMessage(), e);
        }
    }

    /**
     * Configures the database in the cluster registry with its Oracle home.
     */
    public abstract void create(String oracleHome) throws ConfigurationException, DatabaseException;

    public abstract void create(String oracleHome, String spfile) throws ConfigurationException, DatabaseException;

    /**
     * @param cluAlias the address of the database's cluster alias, or null
     */
    public abstract void create(String oracleHome, String spfile, VIPAddress cluAlias, String dbName, String role,
                                String startOpt) throws DatabaseException;

    /**
     * Writes the database's configuration, without instances or services, to the registry.
     */
    public void create(String oracleHome, String spfile, VIPAddress cluAlias, String dbName, String role,
                       String startOpt, String policy) throws DatabaseException
    {
        // policy is written as both the current and the prior policy. Instances and services start
        // as empty vectors, the environment as an empty array, and the database is enabled.
        ParallelServerConfig config = new ParallelServerConfig(m_spName, m_domain, new Vector(), new Vector(),
            cluAlias, new String[0], oracleHome, spfile, dbName, role, startOpt, true, policy, policy);
        try
        {
            m_ocrTree.addDatabaseConfiguration(config);
        }
        catch (OCRException e)
        {
            Object[] args = { m_spName, e.getMessage() };
            // Message 1005 takes the database name and the registry's message.
            throw new DatabaseException(s_rawMsgBundle.getMessage("1005", true, args), e);
        }
    }

    /**
     * Adds the instance, enabled, on the node to the database's configuration.
     */
    public void createInstance(String instName, String nodeName) throws InstanceException
    {
        try
        {
            m_ocrTree.addInstance(m_spName, instName, nodeName);
        }
        catch (OCRException e)
        {
            Object[] args = { instName, nodeName, m_spName };
            // Message 1008 takes the instance, node and database names; the registry's message
            // follows on its own line.
            throw new InstanceException(s_rawMsgBundle.getMessage("1008", true, args) + s_newline + e.getMessage(), e);
        }
    }

    /**
     * Removes the database's configuration from the registry.
     *
     * @param force unused here: the registry entry is always removed
     */
    public void remove(boolean force) throws DatabaseException
    {
        try
        {
            m_ocrTree.removeDatabaseConfiguration(m_spName);
        }
        catch (OCRException e)
        {
            Object[] args = { m_spName, e.getMessage() };
            // Message 1006 takes the database name and the registry's message.
            throw new DatabaseException(s_rawMsgBundle.getMessage("1006", true, args), e);
        }
    }

    public ParallelServerConfig getConfiguration() throws ConfigurationException
    {
        try
        {
            return m_ocrTree.getDatabaseConfiguration(m_spName);
        }
        catch (OCRException e)
        {
            throw new ConfigurationException(e.getMessage(), e);
        }
    }

    public void setConfiguration(ParallelServerConfig config) throws ConfigurationException
    {
        try
        {
            m_ocrTree.setDatabaseConfiguration(config);
        }
        catch (OCRException e)
        {
            throw new ConfigurationException(e.getMessage(), e);
        }
    }

    /**
     * Whether the configuration holds the instance (the case of the name is not significant).
     */
    public boolean instanceExists(ParallelServerConfig config, String instName) throws ConfigurationException
    {
        // Case-insensitive, unlike ParallelServerConfig.getIndexOf: "ORCL1" matches "orcl1" here
        // but not there.
        String[] insts = config.enumerateInstances();
        for (int i = 0; i < insts.length; i++)
            if (insts[i].equalsIgnoreCase(instName))
                return true;
        return false;
    }

    /**
     * Whether the startup options ask for a forced start (the word FORCE, in any case).
     */
    public boolean isForceWithYou(String startupOptions)
    {
        if (startupOptions == null)
            return false;
        // Splits on runs of whitespace after trimming, so "mount force" matches but "forced" does
        // not. An empty string gives one empty word and false.
        String[] words = startupOptions.trim().split("\\s+");
        for (int i = 0; i < words.length; i++)
            if (words[i].equalsIgnoreCase("force"))
                return true;
        return false;
    }

    /**
     * Refuses an empty name and one with a '.' or a blank, which resource and registry key names
     * cannot hold.
     *
     * @param isInstance true for an instance name, false for a database name
     */
    public void validateName(String name, boolean isInstance) throws ConfigurationException
    {
        // Fails for null, for an all-blank name, for any whitespace anywhere (e.g. "my db") and
        // for any dot (e.g. "db.one").
        if (name == null || name.trim().length() == 0 || name.indexOf('.') >= 0 || name.matches(".*\\s.*"))
        {
            Object[] args = { name, isInstance ? "instance name" : "database name" };
            throw new ConfigurationException(s_rawMsgBundle.getMessage("1077", true, args));
        }
    }

    /**
     * The management policies are AUTOMATIC and MANUAL (in any case).
     */
    public boolean validatePolicy(String policy)
    {
        // null, or any other word, gives false.
        return "AUTOMATIC".equalsIgnoreCase(policy) || "MANUAL".equalsIgnoreCase(policy);
    }

    /**
     * Reports the progress of an action (here to the trace).
     */
    public void notifyEvent(ActionEvent event)
    {
        Trace.out(m_spName + ": " + event);
    }

    /**
     * Reports the outcome result (2006 done, 2007 failed) of an action of the given kind on each
     * of the nodes.
     */
    public void notifyEventAll(Vector nodes, int result, int kind)
    {
        for (int i = 0; i < nodes.size(); i++)
            notifyEvent(new ActionEvent(this, 2005, (String) nodes.elementAt(i), i, result, kind));
    }
}
