/*
 * Decides whether a method is published by checking the type and mode of each parameter, and then
 * its return type, against an ordered list of type patterns. Each pattern has an on/off flag and a
 * mode mask. For a single type, the last entry in the list whose pattern and mode both match gives
 * the answer, and a type that no entry matches gets the default. A method passes only if every
 * parameter and the return type pass, and with no patterns the default decides for the whole
 * method. A pattern is a dotted name such as ".BLOB", a class name such as "oracle.sql.BLOB", or
 * ".ORACLESQL", which covers most of the listed kinds at once.
 */
package oracle.jpub.publish;

import java.sql.Types;

import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.Type;
import oracle.jpub.util.Util;

public class MethodTypeFilter extends MethodFilter
{
  /**
   * Construct a type filter
   *
   * @param typeNames     type names to filter (e.g. ".CHAR", "oracle.sql.CHAR", etc.)
   * @param turnedOns     do or don't filter names matching typeNames
   * @param modes         parameter modes to which each of typeNames applies
   * @param theDefault    do or don't filter names not matching typeNames
   */
  public MethodTypeFilter(String[] typeNames,
                          boolean[] turnedOns,
                          int[]     modes,
                          Boolean   theDefault)
  {
    // typeNames, turnedOns and modes are parallel arrays read at the same index j in acceptType,
    // so turnedOns and modes must be at least as long as typeNames.
    m_typeNames = typeNames;
    m_ons = turnedOns;
    m_modes = modes;
    // A null default becomes false.
    m_default = (theDefault == null) ? false : theDefault.booleanValue();
  }

  public boolean acceptMethod(Method method, boolean preApprove)
  {
    if (m_typeNames == null || m_typeNames.length == 0)
      return m_default;

    Type[] paramTypes = method.getParamTypes();
    // paramModes is read at the same index as paramTypes, so it must be at least as long.
    int[]  paramModes = method.getParamModes();

    // A method with no parameters is decided by its return type alone.
    if (paramTypes == null || paramTypes.length <= 0)
      return acceptType( method.getReturnType(), Method.RETURN );

    boolean ok = true;

    // Stops at the first rejected parameter; the return type is checked only when all parameters
    // passed.
    for (int i=0; ok && i<paramTypes.length; i++)
      ok = acceptType(paramTypes[i], paramModes[i]);
    
    if (ok)
      ok = acceptType( method.getReturnType(), Method.RETURN );
    
    if (Util.DEBUG())
      System.out.println(new StringBuffer("[MethodTypeFilter] Method <")
      .append(method.getName()).append("> ")
      .append(ok ? "" : "not").append(" published")
      .toString());

    return ok;
  }
  
  /**
   * Example: typeNames [".ORACLESQL", ".BLOB"], turnedOns [false, true], modes [0, 0]. A BLOB
   * matches at j=1 and gives true. A CLOB fails at j=1, matches at j=0 and gives false. A type
   * that neither pattern matches reaches j=-1 and gets m_default.
   */
  public boolean acceptType(Type paramType, int paramMode)
  {
    // j is declared outside the loop so that after the loop -1 means that no entry matched.
    int j;
    for (j=m_typeNames.length-1; j>=0; j--)
      if (match(m_typeNames[j], paramType, m_modes[j], paramMode))
        break;
    
    boolean ok = (j >= 0) ? m_ons[j] : m_default;
    
    return ok;
  }



  private static boolean match(String filterType,
                               Type paramType,
                               int filterMode, int paramMode)
  {
    // A null type never matches, so it falls to the default in acceptType.
    if (paramType == null)
      return false;

    // Every bit of the filter mode must be present in the parameter mode. Filter 1 with parameter
    // 3 gives 1&3=1, a match, while filter 3 with parameter 1 gives 1, no match. A filter mode of
    // 0 matches every mode.
    if ( (filterMode & paramMode) != filterMode )
      return false;

    boolean matched = false;

    // Any typecode not listed here leaves matched false.
    switch ( paramType.getTypecode() )
    {
      case Types.CHAR:
        matched = filterType.equals(".CHAR") ||
                  filterType.equals("oracle.sql.CHAR") ||
                  filterType.equals(".ORACLESQL");
        break;
      case Types.ARRAY:
        matched = filterType.equals(".ARRAY") ||
                  filterType.equals("oracle.sql.ARRAY") ||
                  filterType.equals(".ORACLESQL");
        break;
      case Types.BLOB:
        matched = filterType.equals(".BLOB") ||
                  filterType.equals("oracle.sql.BLOB") ||
                  filterType.equals(".ORACLESQL");
        break;
      case Types.CLOB:
        matched = filterType.equals(".CLOB") ||
                  filterType.equals("oracle.sql.CLOB") ||
                  filterType.equals(".ORACLESQL");
        break;
      case Types.STRUCT:
        matched = filterType.equals(".STRUCT") ||
                  filterType.equals("oracle.sql.STRUCT") ||
                  filterType.equals(".ORACLESQL");
        break;
      case Types.REF:
        matched = filterType.equals(".REF") ||
                  filterType.equals("oracle.sql.REF") ||
                  filterType.equals(".ORACLESQL");
        break;
      // The BFLOAT, BDOUBLE, CURSOR and INDEXBY cases accept only their own dotted name;
      // ".ORACLESQL" does not cover them.
      case 100: // BFLOAT
        matched = filterType.equals(".BFLOAT");
        break;
      case 101: // BDOUBLE
        matched = filterType.equals(".BDOUBLE");
        break;
      case -10: // CURSOR
        matched = filterType.equals(".CURSOR");
        break;
      case -13: // BFILE
        matched = filterType.equals(".BFILE") ||
                  filterType.equals("oracle.sql.BFILE") ||
                  filterType.equals(".ORACLESQL");
        break;
      case -2: // RAW
        matched = filterType.equals(".RAW") ||
                  filterType.equals("oracle.sql.RAW") ||
                  filterType.equals(".ORACLESQL");
        break;
      case 2007: // OPAQUE
        // An ANYTYPE or ANYDATA parameter that is not matched by its own dotted name still falls
        // to the general OPAQUE test below, so ".OPAQUE" or ".ORACLESQL" also match it.
        if( "SYS.ANYTYPE".equals(paramType.getName()) && filterType.equals(".ANYTYPE") ) {
          matched = true;
        } else if( "SYS.ANYDATA".equals(paramType.getName()) && filterType.equals(".ANYDATA") ) {
          matched = true;
        } else {
          // The ".XMLTYPE" test compares paramType.toString(), whereas the two tests above compare
          // getName().
          matched = filterType.equals(".OPAQUE") ||
                    filterType.equals("oracle.sql.OPAQUE") ||
                    filterType.equals(".ORACLESQL") ||
                    (filterType.equals(".XMLTYPE") && paramType.toString().equals("SYS.XMLTYPE"));
        }
        break;
      case 2008: // JAVA_STRUCT
        matched = filterType.equals(".JAVA_STRUCT") ||
                  filterType.equals("oracle.sql.JAVA_STRUCT") ||
                  filterType.equals(".ORACLESQL");
        break;
      case -14: // INDEXBY
        matched = filterType.equals(".INDEXBY");
        break;
    }

    return matched;
  }



  private String[] m_typeNames = null;
  
  /* 
   * Parameter modes (IN, OUT, IN/OUT, RETURN) on which 
   * typeNames are valid
   */
  private int[] m_modes = null;
  
  /* On/off flags for type name patterns */
  private boolean[] m_ons = null;
  
  /* Default on/off flag */
  private boolean m_default = true;
}
