/*
 * Turns one command line into one label-security administration call. main first handles the empty
 * and help cases, then passes the arguments to parse.processArguments, opens a connection through
 * DbSessionManager and picks one private method by comparing the OP_NAME value with a fixed list
 * of uppercase names. The parsed Hashtable and the Connection sit in static fields, so main must
 * fill both before any operation method runs; the methods take no parameters and read them
 * directly. Most operation methods check their required keys, build a fresh manager object, pass
 * the strings through and print any result to stdout. Manager exceptions travel back to main,
 * which prints them to stderr, and showHelp writes per-command usage text to stderr.
 */
package oracle.security.olsdb.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.security.olsdb.policy.DbSessionManager;
import oracle.security.olsdb.policy.Label;
import oracle.security.olsdb.policy.LbacAuditManager;
import oracle.security.olsdb.policy.LbacException;
import oracle.security.olsdb.policy.LbacLabelManager;
import oracle.security.olsdb.policy.LbacPgUnitManager;
import oracle.security.olsdb.policy.LbacPolicyManager;
import oracle.security.olsdb.policy.LbacSchemaPolicyManager;
import oracle.security.olsdb.policy.LbacTablePolicyManager;
import oracle.security.olsdb.policy.LbacToolException;
import oracle.security.olsdb.policy.LbacUserManager;

/**
 * The driver class for the olsm Oracle Label Security command line tool.
 * The first argument identifies the requested operation.  <p>
 * The main method parses the command line into parameters (see parse),
 * uses DbSessionManager to establish a database connection, and invokes the
 * relevant method for the requested operation. These methods call operations
 * of the LbacPolicyManager, LbacLabelManager, LbacUserManager,
 * LbacTablePolicyManager, LbacSchemaPolicyManager, LbacPgUnitManager and
 * LbacAuditManager classes.
 */

public class LbacDriver 
{
  /**
   * Filled once by main from parse.processArguments and read by every operation method. Lookups
   * use uppercase keys such as POLICY_NAME, and the values are cast to String. A key that was not
   * given yields null from Hashtable.get, which is how each method detects a missing mandatory
   * parameter.
   */
  private static Hashtable pargs = null; //command line arguments
	/**
	 * Opened in main before dispatch and passed unchanged to every manager call, so all operations
	 * in one run share this single session. The operation methods must not be called before main
	 * assigns it, or the managers would receive null.
	 */
	private static Connection con = null;
	/**
	 * Supplies the text of the LbacToolException messages thrown by the operation methods, looked
	 * up by key (MANDATORY_PARAMETER_MISSING, INVALID_DROP_COLUMN_VALUE).
	 */
	private static ResourceBundle m_msgBundle;
	
	 /**
   * Loads the message bundle from which operation specific error messages
   * are read.
   */
	static 
		 {
			  // Runs when the class is initialised, before main. The bundle is resolved for the
			  // JVM default locale, with the usual ResourceBundle fallback to the base bundle. If
			  // no bundle is found at all, getBundle throws MissingResourceException and the class
			  // fails to initialise, so no operation or help output is reached.
			  m_msgBundle = ResourceBundle.getBundle("oracle.security.olsdb.resources.LbacMsg", Locale.getDefault());
		 }
		 
	 /**
   * The main driver for the olsm command line tool. The main method instantiates a 
   * DbSessionManager that is used to establish a connection with the database, 
   * based on the arguments passed to it. The first argument identifies the 
   * tool operation requested. For each requested operation, the main method 
   * calls the relevant private method of this class, which itself calls the
   * relevant function in the relevant olsdb package class. The help command 
   * causes the help associated with a specific operation to be displayed.  
   *
   * @param args Arguments passed from the command line.
   */	
	public static void main(String args[])
	{
		    // The instance carries no fields of its own, because pargs, con and m_msgBundle are
		    // all static. It exists only so main can call the private instance methods.
		    LbacDriver driver = new LbacDriver();
		    // Created before argument checks, but no connection is opened until after parsing and
		    // help handling. So the empty-argument, parse-failure and help paths all finish
		    // without contacting the database.
		    DbSessionManager dsm = new DbSessionManager();
		    // With no arguments, args[0] cannot be read. The placeholder "dummy" matches none of
		    // showHelp's names, so the general command listing is printed and the process exits
		    // with status -1.
		    if(args.length==0)
		    {
	          showHelp("dummy");
	          System.exit(-1);
		     }
		   
	    	try {
		        // The returned Hashtable replaces the static pargs. Everything after this point,
		        // including every operation method, reads its parameters from this one table.
		        pargs = parse.processArguments(args);
		     }
		     catch(LbacToolException te)
		     {
			       // A parse failure prints the exception and then the usage block for the command
			       // the user typed. args[0] is present here because the empty case already
			       // exited. Uppercasing matters because showHelp compares exactly: "createPolicy"
			       // becomes "CREATEPOLICY" and hits its block, while a misspelt name falls
			       // through to the general listing.
			       System.err.println(te);
			       showHelp(args[0].toUpperCase());
			       System.exit(-1);
		      }
		      // The comparison is exact and case-sensitive against uppercase literals. So only an
		      // OP_NAME stored in that exact form selects HELP here, or any branch of the dispatch
		      // below.
		      if(pargs.get("OP_NAME").equals("HELP"))
		      {
			         // "olsm help createLevel" gives args[1] = "createLevel", uppercased to
			         // CREATELEVEL, and prints only that command's parameters. The branch exits
			         // with -1 itself, before any connection is made.
			         if(args.length >= 2)
			         {
				          showHelp(args[1].toUpperCase());
				          System.exit(-1);
			          }
			         else
			         showHelp("dummy");
				        // Reached only when help had no command name after it. The general listing
				        // has just been printed, and the process stops before connecting to the
				        // database.
				        System.exit(-1);
		        }
		      try 
		      {

			        // The three connection values are taken as given; an omitted one reaches
			        // getDBConnection as null. A connection failure surfaces as one of the caught
			        // exception types and is printed by the matching catch below, so no operation
			        // runs.
			        con = dsm.getDBConnection((String)(pargs.get("DBUSER")),(String)(pargs.get("DBUSER_PASSWORD")),
												                        (String)(pargs.get("DBCONNECT_STRING")));
		            // Exactly one branch runs: the first literal equal to OP_NAME. An OP_NAME that
		            // matches no literal runs no operation, and control goes straight on to
		            // closing the connection. SETPROGRAMPRIVS and SETPROGPRIVS are separate
		            // entries that reach different methods: the first only checks for a policy
		            // name, the second calls the program-unit manager.
		            if(pargs.get("OP_NAME").equals("CREATEPOLICY"))
			          driver.createPolicy();
			        else if(pargs.get("OP_NAME").equals("DROPPOLICY"))
			          driver.dropPolicy();
			        else if(pargs.get("OP_NAME").equals("ALTERPOLICY"))
			          driver.alterPolicy();
			        else if(pargs.get("OP_NAME").equals("ENABLEPOLICY"))
			          driver.enablePolicy();
			        else if(pargs.get("OP_NAME").equals("DISABLEPOLICY"))
			          driver.disablePolicy();
			        else if(pargs.get("OP_NAME").equals("LISTPOLICIES"))
			          driver.listPolicies();
			        else if(pargs.get("OP_NAME").equals("LISTPOLICYINFO"))
			          driver.listPolicyInfo();
			        else if(pargs.get("OP_NAME").equals("CREATELEVEL"))
			          driver.createLevel();
			        else if(pargs.get("OP_NAME").equals("DROPLEVEL"))
			          driver.dropLevel();
			        else if(pargs.get("OP_NAME").equals("ALTERLEVEL"))
			          driver.alterLevel();
			        else if(pargs.get("OP_NAME").equals("LISTLEVELS"))
			          driver.listLevels();
			        else if(pargs.get("OP_NAME").equals("CREATECOMPARTMENT"))
			          driver.createCompartment();
			        else if(pargs.get("OP_NAME").equals("DROPCOMPARTMENT"))
			          driver.dropCompartment();
			        else if(pargs.get("OP_NAME").equals("ALTERCOMPARTMENT"))
			          driver.alterCompartment();
			        else if(pargs.get("OP_NAME").equals("LISTCOMPARTMENTS"))
			          driver.listCompartments();
			        else if(pargs.get("OP_NAME").equals("CREATEGROUP"))
			          driver.createGroup();
			        else if(pargs.get("OP_NAME").equals("DROPGROUP"))
			          driver.dropGroup();
			        else if(pargs.get("OP_NAME").equals("ALTERGROUP"))
			          driver.alterGroup();
				      else if(pargs.get("OP_NAME").equals("LISTGROUPS"))
			          driver.listGroups();
			        else if(pargs.get("OP_NAME").equals("CREATELABEL"))
			          driver.createLabel();
			        else if(pargs.get("OP_NAME").equals("DROPLABEL"))
			          driver.dropLabel();
			        else if(pargs.get("OP_NAME").equals("ALTERLABEL"))
			          driver.alterLabel();
			        else if(pargs.get("OP_NAME").equals("LISTDATALABELS"))
			          driver.listDataLabels();
			        else if(pargs.get("OP_NAME").equals("SETUSERLEVELS"))
			          driver.setUserLevels();
			        else if(pargs.get("OP_NAME").equals("SETUSERCOMPARTMENTS"))
			          driver.setUserCompartments();
				      else if(pargs.get("OP_NAME").equals("SETUSERGROUPS"))
			          driver.setUserGroups();
			        else if(pargs.get("OP_NAME").equals("SETUSERLABELS"))
			          driver.setUserLabels();
			        else if(pargs.get("OP_NAME").equals("SETUSERPRIVS"))
			          driver.setUserPrivs();
			        else if(pargs.get("OP_NAME").equals("SETDEFAULTLABEL"))
			          driver.setDefaultLabel();
			        else if(pargs.get("OP_NAME").equals("SETROWLABEL"))
			          driver.setRowLabel();
			        else if(pargs.get("OP_NAME").equals("DROPALLUSERCOMPARTMENTS"))
			          driver.dropAllUserCompartments();
			        else if(pargs.get("OP_NAME").equals("DROPALLUSERGROUPS"))
			          driver.dropAllUserGroups();
				      else if(pargs.get("OP_NAME").equals("DROPUSERACCESS"))
			          driver.dropUserAccess();
			        else if(pargs.get("OP_NAME").equals("SETPROGRAMPRIVS"))
			          driver.setProgramPrivs();
			        else if(pargs.get("OP_NAME").equals("LISTUSERLABELS"))
			          driver.listUserLabels();
			        else if(pargs.get("OP_NAME").equals("LISTUSERLEVELS"))
			          driver.listUserLevels();
			        else if(pargs.get("OP_NAME").equals("LISTUSERCOMPARTMENTS"))
			          driver.listUserCompartments();
			        else if(pargs.get("OP_NAME").equals("LISTUSERGROUPS"))
			          driver.listUserGroups();
				      else if(pargs.get("OP_NAME").equals("LISTUSERPRIVS"))
			          driver.listUserPrivs();
			        else if(pargs.get("OP_NAME").equals("LISTUSERSINPOLICY"))
			          driver.listOLSUsersForPolicy();
			        else if(pargs.get("OP_NAME").equals("APPLYTABLEPOLICY"))
			          driver.applyTablePolicy();
			        else if(pargs.get("OP_NAME").equals("REMOVETABLEPOLICY"))
			          driver.removeTablePolicy();
			        else if(pargs.get("OP_NAME").equals("ENABLETABLEPOLICY"))
			          driver.enableTablePolicy();
			        else if(pargs.get("OP_NAME").equals("DISABLETABLEPOLICY"))
			          driver.disableTablePolicy();
			        else if(pargs.get("OP_NAME").equals("LISTTABLESWITHPOLICY"))
			          driver.listTablesWithPolicy();
			        else if(pargs.get("OP_NAME").equals("LISTTABLEPOLICYINFO"))
			          driver.listTablePolicyInfo();
			        else if(pargs.get("OP_NAME").equals("LISTSCHEMAWITHTABLEPOLICIES"))
			          driver.listSchemaWithTablePolicies();
			        else if(pargs.get("OP_NAME").equals("APPLYSCHEMAPOLICY"))
			          driver.applySchemaPolicy();
			        else if(pargs.get("OP_NAME").equals("REMOVESCHEMAPOLICY"))
			          driver.removeSchemaPolicy();
				      else if(pargs.get("OP_NAME").equals("ENABLESCHEMAPOLICY"))
			          driver.enableSchemaPolicy();
			        else if(pargs.get("OP_NAME").equals("DISABLESCHEMAPOLICY"))
			          driver.disableSchemaPolicy();
			        else if(pargs.get("OP_NAME").equals("ALTERSCHEMAPOLICY"))
			          driver.alterSchemaPolicy();
			        else if(pargs.get("OP_NAME").equals("LISTSCHEMAWITHPOLICY"))
			          driver.listSchemaWithPolicy();
				      else if(pargs.get("OP_NAME").equals("LISTSCHEMAPOLICYINFO"))
			          driver.listSchemaPolicyInfo();
			        else if(pargs.get("OP_NAME").equals("SETPROGPRIVS"))
			          driver.setProgPrivs();
			        else if(pargs.get("OP_NAME").equals("LISTSCHEMAWITHPGUNITPOLICY"))
			          driver.listSchemaWithPgUnitPolicy();
			        else if(pargs.get("OP_NAME").equals("LISTPGUNITSWITHPOLICY"))
			          driver.listPgUnitsWithPolicy();
			        else if(pargs.get("OP_NAME").equals("LISTPGUNITPRIVS"))
			          driver.listPgUnitPrivs();
				      else if(pargs.get("OP_NAME").equals("AUDIT"))
			          driver.audit();
			        else if(pargs.get("OP_NAME").equals("NOAUDIT"))
			          driver.noaudit();
			        else if(pargs.get("OP_NAME").equals("AUDITLABEL"))
			          driver.auditLabel();
			        else if(pargs.get("OP_NAME").equals("NOAUDITLABEL"))
			          driver.noauditLabel();
			        else if(pargs.get("OP_NAME").equals("LISTUSERAUDITSTATUS"))
			          driver.listUserAuditStatus();
				      else if(pargs.get("OP_NAME").equals("LISTPOLICYAUDITSTATUS"))
			          driver.listPolicyAuditStatus();       
              // Reached once the selected operation has returned normally. The connection is
              // handed back to the same DbSessionManager instance that opened it.
              dsm.closeDBConnection(con);
            }
		      catch (LbacException lbe)
		      {
				    // Errors raised inside the manager classes are printed through their toString.
				    // main then returns without calling System.exit, unlike the help and
				    // parse-failure paths, which exit with -1.
				    System.err.println(lbe);
			    }
		      catch(LbacToolException te)
		      {
			       // Raised by the operation methods' own checks, such as a missing mandatory
			       // parameter or an unrecognised DROP_COLUMN value. The message comes from
			       // m_msgBundle.
			       System.err.println(te);
		      }
		      catch(SQLException se)
		      {
			       // Covers database errors from opening the connection as well as from any
			       // manager call that declares SQLException.
			       System.err.println(se);
		      }
		  }
		/**
	  * Invoked to implement creation of a new security policy.
	  */
		  private void createPolicy() throws LbacException, SQLException, LbacToolException
		{
			  // All three keys must be present. Because Hashtable.get returns null for an absent
			  // key, leaving out any one of them sends control to the else branch before a manager
			  // is created, so nothing is sent to the database.
			  if(pargs.get("POLICY_NAME") != null && pargs.get("COLUMN_NAME") != null && pargs.get("POLICY_OPTIONS") != null)
			  {
				  LbacPolicyManager policyManager = new LbacPolicyManager();
				  // The three strings go to the manager unchanged, with the shared connection
				  // opened in main. Whatever format rules POLICY_OPTIONS must follow are enforced
				  // there, not here.
				  policyManager.createPolicy(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("COLUMN_NAME")), (String)(pargs.get("POLICY_OPTIONS")));
			  } 
			  else
			  {
				    // The localised text is looked up under MANDATORY_PARAMETER_MISSING. main's
				    // LbacToolException catch prints it to stderr, and no usage block is shown for
				    // this kind of failure.
				    throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
			  }
	     }
	   /**
	    * Invoked to implement dropping of an existing security policy.
	    */
	   	private void dropPolicy() throws LbacException, SQLException, LbacToolException
	   	{
	   		// Only the policy name is needed to identify the policy to drop; any other keys in
	   		// pargs are ignored.
	   		if(pargs.get("POLICY_NAME") != null)
	   		{
	   			LbacPolicyManager policyManager = new LbacPolicyManager();
	   			// Failures such as an unknown policy name come back from the manager as
	   			// LbacException or SQLException and reach main unchanged.
	   			policyManager.dropPolicy(con, (String)(pargs.get("POLICY_NAME")));
	   		}
	   		else
	   		{
	   				throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
	   		}
	   	}
	   	
	   	/**
				* Invoked to implement altering of an existing security policy.
				*/
				private void alterPolicy() throws LbacException, SQLException, LbacToolException
				{
					// Needs the policy name and the new options string; the column name set at
					// creation is neither required nor passed.
					if(pargs.get("POLICY_NAME") != null && pargs.get("POLICY_OPTIONS") != null)
					{
						LbacPolicyManager policyManager = new LbacPolicyManager();
						// The options string replaces whatever the manager applies for this
						// policy; it is forwarded without any check in this class.
						policyManager.alterPolicy(con,(String)(pargs.get("POLICY_NAME")), (String)(pargs.get("POLICY_OPTIONS")));
					}
					else
					{
						throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
					}
				}
				
	   	/**
				* Invoked to implement disabling of an existing policy.
				*/
				
				private void disablePolicy() throws LbacException, SQLException, LbacToolException
				{
					// Same single-key check as enablePolicy; the two methods differ only in which
					// manager call they make.
					if(pargs.get("POLICY_NAME") != null)
					{
						LbacPolicyManager policyManager = new LbacPolicyManager();
						// The manager receives only the connection and the policy name; disabling
						// needs no further parameters from the command line.
						policyManager.disablePolicy(con, (String)(pargs.get("POLICY_NAME")));
					}
					else
					{
						throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
					}
				}
				
	   	/**
				* Invoked to implement enabling of an existing policy.
				*/
				
				private void enablePolicy() throws LbacException, SQLException, LbacToolException
				{
					// Requires only POLICY_NAME, mirroring disablePolicy.
					if(pargs.get("POLICY_NAME") != null)
					{
						LbacPolicyManager policyManager = new LbacPolicyManager();
						// The manager receives only the connection and the policy name; enabling
						// needs no further parameters from the command line.
						policyManager.enablePolicy(con, (String)(pargs.get("POLICY_NAME")));
					}
					else
					{
						throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
					}
				}
	
	
				/**
			* Invoked to show the list of policies in the database.
			*/
				
				private void listPolicies() throws LbacException, SQLException
				{
			// Unlike the other operation methods, this one needs no command-line key. It never
			// throws the mandatory-parameter error, and its throws clause does not list
			// LbacToolException.
			String[] result;
			LbacPolicyManager policyManager = new LbacPolicyManager();
			// Each array element is printed on its own line under the header. An empty array
			// prints the two header lines only.
			result = policyManager.getPolicyList(con);
			System.out.println("LIST OF LABEL SECURITY POLICIES:");
			System.out.println("--------------------------------");
			for(int i = 0; i < result.length; i++)
			{
				System.out.println(result[i]);
			}
				}
				/**
			* Invoked to show information for a given policy
			*/
				private void listPolicyInfo() throws LbacException, SQLException, LbacToolException
				{
			// Only the policy name is needed; the manager supplies the column, status and options.
			if(pargs.get("POLICY_NAME") != null)
			{
				LbacPolicyManager policyManager = new LbacPolicyManager();
				// The returned table is read under the keys COLUMN, STATUS and OPTIONS. A key the
				// manager did not fill prints as the word null through string concatenation,
				// rather than failing.
				Hashtable policyInfo = policyManager.getPolicyInfo(con, (String)(pargs.get("POLICY_NAME")));
				// The header echoes the policy name exactly as typed, not as stored in the
				// database.
				System.out.println("INFORMATION FOR POLICY " + pargs.get("POLICY_NAME") + " :");
				System.out.println("-------------------------------------");
				System.out.println("COLUMN NAME:    " + policyInfo.get("COLUMN"));
				System.out.println("STATUS:         " + policyInfo.get("STATUS"));
			  System.out.println("POLICY OPTIONS: " + policyInfo.get("OPTIONS"));
			}
			else
			{
				throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
			}
		}
			
		 /**
	    * Invoked to implement creation of a new level for a policy.
	    */
			private void createLevel() throws LbacException, SQLException, LbacToolException
			{   
			// A level needs all four values: the policy, its numeric tag and both names. Any one
			// missing throws before the string-to-number conversion is attempted.
			if(pargs.get("POLICY_NAME") != null && pargs.get("LEVEL_NUM") != null && pargs.get("SHORT_NAME") != null && pargs.get("LONG_NAME") != null)
			  {
				  LbacLabelManager labelManager = new LbacLabelManager();
				  // LEVEL_NUM is converted with Integer.parseInt: "40" becomes 40, while "forty"
				  // or a value beyond the int range throws NumberFormatException. That exception
				  // is not one of the three types main catches, so it propagates out of main.
				  labelManager.createLevel(con,(String)(pargs.get("POLICY_NAME")), Integer.parseInt((String)(pargs.get("LEVEL_NUM"))), (String)(pargs.get("SHORT_NAME")), (String)(pargs.get("LONG_NAME")));
		    }
			  else 
			  {
			      throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
			  }
			}
	 
	 /**
	    * Invoked to implement dropping of a level from a given policy.
	    */
			private void dropLevel() throws LbacException, SQLException, LbacToolException
			{
			// The level to drop is named by SHORT_NAME alone; no numeric tag is needed or read.
			if(pargs.get("POLICY_NAME") != null && pargs.get("SHORT_NAME") != null)
			{
				LbacLabelManager labelManager = new LbacLabelManager();
				// The short name is passed exactly as typed; any case handling happens in the
				// manager.
				labelManager.dropLevel(con, (String)(pargs.get("POLICY_NAME")),(String)(pargs.get("SHORT_NAME")));
			}
			else
			{
				 throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
			}
			
		}
			
	 /**
	    * Invoked to implement altering of an existing level in a policy.
	    */
			private void alterLevel() throws LbacException, SQLException, LbacToolException
			{
				// Alteration finds the level by its numeric LEVEL_NUM and takes the replacement
				// names from NEW_SHORT_NAME and NEW_LONG_NAME. Passing SHORT_NAME or LONG_NAME
				// instead, as for createLevel, counts as missing.
				if(pargs.get("POLICY_NAME") != null && pargs.get("LEVEL_NUM") != null && pargs.get("NEW_SHORT_NAME") != null && pargs.get("NEW_LONG_NAME") != null)
				{
					LbacLabelManager labelManager = new LbacLabelManager();
					// The same Integer.parseInt rule as createLevel applies to LEVEL_NUM. The two
					// new names are forwarded together, so both must be supplied even when only
					// one changes.
					labelManager.alterLevel(con, (String)(pargs.get("POLICY_NAME")), Integer.parseInt((String)(pargs.get("LEVEL_NUM"))), (String)(pargs.get("NEW_SHORT_NAME")), (String)(pargs.get("NEW_LONG_NAME")));
				}
				else
				{
					throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
				}
			}
			
	 /**
	    * Invoked to implement the retrieval of levels from a policy.
	    */
	    
			private void listLevels() throws LbacException, SQLException, LbacToolException
			{
			   // Filled by the manager. Each Label supplies a tag, a short name and a long name,
			   // which are printed in that order.
			   Label[] levels;
			   if(pargs.get("POLICY_NAME") != null)
			   {
				    LbacLabelManager labelManager = new LbacLabelManager();
				    levels = labelManager.getLevels(con, (String)(pargs.get("POLICY_NAME")));
				    System.out.println("LIST OF LEVELS FOR POLICY: " + pargs.get("POLICY_NAME"));
				    System.out.println("-------------------------------------");
				    System.out.println(" ");
				    // Each level prints as a block of four lines, the last one blank. For example,
				    // a policy with three levels gives the three header lines followed by twelve
				    // lines, and an empty array prints the headers alone.
				    for(int i=0; i<levels.length; i++)
				    {
					      System.out.println("NUMERIC TAG: " + levels[i].getTag());
					      System.out.println("SHORTNAME: " + levels[i].getShortName());
					      System.out.println("LONGNAME: " + levels[i].getLongName());
					      System.out.println(" ");
				      }
			}
			else
			 {
					 throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
			 }
			 
		}
			
	 /**
	    * Invoked to implement creation of compartment for a policy.
	    */
	    
			private void createCompartment() throws LbacException, SQLException, LbacToolException
			{
			// Same four-value rule as createLevel, but the numeric tag is read from
			// COMPARTMENT_NUM.
			if(pargs.get("POLICY_NAME") != null && pargs.get("COMPARTMENT_NUM") != null && pargs.get("SHORT_NAME") != null && pargs.get("LONG_NAME") != null)
			{
				LbacLabelManager labelManager = new LbacLabelManager();
				// COMPARTMENT_NUM goes through Integer.parseInt, with the same
				// NumberFormatException outcome for non-numeric or out-of-range text.
				labelManager.createCompartment(con,(String)(pargs.get("POLICY_NAME")), Integer.parseInt((String)(pargs.get("COMPARTMENT_NUM"))), (String)(pargs.get("SHORT_NAME")), (String)(pargs.get("LONG_NAME")));
		  }
			else
			{
				throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
			}
		}
		
	 /**
	    * Invoked to implement dropping of a compartment from a policy.
	    */
	    
			private void dropCompartment() throws LbacException, SQLException, LbacToolException
			{
				// The compartment is named by SHORT_NAME alone, the same key dropLevel and
				// dropGroup use.
				if(pargs.get("POLICY_NAME") != null && pargs.get("SHORT_NAME") != null)
				{
					LbacLabelManager labelManager = new LbacLabelManager();
					// The short name is forwarded exactly as typed, with the shared connection.
					labelManager.dropCompartment(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("SHORT_NAME")));
				}
				else
				{
					   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
				}
			}
			
	 /**
	    * Invoked to implement altering of an existing compartment in a policy.
	    */
	    
			private void alterCompartment() throws LbacException, LbacToolException
			{
				// The throws clause omits SQLException, so this compiles only because
				// LbacLabelManager.alterCompartment declares none. Database errors must therefore
				// reach main wrapped as LbacException.
				if(pargs.get("POLICY_NAME") != null && pargs.get("COMPARTMENT_NUM") != null && pargs.get("NEW_SHORT_NAME") != null && pargs.get("NEW_LONG_NAME") != null)
				{
					LbacLabelManager labelManager = new LbacLabelManager();
					// The compartment is located by its parsed numeric tag, and both new names are
					// forwarded together.
					labelManager.alterCompartment(con, (String)(pargs.get("POLICY_NAME")), Integer.parseInt((String)(pargs.get("COMPARTMENT_NUM"))), 
																										(String)(pargs.get("NEW_SHORT_NAME")), (String)(pargs.get("NEW_LONG_NAME")));
				}
				else
				{
						throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
				}
			}
			
	 /**
	    * Invoked to implement the retrieval of compartments from a policy.
	    */
	    
			private void listCompartments() throws LbacException, LbacToolException
			{
				// getCompartments declares no SQLException either, which is why this method's
				// throws clause can leave it out.
				Label[] compartments;
				if(pargs.get("POLICY_NAME") != null)
				{
					LbacLabelManager labelManager = new LbacLabelManager();
					compartments = labelManager.getCompartments(con, (String)(pargs.get("POLICY_NAME")));
					System.out.println("LIST OF COMPARTMENTS FOR POLICY: " + pargs.get("POLICY_NAME"));
					System.out.println("-------------------------------------");
					System.out.println(" ");
					// Each compartment prints as tag, short name, long name and a blank line; zero
					// compartments leave just the headers.
					for(int i = 0; i < compartments.length; i++)
					{
						System.out.println("NUMERIC TAG: " + compartments[i].getTag());
						System.out.println("SHORTNAME:   " + compartments[i].getShortName());
						System.out.println("LONGNAME:    " + compartments[i].getLongName());
						System.out.println(" ");
					}
				}
				else
				{
						throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
				}
			}
			
			
	 /**
	    * Invoked to implement creation of a group for a policy.
	    */
			
			private void createGroup() throws LbacException, SQLException, LbacToolException
			{
			// PARENT_NAME is not among the required keys. A group created without it passes null
			// as the last argument, and the manager decides whether that means a top-level group.
			if(pargs.get("POLICY_NAME") != null && pargs.get("GROUP_NUM") != null && pargs.get("SHORT_NAME") != null && pargs.get("LONG_NAME") != null)
			{
				LbacLabelManager labelManager = new LbacLabelManager();
				// GROUP_NUM is converted with Integer.parseInt, so text such as "10" becomes 10,
				// while non-numeric input throws NumberFormatException past main's catch clauses.
				labelManager.createGroup(con,(String)(pargs.get("POLICY_NAME")), Integer.parseInt((String)(pargs.get("GROUP_NUM"))), (String)(pargs.get("SHORT_NAME")), 
																									(String)(pargs.get("LONG_NAME")), (String)(pargs.get("PARENT_NAME")));
		  }
			else
			{
						throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
			}
		}
		
	 /**
	    * Invoked to implement dropping of a group.
	    */
			private void dropGroup() throws LbacException, SQLException, LbacToolException
			{
			// Like dropLevel and dropCompartment, the group is identified only by SHORT_NAME.
			if(pargs.get("POLICY_NAME") != null && pargs.get("SHORT_NAME") != null)
			{
				LbacLabelManager labelManager = new LbacLabelManager();
				// The short name is forwarded exactly as typed, with the shared connection.
				labelManager.dropGroup(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("SHORT_NAME")));
			}
			else
			{
				throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
			}
		}
	 
	 /**
	    * Invoked to implement altering of defined groups, and of the group's
	    * parent when a new parent name is given.
	    */
	    
	    
			private void alterGroup() throws LbacException, LbacToolException
			{
				// The four keys cover the rename. NEW_PARENT_NAME is optional and checked
				// separately below.
				if(pargs.get("POLICY_NAME") != null && pargs.get("GROUP_NUM") != null && pargs.get("NEW_SHORT_NAME") != null && pargs.get("NEW_LONG_NAME") != null)
				{
						LbacLabelManager labelManager = new LbacLabelManager();
						// The rename is sent first as its own manager call. If it throws, the
						// reparenting step below never runs.
						labelManager.alterGroup(con,(String)(pargs.get("POLICY_NAME")), 
																          Integer.parseInt((String)(pargs.get("GROUP_NUM"))), 
																          (String)(pargs.get("NEW_SHORT_NAME")),
																          (String)(pargs.get("NEW_LONG_NAME")));
					 // Only when a new parent is given is the second call made, reusing the same
					 // manager. GROUP_NUM is parsed again, and the result equals the first parse.
					 if(pargs.get("NEW_PARENT_NAME")!=null)
					 {
						 	labelManager.alterGroupParent(con, (String)(pargs.get("POLICY_NAME")), 
		        				      Integer.parseInt((String)(pargs.get("GROUP_NUM"))),
		        				      (String)(pargs.get("NEW_PARENT_NAME")));
			     }  
				}
				else
				{
						throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
				}
			}
		
	 /**
	    * Invoked to implement the retrieval of groups from a policy.
	    */
	    
			private void listGroups() throws LbacException, SQLException, LbacToolException
			{
				// Filled from the manager; unlike levels and compartments, groups also carry a
				// parent name.
				Label[] groups;
				if(pargs.get("POLICY_NAME") != null)
				{
					LbacLabelManager labelManager = new LbacLabelManager();
					groups = labelManager.getGroups(con, (String)(pargs.get("POLICY_NAME")));
					System.out.println("LIST OF GROUPS FOR POLICY: " + pargs.get("POLICY_NAME"));
					System.out.println("-------------------------------------");
					System.out.println(" ");
					// Each group prints five lines, parent name included, followed by a blank
					// line.
					for(int i = 0; i < groups.length; i++)
					{
						System.out.println("NUMERIC TAG: " + groups[i].getTag());
						System.out.println("SHORTNAME:   " + groups[i].getShortName());
						System.out.println("LONGNAME:    " + groups[i].getLongName());
						System.out.println("PARENTNAME:  " + groups[i].getParentName());
						System.out.println(" ");
					}
				}
				else
				{
	    		throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
	    	}
	    }
	    
	 /**
	    * Invoked to implement creation of a new label for a policy.
	    */
    private void createLabel() throws LbacException, SQLException,LbacToolException
	  {
	      // A data label needs the policy, a numeric tag and the label text.
	      if(pargs.get("POLICY_NAME") != null && pargs.get("LABEL_TAG") != null && pargs.get("LABEL_VALUE") != null)
	      {
	         LbacLabelManager labelManager = new LbacLabelManager();
	   			 // LABEL_TAG becomes an int through Integer.parseInt, while LABEL_VALUE is passed
	   			 // as the raw label string.
	   			 labelManager.createLabel(con,(String)(pargs.get("POLICY_NAME")), 
	   								                   Integer.parseInt((String)(pargs.get("LABEL_TAG"))), 
                    									 (String)(pargs.get("LABEL_VALUE")));
	    	}
	    	else
	    	{
	    		throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
	    	}
	    }
	    
	 /**
	    * Invoked to implement dropping of a label from a policy.
	    */
	    
	    private void dropLabel() throws LbacException, SQLException, LbacToolException
	    {
	    	  // The label to drop is identified by its string value; LABEL_TAG is neither required
	    	  // nor read here.
	    	  if(pargs.get("POLICY_NAME") != null && pargs.get("LABEL_VALUE") != null)
	    	  {
	    		   LbacLabelManager labelManager = new LbacLabelManager();
	    		   // Only the policy and the label text reach the manager.
	    		   labelManager.dropLabel(con, (String)(pargs.get("POLICY_NAME")), 
	    									            (String)(pargs.get("LABEL_VALUE")));
	    	  }
	    	  else
	    	  {
	    		   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
	    	  }
	    	  
	    }
	    
	 /**
	    * Invoked to implement altering of an existing label for a policy.
	    */
	    
	    private void alterLabel() throws LbacException, SQLException, LbacToolException
	    {
	    	  // Alteration finds the label by its numeric LABEL_TAG and replaces its text with
	    	  // NEW_LABEL_VALUE, the reverse of dropLabel, which finds the label by its text.
	    	  if(pargs.get("POLICY_NAME") != null && pargs.get("LABEL_TAG") != null && pargs.get("NEW_LABEL_VALUE") != null)
	    	  {
	    	  	LbacLabelManager labelManager = new LbacLabelManager();
	    		  // LABEL_TAG follows the same Integer.parseInt rule as createLabel.
	    		  labelManager.alterLabel(con, (String)(pargs.get("POLICY_NAME")), 
	    									            Integer.parseInt((String)(pargs.get("LABEL_TAG"))), 
	    									            (String)(pargs.get("NEW_LABEL_VALUE")));
	    	 }
	    	  else
	    	  {
	    		throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
	    	  }
	    	  
	   }
	   
	 /**
	    * Invoked to implement the retrieval of all data labels from a policy.
	    */
	     
	    private void listDataLabels() throws LbacException, SQLException, LbacToolException
	    {
	    	  // Filled by the manager with one Label per data label.
	    	  Label[] dataLabels;
	    	  if(pargs.get("POLICY_NAME") != null)
	    	  {
	    		   LbacLabelManager labelManager = new LbacLabelManager();
	    		   dataLabels = labelManager.getDataLabels(con, (String)(pargs.get("POLICY_NAME")));
	    	     System.out.println("LIST OF DATALABELS FOR POLICY: " + pargs.get("POLICY_NAME"));
	    	     System.out.println("-------------------------------------");
	    		   System.out.println(" ");
	    		   // Only the tag and the long name are printed. For data labels the long name is
	    		   // what appears as the label value, and the short name is not shown.
	    		   for(int i=0; i<dataLabels.length; i++)
	    		   {
	    			     System.out.println("NUMERIC TAG: " + dataLabels[i].getTag());
	    			     System.out.println("LABEL VALUE: " + dataLabels[i].getLongName());
	    				   System.out.println(" ");
	    		   }
	    	  }
	    	  else
	    	  {
	    		  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
	    	  }		
	    }
	    
	 /**
	    * Invoked to implement setting of a user's levels as minimum level, maximum
	    * level, default level and row level.
	    */
	    private void setUserLevels() throws LbacException, LbacToolException 
	    {
	    	  // All six keys must be present: the policy, the user and four level names.
	    	  if(pargs.get("POLICY_NAME") != null && pargs.get("MAX_LEVEL") != null && pargs.get("MIN_LEVEL") != null && pargs.get("DEF_LEVEL") != null && pargs.get("ROW_LEVEL") != null && pargs.get("USER_NAME") != null)
	    	  {
	    		    LbacUserManager userManager = new LbacUserManager();
	    		    // The levels are passed in the order max, min, default, row, which differs
	    		    // from the order in which they are checked above. Any edit must keep the
	    		    // argument order the manager's signature expects.
	    		    userManager.setLevels(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("USER_NAME")), (String)(pargs.get("MAX_LEVEL")), (String)(pargs.get("MIN_LEVEL")), (String)(pargs.get("DEF_LEVEL")), (String)(pargs.get("ROW_LEVEL")));
	    	  }
	    	  else
	    	  {
	    		  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
	    	  }
	  }
	  
	  /**
	    * Invoked to implement setting of a user's compartments.
	    */
	    private void setUserCompartments() throws LbacException, LbacToolException
	    {
	    	 // All four compartment lists are mandatory, even if some are meant to be empty.
	    	 if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null && pargs.get("MAX_COMPS") != null && pargs.get("WRITE_COMPS") != null && pargs.get("DEF_COMPS") != null && pargs.get("ROW_COMPS") != null)
	    	  {
	    		    LbacUserManager userManager = new LbacUserManager();
	    		    // The order sent is max, write, default, row, matching the usage text for
	    		    // setUserCompartments.
	    		    userManager.setCompartments(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("USER_NAME")), (String)(pargs.get("MAX_COMPS")), (String)(pargs.get("WRITE_COMPS")), (String)(pargs.get("DEF_COMPS")), (String)(pargs.get("ROW_COMPS")));
	    	  }
	    	  else
	    	  {
	    		   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
	    	  }
	    }
	    
	    /**
	    * Invoked to implement setting of a user's groups.
	    */
		  private void setUserGroups() throws LbacException, LbacToolException
		  {
	    	  // Mirrors setUserCompartments, with the four *_GROUPS keys in place of *_COMPS.
	    	  if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null && pargs.get("MAX_GROUPS") != null && pargs.get("WRITE_GROUPS") != null && pargs.get("DEF_GROUPS") != null && pargs.get("ROW_GROUPS") != null)
	    	  {
	    	  	  LbacUserManager userManager = new LbacUserManager();
	    		    // The order sent is max, write, default, row, the same as for compartments.
	    		    userManager.setGroups(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("USER_NAME")), (String)(pargs.get("MAX_GROUPS")), (String)(pargs.get("WRITE_GROUPS")), (String)(pargs.get("DEF_GROUPS")), (String)(pargs.get("ROW_GROUPS")));
	    	  }	
	    	  else
	    	  {
	    		    throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
	    	  }
	    }
	    
	    /**
	    * Invoked to implement setting of a user's label values.
	    */
	    
    	private void setUserLabels() throws LbacException, LbacToolException
    	{
    		// Seven keys are needed: the policy, the user and five label strings.
    		if(pargs.get("POLICY_NAME") != null && pargs.get("MAX_READ_LABEL") != null && pargs.get("MAX_WRITE_LABEL") != null && pargs.get("MIN_WRITE_LABEL") != null && pargs.get("DEF_LABEL") != null && pargs.get("ROW_LABEL") != null && pargs.get("USER_NAME") != null)
    		{
    			  LbacUserManager userManager = new LbacUserManager();
    			  // The labels are passed as max read, max write, min write, default, row. The
    			  // user name comes second, after the policy, as in the other LbacUserManager
    			  // calls.
    			  userManager.setUserLabels(con, (String)(pargs.get("POLICY_NAME")), 
    			  															 (String)(pargs.get("USER_NAME")),
    			  															 (String)(pargs.get("MAX_READ_LABEL")), 
    			  															 (String)(pargs.get("MAX_WRITE_LABEL")), 
    			  															 (String)(pargs.get("MIN_WRITE_LABEL")),
    			  															 (String)(pargs.get("DEF_LABEL")), 
    			  															 (String)(pargs.get("ROW_LABEL")));
    		}
    			else
    			{
    				  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    			}
    	}
    	
	    /**
	    * Invoked to implement setting of a user's privileges.
	    */
    	
    	private void setUserPrivs() throws LbacException, LbacToolException
    	{
    		// PRIVILEGES is a single string forwarded as-is; this class does no parsing or
    		// splitting of it.
    		if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null && pargs.get("PRIVILEGES") != null)
    		{
    			  LbacUserManager userManager = new LbacUserManager();
    			  // The manager receives the policy, the user and the privilege string, in that
    			  // order.
    			  userManager.setUserPrivs(con, (String)(pargs.get("POLICY_NAME")), 
    			  													       (String)(pargs.get("USER_NAME")),
    			  													       (String)(pargs.get("PRIVILEGES")));
    		}
    		else
    		{
    			  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    		}
    	}
    	
    	/**
	    * Invoked to implement setting of a user's default label.
	    */
    	private void setDefaultLabel() throws LbacException, LbacToolException
    	{
    		// Reads the same DEF_LABEL key that setUserLabels requires, but changes only the
    		// default label.
    		if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null && pargs.get("DEF_LABEL") != null)
    		{
    			  LbacUserManager userManager = new LbacUserManager();
    			  // Only the default label is sent, unlike setUserLabels, which sends all five
    			  // label strings.
    			  userManager.setDefaultLabel(con, (String)(pargs.get("POLICY_NAME")), 
    			  														     (String)(pargs.get("USER_NAME")),
    				  														   (String)(pargs.get("DEF_LABEL")));
    		}
    		else
    		{
    			 throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    		}
    	}
    	
    	/**
	    * Invoked to implement setting of a user's row label.
	    */
	    
	    private void setRowLabel() throws LbacException, LbacToolException
    	{
    		// Reads the same ROW_LABEL key that setUserLabels requires, but changes only the row
    		// label.
    		if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null && pargs.get("ROW_LABEL") != null)
    		{
    			  LbacUserManager userManager = new LbacUserManager();
    			  // Only the row label is sent, with the policy and the user.
    			  userManager.setRowLabel(con, (String)(pargs.get("POLICY_NAME")), 
    			  														 (String)(pargs.get("USER_NAME")),
    			  														 (String)(pargs.get("ROW_LABEL")));
    		}
    		else
    		{
    			  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    		}
    	 }
    	 
    	 /**
	    * Invoked to implement dropping of all compartments of a user.
	    */
	    
	    private void dropAllUserCompartments() throws LbacException, LbacToolException
    	{
    		// Only the policy and the user are needed, since every compartment of that user is
    		// removed.
    		if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null)
    		{
    			  LbacUserManager userManager = new LbacUserManager();
    			  System.out.println("LbacDriver: dropuser comp");
    			  userManager.dropAllCompartments(con, (String)(pargs.get("POLICY_NAME")), 
    			  																     (String)(pargs.get("USER_NAME")));
    		}	
    		else
    		{
    			  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    		}
    	 }
    	 
    	 /**
	    * Invoked to implement dropping of all groups of a user.
	    */
	    
	    
    	private void dropAllUserGroups() throws LbacException, SQLException, LbacToolException
    	{
    		// Same two-key check as dropAllUserCompartments.
    		if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null)
    		{
    			  LbacUserManager userManager = new LbacUserManager();
    			  // All of the user's groups in the policy are removed in this one manager call.
    			  userManager.dropAllGroups(con, (String)(pargs.get("POLICY_NAME")), 
    			  															 (String)(pargs.get("USER_NAME")));
    		}	
    		else
    		{
    			  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    		}
    	}
    	
    	/**
	    * Invoked to implement dropping of all user access details.
	    */
	    	
    	private void dropUserAccess() throws LbacException, LbacToolException
    	{
    		// Requires only the policy and the user; no level, compartment or group keys are read.
    		if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null)
    		{
    			  LbacUserManager userManager = new LbacUserManager();
    			  // The whole per-policy access entry for the user is removed by this single
    			  // manager call.
    			  userManager.dropUserAccess(con, (String)(pargs.get("POLICY_NAME")), 
    			  															    (String)(pargs.get("USER_NAME")));
    		}	
    		else
    		{
    			  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    		}
    	}
    	
    /**
     * Only checks that a policy name is given; performs no operation.
     */
    private void setProgramPrivs() throws LbacException, LbacToolException
    {
    	// The empty branch means a present POLICY_NAME returns at once without using con. This
    	// method is reached through OP_NAME SETPROGRAMPRIVS, while SETPROGPRIVS reaches
    	// setProgPrivs, which does call a manager.
    	if(pargs.get("POLICY_NAME") != null)
    	{
    		
    	}
    	else
    	{
    			throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	}
    	
    }
    
    /**
	  * Invoked to list all labels available to a user.
	  */
    private void listUserLabels() throws LbacException, SQLException, LbacToolException
    {
    	  if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null)
    	  {
    	  	 LbacUserManager userManager = new LbacUserManager();
    	  	 // The manager returns the labels as an indexed array, and the positions below carry
    	  	 // the meaning.
    	  	 String[] userLabels = userManager.getUserLabels(con, (String)(pargs.get("POLICY_NAME")), 
    	  	 																								              (String)(pargs.get("USER_NAME")));
    	  	 System.out.println("LIST OF LABELS FOR USER : " + pargs.get("USER_NAME"));
    	  	 System.out.println("-----------------------------------------");
    	  	 // At least six entries are needed. Positions 0 to 5 are printed as max read, max
    	  	 // write, min write, default read, default write and default row, so a shorter array
    	  	 // would throw ArrayIndexOutOfBoundsException.
    	  	 System.out.println("MAXIMUM READ LABEL:  "+ userLabels[0]);
    	     System.out.println("MAXIMUM WRITE LABEL: "+ userLabels[1]);
    	     System.out.println("MINIMUM WRITE LABEL: "+ userLabels[2]);
    	     System.out.println("DEFAULT READ LABEL:  "+ userLabels[3]);
    	     System.out.println("DEFAULT WRITE LABEL: "+ userLabels[4]);
    	     System.out.println("DEFAULT ROW LABEL:   "+ userLabels[5]);
    	}
    	else
    	{
    		throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	}
    	
    }
    
    /**
	  * Invoked to list all levels available to a user.
	  */
    
    private void listUserLevels() throws LbacException, SQLException, LbacToolException
    {
    	  if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null)
    	  {
    	  	 LbacUserManager userManager = new LbacUserManager();
    	  	 // The user's levels come back as a plain array whose positions carry the meaning.
    	  	 String[] levels = userManager.getLevels(con, (String)(pargs.get("POLICY_NAME")), 
    	  	 																							 (String)(pargs.get("USER_NAME")));
    	  	 System.out.println("LIST OF LEVELS FOR USER : " + pargs.get("USER_NAME"));
    	  	 System.out.println("-----------------------------------------");
    	  	 // At least four entries are needed: 0 is the maximum, 1 the minimum, 2 the default
    	  	 // and 3 the row level.
    	  	 System.out.println("MAXIMUM LEVEL : " + levels[0]);
    	  	 System.out.println("MINIMUM LEVEL : " + levels[1]);
    	  	 System.out.println("DEFAULT LEVEL : " + levels[2]);
    	  	 System.out.println("ROW LEVEL :     " + levels[3]);
    	  }
    	  else
    	  {
    	  	 throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	  }
    }
    
    /**
	  * Invoked to list all compartments available to a user.
	  */
    
    private void listUserCompartments() throws LbacException, SQLException, LbacToolException
    {
    	  if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null)
    	  {
    	  	  LbacUserManager userManager = new LbacUserManager();
    	  	  // One row per compartment. Column 0 is the name, 1 the read/write access, 2 the
    	  	  // default-label flag and 3 the row-label flag.
    	  	  String[][] compartments = userManager.getCompartments(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("USER_NAME")));
    	  	  System.out.println("LIST OF COMPARTMENTS FOR USER : " + pargs.get("USER_NAME"));
    	  	  System.out.println("-----------------------------------------");
    	  	  // Each row needs at least four columns. A user with no compartments gets only the
    	  	  // two header lines.
    	  	  for(int i = 0; i < compartments.length; i++)
    	  	  {
    	  	  	  System.out.println("COMPARTMENT NAME: " + compartments[i][0]);
    	  	  	  System.out.println("RW_ACCESS:        " + compartments[i][1]);
    	  	  	  System.out.println("DEF_COMP:         " + compartments[i][2]);
    	  	  	  System.out.println("ROW_COMP:         " + compartments[i][3]);
	  	          System.out.println(" ");
    	  	  }
    	  	  
    	  }
    	  else
    	  {
    	  	  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	  }
    }
    
    /**
	  * Invoked to list all groups available to a user.
	  */
   
    private void listUserGroups() throws LbacException, SQLException, LbacToolException
    {
    	  if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null)
    	  {
       	  LbacUserManager userManager = new LbacUserManager();
     	  	// Same row shape as listUserCompartments: name, read/write access, default flag, row
     	  	// flag.
     	  	String[][] groups = userManager.getGroups(con, (String)(pargs.get("POLICY_NAME")), 
     	  																							(String)(pargs.get("USER_NAME")));
     	  	System.out.println("LIST OF GROUP FOR USER : " + pargs.get("USER_NAME"));
     	  	System.out.println("-----------------------------------------");
     	  	// Each group prints four lines and a blank line; an empty array prints only the
     	  	// header.
     	  	for(int i = 0; i < groups.length; i++)
     	  	{
     	  	 	  System.out.println("GROUP NAME: " + groups[i][0]);
     	  	 	  System.out.println("RW_ACCESS:  " + groups[i][1]);
     	  	 	  System.out.println("DEF_GROUP:  " + groups[i][2]);
     	  	 	  System.out.println("ROW_GROUP:  " + groups[i][3]);  
     	  	 	  System.out.println(" ");
     	  	}
     	  }
     	  else
     	  {
       	  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
      	}
    }
    
    /**
	  * Invoked to get privileges available to a user.
	  */
    
    private void listUserPrivs() throws LbacException, SQLException, LbacToolException
    {
    	  if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null)
    	  {
    	  	  LbacUserManager userManager = new LbacUserManager();
    	  	  // Privileges come back as one string and are printed on a single line without any
    	  	  // reformatting.
    	  	  String userPrivs = userManager.getUserPrivs(con, (String)(pargs.get("POLICY_NAME")), 
    	  													              							(String)(pargs.get("USER_NAME")));
    	  	  System.out.println("LIST OF PRIVILEGES FOR USER : " + pargs.get("USER_NAME"));
     	  	  System.out.println("-----------------------------------------");
     	  	  System.out.println(userPrivs);
     	  }
     	  else
     	  {
     	    	throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	    }
    }
    
    /**
     * Invoked to list all users of a given policy.
     */
     
     private void listOLSUsersForPolicy() throws LbacException, SQLException, LbacToolException
     {
     	 // Reached through OP_NAME LISTUSERSINPOLICY even though the method name differs. Only the
     	 // policy name is needed.
     	 if(pargs.get("POLICY_NAME") != null)
     	 {
     	 	 LbacUserManager userManager = new LbacUserManager();
     	 	 // One user name per element, printed one per line under the header.
     	 	 String[] olsusers = userManager.getOlsUsers(con, (String)(pargs.get("POLICY_NAME")));
     	 	 System.out.println("LIST OF USERS FOR POLICY : " + pargs.get("POLICY_NAME"));
     	 	 System.out.println("-----------------------------------------");
     	 	 for(int i = 0; i < olsusers.length; i++)
     	 	 {
     	 	 	    System.out.println(olsusers[i]);
     	 	 }
     	 }
     	 else
     	 {
     	 	  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	 }
     }
     
     /**
	   * Invoked by user to apply a policy for a table.
	   */
     private void applyTablePolicy() throws LbacException, SQLException, LbacToolException
     {
     	  // The policy, schema and table are mandatory. TABLE_OPTIONS, LABEL_FUNCTION and
     	  // PREDICATE are optional and reach the manager as null when omitted.
     	  if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null && pargs.get("TABLE_NAME") != null)
     	  {
     	  	LbacTablePolicyManager tpManager = new LbacTablePolicyManager();
     	  	// The six strings are passed in a fixed order: policy, schema, table, options, label
     	  	// function, predicate.
     	  	tpManager.applyTablePolicy(con,(String)(pargs.get("POLICY_NAME")), 
     	  								 (String)(pargs.get("SCHEMA_NAME")),
     	  								 (String)(pargs.get("TABLE_NAME")),
     	  								 (String)(pargs.get("TABLE_OPTIONS")),
     	  								 (String)(pargs.get("LABEL_FUNCTION")),
     	  								 (String)(pargs.get("PREDICATE")));
     	  }
     	  else
     	  {
     	  	    throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	  }
     	 
     }
     
     /**
	   * Invoked by user to remove a policy from a table. The optional
	   * DROP_COLUMN parameter must be TRUE or FALSE.
	   */

     private void removeTablePolicy() throws LbacException, SQLException, LbacToolException
     {
     	 
     	  if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null && pargs.get("TABLE_NAME") != null)
     	  {
     	  	  // An absent DROP_COLUMN keeps the flag false. "true", "TRUE" or "True" set it true;
     	  	  // "false" in any case keeps it false. Any other text, such as "yes", throws
     	  	  // INVALID_DROP_COLUMN_VALUE before a manager is created.
     	  	  String value = (String)pargs.get("DROP_COLUMN");
     	  	  boolean dropColumnFlag = false;
     	  	  if(value != null)
     	  	  {
     	  	  	 if(value.equalsIgnoreCase("TRUE"))
     	  	  	    dropColumnFlag = true;
     	  	  	  else if(value.equalsIgnoreCase("FALSE"))
     	  	  	    dropColumnFlag = false;
     	  	  	  else
     	  	  	    throw new LbacToolException(m_msgBundle.getString("INVALID_DROP_COLUMN_VALUE"));
     	  	  }
     	  
     	  	  LbacTablePolicyManager tpManager = new LbacTablePolicyManager();
     	  	  // The parsed boolean, not the raw text, reaches the manager.
     	  	  tpManager.removeTablePolicy(con,(String)(pargs.get("POLICY_NAME")), 
     	  	  										 (String)(pargs.get("SCHEMA_NAME")),
     	  	  										 (String)(pargs.get("TABLE_NAME")),
     	  	  										 dropColumnFlag); 
     	  }	
     	  else
     	  {
     	  	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	  }
     	 
     }
     
     /**
	   * Invoked by user to disable a table policy applied to a table.
	   */

     private void disableTablePolicy() throws LbacException, SQLException, LbacToolException
     {
     	 
     	  // Needs the full policy, schema and table triple, the same as enableTablePolicy and
     	  // removeTablePolicy.
     	  if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null && pargs.get("TABLE_NAME") != null)
     	  {
     	  	  LbacTablePolicyManager tpManager = new LbacTablePolicyManager();
   	  	  	// Only the three identifying strings are sent; the table's options and functions stay
   	  	  	// as the manager holds them.
   	  	  	tpManager.disableTablePolicy(con,(String)(pargs.get("POLICY_NAME")), 
   	  	  										           (String)(pargs.get("SCHEMA_NAME")),
   	  	  										           (String)(pargs.get("TABLE_NAME")));
     	  }	
     	  else
     	  {
     	  	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	  }
     	 
     }
     
     /**
	   * Invoked by user to enable a disabled table policy.
	   */

     private void enableTablePolicy() throws LbacException, SQLException, LbacToolException
     {
     	 
     	  // Uses the same required triple as disableTablePolicy.
     	  if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null && pargs.get("TABLE_NAME") != null)
     	  {
     	  	  LbacTablePolicyManager tpManager = new LbacTablePolicyManager();
 	  	 	    // Only the three identifying strings are sent; the table's options and functions
 	  	 	    // stay as the manager holds them.
 	  	 	    tpManager.enableTablePolicy(con,(String)(pargs.get("POLICY_NAME")), 
 	  	 	    														 (String)(pargs.get("SCHEMA_NAME")),
 	  	 	    														 (String)(pargs.get("TABLE_NAME")));
     	  }
     	  else
     	  {
     	  	  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	  }
     	 
     }
     
     /**
	   * Invoked by user to get a list of tables of a schema with a given policy.
	   */

	   private void listTablesWithPolicy() throws LbacException, SQLException, LbacToolException
     {
     	  // The list is limited to one schema, so both POLICY_NAME and SCHEMA_NAME are required.
     	  if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null)
     	  {
     	  	 LbacTablePolicyManager tpManager = new LbacTablePolicyManager();
 	  	 	   // Each table name in the returned array is printed on its own line; an empty array
 	  	 	   // leaves only the header.
 	  	 	   String[] tableList = tpManager.getTableList(con, (String)(pargs.get("POLICY_NAME")), 
 	  	 	   																								(String)(pargs.get("SCHEMA_NAME")));
 	  	 	   System.out.println("LIST OF TABLES WITH THE POLICY: ");
 	  	    System.out.println("--------------------------------");
 	  	 	   for(int x=0; x < tableList.length; x++)
 	  	 	   {
 	  	 	   	 System.out.println(tableList[x]);
 	  	 	   }
     	  }
     	  else
     	  {
     	    	throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	  }
     }
     
     /**
	   * Invoked by user to get information on a table policy applied to a table.
	   */
	    
     private void listTablePolicyInfo() throws LbacException, SQLException, LbacToolException
     {
     	  // The info is read for one table, so policy, schema and table are all required.
     	  if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null && pargs.get("TABLE_NAME") != null)
     	  {
     	  	 LbacTablePolicyManager tpManager = new LbacTablePolicyManager();
 	  	 	   // The returned table is read under OPTIONS, STATUS, LABELFUNC and PREDICATE. Any
 	  	 	   // key the manager left unset prints as null.
 	  	 	   Hashtable tablePolicyInfo = tpManager.getTablePolicyInfo(con, (String)(pargs.get("POLICY_NAME")), 
 	  	 	   																									 (String)(pargs.get("SCHEMA_NAME")),
 	  	  	 	 																									 (String)(pargs.get("TABLE_NAME")));
 	  	 	  
 	  	 	   System.out.println("POLICY INFO ON TABLE: " + pargs.get("TABLE_NAME"));
 	  	     System.out.println("-----------------------------------------");
 	  	 	   System.out.println("TABLE OPTIONS:      " + tablePolicyInfo.get("OPTIONS"));
 	  	 	   System.out.println("POLICY STATUS:      " + tablePolicyInfo.get("STATUS"));
 	  	 	   System.out.println("LABELLING FUNCTION: " + tablePolicyInfo.get("LABELFUNC"));
 	  	 	   System.out.println("PREDICATE:          " + tablePolicyInfo.get("PREDICATE"));
     	  }
     	  else
     	  {
     	  	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	  }
     }
    
     /**
	   * Invoked by user to get a list of schemas with a table policy.
	   */
	   private void listSchemaWithTablePolicies() throws LbacException, SQLException, LbacToolException
     {
     	 // Only the policy is needed; the result spans all schemas holding a table under it.
     	 if(pargs.get("POLICY_NAME") != null)
     	 {
     	 	 LbacTablePolicyManager tpManager = new LbacTablePolicyManager();
 	  	 	 // Uses the table manager's getSchemaList, which differs from the schema manager's
 	  	 	 // method of the same name used by listSchemaWithPolicy.
 	  	 	 String[] schemaList = tpManager.getSchemaList(con, (String)(pargs.get("POLICY_NAME")));
 	  	 	 System.out.println("LIST OF SCHEMA WITH TABLE HAVING THE POLICY: ");
 	  	   System.out.println("--------------------------------------------");
 	  	 	 for(int x=0; x < schemaList.length; x++)
 	  	 	 {
 	  	 	 	  System.out.println(schemaList[x]);
 	  	   }
     	 }
     	 else
     	 {
     	 	 throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	 }
     }
     
     /**
	   * Invoked by user to apply a policy to an entire schema.
	   */
	    
     private void applySchemaPolicy() throws LbacException, SQLException, LbacToolException
     {
     	   // SCHEMA_OPTIONS is optional here and reaches the manager as null when omitted, whereas
     	   // alterSchemaPolicy requires it.
     	   if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null)
     	   {
     	  	    LbacSchemaPolicyManager smgrManager = new LbacSchemaPolicyManager();
     	  	    // Sends the policy, the schema and the possibly null options, in that order.
     	  	    smgrManager.applySchemaPolicy(con,(String)(pargs.get("POLICY_NAME")), 
     	  	    															    (String)(pargs.get("SCHEMA_NAME")),
     	  	    															    (String)(pargs.get("SCHEMA_OPTIONS")));
     	   }
     	   else
     	   {
     	  	    throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	   } 
     }
     
     /**
	   * Invoked by user to remove a policy from an entire schema.
	   */
	
     private void removeSchemaPolicy() throws LbacException, SQLException, LbacToolException
     {
     	 
     	  // Only the policy and the schema are needed; no options or drop-column flag are read,
     	  // unlike removeTablePolicy.
     	  if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null)
     	  {
     	  	  LbacSchemaPolicyManager smgrManager = new LbacSchemaPolicyManager();
     	  	  smgrManager.removeSchemaPolicy(con,(String)(pargs.get("POLICY_NAME")), 
     	  	  													     (String)(pargs.get("SCHEMA_NAME")));
     	  }	
     	  else
     	  {
     	  	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	  }
     	 
     }
     
     /**
	   * Invoked by user to enable a schema policy on a schema.
	   */
     
     private void enableSchemaPolicy() throws LbacException, SQLException, LbacToolException
     {
     	   // Same two-key check as disableSchemaPolicy.
     	   if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null)
     	   {
     	  	   LbacSchemaPolicyManager smgrManager = new LbacSchemaPolicyManager();
        	 	 // Only the policy and the schema name are sent; the options already held for the
        	 	 // schema are not re-sent.
        	 	 smgrManager.enableSchemaPolicy(con,(String)(pargs.get("POLICY_NAME")), 
     	  											 			    (String)(pargs.get("SCHEMA_NAME")));
     	   }
     	   else
     	   {
     	  	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	   }
             
     }
     
     /**
	   * Invoked by user to disable a schema policy on a schema.
	   */
     
     private void disableSchemaPolicy() throws LbacException, SQLException, LbacToolException
     {
     	   // Same two-key check as enableSchemaPolicy.
     	   if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null)
     	   {
     	  	   LbacSchemaPolicyManager smgrManager = new LbacSchemaPolicyManager();
        	 	 // Only the policy and the schema name are sent; the options already held for the
        	 	 // schema are not re-sent.
        	 	 smgrManager.disableSchemaPolicy(con,(String)(pargs.get("POLICY_NAME")), 
     	  											 			       (String)(pargs.get("SCHEMA_NAME")));
     	   }
     	   else
     	   {
     	  	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	   }
             
     }
     
     /**
	   * Invoked by user to alter schema policy on a schema.
	   */
	   
     private void alterSchemaPolicy() throws LbacException, SQLException, LbacToolException
     {
     	  // Altering needs the new options, so SCHEMA_OPTIONS is mandatory here, unlike in
     	  // applySchemaPolicy.
     	  if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null && pargs.get("SCHEMA_OPTIONS") != null)
     	  {
     	  	   LbacSchemaPolicyManager smgrManager = new LbacSchemaPolicyManager();
        	 	 // The options string is forwarded unchanged as the new schema options.
        	 	 smgrManager.alterSchemaPolicy(con,(String)(pargs.get("POLICY_NAME")), 
     	  											 			  (String)(pargs.get("SCHEMA_NAME")),
     	  											 			  (String)(pargs.get("SCHEMA_OPTIONS")));
     	  }
     	  else
     	  {
     	  	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	  }
         
     }
     
     /**
	   * Invoked by user to get a list of schemas with a schema policy.
	   */
	   
     private void listSchemaWithPolicy() throws LbacException, SQLException, LbacToolException
     {
     	 // Only the policy is needed; the result lists the schemas holding the policy itself.
     	 if(pargs.get("POLICY_NAME") != null)
     	 {
     	 	 LbacSchemaPolicyManager smgrManager = new LbacSchemaPolicyManager();
 	  	   // The schema policy manager supplies the list, so schemas that only have individual
 	  	   // tables under the policy are not included here.
 	  	   String[] schemaList = smgrManager.getSchemaList(con, (String)(pargs.get("POLICY_NAME")));
 	  	 	 System.out.println("THE LIST OF SCHEMA WITH THIS POLICY APPLIED:");
 	  	 	 System.out.println("---------------------------------------------");
 	  	 	 for(int x=0; x < schemaList.length; x++)
 	  	 	 {
 	  	 		  System.out.println(schemaList[x]);
 	  	 	 }
     	 }
     	 else
     	 {
     	 	 throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	 }
     }
     
    /**
	   * Invoked by user to get information on a schema policy applied to a schema.
	   */
	
     private void listSchemaPolicyInfo() throws LbacException, SQLException, LbacToolException
     {
     	 if(pargs.get("POLICY_NAME") != null &&  pargs.get("SCHEMA_NAME") != null)
     	 {
     	 	 LbacSchemaPolicyManager smgrManager = new LbacSchemaPolicyManager();
 	  	 	 // The returned table is read under OPTIONS and STATUS only; an unset key prints as
 	  	 	 // null.
 	  	 	 Hashtable schemaPolicyInfo = smgrManager.getSchemaPolicyInfo(con, (String)(pargs.get("POLICY_NAME")), 
 	  	 	 																															(String)(pargs.get("SCHEMA_NAME")));
 	  	 	 System.out.println("POLICY INFORMATION ON SCHEMA " + pargs.get("SCHEMA_NAME"));
 	  	   System.out.println("------------------------------------------");
 	  	   System.out.println("SCHEMA OPTIONS: " + schemaPolicyInfo.get("OPTIONS"));
 	  	   System.out.println("STATUS:         " + schemaPolicyInfo.get("STATUS"));
     	 }
     	 else
     	 {
     	 	 throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
     	 }
     }
    
    /**
     * Grants privileges to one program unit, reached through OP_NAME SETPROGPRIVS. All four keys,
     * including the PRIVILEGES string, must be present before a program-unit manager is created
     * and called.
     */
    private void setProgPrivs() throws LbacException, SQLException, LbacToolException
    {
    	if(pargs.get("POLICY_NAME") != null && pargs.get("SCHEMA_NAME") != null && pargs.get("PROGRAM_UNIT_NAME") != null 
    		 && pargs.get("PRIVILEGES") != null)
    	{
    		 LbacPgUnitManager pguManager = new LbacPgUnitManager();
    		 // The arguments go in the order policy, schema, unit name, privileges, which is the
    		 // same order as the check above.
    		 pguManager.setProgPrivs(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("SCHEMA_NAME")), 
    		 									         (String)(pargs.get("PROGRAM_UNIT_NAME")), (String)(pargs.get("PRIVILEGES")));
    	}
    	else
    	{
    		   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	}
    }
    
    /**
     * Lists, one per line, the schemas the program-unit manager reports for a policy. Only
     * POLICY_NAME is required.
     */
    private void listSchemaWithPgUnitPolicy() throws LbacException, SQLException, LbacToolException
    {
    	if(pargs.get("POLICY_NAME") != null)
    	{
    		 LbacPgUnitManager pgumanager = new LbacPgUnitManager();
    		 // The program-unit manager's own getSchemaList is used, separate from the table and
    		 // schema managers' methods of the same name.
    		 String schemaList[] = pgumanager.getSchemaList(con, (String)(pargs.get("POLICY_NAME")));
    		 System.out.println("LIST OF SCHEMA WITH A PGUNIT HAVING THE POLICY: ");
    	   System.out.println("--------------------------------------------");
    	   for(int i =0; i<schemaList.length; i++)
    	   {
    	
    	 	  System.out.println(schemaList[i]);	
    	   }	
    	}
    	else
    	{
    		  throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	}
    }
    
    /**
     * Lists the program units of one schema that the manager reports under a policy, so both the
     * policy and the schema are required.
     */
    private void listPgUnitsWithPolicy() throws LbacException, SQLException, LbacToolException
    {
    	if(pargs.get("POLICY_NAME") != null && pargs.get("SCHEMA_NAME") != null)
    	{
    		  LbacPgUnitManager pgUmanager = new LbacPgUnitManager();
          // Each element of the returned array is one unit name; an empty array prints only the
          // header.
          String pgList[] = pgUmanager.getPgList(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("SCHEMA_NAME")));
          System.out.println("LIST OF PROGRAM UNITS WITH THE POLICY: ");
    	    System.out.println("----------------------------------------");
    	    for(int i = 0; i < pgList.length; i++)
    	    {
    	 	      System.out.println(pgList[i]);
    	    }	
    	}
    	else
    	{
    		    throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	}
    	
    }
    
    /**
     * Prints the privileges of one program unit. The check is written inverted, so that any
     * missing key throws first, but it accepts the same inputs as the other methods' positive
     * checks.
     */
    private void  listPgUnitPrivs() throws LbacException, SQLException, LbacToolException
    {   
      	if(pargs.get("POLICY_NAME") == null || pargs.get("SCHEMA_NAME") == null || pargs.get("PROGRAM_UNIT_NAME") == null)
      	{
      	  	throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
      	}
      	else
      	{
      		LbacPgUnitManager pgumanager = new LbacPgUnitManager();
      		// All three identifiers are forwarded, and the single returned string is printed after
      		// the PRIVILEGES: prefix.
      		String privs = pgumanager.getPrivileges(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("SCHEMA_NAME")), (String)(pargs.get("PROGRAM_UNIT_NAME")));
      		System.out.println("PRIVILEGES: " + privs);
      	}
    }
    
    /**
     * Sets audit options for a policy. Only POLICY_NAME is required; USERS, OPTIONS, TYPE and
     * SUCCESS are optional and reach LbacAuditManager.audit as null when omitted.
     */
    private void audit() throws LbacException, LbacToolException
    {
    	   if(pargs.get("POLICY_NAME") != null)
    	   {
    	   	   LbacAuditManager auditmanruser = new LbacAuditManager();
    	   	   // The order sent is policy, users, options, type, success, matching the bracketed
    	   	   // parameters in the AUDIT usage text.
    	   	   auditmanruser.audit(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("USERS")), (String)(pargs.get("OPTIONS")),
    	   	   						   (String)(pargs.get("TYPE")), (String)(pargs.get("SUCCESS")));
    	   } 
    	   else
    	   {
    	   	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	   }
    	
    }
    
    /**
     * Removes audit options for a policy. Only POLICY_NAME is required, and USERS and OPTIONS may
     * be null. There is no TYPE or SUCCESS here, unlike audit.
     */
    private void noaudit() throws LbacException, LbacToolException
    {
    	   if(pargs.get("POLICY_NAME") != null)
    	   {
    	   	   LbacAuditManager auditmanruser = new LbacAuditManager();
    	   	   // Only three strings go to noaudit, in the order policy, users, options.
    	   	   auditmanruser.noaudit(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("USERS")), (String)(pargs.get("OPTIONS")));
    	   }
    	   else
    	   {
    	   	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	   }
    }
    
    /**
     * Turns on label auditing for a policy; only the policy name is sent to the audit manager.
     */
    private void auditLabel() throws LbacException, LbacToolException
    {
    	   if(pargs.get("POLICY_NAME") != null)
    	   {
    	   	   LbacAuditManager auditmanager = new LbacAuditManager();
    	   	   auditmanager.auditLabel(con, (String)(pargs.get("POLICY_NAME")));
    	   }
    	   else
    	   {
    	   	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	   }
    } 
    
    
    /**
     * Counterpart of auditLabel, with the same single required key.
     */
    private void noauditLabel() throws LbacException, LbacToolException
    {
    	   if(pargs.get("POLICY_NAME") != null)
    	   {
    	   	   LbacAuditManager auditmanager = new LbacAuditManager();
    	   	   auditmanager.noauditLabel(con, (String)(pargs.get("POLICY_NAME")));
    	   }
    	   else
    	   {
    	   	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	   }
    }         
    
    /**
     * Prints a user's audit settings for a policy as four blocks. A null result from
     * getAuditStatus means no options are set and prints a single line instead.
     */
    private void listUserAuditStatus() throws LbacException, SQLException, LbacToolException
    {
    	  if(pargs.get("POLICY_NAME") != null && pargs.get("USER_NAME") != null)
    	  {
    	  	  LbacAuditManager auditmanrusers = new LbacAuditManager();
    	  	  String[][] status = auditmanrusers.getAuditStatus(con, (String)(pargs.get("POLICY_NAME")), (String)(pargs.get("USER_NAME")));
    	  	  // Checked before any indexing, so the no-options case never reads the array.
    	  	  if(status == null)
    	  	  	  System.out.println("AUDIT OPTIONS NOT SET");
    	  	  else
    	  	  {
    	  	  	  // A non-null result must have at least four rows of at least three columns. Rows
    	  	  	  // 0 to 3 are the apply, remove, set and privileges options, and the columns are
    	  	  	  // status, type and success.
    	  	  	  System.out.println("APPLY OPTION");
    	  	  	  System.out.println("------------");
    	  	  	  System.out.println("STATUS:  " + status[0][0]);
    	  	  	  System.out.println("TYPE:    " + status[0][1]);
    	  	  	  System.out.println("SUCCESS: " + status[0][2]);
    	  	  	  
    	  	  	  System.out.println("REMOVE OPTION");
    	  	  	  System.out.println("------------");
    	  	  	  System.out.println("STATUS:  " + status[1][0]);
    	  	  	  System.out.println("TYPE:    " + status[1][1]);
    	  	  	  System.out.println("SUCCESS: " + status[1][2]);
    	  	  	  System.out.println("SET OPTION");
    	  	  	  System.out.println("------------");
    	  	  	  System.out.println("STATUS:  " + status[2][0]);
    	  	      System.out.println("TYPE:    " + status[2][1]);
    	  	  	  System.out.println("SUCCESS: " + status[2][2]);
    	  	      System.out.println("PRIVILEGES OPTION");
    	  	      System.out.println("------------");
    	  	  	  System.out.println("STATUS:  " + status[3][0]);
    	  	      System.out.println("TYPE:    " + status[3][1]);
    	  	  	  System.out.println("SUCCESS: " + status[3][2]);
    	     }
    	  } 
    	  else
    	  {
    	  	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	  }
    	
    }  
    
    
    /**
     * Reports whether label auditing is on for a policy, using the boolean from isAuditEnabled.
     */
    private void listPolicyAuditStatus() throws LbacException, SQLException, LbacToolException
    {
    	   if(pargs.get("POLICY_NAME") != null)
    	   {
    	   	   LbacAuditManager auditmanpolicy = new LbacAuditManager();
    	   	   boolean status = auditmanpolicy.isAuditEnabled (con, (String)(pargs.get("POLICY_NAME")));
    	   	   // print, not println, so the result joins this line, for example "AUDIT STATUS FOR
    	   	   // POLICY LABEL:ENABLED".
    	   	   System.out.print("AUDIT STATUS FOR POLICY LABEL:");
    	   	   if(status == true)
    	   	   	   System.out.println("ENABLED");
    	   	  else
    	   	   	   System.out.println("DISABLED");
    	   	}
    	   else
    	   {
    	   	   throw new LbacToolException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
    	   }
    	       
    }
    
    /**
     * Prints usage for one command to stderr. param must be an exact uppercase command name, so
     * callers uppercase user input first, and anything else, including "dummy", falls to the
     * general listing at the end. The usage text spells parameter names in lower case, while the
     * operation methods look them up in upper case.
     */
    private static void showHelp (String param)
    {
    	if(param.equals("CREATEPOLICY"))
    	{
    		// Most blocks end with the same dbuser, dbuser_password and dbconnect_string lines,
    		// which correspond to the three keys main reads before opening the connection.
    		System.err.println("olsm: olsm createPolicy");
			  System.err.println("     policy_name=<policy name>");
			  System.err.println("     column_name=<column name>");
			  System.err.println("     policy_options=<policy enforcement options>");
			  System.err.println("     dbuser=<database user name>");
			  System.err.println("     dbuser_password=<database user password>");
			  // The Host:Port:SID form shown is passed to DbSessionManager.getDBConnection
			  // untouched; this class never splits it.
			  System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
		}
		else if (param.equals("DROPPOLICY"))
		{
			  System.err.println("olsm: olsm dropPolicy");
			  System.err.println("     policy_name=<policy name>");
			  System.err.println("     dbuser=<database user name>");
			  System.err.println("     dbuser_password=<database user password>");
			  System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
		}
		else if (param.equals("ALTERPOLICY"))
		{
			  System.err.println("olsm: olsm alterPolicy");
			  System.err.println("     policy_name=<policy name>");
			  System.err.println("     policy_options=<policy enforcement options>");
			  System.err.println("     dbuser=<database user name>");
			  System.err.println("     dbuser_password=<database user password>");
			  System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
		}
		else if (param.equals("LISTPOLICIES"))
	  {
	  	    System.err.println("olsm: olsm listPolicies");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("LISTPOLICYINFO"))
	  {
	  	    System.err.println("olsm: olsm listPolicyInfo");
	  	    System.err.println("      policy_name=<policy name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("CREATELEVEL"))
	  {
		    // Lists the four keys createLevel requires, plus the connection keys.
		    System.err.println("olsm: olsm createLevel");
		    System.err.println("     policy_name=<policy name>");
			  System.err.println("     level_num=<numeric tag value>");
			  System.err.println("     short_name=<short level name>");
			  System.err.println("     long_name=<long level name>");
			  System.err.println("     dbuser=<database user name>");
			  System.err.println("     dbuser_password=<database user password>");
			  System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("DROPLEVEL"))
	  {
		    System.err.println("olsm: olsm dropLevel");
		    System.err.println("     policy_name=<policy name>");
        System.err.println("     short_name=<short level name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("ALTERLEVEL"))
	  {
		    // Uses the new_* names because alterLevel reads NEW_SHORT_NAME and NEW_LONG_NAME, not
		    // short_name and long_name.
		    System.err.println("olsm: olsm alterLevel");
		    System.err.println("     policy_name=<policy name>");
        System.err.println("     level_num=<numeric tag value>");
        System.err.println("     new_short_name=<short level name>");
        System.err.println("     new_long_name=<long level name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("LISTLEVELS"))
	  {
		    System.err.println("olsm: olsm listLevels");
		    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("CREATECOMPARTMENT"))
	  {
	  	    System.err.println("olsm: olsm createCompartment");
	  	    System.err.println("     policy_name=<policy name>");
	        System.err.println("     compartment_num=<numeric tag value>");
	        System.err.println("     short_name=<short compartment name>");
	        System.err.println("     long_name=<long compartment name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("DROPCOMPARTMENT"))
	  {
	  	    System.err.println("olsm: olsm dropCompartment");
	  	    System.err.println("     policy_name=<policy name>");
	        System.err.println("     short_name=<short compartment name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	   }
	   else if (param.equals("ALTERCOMPARTMENT"))
	   {
	   	    System.err.println("olsm: olsm alterCompartment");
	   	    System.err.println("     policy_name=<policy name>");
	        System.err.println("     compartment_num=<numeric tag value>");
	        System.err.println("     new_short_name=<short compartment name>");
	        System.err.println("     new_long_name=<long compartment name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 	  }
	 	  else if (param.equals("LISTCOMPARTMENTS"))
	 	  {
	 	  	    System.err.println("olsm: olsm listCompartments");
	 	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	   }
	   else if (param.equals("CREATEGROUP"))
	   {
		     System.err.println("olsm: olsm createGroup");
		     System.err.println("     group_num=<numeric tag value>");
	         System.err.println("     short_name=<short group name>");
	         System.err.println("     long_name=<long group name>");
	  
	   }
	   else if (param.equals("DROPGROUP"))
	   {
		     System.err.println("olsm: olsm dropGroup");
	  	     System.err.println("     short_name=<short group name>");
	   }
	   else if (param.equals("ALTERGROUP"))
	   {
	  	     System.err.println("olsm: olsm alterGroup");
	  	     System.err.println("     group_num=<numeric tag value>");
	         System.err.println("     new_short_name=<short group name>");
	         System.err.println("     new_long_name=<long group name>");
	         // Shown in brackets because alterGroup calls alterGroupParent only when
	         // NEW_PARENT_NAME is present.
	         System.err.println("     [new_parent_name=<short name of parent>]");
	  }
	  else if (param.equals("LISTGROUPS"))
	  {
	  	    System.err.println("olsm: olsm listGroups");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("CREATELABEL"))
	  {
	  	    System.err.println("olsm: olsm createLabel");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     label_tag=<Numeric label tag>");
	  	    System.err.println("     label_value=<String value of label>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("DROPLABEL"))
	  {
	  	    System.err.println("olsm: olsm dropLabel");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     label_tag=<Numeric label tag>");
	  	    System.err.println("     label_value=<String value of label>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("ALTERLABEL"))
	  {
	  	    System.err.println("olsm: olsm alterLabel");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     label_tag=<Numeric label tag>");
	  	    System.err.println("     new_label_value=<new string value of label>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("LISTDATALABELS"))
	  {
	  	    System.err.println("olsm: olsm listDataLabels");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("SETUSERLEVELS"))
	  {
	  	    System.err.println("olsm: olsm setUserLevels");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	  	    // Listed in the order max, min, default, row, which matches the argument order
	  	    // setUserLevels passes to the manager.
	  	    System.err.println("     max_level=<Maximum level for read and write>");
	  	    System.err.println("     min_level=<Minimu level for write>");
	  	    System.err.println("     def_level=<Default read level>");
	  	    System.err.println("     row_level=<Default row level>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	  }
	  else if (param.equals("SETUSERCOMPARTMENTS"))
	  {
	  	    System.err.println("olsm: olsm setUserCompartments");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	  	    System.err.println("     max_comps=<compartments with read access>");
	  	    System.err.println("     write_comps=<compartments with write access>");
	  	    System.err.println("     def_comps=<compartments in default label>");
	  	    System.err.println("     row_comps=<compartments in row label>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("SETUSERGROUPS"))
	 {
		     System.err.println("olsm: olsm setUserGroups");
	  	     System.err.println("     policy_name=<policy name>");
	  	     System.err.println("     user_name=<database user name>");
	  	     System.err.println("     max_groups=<group with read access>");
	  	     System.err.println("     write_groups=<groups with write access>");
	  	     System.err.println("     def_groups=<groups in default label>");
	  	     System.err.println("     row_groups=<groups in row label>");
	         System.err.println("     dbuser=<database user name>");
	  	     System.err.println("     dbuser_password=<database user password>");
	  	     System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("SETUSERLABELS"))
	 {
	  	    System.err.println("olsm: olsm setUserLabels");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	  	    System.err.println("     max_read_label=<Maximum read label>");
	  	    System.err.println("     max_write_label=<Maximum write label>");
	  	    System.err.println("     min_write_label=<Minimu write label>");
	  	    System.err.println("     def_label=<default label>");
	  	    System.err.println("     row_label=<default row label>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("SETUSERPRIVS"))
	 {
	  	    System.err.println("olsm: olsm setUserPrivs");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	  	    System.err.println("     privileges=<policy specific privileges>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("DROPALLUSERCOMPARTMENTS"))
	 {
	  	    System.err.println("olsm: olsm dropAllUserCompartments");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("DROPALLUSERGROUPS"))
	 {
	  	    System.err.println("olsm: olsm dropAllUsergroups");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("DROPUSERACCESS"))
	 {
		     System.err.println("olsm: olsm dropUserAccess");
	  	     System.err.println("     policy_name=<policy name>");
	  	     System.err.println("     user_name=<database user name>");
	  	     System.err.println("     dbuser=<database user name>");
	  	     System.err.println("     dbuser_password=<database user password>");
	  	     System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("SETDEFAULTLABEL"))
	 {
	  	    System.err.println("olsm: olsm setDefaultLabel");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	  	    System.err.println("     def_label=<Default label>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("SETROWLABEL"))
	 {
	  	    System.err.println("olsm: olsm setRowLabel");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	  	    System.err.println("     row_label=<default row label>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTUSERLABELS"))
	 {
	 	    System.err.println("olsm: olsm listUserLabels");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTUSERLEVELS"))
	 {
	  	    System.err.println("olsm: olsm listUserLevels");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTUSERCOMPARTMENTS"))
	 {
	  	    System.err.println("olsm: olsm listUserCompartments");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTUSERGROUPS"))
	 {
	  	    System.err.println("olsm: olsm listUserGroups");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTUSERPRIVS"))
	 {
	  	    System.err.println("olsm: olsm listUserPrivs");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTUSERSINPOLICY"))
	 {
	  	    System.err.println("olsm: olsm listUsersInPolicy");
	  	    System.err.println("     policy_name=<policy name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("APPLYTABLEPOLICY"))
	 {
	  	    System.err.println("olsm: olsm applyTablePolicy");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	  	    System.err.println("     table_name=<table_name>"); 
	        // Square brackets mark keys the operation method does not require. table_options,
	        // LABEL_FUNCTION and PREDICATE are passed to the manager as null when left out.
	        System.err.println("     [table_options=<policy enforcement options>]");
	        System.err.println("     [LABEL_FUNCTION=<Labelling function>]");
	        System.err.println("     [PREDICATE=<predicate>]");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("REMOVETABLEPOLICY"))
	 {
	  	    System.err.println("olsm: olsm removeTablePolicy");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	  	    System.err.println("     table_name=<table_name>"); 
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("ENABLETABLEPOLICY"))
	 {
	  	    System.err.println("olsm: olsm enableTablePolicy");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	  	    System.err.println("     table_name=<table_name>"); 
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTTABLESWITHPOLICY"))
	 {
	  	    System.err.println("olsm: olsm listTablesWithPolicy");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTTABLEPOLICYINFO"))
	 {
	  	    System.err.println("olsm: olsm listTablePolicyInfo");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	  	    System.err.println("     table_name=<table_name>"); 
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("APPLYSCHEMAPOLICY"))
	 {
	  	    System.err.println("olsm: olsm applySchemaPolicy");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("REMOVESCHEMAPOLICY"))
	 {
	  	    System.err.println("olsm: olsm removeSchemaPolicy");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("ENABLESCHEMAPOLICY"))
	 {
	  	    System.err.println("olsm: olsm enableSchemaPolicy");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("DISABLESCHEMAPOLICY"))
	 {
	  	    System.err.println("olsm: olsm disableSchemaPolicy");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("ALTERSCHEMAPOLICY"))
	 {
	  	    System.err.println("olsm: olsm alterSchemaPolicy");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	        // Not bracketed, because alterSchemaPolicy treats SCHEMA_OPTIONS as mandatory.
	        System.err.println("     schema_options=<new schema options>");
	  	    System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTSCHEMAWITHPOLICY"))
	 {
	  	    System.err.println("olsm: olsm listSchemaWithPolicy");
	  	    System.err.println("     policy_name=<policy name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTSCHEMAPOLICYINFO"))
	 {
	  	    System.err.println("olsm: olsm listSchemaPolicyInfo");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("SETPROGPRIVS"))
	 {
	  	    System.err.println("olsm: olsm setProgPrivs");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	        System.err.println("     program_unit_name=<program name>");
	        System.err.println("     privileges=<policy specific privileges>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTSCHEMAWITHPGUNITPOLICY"))
	 {
	  	    System.err.println("olsm: olsm listSchemaWithPgUnitPolicy");
	  	    System.err.println("     policy_name=<policy name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTPGUNITSWITHPOLICY"))
	 {
	  	    System.err.println("olsm: olsm listPgUnitsWithPolicy");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 else if (param.equals("LISTPGUNITPRIVS"))
	 {
	  	    System.err.println("olsm: olsm listPgUnitPrivs");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     schema_name=<schema name>");
	        System.err.println("     program_unit_name=<program name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 
	 else if (param.equals("AUDIT"))
	 {
	 	    System.err.println("olsm: olsm audit");
	  	    System.err.println("     policy_name=<policy name>");
	  	    // All four audit keys are optional; the audit method checks only policy_name.
	  	    System.err.println("     [users=<list of users>]");
	        System.err.println("     [options=<audit options>]");
	        // The type text is forwarded to the audit manager as typed; no check against the two
	        // listed values is made in this class.
	        System.err.println("     [type=<audit type,BY ACCESS or BY SESSION>]");
	        System.err.println("     [success=<audit success type>]");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }

	 else if (param.equals("NOAUDIT"))
	 {
	 	    System.err.println("olsm: olsm noaudit");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     [users=<list of users>]");
	        System.err.println("     [options=<audit options>]");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	 }
	 
	 else if (param.equals("AUDITLABEL"))
	 {
	 	    System.err.println("olsm: olsm auditLabel");
	  	    System.err.println("     policy_name=<policy name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	           	    
	 }
	 
	 else if (param.equals("NOAUDITLABEL"))
	 {
	 	    System.err.println("olsm: olsm noauditlabel");
	  	    System.err.println("     policy_name=<policy name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	           	    
	 }
	 
	 else if (param.equals("LISTUSERAUDITSTATUS"))
	 {
	 	    System.err.println("olsm: olsm listUserAuditStatus");
	  	    System.err.println("     policy_name=<policy name>");
	  	    System.err.println("     user_name=<database user name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	           	    
	 }
	 
	 else if (param.equals("LISTPOLICYAUDITSTATUS"))
	 {
	 	    System.err.println("olsm: olsm listPolicyAuditStatus");
	  	    System.err.println("     policy_name=<policy name>");
	        System.err.println("     dbuser=<database user name>");
	  	    System.err.println("     dbuser_password=<database user password>");
	  	    System.err.println("     dbconnect_string=<Host:Port:SID to connect>");
	           	    
	 }
	 
	 	  else
	 	  {
	 	  	  // Reached for "dummy", for a bare help, and for any name that matches no block
	 	  	  // above, such as a misspelt command after help.
	 	  	  System.err.println("olsm:  olsm createPolicy |");
	 	  	  System.err.println("         dropPolicy |");
	 	  	  System.err.println("         listPolicies |");
	 	  	  System.err.println("         listPolicyInfo |");
	 	  	  System.err.println("         createLevel |");
	 	  	  System.err.println("         alterLevel |");
	 	  	  System.err.println("         dropLevel |");
	 	  	  System.err.println("         listLevels |");
	 	  	  System.err.println("         createCompartment |");
	 	  	  System.err.println("         alterCompartment |");
	 	  	  System.err.println("         dropCompartment |");
	 	  	  System.err.println("         listCompartments |");
	 	  	  System.err.println("         createGroup |");
	 	  	  System.err.println("         alterGroup |");
		      System.err.println("         dropGroup |");
		  	  System.err.println("         listGroups |");
		  	  System.err.println("         createLabel |");
		  	  System.err.println("         alterLabel |");
		  	  System.err.println("         dropLabel |");
		  	  System.err.println("         listDataLabels |");
		  	  System.err.println("         setUserLevels |");
		  	  System.err.println("         setUserCompartments |");
		  	  System.err.println("         setUserGroups |");
		  	  System.err.println("         setUserLabels |");
		  	  System.err.println("         setUserPrivs |");
	 	  	  System.err.println("         setDefaultLabel |");
		  	  System.err.println("         setRowLabel |");
		  	  System.err.println("         dropAllUserCompartments |");
	 	  	  System.err.println("         dropAllUserGroups |");
		      System.err.println("         listUserLabels |");
		  	  System.err.println("         listUserLevels |");
		  	  System.err.println("         listUserCompartments |");
		  	  System.err.println("         listUserGroups |");
		  	  System.err.println("         listUserPrivs |");
		  	  System.err.println("         listUsersInPolicy |");
		  	  System.err.println("         applyTablePolicy |");
		  	  System.err.println("         removeTablePolicy |");
	 	  	  System.err.println("         enableTablePolicy |");
	 	  	  System.err.println("         disableTablePolicy |");
	 	  	  System.err.println("         listTablesWithPolicy |");
	 	  	  System.err.println("         listTablePolicyInfo |");
	 	  	  System.err.println("         listSchemaWithTablePolicies |");
	 	  	  System.err.println("         applySchemaPolicy |");
	 	  	  System.err.println("         removeSchemaPolicy |");
	 	  	  System.err.println("         disableSchemaPolicy |");
	 	  	  System.err.println("         alterSchemaPolicy |");
	 	  	  System.err.println("         listSchemaWithPolicy |");
	 	  	  System.err.println("         listSchemaPolicyInfo |");
	 	  	  System.err.println("         setProgPrivs |");
	 	  	  System.err.println("         listSchemaWithPgUnitPolicy |");
	 	  	  System.err.println("         listPgUnitsWithPolicy |");	 
	 	  	  System.err.println("         listPgUnitPrivs |");
	 	  	  System.err.println("         audit |");
	 	  	  System.err.println("         noaudit |");
	 	  	  System.err.println("         auditLabel |");
	 	  	  System.err.println("         noauditLabel |");
	 	  	  System.err.println("         listUserAuditStatus |");
	 	  	  System.err.println("         listPolicyAuditStatus |");
	 	  	  // The help entry names the form "olsm help <command>", which main handles by
	 	  	  // uppercasing the second argument before calling showHelp.
	 	  	  System.err.println("         help <command name> |");
	 	  	 
	 	     
	 	  }
	 	  
	  }  
	  
   
	
	
}
