/*
 * Runs the label tool's commands by calling LbacDriver.main inside the test JVM, with the
 * stubs.db.Server process started once in a child JVM as its database. The run helper puts the
 * connection keys in front of each command's own arguments and swaps System.out and System.err
 * into one buffer, so each test can compare or search what a command printed. Server state lasts
 * across all tests, so each test works on its own policy name, pol1 to pol6, and checks changes by
 * running the matching list command afterwards. Help runs in a child JVM because that path ends
 * with an exit status.
 */
package oracle.security.olsdb.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the label tool's commands through LbacDriver.main against the database stand-in. */
class LbacDriverTest
{
  /**
   * Static, so one directory serves the server for the whole class; it is where the server keeps
   * its data between commands.
   */
  @TempDir
  static Path dir;
  private static Process server;
  private static String connect;

  @BeforeAll
  static void startServer() throws Exception
  {
    // Binding port 0 and closing the socket again finds a free loopback port, which is then handed
    // to the server process to bind itself.
    int port;
    try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
    {
      port = free.getLocalPort();
    }
    // Two database accounts are given as user/password: lbacsys, under which every command
    // connects, and scott, who is the subject of the user and table tests.
    server = jvm("stubs.db.Server", "-port", String.valueOf(port), "-dir", dir.toString(),
                 "-user", "lbacsys/lbacsys", "-user", "scott/tiger").start();
    // The child's stderr is merged into this stream by jvm, so start-up errors also show up here.
    BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
    String line;
    // Blocks until the server prints a line containing "listening"; any earlier output is skipped.
    while ((line = out.readLine()) != null && !line.contains("listening"))
      ;
    // A null line means the server's output ended before it reported listening, for example
    // because it exited on start.
    assertTrue(line != null, "database stand-in did not start");
    // Passed to every command as dbconnect_string in the form host:port:lbacsys.
    connect = "127.0.0.1:" + port + ":lbacsys";
  }

  @AfterAll
  static void stopServer()
  {
    // Runs after all tests, so the one server outlives every test method.
    server.destroy();
  }

  private static ProcessBuilder jvm(String... mainAndArgs)
  {
    // Uses the same java binary and class path as the test JVM, so the child can load both the
    // server and LbacDriver classes.
    List<String> cmd = new ArrayList<>(Arrays.asList(
      System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
      "-cp", System.getProperty("java.class.path")));
    cmd.addAll(Arrays.asList(mainAndArgs));
    // Merging stderr into stdout lets a caller read one stream and waitFor without a second pipe
    // filling up.
    return new ProcessBuilder(cmd).redirectErrorStream(true);
  }

  /** Runs one command as lbacsys; returns what it printed on stdout and stderr. */
  private static String run(String... args)
  {
    // The db keys come first, so that a later argument can override one.
    List<String> all = new ArrayList<>(Arrays.asList(args[0], "dbuser=lbacsys", "dbuser_password=lbacsys",
                                                     "dbconnect_string=" + connect));
    // Adds the arguments after the command name; with the defaults in front,
    // "dbuser_password=wrong" in errorPaths overrides the right password.
    all.addAll(Arrays.asList(args).subList(1, args.length));
    PrintStream oldOut = System.out;
    PrintStream oldErr = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush is on and both streams share the buffer, so output comes back in the order it was
    // printed.
    PrintStream to = new PrintStream(buf, true);
    System.setOut(to);
    System.setErr(to);
    try
    {
      // Runs in this JVM, so these commands must return instead of calling System.exit; an error
      // shows up as printed text, which errorPaths compares.
      LbacDriver.main(all.toArray(new String[0]));
    }
    finally
    {
      // Restored in finally so an exception from main does not leave the test JVM's output going
      // into the buffer.
      System.setOut(oldOut);
      System.setErr(oldErr);
    }
    return buf.toString();
  }

  @Test
  void policies()
  {
    // A successful create prints nothing at all, so the whole output must be empty.
    assertEquals("", run("createPolicy", "policy_name=pol1", "column_name=pol1_col", "policy_options=READ_CONTROL"));
    run("createPolicy", "policy_name=pol1b", "column_name=c", "policy_options=READ_CONTROL");
    run("alterPolicy", "policy_name=pol1", "policy_options=ALL_CONTROL");
    run("disablePolicy", "policy_name=pol1");
    String info = run("listPolicyInfo", "policy_name=pol1");
    assertTrue(info.contains("COLUMN NAME:    pol1_col"), info);
    assertTrue(info.contains("STATUS:         DISABLED"), info);
    assertTrue(info.contains("POLICY OPTIONS: ALL_CONTROL"), info);
    run("enablePolicy", "policy_name=pol1");
    assertTrue(run("listPolicyInfo", "policy_name=pol1").contains("STATUS:         ENABLED"));
    run("dropPolicy", "policy_name=pol1b");
    String list = run("listPolicies");
    // Policy names come back uppercased, one per line; the newlines on both sides keep POL1B from
    // matching as POL1.
    assertTrue(list.contains("\nPOL1\n"), list);
    assertFalse(list.contains("POL1B"), list);
  }

  @Test
  void labelComponents()
  {
    run("createPolicy", "policy_name=pol2", "column_name=c", "policy_options=READ_CONTROL");
    run("createLevel", "policy_name=pol2", "level_num=20", "short_name=S", "long_name=SECRET");
    run("createLevel", "policy_name=pol2", "level_num=10", "short_name=C", "long_name=CONF");
    run("createLevel", "policy_name=pol2", "level_num=30", "short_name=X", "long_name=GONE");
    run("alterLevel", "policy_name=pol2", "level_num=20", "new_short_name=HS", "new_long_name=HIGHLY_SECRET");
    run("dropLevel", "policy_name=pol2", "short_name=X");
    String levels = run("listLevels", "policy_name=pol2");
    // (?s) lets .* cross newlines and matches() needs the whole output: levels come out in numeric
    // order, 10 before 20, even though 20 was created first, and since the text must end after
    // HIGHLY_SECRET, dropped level 30 (GONE) is absent.
    assertTrue(levels.matches("(?s).*TAG: 10\nSHORTNAME: C\nLONGNAME: CONF\n \nNUMERIC TAG: 20\nSHORTNAME: HS\n"
                              + "LONGNAME: HIGHLY_SECRET\n \n"), levels);

    run("createCompartment", "policy_name=pol2", "compartment_num=100", "short_name=FIN", "long_name=FINANCE");
    run("createCompartment", "policy_name=pol2", "compartment_num=200", "short_name=X", "long_name=GONE");
    run("alterCompartment", "policy_name=pol2", "compartment_num=100", "new_short_name=FI", "new_long_name=FISCAL");
    run("dropCompartment", "policy_name=pol2", "short_name=X");
    String comps = run("listCompartments", "policy_name=pol2");
    // Shows the new short and long name for compartment 100; the old names FIN and FINANCE are
    // replaced.
    assertTrue(comps.contains("NUMERIC TAG: 100\nSHORTNAME:   FI\nLONGNAME:    FISCAL\n"), comps);
    assertFalse(comps.contains("GONE"), comps);

    run("createGroup", "policy_name=pol2", "group_num=1", "short_name=WR", "long_name=WEST");
    run("createGroup", "policy_name=pol2", "group_num=2", "short_name=CA", "long_name=CALIF", "parent_name=WR");
    run("createGroup", "policy_name=pol2", "group_num=3", "short_name=NV", "long_name=NEVADA", "parent_name=WR");
    // NULL clears the parent, which listGroups then prints as "null" (see 443).
    run("alterGroup", "policy_name=pol2", "group_num=3", "new_short_name=NE", "new_long_name=NEV",
        "new_parent_name=NULL");
    run("createGroup", "policy_name=pol2", "group_num=4", "short_name=X", "long_name=GONE");
    run("dropGroup", "policy_name=pol2", "short_name=X");
    String groups = run("listGroups", "policy_name=pol2");
    assertTrue(groups.contains("SHORTNAME:   CA\nLONGNAME:    CALIF\nPARENTNAME:  WR\n"), groups);
    assertTrue(groups.contains("SHORTNAME:   NE\nLONGNAME:    NEV\nPARENTNAME:  null\n"), groups);
    assertFalse(groups.contains("GONE"), groups);

    // A label value is written as level:compartments:groups using short names, here C, FIN and WR.
    run("createLabel", "policy_name=pol2", "label_tag=1000", "label_value=C:FIN:WR");
    run("createLabel", "policy_name=pol2", "label_tag=2000", "label_value=C");
    run("alterLabel", "policy_name=pol2", "label_tag=1000", "new_label_value=HS:FI:WR");
    // A label can be dropped by value; label 2000 held C, so it disappears from the listing.
    run("dropLabel", "policy_name=pol2", "label_value=C");
    String labels = run("listDataLabels", "policy_name=pol2");
    assertTrue(labels.contains("NUMERIC TAG: 1000\nLABEL VALUE: HS:FI:WR\n"), labels);
    assertFalse(labels.contains("2000"), labels);
  }

  @Test
  void userAuthorizations()
  {
    run("createPolicy", "policy_name=pol3", "column_name=c", "policy_options=READ_CONTROL");
    // The levels named here are not created in pol3 first; the test expects them to be stored and
    // listed back as given.
    run("setUserLevels", "policy_name=pol3", "user_name=scott", "max_level=HS", "min_level=C", "def_level=S",
        "row_level=C");
    assertTrue(run("listUserLevels", "policy_name=pol3", "user_name=scott").contains(
      "MAXIMUM LEVEL : HS\nMINIMUM LEVEL : C\nDEFAULT LEVEL : S\nROW LEVEL :     C\n"));
    run("setUserCompartments", "policy_name=pol3", "user_name=scott", "max_comps=FIN,OPS", "write_comps=FIN",
        "def_comps=FIN", "row_comps=FIN");
    String comps = run("listUserCompartments", "policy_name=pol3", "user_name=scott");
    assertTrue(comps.contains("NAME: FIN\nRW_ACCESS:        WRITE\nDEF_COMP:         Y\nROW_COMP:         Y\n"), comps);
    // OPS is in max_comps but not in write_comps, def_comps or row_comps, so it lists as READ with
    // N twice; FIN is in all four, so WRITE with Y.
    assertTrue(comps.contains("NAME: OPS\nRW_ACCESS:        READ\nDEF_COMP:         N\nROW_COMP:         N\n"), comps);
    run("setUserGroups", "policy_name=pol3", "user_name=scott", "max_groups=WR", "write_groups=WR",
        "def_groups=WR", "row_groups=WR");
    assertTrue(run("listUserGroups", "policy_name=pol3", "user_name=scott").contains(
      "GROUP NAME: WR\nRW_ACCESS:  WRITE\nDEF_GROUP:  Y\nROW_GROUP:  Y\n"));
    run("setUserLabels", "policy_name=pol3", "user_name=scott", "max_read_label=HS:FIN", "max_write_label=S:FIN",
        "min_write_label=C", "def_label=C", "row_label=C");
    run("setDefaultLabel", "policy_name=pol3", "user_name=scott", "def_label=S:FIN");
    // Replaces row_label=C from setUserLabels with C:FIN.
    run("setRowLabel", "policy_name=pol3", "user_name=scott", "row_label=C:FIN");
    String labels = run("listUserLabels", "policy_name=pol3", "user_name=scott");
    assertTrue(labels.contains("MAXIMUM READ LABEL:  HS:FIN\nMAXIMUM WRITE LABEL: S:FIN\nMINIMUM WRITE LABEL: C\n"
                               + "DEFAULT READ LABEL:  S:FIN\nDEFAULT WRITE LABEL: S:FIN\nDEFAULT ROW LABEL:   C:FIN\n"),
               labels);
    run("setUserPrivs", "policy_name=pol3", "user_name=scott", "privileges=READ,FULL");
    // The list output ends with a dash line and then the value, so endsWith checks only the last
    // value.
    assertTrue(run("listUserPrivs", "policy_name=pol3", "user_name=scott").endsWith("-\nREAD,FULL\n"));
    // NULL removes the privileges; the listing then shows "null".
    run("setUserPrivs", "policy_name=pol3", "user_name=scott", "privileges=NULL");
    assertTrue(run("listUserPrivs", "policy_name=pol3", "user_name=scott").endsWith("-\nnull\n"));
    assertTrue(run("listUsersInPolicy", "policy_name=pol3").endsWith("-\nSCOTT\n"));

    run("dropAllUserCompartments", "policy_name=pol3", "user_name=scott");
    run("dropAllUserGroups", "policy_name=pol3", "user_name=scott");
    assertFalse(run("listUserCompartments", "policy_name=pol3", "user_name=scott").contains("FIN"));
    assertFalse(run("listUserGroups", "policy_name=pol3", "user_name=scott").contains("WR"));
    run("dropUserAccess", "policy_name=pol3", "user_name=scott");
    // After dropUserAccess nothing follows the dash line, so scott is no longer a user of the
    // policy.
    assertTrue(run("listUsersInPolicy", "policy_name=pol3").endsWith("-\n"));
  }

  @Test
  void tableSchemaAndProgramUnitPolicies()
  {
    run("createPolicy", "policy_name=pol4", "column_name=c", "policy_options=READ_CONTROL");
    // The predicate value itself holds an '=', and the listing at 503 expects it kept whole as
    // deptno=10.
    run("applyTablePolicy", "policy_name=pol4", "schema_name=scott", "table_name=emp", "table_options=READ_CONTROL",
        "label_function=lab(a)", "predicate=deptno=10");
    // Applied with no options or function, only so that it can be removed again at 508.
    run("applyTablePolicy", "policy_name=pol4", "schema_name=scott", "table_name=dept");
    run("disableTablePolicy", "policy_name=pol4", "schema_name=scott", "table_name=emp");
    String info = run("listTablePolicyInfo", "policy_name=pol4", "schema_name=scott", "table_name=emp");
    assertTrue(info.contains("TABLE OPTIONS:      READ_CONTROL\nPOLICY STATUS:      DISABLED\n"
                             + "LABELLING FUNCTION: lab(a)\nPREDICATE:          deptno=10\n"), info);
    run("enableTablePolicy", "policy_name=pol4", "schema_name=scott", "table_name=emp");
    assertTrue(run("listTablePolicyInfo", "policy_name=pol4", "schema_name=scott", "table_name=emp")
                 .contains("POLICY STATUS:      ENABLED"));
    run("removeTablePolicy", "policy_name=pol4", "schema_name=scott", "table_name=dept", "drop_column=true");
    // Only EMP remains, since dept was removed at 508.
    assertTrue(run("listTablesWithPolicy", "policy_name=pol4", "schema_name=scott").endsWith("-\nEMP\n"));
    assertTrue(run("listSchemaWithTablePolicies", "policy_name=pol4").endsWith("-\nSCOTT\n"));

    run("applySchemaPolicy", "policy_name=pol4", "schema_name=blake", "schema_options=READ_CONTROL");
    // Added only to be removed at 519, leaving BLAKE as the single schema at 520.
    run("applySchemaPolicy", "policy_name=pol4", "schema_name=gone");
    run("alterSchemaPolicy", "policy_name=pol4", "schema_name=blake", "schema_options=ALL_CONTROL");
    run("disableSchemaPolicy", "policy_name=pol4", "schema_name=blake");
    assertTrue(run("listSchemaPolicyInfo", "policy_name=pol4", "schema_name=blake")
                 .contains("SCHEMA OPTIONS: ALL_CONTROL\nSTATUS:         DISABLED\n"));
    run("enableSchemaPolicy", "policy_name=pol4", "schema_name=blake");
    run("removeSchemaPolicy", "policy_name=pol4", "schema_name=gone");
    assertTrue(run("listSchemaWithPolicy", "policy_name=pol4").endsWith("-\nBLAKE\n"));

    run("setProgPrivs", "policy_name=pol4", "schema_name=scott", "program_unit_name=raise", "privileges=READ");
    assertTrue(run("listSchemaWithPgUnitPolicy", "policy_name=pol4").endsWith("-\nSCOTT\n"));
    assertTrue(run("listPgUnitsWithPolicy", "policy_name=pol4", "schema_name=scott").endsWith("-\nRAISE\n"));
    // assertEquals, not contains: the whole output of listPgUnitPrivs is this one line.
    assertEquals("PRIVILEGES: READ\n",
                 run("listPgUnitPrivs", "policy_name=pol4", "schema_name=scott", "program_unit_name=raise"));
  }

  @Test
  void audit()
  {
    run("createPolicy", "policy_name=pol5", "column_name=c", "policy_options=READ_CONTROL");
    // Before any audit command a user has no audit options, and this is the whole output.
    assertEquals("AUDIT OPTIONS NOT SET\n", run("listUserAuditStatus", "policy_name=pol5", "user_name=scott"));
    run("audit", "policy_name=pol5", "users=scott", "options=APPLY,SET", "type=BY ACCESS", "success=SUCCESSFUL");
    // Turns off only SET; APPLY keeps the type and success settings given at 534.
    run("noaudit", "policy_name=pol5", "users=scott", "options=SET");
    String status = run("listUserAuditStatus", "policy_name=pol5", "user_name=scott");
    assertTrue(status.startsWith("APPLY OPTION\n------------\nSTATUS:  ENABLED\nTYPE:    BY ACCESS\n"
                                 + "SUCCESS: SUCCESSFUL\n"), status);
    assertTrue(status.contains("SET OPTION\n------------\nSTATUS:  DISABLED\n"), status);
    run("auditLabel", "policy_name=pol5");
    assertEquals("AUDIT STATUS FOR POLICY LABEL:ENABLED\n", run("listPolicyAuditStatus", "policy_name=pol5"));
    run("noauditLabel", "policy_name=pol5");
    assertEquals("AUDIT STATUS FOR POLICY LABEL:DISABLED\n", run("listPolicyAuditStatus", "policy_name=pol5"));
  }

  @Test
  void errorPaths()
  {
    run("createPolicy", "policy_name=pol6", "column_name=c", "policy_options=READ_CONTROL");
    // A missing mandatory parameter is caught before any database work and printed as one line
    // with the exception's simple class name.
    assertEquals("LbacException: Mandatory parameter missing\n", run("createLevel", "policy_name=pol6"));
    assertEquals("LbacException: Invalid value for drop_column: use TRUE or FALSE\n",
                 run("removeTablePolicy", "policy_name=pol6", "schema_name=s", "table_name=t", "drop_column=maybe"));
    // The list and create commands word a missing policy differently; only the create message
    // includes the name.
    assertEquals("LbacException: Policy does not exist\n", run("listLevels", "policy_name=nope"));
    assertEquals("LbacException: Policy nope does not exist\n",
                 run("createLevel", "policy_name=nope", "level_num=1", "short_name=A", "long_name=B"));
    assertEquals("LbacException: User is not known to the policy\n",
                 run("listUserLabels", "policy_name=pol6", "user_name=nobody"));
    // The overriding password fails at connect, and the SQLException is printed with its full
    // class name.
    assertEquals("java.sql.SQLException: Wrong user name or password\n", run("listPolicies", "dbuser_password=wrong"));
  }

  @Test
  void help() throws Exception
  {
    // Help runs in its own JVM because it ends with a nonzero exit status, which this test checks.
    Process general = jvm(LbacDriver.class.getName(), "help").start();
    String text = new String(general.getInputStream().readAllBytes());
    assertEquals(255, general.waitFor());
    // The general help lists the commands, each followed by " |".
    assertTrue(text.contains("listSchemaWithTablePolicies |"), text);
    Process one = jvm(LbacDriver.class.getName(), "help", "setUserLabels").start();
    text = new String(one.getInputStream().readAllBytes());
    assertEquals(255, one.waitFor());
    // Help for one command starts with this usage line and then lists that command's keys, such as
    // min_write_label.
    assertTrue(text.startsWith("olsm: olsm setUserLabels\n"), text);
    assertTrue(text.contains("min_write_label="), text);
  }
}
