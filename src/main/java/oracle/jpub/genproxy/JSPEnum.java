package oracle.jpub.genproxy;

import java.sql.SQLException;

import oracle.jpub.sqlrefl.SqlReflector;

/**
 * JSPEnum is a struct whose values are read through getXxx() methods
 * and created through static fromXxx() methods of the enum type
 */
public class JSPEnum extends JSPStruct {

  /**
   * Create a new JSPEnum object with the given attributes
   */
  JSPEnum(String javaName, SqlReflector reflector,String[] attrNames
      , JSPClass[] attrTypes) throws SQLException
  {
    super(javaName, reflector, attrNames, attrTypes);
  }

  String constructor(String callerType) {
    // No instance is created up front; the setter assigns the value produced by the static
    // fromXxx() method.
    return "null";
  }

  String getter(String caller, int i) {
    String attrName = Character.toUpperCase(m_attrNames[i].charAt(0)) + m_attrNames[i].substring(1);
    return caller + ".get" + attrName + "()";
  }

  String setter(String callerType, String caller, int i, String value) {
    String attrName = Character.toUpperCase(m_attrNames[i].charAt(0)) + m_attrNames[i].substring(1);
    // Example: attribute "code", type Color, caller c and value v give "c = Color.fromCode(v)".
    return caller + " = " + callerType + ".from" + attrName + "(" + value + ")";
  }
}
