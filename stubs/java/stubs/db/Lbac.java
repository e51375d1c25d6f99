/*
 * Stand-in for the database's label security packages (outside software, not available here),
 * installed into a new database by stubs.db.Server: plain tables named like the all_sa_* views
 * the label tool selects from, and the procedures it calls (sa_sysdba, sa_components,
 * sa_label_admin, sa_user_admin, sa_policy_admin, sa_audit_admin) as the Java methods below.
 * They store what they are given; policy and user names are kept upper-case, as the tool's
 * queries bind them. Every procedure refuses a policy that does not exist.
 */
package stubs.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

/**
 * Nothing here checks labels or filters rows. The database's label security compares a session's
 * labels with each protected row's label when rows are read or written. These procedures only
 * store and delete rows in the all_sa_* tables.
 */
public class Lbac
{
  private static final String[] TABLES = {
    "all_sa_policies(policy_name VARCHAR2(30) PRIMARY KEY, column_name VARCHAR2(30),"
      + " status VARCHAR2(8), policy_options VARCHAR2(400))",
    "all_sa_levels(policy_name VARCHAR2(30), level_num INT, short_name VARCHAR2(30),"
      + " long_name VARCHAR2(80), PRIMARY KEY(policy_name, level_num))",
    "all_sa_compartments(policy_name VARCHAR2(30), comp_num INT, short_name VARCHAR2(30),"
      + " long_name VARCHAR2(80), PRIMARY KEY(policy_name, comp_num))",
    "all_sa_groups(policy_name VARCHAR2(30), group_num INT, short_name VARCHAR2(30),"
      + " long_name VARCHAR2(80), parent_name VARCHAR2(30), PRIMARY KEY(policy_name, group_num))",
    "all_sa_labels(policy_name VARCHAR2(30), label VARCHAR2(4000), label_tag INT,"
      + " label_type VARCHAR2(15), PRIMARY KEY(policy_name, label_tag))",
    "all_sa_users(policy_name VARCHAR2(30), user_name VARCHAR2(128), max_read_label VARCHAR2(4000),"
      + " max_write_label VARCHAR2(4000), min_write_label VARCHAR2(4000), default_read_label VARCHAR2(4000),"
      + " default_write_label VARCHAR2(4000), default_row_label VARCHAR2(4000), user_privileges VARCHAR2(400),"
      + " PRIMARY KEY(policy_name, user_name))",
    "all_sa_user_levels(policy_name VARCHAR2(30), user_name VARCHAR2(128), max_level VARCHAR2(30),"
      + " min_level VARCHAR2(30), def_level VARCHAR2(30), row_level VARCHAR2(30), PRIMARY KEY(policy_name, user_name))",
    "all_sa_user_compartments(policy_name VARCHAR2(30), user_name VARCHAR2(128), comp VARCHAR2(30),"
      + " rw_access VARCHAR2(5), def_comp VARCHAR2(1), row_comp VARCHAR2(1))",
    "all_sa_user_groups(policy_name VARCHAR2(30), user_name VARCHAR2(128), grp VARCHAR2(30),"
      + " rw_access VARCHAR2(5), def_group VARCHAR2(1), row_group VARCHAR2(1))",
    "all_sa_table_policies(policy_name VARCHAR2(30), schema_name VARCHAR2(128), table_name VARCHAR2(128),"
      + " status VARCHAR2(8), table_options VARCHAR2(400), label_function VARCHAR2(1024), predicate VARCHAR2(1024),"
      + " PRIMARY KEY(policy_name, schema_name, table_name))",
    "all_sa_schema_policies(policy_name VARCHAR2(30), schema_name VARCHAR2(128), status VARCHAR2(8),"
      + " schema_options VARCHAR2(400), PRIMARY KEY(policy_name, schema_name))",
    "all_sa_prog(policy_name VARCHAR2(30), schema_name VARCHAR2(128), program_name VARCHAR2(128),"
      + " prog_privileges VARCHAR2(400), PRIMARY KEY(policy_name, schema_name, program_name))",
    "all_sa_audit_options(policy_name VARCHAR2(30), user_name VARCHAR2(128), option_name VARCHAR2(10),"
      + " audit_type VARCHAR2(10), success VARCHAR2(20), PRIMARY KEY(policy_name, user_name, option_name))",
    "all_sa_audit_label(policy_name VARCHAR2(30) PRIMARY KEY)",
  };

  /** Procedure name, Java method of this class. */
  private static final String[][] PROCEDURES = {
    { "sa_sysdba.create_policy", "createPolicy" },
    { "sa_sysdba.alter_policy", "alterPolicy" },
    { "sa_sysdba.drop_policy", "dropPolicy" },
    { "sa_sysdba.enable_policy", "enablePolicy" },
    { "sa_sysdba.disable_policy", "disablePolicy" },
    { "sa_components.create_level", "createLevel" },
    { "sa_components.alter_level", "alterLevel" },
    { "sa_components.drop_level", "dropLevel" },
    { "sa_components.create_compartment", "createCompartment" },
    { "sa_components.alter_compartment", "alterCompartment" },
    { "sa_components.drop_compartment", "dropCompartment" },
    { "sa_components.create_group", "createGroup" },
    { "sa_components.alter_group", "alterGroup" },
    { "sa_components.alter_group_parent", "alterGroupParent" },
    { "sa_components.drop_group", "dropGroup" },
    { "sa_label_admin.create_label", "createLabel" },
    { "sa_label_admin.alter_label", "alterLabel" },
    { "sa_label_admin.drop_label", "dropLabel" },
    { "sa_user_admin.set_levels", "setLevels" },
    { "sa_user_admin.set_compartments", "setCompartments" },
    { "sa_user_admin.set_groups", "setGroups" },
    { "sa_user_admin.set_user_labels", "setUserLabels" },
    { "sa_user_admin.set_default_label", "setDefaultLabel" },
    { "sa_user_admin.set_row_label", "setRowLabel" },
    { "sa_user_admin.set_user_privs", "setUserPrivs" },
    { "sa_user_admin.drop_all_compartments", "dropAllCompartments" },
    { "sa_user_admin.drop_all_groups", "dropAllGroups" },
    { "sa_user_admin.drop_user_access", "dropUserAccess" },
    { "sa_user_admin.set_prog_privs", "setProgPrivs" },
    { "sa_policy_admin.apply_table_policy", "applyTablePolicy" },
    { "sa_policy_admin.remove_table_policy", "removeTablePolicy" },
    { "sa_policy_admin.enable_table_policy", "enableTablePolicy" },
    { "sa_policy_admin.disable_table_policy", "disableTablePolicy" },
    { "sa_policy_admin.apply_schema_policy", "applySchemaPolicy" },
    { "sa_policy_admin.alter_schema_policy", "alterSchemaPolicy" },
    { "sa_policy_admin.remove_schema_policy", "removeSchemaPolicy" },
    { "sa_policy_admin.enable_schema_policy", "enableSchemaPolicy" },
    { "sa_policy_admin.disable_schema_policy", "disableSchemaPolicy" },
    { "sa_audit_admin.audit", "audit" },
    { "sa_audit_admin.noaudit", "noaudit" },
    { "sa_audit_admin.audit_label", "auditLabel" },
    { "sa_audit_admin.noaudit_label", "noauditLabel" },
  };

  private static final List<String> AUDIT_OPTIONS = Arrays.asList("APPLY", "REMOVE", "SET", "PRIVILEGES");

  static void install(Connection conn) throws SQLException
  {
    try (Statement st = conn.createStatement())
    {
      for (String schema : new String[] { "sa_sysdba", "sa_components", "sa_label_admin", "sa_user_admin",
                                          "sa_policy_admin", "sa_audit_admin" })
        st.execute("CREATE SCHEMA " + schema);
      for (String table : TABLES)
        st.execute("CREATE TABLE " + table);
      for (String[] proc : PROCEDURES)
        st.execute("CREATE ALIAS " + proc[0] + " FOR 'stubs.db.Lbac." + proc[1] + "'");
    }
  }

  // ---- helpers ----

  /** Returns the policy's stored (upper-case) name, or refuses an unknown policy. */
  private static String policy(Connection conn, String policy) throws SQLException
  {
    String name = upper(policy);
    try (PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM all_sa_policies WHERE policy_name = ?"))
    {
      ps.setString(1, name);
      try (ResultSet rs = ps.executeQuery())
      {
        if (!rs.next())
          throw new SQLException("Policy " + policy + " does not exist", "42000");
      }
    }
    return name;
  }

  private static String upper(String s)
  {
    return s == null ? null : s.toUpperCase();
  }

  private static int update(Connection conn, String sql, Object... binds) throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement(sql))
    {
      for (int i = 0; i < binds.length; i++)
        ps.setObject(i + 1, binds[i]);
      return ps.executeUpdate();
    }
  }

  /** Splits a comma separated list; null gives an empty list. */
  private static List<String> list(String s)
  {
    return s == null ? List.of() : Arrays.asList(s.trim().split("\\s*,\\s*"));
  }

  /** Makes sure the user has a row in all_sa_users for the policy. */
  private static String user(Connection conn, String policy, String user) throws SQLException
  {
    String name = upper(user);
    update(conn, "MERGE INTO all_sa_users(policy_name, user_name) KEY(policy_name, user_name) VALUES(?, ?)",
           policy, name);
    return name;
  }

  // ---- policies ----

  public static void createPolicy(Connection c, String policy, String column, String options) throws SQLException
  {
    update(c, "INSERT INTO all_sa_policies VALUES(?, ?, 'ENABLED', ?)", upper(policy), column, options);
  }

  public static void alterPolicy(Connection c, String policy, String options) throws SQLException
  {
    update(c, "UPDATE all_sa_policies SET policy_options = ? WHERE policy_name = ?", options, policy(c, policy));
  }

  public static void dropPolicy(Connection c, String policy) throws SQLException
  {
    String p = policy(c, policy);
    // The database's drop_policy also takes a drop_column flag that removes the policy's label
    // column from protected tables. This stub takes no such argument. It only deletes the policy's
    // rows from each table in TABLES, cutting each table name at its opening parenthesis.
    for (String table : TABLES)
      update(c, "DELETE FROM " + table.substring(0, table.indexOf('(')) + " WHERE policy_name = ?", p);
  }

  public static void enablePolicy(Connection c, String policy) throws SQLException
  {
    // Enabling or disabling a policy in the database turns its enforcement on protected tables on
    // or off. Here it only changes the status column, since nothing is enforced either way.
    update(c, "UPDATE all_sa_policies SET status = 'ENABLED' WHERE policy_name = ?", policy(c, policy));
  }

  public static void disablePolicy(Connection c, String policy) throws SQLException
  {
    update(c, "UPDATE all_sa_policies SET status = 'DISABLED' WHERE policy_name = ?", policy(c, policy));
  }

  // ---- label components ----

  public static void createLevel(Connection c, String policy, int num, String shortName, String longName)
    throws SQLException
  {
    update(c, "INSERT INTO all_sa_levels VALUES(?, ?, ?, ?)", policy(c, policy), num, shortName, longName);
  }

  public static void alterLevel(Connection c, String policy, int num, String shortName, String longName)
    throws SQLException
  {
    update(c, "UPDATE all_sa_levels SET short_name = ?, long_name = ? WHERE policy_name = ? AND level_num = ?",
           shortName, longName, policy(c, policy), num);
  }

  public static void dropLevel(Connection c, String policy, String shortName) throws SQLException
  {
    update(c, "DELETE FROM all_sa_levels WHERE policy_name = ? AND short_name = ?", policy(c, policy), shortName);
  }

  public static void createCompartment(Connection c, String policy, int num, String shortName, String longName)
    throws SQLException
  {
    update(c, "INSERT INTO all_sa_compartments VALUES(?, ?, ?, ?)", policy(c, policy), num, shortName, longName);
  }

  public static void alterCompartment(Connection c, String policy, int num, String shortName, String longName)
    throws SQLException
  {
    update(c, "UPDATE all_sa_compartments SET short_name = ?, long_name = ? WHERE policy_name = ? AND comp_num = ?",
           shortName, longName, policy(c, policy), num);
  }

  public static void dropCompartment(Connection c, String policy, String shortName) throws SQLException
  {
    update(c, "DELETE FROM all_sa_compartments WHERE policy_name = ? AND short_name = ?",
           policy(c, policy), shortName);
  }

  public static void createGroup(Connection c, String policy, int num, String shortName, String longName,
                                 String parent) throws SQLException
  {
    update(c, "INSERT INTO all_sa_groups VALUES(?, ?, ?, ?, ?)", policy(c, policy), num, shortName, longName, parent);
  }

  public static void alterGroup(Connection c, String policy, int num, String shortName, String longName)
    throws SQLException
  {
    update(c, "UPDATE all_sa_groups SET short_name = ?, long_name = ? WHERE policy_name = ? AND group_num = ?",
           shortName, longName, policy(c, policy), num);
  }

  /** The group is given by its numeric tag or by its short name; a null parent clears it. */
  public static void alterGroupParent(Connection c, String policy, String group, String parent) throws SQLException
  {
    update(c, "UPDATE all_sa_groups SET parent_name = ? WHERE policy_name = ?"
              + " AND (CAST(group_num AS VARCHAR2(40)) = ? OR short_name = ?)",
           parent, policy(c, policy), group, group);
  }

  public static void dropGroup(Connection c, String policy, String shortName) throws SQLException
  {
    update(c, "DELETE FROM all_sa_groups WHERE policy_name = ? AND short_name = ?", policy(c, policy), shortName);
  }

  public static void createLabel(Connection c, String policy, int tag, String label) throws SQLException
  {
    // The label type is fixed. The database's create_label takes a data_label flag, and when that
    // flag is false it records a label for users only, not for data rows; this stub has no such
    // argument.
    update(c, "INSERT INTO all_sa_labels VALUES(?, ?, ?, 'USER/DATA LABEL')", policy(c, policy), label, tag);
  }

  public static void alterLabel(Connection c, String policy, int tag, String label) throws SQLException
  {
    update(c, "UPDATE all_sa_labels SET label = ? WHERE policy_name = ? AND label_tag = ?",
           label, policy(c, policy), tag);
  }

  public static void dropLabel(Connection c, String policy, String label) throws SQLException
  {
    update(c, "DELETE FROM all_sa_labels WHERE policy_name = ? AND label = ?", policy(c, policy), label);
  }

  // ---- user authorizations ----

  public static void setLevels(Connection c, String policy, String user, String max, String min, String def,
                               String row) throws SQLException
  {
    String p = policy(c, policy);
    update(c, "MERGE INTO all_sa_user_levels KEY(policy_name, user_name) VALUES(?, ?, ?, ?, ?, ?)",
           p, user(c, p, user), max, min, def, row);
  }

  public static void setCompartments(Connection c, String policy, String user, String max, String write,
                                     String def, String row) throws SQLException
  {
    setComponents(c, "all_sa_user_compartments", policy, user, max, write, def, row);
  }

  public static void setGroups(Connection c, String policy, String user, String max, String write, String def,
                               String row) throws SQLException
  {
    setComponents(c, "all_sa_user_groups", policy, user, max, write, def, row);
  }

  /** One row per component of max: READ or WRITE access, and whether it is in the default and row sets. */
  private static void setComponents(Connection c, String table, String policy, String user, String max,
                                    String write, String def, String row) throws SQLException
  {
    String p = policy(c, policy);
    String u = user(c, p, user);
    update(c, "DELETE FROM " + table + " WHERE policy_name = ? AND user_name = ?", p, u);
    for (String comp : list(max))
      update(c, "INSERT INTO " + table + " VALUES(?, ?, ?, ?, ?, ?)", p, u, comp,
             list(write).contains(comp) ? "WRITE" : "READ", list(def).contains(comp) ? "Y" : "N",
             list(row).contains(comp) ? "Y" : "N");
  }

  /** The default label serves for reading and writing; the last one is the row label. */
  public static void setUserLabels(Connection c, String policy, String user, String maxRead, String maxWrite,
                                   String minWrite, String def, String row) throws SQLException
  {
    String p = policy(c, policy);
    update(c, "UPDATE all_sa_users SET max_read_label = ?, max_write_label = ?, min_write_label = ?,"
              + " default_read_label = ?, default_write_label = ?, default_row_label = ?"
              + " WHERE policy_name = ? AND user_name = ?",
           maxRead, maxWrite, minWrite, def, def, row, p, user(c, p, user));
  }

  public static void setDefaultLabel(Connection c, String policy, String user, String label) throws SQLException
  {
    String p = policy(c, policy);
    update(c, "UPDATE all_sa_users SET default_read_label = ?, default_write_label = ?"
              + " WHERE policy_name = ? AND user_name = ?", label, label, p, user(c, p, user));
  }

  public static void setRowLabel(Connection c, String policy, String user, String label) throws SQLException
  {
    String p = policy(c, policy);
    update(c, "UPDATE all_sa_users SET default_row_label = ? WHERE policy_name = ? AND user_name = ?",
           label, p, user(c, p, user));
  }

  public static void setUserPrivs(Connection c, String policy, String user, String privs) throws SQLException
  {
    String p = policy(c, policy);
    update(c, "UPDATE all_sa_users SET user_privileges = ? WHERE policy_name = ? AND user_name = ?",
           privs, p, user(c, p, user));
  }

  public static void dropAllCompartments(Connection c, String policy, String user) throws SQLException
  {
    update(c, "DELETE FROM all_sa_user_compartments WHERE policy_name = ? AND user_name = ?",
           policy(c, policy), upper(user));
  }

  public static void dropAllGroups(Connection c, String policy, String user) throws SQLException
  {
    update(c, "DELETE FROM all_sa_user_groups WHERE policy_name = ? AND user_name = ?",
           policy(c, policy), upper(user));
  }

  public static void dropUserAccess(Connection c, String policy, String user) throws SQLException
  {
    String p = policy(c, policy);
    for (String table : new String[] { "all_sa_users", "all_sa_user_levels", "all_sa_user_compartments",
                                       "all_sa_user_groups", "all_sa_audit_options" })
      update(c, "DELETE FROM " + table + " WHERE policy_name = ? AND user_name = ?", p, upper(user));
  }

  public static void setProgPrivs(Connection c, String policy, String schema, String program, String privs)
    throws SQLException
  {
    update(c, "MERGE INTO all_sa_prog KEY(policy_name, schema_name, program_name) VALUES(?, ?, ?, ?)",
           policy(c, policy), upper(schema), upper(program), privs);
  }

  // ---- table and schema policies ----

  public static void applyTablePolicy(Connection c, String policy, String schema, String table, String options,
                                      String labelFunction, String predicate) throws SQLException
  {
    // In the database, applying a table policy adds the policy's label column to the table when
    // the table lacks it. This stub leaves the named table untouched and only records the row. The
    // options, label function and predicate are stored as given and are never evaluated.
    update(c, "INSERT INTO all_sa_table_policies VALUES(?, ?, ?, 'ENABLED', ?, ?, ?)",
           policy(c, policy), upper(schema), upper(table), options, labelFunction, predicate);
  }

  /** There is no label column to drop here: the tables stand for themselves. */
  public static void removeTablePolicy(Connection c, String policy, String schema, String table,
                                       boolean dropColumn) throws SQLException
  {
    update(c, "DELETE FROM all_sa_table_policies WHERE policy_name = ? AND schema_name = ? AND table_name = ?",
           policy(c, policy), upper(schema), upper(table));
  }

  public static void enableTablePolicy(Connection c, String policy, String schema, String table)
    throws SQLException
  {
    tableStatus(c, policy, schema, table, "ENABLED");
  }

  public static void disableTablePolicy(Connection c, String policy, String schema, String table)
    throws SQLException
  {
    tableStatus(c, policy, schema, table, "DISABLED");
  }

  private static void tableStatus(Connection c, String policy, String schema, String table, String status)
    throws SQLException
  {
    update(c, "UPDATE all_sa_table_policies SET status = ?"
              + " WHERE policy_name = ? AND schema_name = ? AND table_name = ?",
           status, policy(c, policy), upper(schema), upper(table));
  }

  /**
   * As with table policies, the schema's tables are not changed. Only the all_sa_schema_policies
   * row is written, and the options are stored as text.
   */
  public static void applySchemaPolicy(Connection c, String policy, String schema, String options)
    throws SQLException
  {
    update(c, "INSERT INTO all_sa_schema_policies VALUES(?, ?, 'ENABLED', ?)", policy(c, policy), upper(schema),
           options);
  }

  public static void alterSchemaPolicy(Connection c, String policy, String schema, String options)
    throws SQLException
  {
    update(c, "UPDATE all_sa_schema_policies SET schema_options = ? WHERE policy_name = ? AND schema_name = ?",
           options, policy(c, policy), upper(schema));
  }

  public static void removeSchemaPolicy(Connection c, String policy, String schema) throws SQLException
  {
    update(c, "DELETE FROM all_sa_schema_policies WHERE policy_name = ? AND schema_name = ?",
           policy(c, policy), upper(schema));
  }

  public static void enableSchemaPolicy(Connection c, String policy, String schema) throws SQLException
  {
    update(c, "UPDATE all_sa_schema_policies SET status = 'ENABLED' WHERE policy_name = ? AND schema_name = ?",
           policy(c, policy), upper(schema));
  }

  public static void disableSchemaPolicy(Connection c, String policy, String schema) throws SQLException
  {
    update(c, "UPDATE all_sa_schema_policies SET status = 'DISABLED' WHERE policy_name = ? AND schema_name = ?",
           policy(c, policy), upper(schema));
  }

  // ---- audit ----

  /**
   * Records the options (all four when none are named) for the users named, or for every user
   * of the policy when none are named.
   */
  public static void audit(Connection c, String policy, String users, String options, String type,
                           String success) throws SQLException
  {
    String p = policy(c, policy);
    for (String user : users(c, p, users))
      for (String option : options == null ? AUDIT_OPTIONS : list(upper(options)))
        update(c, "MERGE INTO all_sa_audit_options KEY(policy_name, user_name, option_name) VALUES(?, ?, ?, ?, ?)",
               p, user, option, upper(type), upper(success));
  }

  public static void noaudit(Connection c, String policy, String users, String options) throws SQLException
  {
    String p = policy(c, policy);
    for (String user : users(c, p, users))
      for (String option : options == null ? AUDIT_OPTIONS : list(upper(options)))
        update(c, "DELETE FROM all_sa_audit_options WHERE policy_name = ? AND user_name = ? AND option_name = ?",
               p, user, option);
  }

  private static List<String> users(Connection c, String policy, String users) throws SQLException
  {
    if (users != null)
      return list(upper(users));
    List<String> all = new java.util.ArrayList<>();
    try (PreparedStatement ps = c.prepareStatement("SELECT user_name FROM all_sa_users WHERE policy_name = ?"))
    {
      ps.setString(1, policy);
      try (ResultSet rs = ps.executeQuery())
      {
        while (rs.next())
          all.add(rs.getString(1));
      }
    }
    return all;
  }

  public static void auditLabel(Connection c, String policy) throws SQLException
  {
    update(c, "MERGE INTO all_sa_audit_label KEY(policy_name) VALUES(?)", policy(c, policy));
  }

  public static void noauditLabel(Connection c, String policy) throws SQLException
  {
    update(c, "DELETE FROM all_sa_audit_label WHERE policy_name = ?", policy(c, policy));
  }
}
