package oracle.jpub.queue;

import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.j2j.JavaMethodWriter;
import oracle.jpub.j2j.ParamMethodRewriter;
import oracle.jpub.javarefl.JavaMethod;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.publish.ConnectionWriter;
import oracle.jpub.publish.SqlTypeWriter;
import oracle.jpub.publish.StyleMap;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.util.Util;

/** Superclass for generating Java Source for the AQ classes.
 * <p>
 * This class generates Java Source for classes which are used for the
 * access of Oracle AQ ({@link QueueTable} or {@link Queue}).
 * Subclasses need to implement specific methods.
 */
public abstract class AQTypeWriter extends SqlTypeWriter  {
  protected AbstractMessages m_mesg;
  // The modifier for the generated classes (Java code).
  protected String           m_cModif;
  // The modifier for the generated user classes (Java code).
  protected String           m_cUserModif;
  /** The declared methods of this type.*/
  protected JavaMethod[]     m_declMethods;
  /** The padding string for the indention of the generated code.*/
  protected static String    m_pad = "  ";

  /** The method witer needed for printing the methods. */
  protected JavaMethodWriter m_methodWriter;

  /** If that flag is set, methods with an explicite Connection
   * input parameter are generated. */
  protected boolean m_isConnScopeMethod;


  /**
   * Order matters here: m_isConnScopeMethod and m_methodWriter must be set before
   * methodDeclarations and userMethodDeclarations run, because both read them.
   */
  public AQTypeWriter(String generateType, AQType aq,JavaMethodWriter mWriter, 
                      boolean useLongSqlName, String implementsWhat,
                      ConnectionWriter conn,
                      Options options, AbstractMessages mesg)
         throws SQLException, JPubException
  {
    super(generateType, aq,  null, useLongSqlName, implementsWhat, conn, options);
    m_mesg  = mesg;

    // Checks whether the given type is a CONN_SCOPE_METHOD, ie. that an explicit
    // Connection input parameter can be used.
    m_isConnScopeMethod =
        ConnectionWriter.isConnScopeMethod(((SqlType)m_type).getSqlName(), m_options.isConnScopeMethod());

    // Gets the ready methodWriter.
    m_methodWriter = mWriter;

    // Generates the method declarations for that AQ.
    methodDeclarations(null);
    // Generates the user method declarations for that AQ.
    m_userMethodDeclarations = userMethodDeclarations();

    // Sets the classes modifier.
    m_cModif = Modifier.isAbstract(((SqlType)m_type).getModifiers()) ? "protected " : m_options.getJavaAccess();
    // For an abstract SQL type, both the generated class and the user class get "protected "
    // instead of the configured access.
    m_cUserModif = Modifier.isAbstract(((SqlType)m_type).getModifiers()) ?
                   "protected " : m_options.getJavaUserAccess();

  }// AQTypeWriter


  // Returns the JMS stream accessor suffix (first character in upper case)
  // for the given class, or null if there is none.
  private String access( Class declClass, boolean isPrimitive )
  {
    // Callers append the suffix to read or write: for example, int.class gives "Int", which
    // becomes readInt() or writeInt(). A null class or an unlisted type gives null, which callers
    // take to mean there is no stream accessor.
    if (declClass == null)
    {
      return null;
    }
    else
    if ( (m_stringClass==null?(m_stringClass=classForName("java.lang.String")):m_stringClass).equals(declClass))
      return "String";
    else
    if (byte.class.equals(declClass))
      return "Byte";
    else
    if (char.class.equals(declClass))
      return "Char";
    else
    if (float.class.equals(declClass))
      return "Float";
    else
    if (int.class.equals(declClass))
      return "Int";
    else
    if (boolean.class.equals(declClass))
      return "Boolean";
    else
    if (long.class.equals(declClass))
      return "Long";
    else
    if (short.class.equals(declClass))
      return "Short";
    else
      return null;
  }// access
  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the lazy class caches
   * can be filled inside expressions. A class missing at generation time stops generation.
   */
  static Class classForName( String className )
  { 
    try
      {return Class.forName(className);}
    catch (ClassNotFoundException forName)
      {throw new NoClassDefFoundError(forName.getMessage());}
  }// classForName 
  

  /**
   * Subclasses return the AQ cleanup code. With declaration true, it becomes the body of the
   * generated closeAQ() method.
   */
  protected abstract String closeAQ( boolean declaration );


  /** Converts a JMS Message to a java object.
    * Depending on the JMS message kind, the payload is taken from an object,
    * ADT, text, stream or bytes message.
    * Text messages are only handled if the payload is java.lang.String or just String.
    * @param msg The used name for the JMS Message object in the generated code.
    * @param obj The used name for the Object in the generated stream and bytes message code
    * @param pad The padding string for the indention of the generated code.
    * @return The part of the generated code.
    */
  protected String fromJmsMessage( String msg, String obj, String pad )
  {
    String payloadType;
    String code;

    payloadType = getPayloadTypeName();

    // The generated code assigns a variable named payload, which must already exist in the
    // surrounding generated method. It starts from Util.nullify of the payload type, so it stays
    // set when no message kind matches.
    code =
      pad + "if ("+msg+"!=null)\n"+
      pad+ "{\n"+
      pad + "  payload = "+ Util.nullify(payloadType) +";\n"+
      pad + "  if ("+msg+" instanceof AQjmsObjectMessage)\n"+
      pad + "  {\n"+
      pad + "     payload = (" + getPayloadTypeName() +
                      ") ((AQjmsObjectMessage)"+msg+").getObject();\n" +
      pad + "  }\n"+
      pad + "  else if ("+msg+" instanceof AQjmsAdtMessage)\n"+
      pad + "  {\n"+
      pad + "     payload = (" + getPayloadTypeName() +
                      ") ((AQjmsAdtMessage)"+msg+").getAdtPayload();\n" +
      pad + "  }\n" +
      // Supports getting java.lang.String and String as text message.
      // Otherwise STREAM or BYTES messages for basic/primitive types.
      ((payloadType.equals("java.lang.String") || payloadType.equals("String")) ?
      pad + "  else if ("+msg+" instanceof AQjmsTextMessage)\n"+
      pad + "  {\n"+
      pad + "     payload = ((AQjmsTextMessage)"+msg+").getText();\n" +
      pad + "  }\n" : "") +
      pad + "  else if ("+msg+" instanceof AQjmsStreamMessage)\n"+
      pad + "  {\n" +
            fromJmsMessageHelper("((AQjmsStreamMessage) "+msg+")", obj, pad+"     ", false) +
      pad + "  }\n"+
      pad + "  else if ("+msg+" instanceof AQjmsBytesMessage)\n"+
      pad + "  {\n" +
            fromJmsMessageHelper("((AQjmsBytesMessage) "+msg+")", obj, pad+"     ", true) +
      pad + "  }\n" +
      pad + "}\n";

    return code;
  }// fromJmsMessage

  /** Gets the helper code of the fromJmsMessage method for reading the payload
   * from a stream or bytes message.
   * @param msg The used name for the JMS Message object in the generated code.
   * @param obj The used name for the Object in the generated code
   * @param pad The padding string for the indention of the generated code.
   * @param isPrimitive If set, no readObject() code is generated as fallback.
   */
  protected String fromJmsMessageHelper( String msg, String obj, String pad,
                                         boolean isPrimitive )
  {
    // makes the helper method for initializing the basic types of the payload.
    String toMesg = pad+"/* not reachable */\n";
    // A payload class that cannot be loaded is ignored and leaves declClass null. Then only the
    // readObject fallback, or for bytes messages the placeholder, is emitted.
    String declClassName = getPayloadTypeName();

    Class declClass = null;
    try
      {declClass = Class.forName(declClassName);}
    catch (Throwable e)
      { }
    String accessor = null;

    // With obj "o" and msg "((AQjmsStreamMessage) m)", a String payload gives "o =
    // ((AQjmsStreamMessage) m).readString();".
    if ((accessor = access(declClass,isPrimitive)) != null)
      toMesg = pad+obj+" = "+msg+".read"+accessor+"();\n";
    else
    if (declClass != null &&
        ((m_byteArrayClass==null?(m_byteArrayClass=classForName("[B")):m_byteArrayClass).equals(declClass)) )
    {
      toMesg = pad+obj+" = "+msg+".readString().getBytes();\n";
    }
    else
    if (!isPrimitive)
      // Cast as object.
      toMesg = pad+obj+" = ("+getPayloadTypeName()+") "+msg+".readObject();\n";


    return toMesg;
  } // fromJmsMessageHelper


  protected String getAttributeDeclarations(){return "";}


  /**
   * A no-arg constructor is always emitted. It gets a data source body only when a data source
   * location is configured.
   */
  protected String getConstructors()
     throws SQLException, JPubException
  {
    String cons = "";

    // No data source location, only need normal constructor.
    if( m_options.getDataSourceLocation() == null) 
    {
      cons = cons +
        m_pad + "public " + ((SqlType)m_type).getSqlName().getDeclClass() +
        "() {}\n";
    }
    // Default constructor initializing from the data source.
    else 
    {
      // MessageFormat.format still parses the initializer text even with no arguments, so
      // apostrophes and braces in it act as pattern syntax.
      cons = cons +
        m_pad + "public " + ((SqlType)m_type).getSqlName().getDeclClass() +
        "() throws java.sql.SQLException {\n" +
        MessageFormat.format(getDataSourceInitializer(), new Object[] {}) +
        m_pad+"}\n";
    }

    // Connection management constructor taking a connection argument.
    if(!m_isConnScopeMethod)
    {
      // With conn-scope methods, the connection is passed on each call, so no connection
      // constructor is generated.
      cons = cons +
        m_pad + "public " + ((SqlType)m_type).getSqlName().getDeclClass() +
        "(java.sql.Connection conn) {\n" +
        m_pad + "  " + m_connectionWriter.CONNECTION_FIELD() + " = conn;\n" +
        m_pad + "}\n";
    }

    // Connection management constructor taking a DataSource argument.
    if( m_options.getDataSource() ) 
    {
      // Only emitted when the DataSource option is on.
      cons = cons +
      m_pad + "public " + ((SqlType)m_type).getSqlName().getDeclClass() +
      "(javax.sql.DataSource dataSource) {\n" +
      m_pad + "  " + m_connectionWriter.DATA_SOURCE() + " = dataSource;\n" +
      m_pad + "}\n";
    }

    return cons;
  }// getConstructors


  protected String getCustomDatumConstructors() throws SQLException, JPubException
  {
    return getConstructors();
  }

  protected String getCustomDatumUserConstructors() throws SQLException, JPubException
  {
    return getUserConstructors();
  }

  protected  String getImports()
  {
    // The JDBC_TO_SUBCLASS import text is appended only when it is not null.
    return super.getImports()+
           "import oracle.AQ.*;\n"+
           "import oracle.jms.*;\n"+
           "import javax.jms.*;\n"+
           "import java.sql.*;\n"+
           // the SQLJ connection management uses DefaultContext and ConnectionContext
           (m_options.jdbcCodegen() ? "" : "import sqlj.runtime.ref.DefaultContext;\n"+
                                           "import sqlj.runtime.ConnectionContext;\n")+
           (StyleMap.JDBC_TO_SUBCLASS().getImportText() == null ?
           ""    : StyleMap.JDBC_TO_SUBCLASS().getImportText());
  }

  protected String getLocalMembers(){return "";}
  protected String getMembers()
                   throws SQLException, JPubException 
  {
    // Conn-scope is taken from m_name here, while the constructor takes m_isConnScopeMethod from
    // the SQL name of m_type.
    String members = m_connectionWriter.getConnectionManagement(true,
    ConnectionWriter.isConnScopeMethod((SqlName)m_name, m_options.isConnScopeMethod()),
    m_options.isConnScopeStateful());
    return members;
  }

  /** Returns the payload SQL type.
   * @return The payload SQL type.
   */
  public SqlType getPayloadType() { return ((AQType)m_type).getPayloadType();}

  /** Returns the use class name of the payload SQL type.
   * @return The use class name of the payload SQL type.
   */
  public String getPayloadTypeName() { return getPayloadType().getSqlName().getUseClass(true);}

  protected String getProlog()
                   throws SQLException, JPubException 
  {
    // This order is the order in the generated class: static text, then connection members, then
    // constructors.
    return
      (StyleMap.JDBC_TO_SUBCLASS().getTransStaticText() == null ?
       ""    : StyleMap.JDBC_TO_SUBCLASS().getTransStaticText())+
         getMembers()+
         getConstructors();
  }

  protected String getUserConstructors()
          throws SQLException, JPubException
  {
    String useName=((SqlName)m_name).getUseClass();
    String userCons = "";

    if(!m_isConnScopeMethod)
    {
      // The connection constructor uses the same condition as the base class, so super(conn) has a
      // target.
      userCons = userCons +
		    m_pad + "public " + useName +
		    "(java.sql.Connection conn) throws java.sql.SQLException { super(conn); }\n";
    }

    userCons = userCons +
		  m_pad + "public " + useName +
		  "() throws java.sql.SQLException { super(); } \n";
    if( m_options.getDataSource() )
    {
      userCons = userCons +
		  m_pad + "public " + useName +
		  "(javax.sql.DataSource ds) throws java.sql.SQLException { super(ds); }\n";
    }
    return userCons;
  }// getUserConstructors


  protected abstract String initAQ( boolean declaration );



  /** Checks whether the payload type of the AQ is treated as ORAData.
     *
     * @return True if the payload type is not predefined, or its class
     *         implements oracle.sql.ORAData or oracle.sql.CustomDatum.
     */
 protected boolean isPayloadORAData()
  {
    // This is the same test as the ADT branch of toJmsMessage; keep the two in step. A payload
    // whose SQL name is not predefined counts as ORAData even when its class cannot be loaded.
    String declClassName = getPayloadTypeName();
    Class declClass = null;
    try
      {declClass = Class.forName(declClassName);}
    catch (Throwable e)
      { }

    return !getPayloadType().getSqlName().isPredefined() ||
             (declClass != null && (m_oracleORADataClass==null?
             (m_oracleORADataClass=classForName("oracle.sql.ORAData")):m_oracleORADataClass).isAssignableFrom(declClass)) ||
             (declClass != null && (m_oracleCustomDatumClass==null?
             (m_oracleCustomDatumClass=classForName("oracle.sql.CustomDatum")):m_oracleCustomDatumClass).isAssignableFrom(declClass));

  }// isPayloadORAData


  protected void methodDeclarations( Vector methodsV )
                 throws SQLException
  {
    // Both the declarations and their signatures start from the connection management code.
    m_methodDeclarationsSig = m_connectionWriter.getConnectionManagementSig(
    true, ConnectionWriter.isConnScopeMethod((SqlName)m_name, m_options.isConnScopeMethod()),
    m_options.isConnScopeStateful());
    m_methodDeclarations = "";

    if ( !m_isConnScopeMethod )
    {
      // The subclass supplies the bodies through initAQ(true) and closeAQ(true).
      m_methodDeclarations = m_methodDeclarations +
             m_pad+"protected void initAQ() throws java.sql.SQLException, javax.jms.JMSException {\n" +
             initAQ(true) +
             m_pad+"}\n"+
             m_pad+"protected void closeAQ() throws java.sql.SQLException, javax.jms.JMSException {\n" +
             closeAQ(true) +
             m_pad+"}\n";
    }

    // Generates addTypeMap(String sqlName, String javaName) to add a type mapping
    // to the JMS session.
    if (!m_isConnScopeMethod)
    {
       // When conn-scope methods are off, methodsV receives the addTypeMap method, so it must not
       // be null on this path.
       String[] paramTypes ={"String", "String"};
       String[] paramNames ={"sqlName","javaName"};
       // The prefix is put in front of the method name and also handed to JavaMethod, which keeps
       // addTypeMap from clashing with other generated names.
       String prefix = m_name.renameJavaMethodPrefix();//uniquify
       String[] exs = {"java.sql.SQLException","javax.jms.JMSException"};
       String declaringClass = m_name == null ? null : ((SqlName)m_name).getDeclClass();
       // The modifier value 1 equals Modifier.PUBLIC.
       JavaMethod javaMethod = new JavaMethod(1, "void", prefix+"addTypeMap",
                                   paramTypes, paramNames, exs, prefix,declaringClass);
       methodsV.addElement(javaMethod);

       String methodDecl = m_methodWriter.getHeader(javaMethod);
       m_methodDeclarationsSig = m_methodDeclarationsSig+
                    m_pad+methodDecl+";\n";
       // The generated body calls initAQ(false) first so the session exists before getTypeMap. A
       // ClassNotFoundException becomes an SQLException naming javaName, which matches the
       // declared exceptions.
       m_methodDeclarations += 
                    m_pad+methodDecl+"\n" +
                    m_pad+"{\n" +
                    initAQ(false) +
                    m_pad+"  try\n" +
                    m_pad+"  {\n" +
                    m_pad+"    ((AQjmsSession) "+(this instanceof QueueWriter ? "m_queueSess":"m_topicSess")+")" +
                    ".getTypeMap().put(sqlName, Class.forName(javaName));\n" +
                    m_pad+"  }\n" +
                    m_pad+"  catch (ClassNotFoundException cnfe) { throw new java.sql.SQLException(cnfe.getClass().getName() + \" \" + javaName); }\n" +
                    m_pad+"}\n";
    }
  }// methodDeclarations

  /** Converts a java object to a JMS Message.
    * If the payload type is ORAData or not predefined, an ADT message is created.
    * If it is Object, the message kind is chosen at runtime.
    * Otherwise an object message is created for serializable types, and a
    * stream message for the other types.
    * @param msg The used name for the JMS Message object in the generated code.
    * @param obj The used name for the Object in the generated code
    * @param pad The padding string for the indention of the generated code.
    * @param sess The JMS Session
    * @return The part of the generated code.
    */
  protected String toJmsMessage( String msg, String obj, String pad, String sess )
  {
    String toMesg = "";
    String accessor = null;
    // A class that cannot be loaded leaves declClass null, so only the predefined-name test can
    // choose the ADT branch. Otherwise the code falls to the stream writeObject fallback.
    String declClassName = getPayloadTypeName();
    Class declClass = null;
    try
      {declClass = Class.forName(declClassName);}
    catch (Throwable e)
      { }

    if (Util.DEBUG())
      Util.DEBUG("aq.type.writer.to.jms.message: "+declClassName+", "+
              (declClass != null ? declClass.getName() : "null"));

    // Branch order matters: ADT first, then Object, then Serializable before the stream accessors.
    // So a String payload, being Serializable, becomes an object message and never uses
    // writeString.
    if (!getPayloadType().getSqlName().isPredefined() ||
         (declClass != null && (m_oracleORADataClass==null?
         (m_oracleORADataClass=classForName("oracle.sql.ORAData")):m_oracleORADataClass).isAssignableFrom(declClass)) ||
         (declClass != null && (m_oracleCustomDatumClass==null?
         (m_oracleCustomDatumClass=classForName("oracle.sql.CustomDatum")):m_oracleCustomDatumClass).isAssignableFrom(declClass)))
    {
      if (Util.DEBUG())
        Util.DEBUG("Treat payload type "+declClassName+" as ORAData");

      toMesg += pad+msg+" = ((AQjmsSession) "+sess+").createAdtMessage();\n"+
                pad+"((AQjmsAdtMessage) "+msg+").setAdtPayload("+obj+");\n";
    }
    else
    if (declClassName.equals("Object") ||
        (m_objectClass==null?(m_objectClass=classForName("java.lang.Object")):m_objectClass).equals(declClass))
    {
      // The actual payload type is only known at runtime.
      toMesg +=
              pad+"if (payload instanceof oracle.sql.ORAData) {\n"+
              pad+"  "+msg+" = ((AQjmsSession)"+sess+").createORAMessage((oracle.sql.ORAData) payload);\n"+
              pad+"} else if (payload instanceof oracle.sql.CustomDatum) {\n"+
              pad+"  "+msg+" = ((AQjmsSession)"+sess+").createAdtMessage((oracle.sql.CustomDatum) payload);\n"+
              pad+"} else if (payload instanceof java.io.Serializable) {\n"+
              pad+"  "+msg+" = "+sess+".createObjectMessage((java.io.Serializable) payload);\n"+
              pad+"} else {\n"+
              pad+"  "+msg+" = "+sess+".createStreamMessage();\n"+
              pad+"((AQjmsStreamMessage) "+msg+").writeObject("+obj+");\n"+
              pad+"}\n";
    }
    else
    if (declClass != null &&
        (m_serializableClass==null?(m_serializableClass=classForName("java.io.Serializable")):m_serializableClass).isAssignableFrom(declClass))
    {
      // Serializable payload.
      toMesg +=
              pad+msg+" = "+sess+".createObjectMessage("+obj+");\n";
    }
    else
    if ((accessor = access(declClass,false)) != null)
    {
      // The accessor is the suffix of the stream write method.
      toMesg += pad+msg+" = "+sess+".createStreamMessage();\n"+
              pad+"((AQjmsStreamMessage) "+msg+").write"+accessor+"("+obj+");\n";
    }
    else
    if (declClass != null &&
          ((m_byteArrayClass==null?(m_byteArrayClass=classForName("[B")):m_byteArrayClass).equals(declClass)))
    {
      toMesg += pad+msg+" = "+sess+".createStreamMessage();\n"+
                pad+"((AQjmsStreamMessage) "+msg+").writeBytes("+obj+");\n";
    }
    else
    {
      // Reached when the class could not be loaded or matched nothing above.
      toMesg = pad+msg+" = "+sess+".createStreamMessage();\n"+
               pad+"((AQjmsStreamMessage) "+msg+").writeObject("+obj+");\n";
    }

    return toMesg;
  }// toJmsMessage

  protected String userMethodDeclarations()
    {
      // Each declared method is rewritten for the conn-scope setting. The writer then appends its
      // body to m_userMethodDeclarations and its signature to m_userMethodDeclarationsSig. This
      // reads m_declMethods and m_methodWriter, so both must be set first.
      m_userMethodDeclarationsSig = m_connectionWriter.getConnectionManagementSig(
      true, ConnectionWriter.isConnScopeMethod((SqlName)m_name, m_options.isConnScopeMethod()),
        m_options.isConnScopeStateful());
      m_userMethodDeclarations = "";

      for (int i=0; i<m_declMethods.length;i++)
      {
        // A new rewriter is created for every method.
        JavaMethod userJavaMethod = (new ParamMethodRewriter(m_options, new JPubMessages(m_mesg))).
			           rewrite( m_declMethods[i],m_isConnScopeMethod );
        StringBuffer cb = new StringBuffer();
        StringBuffer ib = new StringBuffer();
        m_methodWriter.userMethodDeclaration(userJavaMethod, cb, ib, null, true, m_isConnScopeMethod);
        m_userMethodDeclarations = m_userMethodDeclarations + cb.toString();
        m_userMethodDeclarationsSig = m_userMethodDeclarationsSig + ib.toString();
      }

      return m_userMethodDeclarations;
    }// userMethodDeclarations

   // Lazily loaded classes used for the payload type checks.
   static Class m_oracleORADataClass = null;
   static Class m_oracleCustomDatumClass = null;
   static Class m_objectClass = null;
   static Class m_serializableClass = null;
   static Class m_byteArrayClass = null;
   static Class m_stringClass = null;
}
