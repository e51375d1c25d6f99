package oracle.ops.mgmt.database;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Vector;

import oracle.ops.mgmt.database.config.ServiceInstance;

/**
 * A service of a cluster database with its instances, TAF policy, environment and enabled flag.
 */
public class ServiceComposite implements Serializable
{
    private String m_name;
    private Vector m_instances;
    private String m_tafPolicy;
    private String[] m_env;
    private boolean m_enabled;

    /**
     * @param dbName the name of the service's database, as given when it was configured
     */
    public ServiceComposite(String name, ServiceInstance[] instances, String tafPolicy, String[] env,
                            boolean enabled, String dbName)
    {
        m_name = name;
        m_instances = new Vector(Arrays.asList(instances));
        m_tafPolicy = tafPolicy;
        m_env = env;
        m_enabled = enabled;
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
        return m_name.replace('.', '*');
    }

    /**
     * The ServiceInstance objects of the service.
     */
    public Vector getServiceInstances()
    {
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
}
