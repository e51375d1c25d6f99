/*
 * Generates Java source text for a class that maps a SQL object type or PL/SQL record: its
 * constructors, ORAData/CustomDatum factory code, SQLData readSQL/writeSQL bodies, serialization
 * hooks, toString and the static maps that resolve subtypes. The constructor fixes the accessors,
 * method declarations and access modifiers once. The getter methods then assemble strings from
 * that state and from the inherited writer. Most builders branch on the same options: 8i
 * compatibility, 9i compatibility, plain JDBC versus SQLJ code, and m_genMethod. Constructor
 * templates hold {0} (class name) and {1} (attribute count) placeholders that MessageFormat fills.
 * Subtypes are registered from the reflector's user types and from an all_types query on its
 * connection.
 */
package oracle.jpub.publish;

import java.lang.reflect.Modifier;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.sqlrefl.Accessor;
import oracle.jpub.sqlrefl.Field;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.sqlrefl.Type;
import oracle.jpub.util.Util;

/* generates class name and attribute declarations 
 * also supertype declaration
 * includes access methods for all the attribute types
 */

public class SqlObjectWriter extends SqlTypeWriter
{
  /**
   * Modifier prefix for constructors of the generated base class: "protected " when the SQL type
   * is abstract, otherwise the configured Java access.
   */
  private String m_cModif;
  /**
   * Same rule as m_cModif, but falls back to the user-class access option; used for user subclass
   * constructors and for subtype constructors.
   */
  private String m_cUserModif;
  protected Accessor   m_accessor;

  /**
   * Indexed by the Java typecode from m_map.getJavaTypecode; the entry is appended to
   * stream.read/stream.write. Index 26 gives "Int", so the generated calls are readInt/writeInt.
   * Indexes 7 to 23 and 35 give "Object", and 24 to 27 repeat Double/Float/Int/Short for the
   * nullable wrapper handling in getSqlDataConstructors.
   */
  static final String methodNames[] =
  { "<unsupported type>",    "Bytes",           "Double", "Float",
    "Int",                   "Short",           "Boolean", "Object", "Object", "Object", "Object", 
    "Object", "Object", "Object", "Object", "Object", "Object", "Object", 
    "Object", "Object", "Object", "Object", "Object", "Object",

    "Double",                "Float",           "Int",    "Short",
    "String",                "BigDecimal",      "Array",  "Blob",
    "Clob",                  "Ref",             "ResultSet", "Object",
    "Date",                  "Timestamp", 
  };

  /**
   * Fixed fragments that getSqlDataConstructors wraps around the generated read and write calls;
   * endReadOrWriteSQL closes both methods.
   */
  String beginReadSQL =
    "  public void readSQL(SQLInput stream, String type)\n" +
    "  throws SQLException\n" +
    "  {\n";

  String endReadOrWriteSQL =
    "  }\n\n";

  String beginWriteSQL =
    "  public void writeSQL(SQLOutput stream)\n" +
    "  throws SQLException\n" +
    "  {\n";

  String getSQLTypeName =
    "  public String getSQLTypeName() throws SQLException\n" +
    "  {\n" +
    "    return _SQL_NAME;\n" +
    "  }\n\n";

  /**
   * True only when the type is not a PL/SQL record and a method writer was supplied; decides
   * whether context or connection fields, constructors and imports are emitted.
   */
  protected boolean m_genMethod;
  protected boolean m_hasSupertype;
  protected Map     m_map;
  /**
   * Static accessor name the generated code calls to obtain a factory: "getFactory" for the
   * CustomDatum interface, "getORADataFactory" otherwise.
   */
  protected String  m_factoryGetter;
  /**
   * Supplies the user types walked by getSubtypePuts and the connection used to query subtypes
   * from the database.
   */
  protected SqlReflector m_reflector;

  public SqlObjectWriter(String generateType, SqlType t, Map map,
               Accessor acc, InterfaceWriter interfaceWriter,
               MethodWriter methodWriter, boolean omitSchemaNames,
               String oracleInterface, boolean isSqlj,
               SqlReflector reflector, ConnectionWriter connWriter,
               Options options) throws SQLException, JPubException
  {
    super(generateType, t, interfaceWriter, omitSchemaNames, oracleInterface,
          connWriter, options);
    m_reflector = reflector;
    m_map = map;
    // The difference between all fields and declared fields is the number of inherited attributes,
    // passed to setAccessors as an offset. A type with 5 fields, 2 of them declared, gets offset
    // 3, so its accessors follow the supertype's attributes.
    Field[] atts = getDeclaredFields(true);
    acc.setAccessors(map, atts, m_accs, getFields(true).length - atts.length,
                         m_name, m_options);
    m_accessor=acc;

    // PL/SQL records never get SQL methods, even when a method writer exists.
    m_genMethod = !t.isPlsqlRecord() && methodWriter != null;
    m_hasSupertype=t.getSupertype()!=null;

    // Without generated methods, all four declaration strings are blanked so later concatenation
    // needs no null checks.
    if (!m_genMethod)
    {
      m_methodDeclarations = "";
      m_userMethodDeclarations = "";
      m_methodDeclarationsSig = "";
      m_userMethodDeclarationsSig = "";
    }
    else
    {
      // Accessor method names are registered under this type's name before the method declarations
      // below are produced.
      AbstractMethodWriter.addAccessorMethods(m_name, m_accs);
      Method[] methods =
      ((SqlType) m_type).getDeclaredMethods();
      // Single-element array used as an out-parameter for the signature text. It is reset after
      // the first call so the user signature does not carry the base declarations.
      String[] sig = {""};
      m_methodDeclarations = methodWriter.methodDeclarations(
      m_name, methods, true, map, sig);
      m_methodDeclarationsSig = sig[0];
      sig[0] = "";
      m_userMethodDeclarations = methodWriter.userMethodDeclarations(
      m_name, methods, true, map, sig);
      m_userMethodDeclarationsSig = sig[0];
    }

    m_factoryGetter = m_oracleInterface.equals(
      "CustomDatum") ? "getFactory" : "getORADataFactory";

    // Abstract SQL types get protected constructors whatever the configured access is.
    m_cModif = Modifier.isAbstract(((SqlType) m_type).getModifiers()) ?
               "protected " : m_options.getJavaAccess();

    m_cUserModif = Modifier.isAbstract(((SqlType) m_type).getModifiers()) ?
               "protected " : m_options.getJavaUserAccess();
  }

  /**
   * MessageFormat template: {0} becomes the class name, {1} the attribute count, and '{' and '}'
   * become literal braces. The attribute constructor is left out when getFieldArgs yields no
   * parameters.
   */
  String custom8iJavaConstructors()
  {
    return
      "  /* constructor */\n" +
      "  " + m_cModif + "{0}()\n" +
      "  '{'\n" +
      "    _struct = new MutableStruct(new Object[{1}], _sqlType, _factory);\n" +
      "  '}'\n" +
      (getFieldArgs().equals("") ? "" :
      "  " + m_cModif + "{0}(" + getFieldArgs() + ") throws SQLException\n" +
      "  '{'\n" +
      "    _struct = new MutableStruct(new Object[{1}], _sqlType, _factory);\n" +
      getFieldStmts() +
      "  '}'\n");
  }

  /**
   * 8i SQLJ template with four constructors: default context, ConnectionContext, Connection, and
   * all attributes. When no default context can be obtained, the no-argument and attribute
   * constructors leave _ctx null instead of failing. When getContext() is set, contexts are
   * wrapped in the declared _Ctx class.
   */
  private String custom8iSqljConstructors()
  {
    return
      "  /* constructors */\n" +
      "  " + m_cModif + "{0}()\n" +
      "  '{'\n" +
      "    _struct = new MutableStruct(new Object[{1}], _sqlType, _factory);\n" +
      "    try\n" +
      "    '{'\n" +
      "      _ctx = " +
      (JavaPublisher.getContext() ?
      "new _Ctx(DefaultContext.getDefaultContext())" :
      "DefaultContext.getDefaultContext()") + ";\n" +
      "    '}'\n" +
      "    catch (Exception e)\n" +
      "    '{'\n" +
      "      _ctx = null;\n" +
      "    '}'\n" +
      "  '}'\n\n" +

      "  " + m_cModif +  "{0}(ConnectionContext c) throws SQLException\n" +
      "  '{'\n" +
      "    _struct = new MutableStruct(new Object[{1}], _sqlType, _factory);\n" +
      "    _ctx = " +
      (JavaPublisher.getContext() ?
      "new _Ctx(c == null ? DefaultContext.getDefaultContext()\n" +
      "                              : c);\n" :
      "DefaultContext.getDefaultContext();\n") +
      "  '}'\n" +

      "  " + m_cModif + "{0}(Connection c) throws SQLException\n" +
      "  '{'\n" +
      "    _struct = new MutableStruct(new Object[{1}], _sqlType, _factory);\n" +
      "    _ctx = new " + JavaPublisher.getContextClass() + "(c);\n" +
      "  '}'\n" +
      
      (getFieldArgs().equals("") ? "" :
      "  " + m_cModif + "{0}(" + getFieldArgs() + ") throws SQLException\n" +
      "  '{'\n" +
      "    _struct = new MutableStruct(new Object[{1}], _sqlType, _factory);\n" +
      "    try\n" +
      "    '{'\n" +
      "      _ctx = " +
      (JavaPublisher.getContext() ?
      "new _Ctx(DefaultContext.getDefaultContext())" :
      "DefaultContext.getDefaultContext()") + ";\n" +
      "    '}'\n" +
      "    catch (Exception e)\n" +
      "    '{'\n" +
      "      _ctx = null;\n" +
      "    '}'\n" +
      getFieldStmts() +
      "  '}'\n");
  }

  /**
   * From 9i on, a protected (boolean init) constructor allocates the MutableStruct only when init
   * is true, and the other constructors chain to it with this(true). Otherwise a protected
   * _init_struct(boolean) method plays the same role. The factory code constructs with false and
   * then installs a struct wrapping the incoming STRUCT.
   */
  String customJavaConstructors()
  {
    if (m_options.is8iCompatible())
      return custom8iJavaConstructors();

    String thisTrue = null;
    String first = null;
    if (m_options.is9iCompatible())
    {
      first =
        "  /* constructor */\n" +
        "  protected {0}(boolean init)\n" +
        "  '{' if(init) " +
              "_struct = new MutableStruct(new Object[{1}], _sqlType, _factory); " +
        "'}'\n";
      thisTrue = "this(true)";
    }
    else
    {
      first =
        "  /* constructors */\n" +
        "  protected void _init_struct(boolean init)\n" +
        "  '{' if (init) " +
              "_struct = new MutableStruct(new Object[{1}], _sqlType, _factory); " +
        "'}'\n";
      thisTrue = "_init_struct(true)";
    }

    return
      first +
      "  " + m_cModif + "{0}()\n" +
      "  '{' " + thisTrue + "; '}'\n" +
      (getFieldArgs().equals("") ? "" :
      "  " + m_cModif + "{0}(" + getFieldArgs() + ") throws SQLException\n" +
      "  '{' " + thisTrue + ";\n" +
      getFieldStmts() +
      "  '}'\n");
  }

  /**
   * Adds a context constructor and default-context assignment unless plain JDBC code is generated.
   * That branch casts the connection writer to SqljConnectionWriter, so SQLJ generation requires
   * one. The Connection constructor only stores the connection field.
   */
  String customSqljConstructors()
  {
    if (m_options.is8iCompatible())
      return custom8iSqljConstructors();

    String first = null;
    String thisTrue = null;
    if (m_options.is9iCompatible())
    {
      first =
        "  /* constructors */\n" +
        "  protected {0}(boolean init)\n" +
        "  '{' if (init) " +
        "_struct = new MutableStruct(new Object[{1}], _sqlType, _factory); '}'\n";
      thisTrue = "this(true)";
    }
    else
    {
      first =
        "  /* constructors */\n" +
        "  protected void _init_struct(boolean init)\n" +
        "  '{' if (init) " +
        "_struct = new MutableStruct(new Object[{1}], _sqlType, _factory); '}'\n";
      thisTrue = "_init_struct(true)";
    }

    return
      first +
      "  " + m_cModif + "{0}()\n" +
      "  '{' " + thisTrue + "; " +
      (m_options.jdbcCodegen() ? "" :
       (((SqljConnectionWriter)m_connectionWriter).CONTEXT_FIELD() +
        " = " + JavaPublisher.getContextClass() + ".getDefaultContext();")) +
      " '}'\n" +

      (m_options.jdbcCodegen() ? "" :
      "  " + m_cModif + "{0}(" + JavaPublisher.getContextClass() +
      " c) /*throws SQLException*/\n" +
      "  '{' " + thisTrue + "; " +
      ((SqljConnectionWriter)m_connectionWriter).CONTEXT_FIELD() + " = c; '}'\n") +
      "  " + m_cModif + "{0}(Connection c) /*throws SQLException*/\n" +
      "  '{' " + thisTrue + "; " +
      m_connectionWriter.CONNECTION_FIELD() + " = c; '}'\n" +
      (getFieldArgs().equals("") ? "" :
      "  " + m_cModif + "{0}(" + getFieldArgs() +
      ") throws SQLException\n" +
      "  '{'\n" +
      "    " + thisTrue + ";\n" +
      getFieldStmts() +
      "  '}'\n" );
  }

  /**
   * Returns the middle of the generated factory code: it finishes create() and opens
   * createExact(), leaving the new instance in o for the caller to complete. A final type without
   * a supertype needs no dispatch, so only "if (o == null) o = new X();" is returned. A final
   * subtype delegates to its own static factory. A non-final type looks up a factory by SQL type
   * name in _map.
   */
  String get8iCreateExact() throws SQLException, JPubException
  {
    boolean isFinal = Modifier.isFinal(((SqlType) m_type).getModifiers());
    if (isFinal && ((SqlType) m_type).getSupertype() == null)
      return "if (o == null) o = new " + getGenerateName() + "();\n";

    StringBuffer s = new StringBuffer(200);

    String generateName = getGenerateName();
    if (isFinal)
    {
      s.append("return _");
      s.append(generateName);
      s.append("Factory");
    }
    else
    {
      // The generated lookup retries without the schema prefix and caches a hit under the full
      // name. For "HR.PERSON_T", a miss retries "PERSON_T"; a hit is stored under "HR.PERSON_T"
      // for later calls.
      s.append("    String sql = ((STRUCT) d).getSQLTypeName(); int p;\n");
      s.append("    ");
      s.append(generateName);
      s.append(" factory = (");
      s.append(generateName);
      s.append(")_map.get(sql);\n");
      s.append("    if (factory == null && (p=sql.indexOf(\".\"))>=0)\n");
      s.append("    { factory = (");
      s.append(generateName);
      s.append(")_map.get(sql.substring(p+1));\n");
      s.append("      if (factory!=null) _map.put(sql,factory); }\n");

      s.append("    if (factory == null)\n");
      s.append("    throw new SQLException(\n");
      s.append("      \"Unable to convert a \" + ((STRUCT) d).getSQLTypeName() +");
      s.append("\" to a ");
      s.append(generateName);
      s.append(" or a subclass of ");
      s.append(generateName);
      s.append("\");\n");
      s.append("    return factory");
    }

    // Closes the create method opened by beginCustomDatumFactory and starts createExact, which
    // builds a fresh instance with the no-argument constructor.
    s.append(".createExact(d, sqlType);\n  }\n\n" +

      "  protected " + m_oracleInterface +
      " createExact(Datum d, int sqlType) " +
        "throws SQLException\n" +
      "  {\n" +
      "    ");
    s.append(getGenerateName());
    s.append(" o = new ");

    s.append(getGenerateName());
    s.append("();\n");

    return s.toString();

  }

  /**
   * Assembles the 8i constructors, the toDatum body and the factory create/createExact pair. Order
   * matters: get8iCreateExact leaves an open method body, and the _struct assignment and "return
   * o" appended below close it.
   */
  private String get8iCustomDatumConstructors()
    throws SQLException, JPubException
  {
    String generateName = getGenerateName();
    // {1} counts the same field list that sizes _sqlType and _factory, so the MutableStruct arrays
    // line up with them.
    Object[] args = { generateName, new Integer(getFields(false).length) };

    String decl = MessageFormat.format(m_genMethod ?
      customSqljConstructors() : customJavaConstructors(), args);

    StringBuffer buffer = new StringBuffer(decl);

    // The ternary applies to the whole || test: _ctx is rebuilt from the connection only when
    // methods are generated in SQLJ mode.
    buffer.append(beginCustomDatum() +
      (!m_genMethod || m_options.jdbcCodegen() ? "" :
           "    _ctx = new " + JavaPublisher.getContextClass() + "(c);\n"));

    StyleMap.JDBC_TO_SUBCLASS();
    // In bean style, delayed setter work runs before the struct is converted, because only toDatum
    // has a connection.
    buffer.append(StyleMap.getGenerateBean() ? "    _userSetterHelper();\n" : "");

    buffer.append(
      "    return _struct.toDatum(c, _SQL_NAME);\n" +
      "  }\n");

    buffer.append(
      beginCustomDatumFactory() +
      get8iCreateExact() +
      "    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);\n");

    if (m_genMethod)
    {
      // Uses getJavaSqlConnection when the publisher reports it available; the override below
      // forces getConnection for CustomDatum factories.
      String connGetter = JavaPublisher.hasGetJavaSqlConnection() ?
                          "getJavaSqlConnection" : "getConnection";
      // the CustomDatum interface always uses getConnection
      if (m_factoryGetter.equals("getFactory"))
          connGetter = "getConnection";

      // Plain JDBC code has no _ctx field, so the context is attached to the created object only
      // for SQLJ output.
      if (!m_options.jdbcCodegen())
        buffer.append(
          "    o._ctx = new " + JavaPublisher.getContextClass() +
          "(((STRUCT) d)." + connGetter + "());\n");
    }
    buffer.append(
      "    return o;\n" +
      "  }\n\n");

    return buffer.toString();
  }


  /**
   * _struct is declared only on root types, because subtypes inherit it. It is transient under
   * serialization because readObject rebuilds it from the accessor values. _factory is sized by
   * the same field count as _sqlType.
   */
  String get8iCustomDatumMembers(boolean isSqlj) throws SQLException, JPubException
  {
    return
      (m_hasSupertype ? "" :
      ("  " + (JavaPublisher.isSerializable() ? "transient " : "") +
         "protected MutableStruct _struct;\n\n")) +
      getSqlTypeInit() + "\n" +
      "  static " + m_oracleInterface + "Factory[] _factory = new " +
      m_oracleInterface + "Factory[" + getFields(false).length + "];\n" +
      getFactoryInit() + "\n" +
      super.getCustomDatumMembers(m_genMethod) + getMapInit();
  }

  /**
   * A final type without a supertype never dispatches, so it gets no map. A root type creates the
   * shared Hashtable, and every other type adds itself in a static initializer keyed by its quoted
   * SQL name.
   */
  String get8iMapInit() throws SQLException, JPubException
  {
    Type supertype = ((SqlType) m_type).getSupertype();

    if (Modifier.isFinal(((SqlType) m_type).getModifiers()) && supertype == null)
      return "";

    StringBuffer result = new StringBuffer(200);

    if (supertype == null)
      result.append("  static java.util.Hashtable _map = new java.util.Hashtable();\n\n");

    result.append("  static\n  {\n    _map.put(");
    result.append(getQuotedSqlName());
    result.append(", _");
    result.append(getGenerateName());
    result.append("Factory);\n  }\n\n");

    return result.toString();
  }

  /**
   * Only a root type with generated methods declares the SQLJ context field; subtypes inherit it.
   * The "#sql static context" line is emitted only when getContext() is set.
   */
  private String get8iMembers() throws SQLException, JPubException
  {
    return
      (m_genMethod && !m_hasSupertype ?
       ("\n" +
        (JavaPublisher.getContext() ?
         "  #sql static context _Ctx;\n" : "") +
        "  protected " + 
        JavaPublisher.getContextClass() + " _ctx;\n\n") : 
       "\n") +
      m_interfaceWriter.getMembersForInterface(this);
  }

  /**
   * Writes the JDBC typecodes as an int array literal and breaks the line after each tenth entry
   * (i%10==9). With 12 attributes, the first 10 codes share a line and the last 2 follow.
   */
  String get8iSqlTypeInit() throws SQLException, JPubException
  {
    Field[] atts = ((SqlType) m_type).getFields(false);
    StringBuffer decl = new StringBuffer(40 + 7*atts.length);
    decl.append("  static int[] _sqlType =\n  {\n    ");
    for (int i=0; i<atts.length; i++)
    {
      decl.append(atts[i].getType().getJdbcTypecode());
      if (i+1 < atts.length) {
        decl.append(',');
        decl.append(i%10==9 ? "\n    " : " ");
      }
    }
    decl.append("\n  };\n");
    return decl.toString();
  }


  /**
   * In bean style, full declarations also get an empty _userSetterHelper, so the base toDatum call
   * to it compiles; the user subclass may override it (see getUserAttributeDeclarations).
   */
  public String getAttributeDeclarations(boolean signatureOnly)
  {
    StringBuffer buffer = new StringBuffer(
        "  /* accessor methods */");
    buffer.append(super.getAttributeDeclarations(signatureOnly));
    String s;
    if (!signatureOnly)
    {
      StyleMap.JDBC_TO_SUBCLASS();
      if (StyleMap.getGenerateBean())
        s = ";\n  // Some setter action is delayed until toDatum() \n" +
              "  // where the connection is available \n" +
              "  void _userSetterHelper() throws java.sql.SQLException {} \n";
      else
        s = "";
    }
    else
      s = "";
    return buffer.append(s).toString();
  }
   
  /**
   * Two serialization schemes. With JDBC user types, attributes live in m_ fields and transient
   * oracle.sql values are written by hand. Otherwise, attributes live in _struct and each accessor
   * supplies its connect, write and read code. Returns "" unless serialization is enabled.
   */
  public String getAttributeSerialization()
  {
    if (!JavaPublisher.isSerializable())
      return "";
    if (m_options.isJdbcUsertypes())
    {
      String res =
       "  /* Serialization interface */\n" +
       "  public void " + JavaPublisher.RESTORE_CONNECTION +
       "(java.sql.Connection conn) throws SQLException\n" +
       "  { }\n";

      // A custom writeObject/readObject pair is needed only if at least one attribute type is
      // transient; the loop stops at the first one found.
      Field[] atts = getDeclaredFields(true);
      boolean hasTransient = false;
      for (int i=0; i<atts.length; i++)
      {
        if (isTransient(m_map.writeTypeName(atts[i].getType())))
        { hasTransient = true;
        break;
        }
      }
      if (!hasTransient)
        return res;

      res +=
        "  private void writeObject(java.io.ObjectOutputStream oos)\n" +
        "          throws java.io.IOException, SQLException\n" +
        "  { oos.defaultWriteObject();\n";

      for (int i=0; i<atts.length; i++)
      {
        String javaName = m_map.getMemberName(atts[i].getName());
        String javaType = m_map.writeTypeName(atts[i].getType());
        if ( javaType.equals("oracle.sql.NUMBER")
            || javaType.equals("oracle.sql.DATE")
            || javaType.equals("oracle.sql.ROWID") 
            || javaType.equals("oracle.sql.RAW")
            || javaType.equals("oracle.sql.NString")
            || javaType.equals("oracle.sql.CHAR")
            || javaType.equals("oracle.sql.NCHAR"))
        {
        // NUMBER, DATE and ROWID are written as bytes, RAW through toJdbc, and the character types
        // as Strings. Null attributes write null, so readObject can restore null.
        String writer="toBytes";
        if (javaType.equals("oracle.sql.RAW"))
          writer="toJdbc";
        else if (javaType.equals("oracle.sql.NString") ||
                  javaType.equals("oracle.sql.CHAR") || 
                  javaType.equals("oracle.sql.NCHAR"))
        {
          writer="toString";
        }
        
        res += "   oos.writeObject(m_"+javaName+"==null ? null : m_"+javaName+"."+writer+"());\n";   

        }

        else if ( javaType.equals("oracle.sql.STRUCT")
            || javaType.equals("oracle.sql.ARRAY")
            || javaType.equals("oracle.sql.OPAQUE")
            || javaType.equals("oracle.sql.JAVA_STRUCT"))
        {

        }
      }

      res +=
        "  }\n" +
        "  private void readObject(java.io.ObjectInputStream ois)\n" +
        "          throws java.io.IOException, ClassNotFoundException, java.sql.SQLException\n" +
        "  { ois.defaultReadObject();\n";

      for (int i=0; i<atts.length; i++)
      {
        String javaName = m_map.getMemberName(atts[i].getName());
        String javaType = m_map.writeTypeName(atts[i].getType());
         if ( javaType.equals("oracle.sql.NUMBER")
            || javaType.equals("oracle.sql.DATE") 
            || javaType.equals("oracle.sql.ROWID") 
            || javaType.equals("oracle.sql.RAW")
            || javaType.equals("oracle.sql.NString")
            || javaType.equals("oracle.sql.CHAR")
            || javaType.equals("oracle.sql.NCHAR"))
        {

        // Rebuilds each value with the constructor matching its written form: a byte[] for
        // NUMBER/DATE/ROWID/RAW, a String for NString, and a String plus the default charset for
        // CHAR/NCHAR.
        String sertype="byte[]";
        String parms="";
        if (javaType.equals("oracle.sql.NString"))
        {
          sertype="String";
        }
        else if (javaType.equals("oracle.sql.CHAR") || 
                 javaType.equals("oracle.sql.NCHAR"))
        {
          sertype="String";
          parms = ",oracle.sql.CHAR.DEFAULT_CHARSET";
        }
        res += 
          "   { Object __o = ois.readObject(); m_"+javaName+" = (__o == null) ? null : new "+javaType+"((" + 
          sertype + ") __o" + parms + "); }\n";   
        }
        else if ( javaType.equals("oracle.sql.STRUCT")
            || javaType.equals("oracle.sql.ARRAY")
            || javaType.equals("oracle.sql.OPAQUE")
            || javaType.equals("oracle.sql.JAVA_STRUCT"))
        {

        }
      }
      res += "  }\n\n";

      return res;
    }
    else
    {
      // Accessor-driven scheme: a subtype first lets the supertype restore its connection, then
      // each accessor adds its non-empty connect code.
      String res =
        "  /* Serialization interface */\n" +
        "  public void "+JavaPublisher.RESTORE_CONNECTION+
        "(Connection conn) throws SQLException\n" +
        "  { " +
        (m_hasSupertype ?
        ("super." + JavaPublisher.RESTORE_CONNECTION +
                                 "(conn);\n    ") :
                       "") ;

      for (int i=0; i<m_accs.length; i++)
      {
        String decl = m_accs[i].getConnectDecl();
        if (decl == null || decl.equals(""))
          continue;
        res += decl + "\n";
      }
      res +=
        "  }\n";

      res +=
        "  private void writeObject(java.io.ObjectOutputStream oos)\n" +
        "          throws java.io.IOException, SQLException\n" +
        "  { oos.defaultWriteObject();\n";

      // Every accessor contributes write code, empty or not; each result ends in a newline.
      for (int i=0; i<m_accs.length; i++)
        res += m_accs[i].getWriteDecl() + "\n";

      res +=
        "  }\n" +
        "  private void readObject(java.io.ObjectInputStream ois)\n" +
        "          throws java.io.IOException, ClassNotFoundException, java.sql.SQLException\n" +
        "  { ois.defaultReadObject();\n";

      // readObject collects the accessor values into a fresh array sized by the last accessor
      // index plus one. Leading inherited slots are copied from the current _struct. With accessor
      // indexes 3 to 5, the array has 6 slots and slots 0 to 2 are copied before _struct is
      // rebuilt.
      if (m_accs.length > 0)
      {
        int first = m_accs[0].getIndex();
        int last  = m_accs[m_accs.length - 1].getIndex();
        res += "    Object[] o = new Object[" +(last+1)+ "];\n";

        for (int i=0; i<m_accs.length; i++)
          res += m_accs[i].getReadDecl() + "\n";
        if (first > 0)
          res +=
            "    System.arraycopy(_struct.getAttributes(),0,o,0," +
            first + ");\n";

        res +=
          "    _struct = new MutableStruct(o, _sqlType, _factory);\n";
      }

      res +=
        "  }\n\n";

      return res;
    }
  }

  /**
   * Builds a toString that renders TYPE_NAME(v1,v2,...) and returns the exception text if any
   * getter fails. oracle.sql numeric, date, rowid and raw values use stringValue(), string types
   * are wrapped in single quotes, and nulls print as "null". For a String NAME and an int AGE, the
   * output has the form PERSON_T('Ann',42).
   */
  public String getAttributeToString()
  {
    if (JavaPublisher.hasToString())
    {
      SqlTypeWriter stwriter = (SqlTypeWriter) JavaPublisher.getTypeWriter(m_type);

      String res = "  public String toString()\n" +
                     "  { try {\n" +
                     "     return " +
                     stwriter.getQuotedSqlName() + " + \"(\" +\n";

      // If the field list cannot be read, it stays empty and the result is just the name followed
      // by "()".
      Field[] atts=new Field[0];
      try
      { atts = ((SqlType) m_type).getFields(true);}
      catch (Exception e) {};

      for (int i=0; i<atts.length; i++)
      {
        String javaType = m_map.writeTypeName((SqlType)atts[i].getType());
        String javaName = m_map.getMemberNameAsSuffix(atts[i].getName());
        StyleMap.JDBC_TO_SUBCLASS();
        // In bean style the internal getters carry a leading underscore, so toString calls _getX()
        // instead of getX().
        String getJavaName = (StyleMap.getGenerateBean() ? "_" : "")
                             + "get" + javaName;

        if (javaType.equals("oracle.sql.NUMBER")
            || javaType.equals("oracle.sql.DATE") 
            || javaType.equals("oracle.sql.ROWID") 
            || javaType.equals("oracle.sql.RAW"))
        {
          res +=
          "       ((" +
          getJavaName + "()==null)?\"null\": " + getJavaName +
          "().stringValue())";
        }
        else if (javaType.equals("String")
                 || javaType.equals("oracle.sql.NString")
                 || javaType.equals("oracle.sql.CHAR") 
                 || javaType.equals("oracle.sql.NCHAR"))
        {
          res +=
          "       ((" + getJavaName + "()==null)?\"null\": \"'\" + " +
          getJavaName + "()+\"'\" )";
        }
        else
          res +=
          "       " + getJavaName + "()";
        // A comma is concatenated between attributes but not after the last one; each term is
        // followed by " +" so the closing ")" string completes the expression.
        if (i < atts.length-1)
          res +=
          " + \",\"";
        res +=
          " +\n";
      }
      res +=
        "     \")\";\n" +
        "    } catch (Exception e) { return e.toString(); }\n" +
        "  }\n\n";
      return res;
    }
    else
      return "";
  }

  protected String getConstructors() throws SQLException, JPubException
  {
    return m_interfaceWriter.getConstructorsForInterface(this);
  }

  /**
   * Produces createExact and, for root types, createFromFactory. A final type without a supertype
   * needs neither and gets "". A final subtype's createExact delegates to create(null, ...).
   * Otherwise a fresh instance is built with init=false (9i) and given a struct wrapping the
   * incoming STRUCT.
   */
  String getCreateAuxiliaries() throws SQLException, JPubException
  {
    boolean isFinal = Modifier.isFinal(((SqlType) m_type).getModifiers());

    StringBuffer s = new StringBuffer();

    if (isFinal && ((SqlType) m_type).getSupertype() == null)
    {
      return s.toString();
    }

    s.append("  protected " + m_oracleInterface +
      " createExact(Datum d, int sqlType) throws SQLException\n");

    if (isFinal)
      s.append("  { return create(null, d, sqlType); }\n");
    else
    {
      s.append("  {\n");
      s.append("    " + getGenerateName() + " o = new " + getGenerateName() +
               "(" + (m_options.is9iCompatible() ? "false" : "") + ");\n");
      s.append("    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);\n");
      // With generated methods, the new object also takes the STRUCT's connection, so methods
      // called on it run on the same connection.
      if (m_genMethod)
      {
        String connGetter = JavaPublisher.hasGetJavaSqlConnection() ?
                            "getJavaSqlConnection" : "getConnection";
        // the CustomDatum interface always uses getConnection
        if (m_factoryGetter.equals("getFactory"))
            connGetter = "getConnection";
        s.append("    o." +
          m_connectionWriter.CONNECTION_FIELD() + " = ((STRUCT) d)." +
          connGetter + "();\n");
      }
      s.append("    return o;\n");
      s.append("  }\n");
    }

    // Only the root type emits createFromFactory. It calls init() so the lazily built _map is
    // filled, then applies the same schema-stripping fallback as the 8i lookup. s is the requested
    // class name, used only in the error message.
    if (((SqlType) m_type).getSupertype() == null)
    {
      s.append("  protected "+m_oracleInterface+
        " createFromFactory(String s, Datum d, int sqlType) throws SQLException\n");
      s.append("  {\n");
      s.append("    String sql = ((STRUCT) d).getSQLTypeName();\n");
      s.append("    init();\n");
      s.append("    "+getGenerateName()+" factory = ("+getGenerateName()+")_map.get(sql);\n");
      s.append("    if (factory == null) {\n");
      s.append("       int p;\n");
      s.append("       if ((p=sql.indexOf(\".\")) >= 0) {\n");
      s.append("          factory = ("+getGenerateName()+")_map.get(sql.substring(p+1));\n");
      s.append("          if (factory!=null) _map.put(sql,factory); }\n");
      s.append("       if (factory == null) throw new SQLException\n");
      s.append("          (\"Unable to convert a \"+sql+\" to a \"+s+\" or a subclass of \"+s);\n");
      s.append("    }\n");
      s.append("    return factory.createExact(d,sqlType);\n");
      s.append("  }\n");
    }
    s.append("\n");

    return s.toString();
  }


  // implementation of ORAData access and CustomDatum factory methods
  protected String getCustomDatumConstructors() throws SQLException, JPubException
  {
    // 8i path. When both interfaces are generated, an ORAData toDatum(java.sql.Connection) is
    // added. With schema names omitted, that method qualifies the SQL name with __schemaName when
    // one has been set.
    if (m_options.is8iCompatible())
    {
      if (m_both8iOracleInterface)
        return
          get8iCustomDatumConstructors() + "\n" +
          "  /* ORAData interface */\n" +
          "  public Datum toDatum(java.sql.Connection c) throws SQLException\n" +
          "  {\n" +
          (!m_genMethod || m_options.jdbcCodegen() ? "" :
          "    _ctx = new "+JavaPublisher.getContextClass()+"(c);\n")+
          (StyleMap.JDBC_TO_SUBCLASS().getGenerateBean() ?
           "    _userSetterHelper();\n" : "") +
          (m_omitSchemaNames ? "    if (__schemaName!=null) return _struct.toDatum(c,__schemaName + \".\" + _SQL_NAME);\n" : "")+
          "    return _struct.toDatum(c, _SQL_NAME);\n" +
          "  }\n" +
          (m_omitSchemaNames ? "  private String __schemaName = null;\n  public void __setSchemaName(String schemaName) { __schemaName = schemaName; }\n" : "");
      else
        return get8iCustomDatumConstructors();
    }

    // Post-8i path: constructors, then toDatum, an optional CustomDatum toDatum, the factory
    // create body and finally the createExact/createFromFactory helpers.
    Object[] args = { getGenerateName(), new Integer(getFields(false).length) };

    String decl = MessageFormat.format(m_genMethod ?
      customSqljConstructors() : customJavaConstructors(), args);

    StringBuffer buffer = new StringBuffer(decl);

    // Generated toDatum releases the held resources when a different connection is passed in (in
    // SQLJ mode only if a context exists), then stores the new connection.
    buffer.append(beginCustomDatum() +
      (!m_genMethod ? "" :
           "    if (" +
           (m_options.jdbcCodegen() ? "" : (((SqljConnectionWriter)m_connectionWriter)
           .CONTEXT_FIELD() + "!=null && ")) +
           m_connectionWriter.CONNECTION_FIELD() + "!=c) " +
           "release();\n" +
           "    " + m_connectionWriter.CONNECTION_FIELD() + " = c;\n"));

    StyleMap.JDBC_TO_SUBCLASS();
    buffer.append(StyleMap.getGenerateBean() ?
                  "    _userSetterHelper();\n" : "");

    buffer.append(
      "    return _struct.toDatum(c, _SQL_NAME);\n" +
      "  }\n" +
      "\n");

    String s;
    // When both interfaces are generated, a second toDatum taking a driver OracleConnection
    // repeats the same connection handling.
    if (m_bothOracleInterface)
    {
      StringBuffer buffer2 = new StringBuffer(
        "  /* CustomDatum interface */\n" +
        "  public Datum toDatum(oracle.jdbc.driver.OracleConnection c) throws SQLException\n" +
        "  {\n" +
        (!m_genMethod ? "" :
         "    if (" +
         (m_options.jdbcCodegen() ? "" : (((SqljConnectionWriter)m_connectionWriter)
         .CONTEXT_FIELD() + "!=null && ")) +
         m_connectionWriter.CONNECTION_FIELD() + "!=c) " +
         "release();\n" +
         "    " + m_connectionWriter.CONNECTION_FIELD() + " = c;\n"));

      StyleMap.JDBC_TO_SUBCLASS();
      s = buffer2.append(StyleMap.getGenerateBean() ?
                            "    _userSetterHelper();\n" : "")
                 .append("    return _struct.toDatum(c, _SQL_NAME);\n" +
                         "  }\n").toString();
    }
    else
      s = "";

    // In the generated create, a final type allocates an instance itself when none was passed,
    // with init=false from 9i on. A non-final type hands a null target to createFromFactory, which
    // dispatches on the runtime SQL type name.
    decl = buffer.append(s)
      .append(beginCustomDatumFactory(getGenerateName(), m_genMethod) +
      (Modifier.isFinal(((SqlType) m_type).getModifiers()) ?
        "if (o == null) o = new " + getUseName() + "(" +
       (m_options.is9iCompatible() ? "false" : "") + ");\n" :
        "if (o == null) return createFromFactory(\"" +
          getGenerateName() + "\", d, sqlType);\n") +
      "    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);\n")
      .toString();

    if (m_genMethod)
    {
      String connGetter = JavaPublisher.hasGetJavaSqlConnection() ?
                          "getJavaSqlConnection" : "getConnection";
      // the CustomDatum interface always uses getConnection
      if (m_factoryGetter.equals("getFactory"))
          connGetter = "getConnection";

      decl = decl +
        "    o." + m_connectionWriter.CONNECTION_FIELD() + " = ((STRUCT) d)." +
        connGetter + "();\n";
    }
    decl = decl +
      "    return o;\n" +
      "  }\n";

    decl = decl + getCreateAuxiliaries();

    return decl;
  }

  // implementation of  ORAData access and CustomDatum factory members
  String getCustomDatumMembers(boolean isSqlj) throws SQLException, JPubException
  {
    if (m_options.is8iCompatible())
      return get8iCustomDatumMembers(isSqlj);

    return
      (m_hasSupertype ? "" :
      ("  " + (JavaPublisher.isSerializable() ? "transient " : "") +
       "protected MutableStruct _struct;\n\n")) +
      getSqlTypeInit() +
      "  protected static " +
      m_oracleInterface+
      "Factory[] _factory = new "+m_oracleInterface+
      "Factory[" + getFields(false).length + "];\n" +
      getFactoryInit() +
      super.getCustomDatumMembers(true) +
      getMapInit();
  }

  /**
   * Builds the user subclass boilerplate: a private static singleton instance returned by the
   * factory getter, constructors that forward to the base class, and the factory method. With 8i
   * compatibility, the (boolean init) constructor ignores the flag and calls super(). A type that
   * is non-final or has a supertype overrides createExact; only a final root type defines create
   * directly.
   */
  protected String getCustomDatumUserConstructors() throws SQLException, JPubException
  {
    String useName = ((SqlName) m_name).getUseClass();
    String decl =
      "   private static final " + useName +
      " _" + useName + "Factory = new " + useName +
      (m_genMethod && m_options.is9iCompatible() ? "(false)" : "()") + ";\n";
    decl = decl +
      "   public static " + m_oracleInterface + "Factory " + m_factoryGetter + "()\n" +
      "   { return _" + useName + "Factory; }\n\n";
    decl = decl +
      "   " + m_cUserModif + useName + "() { super(); }\n";
    
    if (m_genMethod)
    {
      decl +=
        "   " + m_cUserModif + useName + "(Connection conn) throws SQLException { super(conn); } \n";
      if (!m_options.jdbcCodegen())
        decl +=
          "   " + m_cUserModif + useName + "(" + JavaPublisher.getContextClass() +
          " ctx) throws SQLException { super(ctx); } \n";
      // 9i-compatible code generation
      if (m_options.is9iCompatible())
        decl +=
          "   protected " + useName + "(boolean init) { super(init); }\n\n";
      // 8i-compatible code generation
      else if (m_options.is8iCompatible())
        decl +=
          "   protected " + useName + "(boolean init) { super(); }\n\n";
    }

    decl +=
        (getFieldArgs(true).equals("") ? "" :
        "  " + m_cUserModif + useName + "(" + getFieldArgs(true) + ") throws SQLException\n" +
        "  {\n" +
        getFieldStmts(true) +
        "  }\n");

    boolean inherits = !Modifier.isFinal(
      ((SqlType) m_type).getModifiers()) ||
      (((SqlType) m_type).getSupertype() != null);

    decl = decl + "   /* " + m_oracleInterface + " interface */\n";
    if (inherits)
      decl = decl + "   protected " + m_oracleInterface +
        " createExact(Datum d, int sqlType) throws SQLException\n";
    else
      decl = decl + "   public " + m_oracleInterface +
        " create(Datum d, int sqlType) throws SQLException\n";
    decl = decl + "   { return create(new " + useName +
           (m_genMethod && m_options.is9iCompatible() ? "(false)" : "()") +
           ", d, sqlType); }\n\n";

    return decl;
  }

  /**
   * Fills _factory in a static block with the factory of each non-primitive attribute's Java
   * class; primitive slots stay null. For attributes (int, ADDRESS_T), only _factory[1] is set.
   * Returns "" when every attribute is primitive.
   */
  String getFactoryInit() throws SQLException
  {
    String decl = "";
    Field[] atts = getFields(false);

    for (int i=0; i<atts.length; i++)
    {
      Type attType = atts[i].getType();
      if (!attType.isPrimitive())
        decl += "    _factory[" + i + "] = " + m_map.writeTypeName(attType) +
                "." + m_factoryGetter + "();\n";
    }

    if (decl.length() > 0)
      decl =
        "  static\n" +
        "  {\n" +
        decl +
        "  }\n";
    return decl;
  }

  private String getFieldArgs()
  {
    return getFieldArgs(false);
  }

  /**
   * Builds the parameter list of the all-attributes constructor. Attributes whose Java type has an
   * IN_ERROR property in the style map are skipped. For user classes with a renamed method prefix,
   * an attribute takes its style-mapped target type.
   */
  private String getFieldArgs(boolean forUser)
  {
    Field[] atts = getFields(true);
    String args = "";
    for (int i=0; i<atts.length; i++)
    {
      String attName = m_map.getMemberName(atts[i].getName());
      SqlType attType = (SqlType) atts[i].getType();
      String setType = m_map.writeTypeName(attType);
      // From 9i on, a lone boolean attribute would give a constructor with the same signature as
      // the protected (boolean init) one, so no attribute constructor is offered.
      if (m_options.is9iCompatible() && atts.length == 1
          && setType.equals("boolean"))
        return ""; // have special constructor for this case
      if (StyleMap.JDBC_TO_SUBCLASS().findProp(setType,
        StyleMap.IN_ERROR, null, null, null, false) == null)
      {
        if (forUser && !((SqlName) m_name).renameJavaMethodPrefix().equals(""))
        {
          StyleMapEntry smEntry = StyleMap.JDBC_TO_SUBCLASS().getEntry(m_map.writeTypeName(attType),
                                         StyleMap.IN);
          if (smEntry != null)
            setType = smEntry.getTargetType(m_map.writeTypeName(attType));
        }
        // The separator is added only once the list already holds a parameter, so skipped
        // attributes never leave a leading ", ".
        if (args.length() > 0)
          args += ", ";
        args += setType + " " + attName;
      }
    }
    return args;
  }

  private String getFieldStmts()
  {
    return getFieldStmts(false);
  }

  /**
   * Emits one setter call per attribute, using the same IN_ERROR filter as getFieldArgs so the
   * statements match the parameters. Callers skip these statements when getFieldArgs returns "",
   * which covers the lone-boolean case.
   */
  private String getFieldStmts(boolean forUser)
  {
    Field[] atts = getFields(true);
    String assignStmts = "";
    for (int i=0; i<atts.length; i++)
    {
      String attName = m_map.getMemberName(atts[i].getName());
      SqlType attType = (SqlType)atts[i].getType();
      String setType = m_map.writeTypeName(attType);
      String setStmt;
      if (StyleMap.JDBC_TO_SUBCLASS().findProp(setType,
        StyleMap.IN_ERROR, null, null, null, false) == null)
      {
        setStmt = "    " + ((SqlName) m_name).renameJavaMethodPrefix() + "set" +
          m_map.getMemberNameAsSuffix(atts[i].getName()) + "(" + attName + ");\n";

        // For a user class with a renamed prefix and a style-map entry, the argument is converted
        // into a temporary of the JDBC type before the setter is called. For attribute 2 the
        // temporary is __jPt_2, filled by the style map's IN conversion code.
        if (forUser && !((SqlName) m_name).renameJavaMethodPrefix().equals(""))
        {
          StyleMapEntry smEntry = StyleMap.JDBC_TO_SUBCLASS().getEntry(m_map.writeTypeName(attType),
            StyleMap.IN);
          if (smEntry != null)
          {
            setType = smEntry.getTargetType(m_map.writeTypeName(attType));
            setStmt = "    " + m_map.writeTypeName(attType) + " __jPt_" + i + ";\n" +
                      StyleMap.JDBC_TO_SUBCLASS().findProp(m_map.writeTypeName(attType),
                                      StyleMap.IN, "__jPt_" + i, attName, null, false) +
                      "    " + ((SqlName) m_name).renameJavaMethodPrefix() + "set" +
                      m_map.getMemberNameAsSuffix(atts[i].getName()) +
                      "(__jPt_" + i + ");\n";
          }
        }
        assignStmts += setStmt;
      }
    }
    return assignStmts;
  }

  /**
   * SQLJ runtime imports are added only when methods are generated in SQLJ mode; style-map import
   * text is appended when present.
   */
  public String getImports()
  {
    return super.getImports() +
    "import oracle.sql.STRUCT;\n" +
    "import oracle.jpub.runtime.MutableStruct;\n" +
    ((m_genMethod && !m_options.jdbcCodegen()) ? (
      "import sqlj.runtime.ref.DefaultContext;\n"+
      "import sqlj.runtime.ConnectionContext;\n") : "") +
    (StyleMap.JDBC_TO_SUBCLASS().getImportText() == null ? "" :
     StyleMap.JDBC_TO_SUBCLASS().getImportText());

  }

  /**
   * Post-8i: a root type that can have subtypes emits _map and a synchronized init() that
   * registers the root and all known subtypes once, on first use by createFromFactory. A subtype
   * instead registers itself in its own static initializer.
   */
  String getMapInit()
    throws SQLException, JPubException
  {
    if (m_options.is8iCompatible())
      return get8iMapInit();

    Type supertype = ((SqlType) m_type).getSupertype();

    if (Modifier.isFinal(((SqlType) m_type).getModifiers()) && supertype == null)
      return "";

    String result = "";
    if (supertype == null)
    {
      SqlTypeWriter stwriter = (SqlTypeWriter) JavaPublisher.getTypeWriter((SqlType) m_type);
      result =
        "\n  protected static java.util.Hashtable _map = new java.util.Hashtable();\n" +
        "  protected static boolean _initialized = false;\n" +
        "  protected static synchronized void init()\n" +
        "  { if (!_initialized)\n" +
        "    { _initialized=true;\n" +
        "      _map.put(" + stwriter.getQuotedSqlName() +
        "," + stwriter.getFullClassName() + "." + m_factoryGetter + "());\n";
      result += getSubtypePuts((SqlType) m_type);
      result += "  } }\n\n";
    }
    else
    {
      result =
        "  static\n  { _map.put(" + getQuotedSqlName() + ", _" + getGenerateName() +
        "Factory); }\n\n";
    }
    return result;
  }

  /**
   * Only a root type with generated methods gets the connection-management members; subtypes
   * inherit them.
   */
  protected String getMembers() throws SQLException, JPubException
  {
    if (m_options.is8iCompatible())
      return get8iMembers();
    return (m_genMethod && !m_hasSupertype ?
          ("\n" +m_connectionWriter.getConnectionManagement(
            m_genMethod, false,
            false)) : "\n") +
          m_interfaceWriter.getMembersForInterface(this);
  }

  /**
   * Picks the SQLData constructor template, then builds readSQL and writeSQL. A subtype first
   * delegates to super so inherited attributes come first in stream order. Wrapper types (codes 24
   * to 27) read a primitive and set null when wasNull() reports SQL NULL.
   */
  String getSqlDataConstructors()
  {
    Field[] atts = getDeclaredFields(true);
    String decl;

    Object[] args = { getGenerateName(), new Integer(atts.length) };

    decl = MessageFormat.format(m_genMethod ?
             (m_hasSupertype ?
               sqlSqljSubtypeConstructors() : sqlSqljConstructors()) :
               sqlJavaConstructors(), args);

    StringBuffer readCalls = new StringBuffer(40*atts.length);
    StringBuffer writeCalls = new StringBuffer(40*atts.length);

    if (m_hasSupertype)
    {
      readCalls.append("      super.readSQL(stream, type);\n");
      writeCalls.append("      super.writeSQL(stream);\n");
    }

    for (int i=0; i<m_accs.length; i++)
    {
      String attName = m_map.getMemberNameAsSuffix(atts[i].getName());
      SqlType attType = (SqlType) atts[i].getType();
      // The JDBC typecode is translated to the Java typecode that selects the stream method name
      // from methodNames.
      int javaTypeCode = m_map.getJavaTypecode(attType.getJdbcTypecode());

      // nullable numeric wrapper types need explicit null handling
      if (javaTypeCode == 24 ||
          javaTypeCode == 25 ||
          javaTypeCode == 26 ||
          javaTypeCode == 27)
      {

        String r1 = null;
        String w1 = null;
        String w2 = null;
        
        switch(javaTypeCode)
        {
          case 24:
                       r1 = "(new Double(stream.readDouble()));\n" +
                            "      if (stream.wasNull()) set";
                       w1 = "Double(get";
                       w2 = "().doubleValue());\n";
                       break;

          case 25:
                       r1 = "(new Float(stream.readFloat()));\n" +
                            "      if (stream.wasNull()) set";
                       w1 = "Float(get";
                       w2 = "().floatValue());\n";
                       break;

          case 26:
                       r1 = "(new Integer(stream.readInt()));\n" +
                            "      if (stream.wasNull()) set";
                       w1 = "Int(get";
                       w2 = "().intValue());\n";
                       break;

          case 27:
                       r1 = "(new Short(stream.readShort()));\n" +
                            "      if (stream.wasNull()) set";
                       w1 = "Short(get";
                       w2 = "().shortValue());\n";
                       break;

          default:
                       break;
        }

        // For code 26 and attribute Count, this gives "setCount(new Integer(stream.readInt())); if
        // (stream.wasNull()) setCount(null);". The write side gives "if (getCount() == null)
        // stream.writeBigDecimal(null); else stream.writeInt(getCount().intValue());".
        readCalls.append("      set");
        readCalls.append(attName);
        readCalls.append(r1);
        readCalls.append(attName);
        readCalls.append("(null);\n");
        writeCalls.append("      if (get");
        writeCalls.append(attName);
        writeCalls.append("() == null)\n");
        writeCalls.append("        stream.writeBigDecimal(null);\n");
        writeCalls.append("      else\n        stream.write");
        writeCalls.append(w1);
        writeCalls.append(attName);
        writeCalls.append(w2);

      }
      else
      {
        readCalls.append("      set");
        readCalls.append(attName);

        // oracle.sql datums need typecasts, other objects, e.g., String, do not
        // scalars are handled above
        if (javaTypeCode >= 7 &&
            javaTypeCode <= 22 ||
            javaTypeCode == 35)
        {
          readCalls.append("((");
          readCalls.append(m_map.writeTypeName(attType));
          readCalls.append(") ");
        }
        else
        {
          readCalls.append("(");
        }

        // Codes 7 to 22 go through the oracle.sql stream extensions
        // readOracleObject/writeOracleObject; every other code, 35 included, uses the standard
        // SQLInput/SQLOutput call.
        readCalls.append(javaTypeCode >= 7 &&
            javaTypeCode <= 22 ?
                         "((oracle.sql.OracleJdbc2SQLInput)stream).readOracle" :
                         "stream.read");

        readCalls.append(methodNames[javaTypeCode]);
        readCalls.append("());\n");
        writeCalls.append(javaTypeCode >= 7 &&
            javaTypeCode <= 22 ?
            "      ((oracle.sql.OracleSQLOutput)stream).writeOracle" :
            "      stream.write");
        writeCalls.append(methodNames[javaTypeCode]);
        writeCalls.append("(get");
        writeCalls.append(attName);
        writeCalls.append("());\n");
      }
    }

    return decl +
      beginReadSQL       + readCalls.toString()   + endReadOrWriteSQL +
      beginWriteSQL      + writeCalls.toString()  + endReadOrWriteSQL +
      getSQLTypeName;
  }

  /**
   * Declares a private m_ field for each declared attribute; types accepted by isTransient are
   * marked transient and are handled by the custom serialization code.
   */
  String getSqlDataMembers()
  {
    Field[] atts = getDeclaredFields(true);
    StringBuffer decl = new StringBuffer(40*atts.length);

    for (int i=0; i<atts.length; i++)
    {
      String javaType = m_map.writeTypeName((SqlType)atts[i].getType());
      decl.append(
                  "  private ");
      if (isTransient(javaType))
        decl.append("transient ");
      decl.append(javaType);
      decl.append(
                  " m_");
      decl.append(m_map.getMemberName(atts[i].getName()));
      decl.append(
                  ";\n");
    }
    decl.append("\n");
    return decl.toString();
  }

  /**
   * User subclass constructors forward to super; the Connection and context variants exist only
   * when methods are generated, and the context one only in SQLJ mode.
   */
  String getSqlDataUserConstructors()
  {
    String useName = ((SqlName) m_name).getUseClass(((SqlName) m_name).getUsePackage());
    return "   " + m_cUserModif + useName + "() { super(); }\n" +
      (m_genMethod ? "   " + m_cUserModif + useName + "(Connection c) { super(c); }\n" : "") +
      (m_genMethod && !m_options.jdbcCodegen() ? "   " + m_cUserModif + useName + "(" +
       JavaPublisher.getContextClass() + " c) { super(c); }\n" : "") + "\n";
  }

  /**
   * Post-8i form of the typecode array, written on a single line.
   */
  String getSqlTypeInit() throws SQLException, JPubException
  {
    if (m_options.is8iCompatible())
      return get8iSqlTypeInit();

    Field[] atts = ((SqlType)m_type).getFields(false);
    StringBuffer decl = new StringBuffer(40 + 7 * atts.length);
    decl.append("  protected static int[] _sqlType =  { ");
    for (int i=0; i<atts.length; i++)
    {
      decl.append(atts[i].getType().getJdbcTypecode());
      if (i+1 < atts.length)
        decl.append(",");
    }
    decl.append(" };\n");
    return decl.toString();
  }

  /**
   * JAVA_STRUCT is tested before STRUCT, and PL/SQL records are typed as STRUCT.
   */
  public String getStaticTypeStrings()
  {
    String typename;

    if (((SqlType) m_type).isJavaStruct())
      typename = "JAVA_STRUCT";
    else if (((SqlType) m_type).isStruct() || ((SqlType) m_type).isPlsqlRecord())
      typename = "STRUCT";
    else if (((SqlType) m_type).isOpaque())
      typename = "OPAQUE";
    else
      typename = "<unsupported type: " + ((SqlType) m_type).toString() + ">";

    return super.getStaticTypeStrings() + typename + ";\n";
  }

  // this is used by getMapInit()
  // iterates over all subtypes and enters them into the map
  // nested subtypes are handled by recursion.
  String getSubtypePuts(Type t) throws SQLException, JPubException
  {
    // Emits _map.put lines for every published type whose direct supertype is t (compared by
    // reference) and recurses into each of them. ht keeps the quoted names already emitted in this
    // call.
    String result = "";
    Hashtable ht = new Hashtable();
    Enumeration v = m_reflector.getUserTypes();
    while (v.hasMoreElements())
    {
      Object o = v.nextElement();
      if (o instanceof SqlType)
      {
        SqlType st = (SqlType) o;
        Type stsupertype = st.getSupertype();

        SqlTypeWriter stwriter = (SqlTypeWriter) JavaPublisher.getTypeWriter(st);

        if (t == stsupertype)
        {
          result = result +
          "      _map.put(" + stwriter.getQuotedSqlName() +
          "," + stwriter.getFullClassName() + "." + m_factoryGetter + "());\n" +
          getSubtypePuts(st);
          ht.put(stwriter.getQuotedSqlName(), Boolean.TRUE);
        }
      }
    }


    // subtypes known only to the database
    if (m_reflector != null && m_reflector.getConnection()!=null)
    {
      // Also asks the database for direct subtypes of t in the same schema. Each one not already
      // emitted is mapped to t's class factory, so it converts to its nearest published ancestor.
      String typeName = ((SqlName) t.getNameObject()).getTypeName();
      String schemaName = ((SqlName) t.getNameObject()).getSchemaName();
      PreparedStatement stmt = m_reflector.getConnection().prepareStatement(
        "select owner, type_name from all_types "+
        "where supertype_name=? and owner=?");
      stmt.setString(1, typeName);
      stmt.setString(2, schemaName);
      ResultSet rs = stmt.executeQuery();
      SqlTypeWriter stwriter = (SqlTypeWriter) JavaPublisher.getTypeWriter(t);
      while (rs.next())
      {
        schemaName = rs.getString(1);
        typeName = rs.getString(2);
        String fullName = typeName;
        if (schemaName != null && !schemaName.equals(""))
          fullName = schemaName + "." + typeName;
        // Both the qualified and the unqualified quoted name are checked, because getQuotedSqlName
        // may yield either form.
        if (ht.get("\""+fullName+"\"") != null ||
            ht.get("\""+typeName+"\"") != null)
          continue; // was already set up by subtype access above
        // With schema names omitted, the map key is the bare type name, matching the unqualified
        // lookup in the generated code.
        if (m_omitSchemaNames)
          result = result + "      _map.put(\"" + typeName + "\"," + stwriter.getFullClassName() + "." +
          m_factoryGetter + "());\n";
        else
          result = result + "      _map.put(\"" + fullName + "\"," + stwriter.getFullClassName() + "." +
          m_factoryGetter + "());\n";
      }
      stmt.close();
      return result;
    }
    else
      return result;
  }

  protected String getSupertypeDeclaration() throws JPubException, SQLException
  {
    // Subtypes extend the Java class mapped for their SQL supertype; root types get no extends
    // clause.
    SqlType supertype = (SqlType) ((SqlType) m_type).getSupertype();

    return (supertype == null ? "" :
            (" extends " + m_map.writeTypeName(supertype)));
  }

  protected String getUseStatic()
  {
     return (StyleMap.JDBC_TO_SUBCLASS().getTransStaticText() == null? "":
             StyleMap.JDBC_TO_SUBCLASS().getTransStaticText());
  }


  /**
   * For full declarations in bean style, gathers each accessor's user setter helper text. An
   * overriding _userSetterHelper is emitted only if at least one helper is non-empty. The last
   * slot adds the trailing blank lines.
   */
  public String getUserAttributeDeclarations(boolean signatureOnly)
  {
    if (signatureOnly)
      return super.getUserAttributeDeclarations(signatureOnly);

    String[] temp = new String[m_accs.length+1];
    boolean helperNotEmpty = false;

    for(int i=0;
    StyleMap.JDBC_TO_SUBCLASS().getGenerateBean() && i<m_accs.length;
    i++)
    {
      String userSetterHelper = m_accs[i].getUserSetterHelper();
      if(userSetterHelper != null && userSetterHelper.length() > 0)
      {
        temp[i] = "\n" + userSetterHelper;
        helperNotEmpty = true;
      }
      else
        temp[i] = "";

    }
      temp[m_accs.length] = "\n\n";

      StringBuffer buffer = new StringBuffer(super.getUserAttributeDeclarations(signatureOnly));
      String s;
      if (helperNotEmpty)
      {
        if (StyleMap.JDBC_TO_SUBCLASS().getGenerateBean())
        {
          s = "  void _userSetterHelper() throws java.sql.SQLException \n" +
            "  {\n" +
            Util.concat(temp) +
            "  }\n";
        }
        else
          s = "";
      }
      else
        s = "";
      return buffer.append(s).toString();
  }

  protected String getUserConstructors() throws SQLException, JPubException
  {
    return m_interfaceWriter.getUserConstructorsForInterface(this);
  }

  public static boolean isTransient(String javaType)
  {
    // Nothing counts as transient unless serialization is enabled; the listed oracle.sql and
    // java.sql types trigger transient fields and hand-written writeObject/readObject.
    return JavaPublisher.isSerializable() && (
         javaType.equals("oracle.sql.NUMBER")
            || javaType.equals("oracle.sql.DATE") 
            || javaType.equals("oracle.sql.ROWID") 
            || javaType.equals("oracle.sql.RAW")
            || javaType.equals("oracle.sql.NString")
            || javaType.equals("oracle.sql.CHAR")
            || javaType.equals("oracle.sql.NCHAR")
            || javaType.equals("oracle.sql.STRUCT")
            || javaType.equals("oracle.sql.ARRAY")
            || javaType.equals("oracle.sql.OPAQUE")
            || javaType.equals("oracle.sql.JAVA_STRUCT")
            || javaType.equals("oracle.sql.BLOB") 
            || javaType.equals("oracle.sql.CLOB")
            || javaType.equals("oracle.sql.BFILE")
            || javaType.equals("java.sql.Struct")
            || javaType.equals("java.sql.Blob")
            || javaType.equals("java.sql.Clob")
            );
  }

  private String sql8iSqljConstructors()
  {
    // 8i SQLData constructors for SQLJ: there is no _struct; they only set _ctx, from the default
    // context, a given ConnectionContext or a Connection.
    return
      "  /* constructors */\n" +
      "  " + m_cModif + "{0}() throws SQLException\n" +
      "  '{'\n" +
      "    _ctx = " +
      (JavaPublisher.getContext() ?
       "new _Ctx(DefaultContext.getDefaultContext());\n" :
       "DefaultContext.getDefaultContext();\n") +
      "  '}'\n\n" +

      "  " + m_cModif +  "{0}(ConnectionContext c) throws SQLException\n" +
      "  '{'\n" +
      "    _ctx = " +
      (JavaPublisher.getContext() ?
       "new _Ctx(c == null ? DefaultContext.getDefaultContext()\n" +
       "                              : c);\n" :
       "DefaultContext.getDefaultContext();\n") +
      "  '}'\n" +
      "  " + m_cModif + "{0}(Connection c) throws SQLException\n" +
      "  '{'\n" +
      "    _ctx = new " + JavaPublisher.getContextClass() + "(c);\n" +
      "  '}'\n\n";
  }

  String sql8iSqljSubtypeConstructors()
  {
    // 8i subtype constructors pass every argument to the supertype, which owns the context field.
    return
      "  /* constructors */\n" +
      "  " + m_cUserModif + "{0}() throws SQLException\n" +
      "  '{'\n" +
      "    super();\n" +
      "  '}'\n\n" +

      "  " + m_cUserModif +  "{0}(ConnectionContext c) throws SQLException\n" +
      "  '{'\n" +
      "    super(c);\n" +
      "  '}'\n" +
      "  " + m_cUserModif +  "{0}(Connection c) throws SQLException\n" +
      "  '{'\n" +
      "    super(c);\n" +
      "  '}'\n\n";
  }

  // constructors used when no methods are generated
  String sqlJavaConstructors()
  {
    // When no methods are generated, the class needs only an empty constructor and, if there are
    // usable attributes, an all-attributes constructor that calls the setters.
    return
      "  /* constructor */\n" +
      "  " + m_cModif + "{0}()\n" +
      "  '{'\n" +
      "  '}'\n\n" +
      (getFieldArgs().equals("") ? "" :
       "  " + m_cModif + "{0}(" + getFieldArgs() +
      ") throws SQLException\n" +
      "  '{'\n" +
      getFieldStmts() +
      "  '}'\n" );
  }

  // constructors used when methods are generated
  String sqlSqljConstructors()
  {
    if (m_options.is8iCompatible())
      return sql8iSqljConstructors();

    // The default constructor takes the SQLJ default context, the context constructor stores its
    // argument, and the Connection constructor stores only the connection field. The context parts
    // are dropped for plain JDBC code.
    return
      "  /* constructors */\n" +
      "  " + m_cModif + "{0}()\n" +
      "  '{' " +
      (m_options.jdbcCodegen() ? "" :
       (((SqljConnectionWriter)m_connectionWriter)
       .CONTEXT_FIELD() + " = " + JavaPublisher.getContextClass() +
        ".getDefaultContext();")) +
      " '}'\n" +
      (m_options.jdbcCodegen() ? "" :
      "  " + m_cModif + "{0}(" + JavaPublisher.getContextClass() +
      " c) /*throws SQLException*/\n" +
      "  '{' " + 
      ((SqljConnectionWriter)m_connectionWriter)
      .CONTEXT_FIELD() + " = c;" +
      " '}'\n") +
      "  " + m_cModif + "{0}(Connection c) /*throws SQLException*/\n" +
      "  '{' " +
      m_connectionWriter.CONNECTION_FIELD() + " = c;" +
      "  '}'\n\n" +
      (getFieldArgs().equals("") ? "" :
       "  " + m_cModif + "{0}(" + getFieldArgs() +
      ") throws SQLException\n" +
      "  '{'\n" +
      getFieldStmts() +
      "  '}'\n" );
  }

  String sqlSqljSubtypeConstructors()
  {
    if (m_options.is8iCompatible())
      return sql8iSqljSubtypeConstructors();

    // Subtype constructors forward to super, which owns the context and connection fields; they
    // use the user access modifier.
    return
      "  /* constructors */\n" +
      "  " + m_cUserModif + "{0}() /*throws SQLException*/\n" +
      "  '{' super(); '}'\n" +
      (m_options.jdbcCodegen() ? "" :
      "  " + m_cUserModif + " {0}(" + JavaPublisher.getContextClass() +
      " c) /*throws SQLException*/\n" +
      "  '{' super(c); '}'\n") +
      "  " + m_cUserModif + "{0}(Connection c) /*throws SQLException*/\n" +
      "  '{' super(c); '}'\n\n";
  }
}
