/*
 * Extends a UserArguments row with an OWNER column, and hands the result set to the superclass to
 * build.
 */
package oracle.jpub.sqlrefl.viewcache;

public class AllArguments 
  extends    UserArguments
  implements ViewRow
{
  public String OWNER;

  public AllArguments(java.sql.ResultSet rset) throws java.sql.SQLException
  {
    super(rset);
  }

  public String toString()
  {
    return
      OWNER + "," + super.toString();
  }
}
