/*
 * Represents a queue type as an SqlType that carries its payload type and the connection and
 * connection-factory locations, which are read from the reflector's options once during
 * construction and then returned unchanged by the getters.
 */
package oracle.jpub.queue;

import java.sql.SQLException;

import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;

public abstract class AQType extends SqlType {

            
            
    SqlType m_payloadType = null;

    String m_connFactoryLocation;
    String m_connLocation;

    public AQType(SqlName  sqlName
                   ,SqlType payloadType
                ,SqlReflector reflector)
          throws SQLException {
        
      super(sqlName, 5001,true, null, reflector);
      
      m_payloadType = payloadType;


      
      // Both locations are captured here, so later changes to the options are not seen by this
      // object.
      m_connLocation = m_reflector.getOptions().getAQConnectionLocation();
      m_connFactoryLocation = m_reflector.getOptions().getAQConnectionFactoryLocation();

      
    }
    
    public String getConnectionFactoryLocation () {
      return m_connFactoryLocation;
    }
    public String getConnectionLocation () {
      return m_connLocation;
    }

    public SqlType getPayloadType()
    {
        return m_payloadType;
    }
    /**
     * Returns null here unless a subclass overrides it.
     */
    public String getQueueTable()
    {
        return null;
    }

}
