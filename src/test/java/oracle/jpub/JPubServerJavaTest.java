/*
 * Loads shop.Till into a database once and then publishes it in three ways. loadClass compiles
 * TILL, packs the class file into a jar, starts the database and runs dbms_java.loadjava. The
 * compiled class goes to dir/server, which is not on the class path, so shop.Till exists only in
 * the database. The tests share dir, url and jdbcUrl, and each reads the class back through the
 * publisher with -java, -dbjava or -proxyclasses@server.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Server-side Java: a class loaded into the database stand-in, read back through
 * SQLJUTL2.REFLECT2, gets a client class that calls it in the database (-java), or is published
 * as PL/SQL (-dbjava).
 */
class JPubServerJavaTest
{
  /**
   * Each Till keeps a running total: new Till(10).add(5) returns 15, which the client test checks
   * through the database.
   */
  private static final String TILL = "package shop;\n"
    + "public class Till\n"
    + "{\n"
    + "  private int m_total;\n"
    + "  public Till(int start) { m_total = start; }\n"
    + "  public int add(int amount) { m_total += amount; return m_total; }\n"
    + "  public static String currency() { return \"EUR\"; }\n"
    + "}\n";

  @TempDir
  static Path dir;

  /**
   * The -url= option as JPubDatabase.start returns it, passed straight to the publisher.
   */
  static String url;

  /**
   * The same URL without the option prefix, for DriverManager.
   */
  static String jdbcUrl;

  private static void javac(Path classes, Path... sources)
  {
    // Four fixed arguments, then one slot per source file: -d, the classes directory, -cp, the
    // test class path and the sources.
    String[] args = new String[4 + sources.length];
    args[0] = "-d";
    args[1] = classes.toString();
    args[2] = "-cp";
    args[3] = System.getProperty("java.class.path");
    for (int i = 0; i < sources.length; i++)
      args[4 + i] = sources[i].toString();
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
  }

  /** Loads shop.Till into the database; the class exists there only. */
  @BeforeAll
  static void loadClass() throws Exception
  {
    Path src = dir.resolve("Till.java");
    Files.writeString(src, TILL);
    // Compiled to dir/server only to produce the class file that goes into the jar.
    javac(dir.resolve("server"), src);
    Path jar = dir.resolve("till.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar.toFile())))
    {
      out.putNextEntry(new JarEntry("shop/Till.class"));
      out.write(Files.readAllBytes(dir.resolve("server/shop/Till.class")));
    }
    url = JPubDatabase.start(dir.resolve("db"));
    jdbcUrl = url.substring("-url=".length());
    Class.forName("oracle.jdbc.OracleDriver");
    try (Connection c = DriverManager.getConnection(jdbcUrl, "scott", "tiger");
         Statement st = c.createStatement())
    {
      // The jar path goes inside the quoted loadjava argument.
      st.execute("begin dbms_java.loadjava('-r " + jar + "'); end;");
    }
  }

  @Test
  void writesClientClassOfLoadedClass() throws Exception
  {
    // This output directory is under the shared dir and not a per-test temporary directory.
    Path out = dir.resolve("out");
    JPubCommandTest.run("-user=scott/tiger", url, "-java=shop.Till", "-dir=" + out);
    Path client = out.resolve("shop/Till.java");
    assertEquals(Files.readString(Path.of("src/test/resources/oracle/jpub/java/Till.java.txt")),
                 Files.readString(client));
    javac(dir.resolve("client"), client);

    // A separate loader over dir/client supplies the generated client shop.Till, which is not on
    // the test class path.
    try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.resolve("client").toUri().toURL() });
         Connection c = DriverManager.getConnection(jdbcUrl, "scott", "tiger"))
    {
      Class<?> till = loader.loadClass("shop.Till");
      Object proxy = till.getConstructor(Connection.class).newInstance(c);
      // newInstance creates a Till in the database and returns a handle; add passes that handle
      // back, so 10 plus 5 gives 15 only if the instance keeps its state between calls.
      long handle = (Long) till.getMethod("newInstance", int.class).invoke(proxy, 10);
      assertEquals(15, till.getMethod("add", long.class, int.class).invoke(proxy, handle, 5));
      // The static method is called without a handle.
      assertEquals("EUR", till.getMethod("currency").invoke(proxy));
    }
  }

  /** -dbjava publishes the loaded class as PL/SQL, as -proxyclasses@server does. */
  @Test
  void publishesLoadedClassAsPlsql(@TempDir Path out) throws Exception
  {
    // noload leaves the database untouched, so only the written files are checked.
    JPubCommandTest.run("-user=scott/tiger", url, "-dbjava=shop.Till", "-proxyopts=noload",
                        "-dir=" + out);
    String wrapper = Files.readString(out.resolve("shop/TillJPub.java"));
    assertTrue(wrapper.contains("      __srcRt_0 = m_instance.add(_srcPt_0);\n"), wrapper);
    assertTrue(wrapper.contains("      __srcRt_0 = shop.Till.currency();\n"), wrapper);
    String plsql = Files.readString(out.resolve("plsql_wrapper.sql"));
    // The add in the PL/SQL spec has no handle argument and calls the wrapper's add(int).
    assertTrue(plsql.contains("   FUNCTION add(arg0  NUMBER) RETURN NUMBER\n   as language java\n"
                              + "   name 'shop.TillJPub.add(int) return int';\n"), plsql);
  }

  /**
   * Without noload the wrapper source is loaded (dbms_java.loadjava) after the read permission
   * on it and the verifier permission are granted as SYSDBA (-sysuser).
   */
  @Test
  void loadsWrapperOfLoadedClass(@TempDir Path out) throws Exception
  {
    // @server reads the class from the database, and -sysuser gives the account used for the
    // grants.
    String log = JPubCommandTest.run("-user=scott/tiger", url, "-proxyclasses@server=shop.Till",
                                     "-sysuser=scott/tiger", "-dir=" + out);
    assertTrue(log.endsWith("Loading TillJPub.java\n"), log);
    List<String> rows = new ArrayList<>();
    // Joins the policy grants and the shop/ Java objects into one list; ORDER BY 1 puts the JAVA
    // rows before the SYS rows.
    try (Connection c = DriverManager.getConnection(jdbcUrl, "scott", "tiger");
         Statement st = c.createStatement();
         ResultSet rs = st.executeQuery(
           "SELECT TYPE_NAME || ' ' || NAME FROM JAVA_POLICY WHERE GRANTEE = 'SCOTT' UNION ALL "
           + "SELECT OBJECT_TYPE || ' ' || OBJECT_NAME FROM ALL_OBJECTS WHERE OBJECT_NAME LIKE 'shop/%' "
           + "ORDER BY 1"))
    {
      while (rs.next())
        rows.add(rs.getString(1));
    }
    assertEquals(List.of("JAVA CLASS shop/Till", "JAVA SOURCE shop/TillJPub",
                         "SYS:java.io.FilePermission " + out.resolve("shop/TillJPub.java").toAbsolutePath(),
                         "SYS:oracle.aurora.security.JServerPermission Verifier"), rows);
  }
}
