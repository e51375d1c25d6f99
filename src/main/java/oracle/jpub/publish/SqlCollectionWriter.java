package oracle.jpub.publish;

import java.sql.SQLException;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.sqlrefl.Accessor;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.sqlrefl.Type;

/**
 * Writes the class of a SQL collection type (VARRAY or nested table). The generated class holds
 * the value in a MutableArray of the runtime and offers the element getters and setters of its
 * ArrayAccessor; an element of an object type is made through the factory of its class.
 */
public class SqlCollectionWriter extends SqlTypeWriter
{
  private Accessor m_accessor;
  private String m_eltType;
  private int m_eltTypecode;
  private String m_eltFactory;
  private String m_factoryGetter;

  public SqlCollectionWriter(SqlType collType, Map map, InterfaceWriter iw, boolean omit,
                             String oracleInterface, ConnectionWriter connectionWriter,
                             Options options)
    throws SQLException, JPubException
  {
    super(null, collType, iw, omit, oracleInterface, connectionWriter, options);
    Type elt = collType.getComponentType();
    m_eltType = map.writeTypeName(elt);
    // The code comes from Map.getJavaTypecode: 22 marks a generated ORAData class, and 0 marks an
    // element type with no mapping.
    m_eltTypecode = map.getJavaTypecode(elt.getJdbcTypecode());
    // CustomDatum classes expose getFactory and ORAData classes getORADataFactory. For element
    // type Person under ORAData, m_eltFactory becomes "Person.getORADataFactory()".
    m_factoryGetter = m_oracleInterface.equals("CustomDatum") ? "getFactory" : "getORADataFactory";
    // elements of a generated class are made by its factory; others are converted by the runtime
    m_eltFactory = m_eltTypecode == 22 ? m_eltType + "." + m_factoryGetter + "()" : "null";
    // This one accessor stands for the whole array, and getAttributeDeclarations prints its
    // declaration.
    m_accessor = new ArrayAccessor(m_eltType, m_eltTypecode, map.getMapping(), options);
  }

  public String getAttributeDeclarations(boolean signatureOnly)
  {
    return "\n" + m_accessor.getDeclaration(signatureOnly);
  }

  public String getAttributeToString()
  {
    if (!JavaPublisher.hasToString())
      return "";
    // getArray() can throw SQLException but toString cannot, so the exception text is returned
    // instead.
    return "\n  public String toString()\n  { try {\n"
      + "      return " + getQuotedSqlName() + " + java.util.Arrays.toString(getArray());\n"
      + "    } catch (SQLException e) { return e.toString(); }\n  }\n";
  }

  public String getImports()
  {
    return super.getImports() + "import oracle.sql.ARRAY;\n"
      + "import oracle.sql.ArrayDescriptor;\n" + "import oracle.jpub.runtime.MutableArray;\n";
  }

  String getStaticTypeStrings()
  {
    return super.getStaticTypeStrings() + "ARRAY;\n";
  }

  protected String getMembers() throws SQLException, JPubException
  {
    // _array is transient under -serializable because writeObject and readObject carry the
    // elements as a plain Java array instead.
    return "\n  " + (JavaPublisher.isSerializable() ? "transient " : "") + "MutableArray _array;\n\n"
      + getCustomDatumMembers();
  }

  /** Under -serializable the elements are written and read as one Java array. */
  public String getAttributeSerialization()
  {
    if (!JavaPublisher.isSerializable())
      return "";
    // readObject must read in the order writeObject wrote: the default fields first, then the
    // element array.
    return "\n  /* Serialization interface */\n"
      + "  public void " + JavaPublisher.RESTORE_CONNECTION
      + "(Connection conn) throws SQLException\n  { }\n"
      + "  private void writeObject(java.io.ObjectOutputStream oos)\n"
      + "          throws java.io.IOException, SQLException\n"
      + "  { oos.defaultWriteObject();\n    oos.writeObject(getArray());\n  }\n"
      + "  private void readObject(java.io.ObjectInputStream ois)\n"
      + "          throws java.io.IOException, ClassNotFoundException, java.sql.SQLException\n"
      + "  { ois.defaultReadObject();\n"
      + "    _array = " + newArray("(" + m_eltType + "[]) ois.readObject()") + "  }\n";
  }

  /** The code making the MutableArray of the elements in value. */
  private String newArray(String value)
  {
    // value is Java source text, such as "a", "(ARRAY) d" or a cast readObject call. The result is
    // a whole statement ending in ";\n".
    return "new MutableArray(" + m_eltTypecode + ", " + value + ", " + m_eltFactory + ");\n";
  }

  protected String getConstructors() throws SQLException, JPubException
  {
    return getCustomDatumConstructors();
  }

  /**
   * The constructors (empty, or from a Java array of the elements), toDatum, the factory's create
   * and the properties of the array value.
   */
  protected String getCustomDatumConstructors() throws SQLException, JPubException
  {
    String gn = getGenerateName();
    String access = m_options.getJavaAccess();
    // Every toDatum variant shares this body, and it also closes the method.
    String toDatum = "    return _array.toDatum(c, _SQL_NAME);\n  }\n";
    return "\n  /* constructors */\n"
      + "  " + access + gn + "()\n  {\n    this((" + m_eltType + "[])null);\n  }\n\n"
      + "  " + access + gn + "(" + m_eltType + "[] a)\n  {\n"
      + "    _array = " + newArray("a") + "  }\n"
      + beginCustomDatum() + toDatum
      + (m_bothOracleInterface ? "\n  /* CustomDatum interface */\n  public Datum "
         + "toDatum(oracle.jdbc.driver.OracleConnection c) throws SQLException\n  {\n" + toDatum : "")
      + (m_both8iOracleInterface ? "\n  /* ORAData interface */\n  public Datum "
         + "toDatum(java.sql.Connection c) throws SQLException\n  {\n" + toDatum : "")
      + beginCustomDatumFactory()
      + gn + " a = new " + gn + "();\n"
      + "    a._array = " + newArray("(ARRAY) d")
      + "    return a;\n  }\n\n"
      + "  public int length() throws SQLException\n  {\n    return _array.length();\n  }\n\n"
      + "  public int getBaseType() throws SQLException\n"
      + "  {\n    return _array.getBaseType();\n  }\n\n"
      + "  public String getBaseTypeName() throws SQLException\n"
      + "  {\n    return _array.getBaseTypeName();\n  }\n\n"
      + "  public ArrayDescriptor getDescriptor() throws SQLException\n"
      + "  {\n    return _array.getDescriptor();\n  }\n";
  }

  /** A collection has no user subclass (message m1154 when one is asked for). */
  protected String getCustomDatumUserConstructors() throws JPubException
  {
    // This always throws, so asking for a user subclass of a collection stops generation;
    // getUserConstructors reaches the same error.
    throw new JPubException(JPubMessages.overrideCollectionType(m_name.getUseClass()));
  }

  protected String getUserConstructors() throws JPubException
  {
    return getCustomDatumUserConstructors();
  }
}
