package oracle.jpub.sqlrefl;

import oracle.jdbc.OracleTypes;
import oracle.jpub.publish.Publisher;
import oracle.jpub.util.JavaUtil;

/**
 * The SQL-to-Java mapping of one published type under -numbertypes, -lobtypes, -builtintypes
 * and -usertypes: the Java type of each SQL type, the Java type code the accessors and readers
 * switch on, the Java names of members (after the type's TRANSLATE entries), and the JDBC calls
 * that read and write values.
 */
public class Map
{
  /*
   * Java type codes, the index into SqlObjectWriter.methodNames: 1-5 primitives, 7-21
   * oracle.sql classes, 22 ORAData classes, 24-27 number wrappers, 28-37 other JDBC classes.
   */
  static final int BYTES = 1, DOUBLE = 2, FLOAT = 3, INT = 4, SHORT = 5;
  static final int O_NUMBER = 7, O_CHAR = 8, O_DATE = 9, O_RAW = 10, O_ROWID = 11, O_BLOB = 12,
    O_CLOB = 13, O_BFILE = 14, O_STRUCT = 15, O_REF = 16, O_ARRAY = 17, O_TIMESTAMP = 18,
    O_TIMESTAMPTZ = 19, O_TIMESTAMPLTZ = 20, O_OPAQUE = 21, ORADATA = 22;
  static final int W_DOUBLE = 24, W_FLOAT = 25, W_INTEGER = 26, W_SHORT = 27, STRING = 28,
    BIGDECIMAL = 29, ARRAY = 30, BLOB = 31, CLOB = 32, REF = 33, RESULTSET = 34, OBJECT = 35,
    DATE = 36, TIMESTAMP = 37;

  private static final String[] JAVA_TYPES = new String[38];
  static
  {
    JAVA_TYPES[BYTES] = "byte[]"; JAVA_TYPES[DOUBLE] = "double"; JAVA_TYPES[FLOAT] = "float";
    JAVA_TYPES[INT] = "int"; JAVA_TYPES[SHORT] = "short";
    JAVA_TYPES[O_NUMBER] = "oracle.sql.NUMBER"; JAVA_TYPES[O_CHAR] = "oracle.sql.CHAR";
    JAVA_TYPES[O_DATE] = "oracle.sql.DATE"; JAVA_TYPES[O_RAW] = "oracle.sql.RAW";
    JAVA_TYPES[O_ROWID] = "oracle.sql.ROWID"; JAVA_TYPES[O_BLOB] = "oracle.sql.BLOB";
    JAVA_TYPES[O_CLOB] = "oracle.sql.CLOB"; JAVA_TYPES[O_BFILE] = "oracle.sql.BFILE";
    JAVA_TYPES[O_STRUCT] = "oracle.sql.STRUCT"; JAVA_TYPES[O_REF] = "oracle.sql.REF";
    JAVA_TYPES[O_ARRAY] = "oracle.sql.ARRAY"; JAVA_TYPES[O_TIMESTAMP] = "oracle.sql.TIMESTAMP";
    JAVA_TYPES[O_TIMESTAMPTZ] = "oracle.sql.TIMESTAMPTZ";
    JAVA_TYPES[O_TIMESTAMPLTZ] = "oracle.sql.TIMESTAMPLTZ";
    JAVA_TYPES[O_OPAQUE] = "oracle.sql.OPAQUE";
    JAVA_TYPES[W_DOUBLE] = "Double"; JAVA_TYPES[W_FLOAT] = "Float";
    JAVA_TYPES[W_INTEGER] = "Integer"; JAVA_TYPES[W_SHORT] = "Short";
    JAVA_TYPES[STRING] = "String"; JAVA_TYPES[BIGDECIMAL] = "java.math.BigDecimal";
    JAVA_TYPES[ARRAY] = "java.sql.Array"; JAVA_TYPES[BLOB] = "java.sql.Blob";
    JAVA_TYPES[CLOB] = "java.sql.Clob"; JAVA_TYPES[REF] = "java.sql.Ref";
    JAVA_TYPES[RESULTSET] = "java.sql.ResultSet"; JAVA_TYPES[OBJECT] = "java.sql.Struct";
    JAVA_TYPES[DATE] = "java.sql.Date"; JAVA_TYPES[TIMESTAMP] = "java.sql.Timestamp";
  }

  protected Type m_type;
  protected SqlReflector m_reflector;
  protected int m_mapping;

  /** The mapping of the members of type under the options of reflector. */
  public Map(Type type, SqlReflector reflector)
  {
    m_type = type;
    m_reflector = reflector;
    m_mapping = reflector.getOptions().getMapping();
  }

  public int getMapping()
  {
    return m_mapping;
  }

  private boolean jdbcUserTypes()
  {
    return (m_mapping & Publisher.USERTYPES_MASK) == Publisher.JDBC_USERTYPES;
  }

  /** The Java type code of a value of JDBC type jdbcTypecode under this mapping, 0 if none. */
  public int getJavaTypecode(int jdbcTypecode)
  {
    int numbers = m_mapping & Publisher.NUMBERTYPES_MASK;
    boolean jdbcBuiltins = (m_mapping & Publisher.BUILTINTYPES_MASK) != 0;
    boolean jdbcLobs = (m_mapping & Publisher.LOBTYPES_MASK) != 0;
    switch (jdbcTypecode)
    {
      case OracleTypes.NUMBER:
      case java.sql.Types.DECIMAL:
        return numbers == Publisher.ORACLE_NUMBERTYPES ? O_NUMBER : BIGDECIMAL;
      case OracleTypes.INTEGER:
      case OracleTypes.SMALLINT:
        boolean isInt = jdbcTypecode == OracleTypes.INTEGER;
        switch (numbers)
        {
          case Publisher.JDBC_NUMBERTYPES: return isInt ? INT : SHORT;
          case Publisher.OBJECTJDBC_NUMBERTYPES: return isInt ? W_INTEGER : W_SHORT;
          case Publisher.BIGDECIMAL_NUMBERTYPES: return BIGDECIMAL;
          default: return O_NUMBER;
        }
      case OracleTypes.FLOAT:
      case OracleTypes.DOUBLE:
      case OracleTypes.REAL:
      case OracleTypes.BINARY_FLOAT:
      case OracleTypes.BINARY_DOUBLE:
        boolean isReal = jdbcTypecode == OracleTypes.REAL
          || jdbcTypecode == OracleTypes.BINARY_FLOAT;
        switch (numbers)
        {
          case Publisher.JDBC_NUMBERTYPES: return isReal ? FLOAT : DOUBLE;
          case Publisher.OBJECTJDBC_NUMBERTYPES: return isReal ? W_FLOAT : W_DOUBLE;
          case Publisher.BIGDECIMAL_NUMBERTYPES: return BIGDECIMAL;
          default: return O_NUMBER;
        }
      case OracleTypes.CHAR:
      case OracleTypes.VARCHAR:
      case OracleTypes.LONGVARCHAR:
        return jdbcBuiltins ? STRING : O_CHAR;
      case OracleTypes.DATE:
        return jdbcBuiltins ? TIMESTAMP : O_DATE;
      case OracleTypes.TIMESTAMP:
        return jdbcBuiltins ? TIMESTAMP : O_TIMESTAMP;
      case OracleTypes.TIMESTAMPTZ:
        return O_TIMESTAMPTZ;
      case OracleTypes.TIMESTAMPLTZ:
        return O_TIMESTAMPLTZ;
      case OracleTypes.RAW:
      case OracleTypes.LONGVARBINARY:
        return jdbcBuiltins ? BYTES : O_RAW;
      case OracleTypes.ROWID:
        return O_ROWID;
      case OracleTypes.BLOB:
        return jdbcLobs ? BLOB : O_BLOB;
      case OracleTypes.CLOB:
        return jdbcLobs ? CLOB : O_CLOB;
      case OracleTypes.BFILE:
        return O_BFILE;
      case OracleTypes.STRUCT:
        return jdbcUserTypes() ? OBJECT : ORADATA;
      case OracleTypes.REF:
        return jdbcUserTypes() ? REF : ORADATA;
      case OracleTypes.ARRAY:
        return jdbcUserTypes() ? ARRAY : ORADATA;
      case OracleTypes.OPAQUE:
        return O_OPAQUE;
      case OracleTypes.CURSOR:
        return RESULTSET;
      default:
        return 0;
    }
  }

  /** The Java type a value of type t has in generated code. */
  public String writeTypeName(Type t)
  {
    if (t == null)
      return "void";
    if (t instanceof JavaType)
      return t.getName();
    SqlName name = ((SqlType) t).getSqlName();
    if (name.isPredefined() && name.getUseClass() != null)
      return name.getUseClass((String) null);
    boolean jdbcClass = jdbcUserTypes() && (t.getJdbcTypecode() == OracleTypes.ARRAY
                                            || t.getJdbcTypecode() == OracleTypes.REF);
    if (!t.isPrimitive() && !jdbcClass)
      return name.getUseClass(JavaName.getDefaultPackage())
        + (t.getJdbcTypecode() == OracleTypes.REF ? "Ref" : "");
    int code = getJavaTypecode(t.getJdbcTypecode());
    return code == 0 || JAVA_TYPES[code] == null ? "<unsupported type " + t.getName() + ">"
                                                 : JAVA_TYPES[code];
  }

  /** Same as writeTypeName(t); the flag asks for the type as a method signature uses it. */
  public String writeTypeName(Type t, boolean inSignature)
  {
    return writeTypeName(t);
  }

  /** The Java name of member sqlName: its TRANSLATE entry, else the name under -case. */
  public String getMemberName(String sqlName)
  {
    String translated = getTranslation(sqlName);
    if (translated != null)
      return translated;
    return JavaUtil.getIdentifier(SqlName.sqlIdToJavaId(sqlName, false));
  }

  /** The TRANSLATE entry of sqlName; a subtype's members carry the renames of its supertypes. */
  private String getTranslation(String sqlName)
  {
    for (SqlType t = m_type instanceof SqlType ? (SqlType) m_type : null; t != null;
         t = t.m_supertype)
    {
      String translated = t.getTranslation(sqlName);
      if (translated != null)
        return translated;
    }
    return null;
  }

  /**
   * The Java name of a method; TRANSLATE entries apply to methods as to attributes. Under
   * -methods=named (namedOnly) a method without a TRANSLATE entry gets none (null).
   */
  public String getMemberName(String sqlName, boolean isClass, boolean namedOnly)
  {
    if (namedOnly && getTranslation(sqlName) == null)
      return null;
    return getMemberName(sqlName);
  }

  /** The member name as it follows get/set: FIRST_NAME gives FirstName. */
  public String getMemberNameAsSuffix(String sqlName)
  {
    String name = getMemberName(sqlName);
    return name.length() == 0 ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
  }

  /** The suffix of the JDBC getXxx/setXxx methods for values of type t. */
  public String accessorMethod(Type t)
  {
    String jt = writeTypeName(t);
    if (!t.isPrimitive() && !jdbcUserTypes())
      return "ORAData";
    if (jt.equals("int") || jt.equals("Integer"))
      return "Int";
    if (jt.equals("byte[]"))
      return "Bytes";
    if (jt.startsWith("oracle.sql.") || jt.startsWith("java.sql.") || jt.startsWith("java.math."))
      jt = jt.substring(jt.lastIndexOf('.') + 1);
    // a REF CURSOR read as the rows of an array of beans
    if (t.getJdbcTypecode() == OracleTypes.CURSOR)
      return "Object";
    if (jt.equals("Struct") || jt.equals("ResultSet") || !t.isPrimitive())
      return "Object";
    return Character.toUpperCase(jt.charAt(0)) + jt.substring(1);
  }

  /** The cast that gives the Oracle-specific methods of stmt where suffix needs them. */
  private static String oracleCast(String suffix, String stmt, String kind)
  {
    if (suffix.equals("ORAData") || suffix.toUpperCase().equals(suffix))
      return "((oracle.jdbc." + kind + ") " + stmt + ")";
    return stmt;
  }

  /** Code setting parameter index of stmt to value. */
  public String setterAccessorMethod(Type t, int index, String value, String stmt)
  {
    if (t instanceof PlsqlIndexTableType)
      return ((PlsqlIndexTableType) t).setter(index, value, stmt);
    String suffix = accessorMethod(t);
    String jt = writeTypeName(t);
    if (jt.equals("Integer") || jt.equals("Short") || jt.equals("Double") || jt.equals("Float"))
      return stmt + ".setObject(" + index + ", " + value + ")";
    return oracleCast(suffix, stmt, "OraclePreparedStatement") + ".set" + suffix + "(" + index
      + ", " + value + ")";
  }

  /**
   * Code assigning column or OUT parameter index of src, cast by cast, to var. The callable
   * statement of a call is named __sJT_st; any other src is a result set.
   */
  public String getterAccessorMethod(String pad, String var, String cast, String src, Type t,
                                     int index)
  {
    if (t instanceof PlsqlIndexTableType)
      return ((PlsqlIndexTableType) t).getter(pad, var, cast, src, index);
    String suffix = accessorMethod(t);
    String jt = writeTypeName(t);
    String kind = src.trim().equals("__sJT_st") ? "OracleCallableStatement" : "OracleResultSet";
    String read;
    if (suffix.equals("ORAData"))
      read = oracleCast(suffix, src, kind) + ".getORAData(" + index + ", "
        + jt + ".getORADataFactory())";
    else if (jt.equals("Integer") || jt.equals("Short") || jt.equals("Double")
             || jt.equals("Float"))
      read = "new " + jt + "(" + src + ".get" + suffix + "(" + index + "))";
    else
      read = oracleCast(suffix, src, kind) + ".get" + suffix + "(" + index + ")";
    return pad + var + " = " + cast + read + ";\n";
  }

  /** Code registering OUT parameter index for values of type t. */
  public String registerOutParameter(int index, Type t, String annotation)
  {
    if (t instanceof PlsqlIndexTableType)
      return ((PlsqlIndexTableType) t).register(index);
    if (!t.isPrimitive())
      return "registerOutParameter(" + index + ", " + t.getJdbcTypecode() + ", \""
        + ((SqlType) t).getSqlName().getTargetTypeName() + "\")";
    return "registerOutParameter(" + index + ", " + t.getJdbcTypecode() + ")";
  }
}
