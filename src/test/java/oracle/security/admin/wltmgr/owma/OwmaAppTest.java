package oracle.security.admin.wltmgr.owma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The wallet manager's start job: under a display (DISPLAY, or an Xvfb this test starts) the
 * splash and then the main window come up with their menus, tool bar, tree and banner; Help >
 * About opens the about box; Wallet > Open opens a wallet, and closing its password dialog by the
 * window cancels the open; Wallet > Exit and closing the window end the program.
 */
public class OwmaAppTest
{
  private static Process s_xvfb;
  private static String s_display;

  @BeforeAll
  static void display() throws IOException
  {
    // A display already set in the environment is used as it is; Xvfb is started only when there
    // is none.
    s_display = System.getenv("DISPLAY");
    if (s_display != null && s_display.length() > 0)
      return;
    try
    {
      // With -displayfd 1, Xvfb picks a free display number and writes it to stdout once the
      // server is ready, so the read below also waits until it can take windows.
      s_xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "1024x768x24")
                   .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    }
    catch (IOException e)
    {
      // Aborting marks the tests as skipped, not failed, on a machine with no way to show a
      // window.
      Assumptions.abort("no display and no Xvfb");
    }
    // The first line is the bare display number, so 1 becomes ":1".
    String n = new BufferedReader(new InputStreamReader(s_xvfb.getInputStream())).readLine();
    s_display = ":" + n.trim();
  }

  @AfterAll
  static void stopDisplay()
  {
    if (s_xvfb != null)
      s_xvfb.destroy();
  }

  private static String run(String... mode) throws Exception
  {
    // A fresh directory serves as OWM_HOME, user.home and HOME, so the program reads and writes no
    // settings of the user running the tests.
    File home = Files.createTempDirectory("owm").toFile();
    // The program runs in its own JVM because it ends its process when it exits; user.language=en
    // matches the English strings asserted below.
    ProcessBuilder pb = new ProcessBuilder(
        new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Djava.library.path=" + new File("target/native").getAbsolutePath(),
        "-DOWM_HOME=" + home, "-Duser.home=" + home, "-Duser.language=en",
        "-cp", System.getProperty("java.class.path"),
        OwmaAppDriver.class.getName());
    // The mode words follow the driver's class name as its arguments.
    pb.command().addAll(java.util.Arrays.asList(mode));
    pb.environment().put("DISPLAY", s_display);
    pb.environment().put("HOME", home.getPath());
    pb.redirectErrorStream(true);
    Process p = pb.start();
    // The timeout and the exit status 0 are what prove that Exit and the window's close button end
    // the program.
    assertTrue(p.waitFor(90, TimeUnit.SECONDS), "the program did not end");
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(0, p.exitValue(), out);
    return out;
  }

  @Test
  void mainWindowShowsAndExitEndsIt() throws Exception
  {
    String out = run("exit");
    assertTrue(out.contains("title=Wallet Manager\n"), out);
    assertTrue(out.contains("menu=Wallet:New...|Open...|Close|-|"), out);
    assertTrue(out.contains("|Change Password...|-|Auto Login|-|Exit\n"), out);
    assertTrue(out.contains("menu=Operations:Add Certificate Request...|-|Import User Certificate..."),
               out);
    assertTrue(out.contains("menu=Help:Contents|-|About\n"), out);
    assertTrue(out.contains("status=Welcome to Wallet Manager.\n"), out);
    assertTrue(out.contains(
        "toolbar=Create a new wallet|Open a wallet|Save the wallet|Delete the wallet\n"), out);
    assertTrue(out.contains("tree=Wallet\n"), out);
    assertTrue(out.contains("banner=Examplecorp Wallet Manager(TM)\n"), out);
    assertTrue(out.contains("about=Wallet Manager\n"), out);
    assertTrue(out.contains("help=Wallet Manager Help\n"), out);
  }

  @Test
  void openingAWalletSaysItIsOpen() throws Exception
  {
    String out = run("open", "secret12");
    // closing the password dialog with the window's close button cancels: no retry box follows and
    // the status line stays as Wallet > Open left it (blank)
    assertTrue(out.contains("afterClose=nothing status=\n"), out);
    assertTrue(out.endsWith("status=Wallet opened.\n"), out);
  }

  @Test
  void closingTheWindowEndsIt() throws Exception
  {
    // The title shows the window came up; run itself checks that closing it ended the process with
    // status 0.
    assertTrue(run("close").contains("title=Wallet Manager\n"));
  }
}
