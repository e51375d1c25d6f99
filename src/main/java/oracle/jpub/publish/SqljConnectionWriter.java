/*
 * Generates the Java source text for SQLJ-based connection management in published wrapper
 * classes, extending the JDBC connection text built by the superclass. CONTEXT and CONTEXT_FIELD
 * pick the names of the connection-context accessor and its backing field, and the other methods
 * splice those names into generated fields and methods. getConnectionManagement adds a context
 * field, a setConnectionContext method, optional statement-cache tuning and a lazy context getter.
 * The 8i-compatible option and connection-scope methods turn some of this generation off.
 */
package oracle.jpub.publish;

import oracle.jpub.Options;

public class SqljConnectionWriter extends ConnectionWriter {

/**
 * Create a SqljConnectionWriter with options
 */
public SqljConnectionWriter(Options options) {  super(options); }

// --------------------------------------------------------------------------------
// Connection context management
// --------------------------------------------------------------------------------

// Public String of the ConnectionContext field
private String CONTEXT()
{
  // In 8i-compatible mode the generated code reads the "_ctx" field directly; otherwise it calls
  // the accessor, prefixed by whatever generateBean() returns.
  return  m_options.is8iCompatible() ? "_ctx" : (generateBean()+"getConnectionContext()"); 
}

// Public String of the Scope ConnectionContext field
public String CONTEXT(boolean isConnScopeMethod)
{
  // Connection-scope methods use the same "__txScopeMethod" name whether the caller wants the
  // accessor or the field.
  return  isConnScopeMethod ? "__txScopeMethod" : CONTEXT();
}

// Private String of the ConnectionContext field
String CONTEXT_FIELD()
{
  return  m_options.is8iCompatible() ? "_ctx" : "__tx";
}

// Private String of the Scope ConnectionContext field
public String CONTEXT_FIELD(boolean isConnScopeMethod)
{
  return  isConnScopeMethod ? "__txScopeMethod" : CONTEXT_FIELD();
}


// Beans Method for the ConectionContext Field (generateBean only)
public String SET_CONTEXT() { return generateBean()+"setConnectionContext"; }

protected String closeConnection()
{
  // The generated method closes only when a data source is set. Each close sits in its own try, so
  // a failed connection close still lets the context close, and both fields are nulled afterwards.
  String str =
  "  "+m_options.getJavaAccess()+"void "+CLOSE_CONNECTION()+"{\n" +
  "    if ("+DATA_SOURCE()+"!=null) {\n" +
  "      try { if ("+CONNECTION_FIELD()+"!=null) { "+CONNECTION_FIELD()+".close(); } } catch (java.sql.SQLException e) {}\n" +
  "      try { if ("+CONTEXT_FIELD()+"!=null) {"+CONTEXT_FIELD()+".close(); } } catch (java.sql.SQLException e) {}\n" +
  "      "+CONNECTION_FIELD()+"=null;\n" +
  "      "+CONTEXT_FIELD()+"=null;\n" +
  "    }\n" +
  "  }\n";
  return str;
}

protected String getConnection()
{
  // The generated lookup order is the cached connection, then the context's connection, then, only
  // with the data-source option, a new connection that is cached in the field.
  String getConn = "  "+m_options.getJavaAccess()+"Connection "+CONNECTION()+" throws SQLException\n"+
  "  { \n"+
  "    if ("+CONNECTION_FIELD()+"!=null) return "+CONNECTION_FIELD()+";\n "+
  "    else if ("+CONTEXT_FIELD()+"!=null) return "+CONTEXT_FIELD()+".getConnection(); \n ";
  if (m_options.getDataSource())
  getConn +=
  "    else if ("+DATA_SOURCE()+"!=null) "+CONNECTION_FIELD()+"= "+DATA_SOURCE()+".getConnection(); \n ";
  getConn +=
  "    return "+CONNECTION_FIELD()+"; \n "+
  "  } \n";
  return getConn;
}

public String getConnectionManagement(boolean genMethod, boolean isConnScopeMethod, boolean isConnScopeStateful)
{ String res = super.getConnectionManagement(genMethod, isConnScopeMethod, isConnScopeStateful);
  // The superclass text comes first. The context field, and the #sql context declaration when
  // JavaPublisher.getContext() is set, are emitted only for generated methods outside connection
  // scope.
  if (genMethod && !isConnScopeMethod)
   res +=
     (JavaPublisher.getContext() ? "  #sql static context _Ctx;\n" : "")+
     "  protected "+JavaPublisher.getContextClass()+" "+CONTEXT_FIELD()+" = null;\n";

  if (genMethod && !m_options.is8iCompatible() && !isConnScopeMethod)
    res +=
     "  "+m_options.getJavaAccess()+"void "+generateBean()+"setConnectionContext("+
             JavaPublisher.getContextClass()+" ctx) throws SQLException\n"+
     "  { release(); "+CONTEXT_FIELD()+" = ctx; ";

  if (genMethod && !m_options.is8iCompatible() && !isConnScopeMethod &&
      m_options.resetStmtCache())
     {
     // Reflection tries setStatementCacheSize, then setStmtCacheSize, ignoring every Throwable, so
     // the generated code compiles and runs against drivers lacking either method.
     res +=
     "\n"+   // try with setStatementCacheSize, ignore errors
     "    try {\n"+
     "\n"+
     "      java.lang.reflect.Method m = ctx.getConnection().getClass().getMethod(\"setStatementCacheSize\", new Class[]{Integer.TYPE});"+
                   
     "\n"+
     "      m.invoke(ctx.getConnection(), new Object[]{new Integer("+m_options.getStmtCacheSize()+")});"+
     "\n"+
     "    } catch (Throwable twb) {\n"+
     // if exception, then try with setStmtCacheSize, ignore errors
     "\n"+
     "      try {\n"+
     "\n"+
     "        java.lang.reflect.Method m = ctx.getConnection().getClass().getMethod(\"setStmtCacheSize\", new Class[]{Integer.TYPE});"+
     "\n"+
     "        m.invoke(ctx.getConnection(), new Object[]{new Integer("+m_options.getStmtCacheSize()+")});"+
     "\n"+
     "      } catch (Throwable twb2){} "+
     "\n"+
     "    }\n";

     // A configured cache size of 0 also turns off explicit caching, but only when the connection
     // is an oracle.jdbc.OracleConnection.
     if (m_options.getStmtCacheSize() == 0)
     {
     res +=
     "\n"+ // try with setExplicitCachingEnabled, ignore errors
     "       if (ctx.getConnection() instanceof oracle.jdbc.OracleConnection)"+ 
                                                  
     "\n"+
     "       {"+
     "\n"+
     "          try "+
     "\n"+
     "          {"+
     "\n"+
     "             java.lang.reflect.Method m = ctx.getConnection().getClass().getMethod(\"setExplicitCachingEnabled\", new Class[]{Boolean.TYPE});"+
                   
     "\n"+
     "             m.invoke(ctx.getConnection(), new Object[]{Boolean.FALSE});"+
     "\n"+
     "          } catch(Exception e) { /* do nothing for pre-9.2 JDBC drivers*/ }"+
     "\n"+
     "       }";
     }
     }

  if (genMethod && !m_options.is8iCompatible() && !isConnScopeMethod)
    res += "}\n";

  // ConnectionContext
  if (genMethod && !m_options.is8iCompatible() && !isConnScopeMethod)
  {
  res +=
  "  "+m_options.getJavaAccess()+JavaPublisher.getContextClass()+" "+CONTEXT()+" throws SQLException\n"+
  "  { if ("+CONTEXT_FIELD()+"==null)\n"+
  "    { "+CONTEXT_FIELD()+" = ";
  // With a declared _Ctx class, the context wraps the given connection or the default context's
  // connection. Otherwise it uses the context class's default context when there is no connection.
  if (JavaPublisher.getContext())
     res +="new "+JavaPublisher.getContextClass()+"(("+CONNECTION()+"==null) ? "+
           "DefaultContext.getDefaultContext().getConnection() : "+CONNECTION()+");";
  else
     res +=  "("+CONNECTION()+"==null) ? "+
           JavaPublisher.getContextClass()+".getDefaultContext() : "+
           "new "+JavaPublisher.getContextClass()+"("+CONNECTION()+");";

  res += " }\n"+
  "    return "+CONTEXT_FIELD()+";\n  };\n";

  // Stateful connection-scope classes get ServiceLifeCycle methods: init closes any connection and
  // wraps failures in ServiceException, while destroy releases and ignores SQLException.
  if (isConnScopeStateful)
    res +=
    "  // javax.xml.rpc.server.ServiceLifeCycle interface\n"+
    "  public void init(Object initObj) throws javax.xml.rpc.ServiceException { try {"+
                CLOSE_CONNECTION()+"; } catch (Throwable t) { throw new javax.xml.rpc.ServiceException(t.getMessage()); }}\n"+
    "  public void destroy() { try { release(); } catch(java.sql.SQLException se) {}}\n";
  }

  return res;
}

protected String release()
{
  // The generated release closes the context with KEEP_CONNECTION, only when both fields are set,
  // so the underlying JDBC connection is not closed by this call.
  String rel = "  "+m_options.getJavaAccess()+"void release() throws SQLException\n"+
    "  { if ("+CONTEXT_FIELD()+"!=null && "+CONNECTION_FIELD()+"!=null) "+CONTEXT_FIELD()+".close(ConnectionContext.KEEP_CONNECTION);\n"+
    "    "+CONNECTION_FIELD()+" = null; "+CONTEXT_FIELD()+" = null;\n";
  // The data-source field exists only under the data-source option, so it is cleared only then.
  if (m_options.getDataSource())
    rel += "    "+DATA_SOURCE()+" = null;\n";
  rel += "  }\n\n";
  return rel;
}

}
