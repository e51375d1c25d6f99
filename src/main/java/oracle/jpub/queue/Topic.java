package oracle.jpub.queue;

import java.sql.SQLException;

import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;

/**
 * Internal JPublisher class.
 */
public class Topic extends AQType {
  /**
   * Constructor for Topic object.
   *
   *@param sqlName the Topic name
   *@param payloadType type of message Topic carries
   *@param queueTable owning queue table, if any
   *@param reflector used to parse queue table, payload types
   */
  public Topic(SqlName sqlName, SqlType payloadType, String queueTable, 
	        SqlReflector reflector) throws SQLException {
    // The payload type and reflector go to AQType. Only the queue table name is stored here.
    super(sqlName, payloadType, reflector);
    m_queueTable = queueTable;
  }

  /**
   * @return queue table this queue belongs to
   */
  public String getQueueTable() {
    return m_queueTable;
  }

  /**
   * Holds the name of the queue table, which may carry a schema prefix. It can be null when no
   * table was given.
   */
  String m_queueTable = null; // queue table, not concrete type
}
