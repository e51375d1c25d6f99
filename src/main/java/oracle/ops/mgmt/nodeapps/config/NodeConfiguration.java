package oracle.ops.mgmt.nodeapps.config;

import java.io.Serializable;

import oracle.ops.mgmt.nodeapps.VIPAddress;

/**
 * The node applications' configuration of a node: its Oracle home, its virtual IP address and
 * its environment (NAME=VALUE entries).
 */
public class NodeConfiguration implements Serializable
{
    private String m_name;
    private String m_oracleHome;
    private VIPAddress m_vip;
    private String[] m_env;

    /**
     * Nothing is checked; vip and env may be null, and VIP.getVIPAddress treats a null vip as no
     * VIP configured.
     */
    public NodeConfiguration(String name, String oracleHome, VIPAddress vip, String[] env)
    {
        m_name = name;
        m_oracleHome = oracleHome;
        m_vip = vip;
        m_env = env;
    }

    public String getName()
    {
        return m_name;
    }

    public String getOracleHome()
    {
        return m_oracleHome;
    }

    public VIPAddress getVIPAddress()
    {
        return m_vip;
    }

    public String[] getEnv()
    {
        // The array is returned as held, so a caller's changes show in this configuration.
        return m_env;
    }
}
