package oracle.ops.mgmt.database;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ops.mgmt.database.config.ServiceInstance;

/**
 * A service of a cluster database with its instances, TAF policy, environment and enabled flag.
 */
public class ServiceComposite implements Serializable
{
    /** The types of a service's instances. */
    public static final String PREFERRED = "PREFERRED", AVAILABLE = "AVAILABLE";

    private String m_name;
    private Vector m_instances;
    private String m_tafPolicy;
    private String[] m_env;
    private boolean m_enabled;
    private String m_dbName;

    /**
     * @param dbName the name of the service's database, as given when it was configured
     */
    public ServiceComposite(String name, ServiceInstance[] instances, String tafPolicy, String[] env,
                            boolean enabled, String dbName)
    {
        m_name = name;
        // instances must not be null; its elements go into a new Vector.
        m_instances = new Vector(Arrays.asList(instances));
        m_tafPolicy = tafPolicy;
        m_env = env;
        m_enabled = enabled;
        m_dbName = dbName;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * The name as a registry key part: registry key names cannot hold '.', so each becomes '*'.
     */
    public String getModifiedName()
    {
        // Example: "a.b" gives "a*b".
        return m_name.replace('.', '*');
    }

    /**
     * The ServiceInstance objects of the service.
     */
    public Vector getServiceInstances()
    {
        // This is the Vector itself, not a copy, so changes made through it change this composite.
        return m_instances;
    }

    public String getTAFPolicy()
    {
        return m_tafPolicy;
    }

    public String[] getEnv()
    {
        return m_env;
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    /**
     * The instances that offer the service (type PREFERRED).
     */
    public String[] getPreferredInstances() throws ServiceException
    {
        return getInstances(PREFERRED);
    }

    /**
     * The instances the service may move to (type AVAILABLE), or null when there are none.
     */
    public String[] getAvailableInstances()
    {
        String[] insts = getInstances(AVAILABLE);
        // Null, not an empty array, when there are none, unlike getPreferredInstances.
        return insts.length > 0 ? insts : null;
    }

    public boolean isPreferred(String instName) throws ServiceException
    {
        return indexOf(getPreferredInstances(), instName) >= 0;
    }

    public boolean isAvailable(String instName) throws ServiceException
    {
        // Reads the list directly, because getAvailableInstances gives null when it is empty.
        return indexOf(getInstances(AVAILABLE), instName) >= 0;
    }

    /**
     * The HA resource of the service: ora.<db>.<service>.cs.
     */
    public String getSCResourceName()
    {
        // Example: database db, service hr gives ora.db.hr.cs.
        return "ora." + m_dbName + "." + m_name + ".cs";
    }

    /**
     * The HA resources of the service's members, by instance: ora.<db>.<service>.<instance>.srv
     * for each preferred instance.
     */
    public Hashtable getSMResourceNames()
    {
        // Example: database db, service hr, instance db1 gives ora.db.hr.db1.srv.
        return getResourceNames(PREFERRED, ".srv");
    }

    /**
     * The service attractor resources, by instance: ora.<db>.<service>.<instance>.sa for each
     * available instance.
     */
    public Hashtable getSAResourceNames()
    {
        return getResourceNames(AVAILABLE, ".sa");
    }

    private Hashtable getResourceNames(String type, String suffix)
    {
        // Keys keep the stored case of the instance names, so lookups must match it, while the
        // other name comparisons here ignore case.
        Hashtable names = new Hashtable();
        String[] insts = getInstances(type);
        for (int i = 0; i < insts.length; i++)
            names.put(insts[i], "ora." + m_dbName + "." + m_name + "." + insts[i] + suffix);
        return names;
    }

    private String[] getInstances(String type)
    {
        Vector names = new Vector();
        for (int i = 0; i < m_instances.size(); i++)
        {
            ServiceInstance si = (ServiceInstance) m_instances.elementAt(i);
            // The type is compared ignoring case; an instance of any other type is in neither
            // list.
            if (type.equalsIgnoreCase(si.getType()))
                names.addElement(si.getInstanceName());
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    private static int indexOf(String[] names, String name)
    {
        for (int i = 0; i < names.length; i++)
            if (names[i].equalsIgnoreCase(name))
                return i;
        return -1;
    }
}
