/*
 * Stand-in for the XML type class of the database's XML library (outside software, not
 * available here), the Java class the publisher's default type map gives SYS.XMLTYPE
 * (oracle/jpub/mesg/jpub.properties). The publisher reads only its SQL name and type code
 * (Options.parseMap); generated classes refer to it by name.
 */
package oracle.xdb;

import oracle.jdbc.OracleTypes;

public class XMLType
{
  public static final String _SQL_NAME = "SYS.XMLTYPE";
  public static final int _SQL_TYPECODE = OracleTypes.OPAQUE;
}
