/*
 * Holds the configuration read from a command line and turns raw option strings into the forms the
 * code generator asks for. The public constructor fills per-type default lengths, then passes the
 * arguments to the subclass's printHeading and processOptions, which write the protected fields
 * directly. Several getters derive a value on first call and cache it in a field
 * (getCompatibility, getSql, getTypes, getSqlStatements, getTypeMap), so option fields changed
 * after that first call are not seen. genPattern rewrites comma-separated name lists split by
 * separateTerms, and parseMap turns type-map entries into SqlType objects registered with a
 * SqlReflector. Output file names beginning with '%' are resolved against a static output
 * directory shared by every instance.
 */
package oracle.jpub;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.sqlrefl.SqlType;
import oracle.jpub.util.Util;

/**
 * Subclasses supply argument parsing (printHeading, processOptions), the usage text printed by
 * explain, and the isFatal and isIntypeFatal policies; everything else here is shared storage and
 * derivation over the fields those methods set.
 */
public abstract class Options {
  /**
   * Case-conversion modes held in m_case, which the public constructor copies from its def_case
   * argument before processOptions runs.
   */
  public final static int CASE_SAME     = 1;
  public final static int CASE_UPPER    = 2;
  public final static int CASE_LOWER    = 3;
  public final static int CASE_MIXED    = 4;
  public final static int CASE_OPPOSITE = 5;

  /**
   * Schema-name modes held in m_schemaNames, which starts at SCHEMA_ALWAYS.
   */
  public final static int SCHEMA_ALWAYS       = 1;
  public final static int SCHEMA_IF_NEEDED    = 2;
  public final static int SCHEMA_FROM_INTYPE  = 3;
  public final static int SCHEMA_OMIT         = 4;

  public final static int ACCESS_PRIVATE    = 1;
  public final static int ACCESS_PROTECTED  = 2;

  // Access string for java class declaration or fields
  public final static String JAVA_ACCESS_PUBLIC = "public ";
  /**
   * This value and JAVA_ACCESS_BASE_PROTECTED differ only by a trailing space, which is what lets
   * getJavaUserAccess tell the two apart with equals.
   */
  public final static String JAVA_ACCESS_PROTECTED = "protected ";

  // Access string if class has a sub class extending from this class
  public final static String JAVA_ACCESS_BASE_PROTECTED = "protected  ";

  // Access string for package acess
  public final static String JAVA_ACCESS_PACKAGE = "";

  public final static int PLSQL_MAP_ON = 1;
  public final static int PLSQL_MAP_OFF = 2;
  public final static int PLSQL_MAP_ALWAYS=3;

  /**
   * Modes held in m_generateSubclass, which starts at GENERATE_SUBCLASS_ON.
   */
  public final static int GENERATE_SUBCLASS_ON = 1;
  public final static int GENERATE_SUBCLASS_OFF = 2;
  public final static int GENERATE_SUBCLASS_FORCE = 3;
  public final static int GENERATE_SUBCLASS_CALL_SUPER = 4;

  /**
   * Values for m_outArguments, which starts at OUT_ARGUMENTS_ARRAY.
   */
  public final static String OUT_ARGUMENTS_ARRAY = "array";
  public final static String OUT_ARGUMENTS_HOLDER = "holder";
  public final static String OUT_ARGUMENTS_RETURN = "return";

  public final static String ORACLE_DATA_SOURCE = "oracle.jdbc.pool.OracleDataSource";

  /**
   * Static, so every instance reports through the sink chosen by the most recently run
   * constructor.
   */
  protected static AbstractMessages m_amessages;
  /**
   * Filled on the first getTypeMap call and returned unchanged by every later call.
   */
  private Hashtable m_parsedTypeMap = null;
  protected int m_typemapMode = 1;
  /**
   * m_compatChecked makes getCompatibility resolve m_compatibility only once; the public
   * constructor clears it before processOptions runs.
   */
  protected boolean m_compatChecked,
                    omitSchemaNames = false;
  /**
   * m_methods is a bit mask: useParamClass and useParamInterface read its 0x80 bit. m_mapping is
   * read through its 0x10 bit by getMappingUserTypes.
   */
  protected int  m_case, m_methods = 0x14, m_mapping;
  /**
   * user, password and database stay empty until processUser fills them; the sys variants are
   * filled by the same method when called with isSys set.
   */
  protected String   driver = "oracle.jdbc.OracleDriver",
                   errfname = null, pakkage = null, outfname = null, user = "",
                   password = "", database = "", sysuser = "", syspassword = "", sysdatabase = "";
  protected String m_inputfile = null;
  /**
   * getCompatibility rewrites m_compatibility to a resolved value. m_originalCompatibility is
   * never changed here and is what is8iCompatible, is9iCompatible, isSqljCompatible and
   * pre102Compatible test.
   */
  protected String m_compatibility = "ORAData";
  protected String m_originalCompatibility = "ORAData";
  /**
   * Bit set built by getCompatibility from the COMPATIBLE_ flags below, OR-ed in so earlier bits
   * are kept.
   */
  protected int    m_compatVersion = 0;
  public static int COMPATIBLE_8i = 0x1, COMPATIBLE_9i = 2, COMPATIBLE_SQLJ = 4;
  protected String   m_access = JAVA_ACCESS_PUBLIC;
  protected boolean m_context = false;
  protected String   m_context_class = "DefaultContext";
  public static int DISABLED = 0, ENABLED = 1, ALWAYS = 2;
  /**
   * Holds one of DISABLED, ENABLED or ALWAYS, starting at ENABLED.
   */
  protected int m_genConn = ENABLED;
  protected boolean m_forceSqljExtensionForTesting = false; // special for testing only

  /**
   * m_sql caches the result getSql derives from m_sqlString. m_types does the same for
   * m_typesString through getTypes.
   */
  private String m_sql = null;
  protected String   m_sqlString = null;
  private String m_types = null;
  protected String m_typesString = null;
  protected String m_filtertypes = null, m_filtermodes = null;
  protected String url = "jdbc:oracle:oci8:@";
  protected boolean m_badOption = false;
  /**
   * Falls back to "8859_1" when the file.encoding system property is absent.
   */
  protected String m_encoding = System.getProperty("file.encoding", "8859_1");
  protected boolean m_transitive = true;
  protected boolean m_dmlBatch = true;
  protected String m_typemap = "";
  protected String m_defaulttypemap = "";
  /**
   * A leading '%' on these names means the name is relative to the output directory; the matching
   * getters strip it and prepend the directory.
   */
  protected String m_plsqlWrapperFile = "%plsql_wrapper.sql";
  protected String m_plsqlWrapperPackage="%JPUB_PLSQL_WRAPPER";
  protected String m_plsqlDropperFile = "%plsql_dropper.sql";
  protected boolean m_plsqlLoad = false;
  protected int m_schemaNames = SCHEMA_ALWAYS;
  protected int m_generateSubclass= GENERATE_SUBCLASS_ON;
  protected boolean m_serializable = false;
  protected boolean m_toString = false;
  protected String m_genPattern;
  protected boolean m_arrayPlsqlIndexTable = false;
  /**
   * Default length used for PL/SQL index tables, returned by lenPlsqlIndexTable.
   */
  protected int m_lenPlsqlIndexTable = 32767;
  /**
   * Static and shared: setDir writes directory, and getD prefers justd only when it is non-empty.
   */
  protected static String directory="", justd="";
  protected String m_compilerExecutable = "javac";

  // vars for CMT SQL statements logic
  protected String m_sqlStatementsType = null,
                   m_sqlStatementsTypeDefault = "SQLStatements";
  /**
   * Statement texts that getSqlStatements joins, each after the composed type name.
   */
  protected Vector m_sqlStatementStrings = null;
  protected String m_sqlStatements = null;
  protected int m_queryTimeout=0;
  protected Map m_defaultTypeLen;

  protected String m_typemaplog=null;
  protected boolean m_typemaplogAppend=false;
  protected String m_j2j=null;
  protected boolean m_j2jTransitive=true;
  protected String m_javaClasses=null;
  protected String m_dbJava=null;
  protected String m_proxyClasses=null;
  protected String m_proxyClassesAtServer=null;
  protected String m_proxyOptions=null;
  protected String m_proxyWsdl=null;
  protected String m_httpproxy=null;
  protected boolean m_loadFiles=false;
  protected String m_proxyLoadLog="%plsql_load.log";
  protected String m_endpoint=null;
  protected String m_endpointHost=null;
  protected String m_endpointPort=null;
  protected String m_wsdl=null;
  protected String m_plsqlGrantFile="%plsql_grant.sql";
  protected String m_plsqlRevokeFile="%plsql_revoke.sql";
  protected String m_outArguments = OUT_ARGUMENTS_ARRAY;
  protected boolean m_noMain=false;
  /**
   * -1 means no cache size was given; resetStmtCache is true only for values of 0 or more.
   */
  protected int m_stmtCacheSize=-1;
  protected boolean m_overwritedbtypes=true;
  /**
   * The default "both" makes returnBeans and returnResultSet both true.
   */
  protected String m_returnCursor="both";
  protected boolean m_dataSource=true;
  protected boolean m_dataSourceWsif=false;
  protected String m_dataSourceLocation;
  protected String m_dataSourceClass = ORACLE_DATA_SOURCE;
  /**
   * Read case-insensitively by the isConnScope methods; "stateful" also counts as class scope.
   */
  protected String m_connScope="class";
  protected String m_aqConnectionLocation;
  protected String m_aqConnectionFactoryLocation;
  /**
   * Prepended by the location getters to any non-null JNDI location.
   */
  protected String m_jndiPrefix = "java:comp/env/";

  /**
   * Tested by viewCacheWarmup as a substring, so the default "warmupuser" also matches shorter
   * arguments such as "warmup".
   */
  protected String m_viewcache="warmupuser";
  public final static String VIEW_CACHE_WARMUP_USER = "warmupuser";
  public final static String VIEW_CACHE_WARMUP_ALL = "warmupall";
  public final static String VIEW_CACHE_DISABLED = "no";
  public final static String VIEW_CACHE_ENABLED = "yes";

  protected String m_codegen = "sqlj";
  /**
   * Separate bits, so m_compile is tested with masks; with the default COMPILE_NOT_SPECIFIED,
   * doCompile, noCompile and noTranslate all return false.
   */
  protected static int COMPILE_NOT_SPECIFIED = 0x1,
                       COMPILE_FALSE         = 0x2,
                       COMPILE_TRUE          = 0x4,
                       NOTRANSLATE           = 0x8;
  protected int m_compile = COMPILE_NOT_SPECIFIED;
  protected Vector m_sqljArgs = null;

  public static final String DEFAULT_VARCHAR_LEN    = "256";
  public static final String DEFAULT_RAW_LEN        = "1000";
  public static final String DEFAULT_LONG_LEN       = "32767";

  // if set the debbuging information will be produced in standard output
  protected static boolean DEBUG = false;

  // cached classes of the MutableStruct constructor parameters
  static Class structClass,
               intArrayClass,
               oraDataFactoryArrayClass;
  /**
   * Falls back to the default message sink when amessages is null. The length table keys are
   * upper-case with underscores because getDefaultTypeLen(String) upper-cases its argument and
   * turns spaces into underscores, so "long raw" finds LONG_RAW. def_case and def_map are not
   * stored here.
   */
  protected Options(int def_case, int def_map, AbstractMessages amessages)
  {
    m_amessages = (amessages==null) ? JpubErrorLog.getDefaultAbstractMessages():amessages;
    m_defaultTypeLen = new Hashtable();
    m_defaultTypeLen.put("VARCHAR",DEFAULT_VARCHAR_LEN);
    m_defaultTypeLen.put("VARCHAR2",DEFAULT_VARCHAR_LEN);
    m_defaultTypeLen.put("NVARCHAR2",DEFAULT_VARCHAR_LEN);
    m_defaultTypeLen.put("RAW",DEFAULT_RAW_LEN);
    m_defaultTypeLen.put("LONG",DEFAULT_LONG_LEN);
    m_defaultTypeLen.put("LONG_CHAR",DEFAULT_LONG_LEN);
    m_defaultTypeLen.put("LONG_RAW", DEFAULT_LONG_LEN);
  }

  public Options(String[] args, int def_case, int def_map, AbstractMessages amessages)
    throws JPubException
  {
    this(def_case, def_map, amessages);
    // The arguments printHeading returns, not the raw ones, decide the branch. A null or empty
    // result, or a lone -C-classpath option, prints usage and marks the options bad.
    String[] newargs = printHeading(args);
    if ((newargs == null) || (newargs.length == 0))
    {
      explain();
      m_badOption = true;
    }
    else if (newargs.length == 1 && newargs[0].startsWith("-C-classpath"))
    {
      // only a -C-classpath option: nothing to translate
      explain();
      m_badOption = true;
      return;
    }
    else {
      // m_case and m_mapping are assigned only on this path, so after a bad-option path they keep
      // their default of 0.
      m_case = def_case;
      m_mapping = def_map;
      m_compatChecked = false;
      processOptions(newargs);
    }
  }

  public static boolean DEBUG()
  {
    return DEBUG;
  }

  public boolean appendTypeMapLog()
  {
    return m_typemaplogAppend;
  }

  public boolean arrayPlsqlIndexTable()
  {
    return m_arrayPlsqlIndexTable;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so callers can use it inside an expression without a try block.
   */
  static Class classForName (String className)
  {
    try {
      return Class.forName (className);
    }
    catch (ClassNotFoundException nf) {
      throw new NoClassDefFoundError(nf.getMessage());
    }
  }

  public void disableViewCache()
  {
    m_viewcache=VIEW_CACHE_DISABLED;
  }

  /**
   * True only when the COMPILE_TRUE bit is set in m_compile.
   */
  public boolean doCompile() {return (m_compile & COMPILE_TRUE) > 0;}

  public abstract void explain();

  public boolean fSEFT() {return m_forceSqljExtensionForTesting;}


  // call genPattern func when you want the title of publishing java class
  // set hasSqlTypeName = false
  private String genPattern(String sqlString, boolean hasSqlTypeName, boolean javaOnly)
  {
    // Placeholders %1 to %9 in m_genPattern are replaced by the colon-separated tokens of each
    // comma-separated term; '#' also counts as a separator. With pattern "J%1" and hasSqlTypeName
    // true, "EMP,DEPT:Dep" becomes "EMP:JEMP,DEPT:JDEPT". A null pattern or string returns the
    // input unchanged.
    if (m_genPattern == null || sqlString == null)
      return sqlString;

    // the string already carries more than one ':' and the pattern has no
    // %3 or %4: leave it unchanged
    if ( m_genPattern.indexOf(":") > -1 &&
         hasSqlTypeName &&
         sqlString.indexOf(":") != sqlString.lastIndexOf(":") &&
         m_genPattern.indexOf("%3") == -1 &&
         m_genPattern.indexOf("%4") == -1 &&
         m_genPattern.indexOf(":") > -1
        )
    {
      return sqlString;
    }

    // Works on a copy so m_genPattern itself is never rewritten.
    String genPatternTmp = m_genPattern;
    if (!hasSqlTypeName)
    {
      // modify pattern for getJavaClasses case:
      // when the pattern contains ":", shift every %n down to %(n-1)
      int firstCol = genPatternTmp.indexOf(":");
      if (firstCol >= 0)
      {
        // With a ':' in the pattern, each %n with n of 2 or more becomes %(n-1), and %1 stays:
        // "%2Bean:%2" turns into "%1Bean:%1".
        for (int i = genPatternTmp.length() -1; i>= 0;i--)
        {
          if (genPatternTmp.charAt(i) == '%' &&
            i!= genPatternTmp.length()-1)
          {
            int j = genPatternTmp.charAt(i+1) - '0' -1;
            if (j >= 1)
            {
              genPatternTmp = genPatternTmp.substring(0,i) + "%"+
                j + genPatternTmp.substring(i+2);
            }
          }
        }
      }
    }

    String result = "";
    String[] sqlStringTerms = separateTerms(sqlString);
    for (int k = 0; k < sqlStringTerms.length; k++)
    {
      String term = sqlStringTerms[k];
      boolean changed = false;

      // A term without separators yields one token, so only %1 can be filled from it.
      StringTokenizer st =
        new StringTokenizer(term.replace('#',':'),":");
      String[] termTokens = new String[st.countTokens()];
      for (int i = 0; st.countTokens()> 0; i++)
        termTokens[i] = st.nextToken();

      String newTerm = genPatternTmp;
      // Scans right to left so each replacement changes only text after index i, which keeps the
      // earlier indices taken from genPatternTmp valid in newTerm. Only one digit is read after
      // '%', and a placeholder with no matching token is left as written.
      for (int i = genPatternTmp.length() -1; i>= 0;i--)
      {
        if (genPatternTmp.charAt(i) == '%' &&
          i!= genPatternTmp.length()-1)
        {
          int j = genPatternTmp.charAt(i+1) - '0';
          if (j >= 1 && j <= termTokens.length)
          {
            newTerm = newTerm.substring(0,i) + termTokens[j-1] + newTerm.substring(i+2);
            changed = true;
          }
        }
      }
      if (! result.equals(""))
        result += ",";
      // Terms no placeholder touched are copied unchanged. Changed terms keep their first token as
      // the SQL name before ':' when hasSqlTypeName is set.
      if (changed)
      {
        if (hasSqlTypeName)
        {
          result += termTokens[0] + ":" + newTerm;
        } else
        {
          // In Java-only mode the first token replaces whatever the pattern put before its first
          // ':'.
          if (javaOnly &&
              newTerm.indexOf(":") > -1)
          {
            result += termTokens[0] + newTerm.substring(newTerm.indexOf(":"));
          } else
            result += newTerm;
        }
      }
      else
        result += term;
    }
    if (Util.DEBUG())
    {
      Util.DEBUG("Actual publishing string:" + result);
    }
    return result;
  }


  public String getAQConnectionFactoryLocation()
  {
    // Null stays null. Otherwise the JNDI prefix is added, so "jdbc/aq" becomes
    // "java:comp/env/jdbc/aq" with the default prefix. getAQConnectionLocation and
    // getDataSourceLocation follow the same rule.
    if (m_aqConnectionFactoryLocation != null)
      return m_jndiPrefix + m_aqConnectionFactoryLocation;
    else
      return m_aqConnectionFactoryLocation;
  }

  public String getAQConnectionLocation()
  {
    if (m_aqConnectionLocation != null)
      return m_jndiPrefix + m_aqConnectionLocation;
    else
      return m_aqConnectionLocation;
  }

  public int getCase(){return m_case;}

  public String getCompatibility()
  {
    // Matches case-insensitively and rewrites m_compatibility in place. "both", "both8i" and the
    // ORAData group first probe for the runtime classes and fall back to "CustomDatum" with an
    // error message if the probe throws an Exception. Values that match no branch are returned as
    // given.
    if (!m_compatChecked)
    {
      if (m_compatibility.equalsIgnoreCase("both"))
      {
        try
        {
          // The probe needs ORADataFactory plus a MutableStruct constructor taking (STRUCT, int[],
          // ORADataFactory[]); the static class fields cache those parameter types across calls
          // and instances.
          Class.forName("oracle.sql.ORADataFactory");
          Class cMutableStruct = Class.forName("oracle.jpub.runtime.MutableStruct");
          cMutableStruct.getConstructor(structClass != null ? structClass :
            (structClass = Options.classForName( "oracle.sql.STRUCT" )),
intArrayClass != null ? intArrayClass :
(intArrayClass = Options.classForName
                ("[I")),
oraDataFactoryArrayClass != null ?
oraDataFactoryArrayClass :
(oraDataFactoryArrayClass = Options.classForName
                ("[Loracle.sql.ORADataFactory;")));
          m_compatibility = "both";
        } catch (Exception e)
        {
          m_amessages.printError(JPubMessages.notORADataCompatible());
          m_compatibility = "CustomDatum";
        }
      }

      // "both8i" keeps its name but also turns on the context class "_Ctx" and the 8i bit; the two
      // blocks below repeat the same probe.
      if (m_compatibility.equalsIgnoreCase("both8i"))
      {
        try
        {
          Class.forName("oracle.sql.ORADataFactory");
          Class cMutableStruct = Class.forName("oracle.jpub.runtime.MutableStruct");
          cMutableStruct.getConstructor(structClass != null ? structClass :
              (structClass = Options.classForName( "oracle.sql.STRUCT" )),
intArrayClass != null ? intArrayClass :
(intArrayClass = Options.classForName
                ("[I")),
oraDataFactoryArrayClass != null ?
oraDataFactoryArrayClass :
(oraDataFactoryArrayClass = Options.classForName
                ("[Loracle.sql.ORADataFactory;")));
          m_compatibility = "both8i";
          m_context = true;
          m_context_class = "_Ctx";
          m_compatVersion |= COMPATIBLE_8i;
        } catch (Exception e)
        {
          m_amessages.printError(JPubMessages.notORADataCompatible());
          m_compatibility = "CustomDatum";
        }
      } else if (m_compatibility.equalsIgnoreCase("ORAData")||
          m_compatibility.equalsIgnoreCase("9i") ||
          m_compatibility.equalsIgnoreCase("10.1") ||
          m_compatibility.equalsIgnoreCase("sqlj"))
      {
        try
        {
          Class.forName("oracle.sql.ORADataFactory");
          Class cMutableStruct = Class.forName("oracle.jpub.runtime.MutableStruct");
          cMutableStruct.getConstructor(structClass != null ? structClass :
              (structClass = Options.classForName("oracle.sql.STRUCT")),
intArrayClass != null ? intArrayClass :
(intArrayClass = Options.classForName
                ("[I")),
oraDataFactoryArrayClass != null ?
oraDataFactoryArrayClass :
(oraDataFactoryArrayClass = Options.classForName
                ("[Loracle.sql.ORADataFactory;")));
          // "9i" adds the 9i bit and "sqlj" adds the SQLJ bit; all four spellings, "10.1"
          // included, end as "ORAData".
          if (m_compatibility.equalsIgnoreCase("9i")) {
            m_compatVersion |= COMPATIBLE_9i;
          }
          else {
            if (m_compatibility.equalsIgnoreCase("sqlj")) {
              m_compatVersion |= COMPATIBLE_SQLJ;
            }
          }
          m_compatibility = "ORAData";
        } catch (Exception e)
        {
          m_amessages.printError(JPubMessages.notORADataCompatible());
          m_compatibility = "CustomDatum";
        }
      } else if (m_compatibility.equalsIgnoreCase("8i"))
      {
        // "8i" needs no probe: it goes straight to "CustomDatum" with the "_Ctx" context class.
        m_compatibility = "CustomDatum";
        m_context = true;
        m_context_class = "_Ctx";
        m_compatVersion |= COMPATIBLE_8i;
      }
      // Set whatever the outcome, so a failed probe reports its error once and the fallback value
      // stays.
      m_compatChecked = true;
    }
    return m_compatibility;
  }
  public String getCompilerExecutable(){return m_compilerExecutable;}
  public boolean getContext(){return m_context;}
  public String getContextClass(){return m_context_class;}
  public static String getD()
  {
    // Prefers justd, falling back to the shared output directory when justd is null or empty.
    if (justd == null || justd.length() == 0)
      return getDir();
    return justd;
  }

  public String getDBJava() {return m_dbJava;}
  public boolean getDMLBatch() {return m_dmlBatch;}
  public boolean getDataSource() { return m_dataSource; }
  public String getDataSourceClass() { return m_dataSourceClass; }

  public String getDataSourceLocation()
  {
    if (m_dataSourceLocation != null)
      return m_jndiPrefix + m_dataSourceLocation;
    else
      return m_dataSourceLocation;
  }

  public boolean getDataSourceWsif() { return m_dataSourceWsif; }
  public String getDatabase(){return database;}
  public String getDefaultTypeLen(String type)
  {
    // Normalizes spelling before lookup, so "long raw" finds "LONG_RAW" and returns "32767".
    // Unknown types return null.
    String newtype = type.toUpperCase().replace(' ','_');
    return (String) m_defaultTypeLen.get(newtype);
  }
  public int getDefaultTypeLen(boolean isNumber)
  {
    // With true, returns the first length set for CHAR, VARCHAR or VARCHAR2, in that order; CHAR
    // is absent by default, so this gives 256. With false, returns the NUMBER length, which is
    // absent by default, so 0. A non-numeric entry prints an error and yields 0.
    int len = 0;
    String txt = null;
    try {
      if (isNumber) {
        if ((txt = getDefaultTypeLen("CHAR")) != null)
          len = Integer.parseInt(txt);
        else if ((txt = getDefaultTypeLen("VARCHAR")) != null)
          len = Integer.parseInt(txt);
        else if ((txt = getDefaultTypeLen("VARCHAR2")) != null)
          len = Integer.parseInt(txt);
      } else if ((txt = getDefaultTypeLen("NUMBER")) != null)
      {
        len = Integer.parseInt(txt);
      }
    }
    catch (NumberFormatException nfe) {
      m_amessages.printError("ERROR: number format error. " + txt);
    }
    return len;
  }
  public static String getDir(){return directory;}
  public String getDriver(){return driver;}
  public String getEncoding(){return m_encoding;}

  // return the endPointURL : http://host:port/path
  public String getEndpoint()
  {
    if (m_endpoint != null && !m_endpoint.equals(""))
    {
      // figure out the host and port part
      m_endpointHost = m_endpoint;
      if (m_endpoint.startsWith("http://"))
      {
        m_endpointHost = m_endpointHost.substring("http://".length());
      }else
        m_endpoint = "http://" + m_endpoint;
      // also if more remain, remove them
      if (m_endpointHost.indexOf("/") > -1)
        m_endpointHost = m_endpointHost.substring(0, m_endpointHost.indexOf("/"));
      if (m_endpointHost.indexOf(":") > -1)
      {
        m_endpointPort = m_endpointHost.substring(m_endpointHost.indexOf(":") + 1);
        m_endpointHost = m_endpointHost.substring(0, m_endpointHost.indexOf(":"));
      }
    }
    return m_endpoint;
  }

  /**
   * Calls getEndpoint first because only that method fills the host and port fields.
   */
  public String getEndpointHost() {
    getEndpoint();
    return m_endpointHost;
  }

  public String getEndpointPort() {
    getEndpoint();
    return m_endpointPort;
  }

  public String getErrFname(){return errfname;}
  public String getFilterModes(){return m_filtermodes;}
  public String getFilterTypes(){return m_filtertypes;}
  public int getGenConn(){ return m_genConn;}
  public String getGenPattern(){ return m_genPattern;}
  public int getGenerateSubclass(){ return m_generateSubclass;}
  public String getHttpProxy() {return m_httpproxy;}

  public String getHttpProxyHost()
  {
    String host = null;
    if (m_httpproxy != null)
    {
      // Splits at the last ':', so "name:8080" gives host "name" and port "8080"; without a colon
      // both getters return null.
      int proxyIdx = m_httpproxy.lastIndexOf(":");
      if (proxyIdx > -1)
        host = m_httpproxy.substring(0, proxyIdx);
    }
    return host;
  }

  public String getHttpProxyPort()
  {
    String port = null;
    if(m_httpproxy != null)
    {
      int proxyIdx = m_httpproxy.lastIndexOf(":");
      if (proxyIdx > -1)
        port = m_httpproxy.substring(proxyIdx+1);
    }
    return port;
  }

  /**
    Value of -input option
   */
  public String getInputfile(){return m_inputfile;}

  /**
    Get j2j classes.
   */
  public String[] getJ2JClasses()
  {
    // Uses Java-only mode so genPattern keeps only the Java class side of each term before the
    // list is split.
    if (m_j2j == null)
      return null;
    // remove pattern, that's why need the third parameter.
    return separateTerms(genPattern(m_j2j, false, true));
  }

  public boolean getJ2JTransitive(){return m_j2jTransitive;}
  public String getJavaAccess(){return m_access;}
  public String getJavaClasses(){return m_javaClasses;}

  /**
     This access string will be used to print out public access modifier 
     for fields in types in current user's java model (non-collection). 
     Admittedly, "protected" should be enough here, but the user migth 
     have specified protected access to the class and expects the fields 
     to be handled directly - and to keep the user code perspective,
     public access is thus set to the fields. 
  */
  public String getJavaUserAccess()
  {
    if (m_access.equals(JAVA_ACCESS_BASE_PROTECTED))
      return JAVA_ACCESS_PUBLIC;

    return m_access;
  }

  public String getJndiPrefix(){return m_jndiPrefix;}
  public boolean getLoadFiles(){return m_loadFiles;} // -load option
  public int getMapping(){ return m_mapping; }
  /**
   * Returns 16 or 0; isJdbcUsertypes checks for 16.
   */
  public int getMappingUserTypes(){return m_mapping&0x10;}
  public int getMethods(){return m_methods;}

  public boolean getOmitSchemaNames() {return omitSchemaNames;}
  public String getOutArguments(){ return m_outArguments; }
  public String getPackage() {return pakkage;}
  public String getPassword(){return password;}
  public String getPlsqlDropperFile()
  {
    // "%plsql_dropper.sql" with directory "out" gives "out" + separator + "plsql_dropper.sql", and
    // with an empty directory just "plsql_dropper.sql". Names without '%' are returned as given.
    // The grant, revoke, wrapper and load-log getters follow the same rule.
    if( m_plsqlDropperFile.charAt(0) == '%')
    {
      if (directory == null || directory.length() == 0)
        return m_plsqlDropperFile.substring(1);
      else
      return directory + File.separator + m_plsqlDropperFile.substring(1);
    }
    else
      return m_plsqlDropperFile;
  }
  public String getPlsqlGrantFile()
  {
    if( m_plsqlGrantFile.charAt(0) == '%')
    {
      if (directory == null || directory.length() == 0)
        return m_plsqlGrantFile.substring(1);
      else
      return directory + File.separator + m_plsqlGrantFile.substring(1);
    }
    else
      return m_plsqlGrantFile;
  }
  public boolean getPlsqlLoad(){return m_plsqlLoad;}
  public String getPlsqlRevokeFile()
  {
    if( m_plsqlRevokeFile.charAt(0) == '%')
    {
      if (directory == null || directory.length() == 0)
        return m_plsqlRevokeFile.substring(1);
      else
      return directory + File.separator + m_plsqlRevokeFile.substring(1);
    }
    else
      return m_plsqlRevokeFile;
  }
  public String getPlsqlWrapperFile()
  {
    if( m_plsqlWrapperFile.charAt(0) == '%')
    {
      if (directory == null || directory.length() == 0)
        return m_plsqlWrapperFile.substring(1);
      else
      return directory + File.separator + m_plsqlWrapperFile.substring(1);
    }
    else
      return m_plsqlWrapperFile;
  }
  public String getPlsqlWrapperPackage()
  {
    // Strips the '%' marker, so the default gives "JPUB_PLSQL_WRAPPER".
    if( m_plsqlWrapperPackage.charAt(0) == '%')
    {
      return m_plsqlWrapperPackage.substring(1);
    }
    else
      return m_plsqlWrapperPackage;
  }

  public String getPlsqlWrapperPackage(String name)
  {
    // While the package name still carries the '%' marker, the caller's name is used instead of
    // the default.
    if( m_plsqlWrapperPackage.charAt(0) == '%')
    {
      return name;
    }
    else
      return m_plsqlWrapperPackage;
  }

  public String getProxyClasses() {return m_proxyClasses;}
  public String getProxyClassesAtServer() {return m_proxyClassesAtServer;}
  public String getProxyLoadLog() { // proxyLoadLog
    if( m_proxyLoadLog.charAt(0) == '%')
    {
      if (directory == null || directory.length() == 0)
        return m_proxyLoadLog.substring(1);
      else
      return directory + File.separator + m_proxyLoadLog.substring(1);
    }
    else
      return m_proxyLoadLog;
  }
  public String getProxyOptions() {return m_proxyOptions;}
  public String getProxyWsdl() {return m_proxyWsdl;}
  public int getQueryTimeout() {return m_queryTimeout;}
  public int getSchemaNames(){return m_schemaNames;}
  public boolean getSerializable(){return m_serializable;}

  public String getSql()
  {
    // Derived once: genPattern with SQL names kept, then typeifyTypes with kind "SQL". Because
    // typeifyTypes here returns "" rather than null, the cached value is never recomputed.
    if (m_sql == null)
    {
      m_sql = genPattern(m_sqlString, true, false);
      m_sql = typeifyTypes(m_sql,"SQL");
    }
    if (Util.DEBUG() && m_sql != null && m_sql.length() > 0)
      System.out.println("SQL input option: "+m_sql);
    return m_sql;
  }

    /**
       Return the SQL statement string of all the -sqlstatement options,
       prefixed with the typified sqlStatementsType.
       @return SQL statement string, empty if there is no statement string
     */
  public String getSqlStatements()
  {
    // Starts as "" so an absent statement list is cached too. Otherwise the type name
    // (m_sqlStatementsType, else "SQLStatements") goes through genPattern and typeifyTypes, and
    // each statement is appended after a space.
    if (m_sqlStatements == null)
    {
      m_sqlStatements = "";

      if (m_sqlStatementStrings != null)
      {
        String sqlStatementsType=null;
        if (m_sqlStatementsType != null)
          sqlStatementsType = genPattern(m_sqlStatementsType, false, false);
        else
          sqlStatementsType = genPattern(m_sqlStatementsTypeDefault, false, false);
        m_sqlStatements = typeifyTypes(sqlStatementsType, "SQLSTATEMENTS_TYPE");
        for (int i = 0; i<m_sqlStatementStrings.size(); i++)
        {
          m_sqlStatements += " "+typeifySqlStatement((String)m_sqlStatementStrings.elementAt(i));
        }
      }
    }
    if (Util.DEBUG() && m_sqlStatements != null && m_sqlStatements.length() > 0)
      System.out.println("SQL statement options: "+m_sqlStatements);
    return m_sqlStatements;
  }
  public int getStmtCacheSize() { return m_stmtCacheSize; }
  public String getSysPassword(){return syspassword;}
  public String getSysUser(){return sysuser;}
  public boolean getToString(){ return m_toString;}
  public boolean getTransitive(){return m_transitive;}

  public Hashtable getTypeMap(SqlReflector reflector)
  {
    if (m_parsedTypeMap == null)
    {
      // Defaults come first and user entries after, with a comma only when both are non-empty:
      // "A:x.A" plus "B:y.B" gives "A:x.A,B:y.B". A user entry with the same SQL key replaces the
      // default in parseMap. The reflector passed to any later call is not used.
      String op = m_defaulttypemap;
      if (!op.equals("") && !m_typemap.equals(""))
        op += ",";
      op += m_typemap;
      m_parsedTypeMap = parseMap(op, reflector);
    }
    return m_parsedTypeMap;
  }

  public String getTypeMapLog(){return m_typemaplog;}
  public int getTypeMapMode(){return m_typemapMode;}
  public String getTypes()
  {
    // Derived once through typeifyTypes with kind "TYPE".
    if (m_types == null)
    {
      m_types = typeifyTypes(m_typesString, "TYPE");
    }
    return m_types;
  }

  public String getUrl(){return url;}
  public String getUser(){return user;}
  public String getWsdl(){return m_wsdl;}
  public boolean is8iCompatible()
  {
    return (m_originalCompatibility.equalsIgnoreCase("8i") ||
            m_originalCompatibility.equalsIgnoreCase("both8i"));
  }
  public boolean is9iCompatible()
  {
    return (m_originalCompatibility.equalsIgnoreCase("9i"));
  }
  public boolean isConnScopeClass()
  {
    // "stateful" counts as class scope here but not in isConnScopeMethod.
    return (isConnScopeStateful()||
            m_connScope.equalsIgnoreCase("class") ||
            m_connScope.equalsIgnoreCase("perclass"));
  }
  public boolean isConnScopeMethod()
  {
    return (m_connScope.equalsIgnoreCase("method") ||
            m_connScope.equalsIgnoreCase("permethod"));
  }
  public boolean isConnScopeStateful()
  {
    return m_connScope.equalsIgnoreCase ("stateful");
  }
  public boolean isCustomDatumCompatible()
  {
    // Forces compatibility resolution first, so the test sees the resolved value rather than the
    // option as typed.
    getCompatibility();
    return ("CustomDatum".equals(m_compatibility) ||
            "both8i".equals(m_compatibility));
  }
  public abstract boolean isFatal();
  public abstract boolean isIntypeFatal();

  public boolean isJdbcUsertypes () {
    return getMappingUserTypes ( ) == 16;
  }

  public boolean isSqljCompatible()
  {
    return (m_originalCompatibility.equalsIgnoreCase("sqlj"));
  }

  // IMPORTANT : User of this method must make sure all the code here is
  // consistent with sqlj unsupported since jdbc vs. sqlj supported is
  // exclusive.
  public boolean jdbcCodegen()
  {
    // JDBC code generation needs the "jdbc" codegen setting and an original compatibility other
    // than 8i, both8i or 9i; sqljCodegen is the exact negation, so the default "sqlj" yields SQLJ.
    return ( ! is8iCompatible() &&
               ! is9iCompatible() &&
               "jdbc".equalsIgnoreCase(m_codegen) );
  }

  public int lenPlsqlIndexTable()
  {
    return m_lenPlsqlIndexTable;
  }

  public boolean noCompile ()
  {
    // True only when the COMPILE_FALSE bit is set.
    return (m_compile & COMPILE_FALSE) > 0;
  }

  public boolean noMain(){
    return m_noMain;
  }

  public boolean noTranslate(){return ((m_compile & NOTRANSLATE) > 0);}

  /**
    Convert to upper case unless already surrounded by double quotes.
   */
  private static String normalizeSql(String s)
  {
    // ' "Emp" ' gives Emp with case kept; ' emp ' gives EMP.
    s = s.trim();
    if (s.startsWith("\"") && s.endsWith("\""))
      return s.substring(1, s.length()-1);
    else
      return s.toUpperCase();
  }

  public boolean overwritedbtypes() {return m_overwritedbtypes;}

  /**
   * Each comma-separated entry has the form SQLNAME:JavaClass, optionally followed by
   * :target:intoMethod:outofMethod. The SQL key from the entry is normalized by normalizeSql, and
   * each accepted entry is registered through addPredefType. Duplicate keys keep the later entry,
   * with a warning printed only in debug mode. Entries with errors, or whose class cannot be
   * loaded, are skipped.
   */
  private Hashtable parseMap(String s, SqlReflector reflector)
  {
    Hashtable h = new Hashtable();
    StringTokenizer st = new StringTokenizer(s, ",");
    while (st.hasMoreElements())
    {
      String token = st.nextToken();
      // split the token at the first ':'
      int pos = token.indexOf(":");
      // Everything after the first ':' is the Java side; an entry without ':' is taken whole as a
      // Java class name.
      String java = token.substring(pos+1).trim();
      String sql = null;
      String schema = null;
      String name = null;
      int typecode = -72057;
      String intoConv = null;
      String outofConv = null;
      String convTarget = null;
      boolean hasError = false;
      int p2 = java.indexOf(":");
      if (p2 >= 0)
      {
        // Has SQL to Java conversions
        String conv = java.substring(p2+1);
        String origJava = java;
        java = java.substring(0, p2);
        p2 = conv.indexOf(":");
        // The conversion part must be target:into:outof with non-empty target and into.
        // "T:my.Cls:java.lang.String:toStr:fromStr" gives class "my.Cls", target
        // "java.lang.String", into "toStr" and outof "fromStr"; other shapes leave convTarget null
        // and are reported.
        if (p2 > 0) {
          String conv3 = conv.substring(p2+1);
          int p3 = conv3.indexOf(":");
          if (p3 > 0) {
            convTarget = conv.substring(0,p2);
            intoConv = conv3.substring(0,p3);
            outofConv = conv3.substring(p3+1);
          }
        }
        if (convTarget == null) {
          String ss =  token.substring(0, pos);
          m_amessages.printError(
             JPubMessages.invalidTypeMapEntry(ss, origJava));
          hasError = true;
        }
      }
      else if (java.indexOf("[") == -1)
      {
        // Load the ORAData Java class, since the sqltype name can be found there.
        if (Util.DEBUG())
        {
          Util.DEBUG("Look up ORAData in the default type map " + java);
        }
        try
        {
          // Plain class names (no conversion part, no '[') are loaded to read their SQL name from
          // the static _SQL_NAME field, or _SQL_TYPENAME when that is absent; "SCOTT.EMP" splits
          // into schema and name at the first dot.
          Class c = Class.forName(java);
          try
          {
            Field f = null;
            try
            {
              f = c.getField("_SQL_NAME");
            } catch (NoSuchFieldException nsf)
            {
              // fall back to _SQL_TYPENAME
              try
              {
                f = c.getField("_SQL_TYPENAME");
              } catch (Exception e)
              {
                throw nsf;
              }
            }
            sql = (String) f.get(null);
            int pos2 = sql.indexOf(".");
            if (pos2 < 0)
            {
              name = sql;
            } else
            {
              schema = sql.substring(0, pos2);
              name = sql.substring(pos2+1);
            }
          } catch (Throwable t)
          {
            m_amessages.printError(
                     "ERROR: Unable to determine _SQL_NAME property of Java class "+java +" used in SQL-Java type mapping. Received the exception: "+t);
            hasError = true;
          }
          // _SQL_TYPECODE is optional: when it is missing, typecode keeps its fixed starting value
          // and the entry is still accepted.
          try
          {
            Field f = null;
            f = c.getField("_SQL_TYPECODE");
            typecode = ((Integer)f.get(null)).intValue();
          if (Util.DEBUG())
          {
            System.out.println("option.parse.map.typecode: "+typecode);
          }
          }
          catch (Throwable t)
          {
          if (Util.DEBUG()) {
            System.out.println("option.parse.map.typecode.not.found: "+t.getMessage());
          }
          }
        } catch (ClassNotFoundException nf)
        {
          // skip mappings whose Java class cannot be loaded
          if ( "oracle.xdb.XMLType".equals(java) ) {
            m_amessages.printError(
              "NOTE: xmlparserv2.jar missing in CLASSPATH, SQL-Java type mapping for SYS.XMLTYPE skipped. ");
          }
          else {
            m_amessages.printError(
              "WARNING: could not load Java class "+java+" used in SQL-Java type mapping "+
              token+".");
          }
          // An unloadable class drops the entry with a message; XMLType gets a note about the
          // missing parser jar instead of a warning.
          continue;
        }
        catch (NoClassDefFoundError e) {
          if ("oracle.xdb.XMLType".equals(java) ) {
            m_amessages.printError(
              "NOTE: xmlparserv2.jar missing in CLASSPATH, SQL-Java type mapping for SYS.XMLTYPE skipped. ");
          }
          else {
            m_amessages.printError(
              "WARNING: could not load Java class "+java+" used in SQL-Java type mapping "+
              token+".");
          }
          continue;
        }
      }
      // A name given in the entry overrides the one read from the class. The hashtable key is
      // normalized, while the schema and name passed to addPredefType are only trimmed, and not
      // even trimmed when there is no dot. "scott.emp" keys as "SCOTT.EMP".
      if (pos > -1 && !hasError)
      {
        sql = token.substring(0, pos);
        int pos2 = sql.indexOf(".");
        if (pos2 < 0)
        {
          name = sql;
          sql = normalizeSql(name);
        } else
        {
          schema = sql.substring(0, pos2).trim();
          name = sql.substring(pos2+1).trim();
          sql = normalizeSql(schema) + "." + normalizeSql(name);
        }
      }
      // sql stays null for an entry with no ':' whose class name contains '[', so no mapping is
      // made for it.
      if (!hasError && sql != null)
      {
        if (Util.DEBUG() && h.get(sql) != null)
        {
          String oldName = ((SqlType) h.get(sql)).getSqlName().getUseClass("").trim();
          m_amessages.printError(
                "J2T-137, WARNING: mapping " + sql + ":" +
                oldName + " was redefined to " + sql + ":" + java + ".");
        }
        if (Util.DEBUG())
        {
          System.out.println("options.add.predefined: "+schema+","+name+","+typecode+","+java);
        }
        SqlType sty = reflector.addPredefType(schema, name, typecode, java, intoConv, outofConv, convTarget);
        h.put(sql, sty);
      }
    }
    return h;
  }

  public boolean pre102Compatible()
  {
    // True for the original values 8i, both8i, 9i, CustomDatum and 10.1; ORAData, sqlj and both
    // are not included.
    return (m_originalCompatibility.equalsIgnoreCase("8i") ||
            m_originalCompatibility.equalsIgnoreCase("both8i")||
            m_originalCompatibility.equalsIgnoreCase("9i")||
            m_originalCompatibility.equalsIgnoreCase("CustomDatum")||
            m_originalCompatibility.equalsIgnoreCase("10.1"));
  }

  public abstract String[] printHeading(String[] args) throws JPubException;

  public String printTypeWithLength(String type)
  {
    // Passes zero length, precision and scale, so only the default length table decides the
    // suffix.
    return printTypeWithLength(type, 0, 0, 0);
  }

  public String printTypeWithLength(String type, int length, int precision, int scale)
  {
    if (type == null)
      return "<unsupported type>";

    // When Konnection.geqOracle9() is false, national character types print as their plain
    // equivalents.
    if (!Konnection.geqOracle9()) {
      if (type.equalsIgnoreCase("NCHAR"))
        type = "CHAR";
      if (type.equalsIgnoreCase("NVARCHAR2"))
        type = "VARCHAR2";
      if (type.equalsIgnoreCase("NCLOB"))
        type = "CLOB";
    }

    // With a non-zero length: NUMBER with precision 10 and scale 2 gives "NUMBER(10, 2)", and
    // precision alone gives "NUMBER(10)". NUMBER with precision 0 falls through to the default
    // table. Other types print the length, halved for NCHAR and NVARCHAR2 on 9 or later, so 60
    // gives "NVARCHAR2(30)".
    if (length != 0) {
      if (type.equals("NUMBER"))
      {
        if (precision != 0 && scale != 0) {
          return type+"("+precision+", "+scale+")";
        }
        else if (precision != 0) {
          return type+"("+precision+")";
        }
      }
      else if (type.equals("FLOAT")) {
        if (precision != 0) {
          return type+"("+precision+")";
        }
      }
      else {
        if (Konnection.geqOracle9() &&
            (type.equals("NCHAR") || type.equals("NVARCHAR2"))) {
           return type+"("+(length / 2)+")";
        }
        else
           return type+"("+length+")";
      }
    }

    // With a zero length, "VARCHAR2" prints as "VARCHAR2(256)" from the defaults and "DATE" prints
    // bare. These type comparisons are case-sensitive.
    if (getDefaultTypeLen(type) == null)
      return type;
    return type+"("+getDefaultTypeLen(type)+")";
  }

  public abstract void processOptions(String[] args)
    throws JPubException;

  //here id_pass is either 'user/password@database' or 'user/password' or 'user'
  protected void processUser(String id_pass, boolean isSys)
    throws JPubException
  {
    // "u/p@db" sets user "u", password "p" and database "db". With just "u", the password comes
    // from Util.getPassword. With "u/", or "u/p@", the password or database keeps its previous
    // value. isSys routes every value to the sys fields instead.
    int idx = id_pass.indexOf("/");
    int dbidx = id_pass.indexOf("@");
    if (idx < 0)
    {
      if (isSys)
      {
        sysuser = id_pass;
        syspassword = Util.getPassword(sysuser);
      }
      else
      {
        user = id_pass;
        password = Util.getPassword(user);
      }
    } else
    {
      if (isSys)
        sysuser = id_pass.substring(0, idx);
      else
        user = id_pass.substring(0, idx);
      if (idx+1 < id_pass.length())
      {
        if (dbidx < 0)
        {
          if (isSys)
            syspassword = id_pass.substring(idx+1);
          else
            password = id_pass.substring(idx+1);
        } else
        {
          if (isSys)
            syspassword = id_pass.substring(idx+1, dbidx);
          else
            password = id_pass.substring(idx+1, dbidx);
          if (dbidx+1 < id_pass.length())
          {
            if (isSys)
              sysdatabase = id_pass.substring(dbidx+1);
            else
              database = id_pass.substring(dbidx+1);
          }
        }
      }
    }
  }

  public boolean resetStmtCache() { return m_stmtCacheSize > -1; }
  /**
   * returnBeans and returnResultSet both accept "both" case-insensitively; each also accepts its
   * own single value.
   */
  public boolean returnBeans() { return m_returnCursor.equalsIgnoreCase("both") ||
                                  m_returnCursor.equalsIgnoreCase("beans");}
  public boolean returnResultSet() { return m_returnCursor.equalsIgnoreCase("both") ||
                                       m_returnCursor.equalsIgnoreCase("resultset");}

  // separate several things out, separated by "," they can be
  // "KING ,IsA(BOBBY), MONK", the "," inside () was not a seperator
  private static String[] separateTerms(String text)
  {
    // Splits only at commas outside parentheses and keeps spaces: "KING ,IsA(BOBBY), MONK" gives
    // "KING ", "IsA(BOBBY)" and " MONK". "A,,B" keeps an empty middle term. A trailing comma adds
    // no empty last term, and an empty string gives an empty array.
    Vector terms = new Vector();
    int countParen = 0;
    int prev_i = 0;
    for (int i = 0; i < text.length(); i++)
    {
      if (text.charAt(i) == '(')
        countParen++;
      if (text.charAt(i) == ')')
        countParen--;
      if (countParen == 0 && text.charAt(i) == ',')
      {
        terms.addElement(text.substring(prev_i, i));
        prev_i = i+1;
      }
      else if (i == text.length() - 1)
      {
          terms.addElement(text.substring(prev_i));
      }
    }
    if (terms != null)
    {
      String[] r = new String[terms.size()];
      for (int i = 0; i < terms.size(); i++)
      {
        r[i] = (String)terms.elementAt(i);
      }
      return r;
    }
    return new String[0];
  }
  public void setDefaultTypeLen(String mappings)
  {
    // Each "type:length" pair is stored both as typed and upper-cased; "varchar2:4000" makes
    // printTypeWithLength("VARCHAR2") print "VARCHAR2(4000)". Pairs without ':' are ignored, and
    // values are not checked until getDefaultTypeLen(boolean) parses them.
    StringTokenizer stn = new StringTokenizer(mappings, ",");
    while (stn.hasMoreTokens())
    {
      String mapping = stn.nextToken();
      int idx = -1;
      if ((idx = mapping.indexOf(":")) > -1)
      {
        m_defaultTypeLen.put(mapping.substring(0,idx), mapping.substring(idx+1));
        m_defaultTypeLen.put(mapping.substring(0,idx).toUpperCase(),
                             mapping.substring(idx+1));
      }
    }
  }


  public static void setDir(String dir)
  {
    // Static, so it changes the directory used by every instance and by the static getDir and
    // getD.
    directory = dir;
  }

  protected boolean setJ2JTransitive(String transString)
  {
    // Accepts only exact lowercase "true" or "false"; any other value leaves the flag unchanged
    // and returns false so the caller can report it. setTransitive follows the same rule.
    if (transString.equals("true"))
      m_j2jTransitive = true;
    else if (transString.equals("false"))
      m_j2jTransitive = false;
    else
      return false;
    return true;
  }

  public void setPackage(String pkg){ pakkage = pkg; }
  public void setPlsqlWrapperPackage(String wp){m_plsqlWrapperPackage = wp;}
  public void setProxyWsdl(String wsdl){m_proxyWsdl=wsdl;}
  protected boolean setTransitive(String transString)
  {
    if (transString.equals("true"))
      m_transitive = true;
    else if (transString.equals("false"))
      m_transitive = false;
    else
      return false;
    return true;
  }

  public void setWsdl(String wsdl){m_wsdl=wsdl;}
  public Vector sqljArgs() { return m_sqljArgs; }
  public boolean sqljCodegen() { return ( ! jdbcCodegen() ); }

  protected String typeifySqlStatement(String sqlStatement)
  {
    // SQLStatements generation is not implemented: return an empty string
    return "";
  }

  protected String typeifyTypes(String s, String kind)
  {
    // Returns "" for every input and ignores kind; getSql, getTypes and getSqlStatements all pass
    // their values through it.
    return "";
  }

  // bit 0x80 of the methods setting selects parameter interfaces
  public boolean useParamClass() { return (m_methods & 0x80) == 0; }
  /**
   * The default m_methods of 0x14 lacks the 0x80 bit, so parameter classes are used unless that
   * bit is set.
   */
  public boolean useParamInterface() { return (m_methods & 0x80) > 0; }

  public boolean viewCacheDisabled()
  {
    return m_viewcache.equals(VIEW_CACHE_DISABLED);
  }

  public boolean viewCacheWarmup(String view)
  {
    // Substring test on the setting: with the default "warmupuser", "warmup" and "user" match but
    // "warmupall" does not.
    return m_viewcache.indexOf(view) > -1;
  }
}
