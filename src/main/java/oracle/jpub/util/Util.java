package oracle.jpub.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jpub.JPubException;
import oracle.jpub.Konnection;
import oracle.jpub.Options;
import oracle.jpub.sqlrefl.SerializableType;

/**
 * Static helpers shared by the publisher: debug output, string joining, class-name printing and
 * small pieces of generated code.
 */
public class Util
{
  /** True when -debug-internal was given. */
  public static boolean DEBUG()
  {
    return Options.DEBUG();
  }

  public static void DEBUG(String s)
  {
    if (DEBUG())
      System.out.println(s);
  }

  public static String concat(String[] s)
  {
    return concat(s, 0, s.length);
  }

  public static String concat(String[] s, int from)
  {
    return concat(s, from, s.length);
  }

  /** Joins s[from] up to s[to-1]; null entries add nothing. */
  public static String concat(String[] s, int from, int to)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = from; i < to && i < s.length; i++)
      if (s[i] != null)
        sb.append(s[i]);
    return sb.toString();
  }

  public static String concat(ArrayList l)
  {
    return concat(l, 0, l.size());
  }

  public static String concat(ArrayList l, int from)
  {
    return concat(l, from, l.size());
  }

  public static String concat(ArrayList l, int from, int to)
  {
    return concat((String[]) l.toArray(new String[l.size()]), from, to);
  }

  /** Splits a comma-separated list of class names; an empty list gives an empty array. */
  public static String[] getClasses(String list)
  {
    if (list == null)
      return new String[0];
    StringTokenizer st = new StringTokenizer(list, ",");
    String[] res = new String[st.countTokens()];
    for (int i = 0; i < res.length; i++)
      res[i] = st.nextToken().trim();
    return res;
  }

  public static String[] getClasses(Class[] classes)
  {
    String[] res = new String[classes.length];
    for (int i = 0; i < res.length; i++)
      res[i] = printClass(classes[i]);
    return res;
  }

  /** The source spelling of a class: arrays as "T[]", nested classes with '.'. */
  public static String printClass(Class c)
  {
    if (c.isArray())
      return printClass(c.getComponentType()) + "[]";
    return c.getName().replace('$', '.');
  }

  /** The source spelling of a class name that may be in the "[Lx;" form of Class.getName(). */
  public static String printClass(String name)
  {
    if (name == null)
      return null;
    int dims = 0;
    while (dims < name.length() && name.charAt(dims) == '[')
      dims++;
    if (dims == 0)
      return name.replace('$', '.');
    String elem = name.substring(dims);
    switch (elem.charAt(0))
    {
      case 'Z': elem = "boolean"; break;
      case 'B': elem = "byte"; break;
      case 'C': elem = "char"; break;
      case 'S': elem = "short"; break;
      case 'I': elem = "int"; break;
      case 'J': elem = "long"; break;
      case 'F': elem = "float"; break;
      case 'D': elem = "double"; break;
      case 'L': elem = elem.substring(1, elem.endsWith(";") ? elem.length() - 1 : elem.length()); break;
      default: break;
    }
    StringBuffer sb = new StringBuffer(elem.replace('$', '.'));
    for (int i = 0; i < dims; i++)
      sb.append("[]");
    return sb.toString();
  }

  /** Throws ClassNotFoundException unless the class (or the element class of an array) loads. */
  public static void checkClass(String name) throws ClassNotFoundException
  {
    if (name == null)
      return;
    String base = name;
    while (base.endsWith("[]"))
      base = base.substring(0, base.length() - 2);
    if (base.equals("void") || base.equals("boolean") || base.equals("byte") || base.equals("char")
        || base.equals("short") || base.equals("int") || base.equals("long") || base.equals("float")
        || base.equals("double"))
      return;
    Class.forName(base);
  }

  /** The class name after the last '.'. */
  public static String getClassName(String name)
  {
    return name.substring(name.lastIndexOf('.') + 1);
  }

  /** The package part of a class name, or "" without one. */
  public static String getPackage(String name)
  {
    int i = name.lastIndexOf('.');
    return i < 0 ? "" : name.substring(0, i);
  }

  /** Prompts on the console for the password of user. */
  public static String getPassword(String user) throws JPubException
  {
    System.out.print("Enter " + user + " password: ");
    System.out.flush();
    try
    {
      String line = new BufferedReader(new InputStreamReader(System.in)).readLine();
      if (line == null)
        throw new JPubException("no password given for " + user);
      return line;
    }
    catch (IOException e)
    {
      throw new JPubException(e.toString());
    }
  }

  /** The Java literal a variable of the given type starts from: 0, false or null. */
  public static String nullify(String type)
  {
    if (type.equals("boolean"))
      return "false";
    if (type.equals("byte") || type.equals("char") || type.equals("short") || type.equals("int")
        || type.equals("long") || type.equals("float") || type.equals("double"))
      return "0";
    return "null";
  }

  /** Escapes each double quote, so the name can stand inside a generated Java string literal. */
  public static String escapeQuote(String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      sb.append(c == '"' ? "\\\"" : String.valueOf(c));
    }
    return sb.toString();
  }

  /**
   * The exceptions a generated base-class method declares. Methods keep the given list; the hook
   * lets a style add exceptions per method.
   */
  public static String[] renameExceptions(String method, String[] paramTypes, String[] exceptions)
  {
    return exceptions;
  }

  /** Same as renameExceptions, for the methods of the user subclass. */
  public static String[] renameUserExceptions(String method, String[] paramTypes, String[] exceptions)
  {
    return exceptions;
  }

  /** The wrapper types whose SQL NULL must be restored after a primitive read. */
  public static boolean isWrappedType(String type)
  {
    return type.equals("Integer") || type.equals("java.lang.Integer") || type.equals("Short")
        || type.equals("java.lang.Short") || type.equals("Long") || type.equals("java.lang.Long")
        || type.equals("Float") || type.equals("java.lang.Float") || type.equals("Double")
        || type.equals("java.lang.Double") || type.equals("Boolean")
        || type.equals("java.lang.Boolean") || type.equals("Byte") || type.equals("java.lang.Byte");
  }

  /**
   * Code reading a column through accessor: wrapper types are boxed from the primitive getter,
   * everything else is taken as read.
   */
  public static String wrapJdbcColumn(String type, String accessor, String read)
  {
    if (isWrappedType(type))
      return "new " + getClassName(type) + "(" + read + ")";
    return read;
  }

  /** Code turning the serialized bytes of param into its JDBC form stored in target. */
  public static String serialize(String pad, String param, String target, SerializableType t,
                                 String conn)
  {
    return pad + "try { java.io.ByteArrayOutputStream __bos = new java.io.ByteArrayOutputStream();\n"
      + pad + "  java.io.ObjectOutputStream __oos = new java.io.ObjectOutputStream(__bos);\n"
      + pad + "  __oos.writeObject(" + param + "); __oos.close();\n"
      + pad + "  " + target + " = __bos.toByteArray();\n"
      + pad + "} catch (java.io.IOException __e) { throw new java.sql.SQLException(__e.toString()); }\n";
  }

  /** Code rebuilding the Java object target from the serialized bytes in source. */
  public static String deserialize(String pad, String source, String target, SerializableType t)
  {
    return pad + "if (" + source + " != null) try {\n"
      + pad + "  java.io.ObjectInputStream __ois = new java.io.ObjectInputStream("
      + "new java.io.ByteArrayInputStream(" + source + "));\n"
      + pad + "  " + target + " = (" + t.getFullDeclClass() + ") __ois.readObject();\n"
      + pad + "} catch (Exception __e) { throw new java.sql.SQLException(__e.toString()); }\n";
  }

  /** The package a generated class goes to: pkg when given, else the package part of javaClass. */
  public static String getPackage(String pkg, String javaClass)
  {
    if (pkg != null && !pkg.equals(""))
      return pkg;
    return getPackage(javaClass);
  }

  /** Loads a class by its source name ("a.b.C", "int", "a.b.C[]"). */
  public static Class classForName(String name) throws ClassNotFoundException
  {
    if (name.endsWith("[]"))
      return java.lang.reflect.Array.newInstance(classForName(name.substring(0, name.length() - 2)), 0)
        .getClass();
    String[] prims = { "boolean", "byte", "char", "short", "int", "long", "float", "double", "void" };
    Class[] primClasses = { boolean.class, byte.class, char.class, short.class, int.class, long.class,
                            float.class, double.class, void.class };
    for (int i = 0; i < prims.length; i++)
      if (prims[i].equals(name))
        return primClasses[i];
    return Class.forName(name);
  }

  /** The wrapper class of a primitive type ("int" gives "java.lang.Integer"), else null. */
  public static String getObjectWrapper(String type)
  {
    String[][] wrappers = { { "boolean", "java.lang.Boolean" }, { "byte", "java.lang.Byte" },
                            { "char", "java.lang.Character" }, { "short", "java.lang.Short" },
                            { "int", "java.lang.Integer" }, { "long", "java.lang.Long" },
                            { "float", "java.lang.Float" }, { "double", "java.lang.Double" } };
    for (int i = 0; i < wrappers.length; i++)
      if (wrappers[i][0].equals(type))
        return wrappers[i][1];
    return null;
  }

  /** The method of a primitive type's wrapper that gives the primitive ("int" gives "intValue"). */
  public static String getPrimitiveGetter(String type)
  {
    return type + "Value";
  }

  /** s as a Java string literal. */
  public static String stringize(String s)
  {
    StringBuffer sb = new StringBuffer("\"");
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '"' || c == '\\')
        sb.append('\\');
      sb.append(c);
    }
    return sb.append('"').toString();
  }

  /**
   * True when a static method name(argTypes) in a generated class would clash with an instance
   * method of java.lang.Object (toString(), equals(java.lang.Object), ...); with exact false the
   * name alone decides.
   */
  public static boolean offendingObject(String name, String[] argTypes, boolean exact)
  {
    Method[] ms = Object.class.getMethods();
    for (int i = 0; i < ms.length; i++)
    {
      if (!ms[i].getName().equals(name))
        continue;
      if (!exact)
        return true;
      String[] params = getClasses(ms[i].getParameterTypes());
      boolean same = params.length == argTypes.length;
      for (int j = 0; same && j < params.length; j++)
        same = params[j].equals(printClass(argTypes[j]));
      if (same)
        return true;
    }
    return false;
  }

  /** The files under dir and its subdirectories; none when dir is not a directory. */
  public static File[] listFiles(String dir)
  {
    Vector v = new Vector();
    addFiles(new File(dir), v);
    File[] files = new File[v.size()];
    v.copyInto(files);
    return files;
  }

  private static void addFiles(File dir, Vector v)
  {
    File[] files = dir.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
    {
      if (files[i].isDirectory())
        addFiles(files[i], v);
      else
        v.addElement(files[i]);
    }
  }

  /** A new connection as the user of the options, which the caller closes. */
  public static Connection getInstantConn(Options options) throws SQLException
  {
    try
    {
      Class.forName(options.getDriver());
    }
    catch (ClassNotFoundException e)
    {
      throw new SQLException(e.toString());
    }
    return Konnection.getTheConnection(options.getUrl() + options.getDatabase(), options.getUser(),
                                       options.getPassword());
  }

  /**
   * Runs a script as the user of the options: a unit that ends with a line "/"
   * (PL/SQL, types) goes as one statement, any other statement ends with ";". Comments,
   * SHOW ERRORS, EXIT and CONN lines are skipped. False when a statement fails.
   */
  public static boolean loadsql(String file, Options options)
  {
    return loadsql(file, options, null);
  }

  /**
   * loadsql that also appends to the file log (unless null) the script's name and each
   * statement that fails, with the database's message.
   */
  public static boolean loadsql(String file, Options options, String log)
  {
    boolean ok = true;
    appendLog(log, "Executing " + file + "\n");
    try (BufferedReader in = new BufferedReader(new FileReader(file));
         Connection conn = getInstantConn(options);
         Statement stmt = conn.createStatement())
    {
      StringBuffer unit = new StringBuffer();
      boolean plsql = false;
      String line;
      while ((line = in.readLine()) != null)
      {
        String t = line.trim();
        String u = t.toUpperCase();
        if (unit.length() == 0)
        {
          if (t.equals("") || t.startsWith("--") || u.startsWith("SHOW ERR") || u.startsWith("EXIT")
              || u.startsWith("CONN "))
            continue;
          plsql = u.matches("^(BEGIN|DECLARE|CREATE\\s+(OR\\s+REPLACE\\s+)?"
                            + "(PACKAGE|TYPE|PROCEDURE|FUNCTION|TRIGGER))\\b.*");
        }
        if (t.equals("/"))
        {
          ok &= run(stmt, unit.toString(), log);
          unit.setLength(0);
          continue;
        }
        unit.append(line).append('\n');
        if (!plsql && t.endsWith(";"))
        {
          String sql = unit.toString().trim();
          ok &= run(stmt, sql.substring(0, sql.length() - 1), log);
          unit.setLength(0);
        }
      }
      if (unit.toString().trim().length() > 0)
        ok &= run(stmt, unit.toString(), log);
    }
    catch (IOException | SQLException e)
    {
      DEBUG("loadsql " + file + ": " + e);
      appendLog(log, e.getMessage() + "\n");
      return false;
    }
    return ok;
  }

  private static boolean run(Statement stmt, String sql, String log)
  {
    try
    {
      stmt.execute(sql);
      return true;
    }
    catch (SQLException e)
    {
      DEBUG(e.getMessage());
      appendLog(log, sql.trim() + "\n" + e.getMessage() + "\n");
      return false;
    }
  }

  private static void appendLog(String log, String text)
  {
    if (log == null)
      return;
    try (java.io.FileWriter w = new java.io.FileWriter(log, true))
    {
      w.write(text);
    }
    catch (IOException e)
    {
      DEBUG("log " + log + ": " + e);
    }
  }
}
