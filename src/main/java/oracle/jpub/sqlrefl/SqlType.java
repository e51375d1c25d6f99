package oracle.jpub.sqlrefl;

import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jpub.JPubException;

/**
 * A SQL type: built in, from the type map, or a user type read from the database.
 */
public class SqlType extends Type
{
  protected SqlType m_supertype;
  protected int m_modifiers;
  protected String m_version;
  /** TRANSLATE entries of the intype text: SQL member name to Java member name. */
  protected Hashtable m_translations = new Hashtable();
  /** Conversion of a type-map entry: target SQL type and the functions into and out of it. */
  protected String m_convTarget;
  protected String m_intoConv;
  protected String m_outofConv;

  public SqlType(SqlName name, int typecode, boolean predefined, SqlType supertype,
                 SqlReflector reflector)
  {
    super(name, typecode, reflector);
    m_supertype = supertype;
    m_modifiers = predefined ? Modifier.FINAL : 0;
  }

  /** A type known only by its SQL name, such as an object type a Java class names for itself. */
  public SqlType(String name, int typecode)
  {
    this(new SqlName(null, name, (String) null), typecode, false, null, null);
  }

  public SqlName getSqlName()
  {
    return (SqlName) m_name;
  }

  public String getName()
  {
    return getSqlName().getFullTypeName(oracle.jpub.Options.SCHEMA_ALWAYS);
  }

  public Object getAnnotation()
  {
    return null;
  }

  public Hashtable getNamedTranslations()
  {
    return m_translations;
  }

  /** Records TRANSLATE sqlName AS javaName for a member of this type. */
  public void addAttribute(String sqlName, String javaName) throws SQLException, JPubException
  {
    m_translations.put(sqlName, javaName);
  }

  /** The Java member name a TRANSLATE entry gives for sqlName, or null. */
  public String getTranslation(String sqlName)
  {
    return (String) m_translations.get(sqlName);
  }

  public void setVersion(String version) throws JPubException
  {
    m_version = version;
  }

  public boolean isPlsqlRecord()
  {
    return false;
  }

  public Type getSupertype() throws SQLException, JPubException
  {
    return m_supertype;
  }

  /** Modifier.FINAL for types that cannot be subtyped, Modifier.ABSTRACT for non-instantiable ones. */
  public int getModifiers() throws SQLException, JPubException
  {
    return m_modifiers;
  }

  /** A REF to an object type is published as the type's Ref class, which has a factory. */
  public boolean isPrimitive()
  {
    return m_typecode != oracle.jdbc.OracleTypes.REF;
  }

  public boolean isJavaStruct()
  {
    return false;
  }

  public boolean isStruct()
  {
    return false;
  }

  public boolean isOpaque()
  {
    return m_typecode == oracle.jdbc.OracleTypes.OPAQUE;
  }

  void setConversion(String convTarget, String intoConv, String outofConv)
  {
    m_convTarget = convTarget;
    getSqlName().setTargetTypeName(convTarget);
    m_intoConv = intoConv;
    m_outofConv = outofConv;
  }

  public boolean hasConversion()
  {
    return m_convTarget != null;
  }

  public String getIntoConversionQualified()
  {
    return m_intoConv;
  }

  public String getOutOfConversionQualified()
  {
    return m_outofConv;
  }
}
