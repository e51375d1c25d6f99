package oracle.jpub.genproxy;

import oracle.jpub.sqlrefl.SerializableType;
import oracle.jpub.sqlrefl.SqlType;

/**
 *  Special type for Serializable values
 */

public class JSPSerializable extends JSPClass
{
    /**
     * Never assigned in this class, so it stays null.
     */
    JSPClass m_value;

    /**
     * Create a new JSPSerializable object for the
     * Serializable type
     */
    JSPSerializable ( String javaName, SqlType serializableType)
      {
        super(javaName,serializableType);
      }

    String getOSType()
    {
    	// Assumes m_sqlType is a SerializableType; any other type throws ClassCastException.
    	return ((SerializableType)m_sqlType).getJdbcType();
    }
    
    String getSqlTypeName ()
      {
        return ((SerializableType)m_sqlType).getName();
      }

    /**
     * Serializable values count as builtin, unlike arrays, holders and structs.
     */
    boolean isBuiltin ()
      { return true; }

}
