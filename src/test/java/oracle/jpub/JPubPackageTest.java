package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Publishing PL/SQL packages and top-level subprograms against the database stand-in, whose
 * dictionary holds stubs/db/person_types.sql and stubs/db/emp_pkg.sql. Expected generated text
 * is in src/test/resources/oracle/jpub.
 */
class JPubPackageTest extends JPubDatabase
{
  /**
   * The database starts once for the class, so every test here publishes against the same
   * dictionary.
   */
  @BeforeAll
  static void startDatabase(@TempDir Path dbDir) throws Exception
  {
    // start returns the "-url=..." argument the publisher takes; it is passed along unchanged.
    url = start(dbDir, "stubs/db/person_types.sql", "stubs/db/emp_pkg.sql");
  }

  private String run(String... args)
  {
    // The log lists messages first, then the generated files, one per line, in the order they were
    // written.
    return JPubDatabase.publish(url, out, args);
  }

  /**
   * Package-private and static so JPubPlsqlTypesTest can read its expected scripts from the same
   * directory.
   */
  static String expected(String name) throws Exception
  {
    return Files.readString(Path.of("src/test/resources/oracle/jpub", name));
  }

  @Test
  void packageUnderSqlj() throws Exception
  {
    // The default code generation writes the package as a .sqlj file, and the object type ADDRESS
    // is published with it, along with its Ref class.
    assertEquals("EmpPkg.sqlj\nAddress.java\nAddressRef.java\n",
                 run("-sql=EMP_PKG(GET_NAME,RAISE_SALARY,MOVE,FIND,LIST_DEPT)"));
    assertEquals(expected("EmpPkg.sqlj"), read("EmpPkg.sqlj"));
  }

  /** The JDBC class of the package's subprograms with basic argument types compiles. */
  @Test
  void packageUnderJdbcCompiles() throws Exception
  {
    run("-sql=EMP_PKG(GET_NAME,RAISE_SALARY,FIND,SET_GRADE)", "-codegen=jdbc",
        "-omit_schema_names");
    assertEquals(expected("EmpPkg.java"), read("EmpPkg.java"));
    // Only target/classes is on the class path, so the generated class may need nothing beyond the
    // publisher's runtime classes. A return code of 0 means javac reported no errors.
    int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
                                                      out.resolve("classes").toString(), "-cp",
                                                      "target/classes",
                                                      out.resolve("EmpPkg.java").toString());
    assertEquals(0, rc);
    // the row bean of a strong REF CURSOR whose record has the field ORDER_ID
    run("-sql=EMP_PKG(LIST_ORDERS)", "-codegen=jdbc");
    // The second run rewrites EmpPkg.java, and the row bean is compiled together with it.
    rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
                                                  out.resolve("classes").toString(), "-cp",
                                                  "target/classes",
                                                  out.resolve("EmpPkg.java").toString(),
                                                  out.resolve("EmpPkgOrderRecRow.java").toString());
    assertEquals(0, rc);
  }

  @Test
  void toplevelSubprograms() throws Exception
  {
    // -sql=toplevel publishes the schema's top-level subprograms as the single class Toplevel.
    assertEquals("Toplevel.sqlj\n", run("-sql=toplevel"));
    assertEquals(expected("Toplevel.sqlj"), read("Toplevel.sqlj"));
  }

  /** -outarguments=return hands the OUT arguments back in a bean, which is written too. */
  @Test
  void outArgumentsReturnWritesBeans() throws Exception
  {
    // "NAME:Base:User" writes EmpPkgBase first, then EmpPkg. Each _Out bean is named after the
    // package class and the method's Java name.
    assertEquals("EmpPkgBase.java\nEmpPkg.java\nAddress.java\nAddressRef.java\n"
                 + "EmpPkgmove_Out.java\nEmpPkgraiseSalary_Out.java\n",
                 run("-sql=EMP_PKG(RAISE_SALARY,MOVE):EmpPkgBase:EmpPkg", "-codegen=jdbc",
                     "-outarguments=return"));
    // raiseSalary returns its _Out bean instead of void.
    assertTrue(read("EmpPkg.java").contains("  public EmpPkgraiseSalary_Out raiseSalary("
                                            + "java.math.BigDecimal id, java.math.BigDecimal "));
    assertEquals(expected("EmpPkgraiseSalary_Out.java"), read("EmpPkgraiseSalary_Out.java"));
  }

  /**
   * A strong REF CURSOR gives, under -returncursor=both (the default), a method returning the
   * ResultSet and one returning an array of beans of its record; a weak one only the first.
   */
  @Test
  void returnCursor() throws Exception
  {
    // Only LIST_EMPS, the strong cursor, gets a row bean, named from its record EMP_REC; the weak
    // LIST_DEPT gets none.
    assertEquals("EmpPkg.java\nAddress.java\nAddressRef.java\nEmpPkgEmpRecRow.java\n",
                 run("-sql=EMP_PKG(LIST_EMPS,LIST_DEPT)", "-codegen=jdbc"));
    String pkg = read("EmpPkg.java");
    assertTrue(pkg.contains("  public java.sql.ResultSet listEmps (\n"), pkg);
    assertTrue(pkg.contains("  public java.sql.ResultSet listDept (\n"));
    // A weak cursor has no record type to build beans from, so it gets no Beans method.
    assertTrue(!pkg.contains("listDeptBeans"));
    assertTrue(pkg.contains("  public EmpPkgEmpRecRow[] listEmpsBeans (\n"));
    // The Beans method takes the cursor from OUT parameter 1 and adds one bean per row to a list.
    // It copies the list into the array and then closes the statement.
    assertTrue(pkg.contains("    __jPt_resultset = (java.sql.ResultSet) __sJT_st.getObject(1);\n"
      + "    java.util.ArrayList returnArray = new java.util.ArrayList(); \n"
      + "    while (__jPt_resultset.next()) {\n"
      + "       EmpPkgEmpRecRow r = new EmpPkgEmpRecRow(__sJT_cc);\n"));
    assertTrue(pkg.contains("       r.setEname(__jPt_get);\n"));
    assertTrue(pkg.contains("       __jPt_result[i] = (EmpPkgEmpRecRow) returnArray.get(i);\n"
                            + "    __sJT_st.close();\n"));
    String bean = read("EmpPkgEmpRecRow.java");
    assertTrue(bean.contains("  public EmpPkgEmpRecRow(java.sql.Connection c)  { } \n"), bean);
    assertTrue(bean.contains("  public void setEname(String ename) throws java.sql.SQLException\n"
                             + "  { this.ename = ename; }\n"));

    // -returncursor=resultset drops both the Beans method and the row bean file.
    assertEquals("EmpPkg.java\nAddress.java\nAddressRef.java\n",
                 run("-sql=EMP_PKG(LIST_EMPS)", "-codegen=jdbc", "-returncursor=resultset"));
    assertTrue(!read("EmpPkg.java").contains("listEmpsBeans"));
  }

  @Test
  void methodOptions() throws Exception
  {
    // -methods=none makes the package produce nothing, reported as J2T-117, while ADDRESS is still
    // written.
    assertEquals("J2T-117, ERROR: Nothing was generated for package SCOTT.EMP_PKG because "
                 + "\"-methods=true\" was not specified\nAddress.java\nAddressRef.java\n",
                 run("-sql=EMP_PKG", "-methods=none"));
    // -methods=unique gives overloads distinct names: the FIND taking a Timestamp becomes findBT.
    run("-sql=EMP_PKG", "-methods=unique", "-codegen=jdbc");
    String pkg = read("EmpPkg.java");
    assertTrue(pkg.contains("  public java.math.BigDecimal find (\n    String NAME)"), pkg);
    assertTrue(pkg.contains("  public java.math.BigDecimal findBT (\n    java.sql.Timestamp HIRED)"));
  }

  @Test
  void missingPackage()
  {
    // An unknown name yields only the J2T-116 line and no files.
    assertEquals("J2T-116, ERROR: Type or package SCOTT.NO_PKG was not found in the database\n",
                 run("-sql=NO_PKG"));
  }
}
