/*
 * Runs the command-line publisher on a WSDL file with -proxywsdl, checks the generated wrapper and
 * PL/SQL scripts and then compiles the wrapper. Each test writes into its own temporary directory
 * through -dir and starts with JPubCommandTest.run, which returns the log. The first test compares
 * the wrapper and the wrapper script with expected copies under RES and checks that each grant has
 * a matching revoke. The second test uses the SOAP option, which puts the wrapper in the WSDL
 * namespace's package.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The web-service call-out (-proxywsdl): the JAX-RPC client of a WSDL file, written by the
 * web-service tool stand-in, published as PL/SQL with the proxywsdl style.
 */
class JPubWsdlTest
{
  /**
   * The path is relative to the working directory and holds the WSDL and the expected outputs.
   */
  private static final String RES = "src/test/resources/oracle/jpub/wsdl/";

  @TempDir
  Path out;

  @Test
  void publishesTheClientOfAWsdl() throws Exception
  {
    String log = JPubCommandTest.run("-proxywsdl=" + RES + "echo.wsdl", "-proxyopts=noload",
                                     "-endpoint=http://localhost:8080/echo", "-dir=" + out);
    // The wrapper is written under src/genproxy in out, in the package genproxy.
    Path wrapper = out.resolve("src/genproxy/EchoPortClientJPub.java");
    // The log lists the wrapper and then the four scripts, in this order, one per line.
    assertTrue(log.contains(wrapper + "\n" + out.resolve("plsql_wrapper.sql") + "\n"
                            + out.resolve("plsql_dropper.sql") + "\n" + out.resolve("plsql_grant.sql")
                            + "\n" + out.resolve("plsql_revoke.sql") + "\n"), log);
    // The client is already compiled into classes/genproxy and packed into plsql_proxy.jar.
    assertTrue(Files.exists(out.resolve("classes/genproxy/EchoPortClient.class")), log);
    assertTrue(Files.exists(out.resolve("plsql_proxy.jar")), log);
    assertEquals(Files.readString(Path.of(RES + "EchoPortClientJPub.java.txt")), Files.readString(wrapper));
    assertEquals(Files.readString(Path.of(RES + "plsql_wrapper.sql")),
                 Files.readString(out.resolve("plsql_wrapper.sql")));
    String revoke = Files.readString(out.resolve("plsql_revoke.sql"));
    // Each grant_permission line must have a revoke_permission line with the same arguments in the
    // revoke script, and the other lines are skipped.
    for (String grant : Files.readAllLines(out.resolve("plsql_grant.sql")))
      if (grant.startsWith("dbms_java.grant_permission("))
        assertTrue(revoke.contains(grant.replace("grant_permission", "revoke_permission")), revoke);
    // out/classes is put on the class path so the wrapper can find the EchoPortClient class that
    // is already compiled. The null streams use the defaults.
    int rc = ToolProvider.getSystemJavaCompiler().run(
      null, null, null, "-d", out.resolve("classes").toString(), "-cp",
      System.getProperty("java.class.path") + File.pathSeparator + out.resolve("classes"),
      wrapper.toString());
    assertEquals(0, rc);
  }

  /**
   * With -proxyopts=soap the SOAP generator writes and compiles the client in -dir, in the
   * package of the WSDL's namespace (a SOAP proxy takes no -package).
   */
  @Test
  void publishesTheSoapClientOfAWsdl() throws Exception
  {
    String log = JPubCommandTest.run("-proxywsdl=" + RES + "echo.wsdl", "-proxyopts=soap,noload",
                                     "-dir=" + out);
    // The SOAP wrapper goes under out/echo, in the package echo taken from the namespace.
    Path wrapper = out.resolve("echo/EchoPortClientJPub.java");
    assertTrue(log.contains(wrapper + "\n"), log);
    assertTrue(Files.readString(wrapper).contains("      __srcRt_0 = m_port.echo(_srcPt_0);\n"));
    // The call spec names the Java method with its full parameter and return types.
    assertTrue(Files.readString(out.resolve("plsql_wrapper.sql")).contains(
                 "   name 'echo.EchoPortClientJPub.echo(java.lang.String) return java.lang.String';\n"));
    // Here out itself is on the class path, because the SOAP client is compiled straight into
    // -dir.
    int rc = ToolProvider.getSystemJavaCompiler().run(
      null, null, null, "-d", out.resolve("classes").toString(), "-cp",
      System.getProperty("java.class.path") + File.pathSeparator + out, wrapper.toString());
    assertEquals(0, rc);
  }
}
