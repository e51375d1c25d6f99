package oracle.ops.mgmt.database;

import java.io.Serializable;

/**
 * An instance of a cluster database as the registry holds it: its name, the node it runs on, its
 * environment (NAME=VALUE entries) and whether it is enabled.
 */
public class Instance implements Serializable
{
    private String m_name;
    private String m_node;
    private String[] m_env;
    private boolean m_enabled;

    /**
     * env is kept by reference, not copied, so later changes to the caller's array show here.
     */
    public Instance(String name, String node, String[] env, boolean enabled)
    {
        m_name = name;
        m_node = node;
        m_env = env;
        m_enabled = enabled;
    }

    /**
     * An enabled instance.
     */
    public Instance(String name, String node, String[] env)
    {
        this(name, node, env, true);
    }

    public String getName()
    {
        return m_name;
    }

    public String getNode()
    {
        return m_node;
    }

    public String[] getEnv()
    {
        // Returns the held array itself, so changing its entries changes this instance.
        return m_env;
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public void setNode(String node)
    {
        m_node = node;
    }

    public void setEnv(String[] env)
    {
        m_env = env;
    }
}
