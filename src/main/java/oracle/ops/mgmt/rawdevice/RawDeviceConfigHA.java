package oracle.ops.mgmt.rawdevice;

import java.util.Arrays;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.database.ServiceComposite;
import oracle.ops.mgmt.database.config.ServiceInstance;
import oracle.ops.mgmt.nodeapps.config.NodeConfiguration;
import oracle.ops.mgmt.viprange.VIPRangeConfiguration;

/**
 * The configuration API of the current release: RawDeviceConfig over the registry tree of
 * release 10 (OCRTreeHA), which also keeps VIP ranges, node configurations and the environment
 * of services and node applications. RawDeviceConfig.init gives it for the current version.
 */
public class RawDeviceConfigHA extends RawDeviceConfig
{
  /**
   * For the current version.
   */
  public RawDeviceConfigHA() throws RawDeviceException
  {
    // s_version is the current version, which gives the release 10 tree.
    this(s_version);
  }

  public RawDeviceConfigHA(Version v) throws RawDeviceException
  {
    super(v);
  }

  private OCRTreeHA tree()
  {
    // Holds only when m_ocrtree is an OCRTreeHA, which OCRTree.init gives from release 10.
    return (OCRTreeHA)m_ocrtree;
  }

  public synchronized void setVIPRangeConfiguration(VIPRangeConfiguration vrConfig)
    throws RawDeviceException
  {
    try
    {
      tree().setVIPRangeConfiguration(vrConfig);
    }
    catch (OCRException e)
    {
      // Only the message is kept. The OCRException's error code is lost here, as in the other
      // wrappers below.
      throw new RawDeviceException(e.getMessage());
    }
  }

  public synchronized VIPRangeConfiguration[] getVIPRangeConfigurations()
    throws RawDeviceException
  {
    try
    {
      return tree().getVIPRangeConfigurations();
    }
    catch (OCRException e)
    {
      throw new RawDeviceException(e.getMessage());
    }
  }

  /**
   * The configuration of a node, or null when it has none.
   */
  public synchronized NodeConfiguration getNodeConfiguration(String nodeName)
    throws RawDeviceException
  {
    try
    {
      return tree().getNodeConfiguration(nodeName);
    }
    catch (OCRException e)
    {
      throw new RawDeviceException(e.getMessage());
    }
  }

  public synchronized void setNodeConfiguration(NodeConfiguration nodeConfig)
    throws RawDeviceException
  {
    try
    {
      tree().setNodeConfiguration(nodeConfig);
    }
    catch (OCRException e)
    {
      throw new RawDeviceException(e.getMessage());
    }
  }

  /**
   * Sets environment variables of a service of a database, as setEnv does for the database.
   */
  public void setServEnv(String opsName, String servName, String[] envName, String[] envValue)
    throws RawDeviceException
  {
    ParallelServerConfig opsConfig = getExistingConfiguration(opsName);
    ServiceComposite sc = getService(opsConfig, servName);
    // The service is written again from the one read, with only the environment changed.
    setService(opsConfig, sc, setVars(sc.getEnv(), envName, envValue));
  }

  /**
   * Removes environment variables of a service; message 1057 when none of them is set.
   */
  public void unsetServEnv(String opsName, String servName, String[] envName)
    throws RawDeviceException
  {
    ParallelServerConfig opsConfig = getExistingConfiguration(opsName);
    ServiceComposite sc = getService(opsConfig, servName);
    setService(opsConfig, sc, unsetVars(sc.getEnv(), envName));
  }

  /**
   * The values of the named environment variables of a service, in the order of name.
   */
  public String[] getServEnv(String opsName, String servName, String[] name)
    throws RawDeviceException
  {
    return getVars(getServEnv(opsName, servName), name);
  }

  /**
   * The environment of a service as NAME=VALUE entries (null when it has none).
   */
  public String[] getServEnv(String opsName, String servName)
    throws RawDeviceException
  {
    return getService(getExistingConfiguration(opsName), servName).getEnv();
  }

  /**
   * Sets environment variables of the node applications of a node.
   */
  public void setNodeAppsEnv(String nodeName, String[] envName, String[] envValue)
    throws RawDeviceException
  {
    NodeConfiguration nc = getExistingNode(nodeName);
    // Rebuilt with the node's name, home and VIP address as they are, with only the environment
    // changed.
    setNodeConfiguration(new NodeConfiguration(nc.getName(), nc.getOracleHome(), nc.getVIPAddress(),
                                               setVars(nc.getEnv(), envName, envValue)));
  }

  /**
   * Removes environment variables of the node applications of a node; message 1057 when none
   * of them is set.
   */
  public void unsetNodeAppsEnv(String nodeName, String[] envName)
    throws RawDeviceException
  {
    NodeConfiguration nc = getExistingNode(nodeName);
    setNodeConfiguration(new NodeConfiguration(nc.getName(), nc.getOracleHome(), nc.getVIPAddress(),
                                               unsetVars(nc.getEnv(), envName)));
  }

  public String[] getNodeAppsEnv(String nodeName, String[] name)
    throws RawDeviceException
  {
    return getVars(getNodeAppsEnv(nodeName), name);
  }

  /**
   * The environment of the node applications of a node as NAME=VALUE entries (null when it has
   * none).
   */
  public String[] getNodeAppsEnv(String nodeName)
    throws RawDeviceException
  {
    return getExistingNode(nodeName).getEnv();
  }

  /**
   * The configuration of a database; message 1001 when it does not exist.
   */
  private ParallelServerConfig getExistingConfiguration(String opsName)
    throws RawDeviceException
  {
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig == null)
    {
      Object[] args = {opsName};
      throw new RawDeviceException(s_rawMsgBundle.getMessage("1001", true, args));
    }
    return opsConfig;
  }

  /**
   * The service called servName of a database; message 1058 when it has none.
   */
  private static ServiceComposite getService(ParallelServerConfig opsConfig, String servName)
    throws RawDeviceException
  {
    Vector services = opsConfig.getServices();
    for (int i = 0; i < services.size(); i++)
    {
      ServiceComposite sc = (ServiceComposite)services.elementAt(i);
      // Service names match case-sensitively, unlike database names.
      if (sc.getName().equals(servName))
        return sc;
    }
    Object[] args = {servName, opsConfig.getName()};
    throw new RawDeviceException(s_rawMsgBundle.getMessage("1058", true, args));
  }

  /**
   * Writes a service again with a new environment.
   */
  private void setService(ParallelServerConfig opsConfig, ServiceComposite sc, String[] env)
    throws RawDeviceException
  {
    Vector sis = sc.getServiceInstances();
    // The instances go in as an array because the ServiceComposite constructor takes one.
    ServiceInstance[] instances = (ServiceInstance[])sis.toArray(new ServiceInstance[sis.size()]);
    try
    {
      tree().setDatabaseService(opsConfig, new ServiceComposite(sc.getName(), instances, sc.getTAFPolicy(), env,
                                                                sc.isEnabled(), opsConfig.getName()), true);
    }
    catch (OCRException e)
    {
      throw new RawDeviceException(e.getMessage());
    }
  }

  /**
   * The configuration of a node; message 1059 when it has none.
   */
  private NodeConfiguration getExistingNode(String nodeName)
    throws RawDeviceException
  {
    NodeConfiguration nc = getNodeConfiguration(nodeName);
    if (nc == null)
    {
      Object[] args = {nodeName};
      throw new RawDeviceException(s_rawMsgBundle.getMessage("1059", true, args));
    }
    return nc;
  }

  /**
   * env with each name set to its value: an entry of the name is replaced in place, a name not
   * there is appended.
   */
  private static String[] setVars(String[] env, String[] envName, String[] envValue)
  {
    Vector vars = vars(env);
    for (int j = 0; j < envName.length; j++)
    {
      // Looked up in vars as already updated, so a name given twice in envName ends up with its
      // last value.
      int i = indexOf(vars, envName[j]);
      // envValue must be at least as long as envName. Example: env {"A=1"}, names {"A","B"},
      // values {"2","3"} gives {"A=2","B=3"}.
      String var = envName[j] + "=" + envValue[j];
      if (i < 0)
        vars.addElement(var);
      else
        vars.setElementAt(var, i);
    }
    return (String[])vars.toArray(new String[vars.size()]);
  }

  /**
   * env without the entries of the names; message 1057 when none of them is there.
   */
  private static String[] unsetVars(String[] env, String[] envName)
    throws RawDeviceException
  {
    Vector vars = vars(env);
    boolean changed = false;
    for (int j = 0; j < envName.length; j++)
    {
      // Only the first entry of a name is removed. If env holds a name twice, one entry stays.
      int i = indexOf(vars, envName[j]);
      if (i >= 0)
      {
        vars.removeElementAt(i);
        changed = true;
      }
    }
    // Fails only when no name matched. When some names are missing but others were removed, the
    // call succeeds.
    if (!changed)
      throw new RawDeviceException(s_rawMsgBundle.getMessage("1057", true));
    return (String[])vars.toArray(new String[vars.size()]);
  }

  /**
   * The values of the names in env (all null: the whole env); Prkp message 1015 for the first
   * name that is not set.
   */
  private static String[] getVars(String[] env, String[] name)
    throws RawDeviceException
  {
    // With no names asked for, env is returned as it is, possibly null.
    if (name == null)
      return env;
    Vector vars = vars(env);
    String[] values = new String[name.length];
    for (int j = 0; j < name.length; j++)
    {
      int i = indexOf(vars, name[j]);
      if (i < 0)
      {
        Object[] args = {name[j]};
        // This message comes from s_opsMsgBundle, not from the raw bundle used elsewhere here.
        throw new RawDeviceException(s_opsMsgBundle.getMessage("1015", true, args));
      }
      String var = (String)vars.elementAt(i);
      // Cut at the first '=', so a value may itself hold '='. Example: "OPTS=a=b" gives "a=b".
      values[j] = var.substring(var.indexOf('=') + 1);
    }
    return values;
  }

  private static Vector vars(String[] env)
  {
    // Copies, so edits to the list never reach the caller's array.
    return env == null ? new Vector() : new Vector(Arrays.asList(env));
  }

  /**
   * The position of the NAME=VALUE entry of name in vars, or -1.
   */
  private static int indexOf(Vector vars, String name)
  {
    for (int i = 0; i < vars.size(); i++)
    {
      // Matching on the name with '=' appended keeps "PATH" from matching "PATHEXT=x". The match
      // is case-sensitive.
      if (((String)vars.elementAt(i)).startsWith(name + "="))
        return i;
    }
    return -1;
  }
}
