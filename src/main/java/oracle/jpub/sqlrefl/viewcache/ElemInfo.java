/*
 * Holds the element type of a collection, copied from an AllCollTypes row, and prints it as
 * comma-separated text.
 */
package oracle.jpub.sqlrefl.viewcache;

public class ElemInfo
{
  public String ELEM_TYPE_NAME;
  public String ELEM_TYPE_OWNER;
  public String ELEM_TYPE_MOD;
  public int    ELEM_TYPE_LENGTH;
  public int    ELEM_TYPE_PRECISION;
  public int    ELEM_TYPE_SCALE;


  /**
   * Subclasses must fill the fields themselves, since ints start at 0 and strings at null.
   */
  protected ElemInfo()
  {
  }

  public ElemInfo( AllCollTypes r )
  {
    ELEM_TYPE_NAME      = r.ELEM_TYPE_NAME;
    ELEM_TYPE_OWNER     = r.ELEM_TYPE_OWNER;
    ELEM_TYPE_MOD       = r.ELEM_TYPE_MOD;
    // The row's LENGTH, PRECISION and SCALE are stored under ELEM_TYPE_ names.
    ELEM_TYPE_LENGTH    = r.LENGTH;
    ELEM_TYPE_PRECISION = r.PRECISION;
    ELEM_TYPE_SCALE     = r.SCALE;
  }

  public String toString()
  {
    // Owner comes before name here, and null strings print as "null".
    return
      ELEM_TYPE_OWNER     + "," +
      ELEM_TYPE_NAME      + "," +
      ELEM_TYPE_MOD       + "," +
      ELEM_TYPE_LENGTH    + "," +
      ELEM_TYPE_PRECISION + "," +
      ELEM_TYPE_SCALE;
  }
}
