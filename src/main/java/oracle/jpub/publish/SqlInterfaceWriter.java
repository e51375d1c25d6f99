/*
 * Supplies the SQLData-specific pieces of a generated class to the InterfaceWriter base:
 * constructors, members and user constructors come from the SqlTypeWriter's getSqlData methods.
 * The implements clause names SQLData, and the imports add the java.sql reader and writer
 * interfaces.
 */
package oracle.jpub.publish;

import java.sql.SQLException;

import oracle.jpub.JPubException;

/**
 * This class writes the java.sql.SQLData interface (-usertypes=jdbc).
 */
public class SqlInterfaceWriter extends InterfaceWriter
{
  String getConstructorsForInterface(SqlTypeWriter j) throws SQLException, JPubException
  {
    return j.getSqlDataConstructors();
  }

  int getImplements()
  {
    return Publisher.IMPLEMENTS_SQLDATA;
  }

  /**
   * A null or empty userDeclItf adds nothing; "Foo" under -serializable gives " implements
   * SQLData, java.io.Serializable, Foo" and a newline.
   */
  String getImplementsExtends(String userDeclItf)
  {
    // result:
    //   class ... implements SQLData
    return " implements SQLData" + (JavaPublisher.isSerializable() ? ", java.io.Serializable" : "")
      + (userDeclItf == null || userDeclItf.length() == 0 ? "" : ", " + userDeclItf) + "\n";
  }

  String getImportsForInterface()
  {
    return "import oracle.jdbc.OracleTypes;\n"
      + "import java.sql.SQLData;\n"
      + "import java.sql.SQLInput;\n"
      + "import java.sql.SQLOutput;\n";
  }

  String getMembersForInterface(SqlTypeWriter j) throws SQLException, JPubException
  {
    return j.getSqlDataMembers();
  }

  String getUserConstructorsForInterface(SqlTypeWriter j) throws SQLException, JPubException
  {
    return j.getSqlDataUserConstructors();
  }
}
