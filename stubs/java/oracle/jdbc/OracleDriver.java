/*
 * Stand-in for the database vendor's JDBC driver (outside code, not available here).
 * It accepts jdbc:oracle:thin:@host:port:sid, opens the H2 database named sid on the H2 TCP
 * server at host:port (started by stubs.db.Server) with H2's MODE=Oracle setting, and hands out
 * connections that implement oracle.jdbc.OracleConnection. H2 checks user and password.
 * Statements pass the database's PL/SQL units and anonymous blocks to stubs.db.JavaVm; callable
 * statements are oracle.jdbc.OracleCallableStatement.
 */
package oracle.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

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
      // H2's own exception prints the server's stack trace; keep message, state and code.
      throw new SQLException(e.getMessage(), e.getSQLState(), e.getErrorCode());
    }
  }

  private static void copy(Properties from, Properties to, String key)
  {
    if (from != null && from.getProperty(key) != null)
      to.setProperty(key, from.getProperty(key));
  }

  /** Wraps an H2 connection so that it can be cast to OracleConnection. */
  static OracleConnection wrap(Connection conn)
  {
    return (OracleConnection) Proxy.newProxyInstance(
      OracleDriver.class.getClassLoader(), new Class[] { OracleConnection.class },
      (proxy, method, args) ->
      {
        // H2 keeps its own cache of parsed statements per session.
        if (method.getName().equals("setStatementCacheSize"))
          return null;
        // anonymous blocks calling one procedure become calls (stubs.db.JavaVm.rewrite)
        if ((method.getName().equals("prepareCall") || method.getName().equals("prepareStatement"))
            && args[0] instanceof String)
          args[0] = stubs.db.JavaVm.rewrite((String) args[0]);
        Object result = invoke(method, conn, args);
        if (result instanceof CallableStatement)
          return wrapCall((CallableStatement) result);
        if (result instanceof Statement && method.getName().equals("createStatement"))
          return wrapStatement((Statement) result, conn);
        return result;
      });
  }

  private static Object invoke(Method method, Object target, Object[] args) throws Throwable
  {
    try
    {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause();
    }
  }

  /** A callable statement that is an OracleCallableStatement (getCLOB wraps getClob). */
  private static OracleCallableStatement wrapCall(CallableStatement call)
  {
    return (OracleCallableStatement) Proxy.newProxyInstance(
      OracleDriver.class.getClassLoader(), new Class[] { OracleCallableStatement.class },
      (proxy, method, args) ->
      {
        if (method.getName().equals("getCLOB"))
        {
          Clob clob = call.getClob((Integer) args[0]);
          return clob == null ? null : new oracle.sql.CLOB(clob);
        }
        return invoke(method, call, args);
      });
  }

  /**
   * A statement whose SQL goes through stubs.db.JavaVm: the PL/SQL units it keeps, anonymous
   * blocks rewritten into calls.
   */
  private static Statement wrapStatement(Statement st, Connection conn)
  {
    return (Statement) Proxy.newProxyInstance(
      OracleDriver.class.getClassLoader(), new Class[] { Statement.class },
      (proxy, method, args) ->
      {
        if (method.getName().startsWith("execute") && args != null && args[0] instanceof String)
        {
          String sql = (String) args[0];
          if (stubs.db.JavaVm.isUnit(sql))
          {
            stubs.db.JavaVm.store(conn, sql);
            return method.getReturnType() == boolean.class ? (Object) Boolean.FALSE : (Object) 0;
          }
          args[0] = stubs.db.JavaVm.rewrite(sql);
        }
        return invoke(method, st, args);
      });
  }

  public boolean acceptsURL(String url)
  {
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
