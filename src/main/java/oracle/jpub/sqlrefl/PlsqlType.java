package oracle.jpub.sqlrefl;

import java.sql.SQLException;

import oracle.jpub.JPubException;

/**
 * A PL/SQL-only type, a record or an index-by table declared in a package, published through
 * the SQL type the publisher creates for it (an object type for a record, a nested table for an
 * index-by table) and the functions of the wrapper package that convert between the two. The
 * Java side sees the SQL type.
 */
public class PlsqlType extends SqlType
{
  private SqlType m_sqlType;
  private String[] m_fieldNames;
  /** The types of the record's fields, or the table's element type alone. */
  private Type[] m_parts;
  private String m_attributes;
  private String m_toPlsql;
  private String m_toSql;

  /**
   * plsqlName names the PL/SQL type; sqlType is the SQL type made for it, with the attribute
   * list (or element type) attributes of its CREATE TYPE statement; fieldNames are the record's
   * fields (null for a table) and parts their types, or the table's element type alone.
   */
  PlsqlType(SqlName plsqlName, SqlType sqlType, String attributes, String[] fieldNames,
            Type[] parts, String wrapperPackage, SqlReflector reflector)
  {
    // The typecode is the made SQL type's, so the PL/SQL type is bound as that type.
    super(plsqlName, sqlType.getTypecode(), true, null, reflector);
    m_sqlType = sqlType;
    m_attributes = attributes;
    m_fieldNames = fieldNames;
    m_parts = parts;
    String sqlName = sqlType.getSqlName().getTypeName();
    // Cutting the SQL name to 26 characters keeps the function names, with their three added
    // characters, at 29 at most: MYREC gives MYREC2PL and PL2MYREC.
    String cut = sqlName.length() > 26 ? sqlName.substring(0, 26) : sqlName;
    m_toPlsql = cut + "2PL";
    m_toSql = "PL2" + cut;
    // Both names are qualified with the wrapper package, as in WRAP.MYREC2PL. The 2PL function
    // converts SQL to PL/SQL and the PL2 one the other way, as the bodies below show.
    setConversion(sqlName, wrapperPackage + "." + m_toPlsql, wrapperPackage + "." + m_toSql);
  }

  /** The SQL type made for this type. */
  public SqlType getSqlType()
  {
    return m_sqlType;
  }

  /** The types of the record's fields, or the table's element type alone. */
  public Type[] getParts()
  {
    return m_parts;
  }

  public boolean isPlsqlRecord()
  {
    return m_fieldNames != null;
  }

  public boolean isPrimitive()
  {
    return false;
  }

  public Field[] getFields(boolean publishedOnly) throws SQLException, JPubException
  {
    return m_sqlType.getFields(publishedOnly);
  }

  public Type getComponentType() throws SQLException, JPubException
  {
    return m_sqlType.getComponentType();
  }

  /** The statement creating the SQL type. */
  public String getSqlTypeDeclaration()
  {
    // No terminator is added. A record gives CREATE OR REPLACE TYPE R AS OBJECT (attributes), and
    // a table gives CREATE OR REPLACE TYPE T AS TABLE OF element type.
    return "CREATE OR REPLACE TYPE " + m_sqlType.getSqlName().getTypeName()
      + (isPlsqlRecord() ? " AS OBJECT (" : " AS TABLE OF ") + m_attributes
      + (isPlsqlRecord() ? ")" : "");
  }

  /** The declarations of the two conversion functions in the wrapper package. */
  public String getConversionDeclarations()
  {
    String sqlName = m_sqlType.getSqlName().getTypeName();
    String plsqlName = getSqlName().getFullTypeName(oracle.jpub.Options.SCHEMA_ALWAYS);
    return "   FUNCTION " + m_toSql + "(aPlsqlItem " + plsqlName + ")\n   RETURN " + sqlName
      + ";\n   FUNCTION " + m_toPlsql + "(aSqlItem " + sqlName + ")\n   RETURN " + plsqlName
      + ";\n";
  }

  /**
   * The bodies of the conversion functions: a record is copied field by field (through the
   * conversions of its fields' types), a table element by element.
   */
  public String getConversionBodies()
  {
    String sqlName = m_sqlType.getSqlName().getTypeName();
    String plsqlName = getSqlName().getFullTypeName(oracle.jpub.Options.SCHEMA_ALWAYS);
    StringBuffer toSql = new StringBuffer();
    StringBuffer toPlsql = new StringBuffer();
    if (isPlsqlRecord())
    {
      // The object is first built with one NULL per field, since assigning an attribute of a null
      // object fails in PL/SQL.
      toSql.append("      aSqlItem := " + sqlName + "(");
      for (int i = 0; i < m_fieldNames.length; i++)
        toSql.append(i == 0 ? "NULL" : ", NULL");
      toSql.append(");\n");
      for (int i = 0; i < m_fieldNames.length; i++)
      {
        // Each field goes through its own type's conversion, so nested PL/SQL types are converted
        // in turn. Fields whose type has no conversion are copied as they are.
        toSql.append("      aSqlItem." + m_fieldNames[i] + " := "
                     + convert(m_parts[i].getOutOfConversionQualified(),
                               "aPlsqlItem." + m_fieldNames[i]) + ";\n");
        toPlsql.append("      aPlsqlItem." + m_fieldNames[i] + " := "
                       + convert(m_parts[i].getIntoConversionQualified(),
                                 "aSqlItem." + m_fieldNames[i]) + ";\n");
      }
    }
    else
    {
      String out = m_parts[0].getOutOfConversionQualified();
      String into = m_parts[0].getIntoConversionQualified();
      // elements are copied in index order (an index-by table may be empty or sparse); a null
      // nested table gives an empty index-by table
      toSql.append("      aSqlItem := " + sqlName + "();\n"
                   + "      I := aPlsqlItem.FIRST;\n"
                   + "      WHILE I IS NOT NULL LOOP\n"
                   + "         aSqlItem.EXTEND;\n"
                   + "         aSqlItem(aSqlItem.COUNT) := " + convert(out, "aPlsqlItem(I)")
                   + ";\n"
                   + "         I := aPlsqlItem.NEXT(I);\n"
                   + "      END LOOP;\n");
      toPlsql.append("      IF aSqlItem IS NOT NULL THEN\n"
                     + "         FOR I IN 1..aSqlItem.COUNT LOOP\n"
                     + "            aPlsqlItem(I) := " + convert(into, "aSqlItem(I)") + ";\n"
                     + "         END LOOP;\n"
                     + "      END IF;\n");
    }
    // Only the table version declares I, for the WHILE loop; the FOR loop in the other function
    // declares its own.
    return "\n   FUNCTION " + m_toSql + "(aPlsqlItem " + plsqlName + ")\n   RETURN " + sqlName
      + " IS\n   aSqlItem " + sqlName + ";\n" + (isPlsqlRecord() ? "" : "   I BINARY_INTEGER;\n")
      + "   BEGIN\n" + toSql + "      RETURN aSqlItem;\n"
      + "   END " + m_toSql + ";\n"
      + "\n   FUNCTION " + m_toPlsql + "(aSqlItem " + sqlName + ")\n   RETURN " + plsqlName
      + " IS\n   aPlsqlItem " + plsqlName + ";\n   BEGIN\n" + toPlsql
      + "      RETURN aPlsqlItem;\n   END " + m_toPlsql + ";\n";
  }

  /**
   * A null function means the type needs no conversion. convert("R2PL", "aSqlItem.F") gives
   * R2PL(aSqlItem.F), and convert(null, "x") gives x.
   */
  private static String convert(String function, String value)
  {
    return function == null ? value : function + "(" + value + ")";
  }
}
