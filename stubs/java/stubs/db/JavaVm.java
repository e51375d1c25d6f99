/*
 * Stand-in for the database's Java virtual machine and its PL/SQL units (outside software, not
 * available here), as far as the type publisher's proxy generator uses them:
 * - dbms_java.loadjava('<options> <files>') keeps the classes of the jar, zip or .java files in
 *   the table JAVA_CLASSES (bytes of compiled classes; a source's text) and lists them in
 *   ALL_OBJECTS as 'JAVA CLASS' (or 'JAVA SOURCE'), VALID, owned by the current user;
 *   dbms_java.longname(name) gives the name back (names are kept whole);
 * - sqljutl2.reflect2/reflect(classes, flags) describe those classes (a comma list of names and
 *   "package.*"), read with a class loader over JAVA_CLASSES, in the text form the publisher's
 *   DbResolver reads: "class a.b.C", "extends ..", "implements ..", one line per public
 *   constructor ("C(int)") and method ("*name(args)return throws ..", '*' for instance methods);
 *   flag 2 keeps the methods the class declares itself;
 * - sqljutl2.invoke(handle, class, method, signature, args) runs a public method of such a class
 *   (on the instance of handle, or static) or a constructor (the class name as method, giving the
 *   handle of the instance it keeps); arguments and the result {value, thrown} travel serialized;
 * - dbms_java.grant_permission/revoke_permission(grantee, type, name, action) add and remove rows
 *   of the table JAVA_POLICY;
 * - the PL/SQL units and types the wrapper scripts create are kept by stubs.db.Source.
 * oracle.jdbc.OracleDriver turns the anonymous blocks "begin [sys.]pkg.proc(..); end;" and "begin :1 := [sys.]pkg.fn(:2, ..); end;" into calls
 * (see rewrite). stubs.db.Server calls install when it creates a database.
 */
package stubs.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JavaVm
{
  private static final String NAME = "VARCHAR2(4000)";

  private static final Pattern CALL = Pattern.compile(
    "(?is)^\\s*begin\\s+(:\\d+\\s*:=\\s*)?(?:sys\\.)?([\\w$#]+\\.[\\w$#]+)\\s*(\\(.*\\))?\\s*;\\s*end\\s*;\\s*$");

  public static void install(Connection conn) throws SQLException
  {
    try (Statement st = conn.createStatement())
    {
      // ALL_OBJECTS is one of the dictionary tables (stubs.db.Dictionary)
      st.execute("CREATE TABLE JAVA_CLASSES (OWNER VARCHAR2(128), NAME " + NAME + ", BYTES BLOB, "
                 + "SOURCE CLOB)");
      st.execute("CREATE TABLE JAVA_POLICY (GRANTEE VARCHAR2(128), TYPE_NAME " + NAME + ", NAME "
                 + NAME + ", ACTION " + NAME + ")");
      st.execute("CREATE SCHEMA DBMS_JAVA");
      st.execute("CREATE ALIAS DBMS_JAVA.LOADJAVA FOR 'stubs.db.JavaVm.loadjava'");
      st.execute("CREATE ALIAS DBMS_JAVA.LONGNAME FOR 'stubs.db.JavaVm.longname'");
      st.execute("CREATE ALIAS DBMS_JAVA.GRANT_PERMISSION FOR 'stubs.db.JavaVm.grantPermission'");
      st.execute("CREATE ALIAS DBMS_JAVA.REVOKE_PERMISSION FOR 'stubs.db.JavaVm.revokePermission'");
      st.execute("CREATE SCHEMA SQLJUTL2");
      st.execute("CREATE ALIAS SQLJUTL2.REFLECT2 FOR 'stubs.db.JavaVm.reflect'");
      st.execute("CREATE ALIAS SQLJUTL2.REFLECT FOR 'stubs.db.JavaVm.reflect'");
      st.execute("CREATE ALIAS SQLJUTL2.INVOKE FOR 'stubs.db.JavaVm.invoke'");
    }
  }

  /**
   * The statement H2 runs for sql: a call for an anonymous block that calls one procedure or
   * function ("{? = CALL pkg.fn(?, ?)}" when the block assigns the result to :1), sql otherwise.
   */
  public static String rewrite(String sql)
  {
    Matcher m = CALL.matcher(sql);
    if (!m.matches())
      return sql;
    String args = m.group(3) == null ? "()" : m.group(3).replaceAll(":\\d+", "?");
    return m.group(1) == null ? "CALL " + m.group(2) + args : "{? = CALL " + m.group(2) + args + "}";
  }

  /** dbms_java.loadjava: options ("-v", "-r", "-grant public", ...) and file names. */
  public static void loadjava(Connection conn, String optionsAndFiles) throws SQLException, IOException
  {
    String owner = conn.getMetaData().getUserName().toUpperCase();
    String[] words = optionsAndFiles.trim().split("\\s+");
    for (int i = 0; i < words.length; i++)
    {
      // Only these three options take the next word here; every other option is skipped alone, so
      // a value after one such as -schema is read as a file name. No grant is made for -grant,
      // unlike loadjava.
      if (words[i].equals("-grant") || words[i].equals("-user") || words[i].equals("-resolver"))
        i++;
      else if (!words[i].startsWith("-"))
        load(conn, owner, new File(words[i]));
    }
  }

  private static void load(Connection conn, String owner, File file) throws SQLException, IOException
  {
    String name = file.getName();
    if (name.endsWith(".java"))
    {
      String text = Files.readString(file.toPath());
      Matcher pkg = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)\\s*;").matcher(text);
      String cls = (pkg.find() ? pkg.group(1).replace('.', '/') + "/" : "")
        + name.substring(0, name.length() - ".java".length());
      // A source is kept as text only and never compiled, as the database would do; with no bytes
      // stored, reflect and invoke cannot load it.
      putClass(conn, owner, cls, "JAVA SOURCE", null, text);
      return;
    }
    // Every file not ending in .java is opened as a zip, so a single .class file, which loadjava
    // accepts, fails here.
    try (ZipFile zip = new ZipFile(file))
    {
      for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();)
      {
        ZipEntry entry = e.nextElement();
        if (!entry.isDirectory() && entry.getName().endsWith(".class"))
          try (InputStream in = zip.getInputStream(entry))
          {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            String cls = entry.getName().substring(0, entry.getName().length() - ".class".length());
            putClass(conn, owner, cls, "JAVA CLASS", bytes.toByteArray(), null);
          }
      }
    }
  }

  private static void putClass(Connection conn, String owner, String name, String type, byte[] bytes,
                               String source) throws SQLException
  {
    update(conn, "DELETE FROM JAVA_CLASSES WHERE OWNER = ? AND NAME = ?", owner, name);
    update(conn, "DELETE FROM ALL_OBJECTS WHERE OWNER = ? AND OBJECT_NAME = ? AND OBJECT_TYPE = ?",
           owner, name, type);
    try (PreparedStatement ps = conn.prepareStatement("INSERT INTO JAVA_CLASSES VALUES (?, ?, ?, ?)"))
    {
      ps.setString(1, owner);
      ps.setString(2, name);
      ps.setBytes(3, bytes);
      ps.setString(4, source);
      ps.executeUpdate();
    }
    update(conn, "INSERT INTO ALL_OBJECTS VALUES (?, ?, ?, 'VALID')", owner, name, type);
  }

  /** dbms_java.longname: the full name of a Java object; names are kept whole here. */
  public static String longname(String name)
  {
    return name;
  }

  public static void grantPermission(Connection conn, String grantee, String type, String name,
                                     String action) throws SQLException
  {
    revokePermission(conn, grantee, type, name, action);
    update(conn, "INSERT INTO JAVA_POLICY VALUES (?, ?, ?, ?)", grantee, type, name, action);
  }

  /**
   * Deletes the matching rows, where dbms_java.revoke_permission only disables the permission.
   */
  public static void revokePermission(Connection conn, String grantee, String type, String name,
                                      String action) throws SQLException
  {
    // an empty string is NULL in the database
    update(conn, "DELETE FROM JAVA_POLICY WHERE GRANTEE = ? AND TYPE_NAME = ? AND NAME = ? AND "
           + "(ACTION = ? OR ACTION IS NULL AND CAST(? AS VARCHAR2(4000)) IS NULL)", grantee, type,
           name, action, action);
  }

  private static int update(Connection conn, String sql, String... values) throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement(sql))
    {
      for (int i = 0; i < values.length; i++)
        ps.setString(i + 1, values[i]);
      return ps.executeUpdate();
    }
  }

  /** sqljutl2.reflect2 and reflect: the description of the classes listed in classes. */
  public static String reflect(Connection conn, String classes, int flags) throws SQLException
  {
    String owner = conn.getMetaData().getUserName().toUpperCase();
    ClassLoader loader = loader(conn, owner);
    StringBuilder sb = new StringBuilder();
    for (String entry : classes.split(","))
    {
      entry = entry.trim();
      String name = entry.split(":")[0];
      List<String> names = new ArrayList<>();
      if (name.endsWith(".*"))
      {
        try (PreparedStatement ps = conn.prepareStatement(
               "SELECT NAME FROM JAVA_CLASSES WHERE OWNER = ? AND NAME LIKE ? AND BYTES IS NOT NULL "
               + "ORDER BY NAME"))
        {
          ps.setString(1, owner);
          ps.setString(2, name.substring(0, name.length() - 1).replace('.', '/') + "%");
          try (ResultSet rs = ps.executeQuery())
          {
            while (rs.next())
              if (rs.getString(1).indexOf('/', name.length() - 1) < 0)
                names.add(rs.getString(1).replace('/', '.'));
          }
        }
      }
      else
        names.add(name);
      for (String cls : names)
      {
        try
        {
          describe(loader.loadClass(cls), cls.equals(name) ? entry.substring(name.length()) : "",
                   (flags & 2) != 0, sb);
        }
        catch (ClassNotFoundException | LinkageError e)
        {
          sb.append("begin_error ").append(cls).append(": ").append(e).append("\nend_error\n");
        }
      }
    }
    return sb.toString();
  }

  private static void describe(Class<?> c, String spec, boolean declaredOnly,
                               StringBuilder sb)
  {
    sb.append(c.isInterface() ? "interface " : "class ").append(c.getName()).append(spec).append('\n');
    if (c.getSuperclass() != null)
      sb.append("extends ").append(c.getSuperclass().getName()).append('\n');
    StringJoiner itfs = new StringJoiner(",");
    for (Class<?> i : c.getInterfaces())
      itfs.add(i.getName());
    if (itfs.length() > 0)
      sb.append("implements ").append(itfs).append('\n');
    // in a fixed order (reflection has none): by name, then signature
    Constructor<?>[] constructors = c.getConstructors();
    Arrays.sort(constructors, Comparator.comparing(Constructor::toString));
    Method[] methods = declaredOnly ? c.getDeclaredMethods() : c.getMethods();
    Arrays.sort(methods, Comparator.comparing(Method::getName).thenComparing(Method::toString));
    for (Constructor<?> k : constructors)
      sb.append(c.getSimpleName()).append(params(k.getParameterTypes()))
        .append(throwsList(k.getExceptionTypes())).append('\n');
    for (Method m : methods)
    {
      if (!Modifier.isPublic(m.getModifiers()) || m.getDeclaringClass() == Object.class)
        continue;
      sb.append(Modifier.isStatic(m.getModifiers()) ? "" : "*").append(m.getName())
        .append(params(m.getParameterTypes())).append(m.getReturnType().getTypeName())
        .append(throwsList(m.getExceptionTypes())).append('\n');
    }
  }

  private static String params(Class<?>[] types)
  {
    StringJoiner sj = new StringJoiner(",", "(", ")");
    for (Class<?> t : types)
      sj.add(t.getTypeName());
    return sj.toString();
  }

  private static String throwsList(Class<?>[] types)
  {
    StringJoiner sj = new StringJoiner(",", " throws ", "");
    sj.setEmptyValue("");
    for (Class<?> t : types)
      sj.add(t.getName());
    return sj.toString();
  }

  private static byte[] classBytes(Connection conn, String owner, String name)
  {
    try (PreparedStatement ps = conn.prepareStatement(
           "SELECT BYTES FROM JAVA_CLASSES WHERE OWNER = ? AND NAME = ?"))
    {
      ps.setString(1, owner);
      ps.setString(2, name);
      try (ResultSet rs = ps.executeQuery())
      {
        return rs.next() ? rs.getBytes(1) : null;
      }
    }
    catch (SQLException e)
    {
      return null;
    }
  }

  /** The classes loaded into the schema of owner, over the JDK's. */
  private static ClassLoader loader(Connection conn, String owner)
  {
    return new ClassLoader(JavaVm.class.getClassLoader())
    {
      protected Class<?> findClass(String name) throws ClassNotFoundException
      {
        byte[] bytes = classBytes(conn, owner, name.replace('.', '/'));
        if (bytes == null)
          throw new ClassNotFoundException(name);
        return defineClass(name, bytes, 0, bytes.length);
      }
    };
  }

  private static final Map<Long, Object> INSTANCES = new HashMap<>();
  private static long s_lastHandle;

  /** sqljutl2.invoke: the serialized {result, thrown} of the call. */
  public static byte[] invoke(Connection conn, Long handle, String cls, String method, String sig,
                              byte[] args) throws SQLException, IOException
  {
    ClassLoader loader = loader(conn, conn.getMetaData().getUserName().toUpperCase());
    Object value = null;
    Throwable thrown = null;
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(args))
    {
      protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException
      {
        return Class.forName(desc.getName(), false, loader);
      }
    })
    {
      Object[] a = (Object[]) in.readObject();
      Object target;
      synchronized (INSTANCES)
      {
        target = handle == null ? null : INSTANCES.get(handle);
      }
      // each call has its own loader: an instance is called through its own class
      Class<?> c = target != null ? target.getClass() : loader.loadClass(cls.split("@")[0]);
      boolean found = false;
      if (method.equals(cls) || method.equals(c.getName()) || method.equals(c.getSimpleName()))
        for (Constructor<?> k : c.getConstructors())
          if (params(k.getParameterTypes()).equals(sig))
          {
            found = true;
            synchronized (INSTANCES)
            {
              value = ++s_lastHandle;
              INSTANCES.put((Long) value, k.newInstance(a));
            }
          }
      for (Method m : c.getMethods())
        if (!found && m.getName().equals(method) && params(m.getParameterTypes()).equals(sig))
        {
          found = true;
          value = m.invoke(target, a);
        }
      if (!found)
        throw new NoSuchMethodException(cls + "." + method + sig);
    }
    catch (InvocationTargetException e)
    {
      thrown = e.getCause();
    }
    catch (ReflectiveOperationException | RuntimeException | LinkageError e)
    {
      thrown = e;
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes))
    {
      out.writeObject(new Object[] { value, thrown });
    }
    return bytes.toByteArray();
  }
}
