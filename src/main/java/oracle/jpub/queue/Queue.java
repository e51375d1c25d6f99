package oracle.jpub.queue;

import java.sql.SQLException;

import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;

/** Data object for queue.
 * <dl>
 * <dt>See also
 * <dd>{@link QueueTable}
 * <dd>{@link AQType}
 * </dl>
 */
public class Queue extends AQType
{
  /**
   * The payload type and reflector go to AQType. queueTable is stored as given and returned by
   * getQueueTable.
   */
  public Queue(SqlName sqlName, SqlType payloadType,String queueTable, SqlReflector reflector)
         throws SQLException
  {
    super(sqlName, payloadType, reflector);

    m_queueTable = queueTable;
  }

  public String getQueueTable()
  {
    return m_queueTable;
  }

  String m_queueTable = null;
}
