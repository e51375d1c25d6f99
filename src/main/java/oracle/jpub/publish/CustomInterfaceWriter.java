/*
 * Supplies the interface-specific parts of a generated class for the ORAData and CustomDatum
 * styles: the implements clause, the imports, and constructors and members delegated to
 * SqlTypeWriter. The constructor picks the JDBC connection class and package from the interface
 * name, and the import text depends on that choice. The "both" and "both8i" modes list several
 * interfaces together.
 */
package oracle.jpub.publish;

import java.sql.SQLException;

import oracle.jpub.JPubException;

/**
 * This class writes the ORAData interface.
 */
public class CustomInterfaceWriter extends InterfaceWriter
{
  /**
   * Holds "ORAData", "both", "both8i" or another interface name, which is used verbatim with
   * "Factory" appended.
   */
  private String m_oracleInterface;
  private String m_jdbcPackage;
  private String m_jdbcConnection;

  /**
   * Simple constructor
   * @param oracleInterface the Oracle interface name
   */
  CustomInterfaceWriter(String oracleInterface)
  {
    m_oracleInterface = oracleInterface;

    // use java.sql.Connection for ORAData or both
    if (oracleInterface.equals("ORAData") || oracleInterface.equals("both"))
    {
      m_jdbcConnection = "java.sql.Connection";
      m_jdbcPackage = "oracle.jdbc";
    }
    else
    {
      m_jdbcConnection = "oracle.jdbc.driver.OracleConnection";  
      m_jdbcPackage = "oracle.jdbc.driver";
    }
  }

  String getConstructorsForInterface(SqlTypeWriter j)
                      throws SQLException, JPubException
  {
    return j.getCustomDatumConstructors();
  }


  int getImplements()
  {
     return 1;
  }

  String getImplementsExtends(String userDeclItf)
  { 
     // A Serializable flag adds java.io.Serializable to every variant. userDeclItf is appended
     // only in the last branch.
     String serializable = JavaPublisher.isSerializable() ? ", java.io.Serializable" : "";

         // result:
         //   class ... implements ORAData, ORADataFactory, CustomDatum
          if (m_oracleInterface.equals("both"))
            return " implements ORAData, ORADataFactory, CustomDatum" + serializable + "\n";
          // result:
          //   class ... implements ORAData, CustomDatum, CustomDatumFactory
          else if (m_oracleInterface.equals("both8i"))
            return " implements ORAData, CustomDatum, CustomDatumFactory" + serializable + "\n";
          // result:
          //   class ... implements XORAData, XORADataFactory
          else
            return " implements "+m_oracleInterface+
                          ", "+m_oracleInterface+"Factory" +
                          serializable +
            (userDeclItf==null || userDeclItf.length()==0 ? "" : ", "+userDeclItf) + "\n";
  }


  String getImportsForInterface()
  {
     String oraConn;
     // An explicit connection import is emitted only for the driver package.
     if (m_jdbcConnection.equals("oracle.jdbc.driver.OracleConnection"))
        oraConn = "import "+m_jdbcConnection+";\n";
     else
        oraConn = "";

    if (m_oracleInterface.equals("both") || m_oracleInterface.equals("both8i"))
          return oraConn+
                 "import "+m_jdbcPackage+".OracleTypes;\n"+
                 "import oracle.sql.CustomDatum;\n"+
                 "import oracle.sql.CustomDatumFactory;\n"+
                 "import oracle.sql.ORAData;\n"+
                 "import oracle.sql.ORADataFactory;\n"+
                 "import oracle.sql.Datum;\n";
        else
          return oraConn+
                 "import "+m_jdbcPackage+".OracleTypes;\n"+
                 "import oracle.sql."+m_oracleInterface+";\n"+
                 "import oracle.sql."+m_oracleInterface+"Factory;\n"+
                 "import oracle.sql.Datum;\n";
  }

  String getMembersForInterface(SqlTypeWriter j) throws SQLException, JPubException
  {
    return j.getCustomDatumMembers();
  }

  String getUserConstructorsForInterface(SqlTypeWriter j)
    throws SQLException, JPubException
  {
    return j.getCustomDatumUserConstructors();
  }
}
