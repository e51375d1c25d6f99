package oracle.jpub;

import java.io.FileReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the database stand-in for the publisher's tests, with the dictionary filled by the
 * given scripts, and gives back the publisher's -url option for it. As the base of a test class
 * (whose @BeforeAll sets url), it runs the publisher into a fresh folder out for each test.
 */
abstract class JPubDatabase
{
  @TempDir
  Path out;

  /** The -url option of the database the test class started. */
  static String url;

  /** The text of the file the publisher wrote into out. */
  String read(String file) throws IOException
  {
    return Files.readString(out.resolve(file));
  }

  static String start(Path dbDir, String... scripts) throws Exception
  {
    int port;
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    stubs.db.Server.main(new String[] { "-port", "" + port, "-dir", dbDir.toString(), "-user",
                                        "scott/tiger" });
    try (Connection c = DriverManager.getConnection("jdbc:h2:tcp://127.0.0.1:" + port + "/"
                                                    + stubs.db.Server.SID, "scott", "tiger"))
    {
      for (String script : scripts)
      {
        try (FileReader r = new FileReader(script))
        {
          RunScript.execute(c, r);
        }
      }
    }
    return "-url=jdbc:oracle:thin:@localhost:" + port + ":" + stubs.db.Server.SID;
  }

  /** Runs the publisher as scott/tiger with the -url option url, writing into folder out. */
  static String run(String url, Path out, String... args)
  {
    String[] all = new String[args.length + 3];
    all[0] = "-user=scott/tiger";
    all[1] = url;
    all[2] = "-dir=" + out;
    System.arraycopy(args, 0, all, 3, args.length);
    return JPubCommandTest.run(all);
  }

  /** Runs the publisher as SCOTT on url with -dir=out; its messages, with out's path cut. */
  static String publish(String url, Path out, String... args)
  {
    return run(url, out, args).replace(out.toString() + "/", "");
  }
}
