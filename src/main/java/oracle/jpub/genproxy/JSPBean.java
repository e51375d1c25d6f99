package oracle.jpub.genproxy;

import java.sql.SQLException;

import oracle.jpub.sqlrefl.SqlReflector;

/**
 *  JSPBean is a struct whose attributes are accessed
 *  through bean-style getter and setter methods
 */
public class JSPBean extends JSPStruct
{
    /**
     * Create a new JSPBean object with the given attributes
     */
    JSPBean ( String javaName, SqlReflector reflector, 
              String[] attrNames, JSPClass[] attrTypes  )
        throws SQLException
      {
        super (javaName,reflector, attrNames, attrTypes);
      } 

    String constructor (String callerType)
      {
        return "new "+ callerType +"()";
      }

    String getter (String caller, int i)
      {
        // Capitalises only the first letter: attribute "name" gives getName(); an empty name
        // throws on charAt(0).
        String attrName = Character.toUpperCase (m_attrNames[i].charAt (0))
                             + m_attrNames[i].substring (1);
	/* Use isXxx() getter for boolean fields */
	if ("boolean".equals (m_attrTypes[i].getJavaName ()))
	  return caller +".is"+ attrName +"()";
	return caller +".get"+ attrName +"()";
      }

    String setter (String callerType, String caller, int i, String value)
      {
        String attrName = Character.toUpperCase (m_attrNames[i].charAt (0))
                             + m_attrNames[i].substring (1);
        // Unlike the getter, the setter always uses setXxx(), boolean or not.
        return caller +".set"+ attrName +"(" + value + ")";
      }
}
