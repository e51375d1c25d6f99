package oracle.jpub.queue;

import java.sql.SQLException;

import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;

/**
 * Internal JPublisher class.
 */
public class TopicTable extends AQType {
  /**
   * Constructor for TopicTable object.
   * @param payloadType type of messages TopicTable carries.
   */
  public TopicTable(SqlName sqlName, SqlType payloadType, SqlReflector reflector) throws SQLException {
    // Adds no state of its own beyond AQType.
    super(sqlName, payloadType, reflector);
  }
}
