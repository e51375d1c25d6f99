/*
 * Generates Java source text for connection management in published wrapper classes; subclasses
 * supply the getConnection, release and closeConnection fragments. Small name helpers choose
 * identifiers from the options: 8i-compatible output uses a plain "_conn" field, while other
 * output uses "__onn" and accessor names that may get a "_" prefix from StyleMap.
 * getConnectionManagement joins these names into field declarations, DataSource setters, the
 * subclass fragments and optional service lifecycle methods. It returns all of this as one string
 * for the class body. The isConnScopeMethod helpers decide whether a method uses its own
 * connection, which switches names to "__onnScopeMethod" and drops the shared field.
 */
package oracle.jpub.publish;

import oracle.jpub.Options;
import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.PlsqlMethod;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlStmtMethod;
import oracle.jpub.util.Util;

/**
 * Generate connection-management code.
 */
abstract public class ConnectionWriter
{
  /**
   * Consulted by most helpers; is8iCompatible in particular switches naming throughout.
   */
  protected Options m_options;

  protected ConnectionWriter(Options options)
  {
    m_options = options;
  }

    static String CLOSE_CONNECTION()
    {
	return generateBean()+"closeConnection()";
    }

    /**
     * Emits a close only for per-method connections outside 8i mode; for example, leadingSpace "
     * " and conn "c" give "    c.close();\n". Otherwise it returns an empty string, so callers can
     * concatenate it unconditionally.
     */
    String CLOSE_CONNECTION(boolean isConnScopeMethod, String leadingSpace, String conn)
    {
	return isConnScopeMethod && !m_options.is8iCompatible()
	    ? leadingSpace+conn+".close();\n"
	    : "";
    }

    public String CONNECTION()
    {
	return m_options.is8iCompatible() ? "_conn" : generateBean()+"getConnection()";
    }

    /**
     * Per-method scope uses its own name instead of the shared field or accessor.
     */
    public String CONNECTION(boolean isConnScopeMethod)
    {
	return isConnScopeMethod ? "__onnScopeMethod" : CONNECTION();
    }

    public String CONNECTION_FIELD()
    {
	return m_options.is8iCompatible() ? "_conn" : "__onn";
    }

    public String CONNECTION_FIELD(boolean isConnScopeMethod)
    {
	return isConnScopeMethod ? "__onnScopeMethod" : CONNECTION_FIELD();
    }

    public String DATA_SOURCE()
    {
	return "__dataSource";
    }

    public String SET_CONNECTION()
    {
	return generateBean()+"setConnection";
    }

    public String SET_DATA_SOURCE()
    {
	return generateBean()+"setDataSource";
    }

    public String SET_DATA_SOURCE_LOCATION()
    {
	return generateBean()+"setDataSourceLocation";
    }

    /**
     * The password and user setter names never take the bean prefix, unlike the other DataSource
     * setters.
     */
    public String SET_DATA_SOURCE_PASSWORD()
    {
	return "setDataSourcePassword";
    }

    public String SET_DATA_SOURCE_URL()
    {
	return generateBean()+"setDataSourceURL";
    }

    public String SET_DATA_SOURCE_USER()
    {
	return "setDataSourceUser";
    }

  /**
  * Get the statements for closing a database connection.
  */
  abstract protected String closeConnection();

    static String generateBean()
    {
	// Called before reading getGenerateBean. When that flag is set, every bean-prefixed name gets
	// a leading underscore, so SET_CONNECTION() becomes "_setConnection".
	StyleMap.JDBC_TO_SUBCLASS();
	return StyleMap.getGenerateBean() ? "_" : "";
    }

  /**
  * Get the statements for accessing a database connection.
  */
  abstract protected String getConnection();

   /**
    * Get the statements for declaring connection-related fields,
    * and methods for closing and accessing the connection.
    */
  public String getConnectionManagement
      (boolean genMethod, boolean isConnScopeMethod, boolean isConnScopeStateful)
  {
    String res = "  /* connection management */\n";
    // Per-method scope gets no shared connection field.
    if (genMethod && !isConnScopeMethod)
      res += "  protected Connection "+CONNECTION_FIELD()+" = null;\n" ;
    if (genMethod && !m_options.is8iCompatible() && m_options.getDataSource()) {
	res += "  protected javax.sql.DataSource "+DATA_SOURCE()+" = null;\n" ;
	res += "  "+m_options.getJavaAccess()+"void "+SET_DATA_SOURCE()+"(javax.sql.DataSource dataSource) throws SQLException\n";
	// The non-per-method setter first calls the generated release() to drop any connection taken
	// from the previous data source. release() is emitted below under the same genMethod and
	// non-8i conditions, with no per-method scope.
	if (isConnScopeMethod) res += "  { "+DATA_SOURCE()+" = dataSource; }\n";
	else res += "  { release(); "+DATA_SOURCE()+" = dataSource; }\n";
	// The generated setter reaches javax.naming.InitialContext by reflection, so the generated
	// source names no JNDI type directly. It puts the configured JNDI prefix in front of the
	// location.
	res += "  "+m_options.getJavaAccess()+"void "+SET_DATA_SOURCE_LOCATION()+
	    "(String dataSourceLocation) throws SQLException {\n"+
	    "    javax.sql.DataSource dataSource;\n"+
	    "    try {\n"+
	    "      Class cls = Class.forName(\"javax.naming.InitialContext\");\n"+
	    "      Object ctx = cls.newInstance();\n"+
	    "      java.lang.reflect.Method meth = cls.getMethod(\"lookup\", new Class[]{String.class});\n"+
	    "      dataSource = (javax.sql.DataSource) meth.invoke(ctx, new Object[]{\""+m_options.getJndiPrefix()+"\" + dataSourceLocation});\n"+
	    "      "+SET_DATA_SOURCE()+"(dataSource);\n"+
	    "    } catch (Exception e) {\n"+
	    "      throw new java.sql.SQLException(\"Error initializing DataSource at \" + dataSourceLocation + \": \" + e.getMessage());\n"+
	    "    }\n"+
	    "  }\n";
	
	// Each setter creates an instance of the configured data source class when none is set yet,
	// casts to that class to call its setter, and rethrows SQLException as RemoteException.
	if (m_options.getDataSourceWsif())
	    {
		res += "  "+m_options.getJavaAccess()+"void "+SET_DATA_SOURCE_URL()+"(String url) throws java.rmi.RemoteException {\n";
		res += "    try {\n";
		res += "    if ("+DATA_SOURCE()+"==null) {\n";
		res += "        "+DATA_SOURCE()+" = new "+m_options.getDataSourceClass()+"();\n";
		res += "    }\n";
		res += "    (("+m_options.getDataSourceClass()+") "+DATA_SOURCE()+").setURL(url);\n";
		res += "    } catch (SQLException se) { throw new java.rmi.RemoteException(\"Error setting datasource URL\" + se.getMessage()); }\n";
		res += "  }\n";
		res += "  "+m_options.getJavaAccess()+"void "+SET_DATA_SOURCE_USER()+"(String user) throws java.rmi.RemoteException{\n";
		res += "    try {\n";
		res += "    if ("+DATA_SOURCE()+"==null) {\n";
		res += "        "+DATA_SOURCE()+" = new "+m_options.getDataSourceClass()+"();\n";
		res += "    }\n";
		res += "    (("+m_options.getDataSourceClass()+") "+DATA_SOURCE()+").setUser(user);\n";
		res += "    } catch(SQLException se) { throw new java.rmi.RemoteException(\"Error setting data source user name:\" + se.getMessage()); }\n";
		res += "  }\n";
		res += "  "+m_options.getJavaAccess()+"void "+SET_DATA_SOURCE_PASSWORD()+"(String passwd) throws java.rmi.RemoteException {\n";
		res += "    try{\n";
		res += "    if ("+DATA_SOURCE()+"==null) {\n";
		res += "        "+DATA_SOURCE()+" = new "+m_options.getDataSourceClass()+"();\n";
		res += "    }\n";
		res += "    (("+m_options.getDataSourceClass()+")"+DATA_SOURCE()+").setPassword(passwd);\n";
		res += "    } catch(SQLException se) { throw new java.rmi.RemoteException(\"Error setting data source user name:\" + se.getMessage()); }\n";
		res += "  }\n";
	    }
    }
    //should we generate getConnection and release()?
    if (genMethod && !m_options.is8iCompatible() && !isConnScopeMethod)
    {
      res += getConnection();
      res+=release();
      // closeConnection is added only when DataSource support is on.
      if(m_options.getDataSource()) res+=closeConnection();
      // javax.xml.rpc.server.ServiceLifeCycle interface
      if (isConnScopeStateful)
	res += "  // javax.xml.rpc.server.ServiceLifeCycle interface\n" +
	    "  public void init(Object initObj) throws javax.xml.rpc.ServiceException { try {"+CLOSE_CONNECTION()+"; } catch (Throwable t) { throw new javax.xml.rpc.ServiceException(t.getMessage()); }}\n"+
	    "  public void destroy() { try { release(); } catch(java.sql.SQLException se) {}}\n";
    }
    return res;
  }

    public String getConnectionManagementSig(boolean genMethod, boolean isConnScopeMethod, boolean isConnScopeStateful)
    {
	String mgmt = "";
	// Only the user and password setter signatures are produced, under the same non-8i,
	// data-source and WSIF conditions that generate their bodies.
	if (genMethod && !m_options.is8iCompatible() && m_options.getDataSource())
	    if (m_options.getDataSourceWsif())
		{	    
		
		    mgmt += "  "+m_options.getJavaAccess()+"void "+SET_DATA_SOURCE_USER()+"(String user) throws java.rmi.RemoteException;\n";
		    mgmt += "  "+m_options.getJavaAccess()+"void "+SET_DATA_SOURCE_PASSWORD()+"(String passwd) throws java.rmi.RemoteException;\n";
		}
	return mgmt;
    }

  static boolean isConnScopeMethod(SqlName sqlName, Method method, boolean isConnScopeMethod)
  {
    // True only when the name has a use class, the flag is set, and the method is a PL/SQL or
    // SQL-statement method; other method kinds keep the shared connection.
    boolean permethod = sqlName.hasUseClass() && isConnScopeMethod &&
        ( method instanceof PlsqlMethod ||
          method instanceof SqlStmtMethod );
	
    if (Util.DEBUG()) Util.DEBUG("java.connection.writer.conn.per.method: "+sqlName +", "+method.getClass().getName()+", "+isConnScopeMethod+"=>"+permethod);
    return permethod;
  }
  public static boolean isConnScopeMethod(SqlName sqlName, boolean isConnScopeMethod)
  {
    // Same rule without the method-kind check.
    boolean permethod = sqlName.hasUseClass() && isConnScopeMethod;
    if (Util.DEBUG()) Util.DEBUG("java.connection.writer.conn.per.method: "+sqlName +", "+isConnScopeMethod+"=>"+permethod);
    return permethod;
  }

  /**
  * Get the statements for closing a database connection.
  */
  abstract protected String release();

}
