/*
 * Holds one USER_ARGUMENTS row; the constructor copies the result set's current row into each
 * field whose name matches a selected column label, ignoring case, and leaves the others null or
 * 0.
 */
package oracle.jpub.sqlrefl.viewcache;

/**
 * A row of USER_ARGUMENTS: one argument (or the result, at POSITION 0) of a subprogram.
 */
public class UserArguments implements ViewRow
{
  public String OBJECT_NAME;
  public String PACKAGE_NAME;
  public String OVERLOAD;
  public String ARGUMENT_NAME;
  /**
   * Because getInt gives 0 for SQL NULL, a NULL POSITION reads the same as the result's position
   * 0.
   */
  public int    POSITION;
  public int    SEQUENCE;
  public int    DATA_LEVEL;
  public String DATA_TYPE;
  public String IN_OUT;
  public int    DATA_LENGTH;
  public int    DATA_PRECISION;
  public int    DATA_SCALE;
  public String TYPE_OWNER;
  public String TYPE_NAME;
  public String TYPE_SUBNAME;
  public String PLS_TYPE;

  public UserArguments(java.sql.ResultSet rset) throws java.sql.SQLException
  {
    ViewRow.fill(this, rset);
  }

  public String toString()
  {
    return OBJECT_NAME + "," + PACKAGE_NAME + "," + OVERLOAD + "," + ARGUMENT_NAME + ","
      + POSITION + "," + SEQUENCE + "," + DATA_LEVEL + "," + DATA_TYPE + "," + IN_OUT + ","
      + DATA_LENGTH + "," + DATA_PRECISION + "," + DATA_SCALE + "," + TYPE_OWNER + ","
      + TYPE_NAME + "," + TYPE_SUBNAME + "," + PLS_TYPE;
  }
}
