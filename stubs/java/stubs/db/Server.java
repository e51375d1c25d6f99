/*
 * Stand-in for the database server the programs talk to (outside software, not available here):
 * an H2 TCP server listening on the loopback interface only. It serves the database SID in the
 * folder given by -dir; oracle.jdbc.OracleDriver reaches it as jdbc:oracle:thin:@host:port:SID.
 * When the database is new, each part installs what its jobs read (see install).
 *
 *   java -cp 'target/classes:target/lib/*' stubs.db.Server -port 1521 -dir <folder>
 *        -user <name>/<password> [-user <name>/<password> ...]
 *
 * The first user owns the database (it creates it when new, and must log in to an existing one);
 * the others are created when missing. All users are administrators.
 */
package stubs.db;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Server
{
  /**
   * The database's name, to be used as the sid. H2 names its catalog after the database, so the
   * three-part names lbacsys.package.procedure of the label tool resolve.
   */
  public static final String SID = "lbacsys";

  /** Each part installs its own tables, views and procedures here; one line per part. */
  static void install(Connection conn) throws SQLException
  {
    Lbac.install(conn);
    Dictionary.install(conn);
    JavaVm.install(conn);
  }

  public static void main(String[] args) throws Exception
  {
    // Read by H2 once, when its first class loads: bind the listener to loopback only.
    System.setProperty("h2.bindAddress", "127.0.0.1");
    // A database refuses a wrong password at once; H2 would delay each refusal, doubling the
    // delay, so that a caller trying each of its registered drivers waits minutes.
    System.setProperty("h2.delayWrongPasswordMin", "0");
    String port = "1521";
    String dir = null;
    List<String[]> users = new ArrayList<>();
    for (int i = 0; i + 1 < args.length; i += 2)
    {
      if (args[i].equals("-port"))
        port = args[i + 1];
      else if (args[i].equals("-dir"))
        dir = args[i + 1];
      else if (args[i].equals("-user") && args[i + 1].contains("/"))
        users.add(args[i + 1].split("/", 2));
      else
        dir = null;
    }
    if (dir == null || users.isEmpty() || args.length % 2 != 0)
    {
      System.err.println("usage: stubs.db.Server [-port <port>] -dir <folder> -user <name>/<password> ...");
      System.exit(2);
    }
    File base = new File(dir).getAbsoluteFile();
    base.mkdirs();
    boolean isNew = !new File(base, SID + ".mv.db").exists();
    try (Connection conn = DriverManager.getConnection(
           "jdbc:h2:" + new File(base, SID).getPath() + ";MODE=Oracle", users.get(0)[0], users.get(0)[1]))
    {
      for (String[] user : users.subList(1, users.size()))
      {
        try (PreparedStatement ps = conn.prepareStatement(
               "CREATE USER IF NOT EXISTS \"" + user[0].toUpperCase().replace("\"", "") + "\" PASSWORD ? ADMIN"))
        {
          ps.setString(1, user[1]);
          ps.execute();
        }
      }
      if (isNew)
        install(conn);
    }
    org.h2.tools.Server.createTcpServer("-tcpPort", port, "-baseDir", base.getPath()).start();
    System.out.println("Database stand-in listening on 127.0.0.1:" + port + ", sid " + SID);
  }
}
