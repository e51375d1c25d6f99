/*
 * Stand-in for the database vendor's type code table (outside code, not available here). The
 * codes are those the publisher's MethodTypeFilter switches on (RAW -2, CURSOR -10, BINARY_FLOAT
 * 100, OPAQUE 2007, ...), else the JDBC ones of java.sql.Types, else codes of their own. The type
 * publisher's reflector takes every code from here.
 */
package oracle.jdbc;

import java.sql.Types;

public class OracleTypes
{
  public static final int CHAR = Types.CHAR;
  public static final int VARCHAR = Types.VARCHAR;
  public static final int NUMBER = Types.NUMERIC;
  public static final int INTEGER = Types.INTEGER;
  public static final int SMALLINT = Types.SMALLINT;
  public static final int FLOAT = Types.FLOAT;
  public static final int REAL = Types.REAL;
  public static final int DOUBLE = Types.DOUBLE;
  public static final int BINARY_FLOAT = 100;
  public static final int BINARY_DOUBLE = 101;
  public static final int DATE = Types.DATE;
  public static final int TIMESTAMP = Types.TIMESTAMP;
  public static final int TIMESTAMPTZ = -101;
  public static final int TIMESTAMPLTZ = -102;
  public static final int RAW = Types.BINARY;
  public static final int LONGVARCHAR = Types.LONGVARCHAR;
  public static final int LONGVARBINARY = Types.LONGVARBINARY;
  public static final int ROWID = -8;
  public static final int BFILE = -13;
  public static final int CURSOR = -10;
  public static final int BLOB = Types.BLOB;
  public static final int CLOB = Types.CLOB;
  public static final int STRUCT = Types.STRUCT;
  public static final int ARRAY = Types.ARRAY;
  public static final int REF = Types.REF;
  public static final int OPAQUE = 2007;
}
