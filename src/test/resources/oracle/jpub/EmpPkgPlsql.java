  public EmpPkgEmpRec getEmp (
    java.math.BigDecimal ID)
  throws java.sql.SQLException
  {
    java.sql.Connection __sJT_cc = null;
    EmpPkgEmpRec __jPt_result=null;
    oracle.jdbc.OracleCallableStatement __sJT_st=null;
 try {
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN :1 := EMP_WRAP.PL2EMP_PKG_EMP_REC(SCOTT.EMP_PKG.GET_EMP(:2 )); END;");
    __sJT_st.registerOutParameter(1, 2002, "EMP_PKG_EMP_REC");
    __sJT_st.setBigDecimal(2, ID);
    __sJT_st.executeUpdate();
    __jPt_result = (EmpPkgEmpRec) ((oracle.jdbc.OracleCallableStatement) __sJT_st).getORAData(1, EmpPkgEmpRec.getORADataFactory());
    __sJT_st.close();
 } catch(java.sql.SQLException _err) {
   try {
      __sJT_st.close();
      if (__dataSource==null) throw _err;
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN :1 := EMP_WRAP.PL2EMP_PKG_EMP_REC(SCOTT.EMP_PKG.GET_EMP(:2 )); END;");
    __sJT_st.registerOutParameter(1, 2002, "EMP_PKG_EMP_REC");
    __sJT_st.setBigDecimal(2, ID);
    __sJT_st.executeUpdate();
    __jPt_result = (EmpPkgEmpRec) ((oracle.jdbc.OracleCallableStatement) __sJT_st).getORAData(1, EmpPkgEmpRec.getORADataFactory());
    __sJT_st.close();
   } catch (java.sql.SQLException _err2) { 
      __sJT_st.close();
     throw _err; 
  }
 }
    return __jPt_result;
  }

  public void hire (
    EmpPkgEmpRec EMP,
    EmpPkgNumTab BONUSES[])
  throws java.sql.SQLException
  {
    java.sql.Connection __sJT_cc = null;
    oracle.jdbc.OracleCallableStatement __sJT_st=null;
 try {
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN EMP_WRAP.EMP_PKG$HIRE(:1 ,:2 ); END;");
    ((oracle.jdbc.OraclePreparedStatement) __sJT_st).setORAData(1, EMP);
    __sJT_st.registerOutParameter(2, 2003, "EMP_PKG_NUM_TAB");
    ((oracle.jdbc.OraclePreparedStatement) __sJT_st).setORAData(2, BONUSES[0]);
    __sJT_st.executeUpdate();
    BONUSES[0] = (EmpPkgNumTab) ((oracle.jdbc.OracleCallableStatement) __sJT_st).getORAData(2, EmpPkgNumTab.getORADataFactory());
    __sJT_st.close();
 } catch(java.sql.SQLException _err) {
   try {
      __sJT_st.close();
      if (__dataSource==null) throw _err;
    __sJT_cc = getConnection();
    __sJT_st = (oracle.jdbc.OracleCallableStatement) __sJT_cc.prepareCall("BEGIN EMP_WRAP.EMP_PKG$HIRE(:1 ,:2 ); END;");
    ((oracle.jdbc.OraclePreparedStatement) __sJT_st).setORAData(1, EMP);
    __sJT_st.registerOutParameter(2, 2003, "EMP_PKG_NUM_TAB");
    ((oracle.jdbc.OraclePreparedStatement) __sJT_st).setORAData(2, BONUSES[0]);
    __sJT_st.executeUpdate();
    BONUSES[0] = (EmpPkgNumTab) ((oracle.jdbc.OracleCallableStatement) __sJT_st).getORAData(2, EmpPkgNumTab.getORADataFactory());
    __sJT_st.close();
   } catch (java.sql.SQLException _err2) { 
      __sJT_st.close();
     throw _err; 
  }
 }
  }
}
