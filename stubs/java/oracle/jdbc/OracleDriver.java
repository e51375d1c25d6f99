/*
 * Stand-in for the database vendor's JDBC driver (outside code, not available here).
 * It accepts jdbc:oracle:thin:@host:port:sid, opens the H2 database named sid on the H2 TCP
 * server at host:port (started by stubs.db.Server) with H2's MODE=Oracle setting, and hands out
 * connections that implement oracle.jdbc.OracleConnection. H2 checks user and password. Errors
 * read as the database's message alone, and a column that H2 types BIGINT as NUMBER. Anonymous blocks calling one procedure or function run as
 * calls (stubs.db.JavaVm.rewrite), the PL/SQL units and types that statements create are kept by
 * stubs.db.Source, and callable statements are oracle.jdbc.OracleCallableStatement.
 */
package oracle.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import java.util.logging.Logger;

import org.h2.jdbc.JdbcException;

public class OracleDriver implements Driver
{
  private static final String PREFIX = "jdbc:oracle:thin:@";
  private static final Driver H2 = new org.h2.Driver();

  static
  {
    try
    {
      DriverManager.registerDriver(new OracleDriver());
    }
    catch (SQLException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    String[] hostPortSid = url.substring(PREFIX.length()).split(":");
    // Only host:port:sid is taken; Oracle's thin driver also accepts forms like
    // @//host:port/service, which this stub rejects.
    if (hostPortSid.length != 3)
      throw new SQLException("Expected " + PREFIX + "host:port:sid, got " + url, "08001");
    // without a user there is nobody to log on (H2 would delay its refusal as for a wrong password)
    if (info == null || info.getProperty("user") == null || info.getProperty("user").equals(""))
      throw new SQLException("no user name given", "28000");
    // Only the credentials go on: H2 refuses connection settings it does not know.
    Properties h2info = new Properties();
    copy(info, h2info, "user");
    copy(info, h2info, "password");
    try
    {
      return wrap(H2.connect("jdbc:h2:tcp://" + hostPortSid[0] + ":" + hostPortSid[1] + "/"
                             + hostPortSid[2] + ";MODE=Oracle", h2info));
    }
    catch (SQLException e)
    {
      throw databaseError(e);
    }
  }

  /**
   * H2's error as the database gives it: the message without H2's trailer, state and code (H2's
   * own exception would also print the server's stack trace).
   */
  private static SQLException databaseError(SQLException h2)
  {
    // State and code stay H2's; Oracle's driver gives ORA- numbered messages with that number as
    // error code.
    return new SQLException(h2 instanceof JdbcException ? ((JdbcException) h2).getOriginalMessage()
                            : h2.getMessage(), h2.getSQLState(), h2.getErrorCode());
  }

  private static void copy(Properties from, Properties to, String key)
  {
    if (from != null && from.getProperty(key) != null)
      to.setProperty(key, from.getProperty(key));
  }

  /** Wraps an H2 connection so that it can be cast to OracleConnection. */
  static OracleConnection wrap(Connection conn)
  {
    return (OracleConnection) wrap(conn, OracleConnection.class);
  }

  /**
   * Hands the H2 object out as the given interface, the statements it makes wrapped too, so that
   * an error carries the database's message alone, without H2's statement trailer.
   */
  private static Object wrap(Object target, Class<?> type)
  {
    return Proxy.newProxyInstance(
      OracleDriver.class.getClassLoader(), new Class[] { type },
      (proxy, method, args) ->
      {
        String name = method.getName();
        // H2 keeps its own cache of parsed statements per session.
        if (name.equals("setStatementCacheSize"))
          return null;
        if (name.equals("getCLOB"))
        {
          Clob clob = ((CallableStatement) target).getClob((Integer) args[0]);
          return clob == null ? null : new oracle.sql.CLOB(clob);
        }
        if ((name.startsWith("prepare") || name.startsWith("execute")) && args != null
            && args[0] instanceof String)
          args[0] = stubs.db.JavaVm.rewrite((String) args[0]);
        try
        {
          Object result = method.invoke(target, args);
          if (result instanceof CallableStatement)
            return wrap(result, OracleCallableStatement.class);
          if (Statement.class.isAssignableFrom(method.getReturnType()))
            result = wrap(result, method.getReturnType());
          // the database answers NUMBER for a column that H2 makes BIGINT, such as count(*)
          if (result instanceof ResultSetMetaData)
            return wrap(result, ResultSetMetaData.class);
          if (name.equals("getColumnTypeName") && "BIGINT".equals(result))
            return "NUMBER";
          if (name.equals("getColumnType") && result.equals(Types.BIGINT))
            return Types.NUMERIC;
          // the server keeps the source of the types and packages it is given (stubs.db.Source)
          if (name.equals("createStatement") && args == null)
            return stubs.db.Source.keeping((Statement) result, (Connection) target);
          return result;
        }
        catch (InvocationTargetException e)
        {
          if (e.getCause() instanceof JdbcException)
            throw databaseError((SQLException) e.getCause());
          throw e.getCause();
        }
      });
  }

  public boolean acceptsURL(String url)
  {
    // Only thin URLs pass; jdbc:oracle:oci: URLs, which Oracle's driver takes, give null here.
    return url != null && url.startsWith(PREFIX);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return H2.getMajorVersion();
  }

  public int getMinorVersion()
  {
    return H2.getMinorVersion();
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
