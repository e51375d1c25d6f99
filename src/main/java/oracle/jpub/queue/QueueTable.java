package oracle.jpub.queue;

import java.sql.SQLException;

import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;

/** Data object for queue table.
 * <dl>
 * <dt>See also
 * <dd>{@link Queue}
 * <dd>{@link AQType}
 * </dl>
 */
public class QueueTable extends AQType
{
  /**
   * Adds no state of its own. The payload type and reflector pass straight to AQType.
   */
  public QueueTable(SqlName sqlName, SqlType payloadType, SqlReflector reflector)
         throws SQLException
  {
    super(sqlName, payloadType, reflector);
  }
}
