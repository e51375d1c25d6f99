package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Style files (-style): a style of the test's own steering the Java-to-Java translation (-j2j)
 * of oracle.jpub.j2jtest.Clock, and the shipped style webservices10 steering -outarguments=holder.
 */
class JPubJ2JTest
{
  private static final String RES = "src/test/resources/oracle/jpub/j2j/";

  @TempDir
  Path out;

  /**
   * Calendar arguments become timestamps and locales language tags, neither translated again;
   * Alarm, returned by Clock, is translated with it though its last method changes nothing;
   * Note, reached unchanged through Alarm, when named itself.
   */
  @Test
  void translatesWithAStyleFile() throws Exception
  {
    String log = JPubCommandTest.run("-j2j=oracle.jpub.j2jtest.Clock,oracle.jpub.j2jtest.Note",
                                     "-style=" + RES + "calendar.properties", "-dir=" + out);
    Path dir = out.resolve("oracle/jpub/j2jtest");
    assertEquals(dir.resolve("AlarmJPub.java") + "\n" + dir.resolve("ClockJPub.java") + "\n"
                 + dir.resolve("NoteJPub.java") + "\n\n", log);
    for (String cls : new String[] { "ClockJPub", "AlarmJPub" })
      assertEquals(Files.readString(Path.of(RES + cls + ".java.txt")),
                   Files.readString(dir.resolve(cls + ".java")));
    assertCompiles(dir.resolve("ClockJPub.java"), dir.resolve("AlarmJPub.java"),
                   dir.resolve("NoteJPub.java"));
  }

  /** The written wrappers compile against the class path of the test. */
  private void assertCompiles(Path... sources)
  {
    List<String> args = new ArrayList<>(List.of("-d", out.resolve("classes").toString(), "-cp",
                                                System.getProperty("java.class.path")));
    for (Path source : sources)
      args.add(source.toString());
    int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
    assertEquals(0, rc);
  }

  /**
   * -genconn=always adds the connection constructors, named after the written class; with
   * -j2jtransitive=false Alarm is left as it is.
   */
  @Test
  void generatesConnectionConstructors() throws Exception
  {
    JPubCommandTest.run("-j2j=oracle.jpub.j2jtest.Clock", "-genconn=always", "-j2jtransitive=false",
                        "-style=" + RES + "calendar.properties", "-dir=" + out);
    Path clock = out.resolve("oracle/jpub/j2jtest/ClockJPub.java");
    String text = Files.readString(clock);
    assertTrue(text.contains("   public ClockJPub(java.sql.Connection conn) throws java.sql.SQLException\n"),
               text);
    assertCompiles(clock);
  }

  /** A two-dimensional array of a translated class is returned as one of its wrappers. */
  @Test
  void wrapsTwoDimensionalArrays() throws Exception
  {
    JPubCommandTest.run("-j2j=oracle.jpub.j2jtest.Schedule", "-style=" + RES + "calendar.properties",
                        "-dir=" + out);
    Path dir = out.resolve("oracle/jpub/j2jtest");
    String text = Files.readString(dir.resolve("ScheduleJPub.java"));
    assertTrue(text.contains("AlarmJPub[][] alarms("), text);
    assertCompiles(dir.resolve("ScheduleJPub.java"), dir.resolve("AlarmJPub.java"));
  }

  /** The OUT argument of a member procedure is passed in the JAX-RPC holder of its type. */
  @Test
  void shippedStyleGivesHolders(@TempDir Path dbDir) throws Exception
  {
    String url = JPubDatabase.start(dbDir, RES + "counter_type.sql");
    JPubCommandTest.run("-user=scott/tiger", url, "-sql=COUNTER:CounterBase:Counter",
                        "-codegen=jdbc", "-outarguments=holder", "-style=webservices10",
                        "-dir=" + out);
    String counter = Files.readString(out.resolve("Counter.java"));
    assertTrue(counter.contains("step(java.math.BigDecimal by, javax.xml.rpc.holders.BigDecimalHolder"
                                + " _xold_out_x)"), counter);
    assertTrue(counter.contains("    old_out = new java.math.BigDecimal[1];\n"), counter);
    assertTrue(counter.contains("    _xold_out_x.value = old_out[0];\n"), counter);
  }
}
