/*
 * Stand-in for the database's data dictionary views that the type publisher reads (outside
 * software, not available here): plain tables with the views' names and the columns the
 * publisher selects. A user script fills them with the type definitions of a schema, e.g.
 * stubs/db/person_types.sql. stubs.db.Server calls install when it creates a database.
 */
package stubs.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Dictionary
{
  private static final String NAME = "VARCHAR2(128)";

  /**
   * Unlike the dictionary views, these are writable tables; the primary keys on ALL_TYPES,
   * ALL_QUEUES and ALL_QUEUE_TABLES make a duplicate row fail on insert.
   */
  private static final String[] TABLES = {
    "ALL_TYPES (OWNER " + NAME + ", TYPE_NAME " + NAME + ", TYPECODE VARCHAR2(30), "
      + "ATTRIBUTES NUMBER, METHODS NUMBER, PREDEFINED VARCHAR2(3) DEFAULT 'NO', "
      + "INCOMPLETE VARCHAR2(3) DEFAULT 'NO', FINAL VARCHAR2(3) DEFAULT 'YES', "
      + "INSTANTIABLE VARCHAR2(3) DEFAULT 'YES', SUPERTYPE_OWNER " + NAME + ", SUPERTYPE_NAME "
      + NAME + ", PRIMARY KEY (OWNER, TYPE_NAME))",
    "ALL_TYPE_ATTRS (OWNER " + NAME + ", TYPE_NAME " + NAME + ", ATTR_NAME " + NAME
      + ", ATTR_TYPE_MOD VARCHAR2(7), ATTR_TYPE_OWNER " + NAME + ", ATTR_TYPE_NAME " + NAME
      + ", LENGTH NUMBER, PRECISION NUMBER, SCALE NUMBER, ATTR_NO NUMBER, "
      + "INHERITED VARCHAR2(3) DEFAULT 'NO')",
    "ALL_TYPE_METHODS (OWNER " + NAME + ", TYPE_NAME " + NAME + ", METHOD_NAME " + NAME
      + ", METHOD_NO NUMBER, METHOD_TYPE VARCHAR2(6) DEFAULT 'PUBLIC', PARAMETERS NUMBER, "
      + "RESULTS NUMBER, FINAL VARCHAR2(3) DEFAULT 'NO', INSTANTIABLE VARCHAR2(3) DEFAULT 'YES', "
      + "OVERRIDING VARCHAR2(3) DEFAULT 'NO', INHERITED VARCHAR2(3) DEFAULT 'NO')",
    "ALL_METHOD_PARAMS (OWNER " + NAME + ", TYPE_NAME " + NAME + ", METHOD_NAME " + NAME
      + ", METHOD_NO NUMBER, PARAM_NAME " + NAME + ", PARAM_NO NUMBER, "
      + "PARAM_MODE VARCHAR2(6) DEFAULT 'IN', PARAM_TYPE_MOD VARCHAR2(7), PARAM_TYPE_OWNER "
      + NAME + ", PARAM_TYPE_NAME " + NAME + ")",
    "ALL_METHOD_RESULTS (OWNER " + NAME + ", TYPE_NAME " + NAME + ", METHOD_NAME " + NAME
      + ", METHOD_NO NUMBER, RESULT_TYPE_MOD VARCHAR2(7), RESULT_TYPE_OWNER " + NAME
      + ", RESULT_TYPE_NAME " + NAME + ")",
    "ALL_COLL_TYPES (OWNER " + NAME + ", TYPE_NAME " + NAME + ", COLL_TYPE " + NAME
      + ", UPPER_BOUND NUMBER, ELEM_TYPE_MOD VARCHAR2(7), ELEM_TYPE_OWNER " + NAME
      + ", ELEM_TYPE_NAME " + NAME + ", LENGTH NUMBER, PRECISION NUMBER, SCALE NUMBER)",
    "ALL_QUEUES (OWNER " + NAME + ", NAME " + NAME + ", QUEUE_TABLE " + NAME
      + ", QUEUE_TYPE VARCHAR2(20) DEFAULT 'NORMAL_QUEUE', PRIMARY KEY (OWNER, NAME))",
    "ALL_QUEUE_TABLES (OWNER " + NAME + ", QUEUE_TABLE " + NAME + ", TYPE VARCHAR2(7), "
      + "OBJECT_TYPE VARCHAR2(261), RECIPIENTS VARCHAR2(8) DEFAULT 'SINGLE', "
      + "PRIMARY KEY (OWNER, QUEUE_TABLE))"
  };

  /**
   * The views of PL/SQL subprograms and their arguments (packages and top-level ones), and of
   * the source of types and packages (kept by stubs.db.Source).
   */
  private static final String[] SUBPROGRAM_TABLES = {
    "ALL_ARGUMENTS (OWNER " + NAME + ", OBJECT_NAME " + NAME + ", PACKAGE_NAME " + NAME
      + ", OVERLOAD VARCHAR2(40), ARGUMENT_NAME " + NAME + ", POSITION NUMBER, SEQUENCE NUMBER, "
      + "DATA_LEVEL NUMBER DEFAULT 0, DATA_TYPE VARCHAR2(30), IN_OUT VARCHAR2(9) DEFAULT 'IN', "
      + "DATA_LENGTH NUMBER, DATA_PRECISION NUMBER, DATA_SCALE NUMBER, TYPE_OWNER " + NAME
      + ", TYPE_NAME " + NAME + ", TYPE_SUBNAME " + NAME + ", PLS_TYPE " + NAME + ")",
    "ALL_OBJECTS (OWNER " + NAME + ", OBJECT_NAME " + NAME + ", OBJECT_TYPE VARCHAR2(23), "
      + "STATUS VARCHAR2(7) DEFAULT 'VALID')",
    "ALL_SOURCE (OWNER " + NAME + ", NAME " + NAME + ", TYPE VARCHAR2(12), LINE NUMBER, "
      + "TEXT VARCHAR2(4000))"
  };

  /** Creates the empty dictionary tables. */
  public static void install(Connection conn) throws SQLException
  {
    try (Statement st = conn.createStatement())
    {
      for (String table : TABLES)
        st.execute("CREATE TABLE " + table);
      for (String table : SUBPROGRAM_TABLES)
        st.execute("CREATE TABLE " + table);
    }
  }
}
