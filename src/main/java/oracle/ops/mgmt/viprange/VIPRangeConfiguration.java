package oracle.ops.mgmt.viprange;

import java.io.Serializable;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.trace.Trace;

/**
  * Holds a range of IPs together with the netmask of their common subnet.
  */
public class VIPRangeConfiguration implements Constants, Serializable
{
    private Binary m_netmask;
    private Vector m_IPAddresses;

    private static final MessageBundle s_cluMsgBundle = MessageBundle.getMessageBundle("Prkc");

    /**
     * Constructor to host a range of IPs that belongs to
     * a common subnet.
     * @param netmask - 32-bit netmask
     * @param ipAddrs - array of IP addrs for the same subnet
     */
    public VIPRangeConfiguration(Binary netmask, Binary[] ipAddrs) throws VirtualIPException
    {
        // Needs a 32-bit netmask; a shorter one throws while splitting into octets.
        DottedDecimalBinaryConverter converter = new DottedDecimalBinaryConverter(netmask);

        // Only the mask is validated; the addresses are stored as given, unchecked against it.
        if (!converter.isValidNetmask())
        {
            String[] args = { netmask.toString() };

            throw new VirtualIPException(s_cluMsgBundle.getMessage("1024", true, args));
        }

        Trace.out("netmask is " + netmask.toString());
        this.m_netmask = netmask;

        m_IPAddresses = new Vector();

        // Duplicates in ipAddrs are kept here, unlike addVIP.
        for (int i=0; i<ipAddrs.length; i++)
        {
            Trace.out("ip element " + ipAddrs[i].toString());
            m_IPAddresses.addElement(ipAddrs[i]);
        }
    }

    /**
     * Add this IP address to the IP address array, which defined in this
     * VIPRangeConfiguration instance.
     * @param ip - 32-bit IP address to be added into the array.
     */
    public void addVIP(Binary ip)
    {
        // contains uses Binary.equals, so duplicates are judged by value.
        if (!m_IPAddresses.contains(ip))
            m_IPAddresses.addElement(ip);
    }

    /**
     * Delete this IP address from the IP address array for this VIP range
     * @param ip - 32-bit IP address
     */
    public void deleteVIP(Binary ip)
    {
        // Removes only the first equal element; absent values are ignored.
        m_IPAddresses.removeElement(ip);
    }

    /**
     * Get 32-bit netmask for VIP range configuration.
     * Returns netmask in 32-bit format.
     */
    public Binary getNetmask()
    {
        return m_netmask;
    }

    /**
     * Get all IP addresses defined in this VIP range configuration as
     * 32-bit IP address array.
     */
    public Binary[] getIPAddresses()
    {
        Binary[] ipAddrArray = new Binary[m_IPAddresses.size()];

        // Returns a fresh array, so callers can reorder it without touching the stored list,
        // though the Binary objects are shared.
        m_IPAddresses.copyInto(ipAddrArray);

        return ipAddrArray;
    }

}
