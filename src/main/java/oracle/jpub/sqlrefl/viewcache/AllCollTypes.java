/*
 * Holds one ALL_COLL_TYPES row in public fields named exactly as the view's columns, which
 * ViewRow.fill matches against the upper-cased column labels of the current row.
 */
package oracle.jpub.sqlrefl.viewcache;

/**
 * A row of ALL_COLL_TYPES: a collection type and its element type.
 */
public class AllCollTypes implements ViewRow
{
  public String OWNER;
  public String TYPE_NAME;
  public String COLL_TYPE;
  /**
   * Int fields read 0 both for a NULL column and for one the query did not select.
   */
  public int    UPPER_BOUND;
  public String ELEM_TYPE_MOD;
  public String ELEM_TYPE_OWNER;
  public String ELEM_TYPE_NAME;
  public int    LENGTH;
  public int    PRECISION;
  public int    SCALE;

  public AllCollTypes(java.sql.ResultSet rset) throws java.sql.SQLException
  {
    ViewRow.fill(this, rset);
  }

  public String toString()
  {
    return OWNER + "," + TYPE_NAME + "," + COLL_TYPE + "," + UPPER_BOUND + "," + ELEM_TYPE_MOD
      + "," + ELEM_TYPE_OWNER + "," + ELEM_TYPE_NAME + "," + LENGTH + "," + PRECISION + ","
      + SCALE;
  }
}
