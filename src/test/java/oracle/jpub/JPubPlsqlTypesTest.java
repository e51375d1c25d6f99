/*
 * Publishes the PL/SQL-only types of SWITCHY and EMP_PKG under different mapping options and
 * compares the generated Java, the wrapper and drop scripts and the type map log with expected
 * text. startDatabase fills the database once for the whole class. Each test then calls run, which
 * hands the shared url and output directory to JPubDatabase.publish and returns the log, and reads
 * results back with read. Two tests also open their own connection through connect, one to add a
 * row to the dictionary and one to list what was loaded.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PL/SQL-only types (BOOLEAN, records, index-by tables) published through SQL types and the
 * PL/SQL wrapper package, against the database stand-in holding stubs/db/person_types.sql,
 * stubs/db/emp_pkg.sql and stubs/db/switchy_types.sql.
 */
class JPubPlsqlTypesTest extends JPubDatabase
{
  /**
   * Runs once before any test, so every test in the class shares one database and its dictionary,
   * which is why a test that changes the dictionary must undo the change.
   */
  @BeforeAll
  static void startDatabase(@TempDir Path dbDir) throws Exception
  {
    // url keeps its -url= option prefix, so it can be passed to the publisher as it is; connect
    // strips the prefix.
    url = start(dbDir, "stubs/db/person_types.sql", "stubs/db/emp_pkg.sql",
                             "stubs/db/switchy_types.sql");
  }

  private String run(String... args)
  {
    return JPubDatabase.publish(url, out, args);
  }

  /** A connection to the stand-in through the stand-in driver, as SCOTT. */
  private static Connection connect() throws Exception
  {
    // The credentials go in as driver properties rather than in the URL.
    java.util.Properties p = new java.util.Properties();
    p.setProperty("user", "scott");
    p.setProperty("password", "tiger");
    // Cutting off the length of "-url=" leaves the bare JDBC URL that the driver accepts.
    return new oracle.jdbc.OracleDriver().connect(url.substring("-url=".length()), p);
  }

  /** BOOLEAN goes through the default type map: converted inline, or in a wrapper. */
  @Test
  void booleanArgument() throws Exception
  {
    // Without -plsqlmap the BOOLEAN argument is converted inline through SYS.SQLJUTL.INT2BOOL, and
    // the three following asserts check this.
    assertEquals("Switchy.java\nSwitchyRef.java\n", run("-sql=SWITCHY", "-codegen=jdbc"));
    String java = read("Switchy.java");
    assertTrue(java.contains("  public String toggle (\n    boolean B,\n    String S)\n"), java);
    assertTrue(java.contains("prepareCall(\"BEGIN :1 := :2 .TOGGLE(SYS.SQLJUTL.INT2BOOL(:3 ),:4 ); END;\");\n"
                             + "    __sJT_st.registerOutParameter(1, 12);\n"), java);
    // Index 3 is the placeholder inside INT2BOOL, so the Java boolean is bound directly and
    // converted in the call.
    assertTrue(java.contains("    __sJT_st.setBoolean(3, B);\n"));
    // Inline conversion needs no wrapper package, so no wrapper script is written.
    assertTrue(Files.notExists(out.resolve("plsql_wrapper.sql")));

    // With -plsqlmap=always the J2T-138 note comes before the class names, and the call goes
    // through a wrapper function named from the type and method joined by $.
    assertEquals("J2T-138, NOTE: PL/SQL package JPUB_PLSQL_WRAPPER written to file "
                 + "plsql_wrapper.sql. The drop script was written to file plsql_dropper.sql\n"
                 + "Switchy.java\nSwitchyRef.java\n",
                 run("-sql=SWITCHY", "-codegen=jdbc", "-plsqlmap=always"));
    assertTrue(read("Switchy.java").contains(
      "prepareCall(\"BEGIN :1 := JPUB_PLSQL_WRAPPER.SWITCHY$TOGGLE(:2,:3 ,:4 ); END;\");\n"));
    assertEquals(JPubPackageTest.expected("switchy_wrapper.sql"), read("plsql_wrapper.sql"));
    assertEquals("DROP PACKAGE JPUB_PLSQL_WRAPPER;\n", read("plsql_dropper.sql"));
  }

  /** A record result and record and index-by table arguments, through SQL types made for them. */
  @Test
  void recordAndIndexByTable() throws Exception
  {
    Path log = out.resolve("map.log");
    // -plsqlfile gives the wrapper script path and then the drop script path, comma separated, and
    // -plsqlpackage names the wrapper package that the drop script removes first.
    run("-sql=EMP_PKG(GET_EMP,HIRE)", "-codegen=jdbc",
        "-plsqlfile=" + out.resolve("w.sql") + "," + out.resolve("d.sql"),
        "-plsqlpackage=EMP_WRAP", "-typemaplog=" + log);
    String java = read("EmpPkg.java");
    // Only the text from getEmp to the end of the file is compared.
    assertEquals(JPubPackageTest.expected("EmpPkgPlsql.java"),
                 java.substring(java.indexOf("  public EmpPkgEmpRec getEmp")));
    assertEquals(JPubPackageTest.expected("emp_wrapper.sql"), read("w.sql"));
    // The wrapper package is dropped before the two SQL types generated for the record and the
    // index-by table.
    assertEquals("DROP PACKAGE EMP_WRAP;\nDROP TYPE EMP_PKG_NUM_TAB FORCE;\n"
                 + "DROP TYPE EMP_PKG_EMP_REC FORCE;\n", read("d.sql"));
    // Each log line maps the original signature to the wrapper's, with the PL/SQL types replaced
    // by the generated SQL types.
    assertEquals("SCOTT.EMP_PKG.HIRE(EMP_PKG.EMP_REC,EMP_PKG.NUM_TAB):"
                 + "EMP_WRAP.EMP_PKG$HIRE(EMP_PKG_EMP_REC,EMP_PKG_NUM_TAB)\n",
                 Files.readString(log));
    assertTrue(read("EmpPkgEmpRec.java").contains("_SQL_NAME = \"SCOTT.EMP_PKG_EMP_REC\""));
  }

  /** Under -usertypes=jdbc the nested table made for an index-by table is a java.sql.Array. */
  @Test
  void indexByTableUnderJdbcUserTypesCompiles() throws Exception
  {
    run("-sql=EMP_PKG(HIRE)", "-codegen=jdbc", "-usertypes=jdbc");
    String java = read("EmpPkg.java");
    assertTrue(java.contains("    java.sql.Array BONUSES[])\n"), java);
    // The file compiles with only target/classes on the class path, which shows java.sql.Array
    // needs no generated collection class; 0 is javac's success code.
    assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(
      null, null, null, "-d", out.resolve("classes").toString(), "-cp", "target/classes",
      out.resolve("EmpPkg.java").toString(), out.resolve("EmpPkgEmpRec.java").toString()));
  }

  /** -plsqlindextable=<n> binds an index-by table of numbers as a Java array, with no SQL type. */
  @Test
  void indexByTableAsArray() throws Exception
  {
    // With the limit of 100 the index-by table is bound directly, so only the record still needs a
    // SQL type and a conversion function.
    run("-sql=EMP_PKG(HIRE)", "-codegen=jdbc", "-plsqlindextable=100");
    String java = read("EmpPkg.java");
    assertTrue(java.contains("    java.math.BigDecimal[] BONUSES[])\n"), java);
    // BONUSES is a one-element holder: BONUSES[0] is bound with a capacity of 100 and its current
    // length, and after executeUpdate the returned table replaces it in place.
    assertTrue(java.contains("JPUB_PLSQL_WRAPPER.EMP_PKG_EMP_REC2PL(:1 ),:2 /*[100]*/); END;\");\n"
      + "    ((oracle.jdbc.OraclePreparedStatement) __sJT_st).setORAData(1, EMP);\n"
      + "    __sJT_st.registerIndexTableOutParameter(2, 100, 2, 0);\n"
      + "    ((oracle.jdbc.OracleCallableStatement) __sJT_st).setPlsqlIndexTable(2, BONUSES[0], "
      + "100, BONUSES[0].length, 2, 0);\n    __sJT_st.executeUpdate();\n"
      + "    BONUSES[0] = (java.math.BigDecimal[]) ((oracle.jdbc.OracleCallableStatement) "
      + "__sJT_st).getPlsqlIndexTable(2);\n"));
    // No NUM_TAB type is dropped, because none was created for the directly bound table.
    assertEquals("DROP PACKAGE JPUB_PLSQL_WRAPPER;\nDROP TYPE EMP_PKG_EMP_REC FORCE;\n",
                 read("plsql_dropper.sql"));
  }

  /** With -overwritedbtypes=false a SQL type made for a PL/SQL type avoids the schema's types. */
  @Test
  void newTypeNamesAvoidSchemaTypes() throws Exception
  {
    try (Connection c = connect();
         Statement st = c.createStatement())
    {
      // A row in ALL_TYPES makes the name EMP_PKG_EMP_REC look taken.
      st.execute("INSERT INTO ALL_TYPES (OWNER, TYPE_NAME, TYPECODE) "
                 + "VALUES ('SCOTT', 'EMP_PKG_EMP_REC', 'OBJECT')");
      try
      {
        // Because that name is taken, the new type gets the suffix 1 and becomes EMP_PKG_EMP_REC1.
        run("-sql=EMP_PKG(GET_EMP)", "-overwritedbtypes=false");
        assertTrue(read("plsql_wrapper.sql").startsWith(
          "-- SQL type for the PL/SQL type SCOTT.EMP_PKG.EMP_REC\n"
          + "CREATE OR REPLACE TYPE EMP_PKG_EMP_REC1 AS OBJECT (EMPNO NUMBER(6), ENAME VARCHAR2(30))\n"));
        // With the default option the taken name is used anyway, as the drop script shows.
        run("-sql=EMP_PKG(GET_EMP)");
        assertTrue(read("plsql_dropper.sql").endsWith("DROP TYPE EMP_PKG_EMP_REC FORCE;\n"));
      }
      finally
      {
        // Removes the row even when an assert fails, so the shared dictionary is restored for the
        // other tests.
        st.execute("DELETE FROM ALL_TYPES WHERE TYPE_NAME = 'EMP_PKG_EMP_REC'");
      }
    }
  }

  /** -plsqlload runs the drop script, then the wrapper script, in the database. */
  @Test
  void plsqlLoad() throws Exception
  {
    // The first load reports the wrapper script it runs.
    String note = run("-sql=EMP_PKG(HIRE)", "-plsqlload");
    assertTrue(note.contains("\nloading plsql_wrapper.sql\n"), note);
    // A second load runs over the objects that the first one created.
    run("-sql=EMP_PKG(HIRE)", "-plsqlload");
    try (Connection c = connect();
         Statement st = c.createStatement();
         ResultSet rs = st.executeQuery("SELECT NAME, TYPE, COUNT(*) FROM ALL_SOURCE "
                                        + "GROUP BY NAME, TYPE ORDER BY NAME, TYPE"))
    {
      // Builds one "name type count" line per group of ALL_SOURCE rows, in the query's order, so
      // that a single string compare checks them all.
      StringBuilder sb = new StringBuilder();
      while (rs.next())
        sb.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(' ')
          .append(rs.getInt(3)).append('\n');
      assertEquals("EMP_PKG_EMP_REC TYPE 1\nEMP_PKG_NUM_TAB TYPE 1\n"
                   + "JPUB_PLSQL_WRAPPER PACKAGE 11\nJPUB_PLSQL_WRAPPER PACKAGE BODY 58\n",
                   sb.toString());
    }
  }
}
