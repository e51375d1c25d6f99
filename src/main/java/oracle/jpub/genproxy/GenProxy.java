/*
 * Turns proxy options into generated Java and PL/SQL wrapper code that lets database code call
 * Java classes, server-side classes or WSDL-described web services. The constructor copies option
 * values and parses the proxy options into mode and array bit fields, which every later step
 * reads. generateProxy first compiles a WSDL into client classes when one is given, then reflects
 * the chosen classes (from client class files and archives, or in the server through SYS.SQLJUTL2)
 * and hands a selected service class to PlsqlProxy or JavaProxy, whose output is collected by a
 * shared WriteFile. loadProxy must run after generateProxy, because it reads that writer's file
 * list and the output directory set during WSDL compilation. It then jars the compiled classes,
 * runs the drop and wrapper scripts, grants permissions over a cached SYSDBA connection and loads
 * the Java into the user schema.
 */
package oracle.jpub.genproxy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.jdbc.OracleCallableStatement;
import oracle.jpub.JPubException;
import oracle.jpub.Options;
import oracle.jpub.mesg.AbstractMessages;
import oracle.jpub.mesg.JPubMessages;
import oracle.jpub.mesg.Messages;
import oracle.jpub.sqlrefl.SqlReflector;
import oracle.jpub.util.JarUtil;
import oracle.jpub.util.Util;
import oracle.sql.CLOB;

/*
 ** Generates Java client and PL/SQL wrapper that supports SOAP or JAX-RPC web service
 ** or server-side Java class invocation
 ** @see {@link oracle.jpub.genproxy.JavaProxy} and {@link oracle.jpub.genproxy.PlsqlProxy}
 */
public class GenProxy {
	/**
	 * Static and not final, so a suffix(...) entry in the proxy options overwrites it for every
	 * instance in the JVM from then on. generatePlsqlProxies appends it to the generated class
	 * name, so with the default a service class Foo in package p yields p.FooJPub.
	 */
	private static String GENERATED_SUFFIX = "JPub";

    /** Mode is as a service (timecard) */
    private static final int MODE_STATIC   = 0x1;
    /** Mode uses a single instance (timecard) */
    private static final int MODE_SINGLE   = 0x2;
    /** Mode uses a mutiple instances (timecard1,timecard2) */
    private static final int MODE_MULTIPLE = 0x4;
    /** Mode uses an instance for each method call (timecard.changeTime()) */
    private static final int MODE_INSTANCE = 0x8;
    /** Uses JAX-RPC, not CORBA */
    private static final int MODE_JAXRPC   = 0x10;
    /** Uses SOAPR-RPC, not CORBA */
    private static final int MODE_SOAP     = 0x20;

    /** Mode not yet defined */
    private static final int MODE_DEFAULT  = 0x0;
    /**
     * Bit field built by parseOptions from the MODE_* flags: it is reset to zero, the flags for
     * recognised options are ORed in, and defaults are then filled in. With no proxy options and
     * no WSDL it ends as INSTANCE|SINGLE = 0xA; with a WSDL it ends as JAXRPC|SINGLE|INSTANCE =
     * 0x1A.
     */
    private int m_mode = MODE_DEFAULT;
    /** Declare PL/SQL procedures as DETERMINISTIC */
    private boolean m_deterministic;
     /** Declare PL/SQL table functions */
    private boolean m_tabfun = false;

    // line ranges from the main(...) proxy option
    private int[] m_main;

    // Array mode flags
    final static int ARRAY_IN    = 0x1;
    final static int ARRAY_OUT   = 0x2;
    final static int ARRAY_INOUT = 0x4;
    /**
     * The three single-mode bits combined (0x7). arrayAll() is true only when all of them are set,
     * which only the arrayall option does.
     */
    final static int ARRAY_ALL   = ARRAY_IN | ARRAY_OUT | ARRAY_INOUT;
    /**
     * Holds one mode value rather than accumulated bits, because each array option assigns it
     * outright; the last array option in the list wins.
     */
    int m_array = ARRAY_IN; // default

    /** Generate Java Proxy Client code */
    boolean m_genJavaClient = false;
    /**
     * Passed to JavaProxy and PlsqlProxy when they are constructed.
     */
    boolean m_overwrite = false;
    /**
     * When set, compileWSDL also compiles the JAX-RPC run-time sources, and loadProxy stops adding
     * the run-time .java sources to the proxy jar.
     */
    boolean m_compileAll = false;
    /**
     * Set by the port:<name> option and matched case-insensitively against service class names
     * when more than one service class is found.
     */
    String m_wsdlPortName;

    // all option settings
    private String m_javaClasses; // java classes at client
    /**
     * Client-side list in the format read by parseList; generateProxy appends the WSDL output
     * class directory to it, so that directory is scanned like any listed directory.
     */
    private String m_proxyClasses; // PLSQL proxies
    private String m_proxyClassesAtServer; // PLSQL proxies
    private String m_wsdlLocation;
    /**
     * Host and port are used as JVM proxy properties when downloading a SOAP WSDL, and as
     * -httpProxyHost/-httpProxyPort arguments for the JAX-RPC generator; the whole value is
     * written into the generator config XML.
     */
    private String m_httpProxy, m_httpProxyHost, m_httpProxyPort;
    private String m_proxyOptions; // PL/SQL proxy optinos
    private String m_dir;
    private String m_user;
    private String m_password;
    private String m_url;
    private String m_sysuser;
    private String m_syspassword;
    private String m_proxywsdlDir;
    private String m_proxywsdlSrc;
    private String m_package;
    private String m_plsqlFile;
    /**
     * Adds 2 to the reflection flag in generateJavaClasses; the allmethods option clears it.
     */
    private boolean m_declaredOnly = true;
    /**
     * Both load flags are computed in generateProxy, not in the constructor, so loadProxy sees
     * their values only after generateProxy has run.
     */
    private boolean m_loadUser = false;
    private boolean m_loadSys = false;
    private boolean m_noload = false;
    private boolean m_loadError;
    private boolean m_noproxy = false;
    /**
     * Normalised by the constructor to start with the http scheme prefix; the host and port below
     * are split out of it.
     */
    private String m_endpoint;  // http://host:port
    private String m_endpointHost;
    private String m_endpointPort;
    private Options m_options;
    private AbstractMessages m_mesg;
    private WriteFile m_writer; // where to send source code

    /**
     * Script file names taken from the options; loadProxy runs the dropper and wrapper scripts as
     * the user and names the grant script in messages.
     */
    private String m_plsqlDropperFile;
    private String m_plsqlWrapperFile;
    private String m_plsqlWrapperPackage; // user package of package to put wrappers
    private String m_plsqlGrantFile;

    // cached values for java/classes and classes@server
    private Connection m_sysConn;
    /**
     * Makes warnReflect2 print its note at most once per GenProxy instance, even though up to
     * three reflection calls can fall back.
     */
    private boolean m_reflect2Warned = false;
    private static String DBWSCLIENT = "dbwsclient.jar";
    private static String DBWSCLIENT_USER = "dbwsclient-user.jar";
    private static String UTL_DBWS_JSERVER = "utl_dbws_jserver.jar";
    /**
     * Selects the client jar name loaded into the database. UTL_DBWS_JSERVER also switches
     * compileWSDL to its config-file branch, and DBWSCLIENT_USER makes loadProxy look for the
     * jar's classes under the user rather than SYS and load it as that user.
     */
    private String m_dbwsclient = DBWSCLIENT;

    /**
     * Null when no reflector was supplied; generateProxy then skips both server-side generation
     * steps.
     */
    private Connection m_conn;
    private SqlReflector m_reflector;

    // cached class objects for reflective method lookups
    static Class stringArrayClass;
    /**
     * Filled lazily by the reflective lookups in compileWSDL and loadjava on first use, then
     * reused.
     */
    static Class inputStreamClass;

    /**
     * Create a Proxy object.
     */
    public GenProxy(Options options, SqlReflector reflector, AbstractMessages amessages) throws JPubException {
        // copy all option settings
        m_javaClasses  = options.getJavaClasses();
        m_proxyClasses = options.getProxyClasses();
        m_proxyClassesAtServer = options.getProxyClassesAtServer();
        m_wsdlLocation = options.getProxyWsdl();
        m_httpProxy    = options.getHttpProxy();
        m_httpProxyHost    = options.getHttpProxyHost();
        m_httpProxyPort    = options.getHttpProxyPort();
        m_proxyOptions = options.getProxyOptions();
        m_package      = options.getPackage();
        m_user = options.getUser();
        m_password = options.getPassword();
        m_dir = Options.getDir();
        m_url  = options.getUrl();
        m_sysuser = options.getSysUser();
        m_syspassword = options.getSysPassword();
        m_plsqlDropperFile = options.getPlsqlDropperFile();
        m_plsqlWrapperFile = options.getPlsqlWrapperFile();
        m_plsqlWrapperPackage = options.getPlsqlWrapperPackage();
        m_plsqlGrantFile = options.getPlsqlGrantFile();
        m_loadError = false;
        m_options = options;
        m_mesg = amessages;
        // Has to run after m_proxyOptions and m_wsdlLocation are assigned above, because
        // parseOptions reads both and turns on JAX-RPC mode when a WSDL is given. It also has to
        // run before the checks below, which read the resulting m_mode.
        parseOptions();

		// A package name is needed here because compileWSDL passes m_package to the generator as
		// -packageName or writes it into the config file.
		if (modeJaxrpc() && m_wsdlLocation != null &&
			(m_package == null || m_package.length() == 0)) {
			m_package = "genproxy"; // XXX - better default package name;
		}

        // SOAP mode always clears the package, printing a warning first when one was given.
        if (modeSoap()) {
			if (m_package != null && !m_package.equals(""))
			{
				m_mesg.printError("WARNING: cannot specify package for -proxyopts=soap: " +
					"-pacakge=" + m_package + " ignored");
			}
			m_package = null;	// default to no package
		}
        m_endpoint = options.getEndpoint();
        // Example: "h:8080/ws" gets the prefix added to m_endpoint, the host is cut at the first
        // slash to "h:8080", then split at the colon into host "h" and port "8080". Without a
        // colon m_endpointPort stays null.
        if (m_endpoint != null && m_endpoint.length() > 0) {
            m_endpointHost = m_endpoint;
            if (m_endpoint.startsWith("http://")) {
                m_endpointHost = m_endpointHost.substring("http://".length());
            } else { // add back http://
                m_endpoint = "http://" + m_endpoint;
            }
            if (m_endpointHost.indexOf("/") > -1) {
                m_endpointHost = m_endpointHost.substring(0, m_endpointHost.indexOf("/"));
            }
            if (m_endpointHost.indexOf(":") > -1) {
                m_endpointPort = m_endpointHost.substring(m_endpointHost.indexOf(":") + 1);
                m_endpointHost = m_endpointHost.substring(0, m_endpointHost.indexOf(":"));
            }
        }

        // The writer collects every generated Java, SQL and PL/SQL file; generateProxy prints and
        // returns its file list, and loadProxy reads that list to decide what to load.
        m_writer = new WriteFile(this, m_options, m_mesg);
        // m_conn is captured here once; generateJavaClasses and the second server reflection pass
        // use it, while the first server pass opens its own connection.
        m_conn = reflector == null ? null : reflector.getConnection();
        m_reflector = reflector;
        if (Util.DEBUG())	Util.DEBUG("gen.proxy.initialize.sql.reflector: " + m_reflector + ", connection: " + m_conn);
    }

    // when !javaInServer, name can be a .class file or a directory
    // pakkage is listed package for a class file
    private void addClassOrDirectory(String name,
                                     Resolver resolver,
                                     Vector listedClasses,
                                     File parent,
                                     String pakkage)
    {
        // Recursive: the first call passes a null parent and package. A top-level directory adds
        // no package segment, and each nested directory extends it. Example: for "classes"
        // containing a/b/C.class, "a" gets package "a", "b" gets "a.b", and C.class is listed as
        // "a.b.C".
        File f = parent == null? new File(name) :
            new File(parent, name);
        if (f.isDirectory()) {
            String newPackage = null;
            if (parent != null) {
                if (pakkage != null)
                    newPackage = pakkage + "." + name;
                else
                    newPackage = name;
            }
            String[] names = f.list();
            for (int i = 0; i < names.length; i++)
                addClassOrDirectory(names[i], resolver, listedClasses, f, newPackage);
            return;
        }
        String className = name;
        boolean added = false;
        // Below a directory, only names ending in .class are registered; all other files are
        // skipped without a message.
        if (parent != null) {
            // parent is not null, so name can be class file
            if (name.endsWith(".class")) {
                className = className.substring(0, name.length() - ".class".length());
                try {
                    if (pakkage != null)
                        className = pakkage + "." + className;
                    ((ClassFileResolver)resolver).putClass(className, new FileInputStream(f));
                    added = true;
                } catch (IOException e) {
                    m_mesg.printError("ERROR: Unable to read file " + name);
                }
            }
        } else { // check whether the class exists
            // A top-level name that is not a directory is treated as a class name and looked up
            // through the resolver; added is then set without examining the lookup's result.
            resolver.getClass(className);
            added = true;
        }
        // Keeps the list free of duplicates when the same class is reached through more than one
        // listed entry.
        if (added && !listedClasses.contains(className)) // XXX recursion check
            listedClasses.addElement(className);
    }

    /** Whether the PL/SQL functions are declared DETERMINISTIC (-proxyopts=deterministic) */
    boolean deterministic() {
        return m_deterministic;
    }

    /** Determine whether the array_all generation mode was selected */
    boolean arrayAll() {
        // With m_array = ARRAY_IN | ARRAY_OUT (0x3), (0x3 & 0x7) = 0x3, which is not 0x7, so this
        // returns false.
        return (m_array & ARRAY_ALL) == ARRAY_ALL;
    }

    /** Determine whether the array_in generation mode was selected */
    boolean arrayIn() {
        return (m_array & ARRAY_IN) > 0;
    }

    /** Determine whether the array_in generation mode was selected */
    boolean arrayIn(int arrayMode) {
        // The overloads taking a mode test a caller-supplied value instead of m_array, so callers
        // can check one mode of ARRAY_ALL at a time.
        return (arrayMode & ARRAY_IN) > 0;
    }

    /** Determine whether the array_inout generation mode was selected */
    boolean arrayInout() {
        return (m_array & ARRAY_INOUT) > 0;
    }

    /** Determine whether the array_inout generation mode was selected */
    boolean arrayInout(int mode) {
        return (mode & ARRAY_INOUT) > 0;
    }

    /** Determine which array generation mode was selected */
    int arrayMode() {
        return m_array ;
    }

    /** Determine whether the array_out generation mode was selected */
    boolean arrayOut() {
        return (m_array & ARRAY_OUT) > 0;
    }

    /** Determine whether the array_out generation mode was selected */
    boolean arrayOut(int arrayMode) {
        return (arrayMode & ARRAY_OUT) > 0;
    }

    /** Determine the PL/SQL copying mode for a method */
    String arrayPLSQL(int us, boolean isArray, boolean isHolder) {
        // Holder parameters always map to IN OUT. Arrays map by the single mode in us: ARRAY_OUT
        // gives "OUT ", ARRAY_INOUT gives "IN OUT " (both with a trailing space), and ARRAY_IN or
        // any combined value such as ARRAY_ALL (0x7) falls through to an empty string.
        if (isHolder) return "IN OUT";
        if (isArray && us == ARRAY_OUT) return "OUT ";
        if (isArray && us == ARRAY_INOUT) return "IN OUT ";
        return "";
    }

    /** Get the postfix for a overloaded method when using a certain array generation mode */
    String arrayPostfix(int u) {
        // Only single mode values match a case; a combined value such as ARRAY_ALL gets an empty
        // postfix, the same as ARRAY_IN. For example a method foo generated for ARRAY_OUT is named
        // foo_o.
        switch (u) {
        case ARRAY_IN:
            return "";
        case ARRAY_OUT:
            return "_o";
        case ARRAY_INOUT:
            return "_io";
        }
        return "";
    }

    // return whether the client can install native Java classes in server
    private boolean canCallNativeJava(Connection conn) {
        // Reduces to a null check on the connection; canReflectServerClasses does the same.
        return conn != null;
    }

    // return whether the client can reflect java classes in server
    private boolean canReflectServerClasses(Connection conn) {
        return conn != null;
    }

    /** Load class of className */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error so the lazy caching expressions in
            // compileWSDL and loadjava need no try block of their own.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Picks one of three generators: SOAP mode, JAX-RPC with the utl_dbws_jserver client, or the
     * default JAX-RPC path that runs the generator and then javac. Each branch fills
     * m_proxywsdlDir (compiled output) and m_proxywsdlSrc (sources) only when m_proxywsdlDir is
     * still null, so a second call reuses the first call's directories.
     */
    private void compileWSDL(AbstractMessages amessages) throws JPubException {

        if (modeSoap()) {
            // In SOAP mode the source and class directories are the same directory, m_dir or
            // "tmp".
            if (m_proxywsdlDir == null) {
                if (m_dir != null && ! m_dir.equals(""))
                    m_proxywsdlDir = m_dir;
                else
                    m_proxywsdlDir = getDefaultClassDir();
                m_proxywsdlSrc = m_proxywsdlDir;
                File dir = new File(m_proxywsdlSrc);
                if (!dir.exists())
                    dir.mkdirs();
                dir = new File(m_proxywsdlDir);
                if (!dir.exists())
                    dir.mkdirs();
            }

            // The local WSDL copy goes under "tmp", or m_dir/tmp when a directory option is set,
            // and the generator config then points at that copy.
            String wsdlDir = getDefaultClassDir();
            if (m_dir != null && ! m_dir.equals("")) {
                wsdlDir = m_dir + File.separator + wsdlDir;
            }
            File wsdlDirFile = new File(wsdlDir);
            if (!wsdlDirFile.exists())
                wsdlDirFile.mkdirs();
            // if wsdlLocation is a http link instead of local file,
            // fetch the file and save under wsdlDir
            String wsdlFileName = null;
            if (m_wsdlLocation.startsWith("http://")
                    || m_wsdlLocation.startsWith("https://")) {
                String http = "http://";
                if (m_wsdlLocation.startsWith("https://"))
                    http = "https://";
                String site = m_wsdlLocation.substring(http.length());
                String file = "";
                int siteIdx = -1;
                if ((siteIdx = site.indexOf("/")) > -1) {
                    file = site.substring(siteIdx);
                }
                try {
                    URL          url = new URL(m_wsdlLocation);
                    // These are JVM-wide system properties, so they stay in effect for every later
                    // URL connection in the same process.
                    if (m_httpProxyHost != null) {
                        System.setProperty("http.proxySet", "true");
                        System.setProperty("http.proxyHost", m_httpProxyHost);
                        System.setProperty("http.proxyPort", m_httpProxyPort);
		                if (Util.DEBUG())	Util.DEBUG("set httpproxy " + m_httpProxyHost + ", " + m_httpProxyPort);
                    }
                    if (Util.DEBUG())	Util.DEBUG ("openStream " + url.toString() + ", " + m_wsdlLocation);
                    InputStream istr = url.openStream();
                    // cut off leading and trailing slashes
                    String fileName = file;
                    if (fileName.charAt(0) == '/')
                        fileName = fileName.substring(1);
                    if (fileName.charAt(fileName.length()-1) == '/')
                        fileName = fileName.substring(0, fileName.length()-1);

                    // cut off leading folders on fileName
                    if (fileName.indexOf("/") > -1) {
                        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                    }

                    wsdlFileName = wsdlDir + File.separator + fileName;
                    FileOutputStream ostr = new FileOutputStream(new File(wsdlFileName));
                    byte[] buffer = new byte[1204];
                    int bufCount = 0;
                    while ((bufCount = istr.read(buffer)) > 0) {
                        ostr.write(buffer, 0, bufCount);
                    }
                    istr.close();
                    ostr.close();
                }
                catch (Throwable thr) { // catch java.lang.NoClassDefFoundError also
                	if (Util.DEBUG())	thr.printStackTrace();
                    throw new JPubException("Error: Cannot download " + m_wsdlLocation + 
						". Make sure dbwsa.jar present in the classpath and correct -httpproxy is specified." + 
						" Alternative please download that wsdl file manually. Error encountered: " + thr.getMessage());
                }
            }
            else {
                // A local WSDL is copied into wsdlDir under its own file name, so the config below
                // always refers to a copy rather than the original.
                File wsdlFile = new File(m_wsdlLocation);
                wsdlFileName = wsdlDir + File.separator + wsdlFile.getName();
                try {
                    JarUtil.copyFile(wsdlFile, new File(wsdlFileName));
                }
                catch (IOException ie) {
                    throw new JPubException("Error: Cannot create temporary WSDL file. " +
                                            "Please make sure subdirectory \"" +
                                            getDefaultClassDir() + "\" can be created under " +
                                            m_dir + ". Error encountered: " + ie.getMessage());
                }
            }

            InputStream configStream = null;
            try {
                // The config tells the generator where WSDLs live, where to write the proxy and
                // which local WSDL to read; the http-proxy element is added only when an HTTP
                // proxy option was set.
                String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
					"<web-service>\n" +
					"  <wsdl-gen>\n" +
					"    <wsdl-dir>" + wsdlDir + "</wsdl-dir>\n" +
					"  </wsdl-gen>\n" +
					"  <proxy-gen>\n" +
					"    <proxy-dir>" + m_proxywsdlDir + "</proxy-dir>\n" +
					"    <wsdl-location>" + wsdlFileName + "</wsdl-location>\n" +
					"    <option name=\"include-source\">true</option>\n" +
                    ( (m_httpProxy != null) ? ("    <http-proxy>" + m_httpProxy + "</http-proxy>\n") : "") +
					"  </proxy-gen>\n" +
					"</web-service>\n";
                configStream = new ByteArrayInputStream(text.getBytes());
				Util.DEBUG("config.xml: \n" + text);
            }
            catch (Exception e) {
                amessages.handleException(e);
            }
            try {
                if (Util.DEBUG())	Util.DEBUG("Client generation: classpath=" + System.getProperty("java.class.path"));
                // use reflect to avoid dependency on dbwsa.jar
                Class ProxyGen = Class.forName("oracle.j2ee.ws.tools.WsAssmProxyGenerator");
                Class DomParser = Class.forName("oracle.xml.parser.v2.DOMParser");
                Object domParser = DomParser.newInstance();
                Method domParse = DomParser.getMethod("parse", inputStreamClass!=null?inputStreamClass:(inputStreamClass=loadClass("java.io.InputStream")));
                domParse.invoke(domParser, new Object[] {configStream});
                Method getDocument = DomParser.getMethod("getDocument");
                Object dom = getDocument.invoke(domParser);
                // The generator is constructed from the parsed DOM document, then clientGenerate
                // produces the client classes into m_proxywsdlDir.
                Constructor newProxyGen = ProxyGen.getConstructor(Class.forName("oracle.xml.parser.v2.XMLDocument"));
                Object proxyGen = newProxyGen.newInstance(new Object[] {dom});
                Method clientGenerate = ProxyGen.getMethod("clientGenerate");
                clientGenerate.invoke(proxyGen);
            }
            catch (Exception _e) {
            	if (Util.DEBUG())	_e.printStackTrace();
                throw new JPubException("Error processing WSDL file. Possible reasons: missing dbwsa.jar in CLASSPATH; missing Java compiler path in PATH.");
            }
        }
        else if (modeJaxrpc() && m_dbwsclient.equals(UTL_DBWS_JSERVER)) { // utl_dbws_jserver.jar
	        // The config file sits in m_dir when one is set, otherwise in the working directory.
	        String configFile = ((m_dir != null && m_dir.length() != 0) ? (m_dir + File.separator) : "")
			+ "proxy-config.xml";
 		if (m_proxywsdlDir == null) {
	            if (m_dir != null && !m_dir.equals(""))
	                m_proxywsdlDir = m_dir;
	            else
	                m_proxywsdlDir = getDefaultClassDir();
	          // Example: with m_dir "out", sources go to out/src and compiled classes to
	          // out/classes.
	          m_proxywsdlSrc = m_proxywsdlDir + File.separator + "src";
	          m_proxywsdlDir = m_proxywsdlDir + File.separator + "classes";
	          File dir = new File(m_proxywsdlSrc);
	          if (!dir.exists())
	              dir.mkdirs();
		  if (!m_proxywsdlDir.equals(m_proxywsdlSrc)) {
	              dir = new File(m_proxywsdlDir);
	              if (!dir.exists())
	                  dir.mkdirs();
		  }
		}

            try {
                // A failure to write the config is only reported through handleException;
                // execution still goes on to run the tool with that file name.
                FileWriter writer = new FileWriter(configFile);
     	          String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                          "<web-services>\n" +
                          "<web-service>\n" +
                          "  <wsdl-input url=\"" + m_wsdlLocation + "\" />\n" +
                          "  <source-output-dir>" + m_proxywsdlSrc + "</source-output-dir>\n" +
                          "  <proxy-gen>\n" +
                          "    <package-name>" + m_package + "</package-name>\n" +
                          "    <output>" + m_proxywsdlDir + "</output>\n" + 
                          ( (m_httpProxy != null) ? ("    <http-proxy>" + m_httpProxy + "</http-proxy>\n") : "") +
                          "  </proxy-gen>\n" +
                          "</web-service>\n" +
                          "</web-services>\n";
                writer.write(text, 0, text.length());
                writer.close();
            }
            catch (Exception e) {
                try {
                    // The exception is thrown and caught at once so that the cant-open message is
                    // routed through the common handleException path.
                    throw new JPubException(((JPubMessages) Messages.getMessages()).cantOpenForOutput(configFile));
                }
                catch (Exception ex) {
                    amessages.handleException(ex);
                }
            }

            try {
                Class compileTool = Class.forName("oracle.j2ee.ws.tools.wsa.Main");
			// Turns the tool's log handler to OFF, or to FINEST in debug mode; any failure in this
			// reflective chain is ignored and the tool runs with its own logging.
			try {
                Class wsaCore = Class.forName("oracle.j2ee.ws.tools.wsa.WSACore");
                Method getLogger = wsaCore.getMethod("getLogger");
                Object logger = getLogger.invoke(wsaCore);
                Class theLogger = Class.forName("java.util.logging.Logger");
                Class theHandler = Class.forName("java.util.logging.Handler");
                Class theLevel = Class.forName("java.util.logging.Level");
                Method getHandler = theLogger.getMethod("getHandler");
                Method setLevel = theHandler.getMethod("setLevel", theLevel);
		Object handler = getHandler.invoke(logger);
                Field level = null;
		if (!Util.DEBUG()) level = theLevel.getField("OFF");
		else level = theLevel.getField("FINEST");
		setLevel.invoke(handler, level.get(null));
			} catch (Throwable turnoffEx) {
				if (Util.DEBUG()) Util.DEBUG( turnoffEx.getMessage() );
			}


                if (Util.DEBUG())	Util.DEBUG("[GenProxy] WSDL compilation: " + configFile);
                // The tool's static main is invoked with -config pointing at the file just
                // written.
                Method wsaMain = compileTool.getMethod("main", new String[0].getClass());
                wsaMain.invoke(null, new Object[] {new String[] {"-config", configFile}});
            }
            catch (Exception _e) {
            	if (Util.DEBUG())	_e.printStackTrace();
                throw new JPubException("Error processing WSDL file. Possible reasons: missing dbwsa.jar in CLASSPATH; missing Java compiler path in PATH.");
            }
        }
        else { // -proxyopts=jaxrpc
            // XXX take in the option for the other options like run in inprocess mode etc

            String wsaArgsFile = ((m_dir != null && m_dir.length() != 0) ? (m_dir + File.separator) : "") 
                                 + "proxy-config.xml";
            // Same directory layout as the branch above: src for generated sources and classes for
            // compiled output, both under m_dir or "tmp".
            if (m_proxywsdlDir == null) {
                if (m_dir != null && ! m_dir.equals(""))
                    m_proxywsdlDir = m_dir;
                else
                    m_proxywsdlDir = getDefaultClassDir();
                m_proxywsdlSrc = m_proxywsdlDir + File.separator + "src";
                m_proxywsdlDir = m_proxywsdlDir + File.separator + "classes";
		File dir = new File(m_proxywsdlSrc);
		if (!dir.exists())
		    dir.mkdirs();
		if (!m_proxywsdlDir.equals(m_proxywsdlSrc)) {
                    dir = new File(m_proxywsdlDir);
                    if (!dir.exists())
                        dir.mkdirs();
		}
            }
            String[] wsaArgs = null; 
            Vector wsaArgsV = new Vector();
            // The command string is built only for the debug log, mirroring the arguments actually
            // passed reflectively.
            String wsaCmd = "java -jar $ORACLE_HOME/webservices/lib/wsa.jar";

            wsaArgsV.addElement("-genProxy");
            wsaArgsV.addElement("-wsdl");
            wsaArgsV.addElement(m_wsdlLocation);
            wsaArgsV.addElement("-output");
            wsaArgsV.addElement(m_proxywsdlSrc);
            wsaArgsV.addElement("-packageName");
            wsaArgsV.addElement(m_package);
            wsaArgsV.addElement("-unwrapParameters");
            wsaArgsV.addElement("true");
            // The host and port are added as arguments only when the combined proxy option is set.
            if (m_httpProxy != null) {
                wsaArgsV.addElement("-httpProxyHost");
                wsaArgsV.addElement(m_httpProxyHost);
                wsaArgsV.addElement("-httpProxyPort");
                wsaArgsV.addElement(m_httpProxyPort);
            }
            if (Util.DEBUG())	{
                wsaArgsV.addElement("-debug"); // XXX should have separate log
                wsaArgsV.addElement("true"); 
            }

            wsaArgs = new String[wsaArgsV.size()];
            for (int i=0; i < wsaArgsV.size(); i++) {
                wsaArgs[i] = (String)wsaArgsV.elementAt(i);
                wsaCmd = wsaCmd + " " + wsaArgs[i];
            }
            try {
                if (Util.DEBUG()) Util.DEBUG(wsaCmd);
                Class compileTool = Class.forName("oracle.j2ee.ws.tools.wsa.Main");
                // Runs the generator in this JVM through its static mainNoSystemExit(String[]);
                // any reflective or tool failure is reported as the generic WSDL error.
                Method wsaMain = compileTool.getMethod("mainNoSystemExit", new String[0].getClass());
                wsaMain.invoke(null, new Object[] {wsaArgs});
            } 
            catch (Exception _e) {
		if (Util.DEBUG())	_e.printStackTrace();
               throw new JPubException("Error processing WSDL file. Possible reasons: missing dbwsa.jar in CLASSPATH; missing Java compiler path in PATH.");
            }

            // Two javac commands are built: one for the generated proxy sources and one for
            // sources under a runtime directory, both writing classes to m_proxywsdlDir.
            String javacCmd = "javac -d " + m_proxywsdlDir;
            String javacCmdRuntime = "javac -d " + m_proxywsdlDir; // run-time classes compiled separately
            boolean javacCmdRuntimeAny = false;
            // The child process gets only this CLASSPATH variable: the current JVM classpath plus
            // the output directory, so the generated sources can see each other's compiled
            // classes.
            String javacEnv = "CLASSPATH=" + System.getProperty("java.class.path")
                + File.pathSeparator + m_proxywsdlDir;

            // Sorts by parent directory: tmp/src/p/runtime/A.java goes to the run-time command,
            // tmp/src/p/B.java to the main command.
            File[] javaFiles = Util.listFiles(m_proxywsdlSrc);
            for (int i=0; i < javaFiles.length; i++) {
                String pathOnly = javaFiles[i].getPath();
                if (pathOnly.indexOf(File.separator) > -1)
                    pathOnly = pathOnly.substring(0, pathOnly.lastIndexOf(File.separator));
                if (pathOnly.indexOf(File.separator + "runtime") > -1 ) { // run-time classes
                    javacCmdRuntime = javacCmdRuntime  + " " + javaFiles[i];
                    javacCmdRuntimeAny = true;
                } else { // XXX should not compile other classes
                    javacCmd = javacCmd + " " + javaFiles[i];
                }
            }
            // The main sources are always compiled; run-time sources only with compileall.
            // Otherwise loadProxy later puts the run-time .java sources into the jar instead.
            if (javaFiles.length > 0) {
                runJavac(javacEnv, javacCmd);
                // compile run-time classes only if -proxyopts=compileall
                if (m_compileAll) {
                    if ( javacCmdRuntimeAny ) {
                        // XXX why do it again on a large system with many files?
	            	runJavac(javacEnv, javacCmdRuntime);
                    } // XXX src should be deleted
                }
	       	} else {
                    // An empty source directory means the generator produced nothing, which stops
                    // the run here.
                    throw new JPubException("no webservice client generated");
                }
        }
    }

    /**
     ** Return whether to generate Java client code calling PL/SQL wrappers
     */
    public boolean genJavaClient() {
        return m_genJavaClient;
    }

    /** Determine whether to generate pipelines that use table functions */
    boolean genTabfun() {
        return m_tabfun;
    }

    /**
     * Reflects the server-side classes named in m_javaClasses through a SYS.SQLJUTL2 function and
     * hands the returned text to JavaProxy, which writes its code through m_writer. Returns
     * whether JavaProxy reported generating anything.
     */
    private boolean generateJavaClasses(Connection conn) throws SQLException {
        // use reflection utility to reflect Java class contents
        String res = null;
        CLOB resBytes = null;
        if (conn == null)
            m_mesg.printError("WARNING: No database connection established");

        boolean somethingGenerated = false;
        try {
            // The grant and the revoke below bracket the reflection call, giving the user
            // accessDeclaredMembers only for its duration.
            grantAccessDeclaredMembers();
            // Worked values: with declared-only and no debug the flag is 1+2+8+16 = 27; with
            // allmethods it is 25; debug mode adds 64, giving 91 or 89.
            int flag = 1 + (m_declaredOnly? 2: 0) + 8 + 16 + (Util.DEBUG()? 64: 0);

	    // REFLECT2 returns its result as a CLOB; if that call fails, the fallback REFLECT returns
	    // a VARCHAR instead.
	    try { // first try SYS.SQLJUTL2.REFLECT2
            	if (Util.DEBUG())	Util.DEBUG("gen.proxy.sqljutl2.reflect2:" + m_javaClasses);                
                CallableStatement callable = m_conn.prepareCall("BEGIN :1 := SYS.SQLJUTL2.REFLECT2(:2, :3); END;");
                callable.registerOutParameter(1, java.sql.Types.CLOB);
                callable.setString(2, m_javaClasses);
                callable.setInt(3, flag);
                callable.executeUpdate();
                resBytes = ((OracleCallableStatement)callable).getCLOB(1);
                // CLOB positions start at 1, so this reads the whole value; the length is narrowed
                // to int.
                res = resBytes.getSubString(1, (int)resBytes.length());
                callable.close();
		    
	    } catch (SQLException reflecte) { // if not installed revert to SYS.SQLJUTL2.REFLECT

                // Any SQLException from REFLECT2 leads to the fallback; a failure of the fallback
                // itself goes to the outer catch.
                warnReflect2( reflecte );
            	if (Util.DEBUG())	Util.DEBUG("gen.proxy.sqljutl2.reflect:" + m_javaClasses);
                CallableStatement callable = m_conn.prepareCall("BEGIN :1 := SYS.SQLJUTL2.REFLECT(:2, :3); END;");
                callable.registerOutParameter(1, java.sql.Types.VARCHAR);
                callable.setString(2, m_javaClasses);
                callable.setInt(3, flag);
                callable.executeUpdate();
                res = callable.getString(1);
                callable.close();

	    }
            // revoke accessDeclaredMembers
            revokeAccessDeclaredMembers();

            if (Util.DEBUG())	System.out.println("gen.proxy.reflect.java.classes: " + m_javaClasses
                               + " " + flag + " returns '" + res + "'");
            // JavaProxy always receives a string, empty when the server returned null.
            if (res == null) res = "";
            JavaProxy jp = new JavaProxy(res, m_package, m_overwrite, m_mesg);
            somethingGenerated = jp.generate(m_writer);
        } catch (SQLException exn) {
            m_mesg.printError("ERROR: Unable to obtain information on server-side Java classes: " +
                             exn.toString() +
                             " Please ensure you have installed [ORACLE_HOME]/sqlj/lib/sqljutl.sql and sqljutl.jar.");
            if (Util.DEBUG()) exn.printStackTrace();
            throw exn;
        }
        return somethingGenerated;
    }

    // client side if !inServer
    private void generatePlsqlProxies(String proxyClasses, Connection conn,
                                      boolean inServer) throws SQLException {

		// Parse the proxyclasses list and form the client-side list

        String[][] listElems;
        // Returns without generating or throwing when the list is empty, so the caller continues
        // as if nothing failed.
        if (proxyClasses == null || proxyClasses.equals("")) {
            m_mesg.printError("ERROR: Must provide a non-empty list in the -proxyclasses" +
                              (inServer? "@server" : "") +
                              " option setting.");
            return; // XXX exception
        }

        listElems = parseList(proxyClasses);

        // XXX should ask Resolver class
        Resolver resolver = inServer? (Resolver) new DbResolver(m_mesg) :
               (Resolver)  new ClassFileResolver();

        StringBuffer plsqlDecl = new StringBuffer();
        StringBuffer plsqlBody = new StringBuffer();

        Vector listedClasses = new Vector(); // list of classes to publish
        Vector listedPackages = new Vector(); // package namse listed in proxyclasses

        // if m_jaxrpc then all service classes
        Vector serviceClasses = new Vector();

        // Each entry is a name followed by optional suboptions, as produced by parseList, for
        // example ["lib.jar", "a.B", "c.*"].
        for (int i = 0; i < listElems.length; i++) {
            String elementName = listElems[i][0];
            // strip a trailing .class suffix from the element name
            int pos = -1;
            // Example: "a.b.C.class" becomes "a.b.C" with an empty suffix, while "lib.jar" keeps
            // suffix "jar" and is read as an archive below.
            pos = elementName.lastIndexOf(".");
            String suffix = pos < 0 ? "" : elementName.substring(pos + 1);
            if (suffix.equals("class")) {
                elementName = elementName.substring(0, pos);
                suffix = "";
            }
            if (inServer) { // should check to make sure elementName refers to a Java class
                // receive a class.*
                if (Util.DEBUG()) 
                    Util.DEBUG("Server: checking element " + elementName);
                // Uses the raw entry text: "a.b.*" records package "a.b". Every other entry is
                // recorded as a class name.
                if (listElems[i][0].endsWith(".*")) {
                    String pakk = listElems[i][0].substring(0, listElems[i][0].length() - 2);
                    if (!listedPackages.contains(pakk))
                        listedPackages.addElement(pakk);
                } else {
                    if (!listedClasses.contains(elementName))
                        listedClasses.addElement(elementName);
                }

                if (listElems[i].length > 1)
                    m_mesg.printError("WARNING: Option value " + listElems[i][0]
                            + " does not take suboptions.");
            } else {
                // An entry is read as an archive when it has a zip, jar, ear or war suffix or
                // carries suboptions. For "lib.jar(a.B, c.*)" the filter holds class a.B and
                // package c.
                if ((listElems[i].length > 1 
						|| suffix.equalsIgnoreCase("zip") 
						|| suffix.equalsIgnoreCase("jar") 
						|| suffix.equalsIgnoreCase("ear") 
						|| suffix.equalsIgnoreCase("war"))
						) {
					Vector filterClasses = new Vector();
					Vector filterPackages = new Vector();
					for (int j = 1; j < listElems[i].length; j++) {
						if (listElems[i][j].endsWith(".*"))
							filterPackages.addElement
							(listElems[i][j].substring(0, listElems[i][j].length()-2));
						else filterClasses.addElement(listElems[i][j]);
					}
	                try {
	                    // Every .class entry is registered with the resolver, but only entries
	                    // passing the filter are listed for publishing. An entry "a/B.class"
	                    // becomes the class name "a.B".
	                    ZipFile zip = new ZipFile(elementName);
	                    Enumeration enumeration = zip.entries();
	                    ZipEntry e;
	                    while (enumeration.hasMoreElements()) {
	                        e = (ZipEntry) enumeration.nextElement();
	                        String className = e.getName();
	                        if (!e.isDirectory() && className.endsWith(".class")) {
	                        	className = className.substring(0, className.length() - 6)
	                        	.replace('/', '.');
	                        	((ClassFileResolver)resolver).putClass(className, zip.getInputStream(e));
									// With no suboptions every class is listed; otherwise only the
									// named classes and classes of the named packages. These
									// additions skip the duplicate check used elsewhere.
									boolean isListed = (listElems[i].length == 1 || 
										filterClasses.contains(className) || filterPackages.contains(Util.getPackage(className)));
                                    if (isListed) {
                                        listedClasses.addElement(className);
									}
	                        }
	                    }
	                } catch (IOException e) {
	                    m_mesg.printError("WARNING: Unable to read zip file " + elementName);
	                }
                }
                else
                    addClassOrDirectory(elementName, resolver, listedClasses, null, null);
            } // if inserver
        } // for i

        // Maps class names to the SClass from the first server reflection pass; it is filled only
        // on the server path, so it is empty on the client path.
        Hashtable firstReflection = new Hashtable();
        // reflect the classes
        if (inServer && conn != null) {
            // XXX should list head as package names
            Vector uniqueClasses = new Vector();
            // Drops repeated names and any class whose package is already listed as a wildcard.
            // Example: packages {a.b}, classes {a.b.C, d.E} leaves {d.E}. Names with no dot or a
            // leading dot are always kept.
            for (int i = 0; i < listedClasses.size(); i++) {
                String className = (String) listedClasses.elementAt(i);
                String packageName = "";
                if (!uniqueClasses.contains(className)) {
                    int pos = className.lastIndexOf(".");
                    if (pos > 0) {
                        packageName = className.substring(0, pos);
                        if (!listedPackages.contains(packageName)) {
                            uniqueClasses.addElement(className);
                        }
                    } else {
                        uniqueClasses.addElement(className);
                    }
                }
            }
            listedClasses = uniqueClasses;

            // Builds the argument packages first, then classes, comma-separated; the example above
            // gives "a.b.*,d.E".
            StringBuffer classList = new StringBuffer();
            for (int i = 0; i < listedPackages.size(); i++) {
                classList.append((String) listedPackages.elementAt(i));
                classList.append(".*");
                if (i < listedPackages.size() - 1)
                    classList.append(",");
            }
            if (listedPackages.size() > 0 && listedClasses.size() > 0)
                classList.append(",");
            for (int i = 0; i < listedClasses.size(); i++) {
                classList.append((String) listedClasses.elementAt(i));
                if (i < listedClasses.size() - 1)
                    classList.append(",");
            }

            String res = null;
            CLOB resBytes = null;
            try {
                // receive servlet information from server using reflection utility
                String cl = classList.toString();
                if (Util.DEBUG())	Util.DEBUG("FIRST: calling server reflection: '" +
                                    cl + "'");

                // for debugging
                if (Util.DEBUG())	Util.DEBUG("Grant accessDeclaredMembers RuntimePermission");
                // grant accessDeclaredMembers
                grantAccessDeclaredMembers();

                // set several tuning parameters
                int flag = 35 + (Util.DEBUG()? 64 : 0);

				try { // try SYS.SQLJUTL2.REFLECT2

					// This first pass runs on a fresh connection from Util.getInstantConn, closed
					// after the call; the second pass below uses m_conn.
					Connection instantConn = Util.getInstantConn(m_options);
					CallableStatement callable = 
						instantConn.prepareCall("BEGIN :1 := SYS.SQLJUTL2.REFLECT2(:2, :3); END; ");
					callable.registerOutParameter(1, java.sql.Types.CLOB);
					callable.setString(2, cl);
					callable.setInt(3, flag);
					
					callable.executeUpdate();
					resBytes = ((OracleCallableStatement)callable).getCLOB(1);
					res = resBytes.getSubString(1, (int)resBytes.length());
					callable.close();
					instantConn.close();

				} catch (SQLException reflecte) { // if not installed revert to SYS.SQLJUTL2.REFLECT

					warnReflect2( reflecte );
					Connection instantConn = Util.getInstantConn(m_options);
					CallableStatement callable = 
						instantConn.prepareCall("BEGIN :1 := SYS.SQLJUTL2.REFLECT(:2, :3); END; ");
					callable.registerOutParameter(1, java.sql.Types.VARCHAR);
					callable.setString(2, cl);
					callable.setInt(3, flag);
					
					callable.executeUpdate();
					res = callable.getString(1);
					callable.close();
					instantConn.close();

				}

                // revoke accessDeclaredMembers
                revokeAccessDeclaredMembers();

                if (res == null)
                    res = "";
                if (Util.DEBUG())	Util.DEBUG("FIRST: server reflection returns: '" + res + "'");
                ((DbResolver)resolver).addResolution(res);

                // determine which objects are services
                SClass[] candidates = resolver.getClassList();
                StringBuffer serviceImplementations = new StringBuffer();
                boolean seenImplementation = false;
                for (int i=0; i < candidates.length; i++) {
                    boolean accept = false;
                    if (modeJaxrpc()) {
                        accept = isJaxrpcEndpoint(candidates[i]);
                    } else if (modeSoap()) {
                        SMethod[] methods = candidates[i].getDeclaredMethods();
                        for (int ii=0; ii < methods.length; ii++) {
                            if (methods[ii].getName().equals("_setSoapURL")) {
                                accept = true;
                            }
                        }
                    } else if (!modeJaxrpc()) {
                        String className = candidates[i].getName();
                        String packageName = "";
                        int pos = className.lastIndexOf(".");
                        if (pos > 0)
                            packageName = className.substring(0, pos);
                        for (int iii = 0; iii < listedClasses.size(); iii++) {
                            if (className.equals((String)listedClasses.elementAt(iii))
                                || ((String)listedClasses.elementAt(iii)).startsWith(className + ":")) {
                                accept = true;
                                break;
                            }
                        }
                        for (int iii = 0; !accept && iii < listedPackages.size(); iii++) {
                            if (packageName.equals((String)listedPackages.elementAt(iii))) {
                                accept = true;
                                break;
                            }
                        }
                    }
                    
                    // An accepted class is recorded three ways: as a service class, in the comma
                    // list for the second pass, and in firstReflection for assignNames later.
                    if (accept) {
                        serviceClasses.addElement(candidates[i].getName());
                        if (seenImplementation) {
                            serviceImplementations.append(",");
                        } else {
                            seenImplementation = true;
                        }
                        serviceImplementations.append(candidates[i].getName());
                        firstReflection.put(candidates[i].getName(), candidates[i]);
                    }
                    if (Util.DEBUG())	Util.DEBUG("accepted classes " + serviceImplementations);
                }

                // do again to get all interfaces
                if (serviceClasses.size() > 0) {
                    String si = serviceImplementations.toString();
                    if (Util.DEBUG())	Util.DEBUG("SECOND server reflection of: '" + si + "'");
                    // grant accessDeclaredMembers
                    grantAccessDeclaredMembers();
                    // set several tuning parameters
                    flag = 34 + (Util.DEBUG()? 64 : 0);

				try { // try SYS.SQLJUTL2.REFLECT2

					CallableStatement callable = 
						m_conn.prepareCall("BEGIN :1 := SYS.SQLJUTL2.REFLECT2(:2, :3); END; ");
					callable.registerOutParameter(1, java.sql.Types.CLOB);
					callable.setString(2, si);
					callable.setInt(3, flag);

					callable.executeUpdate();
					resBytes = ((OracleCallableStatement)callable).getCLOB(1);
					res = resBytes.getSubString(1, (int)resBytes.length());
					callable.close();

				} catch (SQLException reflecte1) { // if not installed revert to SYS.SQLJUTL2.REFLECT

					warnReflect2( reflecte1 );
					CallableStatement callable = 
						m_conn.prepareCall("BEGIN :1 := SYS.SQLJUTL2.REFLECT(:2, :3); END; ");
					callable.registerOutParameter(1, java.sql.Types.VARCHAR);
					callable.setString(2, si);
					callable.setInt(3, flag);

					callable.executeUpdate();
					res = callable.getString(1);
					callable.close();

				}

                    if (res == null)
                        res = "";

                    // add to classes
                    ((DbResolver)resolver).addResolution(res);
                    if (Util.DEBUG())	Util.DEBUG("SECOND server reflection returns: '" + res + "'");
                }

                if (Util.DEBUG())	Util.DEBUG("Drop accessDeclaredMembers RuntimePermission");
                revokeAccessDeclaredMembers();
            }
            catch (SQLException exn) {
                m_mesg.printError("ERROR: Unable to obtain information on server-side Java classes: " +
                             exn.toString() +
                             " Please ensure you have installed [ORACLE_HOME]/sqlj/lib/sqljutl.sql and sqljutl.jar.");
                if (Util.DEBUG()) exn.printStackTrace();
            }
        } else { // client side or no connection
            // XXX should not add package names right now
            for (int i = 0; i < listedClasses.size(); i++) {
                // Classes with these generated helper name endings are never treated as services.
                String className = (String) listedClasses.elementAt(i);
                // if className is not in convert-to-proxy-jar option
                if (className.endsWith("_SOAPSerializer") ||
                    className.endsWith("_SOAPStruct") ||
                    className.endsWith("_SOAPBuilder") ||
                    className.endsWith("Binding_Stub")
                    ) {
                        continue;
                }
                if (Util.DEBUG())	Util.DEBUG("Resolver: " + resolver.getClass().getName() + ", " +
                                   className);

                // With neither web mode every resolved class is accepted; JAX-RPC applies the
                // endpoint test; SOAP accepts when no WSDL was given but a proxyclasses list was,
                // or below when the class declares _setSoapURL.
                boolean accept = false;
                SClass sc = resolver.getClass(className);
                if (!modeJaxrpc() && ! modeSoap()) {
                    accept = true;
                } else if (modeJaxrpc()) {
                    accept = isJaxrpcEndpoint(sc);
                } else if (m_wsdlLocation == null
                           && m_proxyClasses != null) { // exists proxyclasses
                    accept = true;
                }
	        if (sc != null && modeSoap()) {
		        SMethod[] methods = sc.getDeclaredMethods();
			for (int ii=0; ii < methods.length; ii++) {
				if (methods[ii].getName().equals("_setSoapURL")) {
					accept = true;
				}
			}
		}
                // A class the resolver could not resolve is skipped even when accepted.
                if (sc != null && accept) {
                    // store the client name representative of the service
                    serviceClasses.addElement(className);
                    if (Util.DEBUG())	Util.DEBUG("Add service class " + className);
                } else {
                    if (Util.DEBUG()) Util.DEBUG("Skip service class " + className);
		}
            }
        }

        // check and see if the user needs to choose a particular port
        int serviceClassIdx = 0;
        if (serviceClasses.size() > 1 && m_wsdlPortName == null) {
            String multiplePortError = "Multiple ports available. To publish a particular port, use ";
            String portName = null;
            for (int i=0; i < serviceClasses.size(); i++) {
                String className = Util.getClassName((String)serviceClasses.elementAt(i));
                if (className.endsWith("Client"))
                    className =
                        className.substring(0, className.length() - "Client".length());
                multiplePortError = multiplePortError + "-proxyopts=port:" + className;
                if (portName == null) portName = className;
                if (i < serviceClasses.size() - 1)
                    multiplePortError = multiplePortError + ", or ";
            }
            multiplePortError = multiplePortError + ".\nUse the default port " + portName + ".";
            // must be printError because -publish may be triggered from one stub in generated code
            m_mesg.printError(multiplePortError);
        } else if (serviceClasses.size() > 1 && m_wsdlPortName != null) {
            for (int i=0; i < serviceClasses.size(); i++) {
                String className = Util.getClassName((String)serviceClasses.elementAt(i));
                // if exactly the name specified, then use that name
                if (m_wsdlPortName.equalsIgnoreCase(className)) {
                    serviceClassIdx = i;
                    break;
                } else if (className.endsWith("Client")) { // otherwise endwith "Client"
                    className =
                        className.substring(0, className.length() - "Client".length());
                } 
                // check again if the name matches
                if (m_wsdlPortName.equalsIgnoreCase(className)) {
                    serviceClassIdx = i;
                    break;
                }
            }
        }

        // if we have classes but a port was not found
        if (serviceClasses.size() <= 0) {
            for (int i = 0; i < listedClasses.size(); i++) {
                String tmpName = (String) listedClasses.elementAt(i);
                // if not selecting public static methods of an instance
                if (tmpName.indexOf(":") > -1 || tmpName.indexOf("#") > -1)
                {
                    int tmpIdx = tmpName.indexOf(":");
                    if (tmpIdx == -1) tmpIdx = tmpName.indexOf("#");

                    m_mesg.printError("ERROR: fail to resolve " 
                            + tmpName.substring(0, tmpIdx) 
                            + ". Note that Oracle Database 10g Release 2 or later is required for publishing " 
                            + listedClasses.elementAt(i) + ".");
                } else m_mesg.printError("Should publish static methods of class: " + listedClasses.elementAt(i));
            }
            return;
        }

        JSPWriterContext context =
            new JSPWriterContext(m_reflector, resolver, this, GENERATED_SUFFIX, m_genJavaClient, m_mesg); // pass options?
        String className = (String) serviceClasses.elementAt(serviceClassIdx);

        SClass implClass = resolver.getClass(className); // class of implementation class (service)
        // On the client path firstReflection is empty, so implClass1st is null here.
        SClass implClass1st = (SClass) firstReflection.get(className);

        implClass.assignNames(implClass1st);

        if (Util.DEBUG()) 
            Util.DEBUG("genproxy.gen.service: " + className + ", " + implClass.getName()
              + ", " + implClass.getDeclName() + ", " + implClass.getUseName());
        try {
            String thePackage = Util.getPackage(className);
            String generatedName = Util.getClassName(className);
            // The package comes from the package option when set, otherwise from the service
            // class's own package, otherwise the empty string.
            String pack = m_package == null ?
                ((thePackage == null || thePackage.equals("")) ? "" : thePackage) :
                m_package;

            context.setImplClass(implClass);
            context.setGeneratedName(generatedName);
            context.setPackage(pack);
            PlsqlProxy p = new PlsqlProxy(m_mesg, m_plsqlWrapperPackage, m_overwrite, m_reflector, m_options, context);

            // Example: pack "p" and name "Foo" give "p.FooJPub"; with an empty package just
            // "FooJPub".
            String generatedClass = ((pack == null || pack.equals("")) ? (generatedName) : (pack+"."+generatedName))
						+ GENERATED_SUFFIX;
            // The Java source goes to m_proxywsdlSrc, which stays null when no WSDL was compiled.
            m_writer.writeJavaFile(generatedClass, p.getJavaCode(), m_proxywsdlSrc, null, true);
        
            StringBuffer sqlDecl = new StringBuffer();
            StringBuffer sqlDrop = new StringBuffer();
            // PlsqlProxy fills the SQL declaration and drop buffers and the PL/SQL spec and body
            // buffers, which the writer then records as files.
            p.getSqlCode(sqlDecl, sqlDrop);
            m_writer.writeSql(sqlDecl, sqlDrop);

            p.getPlsqlCode(plsqlDecl, plsqlBody);
            m_writer.writePlsql(plsqlDecl, plsqlBody); 
        }
        catch (ClassNotFoundException exn) {
            m_mesg.printError("ERROR: error publishing service " +
                        className + ": " +
                        exn.toString());
        } catch (SQLException exn) {
            m_mesg.printError("ERROR: error publishing service " +
                        className + ": " +
                        exn.toString());
        }
    }

    /**
     * Generate Java class files, PL/SQL scripts and store them to m_writer
     * @return array of Java class files generated
     */
    public String[] generateProxy() throws JPubException {
        if (Util.DEBUG())	Util.DEBUG("gen.proxy.generate.proxy: " + 
                           m_javaClasses + "," + m_proxyClasses + ", " + m_proxyClassesAtServer + "," + m_proxyOptions);
        // Example: user "u" with no sysuser gives m_loadUser true and m_loadSys false; the noload
        // option clears both.
        m_loadUser = (!m_noload && m_user != null && m_user.length() > 0);
        m_loadSys = (!m_noload && m_user != null && m_user.length() > 0 &&
            m_sysuser != null && m_sysuser.length() > 0);

        // The WSDL is compiled before any reflection, and its output class directory is appended
        // to the client list. With no m_dir in JAX-RPC mode that adds tmp/classes, which
        // addClassOrDirectory then scans as a top-level directory.
        if (m_wsdlLocation != null) {
            compileWSDL(m_mesg);
            if (m_proxyClasses == null) m_proxyClasses = m_proxywsdlDir;
            else m_proxyClasses = m_proxyClasses + "," + m_proxywsdlDir;
        }

        // generate code for Java classes
        if (m_javaClasses != null && m_conn != null) {
            if (!canCallNativeJava(m_conn))
                m_mesg.printError("ERROR: When using the -java option you must have installed [ORACLE_HOME]/sqlj/lib/sqljutl.sql and sqljutl.jar into SYS");
            else {
                // Both load flags are cleared for this run; loadProxy returns immediately whenever
                // m_javaClasses is set, so no load step follows a -java run.
                try {
                    boolean origLoadUser = m_loadUser;
                    boolean origLoadSys = m_loadSys;
                    m_loadUser = false;
                    m_loadSys = false;
                    generateJavaClasses(m_conn);
                }
                catch (SQLException sqle) {
                    throw new JPubException(sqle.getMessage());
                }
            }
        }

        // Server-side and client-side generation can both run in one call, each adding to the same
        // writer.
        if (m_proxyClassesAtServer != null && m_conn != null) {
                if (!canReflectServerClasses(m_conn))
                    m_mesg.printError("ERROR: When using the -proxyclasses@server option, you must have " +
                        "installed [Oracle Home]/sqlj/lib/utl_dbws_decl.sql and utl_dbws_body.sql scripts, " +
                        "and the [Oracle Home]/sqlj/lib/" + m_dbwsclient + " into SYS");
                else {
                    try {
                        generateProxyClassesAtServer(m_conn == null? null : m_conn);
                    } catch (SQLException sqle) {
                        throw new JPubException(sqle.getMessage());
                    }
                }
            }

        // generate code for client Java classes
        if (m_proxyClasses != null) {
            if (m_conn != null && !canReflectServerClasses(m_conn))
                m_mesg.printError("ERROR: The code generated with the -proxyclasses option " +
                                  "cannot be deployed using the connection you specified. " +
                                  "Ensure that you have installed the [Oracle Home]/sqlj/lib/utl_dbws_decl.sql and utl_dbws_body.sql " +
                                  "scripts and [Oracle Home]/sqlj/lib/" + m_dbwsclient + " into SYS");
            try {
                generateProxyClasses(m_conn);
            } catch (SQLException sqle) {
                throw new JPubException(sqle.getMessage());
            }
        }

        // display generated files
        m_mesg.printError(m_writer.printFileList());
        return m_writer.getFiles();
    }

    private void generateProxyClasses(Connection conn) throws SQLException {
        generatePlsqlProxies(m_proxyClasses, conn, false);
    }

    private void generateProxyClassesAtServer(Connection conn) throws SQLException {
        generatePlsqlProxies(m_proxyClassesAtServer, conn, true);
    }

    /** Get the directory of the compiled proxy classes */
    public static String getClasspath() {
         // Example: with no -d value this gives "tmp" plus separator plus "classes".
         String path = Options.getD();
         if (path == null || path.equals("")) {
             path = getDefaultClassDir();
         }
         path = path + File.separator + "classes";
         return path;
    }

    /** Get the temporary script directory */
    public static String getDefaultClassDir() {
        return "tmp";
    }

    String getEndpoint() {
        return m_endpoint;
    }

    String getEndpointHost() {
        return m_endpointHost;
    }

    String getEndpointPort() {
        return m_endpointPort;
    }

    String getHttpProxy() {
        return m_httpProxy;
    }

    Options getOptions() {
        return m_options;
    }

    String getPassword() {
        return m_password;
    }

    public String getProxyClasses() {
		return m_proxyClasses;
    }

    /**
     * Opens a SYSDBA connection through the internal_logon property and caches it, reopening only
     * when it is missing or closed. On failure it returns null (or the old closed connection), so
     * callers' createStatement fails and is caught by their own Exception handlers; noWarning
     * suppresses the printed advice.
     */
    private Connection getSysConn(boolean noWarning) throws SQLException {
        if( ( m_sysConn == null ) || m_sysConn.isClosed() ) {
            try {
                if ( Util.DEBUG() )
                    Util.DEBUG("gen.proxy.connect.sys: " + m_sysuser + "@" + m_url);

                Properties prop = new java.util.Properties();
                if ( m_sysuser != null ) 
                    prop.put("user", m_sysuser);
                if ( m_syspassword != null ) 
                    prop.put("password", m_syspassword);
                prop.put("internal_logon", "sysdba");
                m_sysConn = DriverManager.getConnection( m_url, prop );

                if ( Util.DEBUG() ) Util.DEBUG("Sys connected " + m_sysConn);
            } catch (SQLException e) {
                if ( !noWarning ) {
                    if ( Util.DEBUG() ) e.printStackTrace();
                    System.out.println("Error connecting as SYSDBA. Please load the file" +
                        " in question manually. For automatic loading into remote databases or" +
                        " through thin drivers, please set up the password file" +
                        " for remote SYS connection according to Oracle JDBC Developer's" +
                        " Guide.");
                }
            }
        }
        return m_sysConn;
    }

    String getUser() {
        return m_user;
    }

    /** May be deleted afterwards */
    public String getWsdlClasses() {
        return m_proxywsdlDir;
    }

    public String getWsdlLocation() {
        return m_wsdlLocation;
    }

    /**
     * Grants accessDeclaredMembers to the uppercased user through dbms_java as SYSDBA. The first
     * getSysConn(true) fails silently, and the later getSysConn(false) reuses the cached
     * connection. Every failure is swallowed and only shown in debug mode.
     */
    private void grantAccessDeclaredMembers() {
        // grant accessDeclaredMembers
        Statement permStmt = null;
        try {
            String accessDeclaredMembers = "begin dbms_java.grant_permission('"
                + m_user.toUpperCase()
                + "', 'SYS:java.lang.RuntimePermission', 'accessDeclaredMembers', '' ); end;";
            permStmt = getSysConn(true).createStatement();
            permStmt.execute(accessDeclaredMembers);
            getSysConn(false).commit();

            if (Util.DEBUG())	Util.DEBUG("gen.proxy.grant.accessDeclaredMembers: " +
                               accessDeclaredMembers);
        } catch (Exception e) { // no permission to grant or grant failed
            if (Util.DEBUG())	Util.DEBUG("Grant accessDeclaredMembers RuntimePermission Failed: " +
                               e.getMessage());
        } finally {
            // Closing a statement that was never created throws, and that is swallowed too.
            try { permStmt.close(); } catch (Exception e) { }
        }
    }
    public static void initStaticVariables() {
    }

    // is an implementation class of JAXRPC endpoint interface
    private boolean isJaxrpcEndpoint(SClass sc) {
        // Both method names must be declared on the class; either one alone is not enough.
        boolean accept1 = false;
        boolean accept2 = false;
        SMethod[] methods = sc.getDeclaredMethods();
        for (int ii=0; ii < methods.length; ii++) {
            if (methods[ii].getName().equals("getClientTransport")) {
                accept1 = true;
            } else if (methods[ii].getName().equals("setEndpoint")) {
                accept2 = true;
            }
        }
        return accept1 && accept2;
    }

    /**
     ** Load proxy classes from m_proxywsdlDir or load a proxy jar file.
     */
    public void loadProxy() throws JPubException {
	    // Nothing is loaded after a -java run, or when the writer produced no files.
	    if (m_javaClasses != null) {
	        return;
	    }

        if (m_writer == null || m_writer.getFiles() == null || m_writer.getFiles().length == 0)
            return; // no errors, but no proxy classes created either

        if (Util.DEBUG())	Util.DEBUG("gen.proxy.load.proxy: " + m_proxywsdlDir);

        File proxyJar = null;
        // for multiple file run
        File[] proxyFiles = null;

        // when proxyclasses@server, the generated Java files are loaded
        if (m_proxyClassesAtServer != null) {
            Vector proxyFilesV = new Vector();
            for (int pfi=0; pfi < m_writer.getFiles().length; pfi++) {
                String aFile = m_writer.getFiles()[pfi];
                if (aFile.endsWith(".java")) {
                    proxyFilesV.addElement(aFile);
                }
			}

            proxyFiles = new File[proxyFilesV.size()];
            for (int pfi=0; pfi < proxyFilesV.size();) {
                try {
                        proxyFiles[pfi] = new File((String)proxyFilesV.elementAt(pfi));
                        pfi++;
                } catch (Exception e) {
                    throw new JPubException("Error retrieving generated file names");
                }
            }
        } else if (m_proxywsdlDir != null) { // create proxy jar for one run
            // The jar is named plsql_proxy.jar and placed in m_dir when set, otherwise in the
            // working directory.
            if (m_dir != null && m_dir.length() != 0)
                proxyJar = new File(m_dir + File.separator + "plsql_proxy.jar");
            else
                proxyJar = new File("plsql_proxy.jar");

            String wsdlPkg = "."; // default
            if (m_package != null && m_package.length() > 0) wsdlPkg = m_package;

            if (!m_loadUser) System.out.println(proxyJar.getPath());

            // reads all generated files and package
            File[] genFiles = Util.listFiles(m_proxywsdlDir);


            Vector jarFilesV = new Vector();
            Vector jarPathsV = new Vector();
            // Computes each class file's directory inside the jar. Example: with m_proxywsdlDir
            // "tmp/classes", "tmp/classes/p/q/A.class" becomes "p/q"; a file directly in the
            // directory gets "".
            for (int i=0; genFiles != null && i < genFiles.length; i++) {
                if (genFiles[i].getName().endsWith(".class")) {
                    // just a class file name, use package? XXX
                    jarFilesV.addElement(genFiles[i]);
                    String tmpPkg = genFiles[i].getPath();
                    if (tmpPkg.length() > m_proxywsdlDir.length() + 1)
                        tmpPkg = tmpPkg.substring(m_proxywsdlDir.length() + 1);
                    if (tmpPkg.length() > genFiles[i].getName().length())
                        tmpPkg = tmpPkg.substring(0, tmpPkg.length() - genFiles[i].getName().length() - 1);
                    else
                        tmpPkg = "";
                    jarPathsV.addElement(tmpPkg);
                }
            }

            // if jaxrpc, add all run-time classes since proxy classes may refer to them
            // XXX we should examine if any run-time classes are referred to by proxy classes
            if (! m_compileAll && modeJaxrpc()) {
                File[] javaFiles = Util.listFiles(m_proxywsdlSrc);
                for (int i=0; i < javaFiles.length; i++) {
                    // check if this is a runtime java file
                    String pathOnly = javaFiles[i].getPath();
                    if (pathOnly.indexOf(File.separator) > -1)
                        pathOnly = pathOnly.substring(0, pathOnly.lastIndexOf(File.separator));
                    if (pathOnly.indexOf(File.separator + "runtime") > -1 ) { // run-time classes
                        jarFilesV.addElement(javaFiles[i]);
                        jarPathsV.addElement(pathOnly.substring(m_proxywsdlSrc.length() + 1));
                    }
                }
            }

            if (Util.DEBUG())	System.out.println("Create " + proxyJar.getPath() + " from " + m_proxywsdlDir +
                File.separator + wsdlPkg + ", " + jarFilesV.size() + " files.");
					
            if (jarFilesV.size() > 1) { // the first file creates the jar, the rest are added
                File[] jarFiles = new File[jarFilesV.size() - 1];
                String[] jarPaths = new String[jarPathsV.size() - 1];
                for (int i=1; i < jarFilesV.size(); i++) {
                    jarFiles[i-1] = (File) jarFilesV.elementAt(i);
                    jarPaths[i-1] = (String) jarPathsV.elementAt(i);
                }
                
                // On an I/O error only a message is printed; proxyJar stays set, so the grant and
                // load steps below still refer to it.
                try {
                    JarUtil.createNewJar((File) jarFilesV.elementAt(0), 
                                          (String) jarPathsV.elementAt(0),
                                          proxyJar, false);
                    JarUtil.addJar(proxyJar, jarPaths, jarFiles);
                } catch (IOException e) {
                    System.out.println("Error creating " + proxyJar.getPath() 
                        + ": " + e.getMessage());
                    if (Util.DEBUG())
                        e.printStackTrace();
                }
            }
        }

        // if -noload, will print out message after jar is created
        // take this opportunity to drop old versions and load scripts
        if (m_loadUser) {
            // drop the old version first
            System.out.println("Executing " + m_plsqlDropperFile);
            // The dropper and wrapper scripts run in that order as the user; only the wrapper
            // script's result decides whether the manual-run message appears.
            boolean loaded = false;
            loaded = Util.loadsql(m_plsqlDropperFile, m_options, m_options.getProxyLoadLog());
            // then wrapper
            System.out.println("Executing " + m_plsqlWrapperFile);
            loaded = Util.loadsql(m_plsqlWrapperFile, m_options, m_options.getProxyLoadLog());
            if (!loaded)
                System.out.println("Error executing " + m_plsqlWrapperFile + ". Please run" +
                    " that script in " + m_user.toUpperCase() + ".");
        }

        // grant to SYS
        if (m_loadSys) {
            Statement stmt = null;
            Connection instantConn = null;

            // load jserver models already?
            if (modeJaxrpc() || modeSoap()) {
                // execute grant script into SYSDBA
                System.out.println("Executing " + m_plsqlGrantFile);
                try {
                    stmt = getSysConn(false).createStatement();
                    // The grant script text comes from the writer and runs directly over the
                    // SYSDBA connection, not from the file named in the message.
                    stmt.execute(m_writer.grantScript("\t"));
                    getSysConn(false).commit();
                } catch (Exception e) {
                    System.out.println("Error executing " + m_plsqlGrantFile + ": "
                        + e.getMessage()
                        + ". Please run that script as SYSDBA."
                        );
                } finally { try { stmt.close(); } catch (Exception e) { } }
            }

            if (proxyJar != null || proxyFiles != null) {
				// did we already load the dbwsclient.jar?
				if (modeSoap() || modeJaxrpc()) {
					// Starts at 1 so that a failed detection query counts as already loaded and
					// the long load below is skipped.
					int count = 1;
					try {
						instantConn = Util.getInstantConn(m_options);
						stmt = instantConn.createStatement();
						// Counts valid Java classes whose long names match the client's package
						// pattern, owned by SYS, or by the user for the user-schema client jar.
						String owner = "SYS";
						if (m_dbwsclient.equals(DBWSCLIENT_USER))
							owner = m_user.toUpperCase();
						String modeDetector = "javax/xml/rpc/%";
						if (modeSoap())
							modeDetector = "org/apache/soap/SOAPException%";
						ResultSet rs = 
							stmt.executeQuery("SELECT COUNT(*) FROM all_objects" +
								" WHERE object_type='JAVA CLASS' AND status='VALID'" +
								" AND owner='" + owner + "'" +
								" AND (dbms_java.longname(object_name) like '" +
								modeDetector + "' )");
						rs.next();
						count = rs.getInt(1);
						rs.close();
						stmt.close();
						instantConn.close();
					} catch (Exception e) {
						System.out.println("Error detecting " + m_dbwsclient + " in the database: " + e.getMessage() + 
							". Please load sqlj/lib/" + m_dbwsclient + " if it has not been loaded.");
					} finally { try { stmt.close(); } catch (Exception e) { } }

					// For the user-schema jar, read permission on that jar is granted as SYS first
					// and the load then runs over the user's connection; otherwise the load runs
					// over the SYSDBA connection.
					if (count == 0) { // client jar not loaded yet
						System.out.println("Loading sqlj/lib/" + m_dbwsclient + " (about 5 minutes)...");

						try {
							stmt = getSysConn(false).createStatement();
							// run as user
							if ( m_dbwsclient.equals( DBWSCLIENT_USER ) ) {
								// try grant at SYS first
								stmt = getSysConn(false).createStatement();
								// restricted to loading $ORACLE_HOME/sqlj/lib/dbwsclient-user.jar
								stmt.execute("begin sys.dbms_java.grant_permission( '" + m_user.toUpperCase() + 
									"', 'SYS:java.io.FilePermission', 'sqlj/lib/" + m_dbwsclient + 
									"', 'read' ); end;");
								getSysConn(false).commit();
								stmt.close();
								instantConn = Util.getInstantConn(m_options);
								stmt = instantConn.createStatement();
							}
							stmt.execute("begin sys.dbms_java.loadjava('-v -r -s -grant public sqlj/lib/" + m_dbwsclient+"'); end;");
							if ( m_dbwsclient.equals( DBWSCLIENT_USER ) ) {
								stmt.close();
								instantConn.close();
							}
						} catch (SQLException e) {
							System.out.println("Error loading " + m_dbwsclient
								+", please check the database trace file and make sure " + m_dbwsclient + " exists in ORACLE_HOME/sqlj/lib."
								);
						} finally { try { stmt.close(); } catch (Exception e) { } }
					}
				}

				// grant again at this point
				try {
					stmt = getSysConn(false).createStatement();
					// Read permission is granted only on the generated jar, or on each generated
					// Java file, followed by the Verifier permission needed for loading.
					if (proxyJar != null) {
						// restricted to loading the generated jar
						String grantProxyJar = 
							"begin sys.dbms_java.grant_permission( '" + 
								m_user.toUpperCase() + 
								"', 'SYS:java.io.FilePermission', '" + 
								proxyJar.getAbsolutePath() + 
								"', 'read' ); end;";
						stmt.execute(grantProxyJar);
						getSysConn(false).commit();
						if (Util.DEBUG()) Util.DEBUG(grantProxyJar);
					} else if (proxyFiles != null) {
						// restricted to loading the generated java file
						for (int pfi=0; pfi < proxyFiles.length; pfi++) {
							String grantProxyFile = "begin sys.dbms_java.grant_permission( '" +
								m_user.toUpperCase() + 
								"', 'SYS:java.io.FilePermission', '" +
								proxyFiles[pfi].getAbsolutePath() +
								"', 'read' ); end;";
							stmt.execute(grantProxyFile);
							getSysConn(false).commit();
							if (Util.DEBUG()) Util.DEBUG("\n" + grantProxyFile);
						}
					}
					// restricted to loading  class with Verifier permission
					String verifier =
						"begin sys.dbms_java.grant_permission( '" + 
							m_user.toUpperCase() + 
							"', 'SYS:oracle.aurora.security.JServerPermission', 'Verifier', '' ); end;";
					stmt.execute(verifier);
					stmt.close();
				} catch (Exception e) {
					System.out.println("Error granting loading permission: " + e.getMessage());
				} finally { try { stmt.close(); } catch (Exception e) { } }
            }
        }

        // now load the jar or java files
        if (m_loadUser && (proxyJar != null || proxyFiles != null)) {
            String whatToLoad = null;
            if (proxyJar != null) {
                System.out.println("Loading " + proxyJar.getPath());
                whatToLoad = proxyJar.getAbsolutePath();
            } else if (proxyFiles != null) {
                // The absolute paths are joined with spaces because loadjava later splits them
                // back apart with a StringTokenizer.
                whatToLoad = "";
                String fileListSimple = "";
                for (int pfi=0; pfi < proxyFiles.length; pfi++) {
                    whatToLoad = whatToLoad + proxyFiles[pfi].getAbsolutePath();
                    fileListSimple = fileListSimple + proxyFiles[pfi].getName();
                    if (pfi < proxyFiles.length - 1) {
                        whatToLoad = whatToLoad + " ";
                        fileListSimple = fileListSimple + " ";
                    }
                }
                System.out.println("Loading " + fileListSimple);
            }

            loadjava(whatToLoad);
        }

        // Tells the user which steps remain manual, depending on which of the two automatic load
        // phases were disabled.
        if (!m_loadUser && !m_loadSys)
            System.out.println("Please run " + m_options.getPlsqlWrapperFile() +
                " in the user schema, load the generated jar file " +
                (modeJaxrpc() || modeSoap()? ("and run " +
                    m_options.getPlsqlGrantFile()) : "") +
                " in the SYS schema.");
        else if (!m_loadUser)
            System.out.println("Please run " + m_options.getPlsqlWrapperFile() +
                " in the user schema.");
        else if (!m_loadSys)
            if (modeJaxrpc() || modeSoap())
                System.out.println("Please load the generated jar file and run "
                    + m_options.getPlsqlGrantFile() + " as SYS.");
	}

    // whatToLoad is either Proxy.jar path or list of Java file paths
    private void loadjava(String whatToLoad) {
        // First loads through dbms_java.loadjava over a fresh user connection. If that fails, it
        // runs the loadjava tool class reflectively with the user's credentials, resolve, force
        // and no-verify options and each path as a separate argument.
        try {
            // in SYSDBA connection, instead load into user schema
			Connection instantConn = Util.getInstantConn(m_options);
			Statement stmt = instantConn.createStatement();
            stmt.execute("begin sys.dbms_java.loadjava('-v -r " + whatToLoad + "'); end;");
			stmt.close();
			instantConn.close();
        } catch (Exception loade) {
            if (Util.DEBUG())	{
                System.out.println("Error loading java: " + loade.getMessage()
                    + ". Retry using the loadjava utility."
                    );
                loade.printStackTrace();
            }

            // copy here because the modules may not be compiled
            try {
                String[] args = null;
                Vector argsv = new Vector();
                String url = "";
                String thin = "";
                // -user
                if (m_url.indexOf("@") > -1 && m_url.indexOf("@") < m_url.length() - 1)
                    url = m_url.substring(m_url.indexOf("@"));
                if (m_url.indexOf(":thin:") > -1)
                    argsv.addElement("-thin");
                argsv.addElement("-user");
                argsv.addElement(m_user + "/" + m_password + url);
                argsv.addElement("-r");
                if (Util.DEBUG())	argsv.addElement("-v");

                // force loadjava to be silent
                argsv.addElement("-f");
                argsv.addElement("-noverify");

                StringTokenizer stn = new StringTokenizer(whatToLoad);
                while (stn.hasMoreTokens()) {
                    argsv.addElement(stn.nextToken());
                }

                args = new String[argsv.size()];
                String loadjavaCmd = "loadjava";
                for (int i=0; i < args.length; i++) {
                    args[i] = (String)argsv.elementAt(i);
                    // the logged command shows no password
                    if (!args[i].equals("-noverify"))
                        loadjavaCmd = loadjavaCmd + " "
                            + (i > 0 && args[i-1].equals("-user") ? m_user + "/****" + url : args[i]);
                }
                if (Util.DEBUG())	Util.DEBUG(loadjavaCmd);
                Class loadJavaMain = Class.forName("oracle.aurora.server.tools.loadjava.LoadJavaMain");
                Method loadJava = loadJavaMain.getDeclaredMethod("main", stringArrayClass!=null?stringArrayClass:(stringArrayClass=loadClass("[Ljava.lang.String;")));
                loadJava.invoke(null, new Object[] {args});
            } catch (Exception _e) {
                // Failure of the fallback is only reported, so the caller continues.
                m_mesg.printError("WARNING: no loadjava utility. Please manually load the Java code.");
                m_mesg.handleException(_e);
            }
        } // if not loaded properly
    }

    /** Check whether it is in mode INSTANCE (mode bit field)(Internal use) */
    boolean modeInstance() {
        return (m_mode & MODE_INSTANCE) > 0;
    }

    /** Check whether it is in mode JAXRPC (mode bit field)(Internal use) */
    boolean modeJaxrpc() {
        return (m_mode & MODE_JAXRPC) > 0;
    }

    /** Check whether it is in mode MULTIPLE (mode bit field)(Internal use) */
    boolean modeMultiple() {
        return (m_mode & MODE_MULTIPLE) > 0;
    }

    /** Check whether it is in mode SINGLE (mode bit field)(Internal use) */
    boolean modeSingle() {
        return (m_mode & MODE_SINGLE) > 0;
    }

    /** Check whether it is in mode SOAP (mode bit field)(Internal use) */
    boolean modeSoap() {
        return (m_mode & MODE_SOAP) > 0;
    }

    /** Check whether it is in mode STATIC (mode bit field)(Internal use) */
    boolean modeStatic() {
        return (m_mode & MODE_STATIC) > 0;
    }

    /** Parse a list, returning an array of string arrays. */
    private String[][] parseList(String l) {
        // Splits on commas and semicolons and rejoins parenthesised groups. Example: "a(b,c),d"
        // tokenizes as "a(b", "c)", "d" and yields [[a,b,c],[d]]. "e()" yields [[e,""]], and an
        // unclosed parenthesis takes every remaining token into its group.
        if (l == null || l.trim().equals(""))
            return new String[][] {};
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(l, ",;");
        while (st.hasMoreTokens()) {
            String tok = st.nextToken().trim();
            int pos = tok.indexOf("(");
            if (pos < 0) {
                v.addElement(new String[] {tok});
            }
            else {
                String key = tok.substring(0, pos).trim();
                tok = tok.substring(pos + 1).trim();
                Vector w = new Vector();
                w.addElement(key);
                if (tok.endsWith(")")) {
                    w.addElement(tok.substring(0, tok.length()-1));
                }
                else {
                    w.addElement(tok);
                    while (st.hasMoreTokens() &&
                            !(tok = st.nextToken().trim()).endsWith(")")) {
                        w.addElement(tok);
                    }
                    if (tok.endsWith(")")) {
                        w.addElement(tok.substring(0, tok.length() - 1));
                    }
                }
                String[] sary = new String[w.size()];
                w.copyInto(sary);
                v.addElement(sary);
            }
        }
        String[][] sl = new String[v.size()][];
        v.copyInto(sl);
        return sl;
    }

    /**
     * Parses the option list for this option
     */
    private void parseOptions() {
        // Fields set by earlier options are reset first; main's default is the array {0, 1}.
        m_mode = 0;
        int[] mainDefault = new int[2];
        mainDefault[1] = 1;
        m_main = mainDefault;
        m_tabfun = false;
        m_deterministic = false;
        String o;
        String optsText = m_proxyOptions;
        String[][] opts = parseList(optsText);
        for (int i = 0; i < opts.length; i++) {
            if (Util.DEBUG())	Util.DEBUG("proxyopts: " + opts[i][0]);
            // Single-word options set flags. Unknown words only produce a warning, so parsing
            // always goes on.
            if (opts[i].length == 1) {
                if (opts[i][0].equalsIgnoreCase("static")) { m_mode |= MODE_STATIC; }
                else if (opts[i][0].equalsIgnoreCase("static-single") ||
                         opts[i][0].equalsIgnoreCase("single")) { m_mode |= MODE_SINGLE; }
                else if (opts[i][0].equalsIgnoreCase("static-multiple") ||
                         opts[i][0].equalsIgnoreCase("multiple")) { m_mode |= MODE_MULTIPLE; }
                else if (opts[i][0].equalsIgnoreCase("instance")) { m_mode |= MODE_INSTANCE; }
                else if (opts[i][0].equalsIgnoreCase("jaxrpc") 
                         || opts[i][0].equalsIgnoreCase("jax-rpc")) { m_mode |= MODE_JAXRPC; }
                else if (opts[i][0].equalsIgnoreCase("soap") 
                         || opts[i][0].equalsIgnoreCase("oraclesoap") 
                         || opts[i][0].equalsIgnoreCase("oracle-soap")) { 
                    // SOAP clears the JAX-RPC bit, but a later jaxrpc option sets it again, so
                    // "soap,jaxrpc" leaves both bits set while "jaxrpc,soap" leaves only SOAP.
                    m_mode |= MODE_SOAP; 
                    m_mode &= ~MODE_JAXRPC; 
                }
                else if (opts[i][0].equalsIgnoreCase("tabfun") ||
                         opts[i][0].equalsIgnoreCase("tab_fun") ||
                         opts[i][0].equalsIgnoreCase("tablefunctions") ||
                         opts[i][0].equalsIgnoreCase("table_functions")) { 
                             m_tabfun = true;
                         }
                else if (opts[i][0].equalsIgnoreCase("deterministic")) {
                    m_deterministic = true;
                }
                else if (opts[i][0].equalsIgnoreCase("declaredonly") ||
                         opts[i][0].equalsIgnoreCase("declared_only")) {
                             m_declaredOnly = true;
                         } else if (opts[i][0].equalsIgnoreCase("allmethods") ||
                         opts[i][0].equalsIgnoreCase("all_methods")) {
                             m_declaredOnly = false;
                         }
                else if (opts[i][0].equalsIgnoreCase("noproxy") ||
                         opts[i][0].equalsIgnoreCase("no_proxy")) { 
                    m_noproxy = true;
                }
                else if (opts[i][0].equalsIgnoreCase("noload") ||
                         opts[i][0].equalsIgnoreCase("no_load")) {
                             m_noload = true;
                         }
                else if (opts[i][0].equalsIgnoreCase("arrayin") ||
                         opts[i][0].equalsIgnoreCase("array_in")) { m_array = ARRAY_IN; }
                else if (opts[i][0].equalsIgnoreCase("arrayout") ||
                         opts[i][0].equalsIgnoreCase("array_out")) { m_array = ARRAY_OUT; }
                else if (opts[i][0].equalsIgnoreCase("arrayinout") ||
                         opts[i][0].equalsIgnoreCase("array_inout")) { m_array = ARRAY_INOUT; }
                else if (opts[i][0].equalsIgnoreCase("arrayall") ||
                         opts[i][0].equalsIgnoreCase("array_all")) { m_array = ARRAY_ALL; }
                else if (opts[i][0].equalsIgnoreCase("genjavaclient") ||
                        opts[i][0].equalsIgnoreCase("gen_java_client")) {
                        m_genJavaClient = true;
                }
                else if (opts[i][0].equalsIgnoreCase("overwrite")) {
                    m_overwrite = true; // any other interface?
                }
                else if (opts[i][0].equalsIgnoreCase("compileall")) {
                    m_compileAll = true; 
                }
                else if (opts[i][0].toLowerCase().startsWith("port:")) {
                    // The prefix is matched case-insensitively, while the port name after it keeps
                    // its case.
                    m_wsdlPortName = opts[i][0].substring("port:".length());
                }
                else if (opts[i][0].equalsIgnoreCase("dbwsclient_user")
                         || opts[i][0].equalsIgnoreCase("dbwsclient-user")
                         || opts[i][0].equalsIgnoreCase("dbws_client_user")
                         ) {
                    m_dbwsclient = DBWSCLIENT_USER;
                }
                else if (opts[i][0].equalsIgnoreCase("dbwsclient")
                         || opts[i][0].equalsIgnoreCase("dbws_client")
                         ) {
                    m_dbwsclient = DBWSCLIENT;
                }
                else if (opts[i][0].equalsIgnoreCase("utl_dbws")
                         || opts[i][0].equalsIgnoreCase("utldbws")
                         || opts[i][0].equalsIgnoreCase("utldbwsjserver")
                         || opts[i][0].equalsIgnoreCase("utldbws_jserver")
                         || opts[i][0].equalsIgnoreCase("utl_dbws_jserver")
                         ) {
                    m_dbwsclient = UTL_DBWS_JSERVER;
                }
                else {
                    m_mesg.printError("WARNING: Unrecognized setting in -proxyopts: " + 
                                       opts[i][0]);
                }
            }
            else if (opts[i][0].equalsIgnoreCase("suffix") && opts[i].length == 2) {
                // Applies only with exactly one argument; suffix with more arguments falls through
                // to the main test and then the warning.
                GENERATED_SUFFIX = opts[i][1];
            }
            else if (opts[i][0].startsWith("main")) {
                Vector v = new Vector();
                for (int j = 1; j < opts[i].length; j++) {
                    int pos = opts[i][j].indexOf("-");
                    int start, end;
                    String startStr, endStr;
                    if (pos < 0) {
                        startStr = opts[i][j];
                        endStr = opts[i][j];
                    }
                    else if (pos == 0) {
                        startStr = "0";
                        endStr = opts[i][j].substring(1);
                    }
                    else if (pos == opts[i][j].length() - 1) {
                        startStr = opts[i][j].substring(0, pos);
                        endStr = "255";
                    }
                    else {
                        startStr = opts[i][j].substring(0, pos);
                        endStr = opts[i][j].substring(pos + 1);
                    }
                    try {
                        start = Integer.parseInt(startStr);
                        end = Integer.parseInt(endStr);
                        if (end < start) {
                            int tmp = start;
                            start = end;
                            end = tmp;
                        }
                        for (int k = start; k <= end && k < 256; k++) {
                            Integer kI = new Integer(k);
                            if (!v.contains(kI)) {
                                v.addElement(kI);
                            }
                        }
                    }
                    catch (Exception e) {
                        m_mesg.printError("WARNING: Invalid line range: " + opts[i][j]);
                    }
                }
                m_main = new int[v.size()];
                for (int j = 0; j < v.size(); j++) {
                    m_main[j] = ((Integer) v.elementAt(j)).intValue();
                }
            }
            else {
                // Rebuilds the entry as written, for example "x(a,b)", for the warning.
                o = opts[i][0];
                if (opts[i].length > 1) {
                    o += "(";
                    for (int j = 1; j < opts[i].length; j++) {
                        o += opts[i][j];
                        if (j < opts[i].length - 1) {
                            o += ",";
                        }
                    }
                    o += ")";
                }
                m_mesg.printError("WARNING: Unrecognized setting in -proxyopts: " + o);
            }
        }
        // setup more proxy generation options
        if ( !modeSoap() && !modeJaxrpc() && m_wsdlLocation != null )
	    /* use JAX-RPC by default, if URL */
            m_mode |= MODE_JAXRPC;
        // Outside the web modes, instance mode is the default unless static or instance was given;
        // in either web mode single instance is forced and static and multiple are cleared.
        if ( !modeSoap() && !modeJaxrpc() ) {
            if ( !modeStatic() && !modeInstance() )
                m_mode |= MODE_INSTANCE; // default to instance mode, see also below
        } else {
            m_mode |= MODE_SINGLE;
            m_mode |= MODE_INSTANCE;
            m_mode &= ~MODE_MULTIPLE;
            m_mode &= ~MODE_STATIC;
        }
        // Example: the instance option alone ends with INSTANCE|SINGLE, while static alone stays
        // STATIC only.
        if ( modeInstance() && !modeMultiple() && !modeSingle() )
            m_mode |= MODE_SINGLE; // default to single mode
        if (Util.DEBUG())	Util.DEBUG("Proxy generation with mode " + m_mode);
    }

    private void resetWSDL() {
        // With the directory cleared, the next compileWSDL call computes fresh source and class
        // directories.
        m_proxywsdlDir = null;
    }

    /**
     * Mirrors grantAccessDeclaredMembers: the same silent-first connection sequence and every
     * failure swallowed.
     */
    private void revokeAccessDeclaredMembers() {
        Statement permStmt = null;
        try {
            permStmt = getSysConn(true).createStatement();
            permStmt.execute("begin dbms_java.revoke_permission('"
                             + m_user.toUpperCase()
                             + "', 'SYS:java.lang.RuntimePermission', 'accessDeclaredMembers', '' ); end;");
            getSysConn(false).commit();
        } catch (Exception e) { // no permission to grant or grant failed
            if (Util.DEBUG())	Util.DEBUG("Revoke accessDeclaredMembers RuntimePermission Failed: " +
                               e.getMessage());
        } finally {
            try { permStmt.close(); } catch (Exception e) { }
        }
    }
    // execute javac javacCmd at the specified environment
    private void runJavac(String javacEnv, String javacCmd) {
        // compile generated Java classes
        Process proc;
        // Runs javac as a child process whose only environment variable is javacEnv; Runtime.exec
        // splits the command string on whitespace.
        String javacOut = ""; String javacErr = "";
        try {
            if (Util.DEBUG())	Util.DEBUG(javacEnv);
            if (Util.DEBUG())	Util.DEBUG(javacCmd);
            proc = Runtime.getRuntime().exec(javacCmd, new String[] {javacEnv});
            if (Util.DEBUG())	Util.DEBUG("wait...");
            // Standard output is drained on a separate thread while standard error is read here,
            // so neither pipe can fill and stall the child.
            final LineNumberReader procOut = new LineNumberReader(new InputStreamReader(proc.getInputStream()));
            LineNumberReader procErr = null;
            procErr = new LineNumberReader(new InputStreamReader(proc.getErrorStream()));
            final StringBuffer outBuf = new StringBuffer();
            Thread outReader = new Thread() {
                public void run() {
                    try {
                        String line;
                        while ((line = procOut.readLine()) != null) outBuf.append(line).append("\n");
                    } catch (IOException e) { }
                }
            };
            outReader.start();

            String aLine;
            while ((aLine = procErr.readLine()) != null) {
                javacErr = javacErr + aLine + "\n";
            }
            // Joining the reader before waitFor ensures all standard output has been captured.
            outReader.join();
            javacOut = outBuf.toString();
            if (Util.DEBUG())	System.out.flush();
            proc.waitFor();
            if (Util.DEBUG())	Util.DEBUG("returned...");
            if (Util.DEBUG())	System.out.flush();
            if (Util.DEBUG())	Util.DEBUG(javacErr);
            if (Util.DEBUG())	Util.DEBUG(javacOut);
            // Any text on standard error, warnings included, counts as failure: both streams are
            // printed and the method returns normally.
            if (javacErr.length() > 0) {
                throw new Exception("Error compiling generated client proxy");
            }

        } catch (Exception e) { // XXX check for error code, might not be javac problem
            System.out.println(javacErr);
            System.out.println(javacOut);
        }
    }

    /*
     ** Warns REFLECT2 invocation error
     ** @param reflecte  SQLException encountered by invocation
     */
    private void warnReflect2( Exception reflecte ) {
        // Only the first REFLECT2 failure prints the note; later fallbacks stay silent.
        if ( m_reflect2Warned ) return;
        m_reflect2Warned = true;
        System.out.println("Note: Oracle Databases 10g Release 2 or later is recommended for publishing server-side Java.");
        if ( Util.DEBUG() )
            Util.DEBUG( reflecte.getClass().getName() + ": " + reflecte.getMessage() );
    }
	
}
