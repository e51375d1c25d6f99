package oracle.jpub.publish;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.j2j.JavaMethodWriter;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.queue.AQType;
import oracle.jpub.queue.AQTypeWriter;
import oracle.jpub.queue.QueueWriter;
import oracle.jpub.queue.Topic;
import oracle.jpub.queue.TopicTable;
import oracle.jpub.queue.TopicWriter;
import oracle.jpub.sqlrefl.Accessor;
import oracle.jpub.sqlrefl.JavaName;
import oracle.jpub.sqlrefl.JavaType;
import oracle.jpub.sqlrefl.Map;
import oracle.jpub.sqlrefl.Method;
import oracle.jpub.sqlrefl.Name;
import oracle.jpub.sqlrefl.SqlCollectionType;
import oracle.jpub.sqlrefl.PlsqlCursorMethod;
import oracle.jpub.sqlrefl.PlsqlType;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlObjectType;
import oracle.jpub.sqlrefl.SqlPackageType;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlStatementsType;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.sqlrefl.Type;
import oracle.jpub.util.Util;

/**
 * Publishes the SQL types the intype text requested as Java classes: for each object type the
 * generated class (.sqlj when it has methods and SQLJ code is generated, .java otherwise), the
 * user subclass and interfaces its names ask for, and, for ORAData classes, its REF class. The
 * settings the writers share are kept here as statics.
 */
public class JavaPublisher extends Publisher
{
  /** Name of the generated method that reattaches a deserialized object to a connection. */
  public static final String RESTORE_CONNECTION = "restoreConnection";

  private static Options s_options;
  /** Writer of each user type, so writers can look up the generated names of other types. */
  private static Hashtable s_typeWriters = new Hashtable();
  private static StringBuffer s_wrapperDecl = new StringBuffer();
  private static StringBuffer s_wrapperBody = new StringBuffer();
  private static StringBuffer s_typeMapLog = new StringBuffer();

  /** The types the intype text named, in order. */
  private Vector m_requested = new Vector();

  public JavaPublisher(Options options, SqlReflector reflector) throws SQLException, JPubException
  {
    super(options, reflector);
    s_options = options;
    // The statics are reset for each new publisher, so a second run starts with no writers,
    // wrapper text or log. The static getters read the options of the latest publisher.
    s_typeWriters = new Hashtable();
    s_wrapperDecl = new StringBuffer();
    s_wrapperBody = new StringBuffer();
    s_typeMapLog = new StringBuffer();
    JavaName.setDefaultPackage(options.getPackage());
    setPublisher(this);
  }

  public SqlType addTypeOrPackage(String schema, String sqlName, int whatIsIt,
                                  MethodFilter methodFilter) throws SQLException, JPubException
  {
    SqlType t = super.addTypeOrPackage(schema, sqlName, whatIsIt, methodFilter);
    // Each type is kept once, in the order it was first requested.
    if (!m_requested.contains(t))
      m_requested.addElement(t);
    return t;
  }

  public static boolean getContext()
  {
    return s_options.getContext();
  }

  public static String getContextClass()
  {
    return s_options.getContextClass();
  }

  public static boolean isSerializable()
  {
    return s_options.getSerializable();
  }

  public static boolean hasToString()
  {
    return s_options.getToString();
  }

  /** The -gensubclass setting, Options.GENERATE_SUBCLASS_ON to GENERATE_SUBCLASS_CALL_SUPER. */
  public static int getGenerateSubclass()
  {
    return s_options.getGenerateSubclass();
  }

  public static boolean outReturn()
  {
    return Options.OUT_ARGUMENTS_RETURN.equalsIgnoreCase(s_options.getOutArguments());
  }

  public static boolean outHolder()
  {
    return Options.OUT_ARGUMENTS_HOLDER.equalsIgnoreCase(s_options.getOutArguments());
  }

  public static int getQueryTimeout()
  {
    return s_options.getQueryTimeout();
  }

  public static boolean getOmitSchemaNames()
  {
    return s_options.getOmitSchemaNames();
  }

  public static int getMapMode()
  {
    return s_options.getTypeMapMode();
  }

  public static String getWrapperPackage()
  {
    return s_options.getPlsqlWrapperPackage();
  }

  public static void appendWrapperDecl(String s)
  {
    s_wrapperDecl.append(s);
  }

  public static void appendWrapperBody(String s)
  {
    s_wrapperBody.append(s);
  }

  /** Records that SQL type sqlType was mapped to Java type javaType, for -typemaplog. */
  public static void appendTypeMapLog(String sqlType, String javaType)
  {
    s_typeMapLog.append(sqlType).append(':').append(javaType).append('\n');
  }

  public static Writer getTypeWriter(Type t)
  {
    return (Writer) s_typeWriters.get(t);
  }

  private static java.lang.reflect.Method refMethod(String name)
  {
    try
    {
      // Looked up by reflection at run time, so the answer depends on the JDBC classes present.
      // Any failure, such as no class or no method, gives null.
      return Class.forName("oracle.sql.REF").getMethod(name, new Class[0]);
    }
    catch (Throwable t)
    {
      return null;
    }
  }

  /** The type oracle.sql.REF.getConnection() returns in the JDBC runtime. */
  public static String getConnectionReturnsType()
  {
    java.lang.reflect.Method m = refMethod("getConnection");
    if (m == null)
    {
      Messages.getMessages().printError(JPubMessages.cannotDetermineSignature());
      // The fallback when the signature cannot be found.
      return "java.sql.Connection";
    }
    return m.getReturnType().getName();
  }

  public static boolean hasGetJavaSqlConnection()
  {
    return refMethod("getJavaSqlConnection") != null;
  }

  public static boolean hasSetPhysicalConnectionOf()
  {
    try
    {
      Class.forName("oracle.sql.REF").getMethod("setPhysicalConnectionOf",
                                                new Class[] { java.sql.Connection.class });
      return true;
    }
    catch (Throwable t)
    {
      return false;
    }
  }

  public void handleException(Exception e)
  {
    Messages.getMessages().handleException(e);
  }

  /**
   * Writes the classes of the requested types (and of the types they use, under -transitive)
   * and returns the names of the files written.
   */
  public String[] publish(boolean verifyMode)
  {
    try
    {
      Vector toPublish = new Vector();
      Enumeration e = m_reflector.getUserTypes();
      while (e.hasMoreElements())
      {
        SqlType t = (SqlType) e.nextElement();
        // Writers for all object types are made before any is written, so each one can look up the
        // others through getTypeWriter.
        if (t instanceof SqlObjectType && !(t instanceof SqlPackageType))
          s_typeWriters.put(t, newObjectWriter(t));
        // Under -transitive every user type the reflector holds is published, not just those
        // requested.
        if (m_requested.contains(t) || m_options.getTransitive())
          toPublish.addElement(t);
      }
      Vector rowBeans = new Vector();
      // This removes PL/SQL-made SQL types from toPublish and adds back the used ones, so it must
      // run before the loop.
      Vector plsqlTypes = usedPlsqlTypes(toPublish, rowBeans);
      for (int i = 0; i < toPublish.size(); i++)
      {
        SqlType t = (SqlType) toPublish.elementAt(i);
        if (t instanceof SqlPackageType)
        {
          try
          {
            writePackage(t, verifyMode);
          }
          catch (JPubException ex)
          {
            // A package that fails is reported and the rest go on. Any other exception ends the
            // loop at the outer catch, and finishPublishing still runs.
            Messages.getMessages().printError(ex.getMessage());
          }
        }
        else if (t instanceof SqlObjectType)
          writeObjectType(t, (SqlObjectWriter) s_typeWriters.get(t), verifyMode);
        else if (t instanceof AQType && m_requested.contains(t))
          writeQueue((AQType) t, verifyMode);
        else if (t instanceof SqlCollectionType)
          writeCollectionType(t, verifyMode);
        else if (t.isOpaque() && m_requested.contains(t))
          writeOpaqueType(t, verifyMode);
        else if (m_requested.contains(t))
          Messages.getMessages().printError(Messages.getMessages().unsupportedType(t.getName()));
      }
      // Statement classes come from the requests, not from the reflector's user types.
      for (int i = 0; i < m_requested.size(); i++)
        if (m_requested.elementAt(i) instanceof SqlStatementsType)
          writeStatementsType((SqlStatementsType) m_requested.elementAt(i), verifyMode);
      writeJavaTypes(rowBeans.elements(), verifyMode);
      // Read after all other types are written, so the beans their method writers made are
      // included.
      writeJavaTypes(m_reflector.getJavaTypes(), verifyMode);
      // Verify mode writes no scripts and no type map log.
      if (!verifyMode)
        writePlsqlScripts(plsqlTypes);
    }
    catch (Exception ex)
    {
      handleException(ex);
    }
    return finishPublishing();
  }

  private boolean jdbcUserTypes()
  {
    return m_options.isJdbcUsertypes();
  }

  private Accessor newAccessor()
  {
    return jdbcUserTypes() ? (Accessor) new SqlAccessor(m_options) : new CustomAccessor(m_options);
  }

  private InterfaceWriter newInterfaceWriter()
  {
    return InterfaceWriter.createInterfaceWriter(jdbcUserTypes() ? 1 : 0,
                                                 m_options.getCompatibility());
  }

  /** The writer of the methods of t, null when there are none or -methods=none. */
  private MethodWriter newMethodWriter(SqlType t, ConnectionWriter cw)
    throws SQLException, JPubException
  {
    // m_methods is a bit set; METHODS_NONE wins over METHODS_NAMED.
    if ((m_methods & METHODS_NONE) != 0 || t.getDeclaredMethods().length == 0)
      return null;
    boolean namedOnly = (m_methods & METHODS_NAMED) != 0;
    return m_options.jdbcCodegen() ? (MethodWriter) new JdbcMethodWriter(namedOnly, m_reflector, cw)
                                   : new SqljMethodWriter(namedOnly, m_reflector, cw);
  }

  /**
   * Writes the class of a PL/SQL package (or of the top-level subprograms), .sqlj under SQLJ
   * code generation and .java under JDBC, with the user subclass and interfaces its names ask
   * for.
   */
  private void writePackage(SqlType t, boolean verifyMode)
    throws SQLException, JPubException, IOException
  {
    Name name = t.getNameObject();
    ConnectionWriter cw = ConnectionWriterFactory.getConnectionWriter(m_options);
    SqlPackageWriter w = new SqlPackageWriter(null, t, new Map(t, m_reflector),
                                              newMethodWriter(t, cw),
                                              m_options.getOmitSchemaNames(),
                                              m_options.getCompatibility(), cw, m_options);
    writeClasses(name, w, m_options.sqljCodegen() ? ".sqlj" : ".java", verifyMode);
  }

  /**
   * Writes the generated class of name (with extension ext) and the user subclass and
   * interfaces its names ask for.
   */
  private void writeClasses(Name name, Writer w, String ext, boolean verifyMode)
    throws SQLException, JPubException, IOException
  {
    writeFile(name.getDeclPackage(), name.getDeclClass(), ext, w.writeDeclaration(), true,
              verifyMode);
    if (name.hasDeclItf())
      writeFile(name.getDeclPackage(), name.getDeclItf(), ".java", w.writeItfDeclaration(), true,
                verifyMode);
    // Under GENERATE_SUBCLASS_ON an existing user subclass is kept; the other settings that write
    // one overwrite it.
    if (name.hasUseClass() && getGenerateSubclass() != Options.GENERATE_SUBCLASS_OFF)
      writeFile(name.getUsePackage(), name.getUseClass(), ".java", w.writeUserDeclaration(),
                getGenerateSubclass() != Options.GENERATE_SUBCLASS_ON, verifyMode);
    if (name.hasUseItf())
      writeFile(name.getUsePackage(), name.getUseItf(), ".java", w.writeUserItfDeclaration(),
                true, verifyMode);
  }

  /**
   * The PL/SQL records and index-by tables that the methods to publish use, each after the
   * types of its fields or elements. The SQL types made for them are published, those made for
   * the others not. Adds to rowBeans the beans of the rows of the REF CURSORs these methods
   * return as arrays.
   */
  private Vector usedPlsqlTypes(Vector toPublish, Vector rowBeans)
    throws SQLException, JPubException
  {
    Vector used = new Vector();
    // Under METHODS_NONE no method is scanned, so every PL/SQL-made SQL type is left out of
    // toPublish.
    for (int i = 0; (m_methods & METHODS_NONE) == 0 && i < toPublish.size(); i++)
    {
      Method[] methods = ((SqlType) toPublish.elementAt(i)).getDeclaredMethods();
      for (int j = 0; j < methods.length; j++)
      {
        if (methods[j] instanceof PlsqlCursorMethod
            && ((PlsqlCursorMethod) methods[j]).returnBeans()
            && ((PlsqlCursorMethod) methods[j]).getReturnEleType() instanceof JavaType
            && !rowBeans.contains(((PlsqlCursorMethod) methods[j]).getReturnEleType()))
          rowBeans.addElement(((PlsqlCursorMethod) methods[j]).getReturnEleType());
        addPlsqlTypes(used, methods[j].getReturnType());
        Type[] params = methods[j].getParamTypes();
        for (int k = 0; k < params.length; k++)
          addPlsqlTypes(used, params[k]);
      }
    }
    Enumeration e = m_reflector.getPlsqlTypes();
    while (e.hasMoreElements())
    {
      PlsqlType t = (PlsqlType) e.nextElement();
      // Each PL/SQL-made SQL type is removed and, if used, re-added at the end. These types are
      // then published after the others, in the order of used.
      toPublish.removeElement(t.getSqlType());
      if (used.contains(t))
        toPublish.addElement(t.getSqlType());
    }
    return used;
  }

  private static void addPlsqlTypes(Vector used, Type t)
  {
    if (!(t instanceof PlsqlType) || used.contains(t))
      return;
    Type[] parts = ((PlsqlType) t).getParts();
    for (int i = 0; i < parts.length; i++)
      addPlsqlTypes(used, parts[i]);
    // A type is added after its parts, so the script creates each SQL type after the types it
    // uses. The contains check keeps a shared part from appearing twice.
    used.addElement(t);
  }

  /**
   * Writes the PL/SQL wrapper script, when there is anything to put in it: the SQL types made
   * for PL/SQL records and index-by tables, then the wrapper package with their conversion
   * functions and the wrapper subprograms of the method writers; and the script that drops them.
   * With -plsqlload runs both in the database, the drop script first. Writes the -typemaplog.
   */
  private void writePlsqlScripts(Vector plsqlTypes)
  {
    Messages mesg = Messages.getMessages();
    String pkg = getWrapperPackage();
    StringBuffer types = new StringBuffer();
    StringBuffer drops = new StringBuffer();
    StringBuffer decl = new StringBuffer();
    StringBuffer body = new StringBuffer();
    for (int i = 0; i < plsqlTypes.size(); i++)
    {
      PlsqlType t = (PlsqlType) plsqlTypes.elementAt(i);
      types.append("-- SQL type for the PL/SQL type ").append(t.getName()).append('\n')
        .append(t.getSqlTypeDeclaration()).append("\n/\n\n");
      // Drops are inserted at the front, reversing creation order, so each type is dropped before
      // the types it uses.
      drops.insert(0, "DROP TYPE " + t.getSqlType().getSqlName().getTypeName() + " FORCE;\n");
      decl.append(t.getConversionDeclarations());
      body.append(t.getConversionBodies());
    }
    decl.append(s_wrapperDecl);
    body.append(s_wrapperBody);
    // The log is written even when there is no wrapper package.
    if (m_options.getTypeMapLog() != null)
    {
      try
      {
        java.io.Writer log = new java.io.FileWriter(m_options.getTypeMapLog(),
                                                    m_options.appendTypeMapLog());
        log.write(s_typeMapLog.toString());
        log.close();
      }
      catch (IOException ex)
      {
        mesg.printError(JPubMessages.unableWriteTypeMapLog(m_options.getTypeMapLog(),
                                                           ex.getMessage()));
      }
    }
    // With no declarations, neither script is written.
    if (decl.length() == 0)
      return;
    String wrapperFile = m_options.getPlsqlWrapperFile();
    String dropperFile = m_options.getPlsqlDropperFile();
    try
    {
      java.io.Writer out = new OutputStreamWriter(new FileOutputStream(wrapperFile), m_encoding);
      out.write(types + "CREATE OR REPLACE PACKAGE " + pkg + " AS\n" + decl + "END " + pkg
                + ";\n/\n\nCREATE OR REPLACE PACKAGE BODY " + pkg + " IS\n" + body + "END "
                + pkg + ";\n/\n");
      out.close();
      out = new OutputStreamWriter(new FileOutputStream(dropperFile), m_encoding);
      out.write("DROP PACKAGE " + pkg + ";\n" + drops);
      out.close();
    }
    catch (IOException ex)
    {
      mesg.printError(JPubMessages.unableWritePlsqlPackage(pkg, wrapperFile, dropperFile,
                                                           ex.getMessage()));
      return;
    }
    mesg.printError(JPubMessages.writePlsqlPackage(pkg, wrapperFile, dropperFile));
    if (m_options.getPlsqlLoad())
    {
      mesg.printError(JPubMessages.loadPlsqlPackage(wrapperFile));
      // the drop script fails for what is not there yet
      Util.loadsql(dropperFile, m_options);
      if (!Util.loadsql(wrapperFile, m_options))
        mesg.printError(JPubMessages.unableLoadPlsqlPackage(wrapperFile));
    }
  }

  /**
   * Writes Java beans: the rows of REF CURSORs, or those the method writers made, such as the
   * beans of -outarguments=return.
   */
  private void writeJavaTypes(Enumeration e, boolean verifyMode)
    throws SQLException, JPubException, IOException
  {
    while (e.hasMoreElements())
    {
      JavaType t = (JavaType) e.nextElement();
      ConnectionWriter cw = ConnectionWriterFactory.getConnectionWriter(m_options);
      boolean namedOnly = (m_methods & METHODS_NAMED) != 0;
      MethodWriter mw = m_options.jdbcCodegen()
        ? (MethodWriter) new JdbcMethodWriter(namedOnly, m_reflector, cw)
        : new SqljMethodWriter(namedOnly, m_reflector, cw);
      JavaTypeWriter w = new JavaTypeWriter(t, new JavaMap(t, m_reflector),
                                            new JavaAccessor(m_options), mw, null, cw, m_options);
      Name name = t.getNameObject();
      writeFile(name.getDeclPackage(), name.getDeclClass(), ".java", w.writeDeclaration(), true,
                verifyMode);
    }
  }

  private SqlObjectWriter newObjectWriter(SqlType t) throws SQLException, JPubException
  {
    ConnectionWriter cw = ConnectionWriterFactory.getConnectionWriter(m_options);
    MethodWriter mw = newMethodWriter(t, cw);
    return new SqlObjectWriter(null, t, new Map(t, m_reflector), newAccessor(),
                               newInterfaceWriter(), mw, m_options.getOmitSchemaNames(),
                               m_options.getCompatibility(), m_options.sqljCodegen(), m_reflector,
                               cw, m_options);
  }

  private void writeObjectType(SqlType t, SqlObjectWriter w, boolean verifyMode)
    throws SQLException, JPubException, IOException
  {
    Name name = t.getNameObject();
    // .sqlj only when the class has generated methods and SQLJ code is generated.
    writeClasses(name, w, (w.m_genMethod && m_options.sqljCodegen()) ? ".sqlj" : ".java",
                 verifyMode);
    // The REF class is written only for ORAData classes and is named after the user class.
    if (!jdbcUserTypes())
    {
      SqlRefWriter rw = new SqlRefWriter(name.getUseClass(), t, new Map(t, m_reflector),
                                         newAccessor(), newInterfaceWriter(), null,
                                         m_options.getOmitSchemaNames(),
                                         m_options.getCompatibility(), ConnectionWriterFactory
                                           .getConnectionWriter(m_options), m_options);
      writeFile(name.getUsePackage(), rw.getGenerateName(), ".java", rw.writeDeclaration(), true,
                verifyMode);
    }
  }

  /**
   * Writes the client class of a queue or queue table: TopicWriter for topics and tables of
   * topics, QueueWriter for the others.
   */
  private void writeQueue(AQType t, boolean verifyMode)
    throws SQLException, JPubException, IOException
  {
    ConnectionWriter cw = ConnectionWriterFactory.getConnectionWriter(m_options);
    JavaMethodWriter mw = new JavaMethodWriter(cw, m_options, Messages.getMessages());
    AQTypeWriter w = (t instanceof Topic || t instanceof TopicTable)
      ? (AQTypeWriter) new TopicWriter(null, t, mw, m_options.getOmitSchemaNames(),
                                       m_options.getCompatibility(), cw, m_options,
                                       Messages.getMessages())
      : new QueueWriter(null, t, mw, m_options.getOmitSchemaNames(), m_options.getCompatibility(),
                        cw, m_options, Messages.getMessages());
    writeFile(t.getNameObject().getDeclPackage(), t.getNameObject().getDeclClass(), ".java",
              w.writeDeclaration(), true, verifyMode);
  }

  /**
   * Writes the types and packages the intype text requested to file (-outtypes), as intype
   * entries that -input reads back: SQL name [GENERATE class [IMPLEMENTS itf]] AS class
   * [IMPLEMENTS itf] [TRANSLATE member AS javaName, ...].
   */
  public void writeOutTypes(String file) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < m_requested.size(); i++)
    {
      SqlType t = (SqlType) m_requested.elementAt(i);
      if (t instanceof SqlStatementsType)
        continue;
      SqlName n = t.getSqlName();
      sb.append("SQL ");
      // The schema is left out when null or empty.
      if (n.getSchemaName() != null && !n.getSchemaName().equals(""))
        sb.append(n.getSchemaName()).append('.');
      sb.append(n.getQuotedSimpleName());
      String methods = t instanceof SqlObjectType ? ((SqlObjectType) t).getMethodList() : null;
      if (methods != null)
        sb.append('(').append(methods).append(')');
      if (n.hasUseClass())
        sb.append(" GENERATE ").append(javaName(n.getDeclPackage(), n.getDeclClass()));
      if (n.hasUseClass() && n.hasDeclItf())
        sb.append(" IMPLEMENTS ").append(n.getDeclItf());
      sb.append(" AS ").append(javaName(n.getUsePackage(), n.getUseClass()));
      // This mirrors IntypeParser.typeEntry: without GENERATE, the interface after AS belongs to
      // the class that is written.
      String itf = n.hasUseClass() ? n.getUseItf() : n.getDeclItf();
      if (itf != null)
        sb.append(" IMPLEMENTS ").append(itf);
      Object[] members = t.getNamedTranslations().keySet().toArray();
      // Sorted so the output does not depend on hash order.
      java.util.Arrays.sort(members);
      for (int j = 0; j < members.length; j++)
        sb.append(j == 0 ? "\n  TRANSLATE " : ", ").append(members[j]).append(" AS ")
          .append(t.getTranslation((String) members[j]));
      sb.append('\n');
    }
    java.io.Writer out = new OutputStreamWriter(new FileOutputStream(file), m_encoding);
    // The file is closed even when the write fails.
    try
    {
      out.write(sb.toString());
    }
    finally
    {
      out.close();
    }
  }

  private static String javaName(String pkg, String cls)
  {
    return pkg == null || pkg.equals("") ? cls : pkg + "." + cls;
  }

  /**
   * Writes the class of SQL statements (.sqlj under SQLJ code generation) and the beans of its
   * query rows.
   */
  private void writeStatementsType(SqlStatementsType t, boolean verifyMode)
    throws SQLException, JPubException, IOException
  {
    ConnectionWriter cw = ConnectionWriterFactory.getConnectionWriter(m_options);
    MethodWriter mw = m_options.jdbcCodegen() ? (MethodWriter) new JdbcMethodWriter(false,
                                                                                     m_reflector, cw)
                                              : new SqljMethodWriter(false, m_reflector, cw);
    JavaType[] beans = t.getBeans();
    for (int i = 0; i < beans.length; i++)
    {
      JavaTypeWriter bw = new JavaTypeWriter(beans[i], new JavaMap(beans[i], m_reflector),
                                             new JavaAccessor(m_options), mw, null, cw, m_options);
      Name name = beans[i].getNameObject();
      writeFile(name.getDeclPackage(), name.getDeclClass(), ".java", bw.writeDeclaration(), true,
                verifyMode);
    }
    SqlStmtWriter w = new SqlStmtWriter(null, t, new Map(t, m_reflector), mw,
                                        m_options.getOmitSchemaNames(),
                                        m_options.getCompatibility(), cw, m_options);
    Name name = t.getNameObject();
    writeFile(name.getDeclPackage(), name.getDeclClass(), m_options.sqljCodegen() ? ".sqlj"
                                                                               : ".java",
              w.writeDeclaration(), true, verifyMode);
  }

  /**
   * Writes the class of a collection type; under -usertypes=jdbc collections are java.sql.Array
   * values and get none.
   */
  private void writeCollectionType(SqlType t, boolean verifyMode)
    throws SQLException, JPubException, IOException
  {
    if (jdbcUserTypes())
      return;
    Name name = t.getNameObject();
    // A user class name given for a collection is reported. The class is written under its
    // generated name only.
    if (name.hasUseClass())
      Messages.getMessages().printError(JPubMessages.overrideCollectionType(name.getUseClass()));
    SqlCollectionWriter w = new SqlCollectionWriter(t, new Map(t, m_reflector), newInterfaceWriter(),
                                                    m_options.getOmitSchemaNames(),
                                                    m_options.getCompatibility(),
                                                    ConnectionWriterFactory
                                                      .getConnectionWriter(m_options), m_options);
    writeFile(name.getDeclPackage(), name.getDeclClass(), ".java", w.writeDeclaration(), true,
              verifyMode);
  }

  /** Writes the wrapper class of an opaque type that was asked for. */
  private void writeOpaqueType(SqlType t, boolean verifyMode)
    throws SQLException, JPubException, IOException
  {
    Name name = t.getNameObject();
    SqlOpaqueWriter w = new SqlOpaqueWriter(null, t, new Map(t, m_reflector), newInterfaceWriter(),
                                            null, m_options.getOmitSchemaNames(),
                                            m_options.getCompatibility(), m_reflector,
                                            ConnectionWriterFactory.getConnectionWriter(m_options),
                                            m_options);
    // An opaque writer is registered only when its type is written, unlike object writers, which
    // are all made up front.
    s_typeWriters.put(t, w);
    writeFile(name.getDeclPackage(), name.getDeclClass(), ".java", w.writeDeclaration(), true,
              verifyMode);
  }

  /**
   * Writes one generated file in package pkg: under -dir in the package's folders, without -dir
   * in the current folder. An existing file is kept when overwrite is false.
   */
  private void writeFile(String pkg, String cls, String ext, String text, boolean overwrite,
                         boolean verifyMode) throws IOException
  {
    // Without -dir, files go in the current folder and the package folders are not made.
    File dir = new File(m_directory == null || m_directory.equals("") ? "." : m_directory);
    if (m_directory != null && !m_directory.equals("") && pkg != null && !pkg.equals(""))
      dir = new File(dir, pkg.replace('.', File.separatorChar));
    File file = new File(dir, cls + ext);
    String fileName = (m_directory == null || m_directory.equals("")) ? file.getName()
                                                                      : file.getPath();
    // A kept file is listed apart from the written ones. This happens in verify mode as well.
    if (!overwrite && file.exists())
    {
      m_unOverwrittenFileNameVector.addElement(fileName);
      return;
    }
    // In verify mode nothing is written, but the name is still listed as written.
    if (!verifyMode)
    {
      dir.mkdirs();
      String header = (pkg == null || pkg.equals("")) ? "" : "package " + pkg + ";\n\n";
      java.io.Writer out;
      try
      {
        out = new OutputStreamWriter(new FileOutputStream(file), m_encoding);
      }
      catch (IOException e)
      {
        // A file that cannot be opened is reported and left out of the list.
        Messages.getMessages().printError(Messages.getMessages().cantOpenForOutput(file.getPath()));
        return;
      }
      try
      {
        out.write(header + text);
      }
      finally
      {
        out.close();
      }
    }
    m_fileNameVector.addElement(fileName);
  }
}
