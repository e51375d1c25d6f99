package oracle.jpub.sqlrefl;

/**
 * A Java type named by its class name alone (such as int or java.lang.String), standing for
 * the SQL type it was mapped from.
 */
public class JavaBaseType extends JavaType
{
  private Type m_sqlType;

  /** intoConv and outofConv name the conversions of the value, null when it needs none. */
  public JavaBaseType(String javaName, Object intoConv, Object outofConv, Type sqlType)
  {
    // With no SQL type the code is Types.OTHER. The empty package means the name is used exactly
    // as given.
    super(new JavaName(javaName, ""), sqlType == null ? java.sql.Types.OTHER
                                                      : sqlType.getJdbcTypecode(),
          null, null, null);
    m_sqlType = sqlType;
  }

  /** The SQL type the value came from. */
  public Type getSqlType()
  {
    return m_sqlType;
  }
}
