/*
 * Calls routines of the database package EMP_PKG through Oracle callable statements, one Java
 * method per routine. Every call gets its connection from getConnection, which returns the
 * connection supplied directly or draws one lazily from a DataSource and caches it. Each call
 * prepares the block, binds inputs, registers outputs, executes and reads the results. On a
 * SQLException it retries once, but only when a DataSource is set. Out and in/out parameters
 * travel as one-element arrays whose element 0 is overwritten.
 */
import java.sql.SQLException;
import java.sql.Connection;

public class EmpPkg
{

  /* connection management */
  protected Connection __onn = null;
  /**
   * When this is set, closeConnection may close the cached connection and failed calls are retried
   * once.
   */
  protected javax.sql.DataSource __dataSource = null;
  /**
   * release first forgets any cached connection, so the next getConnection draws one from the new
   * source.
   */
  public void setDataSource(javax.sql.DataSource dataSource) throws SQLException
  { release(); __dataSource = dataSource; }
  public void setDataSourceLocation(String dataSourceLocation) throws SQLException {
    javax.sql.DataSource dataSource;
    try {
      // The name is looked up under java:comp/env, so location "jdbc/emp" becomes
      // "java:comp/env/jdbc/emp". Any failure, including a lookup result that is not a DataSource,
      // is rethrown as a SQLException naming the location.
      Class cls = Class.forName("javax.naming.InitialContext");
      Object ctx = cls.newInstance();
      java.lang.reflect.Method meth = cls.getMethod("lookup", new Class[]{String.class});
      dataSource = (javax.sql.DataSource) meth.invoke(ctx, new Object[]{"java:comp/env/" + dataSourceLocation});
      setDataSource(dataSource);
    } catch (Exception e) {
      throw new java.sql.SQLException("Error initializing DataSource at " + dataSourceLocation + ": " + e.getMessage());
    }
  }
  public Connection getConnection() throws SQLException
  { 
    // Reuses the cached connection, or else takes one from the DataSource and caches it. With
    // neither set, it returns null.
    if (__onn!=null) return __onn;
     else if (__dataSource!=null) __onn= __dataSource.getConnection(); 
     return __onn; 
   } 
  public void release() throws SQLException
  {
    // Only drops the references; an open connection is not closed here.
    __onn = null;
    __dataSource = null;
  }

  public void closeConnection(){
    // Closes only connections drawn from a DataSource; one passed in through a constructor or
    // setConnection is left open for its owner. Errors on close are ignored, and the cache is
    // cleared either way.
    if (__dataSource!=null) {
      try { if (__onn!=null) { __onn.close(); } } catch (java.sql.SQLException e) {}
      __onn=null;
    }
  }
  public void setConnection(java.sql.Connection conn) throws SQLException
  { __onn = conn; }

  /* constructors */
  public EmpPkg() throws SQLException
  {  }
  public EmpPkg(Connection c) throws SQLException
  {__onn = c;  }
  public EmpPkg(javax.sql.DataSource ds) throws SQLException { __dataSource = ds; }

  public java.math.BigDecimal find (
    String NAME)
  throws java.sql.SQLException
  {
    java.sql.Connection __sJT_cc = null;
    java.math.BigDecimal __jPt_result=null;
    oracle.jdbc.OracleCallableStatement __sJT_st=null;
 try {
    __sJT_cc = getConnection();
    // The block assigns the function result to bind 1 and passes NAME as bind 2.
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN :1 := EMP_PKG.FIND(:2 ); END;");
    // Type code 2 is java.sql.Types.NUMERIC, read back as a BigDecimal.
    __sJT_st.registerOutParameter(1, 2);
    __sJT_st.setString(2, NAME);
    __sJT_st.executeUpdate();
    __jPt_result = (java.math.BigDecimal) __sJT_st.getBigDecimal(1);
    __sJT_st.close();
 } catch(java.sql.SQLException _err) {
   try {
      __sJT_st.close();
      // Without a DataSource there is nothing to retry with, so the original error goes out after
      // the failed statement is closed.
      if (__dataSource==null) throw _err;
    // getConnection returns the cached __onn when it is set, so the retry runs on that same
    // connection.
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN :1 := EMP_PKG.FIND(:2 ); END;");
    __sJT_st.registerOutParameter(1, 2);
    __sJT_st.setString(2, NAME);
    __sJT_st.executeUpdate();
    __jPt_result = (java.math.BigDecimal) __sJT_st.getBigDecimal(1);
    __sJT_st.close();
   } catch (java.sql.SQLException _err2) { 
      __sJT_st.close();
     // The retry's own error _err2 is dropped, so callers see the first failure.
     throw _err; 
  }
 }
    return __jPt_result;
  }

  public java.math.BigDecimal find (
    java.sql.Timestamp HIRED)
  throws java.sql.SQLException
  {
    java.sql.Connection __sJT_cc = null;
    java.math.BigDecimal __jPt_result=null;
    oracle.jdbc.OracleCallableStatement __sJT_st=null;
 try {
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN :1 := EMP_PKG.FIND(:2 ); END;");
    __sJT_st.registerOutParameter(1, 2);
    // This differs from the String overload only in binding 2 with setTimestamp instead of
    // setString.
    __sJT_st.setTimestamp(2, HIRED);
    __sJT_st.executeUpdate();
    __jPt_result = (java.math.BigDecimal) __sJT_st.getBigDecimal(1);
    __sJT_st.close();
 } catch(java.sql.SQLException _err) {
   try {
      __sJT_st.close();
      if (__dataSource==null) throw _err;
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN :1 := EMP_PKG.FIND(:2 ); END;");
    __sJT_st.registerOutParameter(1, 2);
    __sJT_st.setTimestamp(2, HIRED);
    __sJT_st.executeUpdate();
    __jPt_result = (java.math.BigDecimal) __sJT_st.getBigDecimal(1);
    __sJT_st.close();
   } catch (java.sql.SQLException _err2) { 
      __sJT_st.close();
     throw _err; 
  }
 }
    return __jPt_result;
  }

  public String getName (
    java.math.BigDecimal ID)
  throws java.sql.SQLException
  {
    java.sql.Connection __sJT_cc = null;
    String __jPt_result=null;
    oracle.jdbc.OracleCallableStatement __sJT_st=null;
 try {
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN :1 := EMP_PKG.GET_NAME(:2 ); END;");
    // Type code 12 is java.sql.Types.VARCHAR, so the result is read as a String.
    __sJT_st.registerOutParameter(1, 12);
    __sJT_st.setBigDecimal(2, ID);
    __sJT_st.executeUpdate();
    __jPt_result = (String) __sJT_st.getString(1);
    __sJT_st.close();
 } catch(java.sql.SQLException _err) {
   try {
      __sJT_st.close();
      if (__dataSource==null) throw _err;
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN :1 := EMP_PKG.GET_NAME(:2 ); END;");
    __sJT_st.registerOutParameter(1, 12);
    __sJT_st.setBigDecimal(2, ID);
    __sJT_st.executeUpdate();
    __jPt_result = (String) __sJT_st.getString(1);
    __sJT_st.close();
   } catch (java.sql.SQLException _err2) { 
      __sJT_st.close();
     throw _err; 
  }
 }
    return __jPt_result;
  }

  public void raiseSalary (
    java.math.BigDecimal ID,
    java.math.BigDecimal PCT[],
    java.math.BigDecimal NEW_SALARY[])
  throws java.sql.SQLException
  {
    java.sql.Connection __sJT_cc = null;
    oracle.jdbc.OracleCallableStatement __sJT_st=null;
 try {
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN EMP_PKG.RAISE_SALARY(:1 ,:2 ,:3 ); END;");
    __sJT_st.setBigDecimal(1, ID);
    // Registering bind 2 as an output and then setting it makes it in/out: PCT[0] goes in and is
    // replaced by the value the procedure leaves there. Both arrays need at least one element.
    __sJT_st.registerOutParameter(2, 2);
    __sJT_st.setBigDecimal(2, PCT[0]);
    __sJT_st.registerOutParameter(3, 2);
    __sJT_st.executeUpdate();
    PCT[0] = (java.math.BigDecimal) __sJT_st.getBigDecimal(2);
    NEW_SALARY[0] = (java.math.BigDecimal) __sJT_st.getBigDecimal(3);
    __sJT_st.close();
 } catch(java.sql.SQLException _err) {
   try {
      __sJT_st.close();
      if (__dataSource==null) throw _err;
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN EMP_PKG.RAISE_SALARY(:1 ,:2 ,:3 ); END;");
    __sJT_st.setBigDecimal(1, ID);
    __sJT_st.registerOutParameter(2, 2);
    __sJT_st.setBigDecimal(2, PCT[0]);
    __sJT_st.registerOutParameter(3, 2);
    __sJT_st.executeUpdate();
    PCT[0] = (java.math.BigDecimal) __sJT_st.getBigDecimal(2);
    NEW_SALARY[0] = (java.math.BigDecimal) __sJT_st.getBigDecimal(3);
    __sJT_st.close();
   } catch (java.sql.SQLException _err2) { 
      __sJT_st.close();
     throw _err; 
  }
 }
  }

  public void setGrade (
    java.math.BigDecimal ID,
    Integer GRADE)
  throws java.sql.SQLException
  {
    java.sql.Connection __sJT_cc = null;
    oracle.jdbc.OracleCallableStatement __sJT_st=null;
 try {
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN EMP_PKG.SET_GRADE(:1 ,:2 ); END;");
    __sJT_st.setBigDecimal(1, ID);
    // setObject binds the boxed Integer, leaving the SQL type to the driver's mapping for Integer.
    __sJT_st.setObject(2, GRADE);
    __sJT_st.executeUpdate();
    __sJT_st.close();
 } catch(java.sql.SQLException _err) {
   try {
      __sJT_st.close();
      if (__dataSource==null) throw _err;
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN EMP_PKG.SET_GRADE(:1 ,:2 ); END;");
    __sJT_st.setBigDecimal(1, ID);
    __sJT_st.setObject(2, GRADE);
    __sJT_st.executeUpdate();
    __sJT_st.close();
   } catch (java.sql.SQLException _err2) { 
      __sJT_st.close();
     throw _err; 
  }
 }
  }
}
