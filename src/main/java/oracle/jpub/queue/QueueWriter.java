/*
 * Generates Java source text for a class that sends and receives Oracle AQ messages through JMS.
 * The target is either a fixed Queue, or, for any other AQ type, a queue table whose queue is
 * named by a queueName argument at call time. methodDeclarations drives the work: for each
 * operation it registers a JavaMethod descriptor and appends a header and body to the inherited
 * signature and declaration buffers. The bodies are built from initAQ, getQueueHelper and closeAQ.
 * When m_isConnScopeMethod is set, each method generated here takes a java.sql.Connection,
 * declares its JMS objects as locals, and opens and closes them; otherwise the objects are class
 * members and the bodies emit a call to initAQ(). Every receive variant delegates to one generated
 * _receiveInternal helper.
 */
package oracle.jpub.queue;

import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.Vector;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.j2j.JavaMethodWriter;
import oracle.jpub.javarefl.JavaMethod;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.publish.ConnectionWriter;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.util.Util;

/**
 * Internal JPublisher class.
 * Writes the Java source code that represents
 * a Queue or a TopicTable's consumer/producer functionality.
 */
public class QueueWriter extends AQTypeWriter {

  /**
   * Constructor.
   */
  public QueueWriter(String generateType, AQType queue,
		     JavaMethodWriter methodWriter,
		     boolean omitSchemaNames, String oracleInterface, 
		     ConnectionWriter connWriter,
		     Options options, AbstractMessages mesg)
    throws SQLException, JPubException {
    super(generateType, queue, methodWriter, omitSchemaNames, 
	  oracleInterface, connWriter, options, mesg);
  }

  /**
   * Emits statements that close the JMS connection and session. With always false they are emitted
   * only in connection-scope mode, where those objects are per-call locals, so member connections
   * stay open across calls.
   */
  protected String closeAQ(boolean always) {
    String aq = "";
    if (always || m_isConnScopeMethod)
      aq += (m_pad+"m_queueConn.close();\n"
	   + m_pad+"m_queueSess.close();\n");
    return aq;
  }

  /**
   * In connection-scope mode the JMS declarations go inside each generated method body, so each
   * call starts from null objects; otherwise this yields an empty string and getMembers puts them
   * on the class. The declarations therefore appear in exactly one of the two places.
   */
  protected String getLocalMembers() {
    String members = "";
    if (m_isConnScopeMethod)
      members += getMembersAlways();
    return members;
  }

  /**
   * Adds the JMS handles to the inherited class members only when getLocalMembers is not already
   * emitting them as per-method locals.
   */
  protected String getMembers() throws SQLException, JPubException {
    String members = super.getMembers();
    if (!m_isConnScopeMethod)
      members += getMembersAlways();
    return members;
  }

  /**
   * Every handle is declared as null, which the null checks emitted by initAQ and send rely on to
   * decide whether to build the object.
   */
  protected String getMembersAlways() {
    String members = (m_pad+"QueueConnectionFactory m_queueConnFactory=null;\n"
    +m_pad+"QueueConnection m_queueConn=null;\n"
    +m_pad+"QueueSession m_queueSess=null;\n"
    +m_pad+"AQQueueTable m_queueTable=null;\n");
    // Only a fixed Queue gets queue, sender and receiver slots here; for a queue table those are
    // declared as locals inside each generated method, because the queue is chosen from the
    // queueName argument.
    if (m_type instanceof Queue)
      members += (m_pad+"Queue m_queue=null;\n"
		+m_pad+"QueueSender m_sender=null;\n"
		+m_pad+"QueueReceiver m_receiver=null;\n");
    return members;
  }

  /**
   * Emits code that resolves a local m_queue from the runtime queueName, splitting at the first
   * dot: "HR.ORDERS" gives schema "HR" and queue "ORDERS", while "ORDERS" uses the context name of
   * m_name as schema. A fixed Queue needs nothing here because initAQ already sets m_queue.
   */
  protected String getQueueHelper() {
    if (m_type instanceof Queue)
      return "";
    else 
      return (m_pad+"  Queue m_queue;\n"
	    +m_pad+"  if (queueName.indexOf('.')>-1) {\n"
	    +m_pad+"    m_queue = ((AQjmsSession) m_queueSess).getQueue(queueName.substring(0, queueName.indexOf('.')), queueName.substring(queueName.indexOf('.')+1));\n"
	    +m_pad+"  } else {\n"
	    +m_pad+"    m_queue = ((AQjmsSession) m_queueSess).getQueue(\""+m_name.getContextName()+"\", queueName);\n"
	    +m_pad+"  }\n");
  }
		     
  /**
   * Emits the code that opens the connection, session, queue table and, for a Queue, the queue.
   * Outside connection scope with always false it emits only a call to initAQ() in the generated
   * class.
   */
  protected String initAQ(boolean always) {
    String aq = "";
    // initialize connection either always (for connection scope)
    // or if not already done so (for self-connectivity)
    if (always ||m_isConnScopeMethod) {
      boolean isQueue = (m_type instanceof Queue);
      // The generated guard skips setup when the session and the queue (or, for a queue table, the
      // table) already exist, so member objects are built once and then reused.
      aq += (m_pad+"  if ("+(isQueue?"m_queue":"m_queueTable")+"==null || m_queueSess==null) {\n");
      // The connection source is chosen in order: a JNDI-bound connection, then a JNDI-bound
      // factory. Naming failures are rethrown by the generated code as JMSException carrying the
      // naming message.
      if (((AQType)m_type).getConnectionLocation()!=null) {
	aq += (m_pad+"  try {\n"
	      +m_pad+"    m_queueConn = (QueueConnection) new javax.naming.InitialContext().lookup(\""+((AQType)m_type).getConnectionLocation()+"\");\n"
	      +m_pad+"  } catch (javax.naming.NamingException jne) {\n"
	      +m_pad+"    throw new javax.jms.JMSException(\"Error looking up queue connection: \"  + jne.getMessage()); \n"
	      +m_pad+"  }\n");
      } else if (((AQType)m_type).getConnectionFactoryLocation()!=null) {
	aq += (m_pad+"  try {\n"
	      +m_pad+"  m_queueConnFactory = (QueueConnectionFactory) new javax.naming.InitialContext().lookup(\""+((AQType)m_type).getConnectionFactoryLocation()+"\");\n"
	      +m_pad+"  } catch (javax.naming.NamingException jne) {\n"
	      +m_pad+"    throw new javax.jms.JMSException(\"Error looking up queue connection factory: \"  + jne.getMessage()); \n"
	      +m_pad+"  }\n"
	      +m_pad+"  m_queueConn = m_queueConnFactory.createQueueConnection();\n");
      }
      // This is the fallback when no JNDI location is set or the lookup gave no connection; it
      // builds the connection over the JDBC connection expression supplied by the
      // ConnectionWriter.
      aq += (m_pad+"  if (m_queueConn==null) {\n"
	    +m_pad+"    m_queueConn = AQjmsQueueConnectionFactory.createQueueConnection("+m_connectionWriter.CONNECTION(m_isConnScopeMethod)+");\n"
	    +m_pad+"  }\n");
      String tblSchema=null;
      String tblName=null;
      // For a queue-table type, m_name itself names the table.
      if (!isQueue) {
	tblSchema = m_name.getContextName();
	tblName = m_name.getSimpleName();
      } else {
	// extract schema and name of queue table
	if (((AQType)m_type).getQueueTable()!=null && ((AQType)m_type).getQueueTable().indexOf('.')>-1) {
	  // For "AQ.MY_QT", tblName becomes "MY_QT" from the full string before tblSchema is cut down
	  // to "AQ"; swapping the next two lines would lose the name part.
	  tblSchema = ((AQType)m_type).getQueueTable();
	  tblName = tblSchema.substring(tblSchema.indexOf('.')+1);
	  tblSchema = tblSchema.substring(0,tblSchema.indexOf('.'));
	} else {
	  // Without a dot, the schema defaults to the context name of m_name and the table name is
	  // taken as given.
	  tblSchema = m_name.getContextName();
	  tblName = ((AQType)m_type).getQueueTable();
	}
      }
      // Session creation, queue-table lookup and start() are emitted only after a connection
      // exists; the session is non-transacted and auto-acknowledging.
      aq += (m_pad+"  if (m_queueConn!=null) {\n"
	   +m_pad+"    m_queueSess = m_queueConn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);\n"
	   +m_pad+"    m_queueTable = ((AQjmsSession)m_queueSess).getQueueTable(\""+tblSchema+"\", \""+tblName+"\");\n"
	   +m_pad+"    m_queueConn.start();\n"
	   +m_pad+"  }\n");
      // A fixed Queue's m_queue is looked up here only when m_name has a simple name.
      if (isQueue) {
	if (m_name.getSimpleName()!=null)
	  aq += (m_pad+"  m_queue = ((AQjmsSession)m_queueSess).getQueue(\""+m_name.getContextName()+"\", \""+m_name.getSimpleName()+"\")\n;");
      }
      aq += m_pad+"}\n";
    }
    else {
      // Relies on an initAQ() method in the generated class to open the member objects.
      aq += m_pad+"initAQ();\n";
    }
    return aq;
  }
	    
      
  /**
   * Registers and writes the queue operations after the inherited ones, replacing a null vector so
   * both sets can be collected. Each method's descriptor goes into methods, its header plus ";"
   * into m_methodDeclarationsSig, and its full body into m_methodDeclarations.
   */
  protected void methodDeclarations(Vector methods) throws SQLException {
   if (methods==null)
       methods = new Vector();
    String methodDecl = null;
    // This prefix is prepended to each generated method name and is also passed to each
    // JavaMethod.
    String prefix = m_name.renameJavaMethodPrefix();
    String paramTypes[] = null;
    String paramNames[] = null;
    // Every method generated here declares both SQLException and JMSException, since the emitted
    // JMS and conversion code can throw either.
    String[] exceptions = new String[]{"java.sql.SQLException", "javax.jms.JMSException"};
    JavaMethod md = null;
    boolean isQueue = (m_type instanceof Queue);

    super.methodDeclarations(methods);

    String declaringClass = ((SqlName) m_name).getDeclClass();
    // createQueue
    if (m_isConnScopeMethod) {
      // Parameter lists follow one rule throughout: queueName comes first for a queue table, and
      // the connection parameter comes last in connection scope.
      paramTypes=new String[]{"java.lang.String", "java.sql.Connection"};
      paramNames=new String[]{"queueName", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
    } else {
      paramTypes=new String[]{"java.lang.String"};
      paramNames=new String[]{"queueName"};
    }
      // create a persistent queue
    if (!isQueue) {
      // createQueue is generated only for a queue table, where new queues are created inside that
      // table.
      md = new JavaMethod(Modifier.PUBLIC, "void", prefix+"createQueue", paramTypes, paramNames, exceptions, prefix, declaringClass);
      methods.addElement(md);
      methodDecl = m_methodWriter.getHeader(md);
      m_methodDeclarationsSig += m_pad+methodDecl+";\n";
      // If queueName contains a dot, only the part after the first dot is used; the queue is
      // created in m_queueTable with default destination properties.
      m_methodDeclarations += m_pad+methodDecl+"{\n"+getLocalMembers()+initAQ(false)
	+m_pad+"  if (m_queueSess!=null) {\n;"
	+m_pad+"    if (queueName.indexOf('.')>-1) {\n"
	+m_pad+"      ((AQjmsSession)m_queueSess).createQueue(m_queueTable,  queueName.substring(queueName.indexOf('.')+1), new AQjmsDestinationProperty())\n;"
	+m_pad+"    } else {\n"
	+m_pad+"      ((AQjmsSession)m_queueSess).createQueue(m_queueTable, queueName, new AQjmsDestinationProperty())\n;"
	+m_pad+"    }\n"
	+m_pad+"  }\n;"
	+closeAQ(false)
	+m_pad+"}\n";
    }
    // queue-based methods
    // send
    if (isQueue) {
      if (m_isConnScopeMethod) {
        paramTypes=new String[]{getPayloadTypeName(), "java.sql.Connection"};
        paramNames=new String[]{"payload", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      } else {
        paramTypes=new String[]{getPayloadTypeName()};
        paramNames=new String[]{"payload"};
      }
    } else {
      if (m_isConnScopeMethod) {
        paramTypes=new String[]{"java.lang.String", getPayloadTypeName(), "java.sql.Connection"};
        paramNames=new String[]{"queueName", "payload", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      } else {
        paramTypes=new String[]{"java.lang.String", getPayloadTypeName()};
        paramNames=new String[]{"queueName", "payload"};
      }
    }

    // send converts payload into a JMS message with toJmsMessage, using the session to create it.
    md = new JavaMethod(Modifier.PUBLIC, "void", prefix+"send", paramTypes, paramNames, exceptions, prefix, declaringClass);
    methods.addElement(md);
    methodDecl = m_methodWriter.getHeader(md);
    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    // For a queue table the sender is a fresh local that is closed after sending; for a Queue,
    // m_sender is created only when null, so a member sender is reused across calls.
    m_methodDeclarations += m_pad+methodDecl+" {\n"+getLocalMembers()+initAQ(false)+getQueueHelper()
	 +(isQueue?"":m_pad+"  QueueSender m_sender = null;\n")
	 +m_pad+"  if (m_sender==null) m_sender = m_queueSess.createSender(m_queue);\n"
	 +m_pad+"  Message mesg = null;\n"
	 +toJmsMessage("mesg", "payload", m_pad, "m_queueSess")
	 +m_pad+"  m_sender.send(mesg);\n"
	 +(isQueue?"":m_pad+"  m_sender.close();\n")
	 +closeAQ(false)
	 +m_pad+"}\n";

    // receive
    if (isQueue) {
      if (m_isConnScopeMethod) {
        paramTypes=new String[]{"java.sql.Connection"};
        paramNames=new String[]{m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      } else {
        paramTypes=new String[]{};
        paramNames=new String[]{};
      }
    } else {
      if (m_isConnScopeMethod) {
        paramTypes=new String[]{"java.lang.String", "java.sql.Connection"};
        paramNames=new String[]{"queueName", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      } else {
        paramTypes=new String[]{"java.lang.String"};
        paramNames=new String[]{"queueName"};
      }
    }
    // receive blocks until a message arrives by passing a null selector and noWait false to
    // _receiveInternal.
    md = new JavaMethod(Modifier.PUBLIC, getPayloadTypeName(), prefix+"receive", paramTypes, paramNames, exceptions, prefix, declaringClass);
    methods.addElement(md);
    methodDecl = m_methodWriter.getHeader(md);
    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    m_methodDeclarations += (m_pad+methodDecl+"\n"
     +m_pad+"{ return "+"_receiveInternal("+(isQueue?"":"queueName, ")+"null,false"
      +(m_isConnScopeMethod?", "+m_connectionWriter.CONNECTION(m_isConnScopeMethod):"")+"); }\n");
    
    // receiveNoWait
    if (isQueue) {
      if (m_isConnScopeMethod) {
        paramTypes=new String[]{"java.sql.Connection"};
        paramNames=new String[]{m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      } else {
        paramTypes=new String[]{};
        paramNames=new String[]{};
      }
    } else {
      if (m_isConnScopeMethod) {
        paramTypes=new String[]{"java.lang.String", "java.sql.Connection"};
        paramNames=new String[]{"queueName", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      } else {
        paramTypes=new String[]{"java.lang.String"};
        paramNames=new String[]{"queueName"};
      }
    }
    // receiveNoWait differs only by passing true, so the generated code calls receiveNoWait() on
    // the receiver.
    md = new JavaMethod(Modifier.PUBLIC, getPayloadTypeName(), prefix+"receiveNoWait", paramTypes, paramNames, exceptions, prefix, declaringClass);
    methods.addElement(md);
    methodDecl = m_methodWriter.getHeader(md);
    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    m_methodDeclarations += (m_pad+methodDecl+"\n"
     +m_pad+"{ return "+"_receiveInternal("+(isQueue?"":"queueName, ")+"null,true"+(m_isConnScopeMethod?", "+m_connectionWriter.CONNECTION(m_isConnScopeMethod):"")+"); }\n");
    
    // receive by selector
    if (isQueue) {
      if (m_isConnScopeMethod) {
        paramTypes = new String[]{"java.lang.String", "boolean", "java.sql.Connection"};
        paramNames = new String[]{"selector", "noWait", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      } else {
        paramTypes = new String[]{"java.lang.String", "boolean"};
        paramNames = new String[]{"selector", "noWait"};
      }
    } else {
      if (m_isConnScopeMethod) {
        paramTypes=new String[]{"java.lang.String", "java.lang.String", "boolean", "java.sql.Connection"};
        paramNames=new String[]{"queueName", "selector", "noWait", m_connectionWriter.CONNECTION(m_isConnScopeMethod)
 
        };
      } else {
        paramTypes=new String[]{"java.lang.String", "java.lang.String", "boolean"};
        paramNames=new String[]{"queueName", "selector", "noWait"};
      }
    }
    // This receive overload takes selector and noWait from the caller and forwards them unchanged.
    md = new JavaMethod(Modifier.PUBLIC, 
			getPayloadTypeName(), prefix+"receive",
			paramTypes, paramNames, exceptions, prefix, declaringClass);
    methods.addElement(md);
    methodDecl = m_methodWriter.getHeader(md);
    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    m_methodDeclarations += (m_pad+methodDecl+"\n"+m_pad+"{ return "+"_receiveInternal("+
	      (isQueue?"":"queueName, ")
	      +"selector,noWait"+(m_isConnScopeMethod?", "+m_connectionWriter.CONNECTION(m_isConnScopeMethod):"")
				  +"); }\n");
    // finally add in receiveInternal: common to all receive methods
    m_methodDeclarations += receiveInternal();

    // m_declMethods is rebuilt from the whole vector, including the inherited methods, in
    // registration order.
    m_declMethods = new JavaMethod[methods.size()];
    for (int m=0;m<methods.size();m++)
      m_declMethods[m] = (JavaMethod) methods.elementAt(m);
  }

  /**
   * Builds the shared protected _receiveInternal body. Its parameter order must match the calls
   * emitted above: queueName for a queue table, then selector and noWait, then the connection in
   * connection scope.
   */
  protected String receiveInternal() {
    String methodDecl = "protected "+getPayloadTypeName()+" _receiveInternal("
      +(m_type instanceof Queue?"":"String queueName, ")+"String selector, boolean noWait"
      +(m_isConnScopeMethod?", java.sql.Connection "+m_connectionWriter.CONNECTION(m_isConnScopeMethod):"")
      +") throws java.sql.SQLException,javax.jms.JMSException\n"
      +m_pad+"{\n"+getLocalMembers()+initAQ(false)+getQueueHelper() 
      +(m_type instanceof Queue?"":m_pad+"  QueueReceiver m_receiver = null;\n");
    // Any earlier receiver is closed and a new one is created on every call, because the selector
    // can differ per call. ORAData payloads pass the payload class's ORADataFactory so the
    // receiver can build typed objects.
    if (isPayloadORAData()) 
      methodDecl += (m_pad+"  if (m_receiver!=null) m_receiver.close();\n"
		   +m_pad+"  m_receiver = ((AQjmsSession) m_queueSess).createReceiver(m_queue, selector, "+getPayloadTypeName()+".getORADataFactory());\n");
    else
      methodDecl += (m_pad+"  if (m_receiver!=null) m_receiver.close();\n"
		   +m_pad+"  m_receiver = ((AQjmsSession) m_queueSess).createReceiver(m_queue, selector);\n");
    // payload starts at the default text Util.nullify gives for the type and is then filled by the
    // fromJmsMessage conversion. A queue table's local receiver is closed right after its single
    // receive.
    methodDecl += m_pad+"  "+getPayloadTypeName()+" payload = "+Util.nullify(getPayloadTypeName())+";\n"
      +m_pad+"  AQjmsMessage mesg = (AQjmsMessage) (noWait?m_receiver.receiveNoWait():m_receiver.receive());\n"
      +(m_type instanceof Queue?"":m_pad+"  m_receiver.close();\n")
      +fromJmsMessage("mesg", "payload", m_pad+"  ")
      +closeAQ(false)
      +m_pad+"  return payload;\n"
      +m_pad+"}\n";
      
    return methodDecl;
  }

}
