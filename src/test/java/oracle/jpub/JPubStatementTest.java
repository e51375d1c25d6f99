/*
 * Each test runs the publisher against the database started once for the class from emp.sql, with
 * -sqlstatement options or an -input file, and checks the log of generated file names and the text
 * of the generated files. JDBC output is also compiled by the system Java compiler, together with
 * minimal sources for the driver's interfaces and oracle.sql.Datum written into the output
 * directory. The log lists one generated file per line.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * SQL statements published as a class (-sqlstatement.*, or SQLSTATEMENTS_TYPE in an -input
 * file) against the database stand-in with the tables of src/test/resources/jpub/emp.sql.
 */
class JPubStatementTest extends JPubDatabase
{
  /**
   * :{dno NUMBER} declares a bind parameter with its SQL type; the generated method takes it as
   * java.math.BigDecimal, as the assertion on getEmp's signature shows.
   */
  static final String GET_EMP =
    "-sqlstatement.getEmp=select ename, sal from emp where deptno=:{dno NUMBER}";
  static final String RAISE =
    "-sqlstatement.raise=update emp set sal=sal*1.1 where empno=:{id NUMBER}";

  @BeforeAll
  static void startDatabase(@TempDir Path dbDir) throws Exception
  {
    url = start(dbDir, "src/test/resources/jpub/emp.sql");
  }

  private String run(String... args)
  {
    // Removes the output directory path plus "/" from the log, so assertions compare bare file
    // names such as "EmpStmts.java".
    return JPubDatabase.run(url, out, args).replace(out.toString() + "/", "");
  }

  @Test
  void publishesQueryAndDmlAsJdbcThatCompiles() throws Exception
  {
    // The query yields a row bean class, GetEmpRow, beside the statements class named by
    // -sqlstatement.class; both must match the expected text files exactly.
    String log = run("-codegen=jdbc", "-sqlstatement.class=EmpStmts", GET_EMP, RAISE);
    assertEquals("GetEmpRow.java\nEmpStmts.java\n", log);
    assertEquals(Files.readString(Path.of("src/test/resources/jpub/EmpStmts.java.txt")),
                 read("EmpStmts.java"));
    assertEquals(Files.readString(Path.of("src/test/resources/jpub/GetEmpRow.java.txt")),
                 read("GetEmpRow.java"));
    assertEquals(0, compile("EmpStmts.java", "GetEmpRow.java"));
    assertTrue(Files.exists(out.resolve("EmpStmts.class")));
  }

  /** Row beans of a column with an underscore, and of count(*), which the database calls NUMBER. */
  @Test
  void beansOfUnderscoreAndCountColumnsCompile() throws Exception
  {
    run("-codegen=jdbc", "-sqlstatement.getOrders=select order_id, empno from orders",
        "-sqlstatement.orderCount=select count(*) as n from orders");
    // Without -numbertypes the count(*) column, typed NUMBER, is read as java.math.BigDecimal, so
    // this single-column query's beans method returns an array of that type rather than a row
    // bean.
    assertTrue(read("SQLStatements.java").contains(
      "  public java.math.BigDecimal[] orderCountBeans ()\n"));
    assertEquals(0, compile("SQLStatements.java", "GetOrdersRow.java"));
  }

  /** A column of an Oracle type (-numbertypes=oracle) is read from the query's result set. */
  @Test
  void oracleNumberColumnsAreReadFromTheResultSet() throws Exception
  {
    run("-codegen=jdbc", "-numbertypes=oracle", GET_EMP);
    String stmts = read("SQLStatements.java");
    // In Map.getterAccessorMethod the suffix NUMBER is all upper case, so oracleCast wraps the
    // source in a cast; because the source is a result set and not __sJT_st, the cast is to
    // OracleResultSet.
    assertTrue(stmts.contains(" __jPt_resultset)).getNUMBER(2);\n"), stmts);
    assertFalse(stmts.contains("OracleCallableStatement"), stmts);
  }

  /**
   * Compiles the given files of out against the JDK and the names the classes take from the
   * vendor's driver (its statement and result set interfaces, and package oracle.sql).
   */
  private int compile(String... files) throws Exception
  {
    // OraclePreparedStatement declares setExecuteBatch and sendBatch on top of
    // java.sql.PreparedStatement; these sources are compiled in the same javac run as the
    // generated files, with out as both output directory and classpath.
    Path rt = Files.createDirectories(out.resolve("oracle/jdbc"));
    Files.writeString(rt.resolve("OraclePreparedStatement.java"), "package oracle.jdbc;\n"
                      + "public interface OraclePreparedStatement extends java.sql.PreparedStatement {\n"
                      + "  void setExecuteBatch(int n);\n  int sendBatch();\n}");
    Files.writeString(rt.resolve("OracleResultSet.java"), "package oracle.jdbc;\n"
                      + "public interface OracleResultSet extends java.sql.ResultSet {}");
    Files.writeString(Files.createDirectories(out.resolve("oracle/sql")).resolve("Datum.java"),
                      "package oracle.sql;\npublic class Datum {}");
    List<String> args = new ArrayList<>(List.of("-d", out.toString(), "-classpath",
      out.toString(), rt.resolve("OraclePreparedStatement.java").toString(),
      rt.resolve("OracleResultSet.java").toString(),
      out.resolve("oracle/sql/Datum.java").toString()));
    for (String f : files)
      args.add(out.resolve(f).toString());
    // Null streams make javac use the standard input, output and error streams; the returned value
    // is its exit status, 0 on success.
    return ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
  }

  @Test
  void returnFormsChooseTheQueryMethods() throws Exception
  {
    // -sqlstatement.return=resultset gives only a method returning java.sql.ResultSet and no row
    // bean file, while =beans gives only the bean array method plus GetEmpRow.java.
    assertEquals("SQLStatements.java\n",
                 run("-codegen=jdbc", "-sqlstatement.return=resultset", GET_EMP));
    String rs = read("SQLStatements.java");
    assertTrue(rs.contains("  public java.sql.ResultSet getEmp (\n    java.math.BigDecimal dno)\n"),
               rs);
    assertFalse(rs.contains("getEmpBeans"));

    assertEquals("GetEmpRow.java\nSQLStatements.java\n",
                 run("-codegen=jdbc", "-sqlstatement.return=beans", GET_EMP));
    String beans = read("SQLStatements.java");
    assertTrue(beans.contains("  public GetEmpRow[] getEmpBeans (\n"), beans);
    assertFalse(beans.contains("java.sql.ResultSet getEmp"));
  }

  @Test
  void publishesSqljFromAnInputFileAndReportsBadStatements() throws Exception
  {
    Path in = out.resolve("stmts.in");
    // Four statements: a valid query with two parameters, one naming an unknown column, an update,
    // and a delete whose parameter lacks a SQL type.
    Files.writeString(in, "SQLSTATEMENTS_TYPE Names\n"
                      + "  SQLSTATEMENTS_METHOD \"select ename from emp where deptno=:{dno NUMBER} "
                      + "and sal > :{sal NUMBER}\" AS names\n"
                      + "  SQLSTATEMENTS_METHOD \"select nope from emp\" AS bad\n"
                      + "  SQLSTATEMENTS_METHOD \"update emp set sal=:{sal NUMBER} where empno="
                      + ":{id NUMBER}\" AS pay\n"
                      + "  SQLSTATEMENTS_METHOD \"delete from emp where deptno=:{dno}\" AS fire\n");
    String log = run("-input=" + in, "-sqlstatement.return=beans");
    // The bad column is reported as a warning before anything else, the untyped parameter as
    // J2T-155 afterwards, and the remaining methods are still written to Names.sqlj, the last
    // entry of the log.
    assertTrue(log.startsWith("Warning: Cannot determine the type of SQL statement bad. The "
                              + "following error occurred: Column \"NOPE\" not found"), log);
    assertTrue(log.endsWith("J2T-155, Wrong format for the parameter specification: :{dno}. Use "
                            + "the format :{<parameter name> <SQL type name>}. E.g., :{empno "
                            + "NUMBER}. \nNames.sqlj\n"), log);
    String names = read("Names.sqlj");
    // In the SQLJ text each :{name TYPE} becomes the host variable :name.
    assertTrue(names.contains("#sql public static iterator NamesIter(String ename);\n\n"
                              + "  public String[] namesBeans (\n    java.math.BigDecimal dno,\n"
                              + "    java.math.BigDecimal sal)\n"), names);
    assertTrue(names.contains("    #sql [getConnectionContext()] iter = {select ename from emp "
                              + "where deptno=:dno and sal > :sal};\n"), names);
    // the update, and its batch variant (-dmlbatch) taking arrays
    assertTrue(names.contains("    #sql [getConnectionContext()] {update emp set sal=:sal where "
                              + "empno=:id};\n"), names);
    // The batch variant binds the i-th element of each array parameter, as :(sal[i]) and :(id[i]).
    assertTrue(names.contains("        #sql [getConnectionContext()] {update emp set "
                              + "sal=:(sal[i]) where empno=:(id[i])};\n"), names);
  }
}
