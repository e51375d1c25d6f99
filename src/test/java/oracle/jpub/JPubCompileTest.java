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
 * The compile step after publishing (-compile, -d, the SQLJ translator's stand-in) and
 * -outtypes, against the database stand-in with the types of stubs/db/person_types.sql.
 */
class JPubCompileTest extends JPubDatabase
{
  @BeforeAll
  static void startDatabase(@TempDir Path dbDir) throws Exception
  {
    url = start(dbDir, "stubs/db/person_types.sql");
  }

  @Test
  void compilesWhatItWroteUnlessFalse() throws Exception
  {
    Path classes = out.resolve("classes");
    String[] args = { "-sql=PERSON,ADDRESS,EMPLOYEE", "-usertypes=jdbc", "-codegen=jdbc",
                      "-compile=true", "-d=" + classes };
    assertEquals(out + "/Person.java\n" + out + "/Address.java\n" + out + "/Employee.java\n",
                 JPubDatabase.run(url, out, args));
    for (String c : new String[] { "Person", "Address", "Employee" })
      assertTrue(Files.exists(classes.resolve(c + ".class")), c);

    Path none = out.resolve("none");
    args[3] = "-compile=false";
    args[4] = "-d=" + none;
    JPubDatabase.run(url, out, args);
    assertFalse(Files.exists(none));
  }

  @Test
  void sqljFilesGoToTheTranslatorUnlessNotranslate()
  {
    String log = JPubDatabase.run(url, out, "-sql=PERSON", "-compile=true", "-d=" + out);
    assertTrue(log.contains("SQLJ translator not available: nothing translated (files: " + out
                            + "/Person.sqlj; arguments: -dir=" + out + " -d=" + out + ")\n"), log);
    log = JPubDatabase.run(url, out, "-sql=PERSON", "-compile=notranslate");
    assertFalse(log.contains("SQLJ translator"), log);
    // files named on the command line are passed on without -compile
    log = JPubDatabase.run(url, out, "-sqlj", "-warn=none", "Given.sqlj");
    assertEquals("SQLJ translator not available: nothing translated (files: Given.sqlj; "
                 + "arguments: -dir=" + out + " -warn=none)\n", log);
  }

  @Test
  void outtypesReadBackGiveTheSameFiles() throws Exception
  {
    Path in = out.resolve("types.in");
    Path outtypes = out.resolve("types.out");
    Files.writeString(in, "TYPE EMPLOYEE GENERATE EmployeeBase AS Employee IMPLEMENTS EmpItf\n"
                          + "  TRANSLATE DEPT AS department, EMPNO AS number\nSQL ADDRESS AS demo.Addr\n"
                          + "SQL PERSON(NOSUCH)\n");
    Path first = Files.createDirectories(out.resolve("first"));
    String log = JPubDatabase.run(url, first, "-input=" + in, "-outtypes=" + outtypes);
    assertEquals("SQL SCOTT.EMPLOYEE GENERATE EmployeeBase AS Employee IMPLEMENTS EmpItf\n"
                 + "  TRANSLATE DEPT AS department, EMPNO AS number\n"
                 + "SQL SCOTT.ADDRESS AS demo.Addr\n"
                 + "SQL SCOTT.PERSON(NOSUCH) AS Person\n", Files.readString(outtypes));
    Path second = Files.createDirectories(out.resolve("second"));
    assertEquals(log.replace(first.toString(), second.toString()),
                 JPubDatabase.run(url, second, "-input=" + outtypes));
    try (var files = Files.walk(first))
    {
      for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
        assertEquals(Files.readString(f), Files.readString(second.resolve(first.relativize(f))),
                     f.toString());
    }
  }
}
