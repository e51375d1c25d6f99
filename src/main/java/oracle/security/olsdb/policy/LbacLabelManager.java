package oracle.security.olsdb.policy;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Thin wrapper over the sa_components and sa_label_admin PL/SQL packages; every SQLException is
 * rethrown as LbacException carrying the same message, SQL state and vendor error code.
 */
public class LbacLabelManager 
{
	// This object is used to load error messages from the resource bundle. 	
	private static ResourceBundle m_msgBundle  = 
		ResourceBundle.getBundle("oracle.security.olsdb.resources.LbacMsg",
								 Locale.getDefault());
    	
	public LbacLabelManager()
    {
    }
    

	 /**
	  * Public API to create a level with the given short name and long name.
	  * The short name and long name should both be unique.
	  * @param conn         			Specifies the connection to database.
	  * @param policy                	Specifies the policy name.
	  * @param level                 	Specifies the level number.
	  * @param shortName                Specifies the string to be used as the short name.
	  * @param longName 				Specifies the string to be used as the long name.
	  */
	public void createLevel(Connection conn, String policy, int level, String shortName,
		String longName) throws LbacException
	{
		try 
			{	
					// The statement is closed only on the success path; if execute throws, the
					// catch rethrows without closing cstmt.
					CallableStatement cstmt = conn.prepareCall("{call sa_components.create_level(?, ?, ?, ?)}");
					cstmt.setString( 1, policy);
					cstmt.setInt( 2, level);
					cstmt.setString( 3, shortName);
					cstmt.setString( 4, longName);
					cstmt.execute();
					cstmt.close(); 
			}
		catch (SQLException sqlex) 
			{
			 	// LbacException is thrown from a method declared to throw LbacException, so
			 	// callers never see a raw SQLException here.
			 	throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
			}
	}
	

	 /**
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param newLevelTag              Specifies the level number.
	  * @param newLevelShortName        Specifies the string to be used as the short name.
	  * @param newLevelLongName 		Specifies the string to be used as the long name.
	  */
	public void alterLevel(Connection conn,String policyName,int newLevelTag,
							     	String newLevelShortName,String newLevelLongName) throws SQLException 
	{
		try
		{
			// Bind order must match the procedure signature: policy, level number, short name,
			// long name.
			CallableStatement cstmt = conn.prepareCall("{call sa_components.alter_level(?, ?, ?, ?)}");
			cstmt.setString( 1, policyName);	
			cstmt.setInt( 2, newLevelTag);
			cstmt.setString( 3, newLevelShortName);
			cstmt.setString( 4, newLevelLongName);
			cstmt.execute();
			cstmt.close(); 
		}
		 catch (SQLException sqlex) 
		 {
			 	// This method declares SQLException but throws LbacException; the throw compiles
			 	// only if LbacException is a subtype of SQLException or unchecked.
			 	throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		 }
	}	
	
	
	/**
	  * @param conn           			Specifies the connection to database.
	  * @param policyName             	Specifies the policy name.
	  * @param newLevelShortName 		Specifies the short name of the level
	  * @param newLevelLongName 		Specifies the long name of the level
	  */
	public void alterLevel(Connection conn, String policyName,
		                                    String newLevelShortName,String newLevelLongName) throws SQLException
	{
	}
	
	 /**
	  * @param conn           			Specifies the connection to database.
	  * @param policyName             	Specifies the policy name.
	  * @param levelshort                	Specifies the level short name.
	  */	
	public void dropLevel(Connection conn,String policyName, String levelshort) throws SQLException 
	{
		// Parameters are passed positionally, so the array order must match the two placeholders
		// of drop_level.
		String params[] = {policyName, levelshort};
		try
		{
			// The level is identified by its short name in this overload.
			DbSessionManager.executeStmtWithBinds(conn,
				 "{call sa_components.drop_level(?, ?)}",
				 params);
		}
		catch (SQLException sqlex) 
		{
				throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		}
	}
	
	
/**
	  * @param conn           			Specifies the connection to database.
	  * @param policyName             	Specifies the policy name.
	  * @param levelTag                	Specifies the level number.
	  */	
	public void dropLevel(Connection conn,String policyName,int levelTag) throws SQLException 
	{
	
	}
	
	
	
	 /**
	  * Public API to create a compartment with the given short name and long name.
	  * The short name and long name should both be unique.
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param compartmentTag           Specifies the compartment tag.
	  * @param shortName                Specifies the string to be used as the short name.
	  * @param longName 				Specifies the string to be used as the long name.
	  */
	public void createCompartment(Connection conn, String policyName, int compartmentTag, String shortName, String longName) throws LbacException
	{
		try
		{	
					CallableStatement cstmt = conn.prepareCall("{call sa_components.create_compartment(?, ?, ?, ?)}");
					cstmt.setString( 1, policyName);
					cstmt.setInt( 2, compartmentTag);
					cstmt.setString( 3, shortName);
					cstmt.setString( 4, longName);
					cstmt.execute();
					cstmt.close(); 
		}
		catch (SQLException sqlex) 
		{
				throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		}
	}
		
	 /**
	  * Public API to alter a compartment with the given short name and long name.
	  * The short name and long name should both be unique.
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param compartmentTag           Specifies the compartment tag.
	  * @param newShortName             Specifies the string to be used as the new short name.
	  * @param newLongName 				Specifies the string to be used as the new long name.
	  */
	public void alterCompartment( Connection conn, String policyName, int compartmentTag, 
													String newShortName, String newLongName) throws LbacException
	{
		
		try
		{			
					CallableStatement cstmt = conn.prepareCall("{call sa_components.alter_compartment(?, ?, ?, ?)}");
					cstmt.setString( 1, policyName);
					cstmt.setInt( 2, compartmentTag);
					cstmt.setString( 3, newShortName);
					cstmt.setString( 4, newLongName);
					cstmt.execute();
					cstmt.close(); 
		}
		catch (SQLException sqlex) 
		{
				throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		}
	}
	
	
	/**
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param newCompShort             Specifies the string short name of the compartment
	  * @param newCompLong 				Specifies the string long name of the compartment
	  */
	public void alterCompartment( Connection conn, String policyName,
				 									String newCompShort, String newCompLong) throws SQLException
	{

	}	
	
	
	
	
	 /**
	  * @param conn           			Specifies the connection to database.
	  * @param policyName             	Specifies the policy name.
	  * @param compShort                	Specifies the compartment short name
	  */
	public void dropCompartment(Connection conn, String policyName, String compShort) throws SQLException 
	{
		// Order must match drop_compartment: policy name first, then the compartment short name.
		String params[] = {policyName, compShort};
		try
		{
			DbSessionManager.executeStmtWithBinds(conn,
				 "{call sa_components.drop_compartment(?, ?)}",
				 params);
		}
		
		catch (SQLException sqlex) 
		 {
			 	throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		 }
	}	
	
	
	/**
	  * @param conn           			Specifies the connection to database.
	  * @param policyName             	Specifies the string for policy name.
	  * @param compTag                	Specifies the compartment tag.
	  */		
	public void dropCompartment(Connection conn, String policyName, int compTag) throws SQLException 
	{
	
	}
	
	
	 /**
	  * Public API to create a group with the given short name and long name.
	  * The short name and long name should both be unique.
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param groupTag                 Specifies the group tag.
	  * @param shortName                Specifies the string to be used as the short name.
	  * @param longName 				Specifies the string to be used as the long name.
	  * @param parentName 				Specifies the string of parent group name.
	  */
  	public void createGroup(Connection conn, String policyName, int groupTag, String shortName, 
   													String longName, String parentName) throws LbacException
  	{
 		try
 		{	
					// Five placeholders here, unlike alter_group, because the parent group name is
					// supplied at creation time.
					CallableStatement cstmt = conn.prepareCall("{call sa_components.create_group(?, ?, ?, ?, ?)}");

					cstmt.setString( 1, policyName);
					cstmt.setInt( 2, groupTag);
					cstmt.setString( 3, shortName);
					cstmt.setString( 4, longName);
					// A null parentName is bound as SQL NULL by setString.
					cstmt.setString( 5, parentName);
					cstmt.execute();
					cstmt.close(); 
 		}
		catch (SQLException sqlex) 
		{
			 	throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		}
  	}
  					

	 /**
	  * Public API to alter a group with the given short name and long name.
	  * The short name and long name should both be unique.
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param groupTag                 Specifies the group tag.
	  * @param newShortName             Specifies the string to be used as the new short name.
	  * @param newLongName 				Specifies the string to be used as the new long name.
	  */
	public void alterGroup(Connection conn, String policyName, int groupTag, String newShortName, 
  																		  String newLongName) throws LbacException
	{
		try
		{			
  					CallableStatement cstmt = conn.prepareCall("{call sa_components.alter_group(?, ?, ?, ?)}");
					cstmt.setString( 1, policyName);
					cstmt.setInt( 2, groupTag);
					cstmt.setString( 3, newShortName);
					cstmt.setString( 4, newLongName);
					cstmt.execute();
					cstmt.close(); 
		}
		catch (SQLException sqlex) 
		{
			 	throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		}
 }	
	
	
	/**
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param newShortName             Specifies the string to be used as the new short name.
	  * @param newLongName 				Specifies the string to be used as the new long name.
	  */ 
	 public void alterGroup( Connection conn, String policyName,
			 	String newShortName, String newLongName) throws SQLException
	 {
		
	}	
	
	

	
/**
 * Re-parents a group addressed by its numeric tag; the string "NULL" in any case is treated as a
 * request to bind SQL NULL.
 */
public void alterGroupParent(Connection conn, String policyName, int groupTag, String parentName) throws LbacException
{
		 // Make parentName as null if the specified parent label name is "NULL"	
					if (parentName != null && parentName.equalsIgnoreCase("NULL"))
					{
										// Example: "null", "Null" and "NULL" all become a real
										// null, which setString then binds as SQL NULL.
										parentName = null;
					}
					
					 try
					 { 
						 CallableStatement cstmt = conn.prepareCall("{call sa_components.alter_group_parent(?, ?, ?)}");
						 cstmt.setString( 1, policyName);
						 cstmt.setInt( 2, groupTag);
						 cstmt.setString( 3, parentName);
						 cstmt.execute();
						 cstmt.close(); 	
					 }
					catch (SQLException sqlex) 
					{
							throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
					}
}

	
	
	
	/**
	  * @param conn           			Specifies the connection to database.
	  * @param policyName             	Specifies the string indicating the name of the policy.
	  * @param groupTag                	Specifies the group tag.
	  * @param parentTag 	Specifies the tag of the parent group.
	  */
	 public void alterGroupParent(Connection conn, String policyName,int groupTag, int parentTag) throws SQLException
	 {
		
	} 	
	
	
			

	 /**
	  * @param conn           			Specifies the connection to database.
	  * @param policyName             	Specifies the string indicating the name of the policy.
	  * @param groupName                	Specifies the string for the group name.
	  * @param parentName 	Specifies the string indicating the name of the parent label to be attached
	  * 					to the group.
	  */
	 public void alterGroupParent(Connection conn, String policyName,String groupName, String parentName) throws SQLException
	 {
		
						  try
							{
								 
								 // Same procedure as the tag overload, but the group is bound as a
								 // string name, and "NULL" is passed through as text rather than
								 // converted.
								 CallableStatement cstmt = conn.prepareCall("{call sa_components.alter_group_parent(?, ?, ?)}");
								 cstmt.setString( 1, policyName);
								 cstmt.setString( 2, groupName);
								 cstmt.setString( 3, parentName);
								 cstmt.execute();
								 cstmt.close(); 
							}
							catch (SQLException sqlex) 
							{
									throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
							}
	}
	
	
	 /**
	  * @param conn           			Specifies the connection to database.
	  * @param policyName             	Specifies the policy name.
	  * @param groupName 	Specifies the string indicating the group short name
	  */
	public void dropGroup(Connection conn,String policyName, String groupName) throws LbacException 
 	{
 		   // Order must match drop_group: policy name, then group short name.
 		   String params[] = {policyName, groupName};
 						
 		  try
 		  {
 				 DbSessionManager.executeStmtWithBinds(
 						 conn,
 						"{call sa_components.drop_group(?, ?)}",
 				 			params);
 		 }
 		catch (SQLException sqlex) 
 		{
 			 throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
 		}
    }
	
	/**
	  * @param conn           			Specifies the connection to database.
	 * @param policyName             	Specifies the policy name.
	 * @param grpTag 	Specifies the grp tag
	 */
	public void dropGroup(Connection conn,String policyName, int grpTag) throws SQLException
    {
		
 	}

	 /**
	  * Public API to create a label with the label tag and label value
	  * The label value and label tag should both be unique.
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param labelTag                 Specifies the label tag.
	  * @param label                Specifies the string to be used as the label value.
	  */	
	public void createLabel(Connection conn, String policyName, int labelTag, String label) throws LbacException
	{
		try
		{
			// Labels go through sa_label_admin, not sa_components like the level, compartment and
			// group calls.
			CallableStatement cstmt = conn.prepareCall("{call sa_label_admin.create_label(?, ?, ?)}");
			cstmt.setString( 1, policyName);
			cstmt.setInt( 2, labelTag);
			cstmt.setString( 3, label);
			cstmt.execute();
			cstmt.close(); 
		}
		
		catch (SQLException sqlex) 
		{
			throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		}
	}
	
	
	 /**
	  * Public API to alter a label with the label tag and label value
	  * The label value and label tag should both be unique.
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param labelTag                 Specifies the label tag.
	  * @param newLabel                Specifies the string to be used as the label value.
	  */		
	public void alterLabel(Connection conn, String policyName, int labelTag, String newLabel) throws SQLException

	{
		try 
		{			
				CallableStatement cstmt = conn.prepareCall("{call sa_label_admin.alter_label(?, ?, ?)}");
				cstmt.setString( 1, policyName);
				cstmt.setInt( 2, labelTag);
				cstmt.setString( 3, newLabel);
				cstmt.execute();
				cstmt.close(); 
		} 
	
		catch (SQLException sqlex) 
		{
				throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		}
   }
	
	

	/**
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param labelValue                 Specifies the label value
	  * @param newLabelValue             Specifies the string to be used as the label value.
	  * @param flag                    Unused.
	  */	
	public void alterLabel(Connection conn, String policyName, String labelValue, String newLabelValue, boolean flag) throws SQLException
	{
	}
	
	/**
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param labTag                Specifies the label tag value.
	  */
	public void dropLabel(Connection conn,String policyName, int labTag) throws SQLException
	{
		
	} 
	 /**
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
	  * @param labVal                 Specifies the label value.Label String
	 * @throws LbacException 
	  */
	public void dropLabel(Connection conn,String policyName, String labVal) throws LbacException
	{		
		// Order must match drop_label: policy name, then the label string.
		String params[] = {policyName, labVal};
		try
		{				
			DbSessionManager.executeStmtWithBinds(
							   conn,
							   "{call sa_label_admin.drop_label(?, ?)}",
							   params);				
		}
		catch (SQLException sqlex) 
		{
				throw new LbacException(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode());
		}		
	} 
	
	
/**
	  * @param conn         			Specifies the connection to database.
	  * @param policyName               Specifies the policy name.
*/
public Label[] getLevels(Connection conn, String policyName) throws LbacException, LbacToolException
	{
		// Collects one Label per level row in level_num order; an existing policy with no levels
		// yields an empty array, not null.
		Vector vector = new Vector();
		
		try
		{			
			
			   PreparedStatement pstmt = conn.prepareStatement(
									"SELECT column_name " + 
										", status" + 
										", policy_options" +
										" FROM all_sa_policies " +
										"WHERE policy_name = ?");
			   
			   // Policy names are compared upper-cased, so "hr_pol" and "HR_POL" find the same
			   // policy; a null policyName throws NullPointerException here.
			   String[] binds = {policyName.toUpperCase()};
				// convert syntax binds to JDBC binds and bind values into it
				for (int i = 0; i < binds.length; i++)
				{
					pstmt.setString(i + 1, binds[i]);
				}
				ResultSet rset = pstmt.executeQuery();
			
				// An unknown policy raises LbacToolException with a localized message instead of
				// returning an empty array, so callers can tell the two cases apart.
				if (!rset.next())
					throw new LbacToolException(
					m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
			
				rset.close();
				pstmt.close();
				
				 // The same binds array is reused, so the second query must keep policy_name as
				 // its only placeholder.
				 pstmt = conn.prepareStatement(
					  			"SELECT level_num" 
								+ ", short_name" 
							    + ", long_name"   
								+ " FROM all_sa_levels" 
								+ " WHERE policy_name = ?" 
								+ " ORDER BY level_num");
               
					// convert syntax binds to JDBC binds and bind values into it
				for (int i = 0; i < binds.length; i++)
				{
					pstmt.setString(i + 1, binds[i]);
				}
				rset = pstmt.executeQuery();
					
					while (rset.next())
					{
						int levelNum = rset.getInt(1);
						String shortName = rset.getString(2);
						String longName = rset.getString(3);
						
						// The numeric level is stored as a string in the first Label field, e.g.
						// level 40 becomes "40".
						Label levelLabel = new Label(String.valueOf(levelNum), shortName, longName);
						vector.addElement(levelLabel);
					}			
					rset.close();
					pstmt.close();
		}
		catch (SQLException e)
		{
			throw new LbacException(e.getMessage(), e.getSQLState(), e.getErrorCode());
		}
		return (Label[]) vector.toArray(new Label[vector.size()]);
	}		
	
	
	
/**
 * Same flow as getLevels, checking the policy first and then reading compartments ordered by
 * comp_num.
 */
public Label[] getCompartments(Connection conn, String policyName) throws LbacException, LbacToolException
{
		Vector vector = new Vector();
	    try {
	    		 PreparedStatement pstmt = conn.prepareStatement(
										"SELECT column_name " + 
											", status" + 
											", policy_options" +
											" FROM all_sa_policies " +
											"WHERE policy_name = ?");
				   
				   // Upper-casing here must match how policy names are stored, or an existing
				   // policy is reported as missing.
				   String[] binds = {policyName.toUpperCase()};
					// convert syntax binds to JDBC binds and bind values into it
					for (int i = 0; i < binds.length; i++)
					{
						pstmt.setString(i + 1, binds[i]);
					}
					ResultSet rset = pstmt.executeQuery();
				
					// An empty result means no such policy, not merely no compartments.
					if (!rset.next())
						throw new LbacToolException(
						m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
				
					rset.close();
					pstmt.close();
				
					 pstmt = conn.prepareStatement(
									"SELECT comp_num" 
								     + ", short_name" 
							         + ", long_name"  
				                     + " FROM all_sa_compartments" 
				                     + " WHERE policy_name = ?" 
				                     + " ORDER BY comp_num");
					 
					// convert syntax binds to JDBC binds and bind values into it
					for (int i = 0; i < binds.length; i++)
					{
						pstmt.setString(i + 1, binds[i]);
					}
				    rset = pstmt.executeQuery();
					
					while (rset.next())
					{
						int compNum = rset.getInt(1);
						String shortName = rset.getString(2);
						String longName = rset.getString(3);
						// The compartment number is stringified into the first Label field, e.g.
						// 85 becomes "85".
						Label compLabel = new Label(String.valueOf(compNum), shortName, longName);
							vector.addElement(compLabel);
					}			
					rset.close();
					pstmt.close();
	    }
	    catch (SQLException e)
		{
			throw new LbacException(e.getMessage(), e.getSQLState(), e.getErrorCode());
		}
	return (Label[]) vector.toArray(new Label[vector.size()]);
 }
	
/**
 * Same flow as getLevels, but each group also carries its parent name.
 */
public Label[] getGroups(Connection conn, String policyName) throws LbacException, LbacToolException
{
		Vector vector = new Vector();
		
		try {
				PreparedStatement pstmt = conn.prepareStatement(
											 "SELECT column_name " + 
											", status" + 
											", policy_options" +
											" FROM all_sa_policies " +
											"WHERE policy_name = ?");
				   
				   String[] binds = {policyName.toUpperCase()};
					// convert syntax binds to JDBC binds and bind values into it
					for (int i = 0; i < binds.length; i++)
					{
						pstmt.setString(i + 1, binds[i]);
					}
					ResultSet rset = pstmt.executeQuery();
				
					if (!rset.next())
						throw new LbacToolException(
						m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
				
					rset.close();
					pstmt.close();
			    
			     // parent_name is the fourth column and is read by position below, so column order
			     // must stay fixed.
			     pstmt = conn.prepareStatement(
							"SELECT group_num" 
						    + ", short_name" 
					        + ", long_name"   
						    + ", parent_name" 
						    + " FROM all_sa_groups" 
				            + " WHERE policy_name = ?" 
				            + " ORDER BY group_num");
					
					// convert syntax binds to JDBC binds and bind values into it
					for (int i = 0; i < binds.length; i++)
					{
						pstmt.setString(i + 1, binds[i]);
					}
				    rset = pstmt.executeQuery();
					
					while (rset.next())
					{
						int grpNum = rset.getInt(1);
						String shortName = rset.getString(2);
						String longName = rset.getString(3);
						// A top-level group has no parent, so getString returns null here and the
						// Label gets a null parent.
						String parentName = rset.getString(4);
						Label grpLabel = new Label(String.valueOf(grpNum), shortName, longName, parentName);
						vector.addElement(grpLabel);	
					}	
					rset.close();
					pstmt.close();
		}
		catch (SQLException e)
		{
			throw new LbacException(e.getMessage(), e.getSQLState(), e.getErrorCode());
		}
		return (Label[]) vector.toArray(new Label[vector.size()]);
}
	

	
	/**
	 * Returns only labels whose type is 'USER/DATA LABEL', ordered by tag; other label types are
	 * excluded by the literal filter.
	 */
	public Label[] getDataLabels(Connection conn, String policyName) throws LbacException, LbacToolException
	{
		Vector vector = new Vector();
		
		try 
		{		 
			
				PreparedStatement pstmt = conn.prepareStatement(
										  "SELECT column_name " + 
											", status" + 
											", policy_options" +
											" FROM all_sa_policies " +
											"WHERE policy_name = ?");
				   
				   String[] binds = {policyName.toUpperCase()};
					// convert syntax binds to JDBC binds and bind values into it
					for (int i = 0; i < binds.length; i++)
					{
						pstmt.setString(i + 1, binds[i]);
					}
					ResultSet rset = pstmt.executeQuery();
				
					if (!rset.next())
						throw new LbacToolException(
						m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
				
					rset.close();
					pstmt.close();
				
					 // The label type is written into the SQL as a literal, so only policy_name is
					 // bound and the shared binds array still fits.
					 pstmt = conn.prepareStatement(
							"SELECT label, label_tag" +
									" FROM all_sa_labels" +
							" WHERE policy_name = ?" +
							" AND       label_type = " + "'USER/DATA LABEL'" +        	
							" ORDER BY label_tag");
					 
					// convert syntax binds to JDBC binds and bind values into it
					for (int i = 0; i < binds.length; i++)
					{
						pstmt.setString(i + 1, binds[i]);
					}
				    rset = pstmt.executeQuery();
					
					while (rset.next())
					{
						String labelValue = rset.getString(1);
						// The tag is read as int and turned into text, e.g. 1000 becomes "1000".
						String labelValueTag = String.valueOf(rset.getInt(2));
						
						// The tag is passed as both the first and second Label fields and the
						// label string as the third, matching the number, short name, long name
						// order used for components.
						Label labelObj = new Label(labelValueTag,labelValueTag, labelValue);
							vector.addElement(labelObj);
					}			
					rset.close();
					pstmt.close();
		}
		catch (SQLException e)
		{
			throw new LbacException(e.getMessage(), e.getSQLState(), e.getErrorCode());
		}
		return (Label[]) vector.toArray(new Label[vector.size()]);
	}
	
}
