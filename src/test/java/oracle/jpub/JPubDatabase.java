package oracle.jpub;

import java.io.FileReader;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;

/**
 * Starts the database stand-in for the publisher's tests, with the dictionary filled by the
 * given scripts, and gives back the publisher's -url option for it.
 */
class JPubDatabase
{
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
