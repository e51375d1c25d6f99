package oracle.jpub.sqlrefl;

/**
 * A PL/SQL index-by table of a scalar type published, under -plsqlindextable=array or <n>, as a
 * Java array bound directly through the JDBC driver's index-table calls, with no SQL type made
 * for it. Its hint gives SQLJ the table's largest length.
 */
public class PlsqlIndexTableType extends SqlType
{
  private SqlType m_elem;
  private int m_elemLength;
  private int m_maxLength;

  /**
   * name is the PL/SQL type, javaClass the Java array type; elements of type elem are at most
   * elemLength long (0 for numbers), and there are at most maxLength of them.
   */
  PlsqlIndexTableType(SqlName name, SqlType elem, int elemLength, int maxLength,
                      SqlReflector reflector)
  {
    super(name, oracle.jdbc.OracleTypes.ARRAY, true, null, reflector);
    m_elem = elem;
    m_elemLength = elemLength;
    m_maxLength = maxLength;
  }

  public Type getComponentType()
  {
    return m_elem;
  }

  public String getHint()
  {
    return "/*[" + m_maxLength + "]*/";
  }

  /** Code binding value to parameter index of stmt. */
  String setter(int index, String value, String stmt)
  {
    // value appears twice in the generated call, as the array and for its length, so it is
    // evaluated twice. setter(2, "a", "st") gives ((oracle.jdbc.OracleCallableStatement)
    // st).setPlsqlIndexTable(2, a, maxLength, a.length, element typecode, elemLength).
    return "((oracle.jdbc.OracleCallableStatement) " + stmt + ").setPlsqlIndexTable(" + index
      + ", " + value + ", " + m_maxLength + ", " + value + ".length, " + m_elem.getTypecode()
      + ", " + m_elemLength + ")";
  }

  /** The call (on the statement) registering OUT parameter index. */
  String register(int index)
  {
    // The text has no receiver and no semicolon; the caller puts the statement in front.
    return "registerIndexTableOutParameter(" + index + ", " + m_maxLength + ", "
      + m_elem.getTypecode() + ", " + m_elemLength + ")";
  }

  /** Code reading OUT parameter index of src into var. */
  String getter(String pad, String var, String cast, String src, int index)
  {
    return pad + var + " = " + cast + "((oracle.jdbc.OracleCallableStatement) " + src
      + ").getPlsqlIndexTable(" + index + ");\n";
  }
}
