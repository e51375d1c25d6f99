/*
 * Generates the Java source text of a wrapper class around an oracle.sql.OPAQUE value, building
 * every piece as a string. The constructor hands the superclass an OpaqueAccessor made from the
 * map's mapping, and passes mw!=null as the flag for method generation. The superclass then asks
 * for imports, attribute declarations, members and constructors. The constructor text carries most
 * of the class: the factory create methods, the copy helpers, and thin methods that forward to the
 * private _opaque field.
 */
package oracle.jpub.publish;

import java.sql.SQLException;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;

public class SqlOpaqueWriter extends SqlObjectWriter
{
  public SqlOpaqueWriter(String generateType, SqlType objType, Map map,
                         InterfaceWriter iw, MethodWriter mw,
                         boolean omit, String oracleInterface,
                         SqlReflector reflector,
                         ConnectionWriter connectionWriter,
                         Options options)
    throws SQLException, JPubException
  {
    super(generateType, objType, map,
          new OpaqueAccessor(map.getMapping(),options), iw, mw, omit,
          oracleInterface, mw!=null,reflector,connectionWriter,options);
  }

  /**
   * Gives the prefix put before the generated getDescriptor, setDescriptor and
   * getJavaSqlConnection names: "_" when StyleMap.getGenerateBean() is true, otherwise empty, so
   * "getDescriptor" becomes "_getDescriptor".
   */
  static String generateBean()
  {
    return (StyleMap.getGenerateBean() ? "_" : "");
  }


  /**
   * The result is a leading newline followed by the accessor's declaration text; interf is passed
   * through unchanged so the accessor decides how interface output differs.
   */
  public String getAttributeDeclarations(boolean interf)
  {
    return new StringBuffer().append("\n")
      .append(m_accessor.getDeclaration(interf)).toString();
  }

  /**
   * The base type name comes from the OpaqueAccessor given to the superclass, not from the SQL
   * type.
   */
  String getBaseTypeName()
  {
    return m_accessor.getJavaTypeName();
  }

  protected String getConstructors()
    throws SQLException, JPubException
  {
    return getCustomDatumConstructors();
  }

  protected String getCustomDatumConstructors()
    throws SQLException, JPubException
  {
    String generateName = getGenerateName();
     String fieldName = getBaseTypeName();
    String varName = "a";
    // The text is built in this order: a no-arg constructor, then Connection and SQLJ-context
    // constructors only when m_genMethod is set, then a protected (boolean init) constructor, then
    // the toDatum body, factory and copy methods, then the OPAQUE forwarding methods. The context
    // parts cast m_connectionWriter to SqljConnectionWriter, so they only work when jdbcCodegen()
    // is false and the writer is of that class. In the generated create, a null Datum yields null,
    // and a null target gets a fresh instance before _opaque is assigned. The generated setFrom
    // copies the context first, which calls release() when methods are generated, and then shares
    // the source's _opaque reference.
    String decl =
      new StringBuffer().append("\n  /* constructors */\n")
      .append("  ").append(m_options.getJavaAccess()).append(generateName)
      .append("() { }\n")
      .append((m_genMethod
               ? new StringBuffer()
               .append("  ").append(m_options.getJavaAccess()).append(generateName)
               .append("(Connection conn)\n")
               .append("  { ").append(m_connectionWriter.CONNECTION_FIELD()).append(" = conn; }\n")
               .append((m_options.jdbcCodegen() ? "" :
                        new StringBuffer()
                        .append("  ").append(m_options.getJavaAccess()).append(generateName)
                        .append("(").append(JavaPublisher.getContextClass()).append(" ctx)\n")
                        .append("  { ").append(((SqljConnectionWriter)m_connectionWriter).CONTEXT_FIELD()).append(" = ctx; }\n")
                        .toString()))
               .toString()
               : ""))
      .append("  protected ").append(generateName).append("(boolean init) { }\n\n")
      .append(beginCustomDatum())
      .append("    return _opaque;\n")
      .append("  }\n")

 

      .append("  private oracle.sql.OPAQUE _opaque;\n\n")
      .append("  /* ").append(m_oracleInterface).append("Factory interface */\n")
      .append("  ").append(m_options.getJavaAccess()).append(m_oracleInterface)
      .append(" create(Datum d, int sqlType) throws SQLException\n")
      .append("  {  return create(null,d,sqlType);  }\n")
      .append("  ").append(m_options.getJavaAccess()).append("void ")
      .append(StyleMap.getGenerateBean() ? "_" : "")
      .append("setFrom(").append(generateName).append(" o) throws SQLException\n")
      .append("  { setContextFrom(o); setValueFrom(o); }\n")
      .append("  protected void setContextFrom(").append(generateName)
      .append(" o) throws SQLException\n")
      .append("  { ").append((m_genMethod ? "release(); " : ""))
      .append((m_genMethod
               ? new StringBuffer()
               .append(m_connectionWriter.CONNECTION_FIELD()).append(" = o.")
               .append(m_connectionWriter.CONNECTION_FIELD()).append("; ")
               .append((m_options.jdbcCodegen() ? "" :
                        new StringBuffer()
                        .append(((SqljConnectionWriter)m_connectionWriter).CONTEXT_FIELD()).append(" = o.")
                        .append(((SqljConnectionWriter)m_connectionWriter).CONTEXT_FIELD()).append("; ")
                        .toString()))
               .toString()
               : ""))
      .append("}\n")
      .append("  protected void setValueFrom(").append(generateName)
      .append(" o) { _opaque = o._opaque; }\n")

      .append("  protected ").append(m_oracleInterface).append(" create(")
      .append(generateName).append(" o, Datum d, int sqlType) throws SQLException\n")
      .append("  { if (d==null) return null;\n")
      .append("    if (o==null) o = new ").append(generateName).append("();\n")
      .append("    o._opaque = (OPAQUE)d;\n")
      .append((m_genMethod
               ? new StringBuffer().append("    o.").append(m_connectionWriter.CONNECTION_FIELD())
               .append(" = o._opaque.getJavaSqlConnection();\n").toString()
               : ""))
      .append("    return o;\n")
      .append("  }\n")

      .append("  public static ").append(m_oracleInterface).append("Factory ")
      .append(m_factoryGetter).append("() { return _factory; }\n")
      .append("  private static ").append(generateName).append(" _factory = new ")
      .append(generateName).append("();")
      .append("\n\n")
      .append("  /* Methods exposed from oracle.sql.OPAQUE */\n")
      .append("  ").append(m_options.getJavaAccess()).append("java.lang.String getSQLTypeName() throws SQLException\n")
      .append("  {\n")
      .append("    return _opaque.getSQLTypeName();\n")
      .append("  }\n\n")
      .append("  ").append(m_options.getJavaAccess()).append("OpaqueDescriptor ")
      .append(generateBean()).append("getDescriptor() throws SQLException\n")
      .append("  {\n")
      .append("    return _opaque.getDescriptor();\n")
      .append("  }\n\n")
      .append("  protected void ")
      .append(generateBean()).append("setDescriptor(OpaqueDescriptor d) throws SQLException\n")
      .append("  {\n")
      .append("    _opaque.setDescriptor(d);\n")
      .append("  }\n\n")
      .append("  protected java.sql.Connection ").append(generateBean())
      .append("getJavaSqlConnection() throws SQLException\n")
      .append("  {\n")
      .append("    return _opaque.getJavaSqlConnection();\n")
      .append("  }\n\n")
      .append("  protected byte[] toBytes() throws SQLException\n")
      .append("  {\n")
      .append("    return _opaque.toBytes();\n")
      .append("  }\n\n")
      .append("  protected  java.lang.Object getValue() throws SQLException\n")
      .append("  {\n")
      .append("    return _opaque.getValue();\n")
      .append("  }\n\n")
      .append("  protected byte[] getBytesValue() throws SQLException\n")
      .append("  {\n")
      .append("    return _opaque.getBytesValue();\n")
      .append("  }\n\n")

      .append("  protected void setValue(byte[] b) throws SQLException\n")
      .append("  {\n")
      .append("    _opaque.setValue(b);\n")
      .append("  }\n\n")

      .append("  ").append(m_options.getJavaAccess())
      .append("  boolean isConvertibleTo(java.lang.Class c) throws SQLException\n")
      .append("  {\n")
      .append("    return _opaque.isConvertibleTo(c);\n")
      .append("  }\n\n")
      .append("  protected java.lang.Object makeJdbcArray(int v)")
      .append("throws SQLException\n")
      .append("  {\n")
      .append("    return _opaque.makeJdbcArray(v);\n")
      .append("  }\n\n")
      .append("  protected java.lang.Object toJdbc() throws SQLException\n")
      .append("  {\n")
      .append("    return _opaque.toJdbc();\n")
      .append("  }\n")
      .toString();
    // The same _factory instance is returned by the generated factory getter on every call,
    // because it is a static field set once when the class loads.
    return decl;
  }
 
  /**
   * The two oracle.sql imports come after everything the superclass imports, since the generated
   * body names OPAQUE and OpaqueDescriptor directly.
   */
  public String getImports()
  {
    return new StringBuffer()
      .append(super.getImports())
      .append("import oracle.sql.OPAQUE;\n")
      .append("import oracle.sql.OpaqueDescriptor;\n").toString();
  }

  /**
   * Connection management text is added only when methods are generated and the type has no
   * supertype; a subtype gets just the leading newline.
   */
  protected String getMembers()
    throws SQLException, JPubException
  {
    return new StringBuffer()
      .append("\n")
      .append((m_genMethod && !m_hasSupertype ?
               m_connectionWriter.getConnectionManagement(m_genMethod, false, false)
               : ""))
      .toString();
  }
}
