/*
 * Manages a cluster database and its instances through high-availability resources with names such
 * as ora.<db>.db and ora.<db>.<inst>.inst. Each action is an HA operation wrapped in a
 * LocalCommand, which is either executed in this process or submitted in batches through
 * ClusterCmd. Names, home directory and policy are read from the inherited registry tree
 * m_ocrTree, and the superclass stores or drops the configuration around the resource work. Status
 * output is parsed into HAResourceStatus objects, and an unknown state is raised as
 * HAResourceStateUnknownException so that each caller decides how to go on.
 */
package oracle.ops.mgmt.database;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.GetActiveNodes;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.LocalCommand;
import oracle.ops.mgmt.has.AlreadyExistsException;
import oracle.ops.mgmt.has.ClusterAlias;
import oracle.ops.mgmt.has.ClusterAliasException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.nodeapps.config.NodeApps;
import oracle.ops.mgmt.operation.CreateOracleServiceOperation;
import oracle.ops.mgmt.operation.DeleteOracleServiceOperation;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.operation.ha.HALiterals;
import oracle.ops.mgmt.operation.ha.HAOperation;
import oracle.ops.mgmt.operation.ha.HAOperationException;
import oracle.ops.mgmt.operation.ha.HAOperationResult;
import oracle.ops.mgmt.operation.ha.HAPolicyOperation;
import oracle.ops.mgmt.operation.ha.HAProfileOperation;
import oracle.ops.mgmt.operation.ha.HARegisterOperation;
import oracle.ops.mgmt.operation.ha.HAStartOperation;
import oracle.ops.mgmt.operation.ha.HAStatusOperation;
import oracle.ops.mgmt.operation.ha.HAStopOperation;
import oracle.ops.mgmt.operation.ha.HAUnregisterOperation;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Adds resource handling on top of ParallelServer and reuses the inherited name m_spName, registry
 * tree, version, credentials and message bundles. The superclass create, createInstance and remove
 * calls store or drop the plain configuration once the resource steps here have run.
 */
public class ParallelServerHA
   extends ParallelServer implements Constants, HALiterals
{

  /**
   * System property read through Integer.getInteger in startInstance. It gives the number of
   * seconds to sleep between status polls of an instance that is still stopping.
   */
  private static final String INSTANCE_CHECK_INTERVAL = "INSTANCE_CHECK_INTERVAL";
  /**
   * Poll interval in seconds, used when the INSTANCE_CHECK_INTERVAL property is absent or does not
   * parse as an integer.
   */
  private final static int DEFAULT_INSTANCE_CHECK_INTERVAL = 30;
  /**
   * Fallback total wait, in seconds, used when no stopping instance reported a stop timeout.
   * startInstance multiplies it by 1000, which gives 600000 ms.
   */
  private final static int MAX_INSTANCE_CHECK_INTERVAL = 600;


  /**
   *  Constructs a {@link ParallelServerHA} object to manage
   *  the parallel database server called
   *  <code>name</code>.
   *
   * @param name The name of the parallel database server.
   * @throws ConfigurationException - If any of the methods for configuration throw
   */
  protected ParallelServerHA(String name, Version v) throws ConfigurationException
  {
    // Passes a null domain, so objects built through this constructor carry no domain until one is
    // set.
    super(name, null, v);
  }

  protected ParallelServerHA(String name, String domain, Version v) throws ConfigurationException
  {
    super(name, domain,v);
  }

  /**
   *  Determines if the cluster database is running on any instance and any node in the cluster.
   *
   * @return Returns <code>true</code> if the cluster
   * database is running on any instance and any node in the cluster.
   * <code>false</code> otherwise.
   * @throws DatabaseException - If any of the methods for database throw.
   */
  public boolean isRunning() throws DatabaseException
  {
    boolean retval;
    try
    {
      // An unknown resource state is reported as not running rather than as an error. Other status
      // failures still propagate as DatabaseException.
      retval = isRunningInternal(false);
    }
      catch(HAResourceStateUnknownException hre) {
           retval = false;
       }
    return retval;
  }

  /**
   * Queries the database resource. The database name stored in the registry is preferred over
   * m_spName, so a resource registered under that stored name is found. With checkTarget false
   * only the current online state counts. With true, a resource whose target state is online also
   * counts even if it is not yet online; remove() relies on this.
   */
  private boolean isRunningInternal(boolean checkTarget)
     throws DatabaseException, HAResourceStateUnknownException
  {
    String dbName;

    try
    {
      // The registry returns null when no value is stored, and that case is replaced by m_spName
      // just below.
      dbName = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
                                            .getDBKey(m_spName));
    }
      catch (OCRException e)
      {
        throw new DatabaseException(e.getMessage(), e);
      }
    if (dbName == null)
    {
      dbName = m_spName;
    }

    // Example: a stored name sales gives the resource name ora.sales.db.
    String resourceName = new StringBuffer().append("ora.").append(dbName).append(".db").toString();
    // construct a suitable operation object
    HAStatusOperation statOp;
    try
     {
       statOp = new HAStatusOperation(resourceName, m_version);
    }
      catch (HAOperationException haoe) {
        throw new DatabaseException(haoe.getMessage(),
                                    haoe);
      }
    // get an operation runner, the runner will
    // actually execute the operation above for
    // the desired resource name
    LocalCommand lCommand = new LocalCommand( statOp );
    // Runs the status query synchronously in this process, so the result can be read on the next
    // line.
    lCommand.execute();

    HAOperationResult result = (HAOperationResult)lCommand.getOperationResult();
    // A nonzero status means the query itself failed, which is different from the database being
    // down.
    if( result.getStatus() != 0 )
    {
      Trace.out("stat command failed");
      throw new DatabaseException(result.getError());
    }
    String[] statOutput = result.getOutput();
    Vector stats = HAResourceStatus.parseHAStatusOutput( statOutput );
    // The query names exactly one resource, so any other number of parsed entries, including zero,
    // is reported as an error with message 1001.
    if( stats.size() != 1 ) {
      Object args[] = {m_spName};
      throw new DatabaseException(s_rawMsgBundle.getMessage("1001", true,  args));
    }
    else
    {
      HAResourceStatus stat = (HAResourceStatus) stats.elementAt( 0 );
      // Unknown is tested before online so that callers can tell a query that could not be
      // answered apart from a stopped resource.
      if(stat.isUnknown()) {
        Trace.out("resource state unknown");
        throw new HAResourceStateUnknownException();
      }
      if(checkTarget)
        return ((stat.isOnline()) || (stat.isTargetOnline()));
      else
        return( stat.isOnline() );
    }
  }


  /**
   *  Determines if an instance of the cluster database is running on the node belonging
   *  to the specified instance.
   *
   * @param inst The instance of the cluster database in the cluster.
   * @return Returns <code>true</code> if an instance of the cluster
   * database is running on the node belonging
   * to the specified instance. <code>false</code> otherwise.
   * @throws DatabaseException -If any of the command for database throw
   * an exception.
   */
  public boolean isRunning( String inst ) throws DatabaseException
  {
    boolean retval;
    try
    {
      // Uses the same policy as isRunning(): an unknown instance state yields false instead of an
      // exception.
      retval = isRunningInternal(inst, false);
    }
      catch (HAResourceStateUnknownException hre) {
       retval = false;
       }
    return retval;
  }

  /**
   * Fetches the single status entry for one instance resource. With pFlag false the plain output
   * is parsed and exactly one entry is required. With pFlag true the operation is built with the
   * extra flag and parsed by parseHAStatusWithPFlagOutput; startInstance reads the stop timeout
   * from that form. Unlike isRunningInternal it does not test for the unknown state, because
   * callers inspect the returned object themselves.
   */
  private HAResourceStatus getInstanceStatus(String inst,
                                          boolean pFlag)
      throws DatabaseException
    {
      {
        String dbName;
        String instanceName;


        try
        {
          // Rejects a malformed instance name before any registry lookup. The
          // ConfigurationException is rethrown as DatabaseException.
          validateName(inst, true);

          dbName = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
                                         .getDBKey(m_spName));
          // The registry may store a different actual instance name under this instance key. When
          // it does, that stored name goes into the resource name.
          instanceName = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
                                               .getDBInstanceNameKey(m_spName,
              inst));
        }
          catch (ConfigurationException e)
          {
            throw new DatabaseException(e.getMessage(), e);
          }
          catch (OCRException e)
          {
            throw new DatabaseException(e.getMessage(), e);
          }

        if (dbName == null)
        {
          dbName = m_spName;
        }
        if (instanceName == null)
        {
          instanceName = inst;
        }

        // A null config builds ora.<dbName>.<instanceName>.inst directly, without matching the
        // spelling against a configuration.
        String resourceName = getInstResourceName(dbName, instanceName, null);
        HAStatusOperation statOp;
        try
        {
          statOp = new HAStatusOperation(resourceName, m_version, pFlag);
        }
          catch (HAOperationException haoe) {
            throw new DatabaseException(haoe.getMessage(),
                                        haoe);
          }
        LocalCommand lCommand = new LocalCommand( statOp );
        lCommand.execute();

        HAOperationResult result = (HAOperationResult) lCommand.
            getOperationResult();
        if (result.getStatus() != 0) {
          Trace.out("Stat operation failed");
          // Joins the single-line output and the error text, so the caller sees both what the
          // status tool printed and its error.
          String msg = new StringBuffer().append(result.getOutputSingle()).append(
              s_newline)
              .append(result.getError()).toString();
          throw new DatabaseException(msg);
        }
        String[] statOutput = result.getOutput();

        HAResourceStatus stat=null;
        // The pFlag parser returns one status or null. A null falls through to the 1003 error
        // below.
        if (pFlag) {
          stat = HAResourceStatus.parseHAStatusWithPFlagOutput(
              statOutput);
        }
        else {
          Vector stats = HAResourceStatus.parseHAStatusOutput(
              statOutput);
          if (stats.size() != 1) {
            Trace.out("HAResourceStatus vector size = " +
                      stats.size());
            Object args[] = {
                inst};
            throw new DatabaseException(s_rawMsgBundle.getMessage(
                "1003", true, args));
          }
          else {
            stat = (HAResourceStatus) stats.elementAt(0);
          }
        }
        if( stat == null) {
          Object args[] = {inst};
          throw new DatabaseException( s_rawMsgBundle.getMessage("1003",
              true, args) );
        }
        else
          return(stat);

      }
    }

  /**
   * True when the resource is online now but its target is offline. startInstance waits for such
   * instances to finish before starting them again.
   */
  private boolean isStopping( HAResourceStatus stat) {
    return(stat.isOnline() && !stat.isTargetOnline());
  }

  /**
   * Only the current state is consulted here; the target state is ignored.
   */
  private boolean isRunning( HAResourceStatus stat) {
    return(stat.isOnline());
  }

  /**
   * Per-instance counterpart of isRunningInternal(boolean). It resolves the database and instance
   * names from the registry, falling back to m_spName and inst, then queries the single
   * ora.<db>.<inst>.inst resource. An unknown state throws HAResourceStateUnknownException;
   * otherwise it returns online, or online-or-target-online when checkTarget is true. stopInstance
   * and removeInstance call it directly so they can react to the unknown case.
   */
  private boolean isRunningInternal(String inst, boolean checkTarget)
     throws DatabaseException, HAResourceStateUnknownException
  {
    String dbName;
    String instanceName;

    try
    {
      validateName(inst, true);
      dbName = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
                                     .getDBKey(m_spName));
      instanceName = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
                                           .getDBInstanceNameKey(m_spName,
          inst));
    }
      catch (ConfigurationException e)
      {
        throw new DatabaseException(e.getMessage(), e);
      }
      catch (OCRException e)
      {
        throw new DatabaseException(e.getMessage(), e);
      }

    if (dbName == null)
    {
      dbName = m_spName;
    }
    if(instanceName == null)
    {
      instanceName = inst;
    }

    String resourceName = getInstResourceName(dbName,instanceName,null);
    HAStatusOperation statOp;
    try
    {
      statOp = new HAStatusOperation(resourceName, m_version);

     }
      catch (HAOperationException haoe) {
        throw new DatabaseException(haoe.getMessage(),
                                    haoe);
      }
    LocalCommand lCommand = new LocalCommand( statOp );
    lCommand.execute();

    HAOperationResult result = (HAOperationResult)lCommand.getOperationResult();
    if( result.getStatus() != 0 )
    {
      Trace.out("Stat operation failed");
      String msg = new StringBuffer().append(result.getOutputSingle()).append(s_newline)
                         .append(result.getError()).toString();
      throw new DatabaseException(msg);
    }
    String[] statOutput = result.getOutput();
    Vector stats = HAResourceStatus.parseHAStatusOutput( statOutput );
    // Zero entries and several entries for one named resource both raise message 1003 with the
    // instance name.
    if( stats.size() != 1 ) {
      Trace.out("HAResourceStatus vector size = " + stats.size());
      Object args[] = {inst};
      throw new DatabaseException( s_rawMsgBundle.getMessage("1003", true, args) );
    }
    else
    {
      HAResourceStatus stat = (HAResourceStatus) stats.elementAt( 0 );
      if(stat.isUnknown()) {
          Trace.out("resource state unknown");
          throw new HAResourceStateUnknownException();
         }
      Trace.out("isRunning(inst) returning with " + stat.isOnline());

      if(checkTarget)
        return ((stat.isOnline()) || (stat.isTargetOnline()));
      else
        return( stat.isOnline() );
    }
  }

  /**
   * Returns one status string per entry of insts, in the same order: UP, DOWN, UNKNOWN or
   * DISABLED. Every instance resource is queried with a single status operation, and a partial
   * failure of that query is tolerated so that the statuses which did come back are still used.
   * With displayDisabled false, a disabled instance shows DISABLED whatever its resource reports.
   * With true, its real state is shown.
   */
  public String[] isRunningInstances( String[] insts, boolean displayDisabled )
      throws DatabaseException
  {
    // Four arrays indexed like insts: the reported status, the resolved instance name, the enabled
    // flag and the resource name.
    String[] runningStatus = new String[insts.length];
    String[] instanceNames = new String[insts.length];
    boolean[]  instsEnabled = new boolean[insts.length];
    String[] resourceNames = new String[insts.length];

    try
    {
       String dbName = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
          .getDBKey(m_spName));

       if (dbName == null)
         dbName = m_spName;

       for(int i=0; i < insts.length; i++)
       {
        instanceNames[i] = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
        .getDBInstanceNameKey(m_spName, insts[i]));

        // When the registry has no stored value, the instance name is the same as the key name.
        if(instanceNames[i] == null)
           instanceNames[i] = insts[i];

          // isEnabled throws InstanceException for an instance the registry does not know, and
          // that aborts the whole call.
          instsEnabled[i]  = isEnabled(insts[i]);

           resourceNames[i] = new StringBuffer().append("ora.").append(dbName).append(".")
                    .append(instanceNames[i]).append(".inst").toString();

           // This initial value stands if the status output has no entry for this resource.
           // Example: with displayDisabled false and the instance disabled it is DISABLED;
           // otherwise it is UNKNOWN until a status entry replaces it.
           if((!displayDisabled) && (instsEnabled[i] == false)) 
              runningStatus[i] = "DISABLED";
           else
              runningStatus[i] = "UNKNOWN";
       }
    }
    catch (OCRException e)
    {
      throw new DatabaseException(e.getMessage(), e);
    }
    catch (InstanceException ie)
    {
      throw new DatabaseException(ie.getMessage(), ie);
    }
    HAStatusOperation statOp;
    try
     {
       // Builds one operation that covers every resource name. The null second argument is passed
       // through to HAStatusOperation as given.
       statOp = new HAStatusOperation(resourceNames,null, m_version);
    }
      catch (HAOperationException haoe) {
        throw new DatabaseException(haoe.getMessage(),
                                    haoe);
      }
    // get an operation runner, the runner will
    // actually execute the operation above for
    // the desired resource name
    LocalCommand lCommand = new LocalCommand( statOp );
    lCommand.execute();

    HAOperationResult result = (HAOperationResult)lCommand.getOperationResult();
    // Not fatal: some resources may still have been reported even if others failed, so the output
    // is parsed anyway.
    if( result.getStatus() != 0 )
    {
      Trace.out("Stat operation failed. it could be a partial failure. no exception thrown.");
    }


    String[] statOutput = result.getOutput();
    Vector stats = HAResourceStatus.parseHAStatusOutput( statOutput );
    int j = 0;
    for(int i=0; i < stats.size(); i++)
    {
        HAResourceStatus stat = (HAResourceStatus) stats.elementAt( i );
        // Linear search, ignoring case, for the requested resource that matches this status entry.
        // On a match, j holds that index.
        for(j=0;j < insts.length; j++)
        {
          if(stat.getResourceName().equalsIgnoreCase(resourceNames[j]) ) 
             break;
           Trace.out("running status j=" + (j) +" is " + runningStatus[(j)] );
        }

        if(j == insts.length)
          break;
        // Precedence follows the order of the assignments. UP or DOWN is set first, UNKNOWN then
        // overrides it, and DISABLED overrides both when displayDisabled is false. Example: an
        // unknown, disabled instance with displayDisabled true ends as UNKNOWN.
        if(stat.isOnline()) 
            runningStatus[(j)] ="UP"; 
        else 
            runningStatus[(j)]="DOWN";
            if(stat.isUnknown()) 
               runningStatus[(j)]="UNKNOWN";
            if( (!displayDisabled && (!instsEnabled[j]))) 
              runningStatus[j]="DISABLED";

         Trace.out("running status j=" + (j) + " inst=" +  resourceNames[j] + " is " + runningStatus[(j)] );
         j++;
    }
    return(runningStatus);
  }


  /**
   *  Creates required Oracle Cluster Registry (OCR) entries for the
   *  parallel database carrying the name of this server so that it
   *  can be managed by other methods of this object.
   *
   *  @param oracleHome the Oracle Home directory of the parallel database server.
   *  @throws ConfigurationException -If any of the methods for configuration throw
   *  an exception.
   *  @throws DatabaseException -If any of the methods for database  throw
   *  an exception.
   **/
  public void create( String oracleHome )
      throws ConfigurationException, DatabaseException
  {

      // Delegates with no spfile, address, database name, role or start options. The chain of
      // overloads supplies AUTOMATIC as the policy.
      create(oracleHome, null, null, null, null, null);
  }


  /**
   *  Creates required Oracle Cluster Registry (OCR) entries for the
   *  parallel database carrying the name of this server so that it
   *  can be managed by other methods of this object.
   *
   *  @param oracleHome the Oracle Home directory of the parallel database server.
   *  @param spfileName name of the spfile. 
   *  @throws ConfigurationException -- If any of the methods for configuration throw
   *  an exception.
   *  @throws DatabaseException -- If any of the methods for database  throw
   *  an exception.
   *
   **/
  public void create( String oracleHome, String spfileName )
              throws DatabaseException, ConfigurationException
  {

      create(oracleHome,spfileName,null, null, null, null);
  }


  /**
   *  Creates required Oracle Cluster Registry (OCR) entries for the
   *  parallel database carrying the name of this server so that it
   *  can be managed by other methods of this object.
   *
   *  @param oracleHome the Oracle Home directory of the parallel database server.
   *  @param addr VIPAddress of the cluster database.
   *  @throws DatabaseException -- If any of the methods for database  throw
   *  an exception.
   *
   **/
  public void create( String oracleHome, VIPAddress addr )
   throws DatabaseException
  {
    create( oracleHome, null, addr, null, null, null );
  }



  /**
   *  Creates required Oracle Cluster Registry (OCR) entries for the
   *  parallel database carrying the name of this server
   *  so that it can
   *  be managed by other methods of this object.
   *
   *  @param oracleHome the Oracle Home directory of the parallel
   *  database server.
   *  @param spfileName name of the spfile.
   *  @param addr VIPAddress of the cluster database.
   *  @param dbName name of the cluster database.
   *  @param role name of the cluster database role.
   *  @param startOpt start options of the cluster database.
   *  @throws DatabaseException -- If any of the methods for database  throw
   *  an exception.
   *
   **/
  public void create( String oracleHome, String spfileName, VIPAddress addr,
                      String dbName, String role, String startOpt )
      throws DatabaseException
  {
    // AUTOMATIC is the management policy for every create overload that does not take one, since
    // all of them end up in the overload below.
    create(oracleHome, spfileName, addr, dbName, role, startOpt, "AUTOMATIC");
  }


  /**
   *  Creates required Oracle Cluster Registry (OCR) entries for the
   *  parallel database carrying the name of this server
   *  so that it can
   *  be managed by other methods of this object.
   *
   *  @param oracleHome the Oracle Home directory of the parallel
   *  database server.
   *  @param spfileName name of the spfile.
   *  @param addr VIPAddress of the cluster database.
   *  @param dbName name of the cluster database.
   *  @param role name of the cluster database role.
   *  @param startOpt start options of the cluster database.
   *  @param policy management policy of the cluster database.
   *  @throws DatabaseException -- If any of the methods for database  throw
   *  an exception.
   *
   **/
 public void create( String oracleHome, String spfileName, VIPAddress addr,
                      String dbName, String role, String startOpt, String policy)
      throws DatabaseException
  {
     // If a database exists with this name, throw an exception
     checkExistsAll();

      // The policy is checked only after the name-collision check, so a duplicate name is reported
      // first. An invalid policy fails with message 1077 before any resource is touched.
      if(!validatePolicy(policy)) {
                Object args[] = {policy, "create"};
       throw new DatabaseException(s_rawMsgBundle.getMessage("1077",true, args));
                    }

    // construct resource name
    String resourceName = getDBResourceName(m_spName, null);

    // construct a suitable operation object
    HAProfileOperation profileOp;

    try
    {
      // Builds the db-type profile with the home directory and the chosen policy. The profile step
      // and the register step run in this order, and a failure in either ends the method with
      // message 1037.
      profileOp = new HAProfileOperation(resourceName, oracleHome, "db", m_version);
      profileOp.setManagementPolicy(policy);
    }
      catch (HAOperationException haoe) {
        throw new DatabaseException(haoe.getMessage(),
                                    haoe);
      }

    // get an operation runner, the runner will
    // actually execute the operation above for
    // the desired resource name
    LocalCommand localCommand = new LocalCommand( profileOp );
    localCommand.execute();

    HAOperationResult result = (HAOperationResult)localCommand.getOperationResult();

    // Nothing has been registered yet at this point, so the failure is thrown without any cleanup.
    if( result.getStatus() != 0 )
    {
      Trace.out("ps.create(): profile operation failed");
      Object args[] = {m_spName};
      String msg = s_opsMsgBundle.getMessage("1037", true, args);
      throw new DatabaseException( msg );
    }

    HARegisterOperation regOp;

    try
    {
      regOp = new HARegisterOperation( resourceName, m_version );
    }
      catch (HAOperationException haoe) {
        throw new DatabaseException(haoe.getMessage(),
                                    haoe);
      }
    localCommand = new LocalCommand(regOp);
    localCommand.execute();

    result = (HAOperationResult)localCommand.getOperationResult();
    if( result.getStatus() != 0 )
    {
      Trace.out("ps.create(): register operation failed");
      Object args[] = {m_spName};
      String msg = s_opsMsgBundle.getMessage("1037", true, args);
      throw new DatabaseException( msg );
    }

    // Holds the first failure that occurs after registration. When it is set, the database
    // resource is unregistered before the exception is rethrown.
    DatabaseException dException = null;

    // Create a cluster alias if the address is specified
    if ( addr != null )
     {


        // The cluster alias is only created when the platform reports support. Otherwise the
        // address is just traced and creation continues.
        ClusterAlias clua = null;

        try
        {
          clua = new ClusterAlias();
          if(clua.isSupported()) {
            Trace.out("creating clua");

            // The alias takes the VIP name when the address has one, and the database name
            // otherwise.
            String cluaName = m_spName;
            if(addr.getVIPName() != null)
             cluaName = addr.getVIPName();

            clua.create(cluaName,
                        addr.getIPAddress().getHostAddress(),
                        addr.getNetmask());
            }
          else {
            Trace.out("clua is not supported");
            }
         }
        catch ( ClusterAliasException e) {
          // Alias failures do not abort at once. They skip the configuration write and lead to the
          // unregister rollback below.
          dException = new DatabaseException(e.getMessage(), e);
         }
       catch (AlreadyExistsException e) {
           dException = new DatabaseException(e.getMessage(), e);

          }
         finally {
            // The alias object is released in every case, and errors raised while releasing it are
            // ignored.
            try {
                 if(clua != null)
                   clua.destroy();
                 }
            catch (ClusterAliasException e) {
                 }
        }
    }

    if (dException == null)
    {
      try
      {
        Trace.out("updating ocr with policy information");
       // The configuration, including the policy, is stored through the superclass only after the
       // resource and alias are in place. A failure here also triggers the rollback.
       super.create(oracleHome, spfileName,addr, dbName,
                    role, startOpt, policy);
      }
        catch(DatabaseException e) {
           dException = e;
        }
    }
    // Rollback unregisters the database resource. If the unregister operation cannot even be
    // built, the original error is thrown; an unregister that runs and fails is only traced.
    if( dException != null) {
      HAUnregisterOperation unregOp;
      try {
            unregOp = new HAUnregisterOperation(resourceName, m_version);
          }
          catch (HAOperationException haoe) {
            throw dException;
          }
      localCommand = new LocalCommand( unregOp );
      localCommand.execute();
      result = (HAOperationResult)localCommand.getOperationResult();
      if( result.getStatus() != 0 )
       {
         Trace.out("ps.create(): rollback unregister operation failed, but that's ok");
      }
      throw dException;
    }

  }


  /**
   * Throws message 1073 when any registered database name equals m_spName ignoring case, so Sales
   * and sales collide. A null list from the registry counts as no databases.
   */
  private void checkExistsAll() throws DatabaseException
     {
      String[] dbNameArray;

     try {
      dbNameArray = m_ocrTree.listDatabases();
       }
     catch (OCRException e) {
            throw new DatabaseException(e.getMessage(), e);
           } 

     if(dbNameArray != null) {
         for(int i=0;i < dbNameArray.length; i++) {
             if(m_spName.equalsIgnoreCase(dbNameArray[i])) {
                 Object args[] = {m_spName, dbNameArray[i]};
                 throw new DatabaseException(s_opsMsgBundle.getMessage("1073", true, args));
                }
             }
        }
       
    }


  /**
   *  Starts this parallel database.
   *
   * @param startupOptions The different values for <code>startupOptions</code>
   * are "nomount", "mount <exclusive|dbName|parallel>", "force <exclusive|dbName|parallel>".
   * @throws DatabaseException -- If any of the methods for database  throw
   * an exception.
   */
  public void start( String startupOptions )
       throws DatabaseException
   {
    // Starts every configured instance with the given options after checking that the database is
    // enabled. Per-instance failures arrive as one InstanceException, which is wrapped in a
    // DatabaseException.
    ParallelServerConfig config;

    try
    {
      Trace.out("getting configuration for the db");
      config = getConfiguration();
    }
      catch (ConfigurationException e)
      {
        throw new DatabaseException(e.getMessage(), e);
      }

    // A disabled database refuses to start with message 1019 before any instance is considered.
    if (!config.isEnabled())
    {
      Object args[] = {m_spName};
      throw new DatabaseException(s_opsMsgBundle.getMessage("1019", true, args));
    }
    String[] instanceNames = config.enumerateInstances();
    try
    {
      startInstance(instanceNames, startupOptions, config);
    }
      catch (InstanceException ie)
      {
        throw new DatabaseException(ie.getMessage(), ie);
      }
  }

  /**
   *  Stops this parallel database
   *
   * @param mode The following are the different values for <code>mode</code>:
   * <ul>
   * <li> normal
   * <li> transactional
   * <li> immediate
   * <li> abort
   * </ul>
   * @returns Returns true if stops successfully
   */
  public boolean stop( String mode )
          throws DatabaseException
   {
    // Stops every instance listed in the configuration. The method returns true whenever it does
    // not throw.
    ParallelServerConfig config;
    try
    {
      config = getConfiguration();
    }
      catch (ConfigurationException e)
      {
        throw new DatabaseException(e.getMessage(), e);
      }

    String[] instanceNames = config.enumerateInstances();

    try
    {
      stopInstance(instanceNames, mode, config);
    }
      catch (InstanceException ie)
      {
        throw new DatabaseException(ie.getMessage(), ie);
      }
    return true;
  }

  /**
   *  Starts a list of instances contained in the database.
   *
   *  @param instances array of instances to be started.
   *
   *  @param startupOptions startup options for the instances.
   *
   * @throws InstanceException exception if one occurs.
   *
   **/
  public void startInstance(String[] instances, String startupOptions)
    throws InstanceException
  {
    // Loads the configuration once and passes it to the three-argument overload, so every
    // per-instance node lookup uses the same configuration.
    ParallelServerConfig config;
    try
    {
      Trace.out("getting configuration for the db");
      config = getConfiguration();
    }
      catch (ConfigurationException e)
      {
        throw new InstanceException(e.getMessage(), e);
      }
    Trace.out("got configuration");
    startInstance(instances, startupOptions, config);
  }


/**
   *  Starts a list of instances contained in the database.
   *
   *  @param instances array of instances to be started.
   *
   *  @param startupOptions options to start the instances.
   *
   * @throws InstanceException exception if one occurs.
   *
   **/
  public void startInstance(String[] instances, String startupOptions,
                            ParallelServerConfig config)
    throws InstanceException
  {
    // Starts instances in phases. Each instance is checked: disabled or already running ones are
    // skipped, the rest get an HAStartOperation bound to their node. Instances on distinct nodes
    // are submitted together, extra instances on an already used node run one at a time
    // afterwards, and instances that were still stopping are polled until the stop completes or
    // the wait budget runs out. All results then become events and one combined exception.
    Vector instOperationToStart = new Vector( instances.length );
    Vector nodeNames = new Vector( instances.length );
    HAStartOperation startOp = null;
    String node = null;
    Vector transitionalInstances = new Vector(instances.length);
    Vector transitionalInstancesOperation = new Vector(instances.length);
    // Largest stop timeout, in milliseconds, seen among the stopping instances. It becomes the
    // single wait budget shared by all of them.
    int transitionTimeOut = 0;
    // Seconds between polls. Example: with the property unset this is 30, so a 120 second stop
    // timeout allows four polls.
    int sleepTime = Integer.getInteger(INSTANCE_CHECK_INTERVAL, DEFAULT_INSTANCE_CHECK_INTERVAL).intValue();
    // Nodes that received a start event but no completion event yet. On an early failure,
    // notifyEventAll sends each of them code 2007 with 4.
    Vector toNotify = new Vector( instances.length );
    String openMode = null;
    String pFileName = null;

    // Splits the options on whitespace. A token starting with PFILE= in any case supplies the
    // parameter file, and every other token is rejoined into the open mode. Example: mount
    // pfile=/tmp/a.ora gives openMode mount and pFileName /tmp/a.ora, and the file part keeps its
    // original case. With null options, or only a PFILE token, openMode stays null.
    if (startupOptions != null)
      {
        StringTokenizer tokens = new StringTokenizer(startupOptions);
        StringBuffer buffer = new StringBuffer();
        while (tokens.hasMoreTokens())
        {
          String thisToken = tokens.nextToken();

          if (thisToken.toUpperCase().startsWith("PFILE="))
            pFileName = thisToken.substring(6);
          else
            buffer.append(new StringBuffer().append(thisToken).append(" ").toString());
        }
        if (buffer.length() > 0)
        openMode = buffer.toString().trim();
       }

    Trace.out(new StringBuffer().append("open mode = ").append(openMode).append(", pfile = ").
      append(pFileName).toString());
    isForceWithYou(startupOptions);

      for ( int i = 0;
            i < instances.length;
            i++ )
      {
	// Set when the instance is online but its target is offline. Such an instance joins the
	// transitional group instead of being started now.
	boolean isInTransition = false;
        try {
                // The node is looked up only for instances that are present in the configuration.
                if(instanceExists(config, instances[i]) )
                  node = config.getNode( instances[i] );
             }
          catch ( ConfigurationException ce) {
                  notifyEventAll(toNotify, 2007, 4);
                  throw new InstanceException(ce.getMessage(), ce );
             }


        // skip a disabled instance
        if ( !isEnabled(instances[i]) )
        {
          // A disabled instance is skipped with tracing only; message 1020 is traced, not thrown.
          Trace.out(new StringBuffer().append("skipping disabled instance ").append(instances[i]).toString());
          Object args[] = {instances[i]};
          String msg = s_opsMsgBundle.getMessage("1020", true, args);
          Trace.out( msg );
          continue;
        }
	// skip an already running instance

        try {
	  // A plain status query chooses the path. Online with an online target means the instance is
	  // already running and is skipped. Online with an offline target means it is stopping, and a
	  // second query with the extra flag reads its stop timeout in seconds.
	  HAResourceStatus stat = getInstanceStatus(instances[i], false);
	  if(isRunning(stat)) {
	    if(!isStopping(stat)) {
	      Trace.out(new StringBuffer().append("skipping already running instance ").append(instances[i]).toString());
	      continue;
	    }
	    else {
	      Trace.out(new StringBuffer().append("instance ").append(instances[i]).append("is stopping").toString());
	      isInTransition = true;
              HAResourceStatus timeOutStat =  getInstanceStatus(instances[i],true);
              // Keeps the maximum. Example: timeouts of 60 and 120 seconds leave 120000 ms.
              if(transitionTimeOut < (timeOutStat.getStopTimeOut() * 1000))
                 transitionTimeOut = timeOutStat.getStopTimeOut() * 1000;
	    }
	  }
         }
       catch (DatabaseException de) {
			throw new InstanceException(de.getMessage(), de);
		}

	// The start event is sent before the operation is built, so the node is already in toNotify
	// for cleanup if building fails.
	toNotify.addElement( node );
        notifyEvent(new ActionEvent(this,
                                    2003,
                                    node,
                                   (int)(i)));
        // Passing config makes the resource name use the instance spelling found in the
        // configuration.
        String resName = getInstResourceName ( m_spName, instances[i], config);
        try
        {
          // Credentials and version come from inherited state. A construction failure notifies
          // every pending node and aborts before anything is submitted.
          startOp = new HAStartOperation( resName, openMode, pFileName, m_credentials, m_version );
        }
        catch ( HAOperationException haoe ) {
          notifyEventAll(toNotify, 2007, 4);
          throw new InstanceException(haoe.getMessage(), haoe );
        }
        startOp.setNode( node );
	// Transitional instances keep their own name and command lists. nodeNames is filled only for
	// the immediate group, so the serialization below applies to that group alone.
	if(isInTransition) {
	  transitionalInstances.add(instances[i]);
	  transitionalInstancesOperation.add(new LocalCommand( startOp));
	}
	else {
                 instOperationToStart.addElement(new LocalCommand( startOp));
                nodeNames.addElement( node );
           }
     }

     // If neither group has anything to run, the call returns without error.
     if((instOperationToStart.size() == 0) &&
	(transitionalInstances.size() == 0))
     {
	     Trace.out( "there is nothing to start" );
	     return;
      }
      Vector serialInsts = new Vector();
      // Pairwise scan of node names, ignoring case. Every later command whose node equals an
      // earlier one is marked for serial execution. Example: nodes n1, n2, n1 mark index 2, which
      // leaves indexes 0 and 1 to run in parallel.
      for( int i = 0; i < nodeNames.size() - 1; i++){

              for(int j = i + 1; j < nodeNames.size(); j++) {
                     String nodeI = (String)nodeNames.elementAt(i);
                      String nodeJ = (String)nodeNames.elementAt(j);
                   if( nodeI != null && nodeI.equalsIgnoreCase( nodeJ)) {
                      Trace.out( "find multiple instances on same node" );
                      serialInsts.addElement( (LocalCommand) instOperationToStart.elementAt(j) );
                   }
                }
       }
       // Removes the marked commands from the parallel batch so that they run in the serial loop
       // instead.
       for( int i = 0; i < serialInsts.size(); i++ )
       {
         if( instOperationToStart.contains( serialInsts.elementAt(i) ))
                  instOperationToStart.remove( serialInsts.elementAt(i));
       }

       Trace.out( "parallel execution" );
       ClusterCmd clusterCmd = new ClusterCmd();
       try
       {
         Trace.out( "submitting startinstance command" );
         // Submits the parallel batch across the cluster. Per-command results are read later from
         // each LocalCommand.
         clusterCmd.submit(instOperationToStart);
       }
       catch ( ClusterException ce)
       {
         Trace.out( new StringBuffer().append("Could not submit").append(ce.getMessage()).toString());
         notifyEventAll(toNotify, 2007, 4);
         throw new InstanceException(ce.getMessage(), ce);
       }


       Trace.out( "serialized execution" );

       // Executed one after another in this thread once the parallel submit call has returned.
       for( int i = 0; i < serialInsts.size(); i++ )
       {

         LocalCommand instCmd = (LocalCommand) serialInsts.elementAt(i);
         instCmd.execute();
      }

      //Start the transitional instances
      if (transitionTimeOut == 0)
    	transitionTimeOut = MAX_INSTANCE_CHECK_INTERVAL * 1000;
      // Polls each stopping instance; a budget of zero, meaning no stop timeout was read, became
      // 600000 ms above. An instance stays queued for starting only when it ended up offline. It
      // is dropped if it came back online, if its status could not be read, or if the budget ran
      // out while it was still stopping.
      if(transitionalInstances.size() > 0) {
      	for(int i=0;i < transitionalInstances.size(); i++) {
		String instanceToCheck = (String)transitionalInstances.elementAt(i);
		boolean remove = true;
		// Each pass sleeps sleepTime seconds while the budget is positive and subtracts that time
		// from the shared budget. Time spent waiting on one instance therefore shortens the wait
		// for the next.
		do {
			HAResourceStatus stat = null;
			try {
				stat = getInstanceStatus(instanceToCheck, false);
             		        } 

                     catch (DatabaseException dbEx) {
				Trace.out(dbEx.toString());
				break;
			}
		 	if (stat == null)
			  	break;
                	// The instance is no longer stopping. If it is also not running, remove is
                	// cleared so that the instance stays queued for starting.
                	if(!isStopping(stat)) {
		   			if(!isRunning(stat))
					       remove = false;
					break;
		   	}
  			// If there is timeout, sleep for that period 
			if(transitionTimeOut > 0) {
                            try {
                                 	Thread.sleep(sleepTime * 1000);
                                 }
                            catch(java.lang.InterruptedException ex) {
                                 Trace.out(new StringBuffer().append("sleep interrupted ").append(ex.toString()).toString());
                               }
			}
                      // The full interval is subtracted even when the sleep was interrupted.
                      transitionTimeOut = transitionTimeOut - (sleepTime * 1000);
	       } while (transitionTimeOut > 0);
	   // Removing from both lists keeps names and commands aligned. The i-- makes the loop revisit
	   // the index that the next entry moved into.
	   if(remove == true) {
	       transitionalInstancesOperation.remove(i);
	       transitionalInstances.remove(i);
	       // the next instance has moved to index i
	       i--;
		}
         }
      }

      // The remaining transitional starts run one at a time, after polling has finished for all of
      // them.
      for( int i = 0; i < transitionalInstancesOperation.size(); i++ )
      {
         LocalCommand instCmd = (LocalCommand) transitionalInstancesOperation.elementAt(i);
         instCmd.execute();
      }


      StringBuffer exceptionMesg = new StringBuffer();
      // Walks the three groups as one sequence: parallel commands first, then serial, then
      // transitional. Example: two parallel, one serial and one transitional command give i 0 and
      // 1 for the parallel group, 2 for serial index 0 and 3 for transitional index 0. The i sent
      // in events is this combined index.
      for( int i = 0;
           i < (instOperationToStart.size() + serialInsts.size() + transitionalInstancesOperation.size());
           i++ )
      {
        LocalCommand lCommand;

 	if(i < instOperationToStart.size()) {

	  lCommand = (LocalCommand) instOperationToStart.elementAt(i);
	}
	else if (i < (instOperationToStart.size() + serialInsts.size())) {
	    lCommand = (LocalCommand) serialInsts.elementAt(i - instOperationToStart.size());
         }
	else {
           lCommand = (LocalCommand) transitionalInstancesOperation.elementAt(i - instOperationToStart.size() - serialInsts.size());
        }

        HAOperationResult result = (HAOperationResult)lCommand.getOperationResult();
        startOp = (HAStartOperation)lCommand.getOperation();
        node = startOp.getNode();
        String resourceName = startOp.getResourceName();
        // The instance name is the third dot-separated token of the resource name. Example:
        // ora.sales.sales1.inst yields sales1.
        StringTokenizer st = new StringTokenizer( resourceName, "." );
        st.nextToken();
        st.nextToken();
        String instanceName = st.nextToken();
        // The node now gets its own completion event, so it is dropped from the pending cleanup
        // list.
        toNotify.removeElement( node );

        // A failed start sends event 2005 with 2007 and 4, and appends message 1001 plus the tool
        // output. The loop continues, so every instance is still reported.
        if( result.getStatus() != 0 )
        {
          Trace.out(new StringBuffer().append("Failed to start ").append(instanceName).append(" on ").append(node).
                    append(" error=").append(result.getOutputAll()).toString());
          notifyEvent(new ActionEvent(this,
                                      2005,
                                      node,
                                      (int)(i),
                                      2007,
                                      4));
          Object args[] = {instanceName, node};
          String msg = s_opsMsgBundle.getMessage("1001", true, args);
          exceptionMesg.append(new StringBuffer().append(msg).append(s_newline).append(result.getOutputAll()).append(s_newline).toString());
        }
        else
        {
          notifyEvent(new ActionEvent(this,
                                      2005,
                                      node,
                                      (int)(i),
                                      2006,
                                      1));
        }
      }
      // One exception carries every failure, and it is thrown only after all results have produced
      // their events.
      if( exceptionMesg.length() > 0 )
      {
        throw new InstanceException( (exceptionMesg.toString()).trim() );
      }

  }

  /**
   *  Stops a list of instances contained in the database.
   *
   *  @param instances array of instances to be stopped.
   *
   *  @param stopOptions stop options for the instances.
   *
   * @throws InstanceException exception if one occurs.
   *
   **/
  public void stopInstance(String[] instances, String stopOptions)
    throws InstanceException
  {
    // Same shape as the start wrapper: the configuration is read once and handed to the full
    // overload.
    ParallelServerConfig config;
    try
    {
      Trace.out("getting configuration for the db");
      config = getConfiguration();
    }
      catch (ConfigurationException e)
      {
        throw new InstanceException(e.getMessage(), e);
      }
    stopInstance(instances, stopOptions, config);
  }
  /**
   *  Stops a list of instances contained in the database.
   *
   *  @param instances array of instances to be stopped.
   *
   *  @param stopOptions stop options for the instances.
   *
   *  @param config configuration of the database.
   *
   * @throws InstanceException exception if one occurs.
   *
   **/
  public void stopInstance(String[] instances, String stopOptions,
                           ParallelServerConfig config)
    throws InstanceException
  {
    // Stops the given instances in parallel. On a physical or logical standby, the first requested
    // instance for which GetActiveNodes.checkInstance returns true with the DM-prefixed name is
    // left running. It is reported with message 1068 at the end, so the call then always ends in
    // an InstanceException.
    Vector instOperationToStop = new Vector( instances.length );
    HAStopOperation stopOp = null;
    String node = null;
    Vector toNotify = new Vector( instances.length );
    String criticalInstName = null;
    // The role decides whether the standby handling applies; a null role skips it.
    String role = config.getRole();
    // on a physical or logical standby, find the instance that must not be stopped
    if( role != null &&
        (role.equalsIgnoreCase("PHYSICAL_STANDBY") ||
         role.equalsIgnoreCase("LOGICAL_STANDBY")) )
    {
      {
        // Example: database sales gives DMSALES.
        String criticalStandbyGroupName = new StringBuffer().append("DM").append( m_spName.toUpperCase()).toString();
        Trace.out(new StringBuffer().append("criticalStandbyGroup=").append(criticalStandbyGroupName).toString());
        try
        {
          GetActiveNodes activeNodes = GetActiveNodes.create();
          for ( int i = 0;
                i < instances.length;
                i++ )
          {
            // Only the first match is kept; the remaining instances are not checked.
            if (activeNodes.checkInstance(criticalStandbyGroupName, instances[i]))
            {
              criticalInstName = instances[i];
              break;
            }
          }
        }
        catch (ClusterException ce)
        {
          throw new InstanceException(ce.getMessage(), ce);
        }
      }
    }
    Trace.out(new StringBuffer().append("critical instance name = ").append(criticalInstName).toString());

    for ( int i = 0;
                i < instances.length;
                i++ )
    {
      if( role != null &&
          (role.equalsIgnoreCase("PHYSICAL_STANDBY") ||
           role.equalsIgnoreCase("LOGICAL_STANDBY")) &&
          criticalInstName != null &&
          criticalInstName.equals(instances[i]) )
      {
        continue;
      }
      try {
               if(instanceExists(config, instances[i]) )
                  node = config.getNode( instances[i] );
	       }
      catch ( ConfigurationException ce) {
                notifyEventAll(toNotify, 2007, 4);
                throw new InstanceException(ce.getMessage(), ce );
                }

      try
      {
        // Already stopped instances are skipped. An unknown state is not skipped, so a stop is
        // attempted whenever the state cannot be read.
        if (!isRunningInternal(instances[i], false))
        {
          Trace.out(new StringBuffer().append("skipping already stopped instance ").append(instances[i]).toString());
          continue;
        }
      }
      catch (HAResourceStateUnknownException hre)
      {
      	Trace.out("resource state unknown, will try to stop it");
      }
      catch (DatabaseException de)
      {
        throw new InstanceException(de.getMessage(), de);
      }

      toNotify.addElement( node );
      notifyEvent(new ActionEvent(this,
                                  2004,
                                  node,
                                  (int)(i)));

      String resName = getInstResourceName ( m_spName, instances[i], config );
      try
      {
        stopOp = new HAStopOperation( resName, stopOptions, m_credentials, m_version );
      }
      catch ( HAOperationException haoe ) {
        notifyEventAll(toNotify, 2007, 4);
        throw new InstanceException(haoe.getMessage(), haoe );
      }
      stopOp.setNode( node );
      instOperationToStop.addElement(new LocalCommand( stopOp));
    }

    // With nothing to stop the submit is skipped, but the standby message can still make the call
    // throw.
    if(instOperationToStop.size() > 0)
    {
       ClusterCmd clusterCmd = new ClusterCmd();
       try
       {
         clusterCmd.submit(instOperationToStop);
       }
       catch ( ClusterException ce) {
       Trace.out(new StringBuffer().append("Could not submit").append(ce.getMessage()).toString());
       notifyEventAll(toNotify, 2007, 4);
       throw new InstanceException(ce.getMessage(), ce);
      }
    }
    else {
      Trace.out( "there is nothing to stop" );
    }
    StringBuffer exceptionMesg = new StringBuffer();
    for( int i = 0; i < instOperationToStop.size(); i++ )
    {
        LocalCommand lCommand = (LocalCommand) instOperationToStop.elementAt(i);
        HAOperationResult result = (HAOperationResult)lCommand.getOperationResult();
        stopOp = (HAStopOperation)lCommand.getOperation();
        node = stopOp.getNode();
        String resourceName = stopOp.getResourceName();
        StringTokenizer st = new StringTokenizer( resourceName, "." );
        st.nextToken();
        st.nextToken();
        String instanceName = st.nextToken();
        toNotify.removeElement( node );

       // A failure appends message 1002 and the tool output. A success sends event 2005 with 2006
       // and 3, where a successful start used 2006 and 1.
       if( result.getStatus() != 0 )
       {
        Trace.out(new StringBuffer().append("Failed to stop ").append(instanceName).append(" on ").append(node).
                                     append(" error=").append(result.getOutputAll()).toString());
        notifyEvent(new ActionEvent(this,
                                    2005,
                                    node,
                                    (int)(i),
                                    2007,
                                    4));
        Object args[] = {instanceName, node};
        String msg = s_opsMsgBundle.getMessage("1002", true, args);
        exceptionMesg.append(new StringBuffer().append(msg).append(s_newline).append(result.getOutputAll()).append(s_newline).toString());
      }
      else
      {
        notifyEvent(new ActionEvent(this,
                                    2005,
                                    node,
                                    (int)(i),
                                    2006,
                                    3));
      }
    }
    // Appended after all per-instance messages, so it forms the last part of the exception text.
    if (criticalInstName != null)
    {
      Object args[] = {criticalInstName, m_spName};
      String mesg = s_opsMsgBundle.getMessage("1068", true, args);
      exceptionMesg.append(mesg);
    }
    if( exceptionMesg.length() > 0 )
    {
        throw new InstanceException( (exceptionMesg.toString()).trim() );

    }
  }

  /**
   *  Creates a cluster database instance.
   *
   * @param instName The instance name of the instance to be created.
   * @param nodeName The node on which this instance resides.
   * @throws InstanceException -- If any of the methods for instance throw
   * an exception.
   */

 public void createInstance( String instName, String nodeName ) throws InstanceException
  {
    // Registers a resource for a new instance on nodeName and then records the instance through
    // the superclass. The steps run in order: name validation, node check, home directory and user
    // check, policy lookup, profile, register, and finally the configuration write. Any failure
    // before the write leaves no configuration entry.
    try {
        validateName(instName, true);
        }
        catch(ConfigurationException ce) {
             throw new InstanceException(ce.getMessage(), ce);
        }

    // A null or blank node name is rejected with a message from the Prkc bundle.
    if((nodeName == null) || (nodeName.trim().length() == 0)) 
         throw new InstanceException(MessageBundle.getMessageBundle("Prkc").getMessage("1045",true));

        String oracleHome = null;

	try
	 {
	   // The home directory is read from the registry, and the current user is checked against it
	   // before any resource work.
	   oracleHome = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
	                                      .getDBOHomeKey(m_spName));
           (new Util()).checkOracleUser(oracleHome);
	 }
	  catch (OCRException e)
	    {
   	     throw new InstanceException(e.getMessage(), e);
	    }
          catch (UtilException e)
            {
                throw new InstanceException(e.getMessage(), e);
             }


        String resourceName = getInstResourceName(m_spName, instName, null);
        // Defaults to AUTOMATIC; the registry value replaces it, and a missing value falls back to
        // AUTOMATIC again below.
        String policy = "AUTOMATIC";
	try
	{
           policy = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition().
                                          getDBPolicyKey(m_spName));
	}
	  catch (OCRException e) {
		throw new InstanceException(e.getMessage(), e);
	  }
        if (policy == null) 
           policy = "AUTOMATIC";
        HAProfileOperation profileOp;
        try
	{
          profileOp = new HAProfileOperation(resourceName, oracleHome, "inst", nodeName, m_version);
	  // A policy is set on the profile only when it is MANUAL; for any other value no policy is
	  // set.
	  if(policy.equalsIgnoreCase("MANUAL"))
	      profileOp.setManagementPolicy(policy);
	}
          catch (HAOperationException haoe) {
            throw new InstanceException(haoe.getMessage(), haoe);
         }
       LocalCommand localCommand = new LocalCommand( profileOp );
       localCommand.execute();

       HAOperationResult result = (HAOperationResult)localCommand.getOperationResult();
       // Failures at this step and at the register step report message 1008 together with the tool
       // output.
       if( result.getStatus() != 0 )
        {
          Trace.out("ps.createInstance(): profile operation failed");
          Object args[] = {instName, nodeName, m_spName};
          String msg = s_rawMsgBundle.getMessage("1008", true, args)
                           + s_newline + result.getOutputAll();
          throw new InstanceException( msg );
        }

       HARegisterOperation regOp;
       try
        {
          regOp = new HARegisterOperation( resourceName, m_version );
         }

	catch (HAOperationException haoe) {
           throw new InstanceException(haoe.getMessage(), haoe);
         }
       localCommand = new LocalCommand( regOp );
       localCommand.execute();
       result = (HAOperationResult)localCommand.getOperationResult();
       if( result.getStatus() != 0 )
       {
         Trace.out("ps.createInstance(): register operation failed");
         Object args[] = {instName, nodeName, m_spName};
         String msg = s_rawMsgBundle.getMessage("1008", true, args)
             + s_newline + result.getOutputAll();
         throw new InstanceException( msg );
       }
       // The configuration is stored only after both resource steps have succeeded.
       super.createInstance( instName, nodeName );
  }

  /**
   *  Deletes an instance from the cluster database. The instance to
   *  be removed should be down. Use stopInstance to bring down the
   *  instance.
   *
   *  @param instName name of the instance to be deleted.
   *
   * @throws InstanceException exception if one occurs.
   * @throws ConfigurationException  exception if the name is invalid
   *
   **/
  public void removeInstance(String instName)
    throws ConfigurationException, InstanceException
  {
    // Non-forced removal, so the first error stops it.
    removeInstance(instName, false);
  }

  /**
   *  Deletes an instance from the cluster database. The instance to
   *  be removed should be down. Use stopInstance to bring down the
   *  instance.
   *
   *  @param instName name of the instance to be deleted.
   *
   *  @param force   force operation to ignore errors or not.
   * @throws InstanceException exception if one occurs.
   * @throws ConfigurationException  exception if the name is invalid
   *
   **/
  public void removeInstance (String instName, boolean force)
    throws ConfigurationException, InstanceException
  {
    // With force true, most errors are collected in stagedExceptionMesgs, removal continues, and
    // the collected text is thrown at the end. An invalid name, a running instance and a failed
    // stop are still fatal.
    validateName(instName, true);

    StringBuffer   stagedExceptionMesgs = new StringBuffer ();

    Instance inst = null;
    ParallelServerConfig config = null;
    // Running-state checks apply only to an enabled instance. A disabled one goes straight to the
    // service and resource cleanup.
    if (isEnabled(instName)) {
      boolean runningInternal = false;
      try
      {
        // checkTarget true counts a resource whose target is online as running. For an unknown
        // state, force treats the instance as stopped and no force treats it as running, which
        // leads to the stop attempt below.
        runningInternal = isRunningInternal(instName, true);
      }
   	  catch (HAResourceStateUnknownException e)
	     {
		if(force)
		   runningInternal = false;
		else {
		     Trace.out("resource state unknown. not removed");
		     runningInternal = true;
		   }
	    }
	    catch (DatabaseException e) {
			Trace.out(new StringBuffer().append("isRunning(").append(instName).append(") throws InstanceException").toString());
                        if(!force)
                          throw new InstanceException(e.getMessage(), e);
                             // Reached only with force true: the message is kept and
                             // runningInternal stays false.
                             stagedExceptionMesgs.append (e.getMessage());
                    }

      Trace.out(new StringBuffer().append("isRunning(").append(instName).append(") returned ").append(runningInternal).toString());

      try
      {
        config = getConfiguration();
      }
      catch (ConfigurationException e)
      {
        Trace.out(e);
        throw new InstanceException(e.getMessage(), e);
      }

      // stop the instance only if running
      if (runningInternal)
      {
        // A second check of the current state only. An online instance aborts with message 1023.
        // One whose target is online but which is not online yet is stopped first.
        boolean running = false;
	try
	{
	  running = isRunning(instName);
	}
	catch (DatabaseException e) {
			Trace.out(new StringBuffer().append("isRunning(").append(instName).append(") throws InstanceException").toString());
                        stagedExceptionMesgs.append(e.getMessage());

	}
        if (running)
        {
          throw new InstanceException( new StringBuffer().append(s_opsMsgBundle.getMessage("1023", true)).append(m_spName).toString() );
        }

        // This single stop runs in this process, and any failure aborts the removal even with
        // force.
        String node = config.getNode(instName);
        String resName = getInstResourceName ( m_spName, instName, config );
        // stop the instance
        HAStopOperation stopOp = null;
        try
        {
          stopOp = new HAStopOperation( resName, null, m_credentials, m_version );
        }
        catch ( HAOperationException haoe ) {
          throw new InstanceException(haoe.getMessage(), haoe );
        }
        stopOp.setNode( node );


        LocalCommand lCommand = new LocalCommand( stopOp );
        lCommand.execute();
        HAOperationResult result = (HAOperationResult)lCommand.getOperationResult();

        if( result.getStatus() != 0 )
        {
          Trace.out(new StringBuffer().append("Failed to stop ").append(instName).append(" on ").append(node).
                                       append(" error=").append(result.getOutputAll()).toString());
          Object args[] = {instName, node};
          String msg = s_opsMsgBundle.getMessage("1002", true, args);
          throw new InstanceException( (msg.toString()).trim() );
        }
      }
    }

    // A disabled instance skipped the block above, so the configuration is loaded here. This call
    // may throw ConfigurationException directly.
    if (config == null)
    {
      config = getConfiguration();
    }

    try {
        Util util=new Util();
        util.checkOracleUser( config.getOracleHome() );
    } catch(UtilException e) {
        throw new InstanceException(e.getMessage(), e);
    }

    // remove instance from the services if it is in any
    // services.
    Vector services = config.getServices();
    Trace.out("ParallelServerHA.removeInstance: removing services");


    Service      serv = null;
    // Adjusts each service. A preferred member is removed with the force flag. An available member
    // is removed when other available instances remain; otherwise the service is modified to keep
    // its preferred list with no available instances. Service failures abort unless force is true.
    for (int i = 0; i < services.size(); ++i) {
        ServiceComposite sc = (ServiceComposite)services.elementAt(i);
        try {
             serv = new Service(sc.getName(), this, config);
             if (sc.isPreferred(instName)) {
                 Trace.out(new StringBuffer().append("remove preferred instance from service ").append(sc.getName()).toString());
                 serv.removeMember(instName, force);
             }
             else if (sc.isAvailable(instName)) {
                 if (sc.getAvailableInstances() != null && sc.getAvailableInstances().length > 1) {
                     Trace.out(new StringBuffer().append("remove available instance from service ").append(sc.getName()).toString());
                     serv.removeAvailable(instName);
                 }
                 else {
                     Trace.out(new StringBuffer().append("remove last available instance from service ").append(sc.getName()).toString());
                     serv.modify(sc.getPreferredInstances(), null, sc.getTAFPolicy());
                 }
             }
             else {
                 Trace.out(new StringBuffer().append("nothing to remove for service ").append(sc.getName()).toString());
             }
        }
        catch (ServiceException se) {
            if (!force)
                throw new InstanceException(se.getMessage(), se);
            stagedExceptionMesgs.append(new StringBuffer().append(s_newline).append(se.getMessage()).toString());
        }
    }

    // The instance resource is unregistered before its registry entry is removed.
    String resName = getInstResourceName ( m_spName, instName, config );
    LocalCommand localCommand;
    try {
        HAUnregisterOperation unregisterOp = new HAUnregisterOperation(resName, m_version);
        localCommand = new LocalCommand(unregisterOp);
    }
    catch (HAOperationException haoe) {
        throw new InstanceException(haoe.getMessage(), haoe);
    }
    localCommand.execute();
    HAOperationResult result = (HAOperationResult) localCommand.getOperationResult();
    if (result.getStatus() != 0) {
        if (!force) {
            throw new InstanceException(result.getOutputAll());
        }
        stagedExceptionMesgs.append(new StringBuffer().append(s_newline).append(result.getOutputAll()).toString());
    }

    try {
       // A registry failure becomes message 1009. Without force it is thrown as
       // ConfigurationException rather than InstanceException.
       m_ocrTree.removeInstance(m_spName, instName);
    }
	catch ( OCRException oe) {
            Object[] args = {instName, m_spName, oe.getMessage()};
            String msg = s_rawMsgBundle.getMessage("1009", true, args);
            if(!force)
             throw new ConfigurationException(msg);
             stagedExceptionMesgs.append(new StringBuffer().append(s_newline).append(msg).toString());
        }

    // Only forced removals reach this point with messages, and they are thrown together after
    // every step has been tried.
    if( stagedExceptionMesgs.length() > 0 )
    {
      throw new InstanceException( stagedExceptionMesgs.toString() );
    }

  }

  /**
   *  Moves an instance from one location (node) to another.
   *
   *  @param instName name of the instance to be moved.
   *
   *  @param newNode name of the new node where instance has to be moved.
   *
   * @throws ConfigurationException exception if one occurs.
   *
   **/
  public void moveInstance(String instName, String newNode)
    throws ConfigurationException
  {
     // Moves an instance to newNode. The registry entry is updated first, then the resource
     // profile is rewritten for the new node and re-registered. If the profile or register step
     // fails, the registry already names the new node when message 1010 is thrown.
     validateName(instName, true);

       if((newNode == null) || (newNode.trim().length() == 0)) 
          throw new ConfigurationException(MessageBundle.getMessageBundle("Prkc").getMessage("1045",true));

       String oracleHome = null;
       String cpInstName;

	try
	{
	  oracleHome = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
	                                     .getDBOHomeKey(m_spName));
          // The actual instance name stored for this key. Null means the instance is not in the
          // registry, which is reported with message 1082.
          cpInstName = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
	                                     .getDBInstanceNameKey(m_spName, instName));
          (new Util()).checkOracleUser(oracleHome);
	}
	  catch (OCRException e) {
		throw new ConfigurationException(e.getMessage(), e);
	  }
          catch (UtilException e) {
                throw new ConfigurationException(e.getMessage(), e);
            }


         if(cpInstName == null) {
            String [] args = {instName, m_spName};
            throw new ConfigurationException(s_opsMsgBundle.getMessage("1082", true, args));
          }

	try
	{
	  m_ocrTree.moveInstance(m_spName, instName, newNode);
	}
	  catch ( OCRException oe) {
             Object args[] = {instName, newNode, m_spName, oe.getMessage()};
             String msg = s_rawMsgBundle.getMessage("1010", true, args);
             throw new ConfigurationException(msg, oe);
          }

         // The resource is named with the stored instance name, not the key that was passed in.
         String resName = getInstResourceName (m_spName, cpInstName,null);
         HAProfileOperation profileOp;

	try
	{
              profileOp = new HAProfileOperation(resName,oracleHome, "inst",
                                                 newNode, m_version);

	}
           catch (HAOperationException haoe)  {
	     throw new ConfigurationException(haoe.getMessage(), haoe);
	}

        profileOp.setProfileOption("-update");

       LocalCommand localCommand = new LocalCommand( profileOp );
       localCommand.execute();
       HAOperationResult haResult = (HAOperationResult)localCommand.getOperationResult();
       if( haResult.getStatus() != 0 )
       {
        Trace.out("profile update operation failed");
        Object args[] = {instName, newNode, m_spName};
        String msg;
        // The tool output is appended to message 1010 only when there is some.
        if (haResult.getOutputAll() != null)
          msg = s_rawMsgBundle.getMessage("1010", true, args)
          + s_newline + haResult.getOutputAll();
        else
          msg = s_rawMsgBundle.getMessage("1010", true, args);

        throw new ConfigurationException( msg );
       }

       HARegisterOperation regOp;
       try
        {
           // Uses the register form with the true flag, the same form removeServiceAttractors uses
           // after a profile update.
           regOp = new HARegisterOperation(resName,true, m_version);
         }
	catch (HAOperationException haoe) {
            throw new ConfigurationException(haoe.getMessage(), haoe);
         }
       localCommand = new LocalCommand( regOp );
       localCommand.execute();
       haResult = (HAOperationResult)localCommand.getOperationResult();
       if( haResult.getStatus() != 0 )
       {
        Trace.out("register update operation failed");
        Object args[] = {instName, newNode, m_spName};
        String msg = s_rawMsgBundle.getMessage("1010", true, args)
        + s_newline + haResult.getOutputAll();
        throw new ConfigurationException( msg );
       }

  }

  /**
   *  Modifies the cluster database with the AUTOMATIC management policy.
   *
   *  @param dbName name of the database.
   *  @param ohome Oracle Home of the database.
   *  @param domain domain of the database.
   *  @param spfile name of the spfile.
   *  @param role role of the database.
   *  @param startOpt start options of the database.
   *  @throws DatabaseException - If any of the cluster database methods throws an exception.
   */
  public void modifyDatabase( String dbName, String ohome, String domain,
                              String spfile, String role, String startOpt)
    throws DatabaseException
  {
    // Keeps AUTOMATIC as the target policy. If the stored policy differs, every resource is
    // re-registered.
    modifyDatabase(dbName, ohome, domain, spfile, role, startOpt, "AUTOMATIC");
  }

  /**
   *  Modifies the cluster database
   *
   *  @param dbName name of the database.
   *  @param ohome Oracle Home of the database.
   *  @param domain domain of the database.
   *  @param spfile name of the spfile.
   *  @param role role of the database.
   *  @param startOpt start options of the database.
   *  @param policy management policy of the database.
   *  @throws DatabaseException - If any of the cluster database methods throws an exception.
   */
  public void modifyDatabase( String dbName, String ohome, String domain,
                              String spfile, String role, String startOpt,
                              String policy)
    throws DatabaseException
  {
    // Validates the inputs, checks the new domain against service names, and, when the home
    // directory or policy changes, rewrites every database, instance and service resource before
    // saving the new configuration. Resource updates run one at a time, and the first failure
    // throws message 1061 with the tool output before anything is saved.
    Trace.out(new StringBuffer().append("Modifying the database ").append(m_spName).toString());

    // validate that no malformed name is being used
    if (dbName != null)
    {
      // dbName is optional and is validated with false, whereas instance names elsewhere pass
      // true.
      try {
           validateName(dbName, false);
      }
      catch (ConfigurationException ce) {
             throw new DatabaseException(ce.getMessage(), ce);
      }
    }

    // A null home directory is rejected with messages 1061 and 1077 joined by a newline.
    if(ohome == null) {
        Object args[] = {m_spName};
        String msg = new StringBuffer().append(s_opsMsgBundle.getMessage("1061", true, args)).append(s_newline).toString();
        msg += s_opsMsgBundle.getMessage("1077", false, args);

    	throw new DatabaseException(msg);
       }

    ParallelServerConfig config = null;
    try {
      config = getConfiguration();
    }
    catch (ConfigurationException ce) {
    	Object args[] = {m_spName};
    	throw new DatabaseException(s_rawMsgBundle.getMessage("1007", true, args), ce);
      }

    try
    {
      Util u = new Util();
      // The user is checked against the current home directory, not the new one.
      u.checkOracleUser(config.getOracleHome());
    }
    catch (UtilException ue) {
      throw new DatabaseException(ue.getMessage(), ue);
    }

    String[] servNames;

    // A new domain is refused if any service name ends with it, ignoring case. Example: domain
    // prod with a service named hr.prod fails with message 1069.
    if (domain != null && !domain.equalsIgnoreCase(config.getDomain()))
     {
    	servNames  = config.enumerateServices();
        if(servNames != null)
        {
		String upNewDomain = domain.toUpperCase();
		for (int i = 0; i < servNames.length; ++i)
		{
		  String upServName = servNames[i].toUpperCase();
		  if (upServName.endsWith(upNewDomain))
		  {
			Object args[] = {m_spName, domain, servNames[i]};
			String msg = s_opsMsgBundle.getMessage("1069", true, args);
			throw new DatabaseException(msg);
		  }
		}
         }
    }


    //Modify the domain now
    config.setDomain(domain);

    // Take care of the restart phase.
    boolean oracleHomeChanged = !config.getOracleHome().equalsIgnoreCase (ohome);
    // The domain has already been set on the in-memory configuration; it is saved only by
    // setConfiguration at the end.
    String configPolicy = config.getManagementPolicy();
    // A null policy means unchanged. The comparison ignores case, so manual against MANUAL is not
    // a change.
    boolean policyChanged =  (policy != null &&
                              !policy.equalsIgnoreCase(configPolicy));

    if (oracleHomeChanged || policyChanged)
    {
      Trace.out(new StringBuffer().append("Re-registering all resources for ").append(m_spName).
                append(" since its ORACLE_HOME and/or POLICY is being").
                append(" modified").toString());

      // Sizes the array as one command per service composite resource and one per service member
      // resource, plus one per instance and one for the database. Example: two services with three
      // member names each and four instances give 8 + 4 + 1 = 13 commands.
      int    numServResources = 0;
      Vector instances = config.getInstances();
      Vector services = config.getServices();

      for (int i = 0; i < services.size();i++)
      {
        ServiceComposite sc = (ServiceComposite)services.elementAt(i);

        numServResources += (sc.getSMResourceNames().size() + 1);
      }

      // Modify all resources with the new oracle home and/or policy
      LocalCommand[] localCommands = new LocalCommand[numServResources
        + instances.size() + 1];

      Trace.out(new StringBuffer().append("Number of resources =").append(localCommands.length).toString());

      String resourceName;
      int count = 0;

      // the database goes first
      HAPolicyOperation policyOp = null;

      // construct resource name
      resourceName = getDBResourceName(m_spName, null);

      // construct a suitable operation object
      try
      {
          // Each operation carries only the fields that changed: a new home directory, a new
          // policy, or both.
          policyOp = new HAPolicyOperation(resourceName, "db", s_version);
          if (oracleHomeChanged)
              policyOp.setOracleHome (ohome);
          if (policyChanged)
              policyOp.setManagementPolicy (policy);
      }
      catch (HAOperationException haoe) {
        throw new DatabaseException(haoe.getMessage(),
                                    haoe);
      }
      // The array order is the database, then the instances, then for each service its composite
      // resource followed by its member resources. Execution follows this order.
      localCommands[count++] = new LocalCommand(policyOp);
      // Now deal with the instances

      for (int i = 0; i < instances.size(); i++)
      {
        String instName = ((Instance)instances.elementAt(i)).getName();
        // construct resource name
        resourceName = getInstResourceName(m_spName, instName, config);

        // construct a suitable operation object
        try
        {
          policyOp = new HAPolicyOperation(resourceName, "inst", s_version);
          if (oracleHomeChanged)
              policyOp.setOracleHome (ohome);
          if (policyChanged)
              policyOp.setManagementPolicy (policy);
        }
        catch (HAOperationException haoe) {
          throw new DatabaseException(haoe.getMessage(),
                                      haoe);
        }
        localCommands[count++] = new LocalCommand(policyOp);
      }

      // Finally, deal with services
      for (int i = 0; i < services.size(); i++)
      {
        ServiceComposite sc = (ServiceComposite)services.elementAt(i);

        // construct resource name
        resourceName = sc.getSCResourceName();
        // construct a suitable operation object
        try
        {
          policyOp = new HAPolicyOperation(resourceName, "cs", s_version);
          if (oracleHomeChanged)
              policyOp.setOracleHome (ohome);
          if (policyChanged)
              policyOp.setManagementPolicy (policy);
        }
        catch (HAOperationException haoe) {
          throw new DatabaseException(haoe.getMessage(), haoe);
        }
        localCommands[count++] = new LocalCommand(policyOp);

        Enumeration smResources = sc.getSMResourceNames().elements();

        while (smResources.hasMoreElements())
        {
          resourceName = (String)smResources.nextElement();
          // construct a suitable operation object
          try
          {
            policyOp = new HAPolicyOperation(resourceName, "srv",
                                                s_version);
            if (oracleHomeChanged)
                policyOp.setOracleHome (ohome);
            if (policyChanged)
                policyOp.setManagementPolicy (policy);
          }
          catch (HAOperationException haoe) {
            throw new DatabaseException(haoe.getMessage(),
                                        haoe);
          }
          localCommands[count++] = new LocalCommand(policyOp);
        }
      }

      // Now execute all of the localCommands
      for (int i = 0; i < localCommands.length; i++)
      {
        HAOperation operation = (HAOperation) localCommands[i].getOperation();
        resourceName = operation.getResourceName();

        Trace.out(new StringBuffer().append("Registering resource ").append(resourceName).toString());

        // Commands execute locally one at a time. When a later command fails, the earlier ones
        // have already been applied at the moment the exception is thrown.
        localCommands[i].execute();

        HAOperationResult result = (HAOperationResult) localCommands[i].
            getOperationResult();
        if (result.getStatus() != 0)
        {
          Object[] args = {m_spName};
          throw new DatabaseException(new StringBuffer().append(s_opsMsgBundle.getMessage("1061", true, args)).append(s_newline)
                                      .append(result.getOutputAll()).toString());
        }
      }
    }
    // The remaining fields are overwritten with whatever the caller passed, nulls included. The
    // policy is overwritten only when it changed.
    config.setDBName(dbName);
    config.setOracleHome( ohome );
    config.setSPFile ( spfile );
    config.setRole(role);
    config.setStartOpt(startOpt);
    if(policy != null && policyChanged) {
       config.setManagementPolicy(policy);
       }

    try
    {
      // A save failure is reported as message 1005 with the cause attached.
      setConfiguration(config);
    }
      catch (ConfigurationException e)
      {
        Object args[] = {m_spName};
        throw new DatabaseException( s_rawMsgBundle.getMessage("1005", true, args), e);
      }
  }


  /**
   * Re-registers every resource with policy when it differs, ignoring case, from the stored
   * management policy. Resources go in the same order as in modifyDatabase: database, instances,
   * then each service's composite and member resources. When a command fails, it and every earlier
   * command are executed again with their policy flipped between AUTOMATIC and MANUAL, and then
   * message 1061 is thrown.
   */
  private void updateStartValues(ParallelServerConfig config, String ohome, String policy)
      throws DatabaseException {

       // Re-register the resources only if the policy changes.
       if( ((policy != null) && (policy.compareToIgnoreCase(config.getManagementPolicy()) != 0))) {

       Trace.out(new StringBuffer().append("Re-registering all resources for ").append(m_spName).
                append(" since its POLICY is being modified").toString());

       // Same sizing as in modifyDatabase: composites plus member names, then the instances, plus
       // one for the database.
       int    numServResources = 0;
       Vector instances = config.getInstances();
       Vector services = config.getServices();

       for (int i = 0; i < services.size();i++)
       {
        ServiceComposite sc = (ServiceComposite)services.elementAt(i);

        numServResources += (sc.getSMResourceNames().size() + 1);
       }

      // Modify all resources with the new policy
       LocalCommand[] localCommands = new LocalCommand[numServResources
				    + instances.size() + 1];

      Trace.out(new StringBuffer().append("Number of resources =").append(localCommands.length).toString());

      String resourceName;
      int count = 0;

      // the database goes first
      HAPolicyOperation policyOp = null;

      // construct resource name
      resourceName = getDBResourceName(m_spName, null);

      // construct a suitable operation object
      try
      {
	policyOp = new HAPolicyOperation(resourceName, "db", s_version);
	policyOp.setManagementPolicy(policy);
      }
      catch (HAOperationException haoe) {
        throw new DatabaseException(haoe.getMessage(),
				    haoe);
      }
      localCommands[count++] = new LocalCommand(policyOp);
      // Now deal with the instances

      for (int i = 0; i < instances.size(); i++)
      {
        String instName = ((Instance)instances.elementAt(i)).getName();
        // construct resource name
        resourceName = getInstResourceName(m_spName, instName, config);

        // construct a suitable operation object
        try
        {
	 policyOp = new HAPolicyOperation(resourceName, "inst", s_version);
	 policyOp.setManagementPolicy(policy);
        }
        catch (HAOperationException haoe) {
          throw new DatabaseException(haoe.getMessage(),
				      haoe);
        }
        localCommands[count++] = new LocalCommand(policyOp);
      }

      // Finally, deal with services
      for (int i = 0; i < services.size(); i++)
      {
        ServiceComposite sc = (ServiceComposite)services.elementAt(i);

        // construct resource name
        resourceName = sc.getSCResourceName();
        // construct a suitable operation object
        try
        {
         policyOp = new HAPolicyOperation(resourceName, "cs", s_version);
         policyOp.setManagementPolicy(policy);
        }
        catch (HAOperationException haoe) {
          throw new DatabaseException(haoe.getMessage(), haoe);
        }
        localCommands[count++] = new LocalCommand(policyOp);

        Enumeration smResources = sc.getSMResourceNames().elements();

        while (smResources.hasMoreElements())
        {
          resourceName = (String)smResources.nextElement();
          // construct a suitable operation object
          try
          {
            policyOp = new HAPolicyOperation(resourceName, "srv",
					     s_version);
	    policyOp.setManagementPolicy(policy);
          }
          catch (HAOperationException haoe) {
            throw new DatabaseException(haoe.getMessage(),
					haoe);
          }
          localCommands[count++] = new LocalCommand(policyOp);
        }
      }

      // Now execute all of the localCommands
      for (int i = 0; i < localCommands.length; i++)
      {
        HAOperation operation = (HAOperation) localCommands[i].getOperation();
        resourceName = operation.getResourceName();

        Trace.out(new StringBuffer().append("Registering resource ").append(resourceName).toString());

        localCommands[i].execute();

        HAOperationResult result = (HAOperationResult) localCommands[i].
				   getOperationResult();
        if (result.getStatus() != 0)
        {
	 // rollback
	 for( int k=0;k <= i; k++) {
	   // Flips the policy on each operation object that has already run and executes it again.
	   // Example: a failure at index 2 re-executes indexes 0, 1 and 2 with the opposite policy.
	   HAPolicyOperation op = (HAPolicyOperation) localCommands[k]
				       .getOperation();

	   resourceName = operation.getResourceName();
	   String currPolicy = op.getManagementPolicy();
	   if (currPolicy.equalsIgnoreCase("AUTOMATIC"))
			     op.setManagementPolicy("MANUAL");
	   else
			    op.setManagementPolicy("AUTOMATIC");
	    localCommands[k].execute();
	 }

         Object[] args = {m_spName};
         throw new DatabaseException(new StringBuffer().append(s_opsMsgBundle.getMessage("1061", true, args)).append(s_newline)
                                     .append(result.getOutputAll()).toString());
        }
       }
     }
     else {
           Trace.out("Not registering resources  since its POLICY is NOT being modified");
      }


  }



  /**
   *  Removes this parallel database from cluster
   *
   * @throws DatabaseException exception if one occurs.
   *
   **/
  public void remove()
    throws DatabaseException
  {
    // Non-forced removal.
    remove (false);
  }
  /**
   * Removes the database. With a readable configuration it stops services and instances,
   * unregisters services, then instances and the database resource, deletes the cluster alias and
   * drops the configuration through the superclass. With force and no configuration it instead
   * scans all registered resources for names belonging to this database, and stops and unregisters
   * them. A forced removal keeps going after most errors and throws their collected text at the
   * end.
   */
  public void remove(boolean force)
    throws DatabaseException
  {
     Vector resourcesToStop = null;
     Vector resourcesToGo = null;
     Vector instances = null;
     StringBuffer stagedExceptionMesgs = new StringBuffer ();
     ParallelServerConfig config;
     String oracleHome;

    try {
       config       = getConfiguration();
       oracleHome   = config.getOracleHome();
    }
    catch (ConfigurationException e) {
       // Without force, a missing configuration is fatal. With force the removal proceeds only
       // when no registered database is named m_spName; otherwise the original configuration error
       // is rethrown.
       if(force == false)
           throw new DatabaseException(e.getMessage(), e);

       try {
          checkExistsAll();
       }
       catch(DatabaseException ex) {
           throw new DatabaseException(e.getMessage(), e);
       }

      config = null;
      String resName = getDBResourceName(m_spName, config);
      try
      {
        // The home directory is read from the database resource itself, since no configuration is
        // available.
        oracleHome = new NodeApps(null,m_version).getOracleHome(resName);
      }
      catch (NodeException ne) {
             throw new DatabaseException(e.getMessage(), e);
      }
    }

    try {
	Util u = new Util();
        u.checkOracleUser( oracleHome );
	}

     catch (UtilException ue) {
          throw new DatabaseException(ue.getMessage(), ue);
    }

    Trace.out( "removing database" );
    // Taken whenever a configuration was loaded. Without force, a configuration is always present
    // at this point.
    if (!force || config != null)
    {
      boolean runningInternal = false;
      try
      {
        // checkTarget true counts a resource that is online or has an online target. An unknown
        // state is treated as stopped only under force.
        runningInternal = isRunningInternal(true);
      }
      catch (HAResourceStateUnknownException re)
      {
         if(force)
          
         runningInternal = false;
         else {
          Trace.out("resource state unknown. not removed");
          runningInternal = true;
         }
      }
      catch(DatabaseException e) {
        if(force == false)
          throw new DatabaseException(e.getMessage(), e);
        else
            stagedExceptionMesgs.append (e.getMessage());
        }

    boolean running = false;

    // If the database is online, nothing is stopped here, and when it is also enabled message 1022
    // aborts below. If only its target is online, every configured instance is first stopped with
    // immediate.
    if (runningInternal)
    {
        try
	{
	   running = isRunning();

	}
   	    catch(DatabaseException dEx) {
              throw new DatabaseException(dEx.getMessage(), dEx);
	   }


        if (!running)
        {
           // Stop the instances
            String[] instanceNames = config.enumerateInstances();
            try
	      {
                 stopInstance(instanceNames, "immediate", config);
              }
            catch (InstanceException ie) {
                                     throw new DatabaseException(ie.getMessage(), ie);
            }
        }
    }


    if ( config.isEnabled() && running)
    {
      Object args[] = {m_spName};
      throw new DatabaseException( s_opsMsgBundle.getMessage("1022", true, args));
    }


    // remove the services from cluster

    resourcesToStop = new Vector();
    resourcesToGo   = new Vector();
    instances = config.getInstances();
    Vector services = config.getServices();
    // Attractor resources are added to the lists only when m_version equals
    // Version.get101Version().
    boolean is101Version = Version.get101Version().equals(m_version);
    // resourcesToStop receives every service resource and later the instance resources.
    // resourcesToGo receives only the service resources, because instances and the database are
    // unregistered in a later batch.
    for (int i = 0; i < services.size(); ++i)
     {
        ServiceComposite sc = (ServiceComposite)services.elementAt(i);
        String resName = sc.getSCResourceName();
        resourcesToStop.addElement( resName );
        resourcesToGo.addElement( resName );

        Hashtable sms = sc.getSMResourceNames();
        for (Enumeration e = sms.elements(); e.hasMoreElements(); )
        {
           resName = (String)e.nextElement();
           resourcesToStop.addElement( resName );
           resourcesToGo.addElement( resName );
           }
        if (is101Version)
         {
           Hashtable sas = sc.getSAResourceNames();
           for (Enumeration e = sas.elements(); e.hasMoreElements(); )
            {
              resName = (String)e.nextElement();
              resourcesToStop.addElement( resName );
              resourcesToGo.addElement( resName );
              }
           }
      }

    // submit instance stops
    for ( int i = 0; i < instances.size(); i++ )
    {
      Instance inst = (Instance)instances.elementAt(i);
      String resName = getInstResourceName( m_spName, inst.getName(), config );
      resourcesToStop.addElement( resName );
    }

    // Builds one stop command per resource and submits them all together through ClusterCmd.
    LocalCommand[] localCommands = new LocalCommand[resourcesToStop.size()];
    try {
          for( int i = 0; i < resourcesToStop.size(); i++)
          {
            String resName = (String)resourcesToStop.elementAt( i );
            HAStopOperation stopOp = new HAStopOperation( resName, m_version );
            localCommands[i] = new LocalCommand( stopOp );
          }
       }
       catch ( HAOperationException haoe) {
            throw new DatabaseException(haoe.getMessage(), haoe );
        }
    ClusterCmd clusterCmd = new ClusterCmd();

    try{
         // A submit failure is only traced, and unregistering proceeds regardless.
         clusterCmd.submit( localCommands );
      }
      catch (ClusterException ce ) {
        Trace.out("stop a service resource failed. which is fine");
      }


    localCommands = new LocalCommand[resourcesToGo.size()];

    try{
    for( int i = 0; i < resourcesToGo.size(); i++)
    {
      String resName = (String)resourcesToGo.elementAt( i );
      HAUnregisterOperation unregisterOp = new HAUnregisterOperation( resName, m_version );
      localCommands[i] = new LocalCommand( unregisterOp );
    }
    }
    catch ( HAOperationException haoe) {
        throw new DatabaseException(haoe.getMessage(), haoe );
        }

    try
    {
      // Service resources are unregistered before the instances and the database, which form the
      // next batch.
      clusterCmd.submit(localCommands);
    }
    catch (ClusterException ce)
    {
      Trace.out(new StringBuffer().append("Could not submit").append(ce.getMessage()).toString());
      if ( force == false )
            throw new DatabaseException( ce.getMessage(), ce );
           else
            stagedExceptionMesgs.append(new StringBuffer().append(s_newline).append(ce.getMessage()).toString());
    }

    // unregister the instances
    resourcesToGo   = new Vector();

    for ( int i = 0; i < instances.size(); i++ )
    {
      Instance inst = (Instance)instances.elementAt(i);
      String resName = getInstResourceName( m_spName, inst.getName(), config );
      resourcesToGo.addElement( resName );
    }

    // unregister the database resource as well
    String resName = getDBResourceName( m_spName, config );
    resourcesToGo.addElement( resName );

    // In this batch the instances come first and the database resource comes last.
    localCommands = new LocalCommand[resourcesToGo.size()];
    try {
    for( int i = 0; i < resourcesToGo.size(); i++)
    {
      resName = (String)resourcesToGo.elementAt( i );
      HAUnregisterOperation unregisterOp = new HAUnregisterOperation( resName, m_version );
      localCommands[i] = new LocalCommand( unregisterOp );
    }
    }
    catch ( HAOperationException haoe) {
	throw new DatabaseException(haoe.getMessage(), haoe );
       }

    try
    {
      clusterCmd.submit(localCommands);
    }
    catch (ClusterException ce)
    {
      Trace.out(new StringBuffer().append("Could not submit").append(ce.getMessage()).toString());
       if ( force == false )
            throw new DatabaseException( ce.getMessage(), ce );
           else 
            stagedExceptionMesgs.append(new StringBuffer().append(s_newline).append(ce.getMessage()).toString());
    }

    // The alias name follows the rule used in create: the VIP name when it is non-empty, the
    // database name otherwise.
    VIPAddress addr = config.getVIPAddress();
    if (addr != null)
    {
      ClusterAlias clua = null;
      try
      {
        clua = new ClusterAlias();
        if(clua.isSupported()) {
           Trace.out("deleting clua");
           String cluaName;
           if((addr.getVIPName() != null) && (addr.getVIPName().length() > 0))
              cluaName  = addr.getVIPName();
           else
              cluaName = m_spName;

           clua.delete(cluaName);
           }
        else {
           Trace.out("clua is not supported");
          }
      }
        catch (ClusterAliasException ce) {
             if(force == false)
               throw new DatabaseException(ce.getMessage());
             else
                 stagedExceptionMesgs.append(new StringBuffer().append(s_newline).append(ce.getMessage()).toString());
         }
        finally {
              try {
            if(clua !=  null)
               clua.destroy();
               }
              catch(ClusterAliasException ce) {
              }
        }
    }

    try
    {
        // The configuration is dropped last, after the resource and alias cleanup.
        super.remove(force);
    }
   catch(DatabaseException de) {
       if(!force)
         throw de;
       else
           stagedExceptionMesgs.append(new StringBuffer().append(s_newline).append(de.getMessage()).toString());
   }
   }
      else {
        // no configuration available: stop and unregister all registered
        // resources that belong to this database
        try
        {
          // Requests the status of every registered resource, with no name filter.
          LocalCommand localCommand = new LocalCommand(new HAStatusOperation(m_version));
          localCommand.execute();
          HAOperationResult result = (HAOperationResult)localCommand.getOperationResult();
          if( result.getStatus() != 0 )
          {
            Trace.out("Stat operation failed");
            String msg = new StringBuffer().append(result.getOutputSingle()).append(s_newline)
                               .append(result.getError()).toString();
            stagedExceptionMesgs.append(msg);
          }

          Vector vResourceStats = HAResourceStatus.parseHAStatusOutput(result.getOutput());
          // Resources are picked by name. The database prefix is matched literally, and the rest
          // of each pattern matches the resource type suffix.
          String sigPrefix = Pattern.quote(new StringBuffer().append("ora.").append(m_spName).append(".").toString());
          // Example for database sales: ora.sales.hr.x.srv matches the first pattern,
          // ora.sales.hr.cs the second, ora.sales.sales1.inst the third and ora.sales.db the
          // fourth. ora.salesx.db matches none, because the quoted prefix includes the dot.
          Pattern pattern1 = Pattern.compile(new StringBuffer().append(sigPrefix).append(".+\\..+\\.").append("srv").toString());
          Pattern pattern2 = Pattern.compile(new StringBuffer().append(sigPrefix).append(".+\\.").append("cs").toString());
          Pattern pattern3 = Pattern.compile(new StringBuffer().append(sigPrefix).append(".+\\.").append("inst").toString());
          Pattern pattern4 = Pattern.compile(new StringBuffer().append(sigPrefix).append("db").toString());
          ArrayList list = new ArrayList(vResourceStats.size());
          for (int i = 0; i < vResourceStats.size(); i++)
          {
            String resName = ((HAResourceStatus)vResourceStats.elementAt(i)).getResourceName();
            if (pattern1.matcher(resName).matches() || pattern2.matcher(resName).matches()
                || pattern3.matcher(resName).matches() || pattern4.matcher(resName).matches())
            {
              list.add(resName);
            }
          }

          // Stop and unregister each run once over all matched names. Their failures only add to
          // the collected messages.
          if (list.size() > 0)
          {
            String[] resourceNames = new String[list.size()];
            list.toArray(resourceNames);

            localCommand = new LocalCommand(new HAStopOperation(resourceNames, m_version));
            localCommand.execute();
            result = (HAOperationResult)localCommand.getOperationResult();
            if( result.getStatus() != 0 )
            {
              Trace.out("Stop operation failed");
              String msg = new StringBuffer().append(result.getOutputSingle()).append(s_newline)
                                 .append(result.getError()).toString();
              stagedExceptionMesgs.append(msg);
            }

            localCommand = new LocalCommand(new HAUnregisterOperation(resourceNames, m_version));
            localCommand.execute();
            result = (HAOperationResult)localCommand.getOperationResult();
            if( result.getStatus() != 0 )
            {
              Trace.out("Unregister operation failed");
              String msg = new StringBuffer().append(result.getOutputSingle()).append(s_newline)
                                 .append(result.getError()).toString();
              stagedExceptionMesgs.append(msg);
            }
          }

         ClusterAlias clua = null;
           try   {
              clua = new ClusterAlias();
              if(clua.isSupported()) {
                 Trace.out("deleting clua");
                    // Without a configuration there is no stored VIP name, so the alias is deleted
                    // by the database name.
                    clua.delete(m_spName);
                }
              }
            catch (ClusterAliasException ce) {
                        stagedExceptionMesgs.append(new StringBuffer().append(s_newline).append(ce.getMessage()).toString());
          }
            finally {
              try {
                  if(clua !=  null)
                   clua.destroy();
                 }
                 catch(ClusterAliasException ce) {
               }
             }
        }
        catch ( HAOperationException haoe) {
          throw new DatabaseException(haoe.getMessage(), haoe );
        }
    }

  // Only forced runs reach this point with messages, and they are thrown together at the end.
  if ( stagedExceptionMesgs.length() > 0 )
   {
      throw new DatabaseException ( stagedExceptionMesgs.toString() );
   }

  }

  /**
   * Removes service attractor resources. For each service with at least one available instance,
   * every member resource profile is updated with -update -l and re-registered; all updates are
   * submitted before all registrations. Then the attractor resources of every service are stopped
   * and unregistered. If there was no member resource to update, the method returns before
   * touching any attractors.
   */
  public void removeServiceAttractors( )
    throws DatabaseException
   {

      ParallelServerConfig config;
      try {
        config = getConfiguration();
       }
       catch(ConfigurationException ce) {
         throw new DatabaseException(ce.getMessage(), ce);
      }
      Version oldVersion = new Version();
      // A version equal to a default-constructed Version skips all work.
      if(oldVersion.equals(m_version))
            return;

      String oh = config.getOracleHome();
      try {
          Util u = new Util();
          u.checkOracleUser(oh);
        }
      catch (UtilException ue) {
          throw new DatabaseException(ue.getMessage(), ue);
       }

      // toUpdate and toReg hold matching profile-update and re-register commands, one pair per
      // member resource.
      Vector toUpdate = new Vector();
      Vector toReg    = new Vector();
      Vector resourcesToGo = new Vector();

      Vector services = config.getServices();
      for ( int i = 0; i < services.size(); i++ ) {
            ServiceComposite sc = (ServiceComposite) services.elementAt( i );
            // Services whose available instance list is null or empty are skipped for the profile
            // update.
            if(sc.getAvailableInstances() == null)
              continue;
           if(sc.getAvailableInstances().length <= 0)
              continue;

           Hashtable sms = sc.getSMResourceNames();
           for (Enumeration e = sms.elements(); e.hasMoreElements(); ) {
              String resName = (String)e.nextElement();
            try
            {
                HAProfileOperation profileOp = new HAProfileOperation(resName,oh,m_version);
                profileOp.setProfileOption("-update -l");
                toUpdate.addElement(new LocalCommand(profileOp));

                HARegisterOperation regOp = new HARegisterOperation( resName,true, m_version );
                toReg.addElement( new LocalCommand( regOp ) );
            }
            catch(HAOperationException hoe) {
              Trace.out(new StringBuffer().append("cannot create operation ").append(hoe.getMessage()).toString());
              throw new DatabaseException(hoe.getMessage(), hoe);
            }
          }
      }

      // With no member resource to update, the attractor removal below is skipped as well.
      if( toUpdate.size() == 0)
              return;

      ClusterCmd clusterCmd = new ClusterCmd();

      try {
          clusterCmd.submit(toUpdate);
      }
      catch ( ClusterException ce)  {
       Trace.out(new StringBuffer().append("Could not submit").append(ce.getMessage()).toString());
       throw new DatabaseException(ce.getMessage(), ce);
      }

      try {
          clusterCmd.submit(toReg);
      }
      catch ( ClusterException ce)  {
            Trace.out(new StringBuffer().append("Could not submit").append(ce.getMessage()).toString());
            throw new DatabaseException(ce.getMessage(), ce);
      }


      // Now remove Service attractors
      for ( int i = 0; i < services.size(); i++ ) {
            ServiceComposite sc = (ServiceComposite) services.elementAt( i );
           Hashtable sas = sc.getSAResourceNames();
           for (Enumeration e = sas.elements(); e.hasMoreElements(); ) {
              String resName = (String)e.nextElement();
              resourcesToGo.addElement( resName);
          }
      }

      LocalCommand[] localCommands = new LocalCommand[resourcesToGo.size()];

      try {
          for( int i = 0; i < resourcesToGo.size(); i++)
          {
            String resName = (String)resourcesToGo.elementAt( i );
            HAStopOperation stopOp = new HAStopOperation( resName, m_version );
            localCommands[i] = new LocalCommand( stopOp );
          }
       }
       catch ( HAOperationException haoe) {
            throw new DatabaseException(haoe.getMessage(), haoe );
        }

    try
    {
      // Stop failures are only traced, but an unregister failure below aborts with
      // DatabaseException.
      clusterCmd.submit( localCommands );
    }
    catch (ClusterException ce )
    {
      Trace.out("stop a service attractor failed. which is fine");
    }


    localCommands = new LocalCommand[resourcesToGo.size()];
    try
    {
      for( int i = 0; i < resourcesToGo.size(); i++)
      {
        String resName = (String)resourcesToGo.elementAt( i );
        HAUnregisterOperation unregisterOp = new HAUnregisterOperation( resName,
            m_version );
        localCommands[i] = new LocalCommand( unregisterOp );
      }
    }
    catch ( HAOperationException haoe) {
      throw new DatabaseException(haoe.getMessage(), haoe );
    }

    try
    {
      clusterCmd.submit(localCommands);
    }
    catch (ClusterException ce)
    {
      Trace.out(new StringBuffer().append("Could not submit").append(ce.getMessage()).toString());
       throw new DatabaseException( ce.getMessage(), ce );
    }
   }

  /**
   *  Create Oracle service
   *
   *  @param sid String  sid  
   *  @param nodeName String nodename
   *  @return boolean true or false.
   *
   * @throws OracleServiceException exception if one occurs.
   *
   **/
  public boolean createOracleService(String sid, String nodeName)
    throws OracleServiceException
  {

    // Returns false without doing anything on Unix-like systems. Elsewhere it validates the node
    // and sid, reads the home directory from the registry, runs the create operation in this
    // process and returns whether its status was 0.
    SystemFactory sysFactory = new SystemFactory();

    if(sysFactory.CreateSystem().isUnixSystem())
      return false;
   
     if((nodeName == null) || (nodeName.trim().length() == 0)) {
          Trace.out("ParallelServerHA.createOracleService: Null passed for nodename");
          throw new OracleServiceException(MessageBundle.getMessageBundle("Prkc").getMessage("1045",true));
       }
     if((sid == null) || (sid.trim().length() == 0)) {
          Trace.out("ParallelServerHA.createOracleService: Null passed for sid");
          throw new OracleServiceException(s_opsMsgBundle.getMessage("1076", true));
       }

      String oracleHome = null;
     	try
     	 {
    	   oracleHome = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
                                             .getDBOHomeKey(m_spName));
         }
	    catch (OCRException e)
	    {
	        throw new OracleServiceException(e.getMessage(), e);
	    }

	   // A registry with no home directory stored for the database fails with message 1077.
	   if(oracleHome == null) {
                Trace.out("ParallelServerHA.createOracleService: oracleHome is null for the cluster database " + m_spName);
                String args[] = {m_spName};
                throw new OracleServiceException(s_opsMsgBundle.getMessage("1077",true, args));
	   }

      CreateOracleServiceOperation createOperation = new CreateOracleServiceOperation(oracleHome, sid, nodeName, m_version);
      LocalCommand localCommand = new LocalCommand(createOperation);
      localCommand.execute();
      OperationResult result = localCommand.getOperationResult();
      Trace.out( new StringBuffer().append("ParallelServerHA.createOracleService status: ").append(result.getStatus()).toString());
      return (result.getStatus() == 0);
   }

  /**
   *  Delete Oracle service
   *  @param sid String  sid
   *  @param nodeName String  nodename
   *  @return boolean true or false
   *
   * @throws OracleServiceException exception if one occurs.
   *
   **/
  public boolean deleteOracleService(String sid, String nodeName)
    throws OracleServiceException
  {

    // Mirrors createOracleService with the delete operation. It returns false on Unix-like systems
    // or when the status is nonzero.
    SystemFactory sysFactory = new SystemFactory();

    if(sysFactory.CreateSystem().isUnixSystem())
      return false;
  
    if((nodeName == null) || (nodeName.trim().length() == 0)) {
          Trace.out("ParallelServer.deleteOracleService: Null passed for nodename");
          throw new OracleServiceException(MessageBundle.getMessageBundle("Prkc").getMessage("1045",true));
        }
    if((sid == null) || (sid.trim().length() == 0)) {
          Trace.out("ParallelServerHA.deleteOracleService: Null passed for sid");
          throw new OracleServiceException(s_opsMsgBundle.getMessage("1076", true));
        }

        String oracleHome = null;
     	try
     	 {
    	   oracleHome = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
                                             .getDBOHomeKey(m_spName));
         }
	    catch (OCRException e)
	    {
	        throw new OracleServiceException(e.getMessage(), e);
	    }

	    if(oracleHome == null) {
                Trace.out("ParallelServerHA.deleteOracleService: oracleHome is null for the cluster database " + m_spName);
                String args[] = {m_spName};
                throw new OracleServiceException(s_opsMsgBundle.getMessage("1077",true, args));
	   }


      DeleteOracleServiceOperation deleteOperation = new DeleteOracleServiceOperation(oracleHome, sid, nodeName, m_version);
      LocalCommand localCommand = new LocalCommand(deleteOperation);
      localCommand.execute();
      OperationResult result = localCommand.getOperationResult();
      Trace.out( new StringBuffer().append("ParallelServerHA.deleteOracleService status: ").append(result.getStatus()).toString());
      return (result.getStatus() == 0);
   }

  /**
   * Enables a cluster database. The resources are re-registered with the prior
   * management policy, and then the enabled state is persisted in the OCR.
   */
  public void enable()
        throws DatabaseException
     {
   
	   // Throws message 1016 if the database is already enabled. The policy to restore is the
	   // prior management policy, or AUTOMATIC when none was saved. Resources are re-registered
	   // with that policy before the enabled flag and the policies are written to the registry.
	   ParallelServerConfig config = null;
	   String ohome = null;
	   try {
	       config = getConfiguration();
	       ohome = config.getOracleHome();
	   }
	   catch (ConfigurationException ce) {
		Object args[] = {m_spName};
		throw new DatabaseException(s_rawMsgBundle.getMessage("1007", true, args), ce);
      	   }

	   if (config.isEnabled())
	   {
		Trace.out("Database already enabled; returning without doing any work");
		Object args[] = {m_spName};
		throw new DatabaseException(s_opsMsgBundle.getMessage("1016", true, args));
	      }
    
          String policy = config.getPriorManagementPolicy();
      	  if(policy == null)
            policy = "AUTOMATIC";
	  
          updateStartValues(config, ohome, policy);

           try
	    {

		m_ocrTree.setDBEnableDisable(m_spName, new Boolean(true),
                                             policy, "AUTOMATIC");
            }
      	   catch (OCRException e)
      	    {
		Trace.out(e);
		Object args[] = {m_spName};
		throw new DatabaseException(s_rawMsgBundle.getMessage("1005", true, args), e);
	     }

   }

  /**
   * Disables a cluster database. The resources are re-registered with the MANUAL
   * management policy, and then the disabled state is persisted in the OCR.
   */
   public void disable() throws DatabaseException {
         // Throws message 1019 if the database is already disabled. Resources are re-registered
         // with MANUAL, then the registry marks the database disabled and receives MANUAL together
         // with the current management policy.
         ParallelServerConfig config = null;
	 String ohome = null;
	 try {
	       config = getConfiguration();
	       ohome = config.getOracleHome();
	   }
	   catch (ConfigurationException ce) {
		Object args[] = {m_spName};
		throw new DatabaseException(s_rawMsgBundle.getMessage("1007", true, args), ce);
      	   }

	   if (!config.isEnabled())
	   {
		Trace.out("Database already disabled; returning without doing any work");
		Object args[] = {m_spName};
		throw new DatabaseException(s_opsMsgBundle.getMessage("1019", true, args));
	      }

	  updateStartValues(config, ohome, "MANUAL");

	  try {
		m_ocrTree.setDBEnableDisable(m_spName, new Boolean(false),
                                             "MANUAL",config.getManagementPolicy());


             }
      	catch (OCRException e) {
                Object args[] = {m_spName};
              	throw new DatabaseException(s_rawMsgBundle.getMessage("1005", true, args), e);
         }

   }

  /**
   * Changes only the database enabled key in the registry. It first refuses a request that changes
   * nothing, with 1016 or 1019, and checks the user against the stored home directory. Unlike
   * enable() and disable() it does not touch resource policies.
   */
  private void enableDisable(boolean bEnable)
      throws DatabaseException {
    boolean isEnabled = isEnabled();

    if (bEnable && isEnabled)
    {
      Object args[] = {m_spName};
      throw new DatabaseException(s_opsMsgBundle.getMessage("1016", true, args));
    }
    else if (!bEnable && !isEnabled)
    {
      Object args[] = {m_spName};
      throw new DatabaseException(s_opsMsgBundle.getMessage("1019", true, args));
    }

        String oracleHome;

	try
	{
	  oracleHome = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
	                                     .getDBOHomeKey(m_spName));
          (new Util()).checkOracleUser(oracleHome);
	}
	  catch (OCRException e)
	  {
		throw new DatabaseException(e.getMessage(), e);
	  }
          catch (UtilException e)
            {
                throw new DatabaseException(e.getMessage(), e);
             }

    Boolean enableDisable = new Boolean(bEnable);

    try
    {
      m_ocrTree.setDBEnableDisable(m_spName, enableDisable);
    }
      catch (OCRException e)
      {
        throw new DatabaseException(e.getMessage(), e);
      }
  }

  public void enable(String instanceName) throws InstanceException {
    // The single-name forms wrap the name in a one-element array.
    enableDisable(new String[]{instanceName}, true);
  }

  public void enable(String[] instanceNames) throws InstanceException {
    enableDisable(instanceNames, true);
  }

  public void disable(String instanceName) throws InstanceException {
    enableDisable(new String[] {instanceName}, false);
  }

  public void disable(String[] instanceNames) throws InstanceException {
    enableDisable(instanceNames, false);
  }

  /**
   * Throws message 1001 if the database key is absent. The value is parsed with Boolean.valueOf,
   * so only true in any case counts, and a missing value reads as false.
   */
  public boolean isEnabled() throws DatabaseException {
    try
    {
      if (!m_ocrTree.keyExists(m_ocrTree.getTreeDefinition()
                               .getDBKey(m_spName)))
	    {
	      Object args[] = {m_spName};
	      throw new DatabaseException(s_rawMsgBundle.getMessage("1001", true,
          args));
	    }

      String enabled = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
                                             .getDBEnabledKey(m_spName));
      Trace.out(new StringBuffer().append("isEnabled=").append(enabled).toString());
      return Boolean.valueOf(enabled).booleanValue();
    }
      catch (OCRException e)
      {
        throw new DatabaseException(e.getMessage(), e);
      }
  }

  /**
   * Per-instance variant: throws message 1082 when the instance key is missing, and parses the
   * value the same way as isEnabled().
   */
  public boolean isEnabled(String instanceName)
      throws InstanceException
  {
    try {
       validateName(instanceName, true);

       if (!m_ocrTree.keyExists(m_ocrTree.getTreeDefinition() .getDBInstanceNameKey(m_spName,instanceName)))
	   {

	       Object args[] = {instanceName, m_spName};
	       throw new InstanceException(s_opsMsgBundle.getMessage("1082", true,args));
	    }


      String enabled = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
                                             .getInstanceEnabledKey(m_spName,
          instanceName));
      Trace.out(new StringBuffer().append("isEnabled=").append(enabled).toString());
      return Boolean.valueOf(enabled).booleanValue();
        }

     catch (ConfigurationException e)
        {
            throw new InstanceException(e.getMessage(), e);
        }

      catch (OCRException e)
      {
        throw new InstanceException(e.getMessage(), e);
      }

  }

  /**
   * Changes the enabled state of several instances. When the change enables the first instance or
   * disables the last ones, it also switches the database state and the resource policies.
   */
  private void enableDisable(String[] instanceNames, boolean bEnable)
      throws InstanceException {
    StringBuffer sb = null;
    // A null or empty array fails with message 1076.
    if( instanceNames == null || instanceNames.length == 0 )
    {
      throw new InstanceException(s_opsMsgBundle.getMessage("1076", true));
    }
    else
    {
      // Every name already in the requested state goes into a comma-separated list. Example:
      // enabling a and b when both are already enabled gives a, b in message 1017, or in 1020 when
      // disabling. Nothing is changed in that case.
      for (int i = 0; i < instanceNames.length; i++)
      {
        // collect the instances that are already in the requested state
        if (bEnable) {
          if (isEnabled(instanceNames[i]))
            if (sb != null) {
              sb.append(new StringBuffer().append(", ").append(instanceNames[i]).toString());
            }
            else {
              sb = new StringBuffer(instanceNames[i]);
            }
        }
        else {
          if (!isEnabled(instanceNames[i]))
            if (sb != null) {
              sb.append(new StringBuffer().append(", ").append(instanceNames[i]).toString());
            }
            else {
              sb = new StringBuffer(instanceNames[i]);
            }
        }
      }

      if (sb != null)
      {
        Object[] args = {
            sb.toString()
        };
        throw new InstanceException(s_opsMsgBundle.getMessage(bEnable ? "1017" : "1020", true, args));

      }

      String oracleHome;

	try
	{
         oracleHome = m_ocrTree.getKeyValue(m_ocrTree.getTreeDefinition()
                                             .getDBOHomeKey(m_spName));
         (new Util()).checkOracleUser(oracleHome);

	}
        catch (OCRException e)
	  {
		throw new InstanceException(e.getMessage(), e);
	  }
          catch (UtilException e)
            {
                throw new InstanceException(e.getMessage(), e);
             }

    ParallelServerConfig config = null;
    String ohome = null;
    try {
      config = getConfiguration();
      ohome = config.getOracleHome();
    }
    catch (ConfigurationException ce) {
            Object args[] = {m_spName};
            throw new InstanceException(s_rawMsgBundle.getMessage("1007",true, args), ce);
   }

    Vector instances = config.getInstances();
    int count = 0;
    // count is the number of configured instances already in the requested state.
    for (int i = 0; i < instances.size(); i++)
    {
      String instName = ((Instance)instances.elementAt(i)).getName();
      if (bEnable)
      {
        if (isEnabled(instName))
          count++;
      }
      else
      {
        if (!isEnabled(instName))
          count++;
      }
    }

    Trace.out(new StringBuffer().append("INFO:bEnable: ").append(bEnable).append(" count: ").append(count).append(" instanceNames.length ").append(instanceNames.length).append(
        "instances.size ").append(instances.size()).toString());
    // Enabling with count 0 means this call enables the first instances, so the database is
    // enabled with its prior policy. Disabling when count plus the requested names equals all
    // instances means every instance ends up disabled, so the current policy is saved as prior and
    // the database is disabled with MANUAL. Example: four instances, one already disabled,
    // disabling three gives 1 + 3 = 4.
    if ((bEnable && count == 0) || (!bEnable && count + instanceNames.length == instances.size()))
    {
      // the database itself changes state together with its first/last instance
      String policy = null;
      boolean dbEnableDisable = false;
      if(bEnable) {
	  Trace.out("enabling database");
    	  policy = config.getPriorManagementPolicy();
	  if(policy == null)
            policy = "AUTOMATIC";
          dbEnableDisable = true;
	 }
     else { 
         Trace.out("disabling database");
         config.setPriorManagementPolicy(config.getManagementPolicy());
	 policy = "MANUAL";
         dbEnableDisable = false;
        }
	try {
	  	updateStartValues(config, ohome, policy);
	    }
       catch(DatabaseException ex) {
		throw new InstanceException(ex.getMessage(), ex);
	}

       // The configuration is saved with the new policy and database flag before the instance
       // flags are written.
       config.setManagementPolicy(policy);
       config.setEnabled(dbEnableDisable);
    try
    {
      setConfiguration(config);
    }
      catch (ConfigurationException e)
      {
        throw new InstanceException(e.getMessage(), e);
      }
    }

    Boolean enableDisable = new Boolean(bEnable);
    // Instance flags are written one at a time, and a registry failure stops the loop with an
    // InstanceException.
    for (int i = 0; i < instanceNames.length; i++)
    {
      try
      {
        m_ocrTree.setInstanceEnableDisable(m_spName, instanceNames[i],
                                           enableDisable);
      }
        catch (OCRException e)
        {
          throw new InstanceException(e.getMessage(), e);
        }
    }
    }
  }


  /**
   * Builds ora.<name>.db, using config.getName() when a configuration is given and dbName
   * otherwise.
   */
  private String getDBResourceName(String dbName,
                                   ParallelServerConfig config)
  {
    if (config == null)
    {
      return new StringBuffer().append("ora.").append(dbName).append(".db").toString();
    }
    else
    {
      return new StringBuffer().append("ora.").append(config.getName()).append(".db").toString();
    }
  }

  /**
   * Builds ora.<db>.<inst>.inst. With a configuration, the database part comes from
   * config.getName(), and the instance part takes the configured spelling of any name equal to
   * instName ignoring case. Example: instName sales1 with a configured Sales1 gives ora.<config
   * name>.Sales1.inst. A name not found in the configuration, or a null instance list, is used as
   * passed.
   */
  public static String getInstResourceName(String dbName,
                                        String instName, ParallelServerConfig config)
  {
      Trace.out(new StringBuffer().append("dbName=").append(dbName).append(" instName=").append(instName).append(" config=").append(config).toString());
    if ( config == null )
    {
        Trace.out(new StringBuffer().append("resname is ora.").append(dbName).append(".").append(instName).append(".inst").toString());
      return new StringBuffer().append("ora.").append(dbName).append(".").append(instName).
             append(".inst").toString();
    }
    else {
      String[] instNames = config.enumerateInstances();
      if(instNames != null) {
        String realInstname = instName;
        for(int i=0; i < instNames.length; i++)
          {
	    if (instName.equalsIgnoreCase(instNames[i]))
              {
                Trace.out("found this instName in config");
                realInstname = instNames[i];
                break;
              }
           }
         Trace.out(new StringBuffer().append("resname is ora.").append(config.getName()).append(".").
                                                append(realInstname).append(".inst").toString());
        return new StringBuffer().append("ora.").append(config.getName()).append(".").
                                  append(realInstname).append(".inst").toString();
        }
      Trace.out(new StringBuffer().append("resname is ora.").append(config.getName()).append(".").
              append(instName).append(".inst").toString());
     return new StringBuffer().append("ora.").append(config.getName()).append(".").append(instName).
              append(".inst").toString();
       }
   }
}
