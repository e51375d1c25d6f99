/*
 * Keeps one configuration object per Version and uses its OCRTree handle to read, add, remove and
 * rewrite ParallelServerConfig records, each looked up by database name. Most mutators follow the
 * same read-modify-write path. getConfiguration fetches the record, the method edits its instance
 * list or a "name=value" environment array, and setConfiguration writes the whole record back.
 * Each OCRException is rethrown as a RawDeviceException with the same message. init caches objects
 * in a static table: an equal Version returns the cached one, s_version gets a RawDeviceConfigHA,
 * and any other Version gets a plain RawDeviceConfig.
 */
package oracle.ops.mgmt.rawdevice;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.Instance;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.config.NodeConfiguration;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.mgmt.viprange.VIPRangeConfiguration;

public class RawDeviceConfig implements Constants
{
  // message bundle
  static MessageBundle s_rawMsgBundle = 
    MessageBundle.getMessageBundle("Prkr");
  /**
   * Used only for the "name not found" messages "1013" and "1014" in the value-lookup getters;
   * every other error message comes from s_rawMsgBundle.
   */
  static MessageBundle s_opsMsgBundle = 
    MessageBundle.getMessageBundle("Prkp");

  // Map of RawDeviceConfig, indexed by Version
  private static Hashtable s_RawDeviceConfigInstanceTable = new Hashtable();
    
  // OCR handle to read/write OPS configuration
  protected OCRTree m_ocrtree;

  // current OPS version
  protected static Version s_version = new Version();

  /**
   * Initializes the OCR handle for the given version.
   */
  protected RawDeviceConfig(Version v) throws RawDeviceException
  {
    try
    {
      Trace.out("initializing RawDeviceConfig");
      // If the tree cannot be opened, the OCRException is translated below and no object is built,
      // so init caches nothing for this version and a later call will try again.
      m_ocrtree = OCRTree.init(v);
    }
    catch (OCRException e)
    {
      throw new RawDeviceException(e.getMessage());
    }    
  }

  /**
   * Initializes an RawDeviceConfig instance for accessing raw device (only OCR).
   */
  public static synchronized RawDeviceConfig init(Version v) throws RawDeviceException
  {
    // The table is a Hashtable keyed by Version, so lookup depends on Version's equals and
    // hashCode; the method is static synchronized, so two threads cannot both build an object for
    // the same version.
    RawDeviceConfig instance = 
      (RawDeviceConfig)s_RawDeviceConfigInstanceTable.get(v);
    if (instance == null)
    {
      Trace.out("RawDeviceConfig instance is null");
      // The choice is made only on first use of a version; afterwards the cached object is
      // returned whatever its class.
      if (v.equals(s_version))
      {
        Trace.out("Creating a RawDeviceConfigHA instance");
        instance = new RawDeviceConfigHA(v); // instantiate the instance
      }
      else
      {
        Trace.out("Creating a RawDeviceConfig instance");
        instance = new RawDeviceConfig(v); // instantiate the instance
      }
      // Caching means every later init with an equal Version shares this object, its lock and its
      // single OCRTree handle.
      s_RawDeviceConfigInstanceTable.put(v, instance);
    }
    return instance;
  }

  /**
   * Returns the RawDeviceConfig instance for the 9.2 version of
   * the OPS software.
   */
  public static synchronized RawDeviceConfig init() 
    throws RawDeviceException
  {
    Version v = Version.get92Version();
    // Goes through the same cache, so init() and init(Version.get92Version()) return the same
    // object.
    return init(v);
  } 

  /**
   * Returns the OPS configuration object read from OCR.
   */ 
  public synchronized ParallelServerConfig 
    getConfiguration(String opsName) throws RawDeviceException
  {
    
    // Fails fast, with a RawDeviceException that carries no message, before any call on the handle
    // is attempted.
    if (m_ocrtree == null)
    {
      Trace.out(" OCR TREE IS NULL");
      throw new RawDeviceException();
    }
    
    try
    {
      Trace.out("calling ocrtree.getDBConfig");
      // A null result is treated by every caller in this class as "database does not exist" and
      // reported with message "1001" and the database name.
      ParallelServerConfig opsConfig = m_ocrtree.getDatabaseConfiguration(opsName);
      Trace.out("returning from ocrtree.getDBConfig");

      return opsConfig;
    }
    catch (OCRException e)
    {
      Trace.out("throwing rawdeviceexception: "+e.getMessage());
      // Only the message text is kept; the original exception is not chained.
      throw new RawDeviceException(e.getMessage());
    }    
  }

  /**
   * Sets the OPS configuration. All existing OPS settings will be
   * erased with the information passed in.
   */
  protected synchronized void setConfiguration(ParallelServerConfig opsConfig)
    throws RawDeviceException
  {
    Trace.out("calling OCRTree.setDatabaseConfiguration");
    try
    {
      // Writes the whole record, so callers must pass the full object they fetched and edited; the
      // read-modify-write methods below each end here, and nothing they change is stored until
      // this call returns.
      m_ocrtree.setDatabaseConfiguration(opsConfig);
    }
    catch (OCRException e)
    {
      throw new RawDeviceException(e.getMessage());
    } 
  }

  /**
   * Adds an OPS configuration object.
   */
  public synchronized void addConfiguration(ParallelServerConfig opsConfig)
    throws RawDeviceException
  {
    Trace.out("calling OCRTree.addDatabaseConfiguration");
    try
    {
      // No duplicate check is made here; whatever the tree rejects comes back as a
      // RawDeviceException with its message.
      m_ocrtree.addDatabaseConfiguration(opsConfig);
    }
    catch (OCRException e)
    {
      throw new RawDeviceException(e.getMessage());
    }    
  }

  /**
   * Removes an OPS configuration object.
   */
  public synchronized void removeConfiguration(String opsName)
    throws RawDeviceException
  {
    try
    {
      // No existence check is made here, unlike the instance methods; failures come only from the
      // tree.
      m_ocrtree.removeDatabaseConfiguration(opsName);
    }
    catch (OCRException e)
    {
      throw new RawDeviceException(e.getMessage());
    }    
  }

  /**
   * Adds the given instance to the given OPS configuration.
   */
  public synchronized void addInstance(String opsName, Instance inst)
    throws RawDeviceException
  {
    String resultString = null;        
    // The record is re-read on each call, so the check and the write see the latest stored
    // instance list.
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig != null)
    {
      // A negative index means no instance of that name is present; a match makes the call throw
      // the "already exists" message "1004" and store nothing.
      if (opsConfig.getIndexOf(inst.getName()) < 0)
      {
        Vector instances = opsConfig.getInstances();
        instances.addElement(inst);
        // The vector is handed back to the record after editing, so the change is in place whether
        // or not getInstances returned a copy; for example [a, b] plus c becomes [a, b, c].
        opsConfig.setInstances(instances);
        // Rewrites the whole record with the longer instance list.
        setConfiguration(opsConfig);
      }
      else
      {
        Object[] args = {inst.getName()};
        String msg = s_rawMsgBundle.getMessage("1004", true, args); 
        throw new RawDeviceException(msg); //already exists.
      }
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); //database does not exist.
    }
  }

  /**
   * Adds an instance to the specified database with the given detail.
   */
  public synchronized void addInstance(String opsName, String instName,
                                       String nodeName) throws RawDeviceException
  {
    String resultString = null;        
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig != null)
    {
      if (opsConfig.getIndexOf(instName) < 0)
      {
        /* get oracle home from db */
        String oraHome = opsConfig.getOracleHome();
        // New instances start with a null environment; setInstEnv treats null as empty, while the
        // lookup form of getInstEnv reports it with message "1057".
        String[] env = null;

        // Only name and node are taken from the arguments; the instance is appended in the same
        // way as the Instance overload above.
        Instance inst = new Instance(instName, nodeName, env);
        
        Vector instances = opsConfig.getInstances();
        instances.addElement(inst);
        opsConfig.setInstances(instances);
        setConfiguration(opsConfig);
      }
      else
      {
        Object[] args = {instName};
        String msg = s_rawMsgBundle.getMessage("1004", true, args); 
        throw new RawDeviceException(msg); //already exists.
      }
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); //database does not exist.
    }
  }

  /**
   * Deletes the given instance to the given OPS configuration.
   */
  public synchronized void deleteInstance(String opsName, String instName)
    throws RawDeviceException
  {
    String resultString = null;        
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig != null)
    {
      // The index returned by getIndexOf is used directly as the vector position, so both must
      // follow the same ordering.
      int index = opsConfig.getIndexOf(instName);
      if (index >= 0)
      {
        Vector instances = opsConfig.getInstances();
        // Later instances shift down one slot; for example deleting b from [a, b, c] stores [a,
        // c].
        instances.removeElementAt(index);
        opsConfig.setInstances(instances);
        setConfiguration(opsConfig);
      }
      else
      {
        Object[] args = {instName};
        String msg = s_rawMsgBundle.getMessage("1003", true, args); 
        throw new RawDeviceException(msg); //does not exist.
      }
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); //database does not exist.
    }
  }

  /**
   * Renames the given instance to the given OPS configuration.
   */
  public synchronized void renameInstance(String opsName, 
                                          String oldName, String newName)
    throws RawDeviceException
  {
    String resultString = null;        
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig != null)
    {
      int oldIndex = opsConfig.getIndexOf(oldName);
      if (oldIndex >= 0)
      {
        // Renaming an instance to its own name finds newIndex >= 0 and throws the duplicate
        // message, so oldName and newName must differ.
        int newIndex = opsConfig.getIndexOf(newName);
        if (newIndex < 0) // new name does not already exist.
        {
          Vector instances = opsConfig.getInstances();
          Instance inst = (Instance)instances.elementAt(oldIndex);
          // The Instance object is changed in place and put back at its old index, so the order of
          // instances is unchanged.
          inst.setName(newName);
          instances.setElementAt(inst, oldIndex);
          opsConfig.setInstances(instances);
          setConfiguration(opsConfig);
        }
        else //duplicate.
        {
          Object[] args = {newName};
          String msg = s_rawMsgBundle.getMessage("1004", true, args); 
          throw new RawDeviceException(msg); //new instance name exists.
        }
      }
      else
      {
        Object[] args = {oldName};
        String msg = s_rawMsgBundle.getMessage("1003", true, args); 
        throw new RawDeviceException(msg); //old instance does not exist.
      }
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); //database does not exist.
    }
  }

  /**
   * Moves the given instance to the given node.
   */
  public synchronized void moveInstance(String opsName, 
                                        String instName, String nodeName)
    throws RawDeviceException
  {
    String resultString = null;        
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig != null)
    {
      int index = opsConfig.getIndexOf(instName);
      if (index >= 0)
      {
        Vector instances = opsConfig.getInstances();
        Instance inst = (Instance)instances.elementAt(index);
        // Only the node name on the instance is replaced; the node is not checked against anything
        // before the record is written.
        inst.setNode(nodeName);
        instances.setElementAt(inst, index);
        opsConfig.setInstances(instances);
        setConfiguration(opsConfig);
      }
      else
      {
        Object[] args = {instName};
        String msg = s_rawMsgBundle.getMessage("1003", true, args); 
        throw new RawDeviceException(msg); //instance does not exist.
      }
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); //database does not exist.
    }
  }

  /**
   * Returns an array of all defined database names
   */
  public String[] enumerateOPS()
  {
    String[] results;

    try 
    {
      // Not synchronized, and unlike the other readers it does not throw: on failure it returns
      // null, so callers must check for null as well as for an empty array.
      results = m_ocrtree.listDatabases();
    }
    catch (OCRException e)
    {
      Trace.out("RawdeviceConfig.emunerateOPS: got OCRException!");
      results = null;
    }

    return results;
  }

  /**
   * Sets the environment variable for the given OPS. 
   */
  public void setEnv(String opsName, String name, String value) 
                     throws RawDeviceException
  {
    // Wraps the single pair into one-element arrays so both forms share the merge logic below.
    String[] envName = { name };
    String[] envValue = { value };

    setEnv(opsName, envName, envValue);
  }

  /**
   * Sets the environment variables for the given OPS. 
   */
  public void setEnv(String opsName, 
                     String[] envName, String[] envValue) 
                     throws RawDeviceException
  {
    if (envName != null) 
    {
      // The trace reads envValue[i] for every name, so envValue must be at least as long as
      // envName.
      for (int i =0; i<envName.length; i++)
        Trace.out("env["+i+"]: "+envName[i]+"="+envValue[i]);
    }
     
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig != null)
    {
      String[] oraEnv = opsConfig.getEnvironment(); 
      // bExists[j] records which requested names matched an existing entry; the unmatched ones are
      // appended after the existing entries.
      boolean[] bExists = new boolean[envName.length]; 
      Vector envVector = new Vector();
      if ((oraEnv !=null) && (oraEnv.length > 0))
      {
        Trace.out("setEnv: oraEnv length="+oraEnv.length);
        for (int i=0; i<oraEnv.length; i++)
        {
          // StringTokenizer skips leading delimiters, so the name is the first run of text without
          // '='; an entry with no token, such as an empty string, is not added to envVector and so
          // is dropped when the array is rebuilt.
          StringTokenizer st = new StringTokenizer(oraEnv[i], "=");
          String environName ;
          if (st != null && st.hasMoreTokens())
          {
            environName =  st.nextToken(); // name
            for (int j=0; j<envName.length; j++)
            {
              // The first requested name that matches wins; for envName [A, A], envValue [1, 2]
              // and existing [A=0], the result is [A=1, A=2], because the second A is not marked
              // and is appended.
              if (envName[j].compareTo(environName) == 0)
              {
                // The entry keeps its slot; for example, setting LANG=en and TZ=UTC over [PATH=/a,
                // LANG=C] gives [PATH=/a, LANG=en, TZ=UTC].
                oraEnv[i] = environName + "=" + envValue[j];
                Trace.out("setEnv: oraEnv["+i+"] ="+oraEnv[i]);
                bExists[j] = true;
                break;
              }
            }
            // Entries that are kept, whether changed or not, are copied in their original order.
            envVector.addElement(oraEnv[i]);
          }
        }
      }
      // append the variables that were not already set
      for (int k=0; k<envName.length; k++)
      {
        if (bExists[k] == false)
          envVector.addElement(envName[k]+"="+envValue[k]);
      }
      envVector.trimToSize();
      // Copies the vector into a String array, which setEnvironment takes; trimToSize above does
      // not change the element count.
      String[] newOraEnv = new String[envVector.size()];
      for (int i=0; i<envVector.size(); i++)   
        newOraEnv[i] = (String)envVector.elementAt(i);
      opsConfig.setEnvironment(newOraEnv); // set opsConfig
      // The new environment array replaces the old one only when the whole record is written back.
      setConfiguration(opsConfig);
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); //database does not exist.
    }   
  } 

  /**
   * Removes environment variable from the OPS 
   */
  public void unsetEnv(String opsName, String name) 
                       throws RawDeviceException
  {
    // Wraps the single name so both forms share one removal path.
    String[] envName = { name };

    unsetEnv(opsName, envName);
  }

  /**
   * Removes environment variables from the OPS 
   */
  public void unsetEnv(String opsName, String[] envName) 
                       throws RawDeviceException
  {
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if(opsConfig != null)
    {
      String[] oraEnv = opsConfig.getEnvironment(); 
      boolean bExists = false; 
      Vector envVector = new Vector();
      // A null or empty environment has nothing to remove, so the else branch throws message
      // "1057" before any write.
      if ((oraEnv != null) && (oraEnv.length > 0))
      {
        Trace.out("unsetEnv: oraEnv length="+oraEnv.length);
        for (int i=0; i<oraEnv.length; i++)
        {
          bExists = false;
          StringTokenizer st = new StringTokenizer(oraEnv[i], "=");
          String environName ;
          if (st != null && st.hasMoreTokens())
          {           
            environName =  st.nextToken(); // name
            Trace.out("unsetEnv: existing env name: "+environName);
            for (int j=0; j<envName.length; j++)
            {
              if (environName.compareTo(envName[j]) == 0)
              {
                bExists = true;
                break;   
              }
            }
            // Entries whose name is in envName are dropped and all others are kept in order; for
            // example, unsetting [B, C] from [A=1, B=2] leaves [A=1].
            if (!bExists)
              envVector.addElement(oraEnv[i]); 
          }
        }
      }
      else
      {
        String msg = s_rawMsgBundle.getMessage("1057", true );
        throw new RawDeviceException(msg);    
      }
      envVector.trimToSize();
      for(int i=0; i<envVector.size(); i++)  
        Trace.out("envVector.elementAt("+i+")="+envVector.elementAt(i));
      // The size comparison is how removal is detected: if no entry was dropped, as when unsetting
      // [C] from [A=1, B=2], message "1057" is thrown and nothing is written.
      if (envVector.size() != oraEnv.length)
      {
        String[] newOraEnv = new String[envVector.size()];
        for (int i=0; i<envVector.size(); i++)   
          newOraEnv[i] = (String)envVector.elementAt(i);
        opsConfig.setEnvironment(newOraEnv); // set opsConfig
        setConfiguration(opsConfig);
      }
      else
      {
        String msg = s_rawMsgBundle.getMessage("1057", true );
        throw new RawDeviceException(msg);
      } 
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); //database does not exist.
    }  
  }

  /**
   * get environment variables 
   */
  public String[] getEnv(String opsName) throws RawDeviceException
  {
    // Returns the stored array as the record gives it, which may be null when no environment is
    // set.
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig != null)
      return opsConfig.getEnvironment();
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); // no db
    }
  }

  /**
   * get environment variables with special interests
   */
  public String[] getEnv(String opsName, String[] name) throws RawDeviceException
  {
    // A null name array means "all variables" and returns the full "name=value" array instead of
    // values.
    if (name == null)
      return getEnv(opsName);
    else 
    {
      ParallelServerConfig opsConfig = getConfiguration(opsName);
      if (opsConfig != null)
      {
        // Values come back in the order of the requested names; each name adds exactly one value
        // or throws, so valIndex always equals j when a value is stored.
        String[] values = new String[name.length];
        int valIndex = 0;

        String[] oraEnv = opsConfig.getEnvironment();
        // A missing environment is reported with message "1057" rather than as a name that is not
        // found.
        if ( oraEnv == null)
        {
          Trace.out("oraEnv is "+oraEnv);
          String msg = s_rawMsgBundle.getMessage("1057", true );
          Trace.out("msg is "+msg);
          throw new RawDeviceException(msg); 
        }

        for (int j=0; j<name.length; j++)
        {
          boolean found = false;
          for (int i=0; i<oraEnv.length; i++)
          {
            // Unlike the tokenizer in setEnv, this splits at the first '=' only, so "OPTS=a=b" has
            // name OPTS and value "a=b"; entries with no '=' are skipped.
            int eqIndex = oraEnv[i].indexOf("=");
            if (eqIndex != -1)
            {
              String environName = oraEnv[i].substring(0, eqIndex);
              if (environName.compareTo(name[j]) == 0)
              {
                found = true;
                if (oraEnv[i].length() > eqIndex)
                {
                  // For an entry such as "A=", substring(eqIndex + 1) is the empty string.
                  values[valIndex++] = oraEnv[i].substring(eqIndex + 1);
                }
                else
                {
                  values[valIndex++] = "";
                }
                break;
              }
            }
          }          
          // The first name that is not found aborts the whole call, with the name and database
          // name as message arguments; no partial array is returned.
          if (!found)
          {
            Object[] args = {name[j], opsName};
            String msg = s_opsMsgBundle.getMessage("1013", true, args); 
            throw new RawDeviceException(msg); // name not found
          }
        }
        return values;          
      }
      else
      {
        Object[] args = {opsName};
        String msg = s_rawMsgBundle.getMessage("1001", true, args); 
        throw new RawDeviceException(msg); // no db
      }
    }
  } 

  /**
   * Sets the instance environment variable for the given instance and database. 
   */
  public void setInstEnv(String opsName, String inst, String name, String value) 
                         throws RawDeviceException
  {
    String[] envName = { name };
    String[] envValue = { value };

    // Wraps the single pair so both forms share the per-instance merge below.
    setInstEnv(opsName, inst, envName, envValue);
  }

  /**
   * Sets the instance environment variables for the given instance and database. 
   */
  public void setInstEnv(String opsName, String inst,
                         String[] envName, String[] envValue) 
                         throws RawDeviceException
  {
    if (envName != null) 
    {
      for (int i =0; i<envName.length; i++)
        Trace.out("env["+i+"]: "+envName[i]+"="+envValue[i]);
    }
     
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig != null)
    {
      // The instance is found by name inside the freshly read record; a null result throws "1003"
      // with both the instance and database names.
      Instance instance = opsConfig.getInstance(inst);

      if (instance == null)
      {
        Object[] args = {inst, opsName};
        String msg = s_rawMsgBundle.getMessage("1003", true, args); 
        throw new RawDeviceException(msg); //instance does not exist.
      }

      String[] instEnv = instance.getEnv(); 
      // Same merge as setEnv, applied to the instance's own environment: matched names are updated
      // in place and unmatched ones are appended.
      boolean[] bExists = new boolean[envName.length]; 
      Vector envVector = new Vector();
      if ((instEnv !=null) && (instEnv.length > 0))
      {
        Trace.out("setEnv: instEnv length="+instEnv.length);
        for (int i=0; i<instEnv.length; i++)
        {
          Trace.out("setEnv: instEnv["+i+"] = "+instEnv[i]);
          StringTokenizer st = new StringTokenizer(instEnv[i], "=");
          String environName ;
          if (st != null && st.hasMoreTokens())
          {
            environName =  st.nextToken(); // name
            Trace.out("setEnv: environName = "+environName);
            for (int j=0; j<envName.length; j++)
            {
              if (envName[j].compareTo(environName) == 0)
              {
                // Keeps the entry's position; for example, setting X=2 over [X=1, Y=3] gives [X=2,
                // Y=3].
                instEnv[i] = environName + "=" + envValue[j];
                Trace.out("setEnv: instEnv["+i+"] ="+instEnv[i]);
                bExists[j] = true;
                break;
              }
            }
            envVector.addElement(instEnv[i]);
            Trace.out("setEnv: instEnv["+i+"] ="+instEnv[i]);
          }
        }
      }
      // append the variables that were not already set
      for (int k=0; k<envName.length; k++)
      {
        if (bExists[k] == false)
          envVector.addElement(envName[k]+"="+envValue[k]);
      }
      envVector.trimToSize();
      String[] newEnv = new String[envVector.size()];
      for (int i=0; i<envVector.size(); i++)   
        newEnv[i] = (String)envVector.elementAt(i);
      instance.setEnv(newEnv); // set intance
      // The edited instance must be put back into the record before setConfiguration, since only
      // the record is written to the tree.
      opsConfig.setInstance(instance); // set opsConfig

      setConfiguration(opsConfig);
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); //database does not exist.
    }   
  } 

  /**
   * Removes instance environment variable from the OPS 
   */
  public void unsetInstEnv(String opsName, String inst, String name) 
                           throws RawDeviceException
  {
    String[] envName = { name };

    // Wraps the single name so both forms share one removal path.
    unsetInstEnv(opsName, inst, envName);
  }

  /**
   * Removes instance environment variables from the OPS 
   */
  public void unsetInstEnv(String opsName, String inst, 
                           String[] envName) 
                           throws RawDeviceException
  {
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if(opsConfig != null)
    {
      Instance instance = opsConfig.getInstance(inst);

      if (instance == null)
      {
        Object[] args = {inst, opsName};
        String msg = s_rawMsgBundle.getMessage("1003", true, args); 
        throw new RawDeviceException(msg); //instance does not exist.
      }

      String[] instEnv = instance.getEnv(); 
      boolean bExists = false; 
      // envChanged turns true only when a listed name matches an entry, so a null or empty
      // environment, or a list with no matches, ends in message "1057".
      boolean envChanged = false;
      Vector envVector = new Vector();
      if ((instEnv != null) && (instEnv.length > 0))
      {
        Trace.out("unsetEnv: instEnv length="+instEnv.length);
        for (int i=0; i<instEnv.length; i++)
        {
          bExists = false;
          StringTokenizer st = new StringTokenizer(instEnv[i], "=");
          String environName ;
          if (st != null && st.hasMoreTokens())
          {           
            environName =  st.nextToken(); // name
            for (int j=0; j<envName.length; j++)
            {
              if (environName.compareTo(envName[j]) == 0)
              {
                bExists = true;
                envChanged = true;
                break;   
              }
            }
            // Entries with listed names are dropped and all others are kept in order; for example,
            // unsetting [Y] from [X=1, Y=3] leaves [X=1].
            if (!bExists)
              envVector.addElement(instEnv[i]); 
          }
        }
      }
      
      if ( envChanged )
      {
        Trace.out("envVector ="+envVector.toString());
        envVector.trimToSize();
        Trace.out("envVector size="+envVector.size());
        String[] newEnv = new String[envVector.size()];
        for (int i=0; i<envVector.size(); i++)   
          newEnv[i] = (String)envVector.elementAt(i);
        instance.setEnv(newEnv); // set intance
        // As in setInstEnv, the instance is stored back into the record before the whole record is
        // written.
        opsConfig.setInstance(instance); // set opsConfig
        setConfiguration(opsConfig);
      }
      else
      {
        String msg = s_rawMsgBundle.getMessage("1057", true );
        throw new RawDeviceException(msg);
      } 
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); //database does not exist.
    }
  }

  /**
   * Gets the values of the given environment variables for the 
   * specified named instance in this configuration.
   */
  public String[] getInstEnv(String opsName, 
                             String inst, String[] name) 
                             throws RawDeviceException
  {
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig != null)
    {
      // Unlike getEnv, a null name array is not treated as "all"; name must be non-null here.
      String[] values = new String[name.length];
      int valIndex = 0;
      
      Instance instance = opsConfig.getInstance(inst);

      if (instance == null)
      {
        Object[] args = {inst, opsName};
        String msg = s_rawMsgBundle.getMessage("1003", true, args); 
        throw new RawDeviceException(msg); //instance does not exist.
      }

      String[] instEnv = instance.getEnv();

      // A null instance environment is reported with message "1057" instead of a per-name failure.
      if ( instEnv == null)
      {
        Trace.out("instEnv is "+instEnv);
        String msg = s_rawMsgBundle.getMessage("1057", true );
        Trace.out("msg is "+msg);
        throw new RawDeviceException(msg); 
      }

      for (int j=0; j<name.length; j++)
      {
        boolean found = false;
        for (int i=0; i<instEnv.length; i++)
        {
          // Same first-'=' split as getEnv, so later '=' characters stay in the value.
          int eqIndex = instEnv[i].indexOf("=");
          if (eqIndex != -1)
          {
            String environName = instEnv[i].substring(0, eqIndex);
            if (environName.compareTo(name[j]) == 0)
            {
              found = true;
              if (instEnv[i].length() > eqIndex)
              {
                values[valIndex++] = instEnv[i].substring(eqIndex + 1);
              }
              else
              {
                values[valIndex++] = "";
              }
              break;
            }
          }
        }          
        if (!found)
        {
          // Fails on the first missing name, with the name, instance and database as message
          // arguments.
          Object[] args = {name[j], inst, opsName};
          String msg = s_opsMsgBundle.getMessage("1014", true, args); 
          throw new RawDeviceException(msg); // name not found
        }
      }
      return values;          
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); // no db
    }
  }

  /**
   * Gets as a name=value string environment variables defined for a specified 
   * instance in this configuration.
   */
  public String[] getInstEnv(String opsName, String instName) 
                             throws RawDeviceException
  {
    ParallelServerConfig opsConfig = getConfiguration(opsName);
    if (opsConfig != null)
    {
      Instance instance = opsConfig.getInstance(instName);

      if (instance == null)
      {
        Object[] args = {instName, opsName};
        String msg = s_rawMsgBundle.getMessage("1003", true, args); 
        throw new RawDeviceException(msg); //instance does not exist.
      }

      // Returns the instance's stored array as is, which may be null.
      return instance.getEnv();
    }
    else
    {
      Object[] args = {opsName};
      String msg = s_rawMsgBundle.getMessage("1001", true, args); 
      throw new RawDeviceException(msg); // no db
    }
  }
  
  // unimplemented methods ////////////////////////////////////////
  public synchronized void setVIPRangeConfiguration(VIPRangeConfiguration vrConfig)
  	   throws RawDeviceException{};
  
  /**
   * In this class these members neither read nor write m_ocrtree: the setters return at once and
   * the getters return null.
   */
  public synchronized NodeConfiguration 
    getNodeConfiguration(String nodeName) throws RawDeviceException{return null;}
  
  public synchronized void setNodeConfiguration(NodeConfiguration nodeConfig)
    throws RawDeviceException{};
  
  public synchronized VIPRangeConfiguration[] getVIPRangeConfigurations()  
   	  throws RawDeviceException {return null;}

  /**
   * The arguments, including resType, are not used here and no exception is ever thrown.
   */
  public void setResEnv(String dbName, String entityName, int resType, String[] envNames, String[] envVals)
  throws RawDeviceException{}

  public void unsetResEnv(String dbName, String entityName, int resType, String[] envNames) 
  throws RawDeviceException{}

  /**
   * The service environment methods here have no effect on the stored record.
   */
  public void setServEnv(String opsName, String servName, String[] envName, String[] envValue) 
  throws RawDeviceException{}

  public void unsetServEnv(String opsName, String servName, String[] envName)
  throws RawDeviceException{}

  public String[] getServEnv(String opsName, String servName, String[] name)
  throws RawDeviceException{return null;}

  public String[] getServEnv(String opsName, String servName)
  throws RawDeviceException{return null;}

  /**
   * The node-application environment methods here have no effect on the stored record.
   */
  public void setNodeAppsEnv(String nodeName, String[] envName, String[] envValue) 
  throws RawDeviceException{}

  public void unsetNodeAppsEnv(String nodeName, String[] envName)
  throws RawDeviceException{}

  public String[] getNodeAppsEnv(String nodeName, String[] name)
  throws RawDeviceException{return null;}

  /**
   * Returns null for every node name.
   */
  public String[] getNodeAppsEnv(String nodeName)
  throws RawDeviceException{return null;}

  /**
   * Returns null whatever the arguments, like the other getters in this group.
   */
  public String[] getResEnv(String dbName, String entityName, int resType, String[] envNames)
  throws RawDeviceException{return null;}
}
