package oracle.jpub.sqlrefl;

import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleTypes;
import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.publish.MethodFilter;
import oracle.jpub.publish.Publisher;
import oracle.jpub.queue.AQType;
import oracle.jpub.queue.Queue;
import oracle.jpub.queue.QueueTable;
import oracle.jpub.queue.Topic;
import oracle.jpub.queue.TopicTable;
import oracle.jpub.sqlrefl.viewcache.AllCollTypes;
import oracle.jpub.sqlrefl.viewcache.UserArguments;

/**
 * Builds the type model from the data dictionary: object types with their supertypes,
 * attributes and methods (ALL_TYPES, ALL_TYPE_ATTRS, ALL_TYPE_METHODS, ALL_METHOD_PARAMS,
 * ALL_METHOD_RESULTS), collection types (ALL_COLL_TYPES), queues and queue tables (ALL_QUEUES,
 * ALL_QUEUE_TABLES), plus the predefined SQL types and the entries of the type map. Types an
 * attribute, method or queue uses are read as they are met.
 */
public class SqlReflector
{
  public static final SqlType NUMBER_TYPE = builtin("NUMBER", OracleTypes.NUMBER);
  public static final SqlType VARCHAR2_TYPE = builtin("VARCHAR2", OracleTypes.VARCHAR);
  public static final SqlType RAW_TYPE = builtin("RAW", OracleTypes.RAW);
  public static final SqlType BLOB_TYPE = builtin("BLOB", OracleTypes.BLOB);
  public static final SqlType CLOB_TYPE = builtin("CLOB", OracleTypes.CLOB);
  public static final SqlType DATE_TYPE = builtin("DATE", OracleTypes.DATE);
  public static final SqlType TIMESTAMP_TYPE = builtin("TIMESTAMP", OracleTypes.TIMESTAMP);
  public static final SqlType TIMESTAMPTZ_TYPE =
    builtin("TIMESTAMP WITH TIME ZONE", OracleTypes.TIMESTAMPTZ);
  public static final SqlType TIMESTAMPLTZ_TYPE =
    builtin("TIMESTAMP WITH LOCAL TIME ZONE", OracleTypes.TIMESTAMPLTZ);
  public static final SqlType UNKNOWN_TYPE = builtin("UNKNOWN", java.sql.Types.OTHER);
  /** The update count of a DML statement, and the ResultSet of a query. */
  private static final SqlType INT_TYPE =
    new SqlType(new SqlName(null, "INTEGER", "int"), OracleTypes.INTEGER, true, null, null);
  /** The type of a REF CURSOR, read as a java.sql.ResultSet. */
  static final SqlType CURSOR_TYPE = builtin("REF CURSOR", OracleTypes.CURSOR);

  /** The built-in SQL types by name, as ALL_TYPE_ATTRS spells them (without length). */
  private static final Hashtable BUILTINS = new Hashtable();
  /**
   * Runs after BUILTINS is created, since it follows it in the source. INT_TYPE, CURSOR_TYPE and
   * UNKNOWN_TYPE are left out, so no name lookup finds them.
   */
  static
  {
    SqlType[] named = { NUMBER_TYPE, VARCHAR2_TYPE, RAW_TYPE, BLOB_TYPE, CLOB_TYPE, DATE_TYPE,
                        TIMESTAMP_TYPE, TIMESTAMPTZ_TYPE, TIMESTAMPLTZ_TYPE };
    for (int i = 0; i < named.length; i++)
      BUILTINS.put(named[i].getSqlName().getTypeName(), named[i]);
    // Aliases share a typecode with their base type. A name in both lists (RAW) ends with this
    // list's entry, a different object from RAW_TYPE.
    Object[][] more = {
      { "DECIMAL", OracleTypes.NUMBER }, { "INTEGER", OracleTypes.INTEGER },
      { "INT", OracleTypes.INTEGER }, { "SMALLINT", OracleTypes.SMALLINT },
      { "FLOAT", OracleTypes.FLOAT }, { "REAL", OracleTypes.REAL },
      { "DOUBLE PRECISION", OracleTypes.DOUBLE }, { "BINARY_FLOAT", OracleTypes.BINARY_FLOAT },
      { "BINARY_DOUBLE", OracleTypes.BINARY_DOUBLE }, { "CHAR", OracleTypes.CHAR },
      { "NCHAR", OracleTypes.CHAR }, { "VARCHAR", OracleTypes.VARCHAR },
      { "NVARCHAR2", OracleTypes.VARCHAR }, { "LONG", OracleTypes.LONGVARCHAR },
      { "RAW", OracleTypes.RAW }, { "LONG RAW", OracleTypes.LONGVARBINARY },
      { "NCLOB", OracleTypes.CLOB }, { "BFILE", OracleTypes.BFILE },
      { "ROWID", OracleTypes.ROWID }, { "UROWID", OracleTypes.ROWID } };
    for (int i = 0; i < more.length; i++)
      BUILTINS.put(more[i][0], builtin((String) more[i][0], ((Integer) more[i][1]).intValue()));
  }

  private static SqlType builtin(String name, int typecode)
  {
    // Built-ins have no schema, no Java name and no reflector.
    return new SqlType(new SqlName(null, name, (String) null), typecode, true, null, null);
  }

  private Connection m_conn;
  private Options m_options;
  /** Type-map entries and user types by full SQL name (SCHEMA.NAME, or NAME without schema). */
  private Hashtable m_types = new Hashtable();
  /** User types read from the database, in the order they were read. */
  private Vector m_userTypes = new Vector();
  /** PL/SQL records and index-by tables, published through SQL types made for them. */
  private Vector m_plsqlTypes = new Vector();
  /** Java types added by addJavaType. */
  private Vector m_javaTypes = new Vector();
  /** User types requested explicitly, to report a second request. */
  private Hashtable m_requested = new Hashtable();
  /** The class the SQL statements read are added to: the last SQLSTATEMENTS_TYPE entry. */
  private SqlStatementsType m_stmtsType;

  public SqlReflector(Connection conn, Options options)
  {
    m_conn = conn;
    m_options = options;
  }

  /** True when the database is Oracle9i or later. */
  public static boolean geqOracle9(Connection conn)
  {
    try
    {
      // Any failure, such as a driver without getDatabaseMajorVersion, counts as before 9.
      return conn.getMetaData().getDatabaseProductName().toUpperCase().indexOf("ORACLE") >= 0
        && conn.getMetaData().getDatabaseMajorVersion() >= 9;
    }
    catch (Throwable t)
    {
      return false;
    }
  }

  public Connection getConnection()
  {
    return m_conn;
  }

  public Options getOptions()
  {
    return m_options;
  }

  /** Registers a type-map entry: SQL type schema.name represented by the Java class javaClass. */
  public SqlType addPredefType(String schema, String name, int typecode, String javaClass,
                               String intoConv, String outofConv, String convTarget)
  {
    // Quoted names keep their case and others are upper-cased, matching the keys of m_types.
    schema = normalize(schema);
    name = normalize(name);
    // a PL/SQL type converted to a built-in SQL type is bound as that type
    if (convTarget != null && typecode == -72057 && BUILTINS.get(normalize(convTarget)) != null)
      typecode = ((SqlType) BUILTINS.get(normalize(convTarget))).getTypecode();
    SqlType t = new SqlType(new SqlName(schema, name, javaClass), typecode, true, null, this);
    if (convTarget != null)
      t.setConversion(convTarget, intoConv, outofConv);
    // A later entry of the same name replaces this one.
    m_types.put(fullName(schema, name), t);
    return t;
  }

  /**
   * Adds the user type schema.name (whatIsIt: Publisher.IS_OBJECT, IS_COLLECTION or their
   * union) requested by the intype text, reading it from the database, and returns it.
   */
  public SqlType addSqlUserType(String schema, String name, int whatIsIt, boolean requested,
                                int line, int col, MethodFilter filter)
    throws SQLException, JPubException
  {
    // -usertypes=jdbc takes IS_COLLECTION out of what the intype text asks for
    if ((whatIsIt | Publisher.IS_COLLECTION) == Publisher.IS_SQLSTATEMENTS)
      return addStatementsType(name);
    Messages mesg = Messages.getMessages();
    if (m_conn == null)
      throw new JPubException(mesg.noUser());
    // Checked before normalize strips the quotes.
    boolean quoted = name.startsWith("\"");
    // A missing schema means the default schema, taken as it is, without normalizing.
    schema = schema == null ? SqlName.getDefaultSchema() : normalize(schema);
    name = normalize(name);
    String full = fullName(schema, name);
    // A second explicit request is reported but still returns the type.
    if (requested && m_requested.put(full, Boolean.TRUE) != null)
      mesg.printError(mesg.duplicateType(full));
    // Top-level subprograms have no type or queue of their own, so only the package lookup runs
    // for them.
    boolean toplevel = (whatIsIt & Publisher.IS_TOPLEVEL) == Publisher.IS_TOPLEVEL;
    // Lookup order is user type, then queue, then package. A queue returns at once, without the
    // kind check or method filtering below.
    SqlType t = toplevel ? null : readUserType(schema, name, quoted);
    if (t == null && !toplevel && (t = readQueue(schema, name, quoted)) != null)
      return t;
    if (t == null && (whatIsIt & Publisher.IS_PACKAGE) != 0)
      t = readPackage(schema, name, quoted, toplevel);
    // A package passes whatever whatIsIt says; an object or opaque type needs IS_OBJECT, anything
    // else IS_COLLECTION.
    if (t == null || (t instanceof SqlPackageType ? false
                      : t.isStruct() || t.isOpaque() ? (whatIsIt & Publisher.IS_OBJECT) == 0
                                                     : (whatIsIt & Publisher.IS_COLLECTION) == 0))
      throw new JPubException((whatIsIt & Publisher.IS_PACKAGE) != 0 ? mesg.tpNotFound(full)
                                                                     : mesg.typeNotFound(full));
    // Packages are filtered too. This replaces the cached type's method array, so a later request
    // for the same type filters what an earlier one kept.
    if (t instanceof SqlObjectType)
      ((SqlObjectType) t).filterMethods(filter, Publisher.getMethodFilters());
    return t;
  }

  /** Adds every user type of schema. */
  public void addAllTypes(String schema) throws SQLException, JPubException
  {
    // The schema is bound as given, so it must already be in dictionary form. Types readUserType
    // cannot read come back null and are skipped.
    Vector names = namesOf("SELECT TYPE_NAME FROM ALL_TYPES WHERE OWNER = ? ORDER BY TYPE_NAME",
                           schema);
    for (int i = 0; i < names.size(); i++)
      readUserType(schema, (String) names.elementAt(i), false);
  }

  /** Adds every package of schema. */
  public void addAllPackages(String schema) throws SQLException, JPubException
  {
    Vector names = namesOf("SELECT OBJECT_NAME FROM ALL_OBJECTS WHERE OWNER = ? "
                           + "AND OBJECT_TYPE = 'PACKAGE' ORDER BY OBJECT_NAME", schema);
    for (int i = 0; i < names.size(); i++)
      readPackage(schema, (String) names.elementAt(i), false, false);
  }

  /** The first column of the rows query gives for its one parameter, the schema. */
  private Vector namesOf(String query, String schema) throws SQLException
  {
    Vector names = new Vector();
    // Closing the statement also closes its result set, so the finally leaves nothing open even
    // when reading fails.
    PreparedStatement ps = m_conn.prepareStatement(query);
    try
    {
      ps.setString(1, schema);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        names.addElement(rs.getString(1));
      rs.close();
    }
    finally
    {
      ps.close();
    }
    return names;
  }

  /** Starts the class SQL statements are published into; name is its Java name. */
  private SqlType addStatementsType(String name)
  {
    // Replaces any earlier statements class; later statements go into this one.
    m_stmtsType = new SqlStatementsType(new SqlName(null, name, false, false, null, name, null,
                                                    null, JavaName.getDefaultPackage()), this);
    return m_stmtsType;
  }

  /**
   * Adds the SQL statement sqlStatement as method methodName to the current statements class
   * and returns that class. Each host variable :{name TYPE} becomes a ? marker and name a
   * parameter of the method. The database prepares the statement, which checks it and, for a
   * query, gives its columns: a query becomes a method returning the ResultSet and/or one
   * returning an array of rows (-sqlstatement.return), any other statement a method returning
   * the update count.
   */
  public SqlType addSqlStatement(String methodName, String sqlStatement)
    throws SQLException, JPubException
  {
    Messages mesg = Messages.getMessages();
    // A statement before any SQLSTATEMENTS_TYPE entry is an error.
    if (m_stmtsType == null)
      throw new JPubException(mesg.memberWOType(methodName));
    if (m_conn == null)
      throw new JPubException(mesg.noUser());
    StringBuffer stmt = new StringBuffer(), hostStmt = new StringBuffer();
    Vector stmtNames = new Vector(), stmtTypes = new Vector();
    Vector names = new Vector(), types = new Vector();
    int pos = 0, open;
    // Example: "UPDATE emp SET sal = :{s NUMBER} WHERE id = :{id NUMBER} OR mgr = :{id NUMBER}"
    // gives stmt "UPDATE emp SET sal = ? WHERE id = ? OR mgr = ?" and hostStmt with :s, :id, :id.
    // That is three markers in snames/stypes but two parameters, s and id, in pnames/ptypes.
    while ((open = sqlStatement.indexOf(":{", pos)) >= 0)
    {
      int close = sqlStatement.indexOf('}', open);
      // With no closing brace the rest of the text is the spec, used only in the error message.
      String spec = sqlStatement.substring(open + 2, close < 0 ? sqlStatement.length() : close);
      // The first word is the name and the rest, upper-cased, the type: "id  number(5)" gives id
      // and NUMBER(5).
      String pname = spec.trim().split("\\s+", 2)[0];
      String ptype = spec.trim().substring(pname.length()).trim().toUpperCase();
      if (close < 0 || pname.equals("") || ptype.equals(""))
        throw new JPubException(((JPubMessages) mesg).needParamNameAndType(spec));
      // Resolved only as a type-map entry or built-in (no owner), with the length dropped. An
      // unknown name gives UNKNOWN_TYPE, not an error.
      Type t = typeOf(null, ptype, null);
      stmt.append(sqlStatement.substring(pos, open)).append('?');
      hostStmt.append(sqlStatement.substring(pos, open)).append(':').append(pname);
      stmtNames.addElement(pname);
      stmtTypes.addElement(t);
      // A repeated name is one parameter, and its first type wins.
      if (!names.contains(pname))
      {
        names.addElement(pname);
        types.addElement(t);
      }
      pos = close + 1;
    }
    stmt.append(sqlStatement.substring(pos));
    hostStmt.append(sqlStatement.substring(pos));
    String sql = stmt.toString().trim();
    String[] pnames = new String[names.size()], snames = new String[stmtNames.size()];
    Type[] ptypes = new Type[types.size()], stypes = new Type[stmtTypes.size()];
    names.copyInto(pnames);
    types.copyInto(ptypes);
    stmtNames.copyInto(snames);
    stmtTypes.copyInto(stypes);

    // Only a first word of SELECT or WITH makes a query. Text starting any other way, even a
    // parenthesised query, takes the update-count path.
    String verb = sql.split("\\s+", 2)[0].toUpperCase();
    boolean query = verb.equals("SELECT") || verb.equals("WITH");
    String[] cols = null;
    SqlType[] colTypes = null;
    try
    {
      // Prepared only, never executed: this checks the text against the database and gives the
      // column metadata.
      PreparedStatement ps = m_conn.prepareStatement(sql);
      try
      {
        ResultSetMetaData md = query ? ps.getMetaData() : null;
        if (md != null)
        {
          cols = new String[md.getColumnCount()];
          colTypes = new SqlType[cols.length];
          for (int i = 0; i < cols.length; i++)
          {
            // The label is used, so a column alias names the bean field.
            cols[i] = SqlName.sqlIdToJavaId(md.getColumnLabel(i + 1), false);
            colTypes[i] = columnType(md.getColumnTypeName(i + 1), md.getColumnType(i + 1));
          }
        }
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      // Any database error here, including a bad statement, fails with the database message and
      // the method name.
      throw new JPubException(JPubMessages.errorDetermineType("SQL statement", methodName,
                                                              e.getMessage()));
    }
    if (!query)
    {
      // The plain variant gets the text with ? markers, and a name and type per marker besides the
      // distinct parameters.
      m_stmtsType.addMethod(new DMLMethod(methodName, sql, INT_TYPE, ptypes, pnames, snames,
                                          stypes, false));
      // -dmlbatch: a variant taking an array per parameter runs the statement once per element,
      // the host variables (:name) marking the parameters in its text
      if (m_options.getDMLBatch() && ptypes.length > 0)
      {
        // Each distinct parameter's type becomes the Java array of it.
        Type[] arrays = new Type[ptypes.length];
        for (int i = 0; i < arrays.length; i++)
          arrays[i] = arrayOf(ptypes[i]);
        m_stmtsType.addMethod(new DMLMethod(methodName, hostStmt.toString().trim(), INT_TYPE,
                                            arrays, pnames, snames, stypes, true));
      }
      return m_stmtsType;
    }

    // the rows: the column's type for a single column, else a bean with a field per column
    SqlType rowType;
    String singleCol = null;
    // For one column there is no bean: the rows are that column's values.
    if (cols.length == 1)
    {
      rowType = colTypes[0];
      singleCol = cols[0];
    }
    else
    {
      Field[] fields = new Field[cols.length];
      for (int i = 0; i < fields.length; i++)
        fields[i] = new Field(cols[i], colTypes[i], 0, 0, 0, this);
      // Example: method getEmps gives bean GetEmpsRow. The method name must not be empty.
      String bean = Character.toUpperCase(methodName.charAt(0)) + methodName.substring(1) + "Row";
      // Not put in m_types or m_userTypes here; it only describes the row.
      rowType = new SqlObjectType(new SqlName(null, bean, false, false, null, bean, null, null,
                                              JavaName.getDefaultPackage()), fields, this);
      if (m_options.returnBeans())
        m_stmtsType.addBean(new JavaType(new JavaName(bean, JavaName.getDefaultPackage()),
                                         java.sql.Types.JAVA_OBJECT, fields, null, this));
    }
    // With neither return option set, a query adds no method at all.
    if (m_options.returnResultSet())
      m_stmtsType.addMethod(new QueryMethod(methodName, sql, CURSOR_TYPE, ptypes, pnames, snames,
                                            stypes, rowType, singleCol, false, true));
    if (m_options.returnBeans())
      m_stmtsType.addMethod(new QueryMethod(methodName, sql, arrayOf(rowType), ptypes, pnames,
                                            snames, stypes, rowType, singleCol, true, false));
    return m_stmtsType;
  }

  /** The Java array of values of type t, as a predefined type. */
  private SqlType arrayOf(Type t)
  {
    // The SQL name and the Java name are both the Java array name.
    String array = new Map(t, this).writeTypeName(t) + "[]";
    return new SqlType(new SqlName(null, array, array), OracleTypes.ARRAY, true, null, this);
  }

  /** The built-in type of a column: by its type name, else by its JDBC type code. */
  private static SqlType columnType(String typeName, int typecode)
  {
    // A name match wins. Failing that, the first built-in with the typecode is used, in Hashtable
    // order, which is not fixed, so a code shared by several names (CHAR and NCHAR) may give
    // either.
    Object t = BUILTINS.get(typeName.toUpperCase());
    for (Enumeration e = BUILTINS.elements(); t == null && e.hasMoreElements(); )
    {
      SqlType b = (SqlType) e.nextElement();
      if (b.getTypecode() == typecode)
        t = b;
    }
    return t == null ? UNKNOWN_TYPE : (SqlType) t;
  }

  /** Adds a Java class made of the given fields, such as the bean of the OUT arguments of a method. */
  public Type addJavaType(String name, Field[] fields, Method[] methods, boolean isInterface,
                          Type origin) throws SQLException
  {
    // A Java type with the same name as an earlier one replaces it in m_types, while m_javaTypes
    // keeps both.
    JavaType t = new JavaType(new JavaName(name, JavaName.getDefaultPackage()),
                              java.sql.Types.JAVA_OBJECT, fields, methods, this);
    m_types.put(t.getName(), t);
    m_javaTypes.addElement(t);
    return t;
  }

  /** The Java types added so far, in order. */
  public Enumeration getJavaTypes()
  {
    return m_javaTypes.elements();
  }

  public Enumeration getUserTypes()
  {
    return m_userTypes.elements();
  }

  public boolean isUserType(Type t)
  {
    return m_userTypes.contains(t);
  }

  /** The type of the given SQL name: a type-map entry, a user type read so far, or a built-in. */
  public SqlType findType(String name)
  {
    // The exact key is tried first, then the name under the default schema, then the built-ins, so
    // a type-map entry hides a built-in of the same name. An entry that is not a SqlType gives
    // null.
    Object t = m_types.get(name);
    if (t == null && SqlName.getDefaultSchema() != null)
      t = m_types.get(fullName(SqlName.getDefaultSchema(), name));
    if (t == null)
      t = BUILTINS.get(name);
    return t instanceof SqlType ? (SqlType) t : null;
  }

  private static String normalize(String s)
  {
    if (s == null)
      return null;
    s = s.trim();
    // Examples: "\"Emp\"" gives Emp and " emp " gives EMP. A lone quote is too short to strip.
    if (s.startsWith("\"") && s.endsWith("\"") && s.length() > 1)
      return s.substring(1, s.length() - 1);
    return s.toUpperCase();
  }

  private static String fullName(String schema, String name)
  {
    // Example: SCOTT and EMP give SCOTT.EMP; a null schema gives EMP.
    return schema == null ? name : schema + "." + name;
  }

  /**
   * The type an attribute, element, parameter or result names: a type-map entry, a built-in
   * (length or precision in parentheses ignored), or a user type read from the database; a REF
   * modifier gives the REF type of the object type.
   */
  private SqlType typeOf(String owner, String name, String modifier)
    throws SQLException, JPubException
  {
    // the dictionary names PL/SQL-only types such as BOOLEAN "PL/SQL BOOLEAN"
    if (owner == null && name.startsWith("PL/SQL "))
      name = name.substring("PL/SQL ".length());
    // The type map comes first, so an entry overrides both built-ins and database types of that
    // name.
    SqlType t = (SqlType) m_types.get(fullName(owner, name));
    if (t == null && owner == null)
    {
      int paren = name.indexOf('(');
      String base = paren < 0 ? name : name.substring(0, paren).trim();
      // Text after the parentheses is kept: "TIMESTAMP(6) WITH TIME ZONE" gives "TIMESTAMP WITH
      // TIME ZONE", and "NUMBER(10,2)" gives "NUMBER".
      if (paren >= 0 && name.indexOf(')') < name.length() - 1)
        base = base + name.substring(name.indexOf(')') + 1);
      t = (SqlType) BUILTINS.get(base);
    }
    if (t == null && owner != null)
    {
      // A user type is looked up only with an owner, and a built-in only without one.
      t = readUserType(owner, name, false);
      // an opaque type without a type-map entry is published as oracle.sql.OPAQUE
      if (t != null && t.isOpaque())
        Messages.getMessages().printError(Messages.getMessages().unsupportedType(t.getName()));
    }
    // An unresolvable name is not an error; it becomes UNKNOWN_TYPE.
    if (t == null)
      return UNKNOWN_TYPE;
    // named as the object type, published as its Ref class (Map.writeTypeName)
    if ("REF".equals(modifier))
      return new SqlType(t.getSqlName(), OracleTypes.REF, true, null, this);
    return t;
  }

  /** Reads user type schema.name from ALL_TYPES, or returns it if read before; null if absent. */
  private SqlType readUserType(String schema, String name, boolean quoted)
    throws SQLException, JPubException
  {
    String full = fullName(schema, name);
    Object known = m_types.get(full);
    // A type-map entry of this name does not stop the read: only types read from the database are
    // returned here.
    if (known instanceof SqlType && !((SqlType) known).getSqlName().isPredefined())
      return (SqlType) known;

    String[] type = queryRow(
      "SELECT TYPECODE, SUPERTYPE_OWNER, SUPERTYPE_NAME, FINAL, INSTANTIABLE FROM ALL_TYPES "
      + "WHERE OWNER = ? AND TYPE_NAME = ?", schema, name);
    // Not in ALL_TYPES: nothing is registered.
    if (type == null)
      return null;
    String typecode = type[0], superOwner = type[1], superName = type[2], isFinal = type[3],
      instantiable = type[4];
    PreparedStatement ps;

    SqlName sqlName = new SqlName(schema, name, quoted, true, null, null, null, null,
                                  JavaName.getDefaultPackage());
    if ("COLLECTION".equals(typecode))
    {
      ps = m_conn.prepareStatement("SELECT ELEM_TYPE_MOD, ELEM_TYPE_OWNER, ELEM_TYPE_NAME, LENGTH, "
                                   + "PRECISION, SCALE FROM ALL_COLL_TYPES "
                                   + "WHERE OWNER = ? AND TYPE_NAME = ?");
      AllCollTypes row;
      try
      {
        ps.setString(1, schema);
        ps.setString(2, name);
        ResultSet rs = ps.executeQuery();
        // A collection without an ALL_COLL_TYPES row is not registered.
        if (!rs.next())
          return null;
        row = new AllCollTypes(rs);
        rs.close();
      }
      finally
      {
        ps.close();
      }
      // A placeholder with no element is registered first, so an element type that leads back here
      // ends instead of recursing. Whatever received the placeholder keeps it.
      SqlCollectionType coll = new SqlCollectionType(sqlName, null, this);
      m_types.put(full, coll);
      int at = m_userTypes.size();
      m_userTypes.addElement(coll);
      coll = new SqlCollectionType(sqlName, typeOf(row.ELEM_TYPE_OWNER, row.ELEM_TYPE_NAME,
                                                   row.ELEM_TYPE_MOD), this);
      m_types.put(full, coll);
      // The finished type takes the placeholder's slot, so m_userTypes keeps the order in which
      // types were met.
      m_userTypes.setElementAt(coll, at);
      return coll;
    }
    if ("OPAQUE".equals(typecode))
    {
      SqlType opaque = new SqlType(sqlName, OracleTypes.OPAQUE, false, null, this);
      // A type-map entry of this name keeps its place in m_types; the opaque type is only listed.
      if (known == null)
        m_types.put(full, opaque);
      m_userTypes.addElement(opaque);
      return opaque;
    }
    // Other typecodes give null and are not registered.
    if (!"OBJECT".equals(typecode))
      return null;

    // registered before its attributes are read, so a type that refers to itself ends
    SqlObjectType obj = new SqlObjectType(sqlName, null, this);
    m_types.put(full, obj);
    // Read before this type is listed, so a supertype read now comes before its subtypes in
    // m_userTypes.
    if (superName != null)
      obj.setSupertype(readUserType(superOwner, superName, false));
    m_userTypes.addElement(obj);
    // FINAL = 'YES' makes the type final, and INSTANTIABLE = 'NO' makes it abstract.
    obj.setModifiers(("YES".equals(isFinal) ? Modifier.FINAL : 0)
                     | ("NO".equals(instantiable) ? Modifier.ABSTRACT : 0));
    obj.setFields(readAttributes(schema, name));
    obj.setMethods(readMethods(schema, name));
    return obj;
  }

  private Field[] readAttributes(String schema, String name) throws SQLException, JPubException
  {
    Vector rows = new Vector();
    // INHERITED = 'NO': inherited attributes come from the supertype through getFields.
    PreparedStatement ps = m_conn.prepareStatement(
      "SELECT ATTR_NAME, ATTR_TYPE_MOD, ATTR_TYPE_OWNER, ATTR_TYPE_NAME, LENGTH, PRECISION, SCALE "
      + "FROM ALL_TYPE_ATTRS WHERE OWNER = ? AND TYPE_NAME = ? AND INHERITED = 'NO' "
      + "ORDER BY ATTR_NO");
    try
    {
      ps.setString(1, schema);
      ps.setString(2, name);
      ResultSet rs = ps.executeQuery();
      // A NULL LENGTH, PRECISION or SCALE reads as 0.
      while (rs.next())
        rows.addElement(new Object[] { rs.getString(1), rs.getString(2), rs.getString(3),
                                       rs.getString(4), Integer.valueOf(rs.getInt(5)),
                                       Integer.valueOf(rs.getInt(6)),
                                       Integer.valueOf(rs.getInt(7)) });
      rs.close();
    }
    finally
    {
      ps.close();
    }
    // Rows are collected and the statement closed before types are resolved, since typeOf can read
    // further types with queries of its own.
    Field[] fields = new Field[rows.size()];
    for (int i = 0; i < fields.length; i++)
    {
      Object[] r = (Object[]) rows.elementAt(i);
      fields[i] = new Field((String) r[0], typeOf((String) r[2], (String) r[3], (String) r[1]),
                            ((Integer) r[4]).intValue(), ((Integer) r[5]).intValue(),
                            ((Integer) r[6]).intValue(), this);
    }
    return fields;
  }

  /**
   * The methods the type declares itself. A member method gets SELF, of the type itself, as
   * first parameter; a static one is marked Modifier.STATIC.
   */
  private Method[] readMethods(String schema, String name) throws SQLException, JPubException
  {
    Vector heads = new Vector();
    PreparedStatement ps = m_conn.prepareStatement(
      "SELECT METHOD_NAME, METHOD_NO, METHOD_TYPE FROM ALL_TYPE_METHODS "
      + "WHERE OWNER = ? AND TYPE_NAME = ? AND INHERITED = 'NO' ORDER BY METHOD_NO");
    try
    {
      ps.setString(1, schema);
      ps.setString(2, name);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        heads.addElement(new String[] { rs.getString(1), rs.getString(2), rs.getString(3) });
      rs.close();
    }
    finally
    {
      ps.close();
    }
    // As with attributes, all heads are read and the statement closed before the nested queries
    // run.
    Vector methods = new Vector();
    for (int i = 0; i < heads.size(); i++)
    {
      String[] h = (String[]) heads.elementAt(i);
      // MAP and ORDER methods are used by SQL comparisons; constructors are built by JPub itself
      if ("MAP".equals(h[2]) || "ORDER".equals(h[2]) || name.equals(h[0]))
        continue;
      Vector pnames = new Vector(), ptypes = new Vector(), pmodes = new Vector();
      ps = m_conn.prepareStatement(
        "SELECT PARAM_NAME, PARAM_MODE, PARAM_TYPE_MOD, PARAM_TYPE_OWNER, PARAM_TYPE_NAME "
        + "FROM ALL_METHOD_PARAMS WHERE OWNER = ? AND TYPE_NAME = ? AND METHOD_NAME = ? "
        + "AND METHOD_NO = ? ORDER BY PARAM_NO");
      Vector rows = new Vector();
      try
      {
        ps.setString(1, schema);
        ps.setString(2, name);
        ps.setString(3, h[0]);
        // METHOD_NO is bound as the string read; it tells apart overloads of one name.
        ps.setString(4, h[1]);
        ResultSet rs = ps.executeQuery();
        while (rs.next())
          rows.addElement(new String[] { rs.getString(1), rs.getString(2), rs.getString(3),
                                         rs.getString(4), rs.getString(5) });
        rs.close();
      }
      finally
      {
        ps.close();
      }
      for (int j = 0; j < rows.size(); j++)
      {
        String[] p = (String[]) rows.elementAt(j);
        pnames.addElement(p[0]);
        // Here the mode text checked is "IN OUT", while readSubprograms checks "IN/OUT". Anything
        // unrecognised counts as IN.
        pmodes.addElement(Integer.valueOf("IN OUT".equals(p[1]) ? Method.INOUT
                                          : "OUT".equals(p[1]) ? Method.OUT : Method.IN));
        ptypes.addElement(typeOf(p[3], p[4], p[2]));
      }
      Type result = null;
      ps = m_conn.prepareStatement(
        "SELECT RESULT_TYPE_MOD, RESULT_TYPE_OWNER, RESULT_TYPE_NAME FROM ALL_METHOD_RESULTS "
        + "WHERE OWNER = ? AND TYPE_NAME = ? AND METHOD_NAME = ? AND METHOD_NO = ?");
      String[] res = null;
      try
      {
        ps.setString(1, schema);
        ps.setString(2, name);
        ps.setString(3, h[0]);
        ps.setString(4, h[1]);
        ResultSet rs = ps.executeQuery();
        if (rs.next())
          res = new String[] { rs.getString(1), rs.getString(2), rs.getString(3) };
        rs.close();
      }
      finally
      {
        ps.close();
      }
      // No result row means a procedure, with a null result.
      if (res != null)
        result = typeOf(res[1], res[2], res[0]);
      int[] modes = new int[pmodes.size()];
      for (int j = 0; j < modes.length; j++)
        modes[j] = ((Integer) pmodes.elementAt(j)).intValue();
      Type[] types = new Type[ptypes.size()];
      ptypes.copyInto(types);
      String[] names = new String[pnames.size()];
      pnames.copyInto(names);
      // SELF stays as the first parameter of a member method. No parameters, or a first one named
      // otherwise, means static.
      boolean isStatic = names.length == 0 || !"SELF".equals(names[0]);
      methods.addElement(new PlsqlMethod(h[0], h[1], isStatic ? Modifier.STATIC : 0, result,
                                         types, names, modes));
    }
    Method[] result = new Method[methods.size()];
    methods.copyInto(result);
    return result;
  }

  /**
   * Reads queue schema.name from ALL_QUEUES, or queue table schema.name from ALL_QUEUE_TABLES,
   * with the payload type of its queue table (its object type, or RAW). A queue table for
   * multiple consumers holds topics: its queues are Topics, the table itself a TopicTable.
   * Null if neither view has the name.
   */
  private SqlType readQueue(String schema, String name, boolean quoted)
    throws SQLException, JPubException
  {
    String[] queue = queryRow("SELECT QUEUE_TABLE FROM ALL_QUEUES WHERE OWNER = ? AND NAME = ?",
                              schema, name);
    // A name that is not a queue is tried as a queue table.
    String table = queue == null ? name : queue[0];
    String[] row = queryRow("SELECT TYPE, OBJECT_TYPE, RECIPIENTS FROM ALL_QUEUE_TABLES "
                            + "WHERE OWNER = ? AND QUEUE_TABLE = ?", schema, table);
    if (row == null)
      return null;
    SqlType payload;
    // For a RAW payload the Java name is what Map writes for RAW.
    if ("RAW".equals(row[0]))
      payload = new SqlType(new SqlName(null, "RAW", new Map(null, this).writeTypeName(RAW_TYPE)),
                            OracleTypes.RAW, true, null, this);
    else
    {
      // OBJECT_TYPE is split at the first dot into owner and name, e.g. SCOTT.MSG_T gives SCOTT
      // and MSG_T. With no dot, the queue's own schema is used.
      int dot = row[1].indexOf('.');
      payload = typeOf(dot < 0 ? schema : normalize(row[1].substring(0, dot)),
                       normalize(row[1].substring(dot + 1)), null);
    }
    SqlName sqlName = new SqlName(schema, name, quoted, true, null, null, null, null,
                                  JavaName.getDefaultPackage());
    // RECIPIENTS = 'MULTIPLE' means topics.
    boolean topic = "MULTIPLE".equals(row[2]);
    AQType aq;
    if (queue != null)
      aq = topic ? (AQType) new Topic(sqlName, payload, table, this)
                 : new Queue(sqlName, payload, table, this);
    else
      aq = topic ? (AQType) new TopicTable(sqlName, payload, this)
                 : new QueueTable(sqlName, payload, this);
    // Not looked up on entry: each call reads the views again and registers a new object.
    m_types.put(fullName(schema, name), aq);
    m_userTypes.addElement(aq);
    return aq;
  }

  /** The first row that query (taking schema and name) gives, as strings; null if none. */
  private String[] queryRow(String query, String schema, String name) throws SQLException
  {
    PreparedStatement ps = m_conn.prepareStatement(query);
    try
    {
      ps.setString(1, schema);
      ps.setString(2, name);
      ResultSet rs = ps.executeQuery();
      // Only the first row counts.
      if (!rs.next())
        return null;
      String[] row = new String[rs.getMetaData().getColumnCount()];
      for (int i = 0; i < row.length; i++)
        row[i] = rs.getString(i + 1);
      rs.close();
      return row;
    }
    finally
    {
      ps.close();
    }
  }

  /**
   * The package schema.name, or with toplevel the top-level subprograms of schema (under the
   * Java name that name gives), as a type whose methods are the subprograms; null when
   * ALL_OBJECTS has no such package, or the schema no top-level subprogram.
   */
  private SqlType readPackage(String schema, String name, boolean quoted, boolean toplevel)
    throws SQLException, JPubException
  {
    // Top-level subprograms use a key with an empty name, e.g. "SCOTT.".
    String full = fullName(schema, toplevel ? "" : name);
    Object known = m_types.get(full);
    if (known instanceof SqlPackageType)
      return (SqlType) known;
    // A package must exist in ALL_OBJECTS. One with no ALL_ARGUMENTS rows still gives a type,
    // without methods.
    if (!toplevel && queryRow("SELECT OBJECT_NAME FROM ALL_OBJECTS WHERE OWNER = ? "
                              + "AND OBJECT_NAME = ? AND OBJECT_TYPE = 'PACKAGE'", schema, name) == null)
      return null;
    Vector rows = new Vector();
    // The ordering keeps each subprogram's and each overload's rows contiguous, which
    // readSubprograms relies on.
    PreparedStatement ps = m_conn.prepareStatement(
      "SELECT OBJECT_NAME, OVERLOAD, ARGUMENT_NAME, POSITION, SEQUENCE, DATA_LEVEL, DATA_TYPE, "
      + "IN_OUT, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, TYPE_OWNER, TYPE_NAME, TYPE_SUBNAME, "
      + "PLS_TYPE FROM ALL_ARGUMENTS WHERE OWNER = ? AND "
      + (toplevel ? "PACKAGE_NAME IS NULL" : "PACKAGE_NAME = ?")
      + " ORDER BY OBJECT_NAME, OVERLOAD, SEQUENCE");
    try
    {
      ps.setString(1, schema);
      if (!toplevel)
        ps.setString(2, name);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        rows.addElement(new UserArguments(rs));
      rs.close();
    }
    finally
    {
      ps.close();
    }
    // A schema without top-level subprograms gives null, not an empty type.
    if (toplevel && rows.isEmpty())
      return null;
    // The top-level type has an empty SQL name; its Java name comes from name.
    SqlName sqlName = new SqlName(schema, toplevel ? "" : name, quoted, true, null,
                                  toplevel ? SqlName.sqlIdToJavaId(name, true) : null, null, null,
                                  JavaName.getDefaultPackage());
    SqlPackageType pkg = new SqlPackageType(sqlName, null, this);
    // Registered before the subprograms are read.
    m_types.put(full, pkg);
    m_userTypes.addElement(pkg);
    pkg.setMethods(readSubprograms(rows));
    return pkg;
  }

  /**
   * The subprograms whose ALL_ARGUMENTS rows are given, ordered by subprogram, overload and
   * sequence: the row at POSITION 0 is a function's result, the other rows of DATA_LEVEL 0 its
   * parameters (a subprogram without parameters has one row without DATA_TYPE). A function
   * returning a REF CURSOR gives a PlsqlCursorMethod returning a ResultSet.
   */
  private Method[] readSubprograms(Vector rows) throws SQLException, JPubException
  {
    Vector methods = new Vector();
    int i = 0;
    while (i < rows.size())
    {
      UserArguments first = (UserArguments) rows.elementAt(i);
      Type result = null;
      int cursor = -1;
      Vector pnames = new Vector(), ptypes = new Vector(), pmodes = new Vector();
      for (; i < rows.size(); i++)
      {
        UserArguments r = (UserArguments) rows.elementAt(i);
        // String.valueOf makes a null OVERLOAD compare equal to another null.
        if (!r.OBJECT_NAME.equals(first.OBJECT_NAME)
            || !String.valueOf(r.OVERLOAD).equals(String.valueOf(first.OVERLOAD)))
          break;
        // Nested rows (record fields, table elements) are read through argumentType. A row without
        // DATA_TYPE stands for an empty parameter list.
        if (r.DATA_LEVEL != 0 || r.DATA_TYPE == null)
          continue;
        Type t = argumentType(rows, i);
        // Position 0 is the function result.
        if (r.POSITION == 0)
        {
          result = t;
          // The index is remembered so cursorRow can read the rows after it.
          cursor = "REF CURSOR".equals(r.DATA_TYPE) ? i : -1;
          continue;
        }
        pnames.addElement(r.ARGUMENT_NAME);
        ptypes.addElement(t);
        pmodes.addElement(Integer.valueOf("IN/OUT".equals(r.IN_OUT) ? Method.INOUT
                                          : "OUT".equals(r.IN_OUT) ? Method.OUT : Method.IN));
      }
      int[] modes = new int[pmodes.size()];
      for (int j = 0; j < modes.length; j++)
        modes[j] = ((Integer) pmodes.elementAt(j)).intValue();
      Type[] types = new Type[ptypes.size()];
      ptypes.copyInto(types);
      String[] names = new String[pnames.size()];
      pnames.copyInto(names);
      // -returncursor: the ResultSet, an array of beans, or both (a weak cursor: a ResultSet)
      Type row = cursor >= 0 && m_options.returnBeans() ? cursorRow(rows, cursor) : null;
      // For a weak cursor the ResultSet method is always added. For a strong one it is added only
      // with returnResultSet, and the bean-array method only with returnBeans. A non-cursor
      // subprogram gives a plain method. All are static.
      if (cursor >= 0 && (row == null || m_options.returnResultSet()))
        methods.addElement(new PlsqlCursorMethod(first.OBJECT_NAME, first.OVERLOAD,
                                                 Modifier.STATIC, result, types, names, modes,
                                                 row, false, true));
      // Its result is a REF CURSOR type whose Java name is the row class plus "[]".
      if (row != null)
        methods.addElement(new PlsqlCursorMethod(first.OBJECT_NAME, first.OVERLOAD,
                                                 Modifier.STATIC, new SqlType(
                                                   new SqlName(null, "REF CURSOR",
                                                               row.getNameObject()
                                                                 .getUseClass((String) null)
                                                               + "[]"),
                                                   OracleTypes.CURSOR, true, null, this),
                                                 types, names, modes, row, true, false));
      if (cursor < 0)
        methods.addElement(new PlsqlMethod(first.OBJECT_NAME, first.OVERLOAD, Modifier.STATIC,
                                           result, types, names, modes));
    }
    Method[] result = new Method[methods.size()];
    methods.copyInto(result);
    return result;
  }

  /**
   * The type of the rows of the REF CURSOR of ALL_ARGUMENTS row rows[i], null for a weak one: a
   * strong one returns the record of the next row, whose fields make the Java bean
   * <Package><Record>Row; a record of one field gives that field's type.
   */
  private Type cursorRow(Vector rows, int i) throws SQLException, JPubException
  {
    UserArguments r = (UserArguments) rows.elementAt(i);
    // The record is the next row only if it is deeper than the cursor row; otherwise the cursor is
    // weak.
    if (i + 1 >= rows.size() || ((UserArguments) rows.elementAt(i + 1)).DATA_LEVEL <= r.DATA_LEVEL)
      return null;
    UserArguments rec = (UserArguments) rows.elementAt(i + 1);
    Vector fields = new Vector();
    // Fields are the record's direct children. Deeper rows belong to nested records, and the scan
    // ends at the first row back at the record's level or above. Example: cursor at level 0,
    // record at 1, fields at 2.
    for (int j = i + 2; j < rows.size()
           && ((UserArguments) rows.elementAt(j)).DATA_LEVEL > rec.DATA_LEVEL; j++)
    {
      UserArguments f = (UserArguments) rows.elementAt(j);
      if (f.DATA_LEVEL == rec.DATA_LEVEL + 1)
        fields.addElement(new Field(SqlName.sqlIdToJavaId(f.ARGUMENT_NAME, false),
                                    argumentType(rows, j), 0, 0, 0, this));
    }
    if (fields.size() == 1)
      return ((Field) fields.elementAt(0)).getType();
    // The bean is keyed by Java name, so functions returning the same record share one bean. It is
    // not listed in getJavaTypes.
    String name = SqlName.sqlIdToJavaId(rec.TYPE_NAME + "_" + rec.TYPE_SUBNAME, true) + "Row";
    Object known = m_types.get(new JavaName(name, JavaName.getDefaultPackage()).toString());
    if (known instanceof JavaType)
      return (Type) known;
    Field[] f = new Field[fields.size()];
    fields.copyInto(f);
    // written by the publisher when a published method returns it
    JavaType t = new JavaType(new JavaName(name, JavaName.getDefaultPackage()),
                              java.sql.Types.JAVA_OBJECT, f, null, this);
    m_types.put(t.getName(), t);
    return t;
  }

  /** The type of a subprogram argument or result, from its ALL_ARGUMENTS row rows[i]. */
  private SqlType argumentType(Vector rows, int i) throws SQLException, JPubException
  {
    UserArguments r = (UserArguments) rows.elementAt(i);
    // Order: PL/SQL record or table, then REF CURSOR, then named SQL type, then built-in.
    if ("PL/SQL RECORD".equals(r.DATA_TYPE) || "PL/SQL TABLE".equals(r.DATA_TYPE))
      return plsqlType(rows, i);
    if ("REF CURSOR".equals(r.DATA_TYPE))
      return CURSOR_TYPE;
    // Only a TYPE_NAME without TYPE_SUBNAME is looked up as a schema type.
    if (r.TYPE_NAME != null && r.TYPE_SUBNAME == null)
      return typeOf(r.TYPE_OWNER, r.TYPE_NAME, "REF".equals(r.DATA_TYPE) ? "REF" : null);
    // PLS_TYPE is preferred over DATA_TYPE when present.
    String name = r.PLS_TYPE != null ? r.PLS_TYPE : r.DATA_TYPE;
    // BINARY_INTEGER and its subtypes (PLS_INTEGER, NATURAL, ...) are bound as SQL INTEGER
    if (Arrays.asList(PLSQL_INTEGERS).contains(name) || "BINARY_INTEGER".equals(r.DATA_TYPE))
      name = "INTEGER";
    return typeOf(null, name, null);
  }

  /**
   * Read only at call time, after class initialization, so declaring it after its use works.
   */
  private static final String[] PLSQL_INTEGERS = { "BINARY_INTEGER", "PLS_INTEGER", "NATURAL",
    "NATURALN", "POSITIVE", "POSITIVEN", "SIGNTYPE", "SIMPLE_INTEGER" };

  /**
   * The PL/SQL record or index-by table TYPE_OWNER.TYPE_NAME.TYPE_SUBNAME of ALL_ARGUMENTS row
   * rows[i]; the rows after it one DATA_LEVEL deeper are its fields, or its element. The SQL type
   * made for it, an object type or a nested table named <package>_<type>, is published with the
   * user types and created by the wrapper script.
   */
  private SqlType plsqlType(Vector rows, int i) throws SQLException, JPubException
  {
    UserArguments r = (UserArguments) rows.elementAt(i);
    String plsqlName = r.TYPE_NAME + "." + r.TYPE_SUBNAME;
    // Keyed by TYPE_OWNER.TYPE_NAME.TYPE_SUBNAME, e.g. SCOTT.EMP_PKG.EMP_TAB.
    Object known = m_types.get(fullName(r.TYPE_OWNER, plsqlName));
    if (known instanceof PlsqlType || known instanceof PlsqlIndexTableType)
      return (SqlType) known;
    boolean record = "PL/SQL RECORD".equals(r.DATA_TYPE);
    // With arrayPlsqlIndexTable, an index-by table of a plain predefined element becomes a Java
    // array. An element with a conversion, a cursor, or a user type falls through to a SQL type
    // made for the table.
    if (!record && m_options.arrayPlsqlIndexTable() && i + 1 < rows.size())
    {
      SqlType elem = argumentType(rows, i + 1);
      if (elem.getSqlName().isPredefined() && !elem.hasConversion()
          && elem.getTypecode() != OracleTypes.CURSOR)
      {
        UserArguments e = (UserArguments) rows.elementAt(i + 1);
        int length = 0;
        // Only CHAR, VARCHAR and RAW elements have a length; a DATA_LENGTH of 0 takes the default
        // type length.
        if (elem.getTypecode() == OracleTypes.CHAR || elem.getTypecode() == OracleTypes.VARCHAR
            || elem.getTypecode() == OracleTypes.RAW)
          length = e.DATA_LENGTH != 0 ? e.DATA_LENGTH : m_options.getDefaultTypeLen(true);
        SqlType t = new PlsqlIndexTableType(new SqlName(r.TYPE_OWNER, plsqlName,
                                                        new Map(elem, this).writeTypeName(elem)
                                                        + "[]"),
                                            elem, length, m_options.lenPlsqlIndexTable(), this);
        m_types.put(fullName(r.TYPE_OWNER, plsqlName), t);
        return t;
      }
    }
    Vector names = new Vector(), types = new Vector();
    StringBuffer attributes = new StringBuffer();
    // Only direct children are fields or the element; deeper rows are read by the recursive
    // argumentType of their parent.
    for (int j = i + 1; j < rows.size()
           && ((UserArguments) rows.elementAt(j)).DATA_LEVEL > r.DATA_LEVEL; j++)
    {
      UserArguments f = (UserArguments) rows.elementAt(j);
      if (f.DATA_LEVEL != r.DATA_LEVEL + 1)
        continue;
      SqlType t = argumentType(rows, j);
      names.addElement(f.ARGUMENT_NAME);
      types.addElement(t);
      // The text is "A t1, B t2" for a record and just the element type for a table.
      attributes.append(attributes.length() == 0 ? "" : ", ")
        .append(record ? f.ARGUMENT_NAME + " " : "").append(sqlTypeText(f, t));
    }
    SqlName sqlName = new SqlName(SqlName.getDefaultSchema(),
                                  SqlName.determineSqlName(r.TYPE_NAME,
                                                           new String[] { r.TYPE_SUBNAME }, null,
                                                           new boolean[1], this),
                                  false, false, null, null, null, null,
                                  JavaName.getDefaultPackage());
    SqlType sqlType;
    String[] fieldNames = null;
    Type[] fieldTypes = new Type[types.size()];
    types.copyInto(fieldTypes);
    // A table takes its first direct child as element, so its element row must follow it.
    if (record)
    {
      fieldNames = new String[names.size()];
      names.copyInto(fieldNames);
      Field[] fields = new Field[fieldNames.length];
      for (int j = 0; j < fields.length; j++)
        fields[j] = new Field(fieldNames[j], sqlSide((SqlType) fieldTypes[j]), 0, 0, 0, this);
      SqlObjectType obj = new SqlObjectType(sqlName, fields, this);
      obj.setModifiers(Modifier.FINAL);
      sqlType = obj;
    }
    else
      sqlType = new SqlCollectionType(sqlName, sqlSide((SqlType) types.elementAt(0)), this);
    // The made SQL type is listed with the user types under its own name, and the PlsqlType below
    // under the PL/SQL name, so both lookups find a type.
    m_types.put(fullName(sqlName.getSchemaName(), sqlName.getTypeName()), sqlType);
    m_userTypes.addElement(sqlType);
    // the Java type of the SQL type (under -usertypes=jdbc a nested table is a java.sql.Array)
    PlsqlType t = new PlsqlType(new SqlName(r.TYPE_OWNER, plsqlName,
                                            new Map(sqlType, this).writeTypeName(sqlType)),
                                sqlType, attributes.toString(), fieldNames, fieldTypes,
                                m_options.getPlsqlWrapperPackage(), this);
    m_types.put(fullName(r.TYPE_OWNER, plsqlName), t);
    m_plsqlTypes.addElement(t);
    return t;
  }

  /** The SQL type that holds values of t in a SQL type made for a PL/SQL type. */
  private SqlType sqlSide(SqlType t)
  {
    if (t instanceof PlsqlType)
      return ((PlsqlType) t).getSqlType();
    // A converted built-in is held as its conversion target, e.g. an entry converted to VARCHAR2
    // is held as VARCHAR2.
    if (t.hasConversion() && BUILTINS.get(t.getSqlName().getTargetTypeName()) != null)
      return (SqlType) BUILTINS.get(t.getSqlName().getTargetTypeName());
    return t;
  }

  /**
   * The SQL type of a field or element of ALL_ARGUMENTS row f, as the CREATE TYPE statement
   * writes it: character and RAW types with their length (or the -defaulttypelen), NUMBER with
   * its precision and scale.
   */
  private String sqlTypeText(UserArguments f, SqlType t)
  {
    // Converted and user types are written by their target name.
    if (t.hasConversion() || !t.getSqlName().isPredefined())
      return t.getSqlName().getTargetTypeName();
    String name = t.getSqlName().getTypeName();
    int code = t.getTypecode();
    if (code == OracleTypes.CHAR || code == OracleTypes.VARCHAR || code == OracleTypes.RAW)
      return m_options.printTypeWithLength(name, f.DATA_LENGTH, 0, 0);
    // NUMBER gets its precision and scale.
    if (name.equals("NUMBER"))
      return m_options.printTypeWithLength(name, f.DATA_PRECISION, f.DATA_PRECISION,
                                           f.DATA_SCALE);
    return name;
  }

  /** The PL/SQL records and index-by tables met so far. */
  public Enumeration getPlsqlTypes()
  {
    return m_plsqlTypes.elements();
  }

  /**
   * True when a type the publisher creates may not take name: a type read or created in this
   * run has it, or, unless -overwritedbtypes, the schema has a type of that name.
   */
  boolean isTaken(String name) throws SQLException
  {
    // Both the default-schema key and the bare name count.
    if (m_types.get(fullName(SqlName.getDefaultSchema(), name)) != null
        || m_types.get(name) != null)
      return true;
    // With -overwritedbtypes, or without a connection, only this run's types count.
    if (m_options.overwritedbtypes() || m_conn == null)
      return false;
    return queryRow("SELECT TYPE_NAME FROM ALL_TYPES WHERE OWNER = ? AND TYPE_NAME = ?",
                    SqlName.getDefaultSchema(), name) != null;
  }
}
