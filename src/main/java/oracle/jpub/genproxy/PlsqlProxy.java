package oracle.jpub.genproxy;

import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jpub.Options;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.util.Util;

/**
 * Publishes the public methods of one Java class (the context's implementation class) as PL/SQL:
 * the Java wrapper class <Name><suffix> whose static methods take and return SQL-friendly types
 * and call the class, the SQL object and collection types for its beans and arrays, and the
 * PL/SQL package declaration and body with one call spec per method. Each method is written by a
 * JSPMethodWriter, once per array mode chosen in -proxyopts.
 */
public class PlsqlProxy
{
  private static final String[] PLSQL_RESERVED = {
    "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AT", "BEGIN", "BETWEEN", "BY", "CASE", "CHECK",
    "CLUSTER", "CLUSTERS", "COLAUTH", "COLUMNS", "COMPRESS", "CONNECT", "CRASH", "CREATE",
    "CURSOR", "DECLARE", "DEFAULT", "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "END",
    "EXCEPTION", "EXCLUSIVE", "EXISTS", "FETCH", "FOR", "FROM", "FUNCTION", "GOTO", "GRANT",
    "GROUP", "HAVING", "IDENTIFIED", "IF", "IN", "INDEX", "INDEXES", "INSERT", "INTERSECT",
    "INTO", "IS", "LIKE", "LOCK", "MINUS", "MODE", "NOCOMPRESS", "NOT", "NOWAIT", "NULL", "OF",
    "ON", "OPTION", "OR", "ORDER", "OVERLAPS", "PROCEDURE", "PUBLIC", "RESOURCE", "REVOKE",
    "SELECT", "SHARE", "SIZE", "SQL", "START", "TABAUTH", "TABLE", "THEN", "TO", "TYPE", "UNION",
    "UNIQUE", "UPDATE", "VALUES", "VIEW", "VIEWS", "WHEN", "WHERE", "WITH"
  };
  private static Hashtable s_reserved;

  private JSPWriterContext m_context;
  private GenProxy m_genProxy;
  /** Set once the methods are written, so the SQL and PL/SQL can be asked for in any order. */
  private StringBuffer m_javaCode;

  /**
   * The messages, wrapper package, overwrite flag, reflector and options are those the context
   * holds or the writers of the files use; the code is written from the context.
   */
  public PlsqlProxy(AbstractMessages mesg, String wrapperPackage, boolean overwrite,
                    SqlReflector reflector, Options options, JSPWriterContext context)
  {
    m_context = context;
    m_genProxy = context.getGenProxy();
  }

  /** True for the words PL/SQL reserves, which cannot name a published subprogram. */
  public static boolean plsqlReserved(String name)
  {
    // The table is built on first use. The lookup ignores case, and null is never reserved.
    if (s_reserved == null)
    {
      Hashtable reserved = new Hashtable();
      for (int i = 0; i < PLSQL_RESERVED.length; i++)
        reserved.put(PLSQL_RESERVED[i], Boolean.TRUE);
      s_reserved = reserved;
    }
    return name != null && s_reserved.get(name.toUpperCase()) != null;
  }

  /** The source of the Java wrapper class. */
  public StringBuffer getJavaCode() throws SQLException, ClassNotFoundException
  {
    // Cached so that getSqlCode and getPlsqlCode do not write the methods into the context a
    // second time.
    if (m_javaCode != null)
      return m_javaCode;
    SClass impl = m_context.getImplClass();
    // A missing class is reported with an empty name.
    if (impl == null || impl.isInvalid())
      throw new ClassNotFoundException(impl == null ? "" : impl.getName());
    String implName = Util.printClass(impl.getName());
    String shortName = Util.getClassName(implName);

    // by name and argument types: reflection gives no fixed order, and the names given to
    // methods whose PL/SQL signatures clash follow this order
    SMethod[] methods = (SMethod[]) impl.getDeclaredMethods().clone();
    java.util.Arrays.sort(methods, (a, b) -> (a.getName() + "(" + String.join(",", a.getParameterTypes()))
                          .compareTo(b.getName() + "(" + String.join(",", b.getParameterTypes())));
    int[] modes = { GenProxy.ARRAY_IN, GenProxy.ARRAY_OUT, GenProxy.ARRAY_INOUT };
    for (int i = 0; i < methods.length; i++)
    {
      // Names beginning with "<" are skipped along with non-public methods.
      if (!Modifier.isPublic(methods[i].getModifiers()) || methods[i].getName().startsWith("<"))
        continue;
      // arrayMode is a bit set, and a method is written once per bit set, in the order IN, OUT,
      // INOUT.
      for (int m = 0; m < modes.length; m++)
        if ((m_genProxy.arrayMode() & modes[m]) != 0)
          new JSPMethodWriter(new JSPMethod(methods[i]), m_context).printMethod(modes[m]);
    }
    if (m_genProxy.modeMultiple())
      writeHandleSpecs(shortName);
    // Runs after all methods are written, since the method writers register the classes the SQL
    // types are declared for.
    generateSqlTypes();

    StringBuffer sb = new StringBuffer();
    String pack = m_context.getPackage();
    if (pack != null && !pack.equals(""))
      sb.append("package " + pack + ";\n\n");
    sb.append("public class " + m_context.getGeneratedName() + m_context.getSuffix() + "\n{\n");
    if (m_genProxy.modeMultiple())
    {
      sb.append("   private static java.util.Hashtable m_instances = new java.util.Hashtable();\n");
      sb.append("   private static long m_lastHandle = 0;\n\n");
      sb.append("   public static synchronized long new" + shortName + "()\n   {\n");
      sb.append("      m_instances.put(Long.valueOf(++m_lastHandle), new " + implName + "());\n");
      sb.append("      return m_lastHandle;\n   }\n\n");
      sb.append("   public static void release" + shortName + "(long handle" + shortName + ")\n   {\n");
      sb.append("      m_instances.remove(Long.valueOf(handle" + shortName + "));\n   }\n\n");
      sb.append("   private static " + implName + " _get" + shortName + "(long handle" + shortName
                + ")\n   {\n");
      sb.append("      return (" + implName + ") m_instances.get(Long.valueOf(handle" + shortName
                + "));\n   }\n\n");
    }
    else if (m_genProxy.modeJaxrpc() || m_genProxy.modeSoap())
    {
      // with a WSDL the methods call init() first; it sets the endpoint of -endpoint
      String field = m_genProxy.modeJaxrpc() ? "m_endpoint" : "m_port";
      // With a WSDL the field stays null until init() runs.
      boolean wsdl = m_genProxy.getWsdlLocation() != null;
      sb.append("   private static " + implName + " " + field + " = "
                + (wsdl ? "null" : "new " + implName + "()") + ";\n\n");
      if (wsdl)
      {
        sb.append("   private static void init() throws Exception\n   {\n");
        sb.append("      " + field + " = new " + implName + "();\n");
        if (m_genProxy.modeJaxrpc() && m_genProxy.getEndpoint() != null)
          sb.append("      " + field + ".setEndpoint(" + Util.stringize(m_genProxy.getEndpoint()) + ");\n");
        sb.append("   }\n\n");
      }
    }
    else if (!m_genProxy.modeStatic())
      sb.append("   private static " + implName + " m_instance = new " + implName + "();\n\n");
    // The method code follows the fields, then the mapping methods come, and _defConn is last.
    sb.append(m_context.getJavaCode());
    Vector classes = m_context.getClasses();
    for (int i = 0; i < classes.size(); i++)
      writeMapping((JSPClass) classes.elementAt(i), sb);
    sb.append("\n   static java.sql.Connection _defConn() throws java.sql.SQLException\n   {\n");
    // This is the session's own connection inside the database. The mapping methods create arrays
    // and structs on it.
    sb.append("      return java.sql.DriverManager.getConnection(\"jdbc:default:connection:\");\n");
    sb.append("   }\n}\n");
    m_javaCode = sb;
    return sb;
  }

  /** The SQL types the wrapper's methods use (decl) and the statements dropping them (drop). */
  public void getSqlCode(StringBuffer decl, StringBuffer drop)
    throws SQLException, ClassNotFoundException
  {
    // Called first so the context's buffers are filled before they are read.
    getJavaCode();
    decl.append(m_context.getSqlDecl());
    decl.append(m_context.getTabGraphDecl());
    drop.append(m_context.getSqlDrop());
    drop.append(m_context.getTabGraphDrop());
  }

  /** The PL/SQL package declaration (decl) and body (body) with the call specs. */
  public void getPlsqlCode(StringBuffer decl, StringBuffer body)
    throws SQLException, ClassNotFoundException
  {
    getJavaCode();
    decl.append(m_context.getPlsqlDecl());
    body.append(m_context.getPlsqlBody());
  }

  /**
   * Declares the SQL types of the registered classes, each after the types it depends on (in
   * registration order where there is a choice; a cycle is broken by the incomplete declarations
   * the classes write themselves).
   */
  private void generateSqlTypes() throws SQLException
  {
    // Each round takes the first remaining class that depends on no other remaining class. If
    // every class depends on another, as in a cycle, the first remaining class is taken. For
    // example, with [A, B] and A depending on B, B is declared before A.
    Vector todo = new Vector();
    Vector classes = m_context.getClasses();
    for (int i = 0; i < classes.size(); i++)
    {
      JSPClass c = (JSPClass) classes.elementAt(i);
      // built-in types need no declaration, and no type depends on them before they are marked
      if (c.isBuiltin())
        c.generate(m_context);
      else if (!c.unsupported())
        todo.addElement(c);
    }
    while (todo.size() > 0)
    {
      JSPClass next = (JSPClass) todo.elementAt(0);
      for (int i = 0; i < todo.size(); i++)
      {
        JSPClass c = (JSPClass) todo.elementAt(i);
        boolean free = true;
        for (int j = 0; j < todo.size() && free; j++)
          if (j != i && c.dependsOn((JSPClass) todo.elementAt(j), new Hashtable()))
            free = false;
        if (free)
        {
          next = c;
          break;
        }
      }
      todo.removeElement(next);
      // A class of an SQL type already declared, for instance through another class of the same
      // type, is not declared again.
      if (!m_context.isDeclared(next))
        next.generate(m_context);
    }
  }

  /** PL/SQL functions creating and releasing the instances of multiple mode. */
  private void writeHandleSpecs(String shortName)
  {
    // This is the qualified wrapper class name the call specs point at.
    String cls = m_context.getPackage() == null || m_context.getPackage().equals("")
      ? m_context.getGeneratedName() + m_context.getSuffix()
      : m_context.getPackage() + "." + m_context.getGeneratedName() + m_context.getSuffix();
    String newSpec = "FUNCTION new" + shortName + " RETURN NUMBER";
    String releaseSpec = "PROCEDURE release" + shortName + "(handle" + shortName + " NUMBER)";
    m_context.appendPlsqlDecl("   " + newSpec + ";\n   " + releaseSpec + ";\n");
    // The Java signatures "() return long" and "(long)" must match the newX and releaseX methods
    // written in getJavaCode.
    m_context.appendPlsqlBody("   " + newSpec + "\n   as language java\n   name '" + cls + ".new"
                              + shortName + "() return long';\n");
    m_context.appendPlsqlBody("   " + releaseSpec + "\n   as language java\n   name '" + cls
                              + ".release" + shortName + "(long)';\n");
  }

  /** The generated methods mapping a bean, array or holder between Java and its SQL form. */
  private void writeMapping(JSPClass c, StringBuffer sb)
  {
    if (c.unsupported() || c.isBuiltin())
      return;
    JSPMethodHelperWriter names = new JSPMethodHelperWriter(m_context);
    String java = Util.printClass(c.getJavaName());
    String toJava = names.getOSParamInMappingName(c);
    String toSql = names.getOSParamOutMappingName(c);
    String sqlName = c.getSqlTypeName();
    String thr = " throws java.sql.SQLException\n   {\n";
    if (c instanceof JSPHolder)
    {
      JSPClass v = ((JSPHolder) c).getValue();
      // On the SQL side a holder is a one-element array. A null or empty array gives a holder
      // whose value is not set.
      String os = v.isBuiltin() ? Util.printClass(v.getJavaName()) : v.getOSType();
      sb.append("\n   static " + java + " " + toJava + "(" + os + "[] s)" + thr);
      sb.append("      " + java + " o = new " + java + "();\n");
      sb.append("      if (s != null && s.length > 0)\n");
      sb.append("         o.value = " + (v.isBuiltin() ? "s[0]" : toJava(v, "s[0]", names)) + ";\n");
      sb.append("      return o;\n   }\n");
    }
    else if (c instanceof JSPArray)
    {
      JSPClass e = ((JSPArray) c).getElem();
      String elem = Util.printClass(e.getJavaName());
      // For an element type that is itself an array, the length goes before its first "[]":
      // "int[]" gives "int[a.length][]", and "Foo" gives "Foo[a.length]".
      int dims = elem.indexOf("[]");
      String newArray = dims < 0 ? elem + "[a.length]"
        : elem.substring(0, dims) + "[a.length]" + elem.substring(dims);
      sb.append("\n   static " + java + " " + toJava + "(oracle.sql.ARRAY s)" + thr);
      sb.append("      if (s == null) return null;\n");
      sb.append("      Object[] a = (Object[]) s.getArray();\n");
      sb.append("      " + java + " o = new " + newArray + ";\n");
      sb.append("      for (int i = 0; i < a.length; i++)\n");
      sb.append("         o[i] = " + toJava(e, "a[i]", names) + ";\n");
      sb.append("      return o;\n   }\n");
      sb.append("\n   static oracle.sql.ARRAY " + toSql + "(" + java + " o)" + thr);
      sb.append("      if (o == null) return null;\n");
      sb.append("      Object[] a = new Object[o.length];\n");
      sb.append("      for (int i = 0; i < o.length; i++)\n");
      sb.append("         a[i] = " + toSql(e, "o[i]", names) + ";\n");
      sb.append("      return (oracle.sql.ARRAY) _defConn().createArrayOf(\"" + sqlName + "\", a);\n");
      sb.append("   }\n");
    }
    else if (c instanceof JSPStruct)
    {
      JSPStruct s = (JSPStruct) c;
      JSPClass[] types = s.getAttrTypes();
      // Null attribute types are treated as a struct with no attributes.
      int n = types == null ? 0 : types.length;
      sb.append("\n   static " + java + " " + toJava + "(oracle.sql.STRUCT s)" + thr);
      sb.append("      if (s == null) return null;\n");
      sb.append("      Object[] a = s.getAttributes();\n");
      sb.append("      " + java + " o = " + s.constructor(java) + ";\n");
      for (int i = 0; i < n; i++)
      {
        String attr = "a[" + i + "]";
        // A REF attribute is dereferenced before it is mapped.
        if (s.isRefAttr(i))
          attr = "((java.sql.Ref) " + attr + ").getObject()";
        sb.append("      " + s.setter(java, "o", i, toJava(types[i], attr, names)) + ";\n");
      }
      sb.append("      return o;\n   }\n");
      sb.append("\n   static oracle.sql.STRUCT " + toSql + "(" + java + " o)" + thr);
      sb.append("      if (o == null) return null;\n");
      sb.append("      Object[] a = new Object[" + n + "];\n");
      for (int i = 0; i < n; i++)
        sb.append("      a[" + i + "] = " + toSql(types[i], s.getter("o", i), names) + ";\n");
      sb.append("      return (oracle.sql.STRUCT) _defConn().createStruct(\"" + sqlName + "\", a);\n");
      sb.append("   }\n");
    }
  }

  /** Java code turning value, the SQL form of c as an Object, into c's Java class. */
  private static String toJava(JSPClass c, String value, JSPMethodHelperWriter names)
  {
    // Built-in types have no mapping method; the value is cast and read through the class's
    // getter.
    if (c.isBuiltin())
      return c.getter("((" + c.getOSType() + ") " + value + ")");
    return names.getOSParamInMappingName(c) + "((" + c.getOSType() + ") " + value + ")";
  }

  /** Java code turning value, of c's Java class, into its SQL form. */
  private static String toSql(JSPClass c, String value, JSPMethodHelperWriter names)
  {
    if (c.isBuiltin())
      return c.toOS(value);
    return names.getOSParamOutMappingName(c) + "(" + value + ")";
  }
}
