/*
 * Generates the Java source text of a typed REF wrapper class for a SQL object type, named after
 * the object class with "Ref" added. The constructor fills the accessors from the object's
 * declared fields. It then chooses the factory getter, connection getter and cast, depending on
 * whether the target interface is CustomDatum or ORAData. Those choices are spliced into the
 * generated cast, getValue and setValue methods. Constructors, members and the factory all work
 * through a package-private REF field named _ref, and REFs refuse to produce user subclasses.
 */
package oracle.jpub.publish;

import java.sql.SQLException;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.sqlrefl.Accessor;
import oracle.jpub.sqlrefl.Field;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.SqlType;

public class SqlRefWriter extends SqlTypeWriter
{
  /**
   * The generated REF class name, the object class name plus "Ref".
   */
  private String m_refUseClass;
  /**
   * The object class that the REF points to; returned as the base type name.
   */
  private String m_objectUseClass;

  /**
   * Name of the static factory getter called in generated code, chosen by the Oracle interface.
   */
  private String m_factoryGetter;
  /**
   * Cast text put before "_ref." in the generated setValue; empty unless a CustomDatum connection
   * needs narrowing.
   */
  private String m_cast;
  /**
   * Name of the REF method the generated setValue calls to get the connection passed to toDatum.
   */
  private String m_connectionGetter;

  public SqlRefWriter(String useClass, SqlType objType, Map map,
                      Accessor acc, InterfaceWriter iw, MethodWriter mw,
                      boolean omit, String oracleInterface,
                      ConnectionWriter connectionWriter, Options options)
         throws SQLException, JPubException
  {
    super(useClass, objType, iw, omit, oracleInterface,connectionWriter, options);

    // The accessor offset is the count of all fields minus the declared ones; for example, 5 total
    // and 3 declared gives 2.
    Field[] atts = objType.getDeclaredFields(true);
    m_objectUseClass = useClass;
    // For a use class "Emp" this gives "EmpRef".
    m_refUseClass = useClass + "Ref";
    acc.setAccessors(map, atts, m_accs,
                     getFields(true).length-atts.length, m_name,m_options);

    if (m_oracleInterface.equals("CustomDatum"))
    {
      m_factoryGetter = "getFactory";
      m_connectionGetter = "getConnection";
      // A cast to OracleConnection is emitted only when the connection getter does not already
      // return that type.
      m_cast = JavaPublisher.getConnectionReturnsType().equals("oracle.jdbc.driver.OracleConnection") ?
                "" : "(oracle.jdbc.driver.OracleConnection)";
    }
    else
    {
      m_factoryGetter = "getORADataFactory";
      m_connectionGetter = "getJavaSqlConnection";
      // When getJavaSqlConnection is not available, the generated code falls back to
      // getConnection.
      if (!JavaPublisher.hasGetJavaSqlConnection())
        m_connectionGetter = "getConnection";
      m_cast = "";
    }
  }

  /**
   * With forInterface true, each method ends in ";" so only signatures are produced. The static
   * cast method is left out in 8i-compatible mode. The generated cast returns null for null input,
   * rebuilds the value through the factory from o.toDatum(null), and turns any exception into an
   * SQLException naming the source class. The generated getValue builds the object from
   * _ref.getSTRUCT() through the base type's factory.
   */
  public String getAttributeDeclarations( boolean forInterface )
  {
    return new StringBuffer()
      .append((m_options.is8iCompatible() ? "" :
               new StringBuffer()
               .append("  ").append(m_options.getJavaUserAccess())
               .append("static ").append(getRefUseClass() ).append(" cast(")
               .append(m_oracleInterface).append(" o)")
               .append(" throws SQLException")
               .append(forInterface ? ";\n" :
                       new StringBuffer()
                       .append("\n  {\n")
                       .append("     if (o == null) return null;\n")
                       .append("     try { return (").append(getRefUseClass()).append(") ")
                       .append(m_factoryGetter).append("().create(o.toDatum(null), OracleTypes.REF); }\n")
                       .append("     catch (Exception exn)\n")
                       .append("     { throw new SQLException(")
                       .append("\"Unable to convert \"+o.getClass().getName()+\" to ")
                       .append(getRefUseClass()).append(": \"+exn.toString()); }\n")
                       .append("  }\n\n")
                       .toString())
               .toString()) )
      .append("  ").append(m_options.getJavaUserAccess()).append(getBaseTypeName()).append(" getValue()")
      .append(" throws SQLException")
      .append(forInterface ? ";\n" :
              new StringBuffer()
              .append("\n  {\n")
              .append("     return (").append(getBaseTypeName()).append(") ")
              .append(getBaseTypeName()).append(".").append(m_factoryGetter).append("().create(\n")
              .append("       _ref.getSTRUCT(), OracleTypes.REF);\n")
              .append("  }\n\n").toString())
      .append("  ").append(m_options.getJavaUserAccess()).append("void setValue")
      .append("(").append(getBaseTypeName()).append(" c)")
      .append(" throws SQLException")
      .append(forInterface ? ";\n" :
              new StringBuffer()
              .append( "\n  {\n" )
              .append("    _ref.setValue((STRUCT) c.toDatum(").append(m_cast).append("_ref.")
              .append(m_connectionGetter).append( "()));\n" )
              .append("  }\n")
              .toString() ).toString();
  }

  /**
   * The generated restore method has an empty body when setPhysicalConnectionOf is not available,
   * so it then reattaches nothing.
   */
  public  String getAttributeSerialization()
  {
    if (JavaPublisher.isSerializable())
    {
      String res = new StringBuffer()
          .append("  /* Serializability */\n")
          .append("  public void ").append(JavaPublisher.RESTORE_CONNECTION)
          .append("(Connection conn) throws SQLException\n")
          .append("  { ").append(JavaPublisher.hasSetPhysicalConnectionOf() ?
                                 "_ref.setPhysicalConnectionOf(conn);" : "")
          .append(" }\n\n").toString();
      return res;
    }
    else
      return "";
  }

  /**
   * The generated toString returns the SQLException's text instead of throwing when reading the
   * base type name fails.
   */
  public String getAttributeToString()
  {
    if (JavaPublisher.hasToString())
      return
        "  public String toString()\n" +
        "  { try {\n" +
        "      return \"REF \" + _ref.getBaseTypeName() + \"(\" + _ref + \")\";\n" +
        "    } catch (SQLException e) { return e.toString(); }\n" +
        "  }\n\n";
    else
      return "";
  }

  String getBaseTypeName()
  {
    return m_objectUseClass;
  }

  protected String getConstructors()
  {
    return getCustomDatumConstructors();
  }

  /**
   * The generated toDatum returns the raw _ref. A second toDatum, for CustomDatum or ORAData, is
   * added only when one of the "both" flags is set. The generated factory makes a new instance for
   * each call and casts the Datum to REF.
   */
  protected String getCustomDatumConstructors()
  {

    String decl =
      new StringBuffer().append("  /* constructor */\n")
      .append("  ").append(m_options.getJavaUserAccess()).append(getRefUseClass()).append("()\n")
      .append("  {\n")
      .append("  }\n")

      .append(beginCustomDatum())
      .append("    return _ref;\n")
      .append("  }\n")
  
      .append((!m_bothOracleInterface && !m_both8iOracleInterface ? "" :
               new StringBuffer()
               .append("\n")
               .append((m_bothOracleInterface ?
                        "  /* CustomDatum interface */\n" +
                        "  public Datum toDatum(oracle.jdbc.driver.OracleConnection c)" +
                        " throws SQLException\n"
                        :
                        "  /* ORAData interface */\n" +
                        "  public Datum toDatum(java.sql.Connection c)" +
                        " throws SQLException\n"
                       ))
               .append("  {\n")
               .append("    return _ref;\n")
               .append("  }\n")
               .toString()))
            
      .append(beginCustomDatumFactory())
      .append(getRefUseClass()).append(" r = new ").append(getRefUseClass()).append("();\n")
      .append("    r._ref = (REF) d;\n")
      .append("    return r;\n")
      .append("  }\n\n")
      .toString();
    return decl;
  }

  /**
   * A REF class never has a user subclass, so this always throws.
   */
  protected String getCustomDatumUserConstructors()
    throws JPubException
  {
      throw new JPubException("REFs do not have user subclasses.");
  }



  /**
   * Both the generated class name and getRefUseClass end in "Ref", kept in step by this suffix.
   */
  public String getGenerateName()
  {
    return super.getGenerateName() + "Ref";
  }

  public String getImports()
  {
    return new StringBuffer()
      .append(super.getImports())
      .append("import oracle.sql.REF;\n")
      .append("import oracle.sql.STRUCT;\n")
      .toString();
  }

  /**
   * _ref has package access in the generated class, and the generated cast, getValue, setValue and
   * factory code all read or assign it.
   */
  protected String getMembers()
    throws SQLException, JPubException
  {
    return new StringBuffer()
      .append("\n")
      .append("  REF _ref;\n")
      .append("\n")
      .append(getCustomDatumMembers())
      .toString();
  }

  /**
   * The implements/extends clause comes from the InterfaceWriter when one exists; otherwise the
   * header just ends the line.
   */
  String getPublicClass()
    throws SQLException, JPubException
  {
    return new StringBuffer()
      .append("\npublic class ")
      .append(getGenerateName())
      .append("").append(getSupertypeDeclaration())
      .append( m_interfaceWriter == null ? "\n" : m_interfaceWriter.getImplementsExtends("") )
      .append("{\n")
      .toString();
  }

  String getRefUseClass()
  {
    return m_refUseClass;
  }

  /**
   * The generated _SQL_BASETYPE holds the quoted SQL name of the referenced object type, while the
   * typecode is always OracleTypes.REF.
   */
  String getStaticTypeStrings()
  {
    return new StringBuffer()
      .append("  public static final String _SQL_BASETYPE = ")
      .append(getQuotedSqlName()).append(";\n")
      .append("  public static final int _SQL_TYPECODE = OracleTypes.REF;\n")
      .toString();
  }

  /**
   * Always throws, through getCustomDatumUserConstructors.
   */
  protected String getUserConstructors()
    throws JPubException
  {
    return getCustomDatumUserConstructors();
  }
}
