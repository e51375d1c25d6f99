/*
 * Base for the parts of generated source that depend on the interface a generated class
 * implements. The static factory picks a concrete writer from an integer code. Callers then ask
 * that writer for imports, the implements clause, members and constructors for a given
 * SqlTypeWriter.
 */
package oracle.jpub.publish;

import java.sql.SQLException;

import oracle.jpub.JPubException;

public abstract class InterfaceWriter {
  public static InterfaceWriter createInterfaceWriter(int generate,
      String additionalInterface) {
    InterfaceWriter o;
    // A code of 0 selects the writer that takes the extra interface name. Any other value selects
    // SqlInterfaceWriter, and additionalInterface is then ignored.
    if (generate == 0)
		  o = new CustomInterfaceWriter(additionalInterface);
    else
      o = new SqlInterfaceWriter();
    return o;
  }

  abstract String getConstructorsForInterface(SqlTypeWriter sqltypewriter) throws SQLException,JPubException;

  abstract int getImplements();

  abstract String getImplementsExtends(String s);

  abstract String getImportsForInterface();

  abstract String getMembersForInterface(SqlTypeWriter sqltypewriter) throws SQLException, JPubException;

  abstract String getUserConstructorsForInterface(SqlTypeWriter sqltypewriter) throws SQLException, JPubException;
}
