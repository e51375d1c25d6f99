/*
 * Builds argument arrays for cluster resource commands from operation objects and runs each one
 * through runCommand, which executes it with RuntimeExec and maps the exit code to an
 * HAOperationResult status. Profile creation and policy updates read a bundled profile.properties
 * file through loadProfileProperties and compose their "-o" option strings with addOraOption, one
 * key=value pair per call. Some commands depend on an order of calls. The three profile "-update"
 * variants first save the resource's current profile to a .cap file with writeProfileOnDisk, and
 * register later deletes that file. On non-Unix systems, a successful register or updatePolicy is
 * followed by setperm to hand the resource to the owner of the CRS home.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.Credentials;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nodeapps.VIP;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.nodeapps.VirtualIPException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Holds only static methods. Each public command method first counts the arguments it will write,
 * allocates a String array of exactly that size, fills it in order with a running index and passes
 * it to runCommand, so the sizing logic and the fill logic must always change together.
 */
public class HAOperationImpl implements HALiterals
{

  /**
   * Perform command:
   * starts a cluster resource
   * 
   * @param op the HAStartOperation with which to run the command
   * @return the result of running the command
   */
  public static HAOperationResult start(HAStartOperation op)
  {
    HAOperationResult result;

    // Determine the capacity of the cmd string array.
    int count = 8;
    // Eight is the largest possible argument count: verb, open mode, pfile, connect string or -xi,
    // resource name, -f, -c and node. Each absent item removes its slot, and a missing node
    // removes two. Example: with credentials and a node but no open mode or pfile, 8-1-1 = 6,
    // giving verb, connect, name, -f, -c, node.
    if (op.getOpenMode() == null)
    {
      count--;
    }
    if (op.getpfileName() == null)
    {
      count--;
    }
    if (op.getCredentials() == null)
    {
      count--;
    }
    if (op.getNode() == null)
    {
      count--;
      count--;
    }

    String[] cmd = new String[count];
    // Setup up the command
    count = 0;
    // count now serves as the write index; the writes below must follow the same conditions as the
    // sizing above, or the array overflows or ends with null slots.
    cmd[count++] = op.getVerb();

    if (op.getOpenMode() != null)
    {
      cmd[count++] = "USR_ORA_OPEN_MODE=" + op.getOpenMode();
    }
    if (op.getpfileName() != null)
    {
      cmd[count++] = "USR_ORA_PFILE=" + op.getpfileName();
    }

    // Credentials need special handling to keep password private
    String[] input = null;
    Credentials creds = op.getCredentials();
    if (creds != null)
    {
      // Either branch uses exactly one argument slot, as the sizing assumes. For non-default
      // credentials only the "-xi" flag goes on the command line; the connect string travels in
      // the input array handed to RuntimeExec, so the command line traced in runCommand never
      // shows it.
      if (creds.areDefault())
      //if default credentials, pass directly as parameter
      {
        cmd[count++] = "USR_ORA_CONNECT_STR="+creds.getConnectString();
      }
      else
      {
        // use stdin
        cmd[count++] = "-xi";
        input = new String[1];
        input[0] = "USR_ORA_CONNECT_STR="+creds.getConnectString();
      }
    }
    cmd[count++] = op.getResourceName();
    cmd[count++] = "-f";
    if (op.getNode() != null)
    {
      cmd[count++] = "-c";
      cmd[count++] = op.getNode();
    }

    result = runCommand(cmd, input, null);

    return result;
  }

  /**
   * Perform command:
   * stops a cluster resource
   * 
   * @param op the HAStopOperation with which to run the command
   * @return the result of running the command
   */
  public static HAOperationResult stop(HAStopOperation op)
  {
    HAOperationResult result;

    // Determine the capacity of the cmd string array.
    int count = 5;
    // Five slots cover verb, stop mode, connect string or -xi, disconnect setting and the trailing
    // -f, and one slot per resource name is added on top. Example: stop mode set, no credentials,
    // disconnect false and two resources gives 5-1-1+2 = 5 slots: verb, mode, res1, res2, -f.
    if (op.getStopMode() == null)
    {
      count--;
    }
    if (op.getCredentials() == null)
    {
      count--;
    }
    if (op.getServiceDisconnect() == false)
    {
      count--;
    }

    // getResourceNames must not return null; its length is read here without a check.
    String[] resNames = op.getResourceNames();
    String[] cmd = new String[count + resNames.length]; // one slot for each
                                                        // resource to be stopped
    count = 0;
    cmd[count++] = op.getVerb();

    if (op.getStopMode() != null)
    {
      cmd[count++] = "USR_ORA_STOP_MODE=" + op.getStopMode();
    }

    // Credentials need special handling to keep password private
    String[] input = null;
    Credentials creds = op.getCredentials();
    if (creds != null)
    {
      if (creds.areDefault())
      //if default credentials, pass directly as parameter
      {
        cmd[count++] = "USR_ORA_CONNECT_STR="+creds.getConnectString();
      }
      else
      {
        // use stdin
        cmd[count++] = "-xi";
        input = new String[1];
        input[0] = "USR_ORA_CONNECT_STR="+creds.getConnectString();
      }
    }

    // The setting is appended only when true, so the argument written is always the value true and
    // never false.
    if (op.getServiceDisconnect() != false)
    {
      cmd[count++] = "USR_ORA_DISCONNECT=" + op.getServiceDisconnect();
    }
   
    // add the resource names to the command line
    for (int i = 0; i < resNames.length; i++)
    {
      cmd[count++] = resNames[i];
    }

    // add the force parameter
    cmd[count++] = "-f";

    result = runCommand(cmd, input, null);

    return result;
  }

  /**
   * Perform command:
   * updates Oracle Home and management policy for a cluster resource
   * 
   * @param op the HAPolicyOperation with which to run the command
   * @return the result of running the command
   */
  public static HAOperationResult updatePolicy(HAPolicyOperation op)
  {
    HAOperationResult result;

    String resourceName = op.getResourceName();

    int index = 0;
    boolean oHomeChanged = op.isOHomeUpdate();
    boolean policyChanged = op.isPolicyUpdate();
    String[] cmd;

    // Verb, -update and the resource name take three slots, and each requested change adds an
    // option and its value: -a with a script path, -o with an option string. Both changes give 7
    // slots, one change gives 5.
    if (oHomeChanged && policyChanged)
    {
      cmd = new String[7];
    }
    else
    {
      cmd = new String[5];
    }
    cmd[index++] = op.getVerb();
    cmd[index++] = "-update";
    cmd[index++] = resourceName;

    if (oHomeChanged)
    {
      cmd[index++] = "-a";
      NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();

      // vip, gsd and ons resources point at racgwrap under the CRS home, all other types at
      // racgwrap under the Oracle home; either path is passed through the native system's
      // getScriptFileName before use.
      if (op.getResourceType().equals("vip") || op.getResourceType().equals("gsd")
        || op.getResourceType().equals("ons"))
      {
        String actionScriptCRS = op.getCrsHome() + File.separator + "bin" + File.separator + "racgwrap";
        actionScriptCRS = nativeSystem.getScriptFileName(actionScriptCRS);
        cmd[index++] = actionScriptCRS;
      }
      else
      {
        String actionScript = op.getOracleHome() + File.separator + "bin" + File.separator + "racgwrap";
        actionScript = nativeSystem.getScriptFileName(actionScript);
        cmd[index++] = actionScript;
      }
    }
    if (policyChanged)
    {
      // The properties are loaded only when the option string is needed; a missing file yields
      // empty values, so keys are still written as "ra=" and the like.
      Properties properties = loadProfileProperties();
      StringBuffer oraOptions = new StringBuffer();
      cmd[index++] = "-o";
      //compose optional attr with profile
      if (op.getManagementPolicy() != null && !op.getManagementPolicy().equalsIgnoreCase("AUTOMATIC"))
      {
        // using manual policy
        if (op.getResourceType().equals("inst"))
        {
          addOraOption(oraOptions, "INST.MANUAL", "ra", properties);
          addOraOption(oraOptions, "INST.MANUAL", "as", properties, false);
        }
        else
        {
          addOraOption(oraOptions, "LSNR.MANUAL", "ra", properties);
          addOraOption(oraOptions, "LSNR.MANUAL", "as", properties, false);
        }
      }
      else // using automatic policy 
      {
        if (op.getResourceType().equals("inst"))
        {
          addOraOption(oraOptions, "INST", "as", properties);
          addOraOption(oraOptions, "INST", "ra", properties, false);
        }
        else 
        {
          addOraOption(oraOptions, "LSNR", "as", properties, false);
        }
      }
      cmd[index++] = oraOptions.toString();
    }
    
    result = runCommand(cmd);

    // Ownership is set only after a successful update and only on non-Unix systems. The setperm
    // result replaces the update's result, so a failing setperm decides what the caller sees.
    if (result.getStatus() == 0)
    {

      // On Windows, the resource is given to the owner of the CRS home.
      NativeSystem sys = (new SystemFactory()).CreateSystem();
      if (!sys.isUnixSystem())
      {
        Trace.out("Windows: Registration is done.. Setting ownership");
        HASetPermOperation setpermOp = null;
        String oUser = null;

        try
        {
          Util hasUtl = new Util();
          oUser = hasUtl.getOracleUser(op.getCrsHome(), null);
          Trace.out("oracle user is " + oUser);
          Trace.out("Setting ownership to : " + oUser);

          setpermOp = new HASetPermOperation(op.getResourceName(), "-o", oUser, new Version());
          result = setperm(setpermOp);

          Trace.out("Ownership is set successfully");
        }
        catch (UtilException e)
        {
          result.setStatus(2);
          result.setException(e);
        }
        catch (HAOperationException hae)
        {
          result.setStatus(2);
          result.setException(hae);
        }
      }
    }
    return result;
  }

  /**
   * Perform command:
   * registers a cluster resource
   * 
   * @param op the HARegisterOperation with which to run the command
   * @return the result of running the command
   */
  public static HAOperationResult register(HARegisterOperation op)
  {
    HAOperationResult result;

    String resourceName = op.getResourceName();

    // An explicit update goes straight to "-u". Otherwise a plain registration is tried first, and
    // status 211, which runCommand returns for an already registered resource, triggers one retry
    // as "-u".
    if (op.isUpdate())
    {
      String[] cmd = new String[3];
      cmd[0] = op.getVerb();
      cmd[1] = "-u";
      cmd[2] = resourceName;
      result = runCommand(cmd);
    }
    else
    {
      String[] cmd = new String[2];
      cmd[0] = op.getVerb();
      cmd[1] = resourceName;
      result = runCommand(cmd);
      Trace.out("register command result is " + result.getStatus());
      // already registered: retry as an update
      if (result.getStatus() == 211)
      {
        Trace.out("trying register -u");
        cmd = new String[3];
        cmd[0] = op.getVerb();
        cmd[1] = "-u";
        cmd[2] = resourceName;
        result = runCommand(cmd);
      }  
    }

    // Same ownership step as in updatePolicy: non-Unix only, after success, with setperm's result
    // replacing the registration result and status 2 on failure.
    if (result.getStatus() == 0)
    {
      // On Windows, the resource is given to the owner of the CRS home.
      NativeSystem sys = (new SystemFactory()).CreateSystem();
      if (!sys.isUnixSystem())
      {
        Trace.out("Windows: Registration is done.. Setting ownership");
        HASetPermOperation setpermOp = null;
        String oUser = null;

        try
        {
          Util hasUtl = new Util();
          oUser = hasUtl.getOracleUser(op.getCrsHome(), null);
          Trace.out("oracle user is " + oUser);
          Trace.out("Setting ownership to : " + oUser);

          setpermOp = new HASetPermOperation(op.getResourceName(), "-o", oUser, new Version());
          result = setperm(setpermOp);

          Trace.out("Ownership is set successfully");
        }
        catch (UtilException e)
        {
          result.setStatus(2);
          result.setException(e);
        }
        catch (HAOperationException hae)
        {
          result.setStatus(2);
          result.setException(hae);
        }
      }
    }
    // Runs whatever the outcome, removing the <resource>.cap snapshot that the profile update
    // branches write before they run.
    deleteProfileOnDisk(op);
    return result;

  }

  /**
   * Perform command:
   * unregisters a cluster resource
   * 
   * @param op the HAUnregisterOperation with which to run the command
   * @return the result of running the command
   */
  public static HAOperationResult unregister(HAUnregisterOperation op)
  {
    HAOperationResult result;

    String[] resNames = op.getResourceNames();
    // Slot 0 holds the verb, and names fill slots 1 through resNames.length in the given order.
    String[] cmd = new String[resNames.length + 1]; // one slot for each
                                                    // resouce to be
                                                    // unregistered
    cmd[0] = op.getVerb();

    // add the resource names to the command line
    for (int i = 0; i < resNames.length; i++)
    {
      cmd[i + 1] = resNames[i];
    }

    result = runCommand(cmd);

    // A "resource not registered" error (212) is reported as a success.
    if (result.getStatus() == 212)
    {
      Trace.out("swallowing resource not registered error 212");
      // The new result keeps the output and raw error text but reports status 0, so callers treat
      // unregistering an unknown resource as done.
      HAOperationResult newResult = new HAOperationResult(0, result.getOutput(), result.getErrorRaw());
      return newResult;
    }

    return result;
  }

  /**
   * Perform command:
   * show status of cluster resources
   * 
   * @param op the HAStatusOperation with which to run the command
   * @return the result of running the command
   */
  public static HAOperationResult status(HAStatusOperation op)
  {

    HAOperationResult result;
    String resourceNames[] = op.getResourceNames();
    String[] cmd;
    int count = 0;

    // Verb plus -u or -p gives 2 slots, and a node adds "-c" and its name for 4; each resource
    // name adds one more. A null name array means status for all resources with no names on the
    // line. Example: node n1 and names {a, b} gives 6: verb, -u, a, b, -c, n1.
    if (op.getNodeName() == null)
    {
      if (resourceNames == null)
      {
        cmd = new String[2];
      }
      else
      {
        cmd = new String[2 + resourceNames.length];
      }
    }
    else
    {
      //request status for specific node (-c option)
      if (resourceNames == null)
      {
        cmd = new String[4];
      }
      else
      {
        cmd = new String[4 + resourceNames.length];
      }
    }
        
    cmd[count++] = op.getVerb();

    if (!op.isUsePFlag())
    {
      cmd[count++] = "-u"; // default to -u
    }
    else
    {
      cmd[count++] = "-p"; // if -p is necessary
    }

    if (resourceNames != null)
    {
      for (int i = 0; i < resourceNames.length; i++)
      {
        cmd[count++] = resourceNames[i];
      }
    }

    //request status for specific node (-c option)
    if (op.getNodeName() != null)
    {
      cmd[count++] = "-c";
      cmd[count++] = op.getNodeName();
    }
    result = runCommand(cmd);
    return result;
  }
  
  /**
   * Perform command:
   * relocate a cluster resource
   * 
   * @param op the HARelocateOperation with which to run the command
   * @return the result of running the command
   */
  public static HAOperationResult relocate(HARelocateOperation op)
  {
    HAOperationResult result;

    // Always exactly six arguments; unlike stop, the disconnect setting is written whether it is
    // true or false.
    String[] cmd = new String[6];
    cmd[0] = op.getVerb();

    cmd[1] = "USR_ORA_DISCONNECT=" + op.getServiceDisconnect();
    cmd[2] = op.getResourceName();
    cmd[3] = "-c";
    cmd[4] = op.getTargetNode();
    cmd[5] = "-f";
    result = runCommand(cmd);

    return result;

  }

  /**
   * Perform command:
   * several flavors of profile commands
   * 
   * @param op the HAProfileOperation with which to run the command
   * @return the result of running the command
   */
  public static HAOperationResult profile(HAProfileOperation op)
  {
    HAOperationResult result;
    String[] cmd = null;
    String[] hostingNodes = null;

    // Step1: Initialize related stuff

    // Initial number of attributes for the profile command, all entity types
    int numCommonOptions = 8;
    StringBuffer oraOptions = new StringBuffer();

    // Load from HAOperation
    String resourceName = op.getResourceName();

    // Initialize items related to Oracle and CRS HOME; vip, gsd and ons take the CRS home handed in
    // as their home, db (and any of them without a home) the cluster home
    String actionScript = op.getOracleHome() + File.separator + "bin" + File.separator + "racgwrap";
    // When the Oracle home is set and the type is not db, this path equals actionScript. With a
    // null Oracle home, actionScript still gets built from the string "null", but only the CRS
    // path is used in that case.
    String actionScriptCRS = (op.getOracleHome() == null || "db".equals(op.getProfileType()) ? op.getCrsHome() : op.getOracleHome()) + File.separator + "bin" + File.separator + "racgwrap";

    NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();
    actionScript = nativeSystem.getScriptFileName(actionScript);
    actionScriptCRS = nativeSystem.getScriptFileName(actionScriptCRS);

    // profileOption is the main operation to be performed
    String profileOption = op.getProfileOption();

    // Getting the rest
    hostingNodes = op.getHostingNodes();

    // Step2 : Based on the main ProfileOption, generate the cmd
    // If the operation is to delete
    if (profileOption.equals("-delete"))
    {
      int index = 0;
      cmd = new String[3];
      cmd[index++] = op.getVerb();
      cmd[index++] = "-delete";
      cmd[index++] = resourceName;

      result = runCommand(cmd);
      return result;
    }

    else if (profileOption.equals("-update -h"))
    {
      int index = 0;
      cmd = new String[5];
      cmd[index++] = op.getVerb();
      cmd[index++] = "-update";
      cmd[index++] = resourceName;
      cmd[index++] = "-h";
      StringBuffer sb = new StringBuffer();
      // Hosting nodes are joined with a space after each one, including the last. Example: {n1,
      // n2} becomes "n1 n2 ".
      for (int i = 0; i < hostingNodes.length; i++)
      {
        sb.append(hostingNodes[i]);
        sb.append(" ");
      }
      cmd[index++] = sb.toString();

      // Save the current profile on disk
      try
      {
        // The snapshot must be written before the update runs; if writing fails, the method
        // returns status 1 and the update command is never run.
        writeProfileOnDisk(op);
      }
      catch (IOException e)
      {
        Trace.out("profile: IOException caught");
        Trace.out(e);
        result = new HAOperationResult(1, null, null);
        return result;
      }

      result = runCommand(cmd);
      return result;
    }
    
    else if (profileOption.equals("-update -a"))
    {
      int index = 0;
      cmd = new String[5];
      cmd[index++] = op.getVerb();
      cmd[index++] = "-update";
      cmd[index++] = resourceName;
      cmd[index++] = "-a";
      
      if (op.getProfileType().equals("vip") || op.getProfileType().equals("gsd") || op.getProfileType().equals("ons"))
      {
        cmd[index++] = actionScriptCRS;
      }
      else
      {
       cmd[index++] = actionScript;
      }
      
      // Save the current profile on disk
      try
      {
        writeProfileOnDisk(op);
      }
      catch (IOException e)
      {
        Trace.out("profile: IOException caught");
        Trace.out(e);
        result = new HAOperationResult(1, null, null);
        return result;
      }

      result = runCommand(cmd);
      return result;
    }

    else if (profileOption.equals("-update -l"))
    {
      int index = 0;
      cmd = new String[5];
      cmd[index++] = op.getVerb();
      cmd[index++] = "-update";
      cmd[index++] = resourceName;
      cmd[index++] = "-l";
      // The -l option is given an empty string as its value.
      cmd[index++] = "";

      // Save the current profile on disk
      try
      {
        writeProfileOnDisk(op);
      }
      catch (IOException e)
      {
        Trace.out("profile: IOException caught");
        Trace.out(e);
        result = new HAOperationResult(1, null, null);
        return result;
      }

      result = runCommand(cmd);
      return result;
    }
    
    // Size the command for the profile type
    if (op.getProfileType().equals("srv"))
    {
      cmd = new String[numCommonOptions + 8];
    }

    if (op.getProfileType().equals("cs"))
    {
      cmd = new String[numCommonOptions + 8];
    }


    if (op.getProfileType().equals("vip"))
    {
      cmd = new String[numCommonOptions + 8];
    }

    if (op.getProfileType().equals("gsd"))
    {
      cmd = new String[numCommonOptions + 8];
    }

    if (op.getProfileType().equals("lsnr"))
    {
      cmd = new String[numCommonOptions + 10];
    }

    if (op.getProfileType().equals("oem"))
    {
      cmd = new String[numCommonOptions + 10];
    }

    if (op.getProfileType().equals("inst"))
    {
      cmd = new String[numCommonOptions + 10];
    }

    if (op.getProfileType().equals("asm"))
    {
      cmd = new String[numCommonOptions + 10];
    }
    if (op.getProfileType().equals("db"))
    {
      cmd = new String[numCommonOptions + 6];
    }

    if (op.getProfileType().equals("ons"))
    {
      cmd = new String[numCommonOptions + 8];
    }

    // Step3:Set the commands, based on each entity type
    int index = 0;

    Trace.out("loading profile attributes from profile.properties");
    // The properties are loaded once here and shared by every addOraOption call below.
    Properties properties = loadProfileProperties();
    Trace.out("Finished loading profile");

    cmd[index++] = op.getVerb();
    cmd[index++] = "-create";
    cmd[index++] = resourceName;

    // always force the creation
    cmd[index++] = "-f";
    
    // all resources are created with type application
    cmd[index++] = "-t";
    cmd[index++] = "application";

    // Use the correct action script, vip, db, gsd and ons are using CRS home racgwrap, others use Oracle home
    cmd[index++] = "-a";
    // db also uses the CRS racgwrap here, unlike the "-update -a" branch, which gives db the
    // Oracle home script.
    if (op.getProfileType().equals("vip") || op.getProfileType().equals("db") || op.getProfileType().equals("gsd") || op.getProfileType().equals("ons"))
    {
      cmd[index++] = actionScriptCRS;
    }
    else
    {
      cmd[index++] = actionScript;
    }
    // common options..
    addOraOption(oraOptions, "COMMON", "od", properties);
    addOraOption(oraOptions, "COMMON", "ol", properties);
    String policy = op.getManagementPolicy();
    // Adding profiles specific to each type
    if (op.getProfileType().equals("srv"))
    {
      cmd[index++] = "-d";
      cmd[index++] = "CRS application for Service Member";

      cmd[index++] = "-p";
      cmd[index++] = "restricted";

      cmd[index++] = "-h";
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < hostingNodes.length; i++)
      {
        sb.append(hostingNodes[i]);
        sb.append(" ");
      }
      cmd[index++] = sb.toString();

      // Only a policy equal to MANUAL, compared without case, selects the manual entries here;
      // null or any other value uses SRV.ra alone. This differs from inst, which treats any
      // non-null value other than AUTOMATIC as manual.
      if (policy != null && policy.equalsIgnoreCase("MANUAL")) 
      {
        addOraOption(oraOptions, "SRV.MANUAL", "ra", properties);
        addOraOption(oraOptions, "SRV.MANUAL", "as", properties);
      }
      else
      {
        addOraOption(oraOptions, "SRV", "ra", properties);
      }
      addOraOption(oraOptions, "SRV", "st", properties);
      addOraOption(oraOptions, "SRV", "ci", properties);
      addOraOption(oraOptions, "SRV", "o1", properties);
      addOraOption(oraOptions, "SRV", "o2", properties);
      addOraOption(oraOptions, "SRV", "o3", properties, false);

      cmd[index++] = "-o";
      cmd[index++] = oraOptions.toString();

    }

    if (op.getProfileType().equals("cs"))
    {
      cmd[index++] = "-d";
      cmd[index++] = "CRS application for Composite Service";

      cmd[index++] = "-p";
      cmd[index++] = "restricted";

      cmd[index++] = "-h";
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < hostingNodes.length; i++)
      {
        sb.append(hostingNodes[i]);
        sb.append(" ");
      }
      cmd[index++] = sb.toString();

      if (policy != null && policy.equalsIgnoreCase("MANUAL"))
      {
        addOraOption(oraOptions, "CS.MANUAL", "ra", properties);
        addOraOption(oraOptions, "CS.MANUAL", "as", properties);
      }
      else
      {
        addOraOption(oraOptions, "CS", "ra", properties);
      }
      addOraOption(oraOptions, "CS", "st", properties);
      addOraOption(oraOptions, "CS", "ci", properties);
      addOraOption(oraOptions, "CS", "ft", properties);
      addOraOption(oraOptions, "CS", "fi", properties);
      addOraOption(oraOptions, "CS", "o1", properties);
      addOraOption(oraOptions, "CS", "o2", properties);
      addOraOption(oraOptions, "CS", "o3", properties);
      String taf = op.getTAFPolicy();
      // A TAF policy from the operation overrides the op property. If getTAFPolicy returns X, the
      // string ends with "op=X" and no comma follows.
      if (taf == null)
      {
        addOraOption(oraOptions, "CS", "op", properties, false);
      }
      else
      {
        oraOptions.append("op=");
        oraOptions.append(taf);
      }

      cmd[index++] = "-o";
      cmd[index++] = oraOptions.toString();
    }


    if (op.getProfileType().equals("vip"))
    {
      cmd[index++] = "-d";
      cmd[index++] = "CRS application for VIP on a node";

      cmd[index++] = "-p";
      cmd[index++] = "favored";

      cmd[index++] = "-h";
      cmd[index++] = op.getHostNode();

      addOraOption(oraOptions, "VIP", "st", properties);
      addOraOption(oraOptions, "VIP", "ci", properties);
      addOraOption(oraOptions, "VIP", "ra", properties);
      addOraOption(oraOptions, "VIP", "ap", properties);
      addOraOption(oraOptions, "VIP", "as", properties);

      // Add complicated properties
      VIPAddress vipAddr = op.getVIPAddress();
      // The "as" entry above ends with a comma, so these VIP values follow it directly. The
      // address is written as ov, the netmask as on, and the interfaces as oi joined by "|".
      String vipNumber = vipAddr.getIPAddress().getHostAddress();
      String netmask = vipAddr.getNetmask();
      String[] interfaces = vipAddr.getInterfaces();

      oraOptions.append("ov=");
      oraOptions.append(vipNumber);
      oraOptions.append(",on=");
      oraOptions.append(netmask);

      if (interfaces != null && interfaces.length > 0)
      {
        oraOptions.append(",oi=");
        for (int j = 0; j < interfaces.length; j++)
        {
          String vipInterface = interfaces[j];
          // strip surrounding double quotes from the interface name
          if (interfaces[j].startsWith("\"") && interfaces[j].endsWith("\""))
          {
            Trace.out("interfaces[" + j + "] = " + interfaces[j]);
            int len = interfaces[j].length();
            vipInterface = interfaces[j].substring(1, len - 1);
            Trace.out("Parsed interfaces[" + j + "] = " + vipInterface);
          }
          oraOptions.append(vipInterface);
          Trace.out("oraOptions = " + oraOptions);
          // The separator goes between entries only, never after the last one.
          if (j < (interfaces.length - 1))
          {
            oraOptions.append("|");
          }

        }
      }

      cmd[index++] = "-o";
      cmd[index++] = oraOptions.toString();
    }

    if (op.getProfileType().equals("gsd"))
    {
      cmd[index++] = "-d";
      cmd[index++] = "CRS application for GSD on node";

      cmd[index++] = "-p";
      cmd[index++] = "restricted";

      cmd[index++] = "-h";
      cmd[index++] = op.getHostNode();

      addOraOption(oraOptions, "GSD", "st", properties);
      addOraOption(oraOptions, "GSD", "ci", properties);
      addOraOption(oraOptions, "GSD", "ra", properties);
      addOraOption(oraOptions, "GSD", "as", properties);
      addOraOption(oraOptions, "GSD", "o1", properties);
      addOraOption(oraOptions, "GSD", "o2", properties);
      addOraOption(oraOptions, "GSD", "o3", properties, false);

      cmd[index++] = "-o";
      cmd[index++] = oraOptions.toString();
    }


    // These four types each get a "-r" on the VIP resource of their host node, so that resource
    // name is looked up once for all four.
    if (op.getProfileType().equals("lsnr") || op.getProfileType().equals("oem") || op.getProfileType().equals("inst")
        || op.getProfileType().equals("asm"))
    {

      String vipResourceName;

      // Find the VIP resource associated with this host.
      try
      {
        vipResourceName = new VIP(op.getHostNode(), op.getOracleHome()).getResourceName();
      }
      catch (VirtualIPException vipe)
      {
        // If the VIP lookup fails, the name is built from the host instead. Example: host NodeA
        // gives "ora.nodea.vip".
        vipResourceName = "ora." + op.getHostNode().toLowerCase() + ".vip";
      }
      Trace.out("vipResourceName=" + vipResourceName);

      if (op.getProfileType().equals("lsnr"))
      {
        cmd[index++] = "-d";
        cmd[index++] = "CRS application for listener on node";

        cmd[index++] = "-p";
        cmd[index++] = "restricted";

        cmd[index++] = "-h";
        cmd[index++] = op.getHostNode();
        cmd[index++] = "-r";
        cmd[index++] = vipResourceName;

        addOraOption(oraOptions, "LSNR", "st", properties);
        addOraOption(oraOptions, "LSNR", "ci", properties);
        addOraOption(oraOptions, "LSNR", "ra", properties);
        addOraOption(oraOptions, "LSNR", "as", properties);
        addOraOption(oraOptions, "LSNR", "o1", properties);
        addOraOption(oraOptions, "LSNR", "o2", properties);
        addOraOption(oraOptions, "LSNR", "o3", properties, false);

        cmd[index++] = "-o";
        cmd[index++] = oraOptions.toString();

      }

      if (op.getProfileType().equals("oem"))
      {
        cmd[index++] = "-d";
        cmd[index++] = "CRS application for OEM Agent on node";

        cmd[index++] = "-p";
        cmd[index++] = "restricted";

        cmd[index++] = "-h";
        cmd[index++] = op.getHostNode();
        cmd[index++] = "-r";
        cmd[index++] = vipResourceName;

        addOraOption(oraOptions, "OEM", "st", properties);
        addOraOption(oraOptions, "OEM", "ci", properties);
        addOraOption(oraOptions, "OEM", "ra", properties);
        addOraOption(oraOptions, "OEM", "as", properties);
        addOraOption(oraOptions, "OEM", "o1", properties);
        addOraOption(oraOptions, "OEM", "o2", properties);
        addOraOption(oraOptions, "OEM", "o3", properties, false);

        cmd[index++] = "-o";
        cmd[index++] = oraOptions.toString();

      }

      if (op.getProfileType().equals("inst"))
      {
        cmd[index++] = "-d";
        cmd[index++] = "CRS application for Instance";

        cmd[index++] = "-p";
        cmd[index++] = "restricted";

        cmd[index++] = "-h";
        cmd[index++] = op.getHostNode();
        cmd[index++] = "-r";
        cmd[index++] = vipResourceName;

        addOraOption(oraOptions, "INST", "st", properties);
        addOraOption(oraOptions, "INST", "ci", properties);

        // A null policy or AUTOMATIC, compared without case, takes the INST ra and as entries;
        // every other value takes the INST.MANUAL ones.
        if (op.getManagementPolicy() != null && !op.getManagementPolicy().equalsIgnoreCase("AUTOMATIC"))
        {
          addOraOption(oraOptions, "INST.MANUAL", "ra", properties);
          addOraOption(oraOptions, "INST.MANUAL", "as", properties);
        }
        else
        {
          addOraOption(oraOptions, "INST", "ra", properties);
          addOraOption(oraOptions, "INST", "as", properties);
        }

        addOraOption(oraOptions, "INST", "o1", properties);
        addOraOption(oraOptions, "INST", "o2", properties);
        addOraOption(oraOptions, "INST", "o3", properties);
        addOraOption(oraOptions, "INST", "oc", properties);
        addOraOption(oraOptions, "INST", "oo", properties);
        addOraOption(oraOptions, "INST", "os", properties);
        addOraOption(oraOptions, "INST", "of", properties, false);

        cmd[index++] = "-o";
        cmd[index++] = oraOptions.toString();

      }

      if (op.getProfileType().equals("asm"))
      {
        cmd[index++] = "-d";
        cmd[index++] = "CRS application for ASM instance";

        cmd[index++] = "-p";
        cmd[index++] = "restricted";

        cmd[index++] = "-h";
        cmd[index++] = op.getHostNode();
        cmd[index++] = "-r";
        cmd[index++] = vipResourceName;

        addOraOption(oraOptions, "ASM", "st", properties);
        addOraOption(oraOptions, "ASM", "ci", properties);
        addOraOption(oraOptions, "ASM", "ra", properties);
        addOraOption(oraOptions, "ASM", "as", properties);
        addOraOption(oraOptions, "ASM", "o1", properties);
        addOraOption(oraOptions, "ASM", "o2", properties);
        addOraOption(oraOptions, "ASM", "o3", properties);
        addOraOption(oraOptions, "ASM", "oc", properties);
        addOraOption(oraOptions, "ASM", "oo", properties);
        addOraOption(oraOptions, "ASM", "os", properties);
        addOraOption(oraOptions, "ASM", "of", properties, false);

        cmd[index++] = "-o";
        cmd[index++] = oraOptions.toString();

      }
    }

    // db has no hosting node and uses "balanced" placement, so six extra slots fill the 8+6 array
    // exactly.
    if (op.getProfileType().equals("db"))
    {
      Trace.out("Adding database profile");
      cmd[index++] = "-d";
      cmd[index++] = "CRS application for the Database";

      cmd[index++] = "-p";
      cmd[index++] = "balanced";

      // This re-reads the same policy already held in policy, so the MANUAL test behaves as it
      // does for srv and cs.
      policy = op.getManagementPolicy();
      if (policy != null && policy.equalsIgnoreCase("MANUAL")) 
      {
        addOraOption(oraOptions, "DB.MANUAL", "ra", properties);
        addOraOption(oraOptions, "DB.MANUAL", "as", properties);
      }
      else
      {
        addOraOption(oraOptions, "DB", "ra", properties);
      }
      addOraOption(oraOptions, "DB", "st", properties);
      addOraOption(oraOptions, "DB", "ci", properties);
      addOraOption(oraOptions, "DB", "ft", properties);
      addOraOption(oraOptions, "DB", "fi", properties);
      addOraOption(oraOptions, "DB", "o1", properties);
      addOraOption(oraOptions, "DB", "o2", properties);
      addOraOption(oraOptions, "DB", "o3", properties, false);
      cmd[index++] = "-o";
      cmd[index++] = oraOptions.toString();

    }

    if (op.getProfileType().equals("ons"))
    {
      cmd[index++] = "-d";
      cmd[index++] = "CRS application for ONS on node";

      cmd[index++] = "-p";
      cmd[index++] = "restricted";

      cmd[index++] = "-h";
      cmd[index++] = op.getHostNode();

      addOraOption(oraOptions, "ONS", "st", properties);
      addOraOption(oraOptions, "ONS", "ci", properties);
      addOraOption(oraOptions, "ONS", "ra", properties);
      addOraOption(oraOptions, "ONS", "as", properties);
      addOraOption(oraOptions, "ONS", "o1", properties);
      addOraOption(oraOptions, "ONS", "o2", properties);
      addOraOption(oraOptions, "ONS", "o3", properties, false);

      cmd[index++] = "-o";
      cmd[index++] = oraOptions.toString();
    }

    // Step 4: Run the command
    result = runCommand(cmd);
    return result;
  }

  /**
   * Perform command:
   * set permissions to a cluster resource (modify resource ACL lists)
   * 
   * @param op the HASetPermOperation with which to run the command
   * @return the result of running the command
   */
  public static HAOperationResult setperm(HASetPermOperation op)
  {
    HAOperationResult result;

    String[] cmd;
    // Four slots hold verb, resource name, mode and ACL string; the ACL string is written only for
    // the -u, -o and -g modes. getMode must not return null.
    int count = 4;

    cmd = new String[count];
    count = 0;

    cmd[count++] = op.getVerb();
    cmd[count++] = op.getResourceName();
    cmd[count++] = op.getMode();

    if (op.getMode().equals("-u") || op.getMode().equals("-o") || op.getMode().equals("-g"))
    {
      cmd[count++] = op.getAclString();
    }

    result = runCommand(cmd);

    return result;
  }

  /**
   * Perform command:
   * runs racgwrap with the operation type, database, instance and service
   * 
   * @param op the HARacgWrapOperation with which to run the command
   * @return the result of running the command
   */
  public static HAOperationResult racgwrap(HARacgWrapOperation op)
  {
    HAOperationResult result;

    String[] cmd;
    // The five arguments are passed in a fixed order: verb, operation type, database, instance,
    // service.
    int count = 5;

    cmd = new String[count];
    count = 0;

    cmd[count++] = op.getVerb();
    cmd[count++] = op.getOpType();
    cmd[count++] = op.getDatabaseName(); 
    cmd[count++] = op.getInstanceName(); 
    cmd[count++] = op.getServiceName();

    result = runCommand(cmd);

    return result;
  }

  // Writes the current profile of the resource on disk as <resource>.cap in the profile home
  protected static void writeProfileOnDisk(HAOperation op) throws IOException
  {
    String resourceName = op.getResourceName();

    String[] cmd = new String[3];
    // Runs the status verb with -p for the resource and saves its printed output as the profile.
    // The command's status is not checked before the output is written.
    cmd[0] = op.getCrsStatusVerb();
    cmd[1] = "-p";
    cmd[2] = resourceName;

    Trace.out("Writing the profile on disk for " + resourceName);
    Trace.out("Running " + cmd[0] + " for " + cmd[2]);

    HAOperationResult result = HAOperationImpl.runCommand(cmd);
    String[] output = result.getOutput();

    // The file path is <profile home>/<resource>.cap, the same path deleteProfileOnDisk removes.
    // An existing file is overwritten.
    String profileFileName = op.getProfileHome() + File.separator + resourceName + ".cap";
    Trace.out("Writing profile on disk at " + profileFileName);

    FileOutputStream outputFile = new FileOutputStream(profileFileName);
    // Each output line is written as bytes in the platform's default charset, followed by byte 10,
    // a line feed.
    for (int i = 0; i < output.length; i++)
    {
      outputFile.write(output[i].getBytes());
      // Write new line char
      outputFile.write(10);
    }
    outputFile.close();
  }

  // Deletes the profile of the resource from disk after registration
  private static void deleteProfileOnDisk(HAOperation op)
  {
    String resourceName = op.getResourceName();

    String profileFileName = op.getProfileHome() + File.separator + resourceName + ".cap";
    File profileFile = new File(profileFileName);
    // The boolean from File.delete is ignored, so a missing file is not an error.
    profileFile.delete(); 
  }

  /**
   * Get the HA home, via Util
   * 
   * @return the home
   */
  public static String getHasHome()
  {
    String hasHome = null;

    try
    {
      Util hasUtil = new Util();
      // Returns null when Util throws, so callers must handle a missing CRS home themselves.
      hasHome = hasUtil.getCRSHome();
    }
    catch (UtilException ue)
    {
      Trace.out("UtilException caught in getHasHome");
      Trace.out("CRS_HOME not defined");
    }

    Trace.out("CRS_HOME: " + hasHome);

    return hasHome;
  }

  /**
   * Runs a given command and returns the output, return code and any errors.
   * 
   * @return An HAOperationResult object.
   */
  public static HAOperationResult runCommand(String cmd[])
  {
    // Runs with no standard input lines and with null passed for the environment.
    return runCommand(cmd, null, null);
  }

  /**
   * Runs a given command and returns the output, return code and any errors.
   * 
   * @return An HAOperationResult object.
   */
  static HAOperationResult runCommand(String cmd[], String[] input, String[] env)
  {
    // The joined command line is built only when trace level 16 is on; with -xi, the connect
    // string is not part of it.
    if (Trace.isLevelEnabled(16))
    {
      StringBuffer cmdline = new StringBuffer();
      for (int i=0; i<cmd.length; i++)
      {
        cmdline.append(cmd[i]+" ");
      }
      Trace.out("CRS cmd is: "+cmdline.toString());
    }

    RuntimeExec rtExec = new RuntimeExec(cmd, input, env);
    
    int signedret = rtExec.runCommand();
    int ret = signedret;
    // HAS uses unsigned return code so converting signed code back to unsigned
    if ( signedret < 0 )
    {
      ret = signedret & 0xff;
      Trace.out("Unsigned return code = " + ret);
    }

    HAOperationResult result;

    // Only 0, 210, 211, 212 and 216 pass through unchanged; every other code becomes 1, so callers
    // only ever see one of six status values from this method.
    if (ret == 0)
    {
      Trace.out("set status OK");
      result = new HAOperationResult(0, rtExec.getOutput(), rtExec.getError());
    }
    else if (ret == 210)
    {
      Trace.out("set status HA_RES_NOT_EXIST_ERR");
      result = new HAOperationResult(210, rtExec.getOutput(), rtExec.getError());
    }
    else if (ret == 211)
    {
      Trace.out("set status HA_RES_ALREADY_REGISTERED");
      result = new HAOperationResult(211, rtExec.getOutput(), rtExec.getError());
    }
    else if (ret == 212)
    {
      Trace.out("set status HA_RES_NOT_REGISTERED");
      result = new HAOperationResult(212, rtExec.getOutput(), rtExec.getError());
    }
    else if (ret == 216)
    {
      Trace.out("set status HA_CANNOT_STOP_RES");
      result = new HAOperationResult(216, rtExec.getOutput(), rtExec.getError());
    }
    else 
    {
      Trace.out("set status FAILED");
      result = new HAOperationResult(1, rtExec.getOutput(), rtExec.getError());
    }
    return result;
  }

  /**
   * Reads the profile.properties file which captures the "static" part of the
   * resource profiles.
   */
  public static Properties loadProfileProperties()
  {
    InputStream in = null;
    Class cls = null;
    try{
    // If the class lookup failed, cls would be null and the getResourceAsStream call below would
    // throw.
    cls = Class.forName("oracle.ops.mgmt.operation.ha.HAOperationImpl"); 
    }
    catch(ClassNotFoundException e){}
    Properties properties = new Properties();
    Trace.out("loading profile properties from profile.properties");

    try
    {
      in = cls.getResourceAsStream("profile.properties");
      // A missing resource or a read error is only traced; the method always returns a Properties
      // object, possibly empty.
      if (in == null)
      {
        Trace.out("Could not find the input resource");
      }
      else
      {
        properties.load(in);
        Trace.out("loaded properties from profile.properties");
      }
    }
    catch (IOException e)
    {
      Trace.out("Can't read properties file.");
    }finally{
      // The stream is closed in finally so it is released even when load fails; a close error is
      // ignored.
      if (in != null){
      try{
      in.close();
      }catch(IOException ie){}
      in = null;
      }
    }

    return properties;
  }

  private static void addOraOption(StringBuffer optBuffer, String type, String key, Properties properties)
  {
    // The default appends a trailing comma, for every key except the last in an option string.
    addOraOption(optBuffer, type, key, properties, true);

  }

  private static void addOraOption(StringBuffer optBuffer, String type, String key, Properties properties,
      boolean appendComma)
  {
    // Builds keys as ha.profile.<type>.<key>, and a missing property becomes an empty value.
    // Example: type LSNR and key st read ha.profile.LSNR.st and append "st=<value>,".
    String propertyName = "ha.profile." + type + "." + key;
    String val = properties.getProperty(propertyName, "");
    Trace.out("read property " + propertyName + " = [" + val + "]");
    optBuffer.append(key + "=");
    optBuffer.append(val);

    if (appendComma)
    {
      optBuffer.append(",");
    }
  }

  private static String replaceSuffix(String inStr, String newSuffix)
  {
    // Keeps everything before the last dot and adds the new suffix. Example: "a.b.cap" with "txt"
    // gives "a.b.txt". An input with no dot makes substring throw StringIndexOutOfBoundsException.
    String base = inStr.substring(0, inStr.lastIndexOf("."));
    return base + "." + newSuffix;
  }

  protected static HAOperationResult handleException(HAOperationException haoe)
  {
    // Reports status 1 with no output and the exception's message as the only error line.
    return handleException(1, null, haoe);
  }

  protected static HAOperationResult handleException(int status, String[] output, Exception haoe)
  {
    // A null exception gives a null error array rather than an empty one.
    return new HAOperationResult(status, output, 
        (haoe != null) ? new String[] { haoe.getMessage() } : null);
  }
}
