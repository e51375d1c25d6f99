package oracle.ops.mgmt.database.config;

import java.io.Serializable;

/**
 * An instance of a database service: the service, the database instance that offers it, its
 * type (preferred or available) and whether it is enabled.
 */
public class ServiceInstance implements Serializable
{
    private String m_service;
    private String m_instance;
    private String m_type;
    private boolean m_enabled;

    public ServiceInstance(String service, String instance, String type, boolean enabled)
    {
        m_service = service;
        m_instance = instance;
        m_type = type;
        m_enabled = enabled;
    }

    public String getInstanceName()
    {
        return m_instance;
    }

    /**
     * ServiceComposite compares this with PREFERRED and AVAILABLE ignoring case; any other value
     * counts as neither.
     */
    public String getType()
    {
        return m_type;
    }

    public boolean getEnabled()
    {
        return m_enabled;
    }
}
