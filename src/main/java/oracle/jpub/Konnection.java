package oracle.jpub;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jpub.mesg.Messages;
import oracle.jpub.util.Util;

// jdbc-related stuff
public class Konnection 
{
  /**
   * Keyed by driver class name and shared by all instances, so each driver is registered with
   * DriverManager at most once per JVM until resetRegisteredDrivers.
   */
  private static Hashtable registeredDrivers = new Hashtable();
  private static final Boolean isRegistered = new Boolean(true);
  private Connection m_conn; 
  private boolean m_jdbc2 = false;

  // true if the database is Oracle9i or later
  private static boolean m_geq9i = false;

  public Konnection(String dbServerConnectStr, 
                    String username, 
                    String password) 
    throws SQLException 
  {
    this(dbServerConnectStr, username, password, "oracle.jdbc.OracleDriver");
  }

  public Konnection(String dbServerConnectStr, 
                    String username, 
                    String password, 
                    String driverClass) 
      throws SQLException 
  {
    // register the driver only once for all threads

    {
      try {
        if (registeredDrivers.get(driverClass) == null)
        {
          Driver dbDriver = (Driver) Class.forName(driverClass).newInstance();
          DriverManager.registerDriver(dbDriver);
          // The driver is marked before connecting, so it stays marked even if the connection
          // attempt below fails.
          registeredDrivers.put(driverClass, isRegistered);
        }

        // set up JDBC connection
        m_conn = Konnection.getTheConnection(dbServerConnectStr,
                                             username, password);

        // The cast fails for non-Oracle connections; catching Throwable lets those run without
        // statement caching.
        try
        {
          // enable statement caching
          ((oracle.jdbc.OracleConnection) m_conn).setStatementCacheSize(20);
        }
        catch (Throwable t) { /* ok to ignore at this time */ }

        // determine if we're using oracle9i or later db
        m_geq9i =
          oracle.jpub.sqlrefl.SqlReflector.geqOracle9(m_conn);
      } // try
      catch(SQLException e)
      {
        if( Util.DEBUG() )
          e.printStackTrace();
        // re-throw as a SQLException w/ message which will show real cause
        throw new SQLException(Messages.getMessages().regErr(e.getMessage(),driverClass));
      }
      catch(Exception e) 
      {
        if( Util.DEBUG() )
          e.printStackTrace();
        throw new SQLException( Messages.getMessages().cannotReg(driverClass) );
      }

      // determine if java.sql.BatchUpdateException is available

      m_jdbc2 = true;

      // check the Oracle driver version
      if (driverClass.equals("oracle.jdbc.OracleDriver"))
      {
        DatabaseMetaData dmd = m_conn.getMetaData();

        // Packs major and minor into one number; 257 is 8*32+1, so older drivers lack JDBC 2
        // support and exactly 8.1 needs a fifth version character of 6 or more.
        int version = dmd.getDriverMajorVersion()*32 + dmd.getDriverMinorVersion();
        if (version < 257) 
          m_jdbc2 = false;
        else if (version == 257) {
          m_jdbc2 = Character.digit(dmd.getDriverVersion().charAt(4),10) >= 6;
        }
      } // is oracle driver

      // can only load BatchUpdateException if it's there

      try {
        // Even a new enough driver is reported as non-JDBC 2 when the running class library has no
        // BatchUpdateException.
        Class.forName("java.sql.BatchUpdateException");
      }
      catch (Exception e) {
        m_jdbc2 = false;
      }
    }

  } // constructor

  public void close()
  {
    try
    {
      if (m_conn != null)
        m_conn.close();
    }
    catch (SQLException f) { /*swallow*/ }
  }


  /**
   * Tells if we are talking to Oracle9i or later.
   * @return true if Oracle9i or higher
   */
  public static boolean geqOracle9()
    { return m_geq9i; }

  public oracle.jdbc.OracleConnection getConnection()
  {
    return (oracle.jdbc.OracleConnection)m_conn;
  }

  /**
   * SYS and INTERNAL (any case) connect with internal_logon=sysdba through a Properties object;
   * everyone else passes user and password directly.
   */
  public static Connection getTheConnection(String dbServerConnectStr,
                                            String username, String password) 
    throws SQLException
  {
    // SYS and INTERNAL log on as sysdba

    if(username.equalsIgnoreCase("SYS") || username.equalsIgnoreCase("INTERNAL"))
    {
      java.util.Properties up = new java.util.Properties();
      up.put("user", username);
      up.put("password", password);
      up.put("internal_logon", "sysdba");
      return DriverManager.getConnection(dbServerConnectStr, up);
    }
    else
      return DriverManager.getConnection(dbServerConnectStr, username, password);
  }
  
  /**
   * Forgets every registration, so the next constructor registers its driver again and opens a
   * connection.
   */
  public static void resetRegisteredDrivers()
  {
    registeredDrivers = new Hashtable();
  }
  
  public boolean supportsJdbc2()
  {
    return m_jdbc2;
  }
}
