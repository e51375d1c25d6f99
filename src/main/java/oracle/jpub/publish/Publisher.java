/*
 * Abstract base for publishers. It reads the options, finds the current schema through the
 * reflector's connection, and records the SQL type that is being processed. Type, package and
 * statement registrations go through addTypeOrPackage and addSqlStatement, which each set the
 * current type that addAttribute, addMethod and setVersion then require. Several fields are static
 * and shared by all instances: the current publisher, the method filters, the two file-name lists
 * and the methods flags. The constructor resets the file lists and initStaticVariables clears the
 * lists and the filters. getComponentTypeAndCatch needs setPublisher to have been called first.
 */
package oracle.jpub.publish;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.mesg.Messages;
import oracle.jpub.sqlrefl.SqlName;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.sqlrefl.Type;
import oracle.jpub.util.Util;

abstract public class Publisher
{

  /*
   * Flags controlling which methods are generated.
   */

  /*  don't declare any methods */
  public final static int   METHODS_NONE =        0x001;

  /* declare only named methods */
  public final static int   METHODS_NAMED =       0x002;

  /* declare all methods */
  public final static int   METHODS_ALL =         0x004;

  /* always declare methods */
  public final static int   METHODS_ALWAYS =      0x008;
  
  /* allow overloaded methods */
  public final static int   METHODS_OVERLOAD =    0x010;
  
  /* uniquify method names */
  public final static int   METHODS_UNIQUE =      0x020;
  
  /* retry method generation */
  public final static int   METHODS_RETRY =       0x040;

  /* parameter interface methods */
  public final static int   METHODS_PARAM_INTERFACE = 0x080;


  /* kinds of types */
  public final static int IS_OBJECT = 0x01;
  /**
   * IS_TYPE and IS_TYPE_OR_PACKAGE are unions of single bits (0x01|0x02 and 0x01|0x02|0x04), so
   * one kind can be removed with a mask, as addTypeOrPackage does.
   */
  public final static int IS_COLLECTION = 0x02;
  public final static int IS_TYPE = 0x03;   // IS_OBJECT || IS_COLLECTION
  public final static int IS_PACKAGE = 0x04;
  public final static int IS_TYPE_OR_PACKAGE = 0x07; // IS_TYPE || IS_PACKAGE
  /**
   * 0x0c is the IS_PACKAGE bit 0x04 plus bit 0x08, and 0x1b is bits 0x10, 0x08, 0x02 and 0x01.
   */
  public final static int IS_TOPLEVEL = 0x0c;
  public final static int IS_SQLSTATEMENTS = 0x1b;


  // Target Lang
  public final static int LANGUAGE_C = 0x01;
  public final static int LANGUAGE_CPP = 0x02;
  public final static int LANGUAGE_SQLJ = 0x03;
  public final static int IMPLEMENTS_NONE = 0x00;
  public final static int IMPLEMENTS_CUSTOMDATUM = 0x01;
  public final static int IMPLEMENTS_SQLDATA = 0x02;


  /* flags&consts for type mappings */
  public final static int ORACLE_NUMBERTYPES = 0x0000;
  public final static int JDBC_NUMBERTYPES = 0x0001;
  public final static int OBJECTJDBC_NUMBERTYPES = 0x0002;
  public final static int BIGDECIMAL_NUMBERTYPES = 0x0003;
  public final static int ORACLE_LOBTYPES = 0x0000;
  public final static int JDBC_LOBTYPES = 0x0004;
  public final static int ORACLE_BUILTINTYPES = 0x0000;
  public final static int JDBC_BUILTINTYPES = 0x0008;
  public final static int ORACLE_USERTYPES = 0x0000;
  public final static int JDBC_USERTYPES = 0x0010;
  public final static int C_TYPES = 0x0020;
  public final static int CPP_TYPES = 0x0040;
  public final static int CPP_UNICODE_TYPES = 0x0080;
  public final static int NUMBERTYPES_MASK = 0x0003;
  public final static int LOBTYPES_MASK = 0x0004;
  public final static int BUILTINTYPES_MASK = 0x0008;
  public final static int USERTYPES_MASK = 0x0010;
  public final static int OBJECT_JDBC_MAP = OBJECTJDBC_NUMBERTYPES | JDBC_BUILTINTYPES;
  public final static int JDBC_MAP = JDBC_NUMBERTYPES | JDBC_BUILTINTYPES;
  public final static int BIGDECIMAL_MAP = BIGDECIMAL_NUMBERTYPES | JDBC_BUILTINTYPES;
  /**
   * Every part is zero, so ORACLE_MAP equals 0.
   */
  public final static int ORACLE_MAP = ORACLE_NUMBERTYPES | ORACLE_LOBTYPES | ORACLE_BUILTINTYPES | ORACLE_USERTYPES;

  public final static int MAX_IDENTIFIER_LENGTH = 29;

  // options
  protected String m_directory;
  protected String m_encoding;
  protected int m_mapping;
  /**
   * Static, so the most recently constructed Publisher sets the value that getMethods returns to
   * everyone.
   */
  protected static int m_methods;
  protected String m_package;
  protected int m_mappingUserTypes;

  // schema of current user
  protected String m_sqlSchema;

  // struct, object, or collection under processing
  protected SqlType m_currSqlType;

  // package name in folder path
  protected String m_packageAsDir;

  protected String m_extension;

  protected MethodWriter m_methodWriter;

  /**
   * Becomes false on the first addTypeOrPackage call.
   */
  protected boolean m_noTypesParsed = true;

  protected SqlReflector m_reflector;

  /* current publisher */
  static Publisher m_publisher = null;

  /**
   * Static and replaced by a fresh vector in every constructor, so a new Publisher discards the
   * names collected by the previous one.
   */
  protected static Vector m_fileNameVector = null;

  protected static Vector m_unOverwrittenFileNameVector = null;
  
  /**
   * Static and created lazily by addMethodFilter, so filters build up across publishers until
   * initStaticVariables clears them.
   */
  private static Vector m_methodFilters = null;
  
  protected Options m_options;

  // constructor

  public Publisher(Options options, SqlReflector reflector) throws SQLException, JPubException
  {

    // get case option
    SqlName.setCase(options.getCase());
    // get target language
    SqlName.setTargetLang(LANGUAGE_SQLJ);
    // get mapping for java types
    m_mapping = options.getMapping();
    // get generate user methods option
    m_methods = options.getMethods();
    // generated code root folder
    m_directory = Options.getDir();

    // Together with the static SqlName settings above, these steps make a new Publisher change
    // state for every other instance.
    m_encoding = options.getEncoding();

    // get user type mapping option
    m_mappingUserTypes = options.getMappingUserTypes();

    // create a vector for storing finishPublishing filename
    m_fileNameVector = new Vector();

    // create a vector for storing the files not overwritten
    m_unOverwrittenFileNameVector = new Vector();

    // With no reflector or no connection, m_sqlSchema stays null and no default schema is set.
    Connection conn = null;
    if (reflector !=null)
      conn = reflector.getConnection();

    if (conn != null)
    {
      // get current user's schema name
      Statement stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery("SELECT USER FROM DUAL");
      if (rs.next())
        m_sqlSchema = rs.getString(1);
      else
        m_sqlSchema = "";
      rs.close();
      stmt.close();

      // No result row leaves the schema empty, which is reported as an error.
      if (m_sqlSchema.equals("")) throw new JPubException(Messages.getMessages().cantGetSchemaName());

      SqlName.setDefaultSchema(m_sqlSchema);
    }

    m_options = options;
    
    m_reflector = reflector;
 }

  public void addAllPackages() throws SQLException, JPubException
  {
    // A bit test. With m_methods set to METHODS_NAMED (0x002) alone, both tests are 0 and no
    // packages are added.
    if ((m_methods & METHODS_ALL) > 0 || (m_methods & METHODS_ALWAYS) > 0)
    {
      m_reflector.addAllPackages(m_sqlSchema);
    }
  }
  
  public void addAllTypes() throws SQLException
  {
    try
    {
      // A JPubException from the reflector is swallowed here, while an SQLException still
      // propagates.
      m_reflector.addAllTypes(m_sqlSchema);
    }
    catch (JPubException e)
    {
      /* ignore */
    }
  }
  
  public void addAttribute(String sqlName, String javaName)
    throws SQLException, JPubException
  {
    // Requires a prior addTypeOrPackage or addSqlStatement; otherwise it throws.
    if (m_currSqlType == null)
      throw new JPubException(Messages.getMessages().memberWOType(sqlName));
    else
      m_currSqlType.addAttribute(sqlName,javaName);
  }
  
  public void addMethod(String sqlName, String javaName, String javaResultType,
                        String[] sqlArgumentTypes, String[] javaArgumentNames, 
                        String[] javaArgumentTypes)
    throws SQLException, JPubException
  {
    // Same current-type precondition as addAttribute, and it calls addAttribute on that type with
    // sqlName and javaName.
    if (m_currSqlType == null)
      throw new JPubException(Messages.getMessages().memberWOType(sqlName));
    else
      m_currSqlType.addAttribute(sqlName,javaName);
  }
  
  /**
   * Static, so the filter is visible to every publisher through getMethodFilters.
   */
  public static void addMethodFilter(MethodFilter methodFilter)
  {
    if (m_methodFilters == null)
      m_methodFilters = new Vector();
    m_methodFilters.addElement(methodFilter);
  }
  
  public SqlType addSqlStatement(String methodName, String sqlStatement)
    throws SQLException, JPubException
  {
    // The statement's type becomes the current type for later member calls.
    m_currSqlType = m_reflector.addSqlStatement(methodName, sqlStatement);
    return m_currSqlType;
  }
  
  public SqlType addTypeOrPackage(String schema, String sqlName,
                                  int whatIsIt, MethodFilter methodFilter)
    throws SQLException, JPubException
  {
    m_noTypesParsed = false;

    // Under JDBC user-type mapping the collection bit is cleared, e.g. IS_TYPE 0x03 becomes 0x01
    // (IS_OBJECT) and IS_COLLECTION 0x02 becomes 0.
    if (m_mappingUserTypes == JDBC_USERTYPES)
      whatIsIt &= ~IS_COLLECTION;
      
    m_currSqlType = m_reflector.addSqlUserType(schema, sqlName, whatIsIt, true, 0, 0,
                                               methodFilter);
    
    if (Util.DEBUG())
    {
      System.out.println(new StringBuffer("publisher.called.from.in.type.parser.add.type.or.package: ")
                                              .append(schema).append(", ").append(sqlName).append(", ").append(whatIsIt).toString());  
    }
    
    return m_currSqlType;
  }
  
  protected String[] finishPublishing()
  {
    // Clears the shared current publisher. m_fileNameVector must be non-null here, so this cannot
    // follow initStaticVariables unless a new Publisher has been constructed in between.
    setPublisher(null);

    String[] result = new String[m_fileNameVector.size()];
    m_fileNameVector.copyInto(result);
    return result;
  }

  /**
   * Any exception goes to the current publisher's handleException and the result falls back to
   * SqlReflector.UNKNOWN_TYPE, so callers always get a non-null type. getPublisher() must not be
   * null at that point.
   */
  public static Type getComponentTypeAndCatch(Type baseType)
  {
    Type result = null;
    try
    {
      result = baseType.getComponentType();
    }
    catch (Exception e)
    {
      // Unexpected error, but not necessarily fail
      getPublisher().handleException(e);
      if (result == null)
        // try to go on
        result = SqlReflector.UNKNOWN_TYPE;
    }
    return result;
  }
  
  public Connection getConnection()
  {
    return m_reflector == null ? null : m_reflector.getConnection();
  }
  
  /**
   * Returns a new array in the order the filters were added, or null if none were added since the
   * last reset.
   */
  public static MethodFilter[] getMethodFilters()
  {
    if (m_methodFilters == null)
      return null;
    MethodFilter[] res = new MethodFilter[m_methodFilters.size()];
    for( int i = 0; i < m_methodFilters.size(); i ++ )
      res[i] = (MethodFilter)m_methodFilters.elementAt(i);
    return res;
  }
    
  public static int getMethods()
  {
    return m_methods;
  }
  
  public static Publisher getPublisher()
  {
    return m_publisher;
  }
  
  public SqlReflector getReflector()
  {
    return m_reflector;
  }
  
  /**
   * Returns null after initStaticVariables until another Publisher is constructed.
   */
  public String[] getUnOverwrittenFiles()
  {
    if (m_unOverwrittenFileNameVector == null)
      return null;

    String[] result = new String[m_unOverwrittenFileNameVector.size()];
    m_unOverwrittenFileNameVector.copyInto(result);
    return result;
  }
  
  abstract public void handleException(Exception exception);
  
  /**
   * Resets shared state between runs; the next constructor recreates both file lists.
   */
  public static void initStaticVariables()
  {
    m_methodFilters = null;
    
    m_fileNameVector = null;
    
    m_unOverwrittenFileNameVector = null;
  }
  
  abstract public String[] publish(boolean verifyMode);

  public static void setPublisher(Publisher publisher)
  {
    m_publisher = publisher;
  }
  
  public void setVersion(String typeName, String version)
    throws JPubException
  {
    // Applies the version to the current type, which must already be set.
    if (m_currSqlType == null)
      throw new JPubException(Messages.getMessages().memberWOType(typeName));
    else
      m_currSqlType.setVersion(version);
  }
}
