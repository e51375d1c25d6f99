package oracle.jpub.sqlrefl;

/**
 * A serializable Java class stored in the database as the bytes of its serialized form (RAW or
 * BLOB).
 */
public class SerializableType extends SqlType
{
  private String m_javaClass;

  public SerializableType(String javaClass, SqlReflector reflector)
  {
    // The SQL name is RAW, with no schema and javaClass as its Java name, whether the values sit
    // in RAW or BLOB.
    super(new SqlName(null, "RAW", javaClass), oracle.jdbc.OracleTypes.RAW, true, null,
          reflector);
    m_javaClass = javaClass;
  }

  /** The fully qualified Java class of the values. */
  public String getFullDeclClass()
  {
    return m_javaClass;
  }

  /** The JDBC type the bytes travel as. */
  public String getJdbcType()
  {
    return "byte[]";
  }
}
