/*
 * Stand-in for the part of the database server that compiles and keeps PL/SQL (outside
 * software, not available here; H2 runs no PL/SQL). CREATE [OR REPLACE] TYPE / PACKAGE [BODY] /
 * PROCEDURE / FUNCTION statements are kept as source lines in the dictionary table ALL_SOURCE,
 * and the unit in ALL_OBJECTS (VALID), and DROP removes them, as a database keeps the source of
 * what it creates; nothing is compiled or run. oracle.jdbc.OracleDriver hands these statements
 * here.
 */
package stubs.db;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Source
{
  private static final Pattern CREATE = Pattern.compile(
    "\\s*CREATE\\s+(OR\\s+REPLACE\\s+)?(TYPE|PACKAGE|PROCEDURE|FUNCTION)(\\s+BODY)?\\s+(\"[^\"]+\"|[\\w$#.]+)[\\s\\S]*",
    Pattern.CASE_INSENSITIVE);
  private static final Pattern DROP = Pattern.compile(
    "\\s*DROP\\s+(TYPE|PACKAGE|PROCEDURE|FUNCTION)(\\s+BODY)?\\s+(\"[^\"]+\"|[\\w$#.]+)[\\s\\S]*",
    Pattern.CASE_INSENSITIVE);

  /** A statement of conn whose execute and executeUpdate take the statements above. */
  public static Statement keeping(Statement st, Connection conn)
  {
    return (Statement) Proxy.newProxyInstance(
      Source.class.getClassLoader(), new Class[] { Statement.class },
      (proxy, method, args) ->
      {
        if ((method.getName().equals("execute") || method.getName().equals("executeUpdate"))
            && args != null && args.length == 1 && run(conn, (String) args[0]))
          return method.getName().equals("execute") ? (Object) Boolean.FALSE : (Object) 0;
        try
        {
          return method.invoke(st, args);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
      });
  }

  /** Runs sql when it creates or drops a type or package; false for any other statement. */
  static boolean run(Connection conn, String sql) throws SQLException
  {
    Matcher m = CREATE.matcher(sql);
    if (m.matches())
    {
      String type = m.group(2).toUpperCase() + (m.group(3) == null ? "" : " BODY");
      // A schema prefix is dropped and the unit is kept under the connected user, whereas Oracle
      // creates it in the schema named.
      String name = name(m.group(4));
      String owner = user(conn);
      if (m.group(1) == null && delete(conn, owner, name, type, type) > 0)
        throw new SQLException("name is already used by an existing object", "42000", 955);
      delete(conn, owner, name, type, type);
      // Always stored as VALID without compiling, so a unit with PL/SQL errors is never INVALID
      // here; Oracle keeps such a unit but marks it INVALID.
      try (PreparedStatement ps = conn.prepareStatement(
             "INSERT INTO ALL_OBJECTS (OWNER, OBJECT_NAME, OBJECT_TYPE, STATUS) VALUES (?, ?, ?, 'VALID')"))
      {
        ps.setString(1, owner);
        ps.setString(2, name);
        ps.setString(3, type);
        ps.executeUpdate();
      }
      String[] lines = sql.trim().split("\n");
      try (PreparedStatement ps = conn.prepareStatement(
             "INSERT INTO ALL_SOURCE (OWNER, NAME, TYPE, LINE, TEXT) VALUES (?, ?, ?, ?, ?)"))
      {
        for (int i = 0; i < lines.length; i++)
        {
          ps.setString(1, owner);
          ps.setString(2, name);
          ps.setString(3, type);
          ps.setInt(4, i + 1);
          ps.setString(5, lines[i]);
          ps.executeUpdate();
        }
      }
      return true;
    }
    m = DROP.matcher(sql);
    if (m.matches())
    {
      String type = m.group(1).toUpperCase();
      // dropping a type or package drops its body too, dropping a body only the body
      String body = type + " BODY";
      if (m.group(2) != null)
        type = body;
      if (delete(conn, user(conn), name(m.group(3)), type, body) == 0)
        throw new SQLException("object " + name(m.group(3)) + " does not exist", "42000", 4043);
      return true;
    }
    return false;
  }

  /** The unit's name without its schema, as the dictionary keeps it. */
  private static String name(String s)
  {
    if (s.startsWith("\""))
      return s.substring(1, s.length() - 1);
    return s.substring(s.lastIndexOf('.') + 1).toUpperCase();
  }

  private static String user(Connection conn) throws SQLException
  {
    try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT USER FROM DUAL"))
    {
      rs.next();
      return rs.getString(1);
    }
  }

  private static int delete(Connection conn, String owner, String name, String type1,
                            String type2) throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement(
           "DELETE FROM ALL_OBJECTS WHERE OWNER = ? AND OBJECT_NAME = ? AND OBJECT_TYPE IN (?, ?)"))
    {
      ps.setString(1, owner);
      ps.setString(2, name);
      ps.setString(3, type1);
      ps.setString(4, type2);
      ps.executeUpdate();
    }
    try (PreparedStatement ps = conn.prepareStatement(
           "DELETE FROM ALL_SOURCE WHERE OWNER = ? AND NAME = ? AND TYPE IN (?, ?)"))
    {
      ps.setString(1, owner);
      ps.setString(2, name);
      ps.setString(3, type1);
      ps.setString(4, type2);
      return ps.executeUpdate();
    }
  }
}
