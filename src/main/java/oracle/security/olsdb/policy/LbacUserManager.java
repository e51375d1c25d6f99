/*
 * Wraps the label-security administration calls for database users. Write methods pass their
 * arguments as positional bind values to stored procedures in lbacsys.sa_user_admin through
 * DbSessionManager.executeStmtWithBinds, and rethrow any SQLException as an LbacException that
 * carries its message, SQL state and error code. Read methods first query all_sa_policies to
 * confirm the policy exists, then query a user view. When the policy or the user is missing, they
 * raise an LbacToolException with a localized message from the shared bundle. The class keeps no
 * per-instance state, each call runs on the caller's Connection, and none of the methods closes
 * that connection.
 */
package oracle.security.olsdb.policy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/** Perform all actions related to Ols users  
*/
public class LbacUserManager
{
  /**
   * Loaded once when the class initializes, using the JVM default locale. The read methods look up
   * the keys POLICY_DOESNOT_EXIST and OLSUSER_DOESNOT_EXIST here. If the bundle cannot be found,
   * class initialization fails with MissingResourceException.
   */
  private static ResourceBundle m_msgBundle = ResourceBundle.getBundle( "oracle.security.olsdb.resources.LbacMsg", Locale.getDefault() );

  // USERS: Labels
/**
* Set levels for a user for a given Policy. 
*/
  public void setLevels(Connection aConn, String aPolicy, String aUser, 
              String aMaxLevel, String aMinlevel, String aDefaultLevel, 
              String aRowLevel)
                    throws LbacException
  {
    // The array order must match the procedure's positional placeholders: policy, user, then the
    // max, min, default and row levels. Reordering these entries would assign a level to the wrong
    // slot without any error.
    String[] binds = { aPolicy, aUser, aMaxLevel, 
                       aMinlevel, aDefaultLevel, aRowLevel};
    String stmt = "{call lbacsys.sa_user_admin.set_levels(?, ?, ?, ?, ?, ?)}";

    try
    {
      DbSessionManager.executeStmtWithBinds(aConn, stmt, binds);
    }
    catch (SQLException aExc)
    {
      // Wrapping keeps the SQL state and vendor error code, so callers that catch LbacException
      // can still tell failures apart. Every write method in this class uses the same wrapping.
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

/**
* Set Compartments for a user for a given Policy. 
*/
  public void setCompartments(Connection aConn, String aPolicy, String aUser, 
                              String aComps, String aReadComps, 
                              String aDefaultComps, String aRowComps) 
                  throws LbacException
  {
    // The six binds fill the six placeholders in order: policy, user, then the compartments, read,
    // default and row values. The values are passed exactly as given, so their text format is
    // whatever the procedure accepts.
    String[] binds = { aPolicy, aUser, aComps, 
                       aReadComps, aDefaultComps, aRowComps };
    String stmt = "{call lbacsys.sa_user_admin.set_compartments(?, ?, ?, ?, ?, ?)}";

    try
    {
      DbSessionManager.executeStmtWithBinds(aConn, stmt, binds);
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

/**
* Set groups for a user for a given Policy. 
*/
  public void setGroups(Connection aConn, String aPolicy, String aUser, 
                        String aGroups, String aReadGroups, 
                        String aDefaultGroups, String aRowGroups) 
                  throws LbacException
  {
    // Same positional layout as setCompartments, with the group values in place of compartments.
    String[] binds = { aPolicy, aUser, 
                       aGroups, aReadGroups, aDefaultGroups, aRowGroups };
    String stmt = "{call lbacsys.sa_user_admin.set_groups(?, ?, ?, ?, ?, ?)}";

    try
    {
      DbSessionManager.executeStmtWithBinds(aConn, stmt, binds);
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

/**
* Add compartments for a user for a given Policy. 
* Not implemented.
*/
  public void addCompartments(Connection aConn, String aPolicy, String aUser, 
                        String aAddComps, String aReadComps, 
                        String aDefaultComps, String aRowComps) 
                  throws SQLException
  {
  }

/**
* Alter compartments for a user for a given Policy. 
* Not implemented.
*/
  public void alterCompartments(Connection aConn, String aPolicy, String aUser, 
                        String aAddComps, String aReadComps, 
                        String aDefaultComps, String aRowComps) 
                  throws SQLException
  {
  }

/**
* Remove specified compartments for user for a given Policy. 
* Not implemented.
*/
  public void dropCompartments(Connection aConn, String aPolicy, 
                                String aUser, String aComps)
                    throws SQLException
  {
  }

  /**
    Remove all compartments from a user account for a given policy.
  */
  public void dropAllCompartments (Connection aConn, String aPolicy, 
                                    String aUser)
                      throws LbacException 
                    
  {
    // Only policy and user are bound, so a single call removes every compartment the user holds in
    // that policy.
    String stmt = "{call lbacsys.sa_user_admin.drop_all_compartments(?, ?)}";
    String[] binds = { aPolicy, aUser };

    try
    {
      DbSessionManager.executeStmtWithBinds(aConn, stmt, binds);
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());      
    }
  }

/**
* Add groups for a user for a given Policy. 
* Not implemented.
*/
  public void addGroups(Connection aConn, String aPolicy, String aUser, 
                        String aAddGroups, String aReadGroups, 
                        String aDefaultGroups, String aRowGroups) 
                  throws SQLException
  {
  }

/**
* Alter groups for a user for a given Policy. 
* Not implemented.
*/
  public void alterGroups(Connection aConn, String aPolicy, String aUser, 
                        String aAddGroups, String aReadGroups, 
                        String aDefaultGroups, String aRowGroups) 
                  throws SQLException
  {
  }

/**
* Remove specified groups for user for a given Policy. 
* Not implemented.
*/
  public void dropGroups(Connection aConn, String aPolicy, 
                                String aUser, String aGroups)
                    throws SQLException
  {
  }

  /**
    Remove all groups from a user account for a given policy.
  */
  public void dropAllGroups (Connection aConn, String aPolicy, String aUser) 
                  throws LbacException              
  {
    // As with dropAllCompartments, binding only policy and user clears every group the user holds
    // in the policy.
    String stmt = "{call lbacsys.sa_user_admin.drop_all_groups(?, ?)}";
    String[] binds = { aPolicy, aUser };

    try
    {
      DbSessionManager.executeStmtWithBinds(aConn, stmt, binds);
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

/**
* Sets different labels - maxread, maxwrite, minwrite, defread, defwrite
* for a user for a given Policy.
*/
  public void setUserLabels(Connection aConn, String aPolicy, String aUser, 
                            String aMaxRead, String aMaxWrite, 
                            String aMinWrite, String aDefRead, 
                            String aDefWrite)
                    throws LbacException
  {
    // Seven binds for seven placeholders: policy, user, then max read, max write, min write,
    // default read and default write labels, in that order.
    String[] binds = { aPolicy, aUser, aMaxRead, aMaxWrite, 
                       aMinWrite, aDefRead, aDefWrite };
    String stmt = "{call lbacsys.sa_user_admin.set_user_labels(?, ?, ?, ?, ?, ?, ?)}";

    try
    {
      DbSessionManager.executeStmtWithBinds(aConn, stmt, binds);
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

/**
* Gets different labels - maxread, maxwrite, minwrite, defread, defwrite, 
*              defrow
* for a user for a given Policy.
*/
  public String[] getUserLabels(Connection aConn, String aPolicy, String aUser) 
                  throws SQLException, LbacToolException             
  {
    // Six slots, filled from the six selected columns in SELECT order, from index 0 (max read
    // label) to index 5 (default row label).
    String []aaUserLabels = new String[6] ;

    // Check if the policy exists
    PreparedStatement pstmt = null;
    String   policyStmt = "SELECT column_name , status, policy_options " +
                          "FROM all_sa_policies " +
                          "WHERE policy_name = ?";

    // The policy is checked on its own first so that a missing policy and a missing user produce
    // different messages. The user query alone would return no row in both cases.
    pstmt = aConn.prepareStatement(policyStmt);
    // Upper-casing lets a call with 'hr_pol' match a policy_name value of 'HR_POL'. A null policy
    // name fails here with NullPointerException before any query runs.
    String[] polInfo = new String[] { aPolicy.toUpperCase() };
    for (int i = 0; i < polInfo.length; i++)
      pstmt.setString((i + 1), polInfo[i]);
    ResultSet resultSet = pstmt.executeQuery();
    // Only whether a row exists matters; the selected column_name, status and policy_options
    // values are never read.
    if (!resultSet.next())
      throw new LbacToolException (m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
    resultSet.close();
    pstmt.close();

    pstmt = null;
    resultSet = null;

    String userStmt = "SELECT MAX_READ_LABEL, MAX_WRITE_LABEL, " +
                      "MIN_WRITE_LABEL, DEFAULT_READ_LABEL, " +
                      "DEFAULT_WRITE_LABEL, DEFAULT_ROW_LABEL " +
                      "FROM all_sa_users " +
                      "WHERE policy_name = ? AND " +
                      "      user_name = ?";

    pstmt = aConn.prepareStatement(userStmt);
    // Both names are upper-cased for the same matching reason as the policy name, so a null user
    // also fails with NullPointerException at this point.
    String[] userInfo = new String[] { aPolicy.toUpperCase(), aUser.toUpperCase() };
    for (int i = 0; i < userInfo.length; i++)
      pstmt.setString((i + 1), userInfo[i]);
    resultSet = pstmt.executeQuery();
    // Only the first row is read; any further rows for this policy and user are ignored.
    if (resultSet.next())
    {
      // getString uses 1-based column indexes, hence i + 1: slot 0 takes column 1, MAX_READ_LABEL,
      // and slot 5 takes column 6, DEFAULT_ROW_LABEL.
      for (int i = 0; i < 6; i++)
        aaUserLabels[i] = resultSet.getString(i + 1);
      resultSet.close();
      pstmt.close();
    }
    else
    {
      // No user found.
      throw new LbacToolException(m_msgBundle.getString("OLSUSER_DOESNOT_EXIST"));
    }

    return aaUserLabels;
  }

  /**
    Set default label for a user for a given policy.
  */
  public void setDefaultLabel(Connection aConn, String aPolicy, String aUser, 
                              String aDefaultLabel)
                    throws LbacException
  {
    String stmt = "{call lbacsys.sa_user_admin.set_default_label(?, ?, ?)}";
    String[] binds = { aPolicy, aUser, aDefaultLabel };

    try
    {
      DbSessionManager.executeStmtWithBinds(aConn, stmt, binds);
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

  /**
    Set row label for a user for a given policy.
  */
  public void setRowLabel(Connection aConn, String aPolicy, String aUser, 
                          String aRowDefault)
                    throws LbacException
  {
    String stmt = "{call lbacsys.sa_user_admin.set_row_label(?, ?, ?)}";
    String[] binds = { aPolicy, aUser, aRowDefault };

    try
    {
      DbSessionManager.executeStmtWithBinds(aConn, stmt, binds);
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

  /**
    Drop user(s) from a given policy.
  */
  public void dropUserAccess(Connection aConn, String aPolicy, String aUser)
                    throws LbacException
  {
    String stmt = "{call lbacsys.sa_user_admin.drop_user_access(?, ?)}";
    String[] binds = { aPolicy, aUser };

    try
    {
      DbSessionManager.executeStmtWithBinds(aConn, stmt, binds);
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

  /**
    Set privileges for a user for a given policy.
    The text "NULL" (any case) clears the privileges.
  */
  public void setUserPrivs(Connection aConn, String aPolicy, 
                           String aUser, String aPrivs)
                    throws LbacException
  {
    String stmt = "{call lbacsys.sa_user_admin.set_user_privs(?, ?, ?)}";
    // The null check comes first so that an already-null aPrivs skips equalsIgnoreCase and is
    // bound as null. For example, 'null' or 'Null' become a null bind, while any other text, such
    // as 'READ', is bound unchanged.
    if (aPrivs != null && aPrivs.equalsIgnoreCase("NULL"))
      aPrivs = null;
    // Bound in placeholder order: policy, user, privileges.
    String[] binds = { aPolicy, aUser, aPrivs };

    try
    {
      DbSessionManager.executeStmtWithBinds(aConn, stmt, binds);
    }
    catch (SQLException aExc)
    {
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
  }

  /**
    Get Ols users for a given policy.
  */
  public String[] getOlsUsers(Connection aConn, String aPolicy) 
                  throws SQLException, LbacToolException
  {
    String[] aOlsUsers = null;

    // First Check if the policy exists
    PreparedStatement pstmt = null;
    String   policyStmt = "SELECT column_name , status, policy_options " +
                          "FROM all_sa_policies " +
                          "WHERE policy_name = ?";

    pstmt = aConn.prepareStatement(policyStmt);
    // Unlike the write methods, the name is upper-cased here. The same one-element array is reused
    // later to bind the policy in the user-name query.
    String[] polInfo = new String[] { aPolicy.toUpperCase() };
    for (int i = 0; i < polInfo.length; i++)
      pstmt.setString((i + 1), polInfo[i]);
    ResultSet resultSet = pstmt.executeQuery();
    if (!resultSet.next())
      throw new LbacToolException (m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
    resultSet.close();
    pstmt.close();
    pstmt = null;
    resultSet = null;

    // Get the User Names and build string array
    String stmt = "SELECT user_name FROM all_sa_users WHERE policy_name = ? " +
                  "ORDER BY user_name";
    pstmt = aConn.prepareStatement(stmt);
    // Reuses polInfo, so the single placeholder again gets the upper-cased policy name.
    for (int i = 0; i < polInfo.length; i++)
      pstmt.setString((i + 1), polInfo[i]);
    resultSet = pstmt.executeQuery();
    // Rows arrive sorted by user_name and the Vector keeps that order. A policy with no users
    // yields a zero-length array, not null and not an exception.
    Vector vect = new Vector();
    while (resultSet.next())
    {
      vect.addElement(resultSet.getString(1));
    }
    // Passing a correctly typed String[] makes toArray return a String[], so the cast succeeds. A
    // plain toArray() would return Object[], and this cast would then fail at runtime.
    aOlsUsers = (String[]) vect.toArray(new String[vect.size()]);

    resultSet.close();
    pstmt.close();
    pstmt = null;

    return aOlsUsers;
  }

  /**
    Not implemented.
  */
public void getDbUsers(Connection aConn) throws SQLException
  {
  }

  /**
    Get current levels for a user for a given policy.
    Only the first four entries of the returned array are filled.
  */
  public String[] getLevels(Connection aConn, String aPolicy, String aUser) 
                  throws SQLException, LbacToolException             
  {
    String []aaUserLevels = new String[6] ;

    // Check if the policy exists
    PreparedStatement pstmt = null;
    String   policyStmt = "SELECT column_name , status, policy_options " +
                          "FROM all_sa_policies " +
                          "WHERE policy_name = ?";

    pstmt = aConn.prepareStatement(policyStmt);
    String[] polInfo = new String[] { aPolicy.toUpperCase() };
    for (int i = 0; i < polInfo.length; i++)
      pstmt.setString((i + 1), polInfo[i]);
    ResultSet resultSet = pstmt.executeQuery();
    if (!resultSet.next())
      throw new LbacToolException (m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
    resultSet.close();
    pstmt.close();

    pstmt = null;
    resultSet = null;

    // The four columns map to slots 0 to 3 in order: max level, min level, default level, row
    // level.
    String userStmt = "SELECT max_level ,min_level, def_level, row_level " +
                      "FROM all_sa_user_levels " +
                      "WHERE policy_name = ? AND " +
                      "      user_name = ?";

    pstmt = aConn.prepareStatement(userStmt);
    // Both names are upper-cased before binding, matching the other read methods.
    String[] userInfo = new String[] { aPolicy.toUpperCase(), aUser.toUpperCase() };
    for (int i = 0; i < userInfo.length; i++)
      pstmt.setString((i + 1), userInfo[i]);
    resultSet = pstmt.executeQuery();
    if (resultSet.next())
    {
      for (int i = 0; i < 4; i++)
        aaUserLevels[i] = resultSet.getString(i + 1);
      resultSet.close();
      pstmt.close();
    }
    else
    {
      // No user found.
      throw new LbacToolException(m_msgBundle.getString("OLSUSER_DOESNOT_EXIST"));
    }
    return aaUserLevels;
  }

  /**
    Get compartments for a user for a given policy.
  */
  public String[][] getCompartments(Connection aConn, String aPolicy, String aUser)
                    throws SQLException, LbacToolException
  {
    String [][]aaUserComps = null;

    // SQL failures from either query inside this block are rethrown as LbacException, keeping the
    // SQL state and error code.
    try
    {
      // Check if the policy exists
      PreparedStatement pstmt = null;
      String   policyStmt = "SELECT column_name , status, policy_options " +
                            "FROM all_sa_policies " +
                            "WHERE policy_name = ?";

      pstmt = aConn.prepareStatement(policyStmt);
      String[] polInfo = new String[] { aPolicy.toUpperCase() };
      for (int i = 0; i < polInfo.length; i++)
        pstmt.setString((i + 1), polInfo[i]);
      ResultSet resultSet = pstmt.executeQuery();
      if (!resultSet.next())
        throw new LbacToolException (m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
      resultSet.close();
      pstmt.close();

      pstmt = null;
      resultSet = null;

      // Get compartments for a user for a given policy.
      String stmt =  "SELECT comp, rw_access, def_comp, row_comp " +
                     "FROM all_sa_user_compartments " +
                     "WHERE policy_name = ? AND " +
                     "      user_name = ? " +
                     "ORDER BY comp";
      pstmt = aConn.prepareStatement(stmt);
      // Policy and user fill the two placeholders in order, both upper-cased.
      String[] inputs = new String[] { aPolicy.toUpperCase(), aUser.toUpperCase() };
      for (int i = 0; i < inputs.length; i++)
        pstmt.setString((i + 1), inputs[i]);
      resultSet = pstmt.executeQuery();

      Vector vect = new Vector();
      String[] aColList;
      while (resultSet.next())
      {
        // Build the string array.
        aColList = new String[4];
        for (int i = 0; i < 4; i++)
        {
          aColList[i] = resultSet.getString(i + 1);
        }
        vect.addElement(aColList);
      }
      // Allocating [size][4] creates row arrays that the loop then replaces with the ones already
      // read. A user with no compartments, or with no rows in the view at all, gets a zero-length
      // array rather than an error.
      aaUserComps = new String[vect.size()][4];
      for (int i = 0; i < vect.size(); i++)
        aaUserComps[i] = (String[]) vect.elementAt(i);

      resultSet.close();
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException aExc)
    {
      // Carries the SQL state and error code forward, as in the write methods.
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
    return aaUserComps;
  }

  /**
    Get groups for a user for a given policy.
  */
  public String[][] getGroups(Connection aConn, String aPolicy, String aUser)
                    throws SQLException, LbacToolException
  {
    String [][]aaUserGroups = null;

    try
    {
      // Check if the policy exists
      PreparedStatement pstmt = null;
      String   policyStmt = "SELECT column_name , status, policy_options " +
                            "FROM all_sa_policies " +
                            "WHERE policy_name = ?";

      pstmt = aConn.prepareStatement(policyStmt);
      String[] polInfo = new String[] { aPolicy.toUpperCase() };
      for (int i = 0; i < polInfo.length; i++)
        pstmt.setString((i + 1), polInfo[i]);
      ResultSet resultSet = pstmt.executeQuery();
      if (!resultSet.next())
        throw new LbacToolException (m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
      resultSet.close();
      pstmt.close();

      pstmt = null;
      resultSet = null;

      // Get groups for a user for a given policy.
      String stmt =  "SELECT grp, rw_access, def_group, row_group " +
                     "FROM all_sa_user_groups " +
                     "WHERE policy_name = ? AND " +
                     "      user_name = ? " +
                     "ORDER BY grp";
      pstmt = aConn.prepareStatement(stmt);
      // Policy and user are upper-cased and bound in placeholder order.
      String[] inputs = new String[] { aPolicy.toUpperCase(), aUser.toUpperCase() };
      for (int i = 0; i < inputs.length; i++)
        pstmt.setString((i + 1), inputs[i]);
      resultSet = pstmt.executeQuery();

      Vector vect = new Vector();
      String[] aColList;
      while (resultSet.next())
      {
        // Build the string array.
        aColList = new String[4];
        for (int i = 0; i < 4; i++)
        {
          aColList[i] = resultSet.getString(i + 1);
        }
        vect.addElement(aColList);
      }
      // As with compartments, no matching rows gives a zero-length array rather than an exception.
      aaUserGroups = new String[vect.size()][4];
      for (int i = 0; i < vect.size(); i++)
        aaUserGroups[i] = (String[]) vect.elementAt(i);

      resultSet.close();
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException aExc)
    {
      // Same wrapping of SQL failures as getCompartments.
      throw new LbacException(aExc.getMessage(), aExc.getSQLState(), aExc.getErrorCode());
    }
    return aaUserGroups;
  }

  /**
    Get privileges for a user for a given policy.
  */
  public String getUserPrivs(Connection aConn, String aPolicy, String aUser)
                    throws SQLException, LbacToolException
  {
    // Stays null only when the user row exists but its user_privileges column is SQL NULL; a
    // missing user throws instead.
    String aUserPrivs = null;

    // Check if the policy exists
    PreparedStatement pstmt = null;
    String   policyStmt = "SELECT column_name , status, policy_options " +
                          "FROM all_sa_policies " +
                          "WHERE policy_name = ?";

    pstmt = aConn.prepareStatement(policyStmt);
    String[] polInfo = new String[] { aPolicy.toUpperCase() };
    for (int i = 0; i < polInfo.length; i++)
      pstmt.setString((i + 1), polInfo[i]);
    ResultSet resultSet = pstmt.executeQuery();
    if (!resultSet.next())
      throw new LbacToolException (m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
    resultSet.close();
    pstmt.close();

    pstmt = null;
    resultSet = null;

    // Get the user privileges
    String stmt = "SELECT user_privileges FROM all_sa_users WHERE policy_name = ? " +
                  "AND       user_name = ? " +
                  "ORDER BY user_name";
    pstmt = aConn.prepareStatement(stmt);

    // Policy first, then user, both upper-cased to match the view's name columns.
    String[] inputs = new String[] { aPolicy.toUpperCase(), aUser.toUpperCase() };
    for (int i = 0; i < inputs.length; i++)
      pstmt.setString((i + 1), inputs[i]);
    resultSet = pstmt.executeQuery();
    if (resultSet.next())
    {
      // JDBC getString returns null for a SQL NULL value, and that null is returned as is.
      aUserPrivs = resultSet.getString(1);
      resultSet.close();
      pstmt.close();
      pstmt = null;
    }
    else
    {
      // No user found.
      throw new LbacToolException(m_msgBundle.getString("OLSUSER_DOESNOT_EXIST"));
    }
    return aUserPrivs;
  }
}
