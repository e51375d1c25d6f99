package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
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

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Java classes published as PL/SQL (-proxyclasses): the wrapper class, the SQL types and the
 * PL/SQL package of oracle.jpub.proxytest.Calc, and loading them into the database stand-in.
 */
class JPubProxyTest
{
  /**
   * The class to publish, given by name.
   */
  private static final String CALC = "-proxyclasses=oracle.jpub.proxytest.Calc";

  /**
   * JUnit gives each test its own empty directory.
   */
  @TempDir
  Path out;

  private String expected(String name) throws Exception
  {
    return Files.readString(Path.of("src/test/resources/oracle/jpub/proxy", name));
  }

  /** The wrapper class compiles against the publisher's runtime classes. */
  private void assertCompiles(Path source)
  {
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    // The test's own class path is used, so the wrapper can reach both the published class and the
    // publisher's runtime.
    int rc = javac.run(null, null, null, "-d", out.resolve("classes").toString(), "-cp",
                       System.getProperty("java.class.path"), source.toString());
    // On failure, the message names the source that did not compile.
    assertEquals(0, rc, source.toString());
  }

  private void assertPublished(String mode) throws Exception
  {
    // With noload, nothing is loaded, so no -user or URL is given.
    String log = JPubCommandTest.run(CALC, "-proxyopts=" + mode + ",noload", "-dir=" + out);
    Path java = out.resolve("oracle/jpub/proxytest/CalcJPub.java");
    // The log lists the wrapper class, the wrapper script and the drop script as full paths, in
    // that order.
    assertTrue(log.startsWith(java + "\n" + out.resolve("plsql_wrapper.sql") + "\n"
                              + out.resolve("plsql_dropper.sql") + "\n"), log);
    assertEquals(expected("CalcJPub-" + mode + ".java.txt"), Files.readString(java));
    assertEquals(expected("plsql_wrapper-" + mode + ".sql"),
                 Files.readString(out.resolve("plsql_wrapper.sql")));
    // The drop script is the same in every mode, so one expected file serves all of them.
    assertEquals(expected("plsql_dropper.sql"), Files.readString(out.resolve("plsql_dropper.sql")));
    assertCompiles(java);
  }

  /** Static mode publishes the static methods only. */
  @Test
  void publishesStaticMethods() throws Exception
  {
    assertPublished("static");
  }

  /** Instance mode also publishes instance methods, called on one instance of the class. */
  @Test
  void publishesInstanceMethods() throws Exception
  {
    assertPublished("instance");
  }

  /**
   * Multiple mode calls instance methods on the instance of a handle, static ones without; the
   * call specs agree with the wrapper's methods. deterministic marks the functions.
   */
  @Test
  void publishesInstancesByHandle() throws Exception
  {
    // deterministic adds DETERMINISTIC to every function.
    JPubCommandTest.run(CALC, "-proxyopts=instance,multiple,deterministic,noload", "-dir=" + out);
    String plsql = Files.readString(out.resolve("plsql_wrapper.sql"));
    String cls = "   name 'oracle.jpub.proxytest.CalcJPub.";
    // The static add takes no handle argument.
    assertTrue(plsql.contains("   FUNCTION add(arg0  NUMBER,arg1  NUMBER) RETURN NUMBER DETERMINISTIC\n"
                              + "   as language java\n" + cls + "add(int,int) return int';\n"), plsql);
    // The instance method twice takes the handle first, handleCalc NUMBER, which matches the
    // wrapper's (long, int).
    assertTrue(plsql.contains("   FUNCTION twice(handleCalc NUMBER,arg0  NUMBER) RETURN NUMBER DETERMINISTIC\n"
                              + "   as language java\n" + cls + "twice(long, int) return int';\n"), plsql);
    assertCompiles(out.resolve("oracle/jpub/proxytest/CalcJPub.java"));
  }

  /** Array out mode passes a Java array as the one-element array of an OUT argument, unconverted. */
  @Test
  void publishesArraysAsOutArguments() throws Exception
  {
    // arrayout publishes an array parameter as an OUT argument.
    JPubCommandTest.run(CALC, "-proxyopts=static,arrayout,noload", "-dir=" + out);
    Path java = out.resolve("oracle/jpub/proxytest/CalcJPub.java");
    // The array is handed straight to Calc.sum, with no conversion step in between.
    assertTrue(Files.readString(java).contains("   public static double sum_o(double[] _srcPt_0)\n"
      + "   throws Exception    {\n     try {\n      double __srcRt_0 = 0;\n"
      + "      __srcRt_0 = oracle.jpub.proxytest.Calc.sum(_srcPt_0);\n"), Files.readString(java));
    assertTrue(Files.readString(out.resolve("plsql_wrapper.sql"))
                 .contains("   FUNCTION sum_o(arg0 OUT  NUMBER) RETURN NUMBER\n"));
    assertCompiles(java);
  }

  /**
   * A class listed from a jar, and not on the class path, is read from its class file (which a
   * current javac fills with the newer constant pool entries, here for the string concatenation).
   */
  @Test
  void publishesClassFromJar() throws Exception
  {
    // The class is compiled here, so its class file holds what the running javac emits, including
    // the newer constant-pool entries for "Hello " + name.
    Path src = out.resolve("Greeter.java");
    Files.writeString(src, "package jar;\npublic class Greeter\n{\n"
                      + "  public static String greet(String name) { return \"Hello \" + name; }\n}\n");
    // No -cp is given: the source needs only java.lang.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(
      null, null, null, "-d", out.resolve("jarclasses").toString(), src.toString()));
    Path jar = out.resolve("greeter.jar");
    try (JarOutputStream j = new JarOutputStream(new FileOutputStream(jar.toFile())))
    {
      j.putNextEntry(new JarEntry("jar/Greeter.class"));
      j.write(Files.readAllBytes(out.resolve("jarclasses/jar/Greeter.class")));
    }
    // Given a jar, -proxyclasses publishes the classes inside it. Greeter is not on the class
    // path, so it has to be read from its bytes.
    JPubCommandTest.run("-proxyclasses=" + jar, "-proxyopts=static,noload", "-dir=" + out);
    String plsql = Files.readString(out.resolve("plsql_wrapper.sql"));
    // The wrapper class is named after the class plus JPub, in the class's package.
    assertTrue(plsql.contains("   FUNCTION greet(arg0  VARCHAR2) RETURN VARCHAR2\n   as language java\n"
                              + "   name 'jar.GreeterJPub.greet(java.lang.String) return java.lang.String';\n"),
               plsql);
  }

  /**
   * A char from a class file is published as VARCHAR2 and char; a bean of the jar whose
   * superclass is missing from it is still checked (found not serializable) without ending the job.
   */
  @Test
  void publishesCharAndBeanWithMissingSuperclassFromJar() throws Exception
  {
    Path src = out.resolve("src");
    Files.createDirectories(src);
    // Box extends Base, and Coder uses Box as an argument type.
    Files.writeString(src.resolve("Base.java"), "package jar;\npublic class Base {}\n");
    Files.writeString(src.resolve("Box.java"), "package jar;\npublic class Box extends Base\n{\n"
                      + "  public int getSize() { return 0; }\n  public void setSize(int s) {}\n}\n");
    Files.writeString(src.resolve("Coder.java"), "package jar;\npublic class Coder\n{\n"
                      + "  public static int code(char c) { return c; }\n"
                      + "  public static int size(Box b) { return b.getSize(); }\n}\n");
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(
      null, null, null, "-d", out.resolve("jarclasses").toString(), src.resolve("Base.java").toString(),
      src.resolve("Box.java").toString(), src.resolve("Coder.java").toString()));
    Path jar = out.resolve("coder.jar");
    try (JarOutputStream j = new JarOutputStream(new FileOutputStream(jar.toFile())))
    {
      // jar/Base.class is left out
      for (String cls : new String[] { "jar/Coder.class", "jar/Box.class" })
      {
        j.putNextEntry(new JarEntry(cls));
        j.write(Files.readAllBytes(out.resolve("jarclasses").resolve(cls)));
      }
    }
    // The missing superclass must not end the job, so the wrapper script is still written and
    // listed.
    String log = JPubCommandTest.run("-proxyclasses=" + jar, "-proxyopts=static,noload", "-dir=" + out);
    assertTrue(log.contains(out.resolve("plsql_wrapper.sql") + "\n"), log);
    String plsql = Files.readString(out.resolve("plsql_wrapper.sql"));
    // A char argument becomes VARCHAR2 in PL/SQL and stays char in the Java signature.
    assertTrue(plsql.contains("   FUNCTION code(arg0  VARCHAR2) RETURN NUMBER\n   as language java\n"
                              + "   name 'jar.CoderJPub.code(char) return int';\n"), plsql);
  }

  /** Without noload the dropper and the wrapper run in the user's schema. */
  @Test
  void loadsIntoTheDatabase(@TempDir Path dbDir) throws Exception
  {
    // The database starts with no types, so the first run's drops all fail.
    String url = JPubDatabase.start(dbDir);
    String[] args = { "-user=scott/tiger", url, CALC, "-proxyopts=static", "-dir=" + out };
    // This first run loads the objects into an empty schema.
    JPubCommandTest.run(args);
    // the second run drops what the first loaded and loads it again
    String log = JPubCommandTest.run(args);
    assertTrue(log.contains("Executing " + out.resolve("plsql_wrapper.sql") + "\n"), log);
    // The main log stays free of errors, even though the first run's drops failed.
    assertFalse(log.contains("Error"), log);
    // the load log (-proxyloadlog, default plsql_load.log under -dir) keeps the first drops' failures
    String loadLog = Files.readString(out.resolve("plsql_load.log"));
    // The load log starts with the first run's drop script and its first failing statement.
    assertTrue(loadLog.startsWith("Executing " + out.resolve("plsql_dropper.sql")
                                  + "\nDROP TYPE OBJ_POINT FORCE\n"), loadLog);
    // The load log ends with the second run's drop script and wrapper script, with no failure
    // lines between them.
    assertTrue(loadLog.endsWith("Executing " + out.resolve("plsql_dropper.sql") + "\nExecuting "
                                + out.resolve("plsql_wrapper.sql") + "\n"), loadLog);

    List<String> objects = new ArrayList<>();
    // Loads the driver class so DriverManager can find it.
    Class.forName("oracle.jdbc.OracleDriver");
    try (Connection c = DriverManager.getConnection(url.substring("-url=".length()), "scott", "tiger");
         Statement st = c.createStatement();
         ResultSet rs = st.executeQuery("SELECT OBJECT_TYPE || ' ' || OBJECT_NAME FROM ALL_OBJECTS "
                                        + "WHERE OWNER = 'SCOTT' AND STATUS = 'VALID' ORDER BY 1"))
    {
      while (rs.next())
        objects.add(rs.getString(1));
    }
    // Only VALID objects are counted, sorted by "TYPE NAME". Both the package and its body must
    // have compiled.
    assertEquals(List.of("PACKAGE BODY JPUB_PLSQL_WRAPPER", "PACKAGE JPUB_PLSQL_WRAPPER",
                         "TYPE OBJ_POINT", "TYPE TBL_NUMBER", "TYPE TBL_OBJ_POINT"), objects);
  }
}
