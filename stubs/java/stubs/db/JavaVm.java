/*
 * Stand-in for the database's Java virtual machine and its PL/SQL units (outside software, not
 * available here), as far as the type publisher's proxy generator uses them:
 * - dbms_java.loadjava('<options> <files>') keeps the classes of the jar, zip or .java files in
 *   the table JAVA_CLASSES (bytes of compiled classes; a source's text) and lists them in
 *   ALL_OBJECTS as 'JAVA CLASS' (or 'JAVA SOURCE'), VALID, owned by the current user;
 *   dbms_java.longname(name) gives the name back (names are kept whole);
 * - dbms_java.grant_permission/revoke_permission(grantee, type, name, action) add and remove rows
 *   of the table JAVA_POLICY;
 * - CREATE [OR REPLACE] TYPE / PACKAGE [BODY] / PROCEDURE / FUNCTION statements are kept, not
 *   compiled: their text goes to ALL_SOURCE and the unit to ALL_OBJECTS; DROP removes them.
 * oracle.jdbc.OracleDriver sends such statements here (see isUnit, store) and turns the anonymous
 * blocks "begin [sys.]pkg.proc(..); end;" and "begin :1 := [sys.]pkg.fn(:2, ..); end;" into calls
 * (see rewrite). stubs.db.Server calls install when it creates a database.
 */
package stubs.db;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JavaVm
{
  private static final String NAME = "VARCHAR2(4000)";

  private static final Pattern UNIT = Pattern.compile(
    "(?is)^\\s*(CREATE\\s+(?:OR\\s+REPLACE\\s+)?|DROP\\s+)(TYPE\\s+BODY|TYPE|PACKAGE\\s+BODY|PACKAGE"
    + "|PROCEDURE|FUNCTION)\\s+(?:\"?[\\w$#]+\"?\\.)?\"?([\\w$#]+)\"?.*");
  private static final Pattern CALL = Pattern.compile(
    "(?is)^\\s*begin\\s+(:\\d+\\s*:=\\s*)?(?:sys\\.)?([\\w$#]+\\.[\\w$#]+)\\s*(\\(.*\\))?\\s*;\\s*end\\s*;\\s*$");

  public static void install(Connection conn) throws SQLException
  {
    try (Statement st = conn.createStatement())
    {
      st.execute("CREATE TABLE IF NOT EXISTS ALL_OBJECTS (OWNER VARCHAR2(128), OBJECT_NAME " + NAME
                 + ", OBJECT_TYPE VARCHAR2(30), STATUS VARCHAR2(7))");
      st.execute("CREATE TABLE ALL_SOURCE (OWNER VARCHAR2(128), NAME VARCHAR2(128), TYPE VARCHAR2(30), "
                 + "TEXT CLOB)");
      st.execute("CREATE TABLE JAVA_CLASSES (OWNER VARCHAR2(128), NAME " + NAME + ", BYTES BLOB, "
                 + "SOURCE CLOB)");
      st.execute("CREATE TABLE JAVA_POLICY (GRANTEE VARCHAR2(128), TYPE_NAME " + NAME + ", NAME "
                 + NAME + ", ACTION " + NAME + ")");
      st.execute("CREATE SCHEMA DBMS_JAVA");
      st.execute("CREATE ALIAS DBMS_JAVA.LOADJAVA FOR 'stubs.db.JavaVm.loadjava'");
      st.execute("CREATE ALIAS DBMS_JAVA.LONGNAME FOR 'stubs.db.JavaVm.longname'");
      st.execute("CREATE ALIAS DBMS_JAVA.GRANT_PERMISSION FOR 'stubs.db.JavaVm.grantPermission'");
      st.execute("CREATE ALIAS DBMS_JAVA.REVOKE_PERMISSION FOR 'stubs.db.JavaVm.revokePermission'");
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

  /** True for the statements creating or dropping a PL/SQL unit or type, which store takes. */
  public static boolean isUnit(String sql)
  {
    return UNIT.matcher(sql).matches();
  }

  /** Keeps (CREATE) or removes (DROP) the unit of sql for the connection's user. */
  public static void store(Connection conn, String sql) throws SQLException
  {
    Matcher m = UNIT.matcher(sql);
    if (!m.matches())
      throw new SQLException("not a PL/SQL unit: " + sql);
    String type = m.group(2).toUpperCase().replaceAll("\\s+", " ");
    String name = m.group(3).toUpperCase();
    String owner = conn.getMetaData().getUserName().toUpperCase();
    boolean drop = m.group(1).trim().toUpperCase().equals("DROP");
    // dropping a package or type drops its body too
    String types = drop && !type.endsWith("BODY") ? type + "," + type + " BODY" : type;
    int removed = 0;
    for (String t : types.split(","))
    {
      removed += update(conn, "DELETE FROM ALL_OBJECTS WHERE OWNER = ? AND OBJECT_NAME = ? AND OBJECT_TYPE = ?",
                        owner, name, t);
      update(conn, "DELETE FROM ALL_SOURCE WHERE OWNER = ? AND NAME = ? AND TYPE = ?", owner, name, t);
    }
    if (drop && removed == 0)
      throw new SQLException("object " + name + " does not exist", "42000");
    if (!drop)
    {
      update(conn, "INSERT INTO ALL_OBJECTS VALUES (?, ?, ?, 'VALID')", owner, name, type);
      update(conn, "INSERT INTO ALL_SOURCE VALUES (?, ?, ?, ?)", owner, name, type, sql);
    }
  }

  /** dbms_java.loadjava: options ("-v", "-r", "-grant public", ...) and file names. */
  public static void loadjava(Connection conn, String optionsAndFiles) throws SQLException, IOException
  {
    String owner = conn.getMetaData().getUserName().toUpperCase();
    String[] words = optionsAndFiles.trim().split("\\s+");
    for (int i = 0; i < words.length; i++)
    {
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
      putClass(conn, owner, cls, "JAVA SOURCE", null, text);
      return;
    }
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

  public static void revokePermission(Connection conn, String grantee, String type, String name,
                                      String action) throws SQLException
  {
    // an empty string is NULL in the database
    update(conn, "DELETE FROM JAVA_POLICY WHERE GRANTEE = ? AND TYPE_NAME = ? AND NAME = ? AND "
           + "COALESCE(ACTION, '') = COALESCE(?, '')", grantee, type, name, action);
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
}
