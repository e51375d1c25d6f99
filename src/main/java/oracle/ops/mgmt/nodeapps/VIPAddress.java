package oracle.ops.mgmt.nodeapps;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A virtual IP address: its name, its address, the netmask of its subnet and the network
 * interfaces it may run on.
 */
public class VIPAddress implements Serializable
{
    private String m_name;
    private InetAddress m_address;
    private String m_netmask;
    private String[] m_interfaces;

    /**
     * @param name    the name of the address (may be null: the name the address resolves to)
     * @param address a host name or a dotted address
     * @throws VirtualIPException if the address does not resolve
     */
    public VIPAddress(String name, String address, String netmask, String[] interfaces)
        throws VirtualIPException
    {
        try
        {
            // Resolves at construction, so an unknown host name fails here rather than on later
            // use.
            m_address = InetAddress.getByName(address);
        }
        catch (UnknownHostException e)
        {
            throw new VirtualIPException(e.getMessage());
        }
        m_name = name;
        m_netmask = netmask;
        // The interfaces array is kept as passed, not copied.
        m_interfaces = interfaces;
    }

    public VIPAddress(String address, String netmask, String[] interfaces) throws VirtualIPException
    {
        this(null, address, netmask, interfaces);
    }

    public String getVIPName()
    {
        // Without a name, getHostName may do a reverse lookup and gives the dotted address when
        // that fails.
        return m_name != null ? m_name : m_address.getHostName();
    }

    public InetAddress getIPAddress()
    {
        return m_address;
    }

    /**
     * The dotted address.
     */
    public String getAddressAsString()
    {
        return m_address.getHostAddress();
    }

    public String getNetmask()
    {
        return m_netmask;
    }

    public String[] getInterfaces()
    {
        return m_interfaces;
    }
}
