package oracle.jpub.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.jpub.JPubException;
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

  /** A new connection to the database of the options (-url, -user, -driver). */
  public static java.sql.Connection getInstantConn(Options options) throws java.sql.SQLException
  {
    try
    {
      Class.forName(options.getDriver());
    }
    catch (ClassNotFoundException e)
    {
      throw new java.sql.SQLException(e.toString());
    }
    return java.sql.DriverManager.getConnection(options.getUrl() + options.getDatabase(),
                                                options.getUser(), options.getPassword());
  }

  /**
   * Runs the SQL script file over a new connection: a statement creating a type, package,
   * procedure or function ends at a line holding only "/", other statements at a ";" at the end
   * of a line; blank and "--" comment lines between statements are skipped. Every statement is
   * tried; returns false when one of them failed (or the file cannot be read, or no connection
   * made).
   */
  public static boolean loadsql(String file, Options options)
  {
    java.util.Vector stmts = new java.util.Vector();
    StringBuffer sb = new StringBuffer();
    try
    {
      BufferedReader in = new BufferedReader(new java.io.FileReader(file));
      String line;
      while ((line = in.readLine()) != null)
      {
        String t = line.trim();
        if ((t.startsWith("--") || t.length() == 0) && sb.toString().trim().length() == 0)
          continue;
        boolean block = (sb + t).trim().toUpperCase()
          .matches("CREATE\\s+(OR\\s+REPLACE\\s+)?(TYPE|PACKAGE|PROCEDURE|FUNCTION)\\b[\\s\\S]*");
        if (t.equals("/"))
        {
          stmts.addElement(sb.toString().trim());
          sb.setLength(0);
        }
        else if (!block && t.endsWith(";"))
        {
          sb.append(line.substring(0, line.lastIndexOf(';')));
          stmts.addElement(sb.toString().trim());
          sb.setLength(0);
        }
        else
          sb.append(line).append('\n');
      }
      in.close();
    }
    catch (IOException e)
    {
      return false;
    }
    if (sb.toString().trim().length() > 0)
      stmts.addElement(sb.toString().trim());
    boolean ok = true;
    try
    {
      java.sql.Connection conn = getInstantConn(options);
      try
      {
        java.sql.Statement st = conn.createStatement();
        for (int i = 0; i < stmts.size(); i++)
        {
          try
          {
            st.execute((String) stmts.elementAt(i));
          }
          catch (java.sql.SQLException e)
          {
            DEBUG("loadsql: " + e.getMessage());
            ok = false;
          }
        }
        st.close();
      }
      finally
      {
        conn.close();
      }
    }
    catch (java.sql.SQLException e)
    {
      return false;
    }
    return ok;
  }
}
