/*
 * Publishes the object types of person_types.sql as Java classes and checks the log of written
 * files together with fragments of the generated sources. The database is filled once for the
 * class, and run passes the shared url and output directory to JPubDatabase.run. The log lists
 * paths under the output directory, and most tests strip that prefix so they can compare relative
 * names.
 */
package oracle.jpub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The publisher against the database stand-in, whose dictionary holds the types of
 * stubs/db/person_types.sql: connecting, and publishing object types as Java classes.
 */
class JPubPublishTest extends JPubDatabase
{
  @BeforeAll
  static void startDatabase(@TempDir Path dbDir) throws Exception
  {
    url = start(dbDir, "stubs/db/person_types.sql");
  }

  private String run(String... args)
  {
    return JPubDatabase.run(url, out, args);
  }

  @Test
  void connects()
  {
    assertEquals("", run());
    // Calls the command directly with a wrong password, so the log ends with J2T-102 instead of a
    // list of files.
    String wrong = JPubCommandTest.run("-user=scott/lion", url, "-sql=PERSON");
    assertTrue(wrong.endsWith("J2T-102, ERROR: Unable to connect to schema \"scott\"\n"), wrong);
  }

  @Test
  void publishesSqljByDefault() throws Exception
  {
    // PERSON has the method YEARS_TO and so becomes a .sqlj file, the others become .java files,
    // and each type also gets a Ref class.
    String log = run("-sql=PERSON,ADDRESS,EMPLOYEE", "-package=demo");
    assertEquals("demo/Person.sqlj\ndemo/PersonRef.java\ndemo/Address.java\ndemo/AddressRef.java\n"
                 + "demo/Employee.java\ndemo/EmployeeRef.java\n",
                 log.replace(out.toString() + "/", ""));
    String person = read("demo/Person.sqlj");
    assertTrue(person.startsWith("package demo;\n\nimport java.sql.SQLException;\n"), person);
    assertTrue(person.contains("public class Person implements ORAData, ORADataFactory\n{\n"
                               + "  public static final String _SQL_NAME = \"SCOTT.PERSON\";\n"));
    // Five attribute type codes, one per constructor argument; factory slot 4 and attribute index
    // 3 line up with the fifth argument home and the fourth argument age.
    assertTrue(person.contains("  protected static int[] _sqlType =  { 12,91,2,4,2002 };\n"));
    assertTrue(person.contains("    _factory[4] = Address.getORADataFactory();\n"));
    assertTrue(person.contains("      _map.put(\"SCOTT.EMPLOYEE\",demo.Employee.getORADataFactory());\n"));
    assertTrue(person.contains("  public Person(String name, java.sql.Timestamp birthdate, "
                               + "java.math.BigDecimal salary, Integer age, Address home)"));
    assertTrue(person.contains("  public Integer getAge() throws SQLException\n"
                               + "  { return (Integer) _struct.getAttribute(3); }\n"));
    assertTrue(person.contains("  public java.math.BigDecimal yearsTo (\n    java.sql.Timestamp D)\n"));
    assertTrue(person.contains("      :OUT __jPt_result := :__jPt_temp.YEARS_TO(\n"));

    String employee = read("demo/Employee.java");
    assertTrue(employee.contains("public class Employee extends Person implements ORAData, "
                                 + "ORADataFactory\n"), employee);
    // Index 5 follows the five inherited PERSON attributes at 0 to 4, so EMPNO is the first
    // attribute that EMPLOYEE adds.
    assertTrue(employee.contains("  public java.math.BigDecimal getEmpno() throws SQLException\n"
                                 + "  { return (java.math.BigDecimal) _struct.getAttribute(5); }\n"));
    String ref = read("demo/PersonRef.java");
    assertTrue(ref.contains("public class PersonRef implements ORAData, ORADataFactory\n"), ref);
    assertTrue(ref.contains("  public Person getValue() throws SQLException\n"));
  }

  @Test
  void publishesJdbcCodeUnderTheGivenNames() throws Exception
  {
    // PERSON:MyPerson renames the class, -case=same keeps ADDRESS in upper case, and ADDRESS is
    // written because it is the type of an attribute.
    String log = run("-sql=PERSON:MyPerson", "-codegen=jdbc", "-usertypes=jdbc", "-case=same");
    assertEquals("MyPerson.java\nADDRESS.java\n", log.replace(out.toString() + "/", ""));
    String person = read("MyPerson.java");
    assertTrue(person.contains("public class MyPerson implements SQLData\n"), person);
    assertTrue(person.contains("  private ADDRESS m_HOME;\n"));
    assertTrue(person.contains("      setAGE(new Integer(stream.readInt()));\n"));
    assertFalse(person.contains("#sql"));
  }

  @Test
  void publishesFromAnInputFileWithSubclassAndInterface() throws Exception
  {
    Path in = out.resolve("types.in");
    // GENERATE EmployeeBase AS Employee writes a base class and a subclass, IMPLEMENTS adds
    // EmpItf, TRANSLATE renames DEPT to getDepartment, and NOPE does not exist.
    Files.writeString(in, "TYPE EMPLOYEE GENERATE EmployeeBase AS Employee IMPLEMENTS EmpItf\n"
                          + "  TRANSLATE DEPT AS department\nTYPE NOPE\n");
    // -transitive=false writes no Person class, even though EmployeeBase extends Person.
    String log = run("-input=" + in, "-compatible=CustomDatum", "-transitive=false")
      .replace(out.toString() + "/", "");
    // The missing type is reported, but the remaining files are still written.
    assertTrue(log.contains("J2T-118, ERROR: User-defined type SCOTT.NOPE was not found in the database\n"), log);
    assertTrue(log.endsWith("EmployeeBase.java\nEmployee.java\nEmpItf.java\nEmployeeRef.java\n"),
               log);
    assertTrue(read("EmpItf.java").contains("public interface EmpItf {\n"), read("EmpItf.java"));
    String base = read("EmployeeBase.java");
    assertTrue(base.contains("public class EmployeeBase extends Person implements CustomDatum, "
                             + "CustomDatumFactory\n"), base);
    assertTrue(base.contains("  public String getDepartment() throws SQLException\n"));
    String user = read("Employee.java");
    assertTrue(user.contains("public class Employee extends EmployeeBase implements CustomDatum, "
                             + "CustomDatumFactory, EmpItf\n"), user);
  }

  @Test
  void methodFiltersDropFilteredMethods()
  {
    // YEARS_TO takes an IN argument: filtered out, PERSON has no method left and needs no SQLJ
    assertEquals("Person.java\nPersonRef.java\nAddress.java\nAddressRef.java\n",
                 run("-sql=PERSON", "-filtermodes=in-").replace(out.toString() + "/", ""));
    // A method list that names no existing method leaves no methods, so the output is .java;
    // naming YEARS_TO keeps it, so the output is .sqlj.
    assertTrue(run("-sql=PERSON(NOSUCH)").startsWith(out + "/Person.java\n"));
    assertTrue(run("-sql=PERSON(YEARS_TO)").startsWith(out + "/Person.sqlj\n"));
  }
}
