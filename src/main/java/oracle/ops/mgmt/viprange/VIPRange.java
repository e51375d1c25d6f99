package oracle.ops.mgmt.viprange;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.LocalCommand;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.operation.AddVIPRangeConfigurationOperation;
import oracle.ops.mgmt.operation.GetVIPRangeConfigurationOperation;
import oracle.ops.mgmt.operation.GetVIPRangeConfigurationResult;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.operation.RemoveVIPRangeConfigurationOperation;
import oracle.ops.mgmt.trace.Trace;

/**
 * Reads and writes the VIP range configuration stored in Clusterware through local operations;
 * each change is a read, edit and full write back.
 */
class VIPRange implements Constants
{
    private static MessageBundle m_rawMesgBdle = MessageBundle.getMessageBundle("Prka");

    // Version of the client
    private Version m_version = null;

    /**
     * Not referenced by the shown code, so add, getVIP and removeVIP take no lock between get and
     * set.
     */
    private static final String LOCK_VIPRANGE = "srvm_lock_oracle.ops.mgmt.nodeapps.VIPRange";

    public VIPRange()
    {
        Trace.out("creating viprange");

        m_version = new Version();

    }

    /**
     * Add the specified IP address range into Clusterware as viprange, or
     * update the existing viprange configuration with the incoming IP
     * address range. Throws VirtualIPException if the incoming range holds
     * no IP address.
     * @param startAddr starting IP address in the range
     * @param endAddr   end IP address in the range
     */
    public void add(VIPAddress startAddr, VIPAddress endAddr)
        throws VirtualIPException
    {
        VIPAddressRange range = new VIPAddressRange(startAddr, endAddr);
        // Null here means start was above end; the constructor already rejects that, so this guard
        // covers a range that somehow yields no addresses.
        Binary[] ipAddrs = range.getBinaryIPAddresses();

        // this is an invalid range, no point in continuing this call
        if (ipAddrs == null || ipAddrs.length == 0)
        {
            Trace.out("nothing to add");
            VirtualIPException viex = new VirtualIPException(m_rawMesgBdle.getMessage("2007", true));
            throw viex;
        }

        // Get the current VIP ranges configuration
        VIPRangeConfiguration[] vrangeArray = get();

        // Subnets are keyed by netmask alone, so two networks with the same mask merge into one
        // entry.
        int vrArrayIndex = findVIPRange(range.getBinaryNetmask(), vrangeArray);

        if (vrArrayIndex == -1)
        {
            // Incoming IP subnet does not exist in the vip range,
            // simply add the whole incoming IP address object into
            // the current IP address ranges configuration.
            Trace.out("adding configurations");
            // get may return null when nothing is stored yet, so the array is created from
            // scratch.
            if (vrangeArray == null)
            {
                vrangeArray = new VIPRangeConfiguration[1];
                vrangeArray[0] = new VIPRangeConfiguration(range.getBinaryNetmask(), ipAddrs);

            }
            else
            {
                // Arrays are fixed size, so the list is copied into one slot longer.
                VIPRangeConfiguration[] newVRangeArray = new VIPRangeConfiguration[vrangeArray.length + 1];
                for (int i=0; i<vrangeArray.length; i++)
                {
                    newVRangeArray[i] = vrangeArray[i];
                }

                newVRangeArray[vrangeArray.length] = new VIPRangeConfiguration(range.getBinaryNetmask(), ipAddrs);
                vrangeArray = newVRangeArray;
            }
        }
        else
        {
            // Incoming IP subnet does exist in the vip range configuration,
            // simplely merge the whole incoming IP address object into
            // the current IP address ranges configuration object, by
            // add the incoming IP addresses into the specified IP subnet.
            Trace.out("merging configurations");
            for (int i=0; i<ipAddrs.length; i++)
            {
                // addVIP skips addresses already present, so re-adding an overlapping range does
                // not duplicate them.
                vrangeArray[vrArrayIndex].addVIP(ipAddrs[i]);
            }
        }

        // update the viprange configuration
        set(vrangeArray);
    }

    /**
     * Remove the entire VIP range configuration from the Clusterware profile.
     * Throws VirtualIPException if the VIP range configuration is not fully removed from
     * Clusterware.
     */
    public void remove() throws VirtualIPException
    {
        Trace.out("removing vip range config from OCR");

        RemoveVIPRangeConfigurationOperation removeVIPRangeConfigOp = new RemoveVIPRangeConfigurationOperation(m_version);
        LocalCommand lCommand = new LocalCommand(removeVIPRangeConfigOp);
        lCommand.execute();
        OperationResult result = lCommand.getOperationResult();
        // Any nonzero status counts as failure.
        if (result.getStatus() != 0)
        {
            Trace.out("remote operation failed");
            throw new VirtualIPException(m_rawMesgBdle.getMessage("2014", true));
        }

    }

    /**
     * Get the VIP range configuration (retrieved from Clusterware profile) for all netmasks
     * Throws VirtualIPException if the IP address can not be retrieved from Clusterware.
     */
    public VIPRangeConfiguration[] get() throws VirtualIPException
    {
        Trace.out("Getting vip range config for all netmasks from OCR");

        GetVIPRangeConfigurationOperation getVIPRangeConfigOp = new GetVIPRangeConfigurationOperation(m_version);
        LocalCommand lCommand = new LocalCommand(getVIPRangeConfigOp);
        lCommand.execute();
        // The cast assumes the get operation always yields this result type.
        GetVIPRangeConfigurationResult result = (GetVIPRangeConfigurationResult)lCommand.getOperationResult();
        if (result.getStatus() != 0)
        {
            Trace.out("remote operation failed");
            throw new VirtualIPException(m_rawMesgBdle.getMessage("2012", true));
        }

        // May be null when no configuration exists; callers check for that.
        return result.getResult();
    }

    /**
     * Update the VIP range configuration content in the Clusterware profile.
     * Throws VirtualIPException if the VIP range configuration is not completely
     * updated in Clusterware.
     * @param vrangeArray VIPRangeConfiguration array object to be updated into Clusterware.
     */
    public void set(VIPRangeConfiguration[] vrangeArray) throws VirtualIPException
    {
        // The whole array is sent, so the stored configuration becomes exactly vrangeArray.
        AddVIPRangeConfigurationOperation addVIPRangeConfigOp = new  AddVIPRangeConfigurationOperation(vrangeArray, m_version);
        LocalCommand lCommand = new LocalCommand(addVIPRangeConfigOp);
        lCommand.execute();
        OperationResult result = lCommand.getOperationResult();
        if (result.getStatus() != 0)
        {
            Trace.out("remote operation failed");
            throw new VirtualIPException(m_rawMesgBdle.getMessage("2013", true));
        }
    }

    /**
     * Retrieve one currently unused VIP from the list of VIP ranges in vip range configuration
     * (retrieved from Clusterware profile)
     * Throws VirtualIPException if no VIP exist in the vip range configuration.
     */
    public VIPAddress getVIP() throws VirtualIPException
    {
        // Built up front so every exit with no address throws the same message.
        VirtualIPException vexception = new VirtualIPException(m_rawMesgBdle.getMessage("2008", true));

        // get all netmasks --> all subnets and IPs
        VIPRangeConfiguration[] vrangeArray = get();

        // if none at all, time to quit with exception
        if (vrangeArray == null || vrangeArray.length == 0)
        {
            Trace.out("no viprange found in ocr");
            throw vexception;
        }

        for (int i=0; i<vrangeArray.length; i++)
        {
            // pop up the ipAddrs array and let it linger
            // until we call set(...) to update the ocr, once
            // this VIP has been used (removed).
            Binary[] ipAddrs = vrangeArray[i].getIPAddresses();

            // An exhausted subnet is skipped rather than ending the search.
            if (ipAddrs == null || ipAddrs.length <= 0)
                continue;

            // this is the binary format of the IP address
            Binary ipBinary = ipAddrs[0];

            // get dotted decimal string for the ip address
            String ip = new DottedDecimalBinaryConverter(ipBinary).getDottedDecimal();

            // binary format of the 32-bit netmask
            Binary netmaskBinary = vrangeArray[i].getNetmask();

            // get dotted decimal string for the netmask
            String netmask = new DottedDecimalBinaryConverter(netmaskBinary).getDottedDecimal();

            // look up the host name for the IP
            InetAddress addr;
            try
            {
                // A literal IP string does not trigger a name lookup, so this failing points to a
                // malformed address.
                addr = InetAddress.getByName(ip);
            }
            catch(UnknownHostException e)
            {
                Trace.out("this should not happen: " + e.getMessage());
                throw new VirtualIPException(e.getMessage());
            }


            // May do a reverse lookup; falls back to the address text if none resolves.
            String name = addr.getHostName();

            Trace.out("vipAddr name    =" + name);
            Trace.out("vipAddr ip      =" + ip);
            Trace.out("vipAddr netmask =" + netmask);

            VIPAddress result = new VIPAddress(name, ip, netmask, null);

            // prune the ip from this subnet
            vrangeArray[i].deleteVIP(ipBinary);

            // update the ocr
            set(vrangeArray);
            return result;
        }

        // no subnet had any VIP left
        Trace.out("no viprange found in ocr");
        throw vexception;
    }

  /**
   * Deletes a given VIP from the vip range configuration
   * @param vip
   * @throws VirtualIPException
   */
    public void removeVIP(VIPAddress vip) throws VirtualIPException
    {
        // Compared as a 32-bit string, so the stored entries must also be 32 bits wide to match.
        String inputVIPBinary = new DottedDecimalBinaryConverter(vip.getIPAddress().getHostAddress()).getBinary().toString();

        VirtualIPException vexception = new VirtualIPException(m_rawMesgBdle.getMessage("2008", true));

        // get all netmasks --> all subnets and IPs
        VIPRangeConfiguration[] vrangeArray = get();

        // if none at all, time to quit with exception
        if (vrangeArray == null || vrangeArray.length == 0)
            throw vexception;

        String vipNetmask = vip.getNetmask();
        // Without a netmask the subnet cannot be found, so this is reported as not found.
        if (vipNetmask == null)
            throw vexception;

        DottedDecimalBinaryConverter netmaskConverter =
            new DottedDecimalBinaryConverter(vipNetmask);

        Binary binNetmask = netmaskConverter.getBinary();

        // We first need to find the VIP list for this netmask
        int index = findVIPRange(binNetmask, vrangeArray);

        if (index >= 0)
        {
            Binary[] ipAddrs = vrangeArray[index].getIPAddresses();

            if (ipAddrs != null && ipAddrs.length > 0)
            {
                // We found the specific IPs and now we need find the
                // a match with this IP we have...
                for (int j=0; j<ipAddrs.length; j++)
                {
                    if(inputVIPBinary.equals(ipAddrs[j].toString()))
                    {
                        // Removed the input IP from the list of ips
                        vrangeArray[index].deleteVIP(ipAddrs[j]);

                        // Set the viprange (without this one IP) back into the OCR
                        set(vrangeArray);
                        // Only the first match is removed; the list holds no duplicates when
                        // filled through addVIP.
                        return;
                    }
                }
            }
        }

        // if we are here, we did not find the IP
        throw vexception;
    }

    /**
     * Find the VIP range for the specified netmask.
     * @param netmask - 32-bit binary format netmask
     * @param vrangeArray - VIP range configuration array
     * Returns index of the array if netmask is found in the VIP range array, return -1 otherwise.
     */
    private int findVIPRange(Binary netmask, VIPRangeConfiguration[] vrangeArray)
    {
        if (vrangeArray == null)
            return -1;

        for (int i=0; i<vrangeArray.length; i++)
        {
            // Null entries are skipped; netmask comparison is by numeric value.
            if (vrangeArray[i] != null && netmask.equals(vrangeArray[i].getNetmask()))
            {
                return i;
            }
        }

        return -1;
    }
}
