/*
 * Checks DNCheck's verdict on DN strings by calling its main in this JVM and reading its standard
 * output, and checks the no-argument case in a child JVM, where it ends with an exit status and a
 * message.
 */
package oracle.security.wallet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class DNCheckTest
{
  private static String run(String dn)
  {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Only stdout is captured, since the verdict line is printed there.
    System.setOut(new PrintStream(buf, true));
    try
    {
      DNCheck.main(new String[] { dn });
    }
    finally
    {
      System.setOut(old);
    }
    return buf.toString();
  }

  @Test
  void wellFormedAndMalformedDNs()
  {
    assertTrue(run("CN=a, O=b, C=US").contains("DN String Validation returned: TRUE"));
    // An attribute with an empty value is rejected.
    assertTrue(run("CN=").contains("DN String Validation returned: FALSE"));
    // Text with no '=' between type and value is rejected.
    assertTrue(run("CN a O").contains("DN String Validation returned: FALSE"));
  }

  @Test
  void noArgumentExitsWithMinusTwo() throws Exception
  {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // stderr is merged into stdout, so the message is found on whichever stream it is printed.
    Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                                   DNCheck.class.getName()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    // An exit status keeps its low eight bits, so -2 reads as 254 here.
    assertEquals(254, p.waitFor());
    assertTrue(out.contains("Provide DN String input"));
  }
}
