package oracle.jpub.sqlrefl.viewcache;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashSet;

/**
 * One row of a data dictionary view, kept in memory. A row class declares the view's columns as
 * public fields of the same name; fill copies the columns of the current row of a result set into
 * them (int fields get 0 for NULL), leaving fields whose column the query did not select unset.
 */
public interface ViewRow
{
  static void fill(ViewRow row, ResultSet rset) throws SQLException
  {
    ResultSetMetaData md = rset.getMetaData();
    HashSet columns = new HashSet();
    for (int i = 1; i <= md.getColumnCount(); i++)
      columns.add(md.getColumnLabel(i).toUpperCase());
    java.lang.reflect.Field[] fields = row.getClass().getFields();
    try
    {
      for (int i = 0; i < fields.length; i++)
      {
        String name = fields[i].getName();
        if (!columns.contains(name))
          continue;
        if (fields[i].getType() == int.class)
          fields[i].setInt(row, rset.getInt(name));
        else
          fields[i].set(row, rset.getString(name));
      }
    }
    catch (IllegalAccessException e)
    {
      throw new SQLException(e.toString());
    }
  }
}
