/*
 * Generates Java source text for a wrapper class that publishes to, subscribes to and receives
 * from an AQ JMS topic, or from a queue table whose topics are named at run time.
 * methodDeclarations drives the work: for each operation it builds a JavaMethod, appends its
 * header to m_methodDeclarationsSig and its body to m_methodDeclarations, and finally copies every
 * collected JavaMethod into m_declMethods. Each body is assembled from getLocalMembers,
 * initAQ(false), getTopicHelper for the queue-table case, the operation itself and closeAQ(false).
 * m_isConnScopeMethod decides whether the JMS state lives in method locals that are closed on each
 * call, or in class fields shared across calls.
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
 * Keeps no state of its own; every flag, name and output buffer it uses is inherited from
 * AQTypeWriter.
 */
public class TopicWriter extends AQTypeWriter
{
  /**
   * Passes every argument unchanged to AQTypeWriter, which sets up m_type, m_name, m_pad and the
   * connection writer used below.
   */
  public TopicWriter(String generateType,
                     AQType topic, JavaMethodWriter methodWriter,
                     boolean omitSchemaNames, String oracleInterface,
                     ConnectionWriter connWriter, 
                     Options options, AbstractMessages mesg)
       throws SQLException, JPubException
  {
    super(generateType, topic, methodWriter, omitSchemaNames, oracleInterface,
          connWriter, options, mesg);
  }

  /**
   * Returns an empty string for shared-field wrappers unless always is true, so the connection and
   * session in fields stay open between generated calls. Connection-scoped bodies get both close
   * statements, because their locals would be lost at method exit anyway.
   */
  protected String closeAQ(boolean always)
  {
    String methodDeclarations = "";

    if (always || m_isConnScopeMethod)
    {
      methodDeclarations += m_pad+"m_topicConn.close();\n"+
                            m_pad+"m_topicSess.close();\n";
    }
    return methodDeclarations;
  }

  /**
   * Works as the counterpart of getMembers: connection-scoped wrappers declare the six JMS
   * variables inside each method, while others get them once as fields. A declaration therefore
   * appears in exactly one of the two places.
   */
  protected String getLocalMembers()
  {
    String members = "";

    if (m_isConnScopeMethod)
    {
      members += getMembersAlways();
    }

    return members;
  }

  /**
   * Appends the JMS fields after the superclass members only when methods are not
   * connection-scoped, which keeps them from also being declared locally.
   */
  protected String getMembers() throws SQLException, JPubException
  {
    String members = super.getMembers();

    if (!m_isConnScopeMethod)
    {
      members += getMembersAlways();
    }

    return members;
  }

  /**
   * Every variable starts as null, and the generated initAQ code depends on this: it sets up a
   * session only while m_topicSess is null, and a publisher only while m_publisher is null.
   */
  protected String getMembersAlways()
  {
    String members = m_pad+"TopicConnectionFactory m_topicConnFactory=null;\n"+
                     m_pad+"TopicConnection m_topicConn=null;\n"+
                     m_pad+"TopicSession m_topicSess=null;\n"+
                     m_pad+"AQQueueTable m_queueTable=null;\n"+
                     m_pad+"Topic m_topic=null;\n"+
                     m_pad+"TopicPublisher m_publisher=null;\n";
    return members;
  }

  /**
   * Emitted only for the queue-table variant, where the topic comes from the runtime topicName
   * argument. The name is split at its first dot, so "HR.NEWS" becomes getTopic("HR", "NEWS"). A
   * name without a dot uses the context name of m_name, written into the source as a literal when
   * the code is generated.
   */
  protected String getTopicHelper()
  {
    return m_pad+"  if (topicName.indexOf('.')>-1)\n"+
           m_pad+"  {\n"+
           m_pad+"    m_topic = ((AQjmsSession) m_topicSess).getTopic(topicName.substring(0, topicName.indexOf('.')), topicName.substring(topicName.indexOf('.')+1));\n"+
           m_pad+"  }\n"+
           m_pad+"  else\n"+
           m_pad+"  {\n"+
           m_pad+"    m_topic = ((AQjmsSession) m_topicSess).getTopic(\""+m_name.getContextName()+"\", topicName);\n"+
           m_pad+"  }\n";
  }

  /**
   * With always or connection scope, returns inline lazy setup code guarded by m_topicSess==null,
   * so a shared-field wrapper connects at most once until the session is reset. In every other
   * case, it returns only a call to a no-argument initAQ() of the generated class.
   */
  protected String initAQ(boolean always)
  {
    String methodDeclarations = "";

    if (always || m_isConnScopeMethod)
    {
      // A Topic has one fixed destination. Any other AQType here is handled as a queue table,
      // whose methods take a topicName argument.
      boolean isTopic = m_type instanceof Topic;

      // Clearing m_queueTable inside the guard ties the table handle to the session that is about
      // to be created.
      methodDeclarations += m_pad+"  if (m_topicSess==null) {\n"+
                            m_pad+"  m_queueTable=null;\n";
      // The connection source is chosen in priority order: a JNDI connection location, then a JNDI
      // factory location. When neither is set, or the lookup yields null, the null check below
      // falls back to a connection built from the JDBC connection.
      if (((AQType)m_type).getConnectionLocation()!=null)
      {
        // Wraps NamingException in JMSException, so the generated methods need to declare only
        // SQLException and JMSException.
        methodDeclarations += m_pad+"  try {\n"+
                              m_pad+"  m_topicConn = (TopicConnection) new javax.naming.InitialContext ().lookup(\""+((AQType)m_type).getConnectionLocation()+"\");\n"+
                              m_pad+"  } catch (javax.naming.NamingException jne) {\n"+
                              m_pad+"    throw new javax.jms.JMSException(\"Error looking up queue connection: \"  + jne.getMessage()); \n"+
                              m_pad+"  }\n";
      }
      else if (((AQType)m_type).getConnectionFactoryLocation()!=null)
      {
        methodDeclarations += m_pad+"  try {\n"+
                              m_pad+"  m_topicConnFactory = (TopicConnectionFactory) new javax.naming.InitialContext().lookup(\""+((AQType)m_type).getConnectionFactoryLocation()+"\");\n"+
                              m_pad+"  } catch (javax.naming.NamingException jne) {\n"+
                              m_pad+"    throw new javax.jms.JMSException(\"Error looking up queue connection factory: \"  + jne.getMessage()); \n"+
                              m_pad+"  }\n"+
                              m_pad+"  m_topicConn = m_topicConnFactory.createTopicConnection();\n";
      }

      // Checks for null rather than using an else branch, so this fallback also covers the case
      // where neither JNDI location is set.
      methodDeclarations += m_pad+"  if (m_topicConn==null) {\n"+
                            m_pad+"     m_topicConn = AQjmsTopicConnectionFactory.createTopicConnection("+m_connectionWriter.CONNECTION(m_isConnScopeMethod)+");\n"+
                            m_pad+"  }\n";

      // where is the queue table?
      String tblSchema = null;
      String tblName = null;

      // For a queue-table wrapper, m_name itself names the table. For a topic, the table comes
      // from getQueueTable, either as "schema.table" or as a bare name with the schema taken from
      // the context name.
      if (!isTopic)
      {
        tblSchema = m_name.getContextName();
        tblName = m_name.getSimpleName();
      }
      else if (((AQType)m_type).getQueueTable()!=null && 
               ((AQType)m_type).getQueueTable().indexOf('.')>-1)
      {
        // Takes the table name before tblSchema is overwritten; doing these two steps in the other
        // order would split the already-shortened string. Example: "AQ.PRICES_QT" gives table
        // "PRICES_QT" and schema "AQ".
        tblSchema = ((AQType)m_type).getQueueTable();
        tblName = tblSchema.substring(tblSchema.indexOf('.')+1); 
        tblSchema = tblSchema.substring(0, tblSchema.indexOf('.')); 
      }
      else
      {
        tblSchema = m_name.getContextName();
        tblName = ((AQType)m_type).getQueueTable();
      }

      // If no connection was obtained, m_topicSess stays null and no queue table is fetched. The
      // session is non-transacted with AUTO_ACKNOWLEDGE, and start() lets receivers created later
      // get messages.
      methodDeclarations += m_pad+"  if (m_topicConn!=null)\n"+
                            m_pad+"  {\n"+
                            m_pad+"    m_topicSess = m_topicConn.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);\n"+
                            m_pad+"    m_queueTable = ((AQjmsSession)m_topicSess).getQueueTable(\""+tblSchema+"\", \""+tblName+"\");\n"+
                            m_pad+"    m_topicConn.start();\n"+
                            m_pad+"  }\n";

      // A single topic is resolved once, during setup, from names fixed at generation time.
      // Queue-table methods resolve m_topic on each call through getTopicHelper instead.
      if (isTopic && m_name.getSimpleName()!=null)
      {
        methodDeclarations += m_pad+"  m_topic = ((AQjmsSession)m_topicSess).getTopic(\""+m_name.getContextName()+"\", \""+m_name.getSimpleName()+"\");\n";
      }

      // Closes the block opened by the m_topicSess==null check.
      methodDeclarations += m_pad+"  }\n";
    }
    else
    {
      // Shared-field methods without the always flag defer setup to the generated initAQ() method.
      methodDeclarations += m_pad+"initAQ();\n";
    }

    return methodDeclarations;
  }

  /**
   * Calls the superclass first, so its methods come before the topic methods in methodsV and in
   * m_declMethods. A null methodsV is replaced locally, so the caller's reference is not updated.
   * For a queue table, topicName is the first parameter; for connection-scoped methods, the
   * connection is the last.
   */
  protected void methodDeclarations(Vector methodsV) throws SQLException
  {
    if (methodsV == null)
    {
      methodsV = new Vector();
    }

    JavaMethod javaMethod;
    String methodDecl = null;
    // This prefix is put in front of every generated method name, including overloads, so
    // overloads still share one name.
    String prefix = m_name.renameJavaMethodPrefix();
    String paramTypes[] = null;
    String paramNames[] = null;
    // Shared by every generated method; subscribe builds an equal array of its own.
    String exs[] = new String[] { "java.sql.SQLException", "javax.jms.JMSException" };

    boolean isTopic = m_type instanceof Topic;

    super.methodDeclarations(methodsV);

    String declaringClass = ((SqlName)m_name).getDeclClass();

    // createTopic
    if (!isTopic)
    {
      // createTopic is generated only for queue tables. It creates a topic in the table fetched by
      // initAQ, using only the part of topicName after the first dot, or the whole name when there
      // is no dot.
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", "java.sql.Connection"};
        paramNames = new String[] {"topicName", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String"};
        paramNames = new String[] {"topicName"};
      }
      javaMethod = new JavaMethod(Modifier.PUBLIC, "void", prefix+"createTopic", paramTypes, paramNames, exs, prefix, declaringClass);
      methodsV.addElement(javaMethod);
      methodDecl = m_methodWriter.getHeader(javaMethod);

      m_methodDeclarationsSig += m_pad+methodDecl+";\n";
      // The createTopic body does nothing if no session could be opened, because the call is
      // guarded by m_topicSess!=null.
      m_methodDeclarations += m_pad+methodDecl+"\n"+
                              m_pad+"{\n"+
                              getLocalMembers()+
                              initAQ(false)+
                              m_pad+"  if (m_topicSess!=null) {\n;"+ 
                              m_pad+"    if (topicName.indexOf('.')>-1) {\n"+ 
                              m_pad+"      ((AQjmsSession)m_topicSess).createTopic(m_queueTable,  topicName.substring(topicName.indexOf('.')+1), new AQjmsDestinationProperty());\n"+
                              m_pad+"    } else {\n"+ 
                              m_pad+"      ((AQjmsSession)m_topicSess).createTopic(m_queueTable, topicName, new AQjmsDestinationProperty());\n"+
                              m_pad+"    }\n"+ 
                              m_pad+"  }\n"+
                              closeAQ(false)+ 
                              m_pad+"}\n";
    }
  
    // publish
    if (isTopic)
    {
      // Basic publish takes only the payload; the queue-table form also takes topicName so
      // getTopicHelper can find the destination.
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {getPayloadTypeName(), "java.sql.Connection"};
        paramNames = new String[] {"payload",  m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {getPayloadTypeName()};
        paramNames = new String[] {"payload"};
      }
    }
    else
    {
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", getPayloadTypeName(), "java.sql.Connection"};
        paramNames = new String[] {"topicName", "payload",  m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String", getPayloadTypeName()};
        paramNames = new String[] {"topicName", "payload"};
      }
    }
    // The return type is void; failures reach the caller as the declared SQLException or
    // JMSException.
    javaMethod = new JavaMethod(Modifier.PUBLIC, "void", prefix+"publish", paramTypes, paramNames, exs, prefix, declaringClass);
    methodsV.addElement(javaMethod);
    methodDecl = m_methodWriter.getHeader(javaMethod);

    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    // For a queue table each call looks up its own m_topic, so the publisher is closed and reset
    // after publishing; a single topic keeps its publisher for reuse.
    m_methodDeclarations += m_pad+methodDecl+" {\n"+
                            getLocalMembers()+
                            initAQ(false)+
                            (isTopic?"":getTopicHelper())+
                            m_pad+"  if (m_publisher==null) m_publisher = m_topicSess.createPublisher(m_topic);\n"+
                            m_pad+"  Message mesg = null;\n"+
                            toJmsMessage("mesg", "payload", m_pad+"  ", "m_topicSess")+
                            m_pad+"  m_publisher.publish(mesg);\n"+
                            (isTopic?"":m_pad+"  m_publisher.close();\n"+m_pad+"  m_publisher=null;\n")+
                            closeAQ(false)+
                            m_pad+"}\n";

    // publish multiconsumer

    if (isTopic)
    {
      // The recipients overload differs from basic publish by its trailing String[] parameter, so
      // both can share the publish name.
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {getPayloadTypeName(), "java.lang.String[]", "java.sql.Connection"};
        paramNames = new String[] {"payload", "recipients",  m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {getPayloadTypeName(), "java.lang.String[]"};
        paramNames = new String[] {"payload", "recipients"};
      }
    }
    else
    {
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", getPayloadTypeName(), "java.lang.String[]", "java.sql.Connection"};
        paramNames = new String[] {"topicName", "payload",  "recipients", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String", getPayloadTypeName(), "java.lang.String[]"};
        paramNames = new String[] {"topicName", "payload", "recipients"};
      }
    }
    // This is the second publish overload. Its parameter list (payload, String[]), with topicName
    // first for queue tables, keeps it distinct from the first overload.
    javaMethod = new JavaMethod(Modifier.PUBLIC, "void", prefix+"publish", paramTypes, paramNames, exs, prefix, declaringClass);
    methodsV.addElement(javaMethod);
    methodDecl = m_methodWriter.getHeader(javaMethod);

    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    // Each recipient name becomes an AQjmsAgent with a null address, and the topic is passed
    // explicitly to the AQ publisher. recipients must be non-null, because the generated loop
    // reads recipients.length; an empty array publishes with no agents.
    m_methodDeclarations += m_pad+methodDecl+" {\n"+
                            getLocalMembers()+
                            initAQ(false)+
                            (isTopic?"":getTopicHelper())+
                            m_pad+"  if (m_publisher==null) m_publisher = m_topicSess.createPublisher(m_topic);\n"+
                            m_pad+"  Message mesg = null;\n"+
                            toJmsMessage("mesg", "payload", m_pad+"  ", "m_topicSess")+
                            m_pad+"  AQjmsAgent[] rps = new AQjmsAgent[recipients.length];\n"+
                            m_pad+"  for (int i=0; i<recipients.length; i++) {\n"+
                            m_pad+"    rps[i] = new AQjmsAgent(recipients[i], null);\n"+
                            m_pad+"  }\n"+
                            m_pad+"  ((AQjmsTopicPublisher) m_publisher).publish(m_topic, mesg, rps);\n"+
                            (isTopic?"":m_pad+"  m_publisher.close();\n"+m_pad+"  m_publisher=null;\n")+
                            closeAQ(false)+
                            m_pad+"}\n";

    // publish
    if (isTopic)
    {
      // This overload passes deliveryMode, priority and timeToLive straight to the standard JMS
      // TopicPublisher.publish(Message, int, int, long).
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {getPayloadTypeName(), "int", "int", "long", "java.sql.Connection"};
        paramNames = new String[] {"payload", "deliveryMode", "priority", "timeToLive",  m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {getPayloadTypeName(), "int", "int", "long"};
        paramNames = new String[] {"payload", "deliveryMode", "priority", "timeToLive"};
      }
    }
    else
    {
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", getPayloadTypeName(), "int", "int", "long", "java.sql.Connection"};
        paramNames = new String[] {"topicName", "payload",  "deliveryMode", "priority", "timeToLive", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String", getPayloadTypeName(), "int", "int", "long"};
        paramNames = new String[] {"topicName", "payload", "deliveryMode", "priority", "timeToLive"};
      }
    }
    // This is the third publish overload; its int, int, long tail separates it from the other two.
    javaMethod = new JavaMethod(Modifier.PUBLIC, "void", prefix+"publish", paramTypes, paramNames, exs, prefix, declaringClass);
    methodsV.addElement(javaMethod);
    methodDecl = m_methodWriter.getHeader(javaMethod);

    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    m_methodDeclarations += m_pad+methodDecl+" {\n"+
                            getLocalMembers()+
                            initAQ(false)+
                            (isTopic?"":getTopicHelper())+
                            m_pad+"  if (m_publisher==null) m_publisher = m_topicSess.createPublisher(m_topic);\n"+
                            m_pad+"  Message mesg = null;\n"+
                            toJmsMessage("mesg", "payload", m_pad+"  ", "m_topicSess")+
                            m_pad+"  m_publisher.publish(mesg, deliveryMode, priority, timeToLive);\n"+
                            (isTopic?"":m_pad+"  m_publisher.close();\n"+m_pad+"  m_publisher=null;\n")+
                            closeAQ(false)+
                            m_pad+"}\n";

    // subscribe
    if (isTopic)
    {
      // The subscriber name identifies a durable subscription on the topic; queue tables also take
      // the topicName.
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", "java.sql.Connection"};
        paramNames = new String[] {"subscriber", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String"};
        paramNames = new String[] {"subscriber"};
      }
    }
    else
    {
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String", "java.sql.Connection"};
        paramNames = new String[] {"topicName", "subscriber",  m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String"};
        paramNames = new String[] {"topicName", "subscriber"};
      }
    }
    // This JavaMethod is added to methodsV, so subscribe gets generated source, a signature line
    // and an entry in m_declMethods.
    javaMethod = new JavaMethod(Modifier.PUBLIC, "void", prefix+"subscribe", paramTypes, paramNames, new String[] {"java.sql.SQLException", "javax.jms.JMSException"}, prefix, declaringClass);
    methodsV.addElement(javaMethod);
    methodDecl = m_methodWriter.getHeader(javaMethod);

    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    m_methodDeclarations += m_pad+methodDecl+" {\n"+
                            getLocalMembers()+
                            initAQ(false)+
                            (isTopic?"":getTopicHelper());
    // ORAData payloads need the payload type's factory so AQ can build typed objects for this
    // subscriber. Other payloads use the plain JMS call, with a null selector and noLocal set to
    // false.
    if (isPayloadORAData())
    {
      m_methodDeclarations += m_pad+"  ((AQjmsSession) m_topicSess).createDurableSubscriber(m_topic, subscriber, null, false, "+getPayloadTypeName()+".getORADataFactory());\n";
    }
    else
    {
      m_methodDeclarations += m_pad+"  m_topicSess.createDurableSubscriber(m_topic, subscriber, null, false);\n";
    }
    m_methodDeclarations += closeAQ(false)+
                            m_pad+"}\n";

    // unsubscribe

    javaMethod = new JavaMethod(Modifier.PUBLIC, "void", prefix+"unsubscribe", paramTypes, paramNames, exs, prefix, declaringClass);
    // unsubscribe reuses paramTypes and paramNames from subscribe unchanged, so both methods take
    // the same subscriber name, plus topicName and the connection where those apply.
    methodsV.addElement(javaMethod);
    methodDecl = m_methodWriter.getHeader(javaMethod);

    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    // Removes the durable subscription named by subscriber from the topic resolved in this call.
    m_methodDeclarations += m_pad+methodDecl+" {\n"+
                            getLocalMembers()+
                            initAQ(false)+
                            (isTopic?"":getTopicHelper())+
                            m_pad+"  ((AQjmsSession) m_topicSess).unsubscribe(m_topic, subscriber);\n"+
                            closeAQ(false)+
                            m_pad+"}\n";

    // receiveNoWait

    if (isTopic)
    {
      // The receiver name picks the subscriber whose messages are read; every receive variant
      // shares these parameters and adds a selector and then a timeout.
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", "java.sql.Connection"};
        paramNames = new String[] {"receiver",  m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String"};
        paramNames = new String[] {"receiver"};
      }
    }
    else
    {
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String", "java.sql.Connection"};
        paramNames = new String[] {"topicName", "receiver",  m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String"};
        paramNames = new String[] {"topicName", "receiver"};
      }
    }
    // Returns the payload type. The body is a one-line delegation, so it needs no setup or cleanup
    // of its own.
    javaMethod = new JavaMethod(Modifier.PUBLIC, getPayloadTypeName(), prefix+"receiveNoWait", paramTypes, paramNames, exs, prefix, declaringClass);
    methodsV.addElement(javaMethod);
    methodDecl = m_methodWriter.getHeader(javaMethod);

    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    // Passes a null selector and the sentinel -1, which makes _receiveInternal call receiveNoWait.
    // The connection argument is forwarded only for connection-scoped methods, matching the
    // helper's own signature.
    m_methodDeclarations += m_pad+methodDecl+"{\n"+
                            m_pad+"  return _receiveInternal("+(isTopic?"":"topicName,")+"receiver, null, -1"
                            +(m_isConnScopeMethod?", "+m_connectionWriter.CONNECTION(m_isConnScopeMethod):"")
                            +");\n"+
                            m_pad+"}\n";

    // receive
    javaMethod = new JavaMethod(Modifier.PUBLIC, getPayloadTypeName(), prefix+"receive", paramTypes, paramNames, exs, prefix, declaringClass);
    // Has the same parameters as receiveNoWait but a different name, so both can exist together.
    methodsV.addElement(javaMethod);
    methodDecl = m_methodWriter.getHeader(javaMethod);

    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    // Passes timeout 0 unchanged to receive(timeout, signature) in the helper, rather than taking
    // the -1 no-wait path.
    m_methodDeclarations += m_pad+methodDecl+" {\n"+
                            m_pad+"  return _receiveInternal("+(isTopic?"":"topicName,")+"receiver, null, 0"
                            +(m_isConnScopeMethod?", "+m_connectionWriter.CONNECTION(m_isConnScopeMethod):"")
                            +");\n"+
                            m_pad+"}\n";


    // receive 2

    if (isTopic)
    {
      // Adds a message selector string after the receiver name; a null selector is passed on as
      // is.
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String", "java.sql.Connection"};
        paramNames = new String[] {"receiver", "selector",  m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String"};
        paramNames = new String[] {"receiver", "selector"};
      }
    }
    else
    {
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String", "java.lang.String", "java.sql.Connection"};
        paramNames = new String[] {"topicName", "receiver",  "selector", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String", "java.lang.String"};
        paramNames = new String[] {"topicName", "receiver", "selector"};
      }
    }
    // Shares the receive name with the variant above and is told apart by its extra selector
    // parameter.
    javaMethod = new JavaMethod(Modifier.PUBLIC, getPayloadTypeName(), prefix+"receive", paramTypes, paramNames, exs, prefix, declaringClass);
    methodsV.addElement(javaMethod);
    methodDecl = m_methodWriter.getHeader(javaMethod);

    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    m_methodDeclarations += m_pad+methodDecl+" {\n"+
                            m_pad+"  return _receiveInternal("+(isTopic?"":"topicName,")+"receiver, selector, 0"
                            +(m_isConnScopeMethod?", "+m_connectionWriter.CONNECTION(m_isConnScopeMethod):"")
                            +");\n"+
                            m_pad+"}\n";

    // receive 3

    if (isTopic)
    {
      // Adds a long timeout after the selector, and it is forwarded without change; a
      // caller-supplied -1 would therefore take the no-wait path.
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String", "long", "java.sql.Connection"};
        paramNames = new String[] {"receiver", "selector",  "timeout", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String", "long"};
        paramNames = new String[] {"receiver", "selector",  "timeout"};
      }
    }
    else
    {
      if (m_isConnScopeMethod)
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String", "java.lang.String", "long", "java.sql.Connection"};
        paramNames = new String[] {"topicName", "receiver",  "selector", "timeout", m_connectionWriter.CONNECTION(m_isConnScopeMethod)};
      }
      else
      {
        paramTypes = new String[] {"java.lang.String", "java.lang.String", "java.lang.String", "long"};
        paramNames = new String[] {"topicName", "receiver", "selector", "timeout"};
      }
    }
    // Named receive3 rather than receive; its parameter list alone would also keep it apart from
    // the other receive overloads.
    javaMethod = new JavaMethod(Modifier.PUBLIC, getPayloadTypeName(), prefix+"receive3", paramTypes, paramNames, exs, prefix, declaringClass);
    methodsV.addElement(javaMethod);
    methodDecl = m_methodWriter.getHeader(javaMethod);

    m_methodDeclarationsSig += m_pad+methodDecl+";\n";
    m_methodDeclarations += m_pad+methodDecl+" {\n"+
                            m_pad+"  return _receiveInternal("+(isTopic?"":"topicName,")+"receiver, selector, timeout"
                            +(m_isConnScopeMethod?", "+m_connectionWriter.CONNECTION(m_isConnScopeMethod):"")
                            +");\n"+
                            m_pad+"}\n";


    // receive internal
    m_methodDeclarations += topicReceiveInternal();

    // The _receiveInternal body was appended directly to m_methodDeclarations and never added to
    // methodsV. It therefore gets no signature line and no m_declMethods entry, while every
    // superclass and topic method does, in insertion order.
    m_declMethods = new JavaMethod[methodsV.size()];

    for (int i = 0; i < methodsV.size(); i++)
    {
      m_declMethods[i] = (JavaMethod) methodsV.elementAt(i);
    }
  }

  /**
   * Builds _receiveInternal, which every receive variant calls. It sets up JMS as the other bodies
   * do, creates a topic receiver for one call, reads at most one message, converts it to the
   * payload type and closes resources. Its parameter list follows the same rules as the callers:
   * an optional leading topicName and an optional trailing connection.
   */
  protected String topicReceiveInternal()
  {
    /////////////////// _receiveInternal ///////////////////
    String methodDecl = " public "+getPayloadTypeName()+" _receiveInternal(";
    // For a queue table, topicName comes first, matching the argument order the receive wrappers
    // pass.
    methodDecl += ((m_type instanceof Topic)?"":"String topicName, ");
    methodDecl += "String receiver, String selector, long timeout";
    methodDecl += (m_isConnScopeMethod?", java.sql.Connection "+m_connectionWriter.CONNECTION(m_isConnScopeMethod):"");
    methodDecl += ") throws java.sql.SQLException, javax.jms.JMSException\n"+
                  m_pad+"{\n"+
                  getLocalMembers()+
                  initAQ(false)+
                  ((m_type instanceof Topic)?"":getTopicHelper());
    // As in subscribe, ORAData payloads need the type's factory so the receiver can build typed
    // payload objects.
    if (isPayloadORAData())
    {
      methodDecl += m_pad+"  AQjmsTopicReceiver aqReceiver = ((AQjmsSession) m_topicSess).createTopicReceiver(m_topic, receiver, selector, "+getPayloadTypeName()+".getORADataFactory());\n";
    }
    else
    {
      methodDecl += m_pad+"  AQjmsTopicReceiver aqReceiver = ((AQjmsSession) m_topicSess).createTopicReceiver(m_topic, receiver, selector);\n";
    }

    // payload starts as the expression Util.nullify gives for the payload type. timeout -1 selects
    // receiveNoWait; any other value goes to receive(timeout, signature) with a null signature.
    // The receiver is closed before conversion, and closeAQ runs before payload is returned.
    methodDecl += m_pad+"  "+getPayloadTypeName()+" payload = "+Util.nullify(getPayloadTypeName())+";\n"+
                  m_pad+"  AQjmsSignature signature = null;\n"+
                  m_pad+"  AQjmsMessage mesg = null;\n"+
                  m_pad+"  if (timeout==-1) {\n"+
                  m_pad+"    mesg = (AQjmsMessage) aqReceiver.receiveNoWait();\n"+
                  m_pad+"  } else {\n"+
                  m_pad+"    mesg = (AQjmsMessage) aqReceiver.receive(timeout, signature);\n"+
                  m_pad+"  }\n"+
                  m_pad+"  aqReceiver.close();\n"+
                  fromJmsMessage("mesg", "payload", m_pad+"  ")+
                  closeAQ(false)+
                  m_pad+"  return payload;\n"+
                  m_pad+"}\n";

    return methodDecl;
  }
}
