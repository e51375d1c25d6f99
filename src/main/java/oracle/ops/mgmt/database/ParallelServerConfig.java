package oracle.ops.mgmt.database;

import java.io.Serializable;
import java.util.Vector;

import oracle.ops.mgmt.nodeapps.VIPAddress;

/**
 * The configuration of a cluster database as the registry holds it.
 */
public class ParallelServerConfig implements Serializable
{
    private String m_name;
    private String m_domain;
    private Vector m_instances;
    private Vector m_services;
    private VIPAddress m_vip;
    private String[] m_env;
    private String m_oracleHome;
    private String m_spFile;
    private String m_dbName;
    private String m_role;
    private String m_startOpt;
    private boolean m_enabled;
    private String m_policy;
    private String m_priorPolicy;

    /**
     * @param name        the database's unique name, as given when it was configured
     * @param instances   its Instance objects
     * @param services    its ServiceComposite objects
     * @param vip         the address of its cluster alias, or null
     * @param env         its environment (NAME=VALUE entries)
     * @param dbName      the database name (DB_NAME)
     * @param policy      the management policy (AUTOMATIC, MANUAL)
     * @param priorPolicy the policy before the last change
     */
    public ParallelServerConfig(String name, String domain, Vector instances, Vector services, VIPAddress vip,
                                String[] env, String oracleHome, String spFile, String dbName, String role,
                                String startOpt, boolean enabled, String policy, String priorPolicy)
    {
        m_name = name;
        m_domain = domain;
        // The vectors are kept, not copied: setInstance changes the caller's vector, and the
        // caller's later changes show here.
        m_instances = instances;
        m_services = services;
        m_vip = vip;
        m_env = env;
        m_oracleHome = oracleHome;
        m_spFile = spFile;
        m_dbName = dbName;
        m_role = role;
        m_startOpt = startOpt;
        m_enabled = enabled;
        m_policy = policy;
        m_priorPolicy = priorPolicy;
    }

    public String getName()
    {
        return m_name;
    }

    public String getDomain()
    {
        return m_domain;
    }

    public Vector getInstances()
    {
        return m_instances;
    }

    public Vector getServices()
    {
        return m_services;
    }

    public VIPAddress getVIPAddress()
    {
        return m_vip;
    }

    public String[] getEnvironment()
    {
        return m_env;
    }

    public String getOracleHome()
    {
        return m_oracleHome;
    }

    public String getSPFile()
    {
        return m_spFile;
    }

    public String getDBName()
    {
        return m_dbName;
    }

    public String getRole()
    {
        return m_role;
    }

    public String getStartOpt()
    {
        return m_startOpt;
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    public String getManagementPolicy()
    {
        return m_policy;
    }

    public String getPriorManagementPolicy()
    {
        return m_priorPolicy;
    }

    /**
     * The position of the instance called name in getInstances(), or -1 when there is none.
     */
    public int getIndexOf(String name)
    {
        // Exact, case-sensitive match, unlike getNode(). If names repeat, the first match wins.
        for (int i = 0; i < m_instances.size(); i++)
        {
            if (((Instance) m_instances.elementAt(i)).getName().equals(name))
                return i;
        }
        return -1;
    }

    /**
     * The instance called name, or null when there is none.
     */
    public Instance getInstance(String name)
    {
        int i = getIndexOf(name);
        return i < 0 ? null : (Instance) m_instances.elementAt(i);
    }

    /**
     * Puts the instance in place of the one of the same name, or adds it when there is none.
     */
    public void setInstance(Instance inst)
    {
        // Matches the exact name, so an instance differing only in case is added as a second entry
        // rather than replacing the first.
        int i = getIndexOf(inst.getName());
        if (i < 0)
            m_instances.addElement(inst);
        else
            m_instances.setElementAt(inst, i);
    }

    public void setInstances(Vector instances)
    {
        // Replaces the vector by reference. getIndexOf, getInstance and the enumerations then read
        // the new one.
        m_instances = instances;
    }

    public void setEnvironment(String[] env)
    {
        m_env = env;
    }

    /**
     * The names of the instances, in order.
     */
    public String[] enumerateInstances()
    {
        // m_instances must hold only Instance objects, because every lookup here casts its
        // elements to Instance.
        String[] names = new String[m_instances.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((Instance) m_instances.elementAt(i)).getName();
        return names;
    }

    /**
     * The names of the services, in order.
     */
    public String[] enumerateServices()
    {
        // m_services must hold only ServiceComposite objects, because each element is cast to
        // ServiceComposite.
        String[] names = new String[m_services.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((ServiceComposite) m_services.elementAt(i)).getName();
        return names;
    }

    /**
     * The node of the named instance (the case of the name is not significant).
     */
    public String getNode(String instName) throws ConfigurationException
    {
        for (int i = 0; i < m_instances.size(); i++)
        {
            Instance inst = (Instance) m_instances.elementAt(i);
            // Case-insensitive, and the first match wins. With no match this throws, unlike
            // getInstance(), which returns null.
            if (inst.getName().equalsIgnoreCase(instName))
                return inst.getNode();
        }
        throw new ConfigurationException("instance " + instName + " does not exist in cluster database " + m_name);
    }

    public void setDomain(String domain)
    {
        m_domain = domain;
    }

    public void setOracleHome(String oracleHome)
    {
        m_oracleHome = oracleHome;
    }

    public void setSPFile(String spFile)
    {
        m_spFile = spFile;
    }

    public void setDBName(String dbName)
    {
        m_dbName = dbName;
    }

    public void setRole(String role)
    {
        m_role = role;
    }

    public void setStartOpt(String startOpt)
    {
        m_startOpt = startOpt;
    }

    public void setEnabled(boolean enabled)
    {
        m_enabled = enabled;
    }

    public void setManagementPolicy(String policy)
    {
        // The prior policy is not updated here; callers set it separately with
        // setPriorManagementPolicy.
        m_policy = policy;
    }

    public void setPriorManagementPolicy(String priorPolicy)
    {
        m_priorPolicy = priorPolicy;
    }
}
