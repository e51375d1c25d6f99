package oracle.ops.mgmt.viprange;

import java.util.Arrays;
import java.util.Vector;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class defines an IP address range
 */
public class VIPAddressRange
{
    /**
     * Holds a start and end address that share a netmask and network ID, with start no greater
     * than end.
     */
    private VIPAddress m_startIP;
    private VIPAddress m_endIP;
    private int m_count;

    private Binary m_startBinaryIP;
    private Binary m_endBinaryIP;
    private Binary m_netmaskBinaryIP;

    /**
     * Constructor, create a range of IPs
     */
    public VIPAddressRange(Binary startIP, Binary endIP, Binary netmask)
    throws VirtualIPException
    {

        m_startBinaryIP = startIP;
        m_endBinaryIP = endIP;
        m_netmaskBinaryIP = netmask;

        // string form of the netmask
        String netmaskStringIP = convertToDottedDecimalString(netmask);

        m_startIP = new VIPAddress(
                        convertToDottedDecimalString(startIP),
                        netmaskStringIP,
                        (String[]) null);

        m_endIP = new VIPAddress(
                        convertToDottedDecimalString(endIP),
                        netmaskStringIP,
                        (String[]) null);

        // this will verify the two addresses form a valid range
        checkRange();

        //get the number of VIPs in the range.
        m_count = getBinaryIPAddresses().length;
    }

    /**
     * Constructor
     */
    public VIPAddressRange(VIPAddress startIP, VIPAddress endIP)
        throws VirtualIPException
    {
        m_startIP = startIP;
        m_startBinaryIP = convertToBinary(startIP.getAddressAsString());
        m_endIP = endIP;
        m_endBinaryIP = convertToBinary(endIP.getAddressAsString());
        // The range takes its mask from the start address only; checkRange then requires the end
        // to match.
        m_netmaskBinaryIP = convertToBinary(startIP.getNetmask());

        checkRange();

        m_count = getBinaryIPAddresses().length;
    }

    public String getNetmask() {
        return m_startIP.getNetmask();
    }


    public Binary getBinaryNetmask(){
        return m_netmaskBinaryIP;
    }

    public VIPAddress getStartVIP(){
        return m_startIP;
    }

    public Binary getBinaryStartVIP(){
        return m_startBinaryIP;
    }

    public VIPAddress getEndVIP(){
        return m_endIP;
    }

    public Binary getBinaryEndVIP(){
        return m_endBinaryIP;
    }

    public int getAddressCount() {
        return m_count;
    }

    public String toString() {
        return getNetmask()+":"+
            getStartVIP().getIPAddress().getHostAddress()+":"+
            getEndVIP().getIPAddress().getHostAddress();
    }

    private Binary convertToBinary(String ip)
    {
        return new DottedDecimalBinaryConverter(ip).getBinary();
    }

    private String convertToDottedDecimalString(Binary ip)
    {
        return new DottedDecimalBinaryConverter(ip).getDottedDecimal();
    }

    private void checkRange() throws VirtualIPException
    {
        // Both ends must carry the same netmask string before their network bits are compared.
        if (!m_startIP.getNetmask().equals(m_endIP.getNetmask()))
        {
            throw new VirtualIPException(MessageBundle.getMessageBundle("Prka").getMessage("2005", true));
        }

        // Check the range: the high order bits of the IP must be the same
        // Find out length of the network id.
        int lengthNetworkID = m_netmaskBinaryIP.toString().lastIndexOf("1") + 1;

        // compare the network IDs defined in the start and end VIPs
        String binNetworkID1 = m_startBinaryIP.toString().substring(0, lengthNetworkID);
        String binNetworkID2 = m_endBinaryIP.toString().substring(0, lengthNetworkID);

        if (!binNetworkID1.equals(binNetworkID2))
        {
            throw new VirtualIPException(MessageBundle.getMessageBundle("Prka").getMessage("2006", true));
        }

        // Start address is greater than end address
        if(Binary.compare(m_startBinaryIP,m_endBinaryIP) > 0)
        {
          throw new VirtualIPException(MessageBundle.getMessageBundle("Prka").getMessage("2017", true));
        }

    }

    public Binary[] getBinaryIPAddresses()
    {

        int len=m_startBinaryIP.length();
        String startVip=m_startBinaryIP.toString();
        String endVip=m_endBinaryIP.toString();

        // start Address is greater than end Address
        if(Binary.compare(m_startBinaryIP,m_endBinaryIP)>0)
        {
            Trace.out("no ip in the range");
            // Callers must handle null here, unlike the one-element and full cases.
            return null;
        }

        // Start Address is equal to end Address
        if(Binary.compare(m_startBinaryIP,m_endBinaryIP)==0)
        {
            Trace.out("single ip in the range");
            Binary[] result = new Binary[1];
            result[0]=m_startBinaryIP;
            return result;
        }

        // Start Address is less than the end Address
        //count the number of ips;
        int count=0;
        // Inclusive count, e.g. .10 to .12 gives 3; a span above the int range overflows the cast.
        count=(int)(Binary.subtract(m_endBinaryIP, m_startBinaryIP)).intValue()+1;
        Trace.out("#vips = " + count);

        Binary[] result = new Binary[count];
        for(int i=0;i<count;i++)
        {
            // Each offset is built at the start's width so the sum keeps 32 bits.
            Binary increase = new Binary(i, len);
            result[i] = Binary.add(m_startBinaryIP,increase);
            Trace.out("result["+i+"] = " + result[i]);
        }
        return result;
    }

    // function to break up a single VIPAddressRange into multiple subranges
    public static VIPAddressRange[] createAddressRanges(Binary[] ips,
        Binary netMask) throws VirtualIPException
    {
      int startIP = 0, curIP = 0;

      // Sort the array
      Arrays.sort(ips);

      Vector rangeVector = new Vector();

      for(int i =0; i < ips.length; i++)
      {
        // The last element must both close any pending range and emit its own, since no later pass
        // will.
        if(i == ips.length -1)
        {
          // a gap before the last address closes the previous range first
          if( (ips[i].intValue() - ips[curIP].intValue()) > 1)
          {
            rangeVector.addElement(new VIPAddressRange(ips[startIP],
                ips[curIP], netMask));
            startIP = i;
          }

          // end of range
          rangeVector.addElement(new VIPAddressRange(ips[startIP],
                ips[i], netMask));
        }
        else
        {
          // check to see if it a continuous address space
          if( (ips[i].intValue() - ips[curIP].intValue()) > 1)
          {
            // it is not a continuous range of addresses so break them into 2
            // different entries
            rangeVector.addElement(new VIPAddressRange(ips[startIP],
                ips[curIP], netMask));

            // A gap starts a new run at i; duplicate values differ by 0 and stay in the same run.
            startIP = curIP = i;

          }
          else
          {
            curIP = i;
          }

        }
      }

      int size = rangeVector.size();
      VIPAddressRange[] rangeArray = new VIPAddressRange[size];

      for(int i =0; i < size; i++)
      {
        rangeArray[i] = (VIPAddressRange)rangeVector.elementAt(i);
      }

      return rangeArray;
    }


    public boolean equals(Object range)
    {
      Trace.out("Calling equals object");

      if(range == null)
        return false;
      if(range instanceof VIPAddressRange)
        return equals((VIPAddressRange) range);
      else
        return false;
    }

    public boolean equals(VIPAddressRange range)
    {
      if(range == null)
        return false;

      Trace.out("starts match?" +
          getStartVIP().getAddressAsString() + " == " +
          range.getStartVIP().getAddressAsString());
      Trace.out("ends match?" +
          getEndVIP().getAddressAsString() + " == " +
          range.getEndVIP().getAddressAsString());
      Trace.out("netmasks match?" +
          getNetmask() + " == " +
          range.getNetmask());

      // Address count and binary fields are not compared; equal VIPAddress ends and netmask
      // strings are enough.
      return (this.getStartVIP().equals(range.getStartVIP()) &&
          this.getEndVIP().equals(range.getEndVIP()) &&
          this.getNetmask().equals(range.getNetmask()));
    }
}
