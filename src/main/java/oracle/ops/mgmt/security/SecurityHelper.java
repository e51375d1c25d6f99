package oracle.ops.mgmt.security;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.VIP;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.trace.Trace;

/**
 * The <code>SecurityHelper</code> is used to provide information to the
 * <code>DaemonSecurityManager</code> to check the various permissions made to the VM.
 * 
 * This class provides a centeralized place to validate the VM access
 * request from the client(s). This class can be extended to do sophisticated
 * validations.
 */

public class SecurityHelper
{
  private String m_myHostName = null;
  private String m_myHostAddress = null;
  private Vector m_myKnownHosts = null;
  private String[] m_oracleHomes = null;
  private String[] m_javaHomes = null;
  private String m_gsdOracleHome = null;
  private boolean m_bEnabledSecurityAccess = false;  // It has been added to prevent client from installing security mgr
  private Thread m_updatingThread = null;  // the thread fetching cluster details, whose own checks pass
  
 /**
  * Creates a <code>SecurityHelper</code> with out any cluster information
  * 
  * @param  oracleHome ORACLE_HOME directory of the Daemon
  * <p>
  * Information such as other nodes in the cluster and other ORACLE_HOMEs are fetched dynamically
  */
  public SecurityHelper(String oracleHome)
  {
    m_gsdOracleHome = oracleHome;
    
    // Update information
    updateOracleHomes();
    // This method will be called by the DaemonSecurityManager when needed
    updateHostDetails();
  }
  
  /**
   * Checks if the specified file is valid to access
   * 
   * @param  file name of the file to check
   * @return is a valid file
   */
  public boolean isValidFile(String file)
  {
    if (isUpdatingThread()) return true;
    boolean bValid = false;
    Trace.out("Validating file:" + file);
    
    String fileSep = System.getProperty("file.separator");
    int slashIndex = file.lastIndexOf(fileSep); 
    String name = file.substring(slashIndex + 1);
    Trace.out("name = " + name);
    
    if (isValidPath(file)) 
    {
      bValid = true;
    }
    else
    {
      // osdbagrp is special case
      if (name.equalsIgnoreCase("osdbagrp"))
      {
        bValid = true; 
      }
      else
      {
        updateOracleHomes();
        bValid = isValidPath(file);
      }    
    }
    return bValid;
  }
  
  /**
   * Validates path
   * 
   * @param  file path
   * @return is a valid file path
   */
  private boolean isValidPath(String file)
  {
    boolean bValid = false;    
    
    if (m_oracleHomes == null && m_javaHomes == null)
    {
      return false;
    }    
    
    // First check with oracle homes
    for (int i = 0; i < m_oracleHomes.length; i++)
    {
      if (isUnderDirectory(file, m_oracleHomes[i]))
      {
        Trace.out(file + " validated with " + m_oracleHomes[i]);
        bValid = true;
        break;
      }
    }
    
    if (bValid) return true;
    
    for (int i = 0; i < m_javaHomes.length; i++)
    {
      if (isUnderDirectory(file, m_javaHomes[i]))
      {
        Trace.out(file + " validated with " + m_javaHomes[i]);
        bValid = true;
        break;
      }
    }    
    return bValid;
  }
  
  /**
   * Checks whether the canonical form of the file lies within the directory
   * 
   * @param  file path
   * @param  dir directory path
   * @return is the file inside the directory
   */
  private static boolean isUnderDirectory(String file, String dir)
  {
    try
    {
      String base = new File(dir).getCanonicalPath();
      String path = new File(file).getCanonicalPath();
      if (path.equals(base)) return true;
      if (!base.endsWith(File.separator)) base = base + File.separator;
      return path.startsWith(base);
    }
    catch (IOException e)
    {
      Trace.out(e.getMessage());
      return false;
    }
  }
  
  /**
   * Updates oracle homes
   */
  private synchronized void updateOracleHomes()
  {
    String[] oracleHomes = null;
    
    Trace.out("Updating security helper with list of OHs from OCR");
    
    try
    {
      // Let this thread alone proceed unchecked
      m_updatingThread = Thread.currentThread();
      
      // Fetch homes from OCR      
      oracleHomes = Cluster.listOracleHomes(Version.get92Version());
    }
    catch(OCRException e)
    {
      Trace.out(e.getMessage());
    }
    finally
    {
      m_updatingThread = null;
    }
    Vector ohs = null;
    Vector jhs = null;
    String jrePath = null;

    if (oracleHomes != null)
    {
      ohs = new Vector(oracleHomes.length + 1);
      jhs = new Vector(oracleHomes.length + 1);
    }
    else
    {
      ohs = new Vector(1);
      jhs = new Vector(1);
    }
    
    if (m_gsdOracleHome != null) 
    {
      ohs.addElement(m_gsdOracleHome);
      
      jrePath = getCanonicalJREPath(m_gsdOracleHome);
      if (jrePath != null) jhs.addElement(jrePath);
    } 

    if (oracleHomes != null)
    {
      Trace.out("oracleHomes from OCR = " + oracleHomes.length);
      // Merge ohs          
      for (int i = 0; i < oracleHomes.length; i++)
      {
        if (ohs.contains(oracleHomes[i])) continue;
        Trace.out("Adding oracleHomes[" + i + "] = " + oracleHomes[i]);
        ohs.addElement(oracleHomes[i]);
        
        jrePath = getCanonicalJREPath(oracleHomes[i]);
        if (jrePath != null && !jhs.contains(jrePath)) 
        {
          Trace.out("Adding JREPath = " + jrePath);
          jhs.addElement(jrePath);
        }
      }
    }
    
    Trace.out("Oracle homes vector size = " + ohs.size());
    m_oracleHomes = new String[ohs.size()];
    ohs.copyInto(m_oracleHomes);
    Trace.out("m_oracleHomes.length = " + m_oracleHomes.length);    
 
    Trace.out("Java homes vector size = " + jhs.size());
    m_javaHomes = new String[jhs.size()];
    jhs.copyInto(m_javaHomes);
    Trace.out("m_javaHomes.length = " + m_javaHomes.length); 
  }
  
  /**
   * Gets canonical JRE path
   */
  private String getCanonicalJREPath(String oh)
  {
    String jrePath = null;
    
    String fileSep = System.getProperty("file.separator");
    String javaHome = System.getProperty("java.home");    
    String jreHome = oh + fileSep + "JRE";
       
    try
    {
      File jreFile = new File(jreHome);
      if (jreFile.exists())
      {
        jrePath = jreFile.getCanonicalFile().getAbsolutePath();
      }
      else
      {
        jrePath = javaHome;
      }
    }
    catch(IOException e)
    {     
     jrePath = javaHome;
    }
    
    return jrePath;    
  }
  
  /**
   * Updates host details
   */
  private synchronized void updateHostDetails()
  {
    InetAddress localINet = null;
    
    // For localhost, local hostname and its address
    try
    {
      localINet = InetAddress.getLocalHost();
      if (localINet != null)
      {
        m_myHostName = localINet.getHostName();
        m_myHostAddress = localINet.getHostAddress();
      }
    }
    catch(UnknownHostException e)
    {
      Trace.out(e.getMessage());
    }
    
    String[] nodeNames = null;
    
    Trace.out("Retrieving the list of cluster node/host names");
    
    try
    {
      // Let this thread alone proceed unchecked
      m_updatingThread = Thread.currentThread();
      
      // Fetch cluster details
      Util hasUtl = null;
      
      String oraCRSHome = null;
      try
      {
        hasUtl = new Util();
        oraCRSHome = hasUtl.getCRSHome();
      }
      catch (UtilException ue)
      {
        Trace.out(ue.getMessage());
      }
      Trace.out("Oracle CRS home = " + oraCRSHome);
    
      // Fetch nodenames from the cluster      
      nodeNames = Cluster.getNodes();
      
      if (nodeNames != null)
      {
        // Add node names and build host details
        if (m_myKnownHosts == null) 
        {
          // 5 entries for each node i.e NodeName, HostName, HostAddress, VIPName, VIPAddress
          m_myKnownHosts = new Vector(5 * nodeNames.length);
        }
        
        VIP nodeVIP;
        String myHostName;
        String myHostAddress;
        
        for (int i = 0; i < nodeNames.length; i++)
        {          
          // Add this node name
          if (!m_myKnownHosts.contains(nodeNames[i])) m_myKnownHosts.addElement(nodeNames[i]);
          
          // Get the host name for the node and add it
          myHostName = Cluster.getHostName(nodeNames[i]);
          
          if (myHostName != null && !m_myKnownHosts.contains(myHostName)) 
            m_myKnownHosts.addElement(myHostName);
         
          if (myHostName != null)
          {
            // Get the address of the host and add it        
            try
            {
              myHostAddress = InetAddress.getByName(myHostName).getHostAddress();
              if (myHostAddress != null && !m_myKnownHosts.contains(myHostAddress)) 
                m_myKnownHosts.addElement(myHostAddress);            
            }
            catch (UnknownHostException e)
            {
              Trace.out(e.getMessage());
            }
          }
          
          if (oraCRSHome != null)
          {
            try
            {          
              nodeVIP = new VIP(nodeNames[i], oraCRSHome);
              VIPAddress vipAddr = nodeVIP.getVIPAddress();
              String vipName = null;
              String vipAddress = null;
              
              if (vipAddr != null)
              {
                vipName = vipAddr.getVIPName();
                vipAddress = vipAddr.getAddressAsString();
                Trace.out("VIP name = " + vipName);
                Trace.out("VIP Address = " + vipAddress);
              }
            
              if (vipName != null) m_myKnownHosts.addElement(vipName);
              if (vipAddress != null) m_myKnownHosts.addElement(vipAddress);
            }
            catch(VirtualIPException vipe)
            {
              Trace.out(vipe.getMessage());
            }
          }
        }
      }
    }
    catch(ClusterException e)
    {
      Trace.out(e.getMessage());
    }
    finally
    {
      m_updatingThread = null;
    }
  }
 
  /**
   * Checks if the connect to the specified host is valid
   * 
   * @param host host name/address
   * @param bRefresh whether to refresh host details before check
   * @return is a valid host
   */
  public boolean isValidHost(String host, boolean bRefresh)
  {
    if (!isValidHost(host))
    {
      updateHostDetails();
      return isValidHost(host);
    }
    
    return true;
  }
  
  /**
   * Checks if the connect to the specified host is valid
   * 
   * @param host host name/address
   * @return is a valid host
   */
  public boolean isValidHost(String host)
  {
    boolean bValid = false;
    int colonIndex;
    String hostName = host;
    
    colonIndex = host.lastIndexOf(":");
    if (colonIndex != -1)
    {
      hostName = host.substring(0, colonIndex);
    }
    
    Trace.out("hostName = " + hostName);
 
    if (hostName.indexOf("localhost") != -1) 
    {
      // Allow to connect to localhost
      Trace.out("Validated with localhost");
      bValid = true;
    }
    else if (m_myHostName != null && m_myHostName.equalsIgnoreCase(hostName))
    {
      // allow to connect to my hostname
      Trace.out("Validated with my host name");
      bValid = true;
    }
    else if (m_myHostAddress != null && m_myHostAddress.equals(hostName)) 
    {
      // allow to connect to my hostaddress
      Trace.out("Validated with my host address");
      bValid = true;
    }
    else if (m_myKnownHosts != null && m_myKnownHosts.contains(hostName)) 
    {
      // allow to connect to the host if it is during my lifetime
      Trace.out("Validated with my known hosts");
      bValid = true;
    }
    else if (m_myKnownHosts != null)
    {
      String knownHost; 
      for (int i = 0; i < m_myKnownHosts.size(); i++)
      {
        knownHost = (String) m_myKnownHosts.elementAt(i);
        Trace.out("knownHost(" + i + ")= " + knownHost);
        if (knownHost.equalsIgnoreCase(hostName)) 
        {
          Trace.out("Validated with host = " + knownHost);
          bValid = true;
          break;
        }
      }
    }    
    Trace.out("Validated = " + bValid);
    return bValid;
  }
  
  /**
   * Checks if the key property is valid to access
   * 
   * @param key property name
   * @return is a valid key
   */
  public boolean isValidKey(String key)
  {
    if (key.equals("srvm.cluster") || key.equals("srvm.daemon.groupname"))
    {
      return true;
    }
    return false;
  }
  
  /**
   * Sets the flag to indicate whether this class  can access Security Manager
   * 
   * @param bEnable cab access security manager
   */  
  public void setEnabledSecurityAccess(boolean bEnable)
  {
    m_bEnabledSecurityAccess = bEnable;
  }
  
  /**
   * @return returns whether this class  can access Security Manager
   */  
  public boolean isEnabledSecurityAccess()
  {
    return m_bEnabledSecurityAccess;
  }

  /**
   * @return whether the calling thread is the one fetching cluster details
   */
  public boolean isUpdatingThread()
  {
    return Thread.currentThread() == m_updatingThread;
  }
}
