/*
 * Runs the publisher's main entry point in-process with System.out captured, and checks the exact
 * messages for a run with no arguments, for illegal options, and for input, error and style files
 * that can't be opened. It also checks positioned parse errors in an -input file or an -sql value.
 * A separate test switches the static case setting of SqlName and checks the Java identifiers
 * derived from SQL names, restoring mixed case in a finally block so later tests see the default.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.jpub.sqlrefl.SqlName;

/** The publisher's command without a database: usage, option and input errors, name rules. */
class JPubCommandTest
{
  @TempDir
  Path dir;

  /**
   * Swaps System.out for an autoflushing UTF-8 stream, calls Main.main, and restores the old
   * stream in finally so a throwing run can't leave later tests printing into this buffer; only
   * System.out is captured, not System.err.
   */
  static String run(String... args)
  {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      Main.main(args);
    }
    finally
    {
      System.setOut(old);
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void usageAndOptionErrors()
  {
    String usage = run();
    assertTrue(usage.contains("Invocation:\n   jpub <options>\n"), usage);
    assertTrue(usage.contains("   -user=<user>/<password>\n"), usage);
    assertTrue(usage.contains("      SQL d GENERATE e AS f\n"), usage);

    String bad = run("-bogus=1");
    assertTrue(bad.endsWith("J2T-120, ERROR: Illegal option \"-bogus=1\" ignored\n"), bad);

    // assertEquals on the whole output shows the run stops at J2T-123 and never gets as far as
    // reporting the missing -user.
    String missing = run("-input=" + dir.resolve("none.in"));
    assertEquals("J2T-123, ERROR: input file \"" + dir.resolve("none.in") + "\" was not found\n",
                 missing);

    // an -errors file that can't be opened leaves the messages on the console
    String noErrors = run("-errors=" + dir.resolve("none/err.log"), "-sql=X");
    // J2T-115 is printed before J2T-101, so the messages that follow the failed open still reach
    // the console.
    assertEquals("J2T-115, ERROR: Unable to open output file \"" + dir.resolve("none/err.log")
                 + "\"\nJ2T-101, ERROR: Required parameter -user is missing\n", noErrors);

    // a style that can't be found is reported
    String noStyle = run("-style=" + dir.resolve("nostyle"), "-sql=X");
    assertTrue(noStyle.contains("J2T-121, ERROR: Unable to read the properties file \""
                                + dir.resolve("nostyle") + "\"\n"), noStyle);
  }

  /** A bare -transitive, without "=value", is an illegal option: reported, and the run goes on. */
  @Test
  void bareTransitiveIsReportedAndIgnored()
  {
    assertEquals("J2T-120, ERROR: Illegal option \"-transitive\" ignored\n"
                 + "J2T-101, ERROR: Required parameter -user is missing\n",
                 run("-transitive", "-sql=X"));
  }

  @Test
  void intypeErrorsArePositioned() throws Exception
  {
    Path in = dir.resolve("types.in");
    // The fourth line lacks AS before "years": "  AGE years" has two spaces, AGE in columns 3-5
    // and a space in 6, so "years" starts at column 7, giving position 4.7.
    Files.writeString(in, "// people\nSQL PERSON AS Person\n  TRANSLATE NAME AS fullName,\n  AGE years\n");
    String out = run("-input=" + in);
    // the entry is read before the error; it needs the database
    assertTrue(out.startsWith("J2T-101, ERROR: Required parameter -user is missing\n"), out);
    assertTrue(out.contains("4.7: Encountered \"years\" at line 4, column 7.\n"), out);

    Files.writeString(in, "SQL ADDRESS\n/* open");
    out = run("-input=" + in);
    assertTrue(out.contains("2.1: Encountered \"<EOF>\" at line 2, column 1."), out);

    // -sql=SCOTT. becomes "SQL SCOTT."
    out = run("-sql=SCOTT.");
    // "SQL SCOTT." is 10 characters, so column 11 is the position just after the dot.
    assertTrue(out.contains("1.11: Encountered \"<EOF>\" at line 1, column 11."), out);
  }

  @Test
  void javaNamesFollowCase()
  {
    int[] cases = { Options.CASE_MIXED, Options.CASE_SAME, Options.CASE_LOWER, Options.CASE_UPPER,
                    Options.CASE_OPPOSITE };
    // Row i pairs with cases[i]: the identifier with its first letter raised (flag true), the one
    // without (flag false), and the use class of PERSON; for these upper-case inputs the UPPER row
    // equals SAME and the OPPOSITE row equals LOWER.
    String[][] expected = { { "FirstName", "firstName", "Person" },
                            { "FIRST_NAME", "FIRST_NAME", "PERSON" },
                            { "first_name", "first_name", "person" },
                            { "FIRST_NAME", "FIRST_NAME", "PERSON" },
                            { "first_name", "first_name", "person" } };
    try
    {
      for (int i = 0; i < cases.length; i++)
      {
        SqlName.setCase(cases[i]);
        assertEquals(expected[i][0], SqlName.sqlIdToJavaId("FIRST_NAME", true));
        assertEquals(expected[i][1], SqlName.sqlIdToJavaId("FIRST_NAME", false));
        assertEquals(expected[i][2], new SqlName("SCOTT", "PERSON", false, true, null, null, null,
                                                 null, "").getUseClass());
      }
      SqlName.setCase(Options.CASE_MIXED);
      // Under mixed case, leading and doubled underscores vanish and each word after one is
      // capitalized: _ZIP__CODE gives ZipCode.
      assertEquals("ZipCode", SqlName.sqlIdToJavaId("_ZIP__CODE", true));
      assertEquals("Mixed", SqlName.sqlIdToJavaId("mixed", true));
    }
    finally
    {
      SqlName.setCase(Options.CASE_MIXED);
    }
  }
}
