package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.ops.mgmt.command.LocalCommand;
import oracle.ops.mgmt.command.RemoteCommand;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.database.ListenerException;
import oracle.ops.mgmt.database.ParallelServer;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.QueryCluster;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.operation.ListParallelServersOperation;
import oracle.ops.mgmt.operation.ListParallelServersResult;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.operation.ReloadListenerOperation;
import oracle.ops.mgmt.operation.ReloadListenerResult;
import oracle.ops.mgmt.rawdevice.NetworkInterface;
import oracle.ops.mgmt.rawdevice.OCR;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.rawdevice.OCRTree;
import oracle.ops.mgmt.rawdevice.OCRTreeDefinition;
import oracle.ops.mgmt.rawdevice.OCRTreeDefinitionHA;
import oracle.ops.mgmt.rawdevice.OCRTreeHA;
import oracle.ops.mgmt.rawdevice.RawDeviceException;
import oracle.ops.mgmt.trace.Trace;

/**
 * The interface to the configuration information of the cluster, which allows
 * the management application layer to query and configure Parallel Server
 * parameters and values.
 */


/*
 *  This class is the interface layer to the OPS configuration
 *  information.  It provides:
 *
 *   - an interface to query and configure
 *     Parallel instances and all their parameters.
 *   - Functions to list all the Oracle instances (parallel servers)
 *   - Function to get an Parallel Server instance object
 *     which has interfaces to query and saves the various parameters
 *     of that instances and has interfaces to set and unset the parameters.
 *   This configuration level hides the underlying implementation of
 *   the configuration information of OPS
 *
 *   Uses the Oracle Cluster Registry (OCR) for storing and retriving OPS
 *   configuration information.
 *
 *   There is a hierarchy based class structure.
 *   Within this hierarchical class structure, there is a Tree object which
 *   interfaces with OCR which in turn has a root definition object that
 *   defines the base structure of the Tree as well as the root words for
 *   all the keys and subkeys
 */

public class Cluster implements Constants {

    private static Version s_version = new Version();

    /**
     * No instances; all members are static.
     */
    private Cluster() {
    }

    /**
     * Returns <code>true</code> if a cluster is configured. This is a
     * convenience method that is equivalent to
     * <code> return Cluster.isCluster("localnode", Cluster.getVersion()) </code>
     */
    public static boolean isCluster() {
	// Either exception gives false, so this overload never throws, and a misconfigured local_only
	// key reads the same as "not a cluster".
	boolean status;
	try {
	    /*
	     * use default "localnode" and Version
	     */
	    status = Cluster.isCluster("localnode", s_version);
	} catch (ClusterInfoException cie) {
	    Trace.out(cie);
	    status = false;
	} catch (ClusterException ce) {
	    Trace.out(ce);
	    status = false;
	}

	return status;
    }

    /**
     * Returns <code>true</code> if the Oracle distributed configuration
     * (ocr.loc)
     * 
     * <pre>
     * LOCAL_ONLY=FALSE.
     * 
     * Returns <code>false</code> if the Oracle distributed configuration
     * LOCAL_ONLY=true.
     * 
     * Only Oracle distributed configuration is a cluster. This method also
     * returns <code>true</code> if the version &lt; Version.VER_10I; in that
     * case, the assumption is that the product has been installed for use on
     * a cluster.
     * </pre>
     * 
     * @throws ClusterInfoException
     * @throws ClusterException
     *             LOCAL_ONLY is not set to FALSE
     */
    public static boolean isCluster(String node, Version version)
	    throws ClusterInfoException, ClusterException {
	boolean b = false;

	// local_only is checked before the version, so a local-only configuration is never a cluster,
	// not even a pre-10i one.
	if (ClusterInfo.isLocalOnly(node, version)) {
	    b = false;
	} else {

	    // Before 10i there is no local_only key to read, so the product is taken to be installed
	    // for a cluster.
	    if (Version.isPre10i(version)) {
		b = true;
	    } else {
		try {
		    OCRTreeHA oh = (OCRTreeHA) OCRTree.init(version, 7);
		    String value = oh.getLocalOnlyKeyValue();

		    String localOnlyIsFalse = "false";
		    // Any value other than "false", including a missing key, is treated as an error rather
		    // than as a simple false result.
		    if (value != null && value.equalsIgnoreCase(localOnlyIsFalse)) {
			b = true;
		    } else {
			NativeSystem sys = new SystemFactory().CreateSystem();
			Object[] instArr = { node, "local_only",
				sys.getConfigLocation(version) };
			MessageBundle msgBundle = MessageBundle
				.getMessageBundle("Prkc");
			String msg = msgBundle
				.getMessage("1060", true, instArr);
			throw new ClusterException(msg);
		    }
		} catch (OCRException oe) {
		    throw new ClusterException(oe.getMessage(), oe);
		}
	    }
	}

	return b;
    }

    /**
     * Returns <code>true</code> if configured as a parallel server or
     * cluster
     */
    public static boolean isVendorCluster() {
	return new QueryCluster().isCluster();
    }

    /**
     * Returns the version of the OPS software that is installed.
     */
    public static Version getVersion() {
	return s_version;
    }

    /**
     * Returns the version of the OPS software that is installed.
     */
    public static String getVersionString() {
	return s_version.toString();
    }

    /**
     * Returns a list of the nodes in a cluster.
     */
    public static String[] getNodes() throws ClusterException {
	GetActiveNodes activeNodes = GetActiveNodes.create();
	return activeNodes.getNodeList();
    }

    /**
     * Returns the name of the local node where the code is executing.
     */
    public static String getLocalNode() throws ClusterException {
	GetActiveNodes activeNodes = GetActiveNodes.create();
	return activeNodes.getNodeName();
    }

    /**
     * Returns a list of all configured parallel servers.
     * 
     * Each string in the list is an <code>ORACLE_SID</code> name for
     * one of the parallel server instances.
     */
    public static String[] listParallelServers() throws ConfigurationException {
	/* will throw ConfigurationException if service is not up */
	try {
	    // Called only for its exception, which fails fast when the cluster service is not running;
	    // the node list it returns is discarded.
	    GetActiveNodes.create();
	} catch (Exception e) {
	    throw new ConfigurationException(e.getMessage());
	}
	ListParallelServersOperation opsOp = new ListParallelServersOperation(
		s_version); // default version

	LocalCommand command = new LocalCommand(opsOp);

	command.execute();

	OperationResult ret = null;
	ret = command.getOperationResult();

	// Any non-zero status fails the whole listing; the cast below relies on a zero status meaning
	// a ListParallelServersResult.
	if (ret.getStatus() != 0) {
	    Trace.out("Parallel Server list failed: " + ret.getStatus());
	    MessageBundle msgBundle = MessageBundle
		    .getMessageBundle("Prkr");
	    String msg = msgBundle.getMessage("1027", true);
	    throw new ConfigurationException(msg);
	}
	ListParallelServersResult result = (ListParallelServersResult) ret;

	return result.getResult(); // String[]
    }

    public static synchronized String[] listOracleHomes(Version v)
	    throws OCRException {
	try {
	    ClusterInfo.assertVersion(v); // throws ClusterInfoException
	} catch (ClusterInfoException cie) {
	    throw new OCRException(cie.getMessage());
	}

	String[] ohList = null;
	OCRTree ocrtree = OCRTree.init(v, 7);
	ohList = ocrtree.listOracleHomes();
	return ohList;
    }

    /**
     * Returns true if the given dbName is registered.
     */

    public static boolean isParallelServerConfigured(String dbName) {
	return isParallelServerConfigured(dbName, null);
    }

    public static boolean isParallelServerConfigured(String dbName,
	    String dbDomain) {
	return isParallelServerConfigured(dbName, dbDomain, s_version);
    }

    public static boolean isParallelServerConfigured(String dbName, String dbDomain,
	    Version version) {

	// Blank or null names give false rather than an exception, and so does any OCR or version
	// error below, so false can also mean the check could not run.
	if (dbName == null || dbName.trim().length() == 0) {
	    Trace.out("Invalid database name passed=" + dbName);
	    return false;
	}
	// A null domain means no domain was given, but an empty or blank domain is rejected.
	if ((dbDomain != null) && (dbDomain.trim().length() == 0)) {
	    Trace.out("Invalid database domain passed=" + dbDomain);
	    return false;
	}
	try {
	    ClusterInfo.assertVersion(version);
	    OCRTree ocrTree = OCRTree.init(version, 7);
	    return ocrTree.isDatabaseConfigured(dbName, dbDomain);
	} catch (OCRException oe) {
	    return false;
	} catch (ClusterInfoException cie) {
	    return false;
	}
    }

    /**
     * Return a <code>ParallelServer</code> object for use in monitoring and
     * configuring a parallel server.
     * 
     * @see oracle.ops.mgmt.database.ParallelServer
     */
    public static ParallelServer getParallelServer(String dbName)
	    throws ConfigurationException {
	try {
	    // Only this one-argument overload first checks that the cluster service is up; the other
	    // overloads go straight to the OCR check.
	    GetActiveNodes.create();
	} catch (Exception e) {
	    throw new ConfigurationException(e.getMessage());
	}
	return Cluster.getParallelServer(dbName, null, s_version);
    }

    public static ParallelServer getParallelServer(String dbName, String domain)
	    throws ConfigurationException {
	return Cluster.getParallelServer(dbName, domain, s_version);
    }

    public static ParallelServer getParallelServer(String dbName, String domain,
	    Version version) throws ConfigurationException {

	ParallelServer ops = null;
	String[] arr = null;

	if (dbName == null) {
	    MessageBundle msgBundle = MessageBundle
		    .getMessageBundle("Prkp");
	    String msg = msgBundle.getMessage("1081", true);
	    throw new ConfigurationException(msg);
	}
	/*
	 * With RAC, there is a provision for not to give the domain in ALL
	 * APIs If a db name is given, convey that the database is configured
	 * or not
	 */
	if (Cluster.isParallelServerConfigured(dbName, domain, version)) {
	    ops = ParallelServer.init(dbName, domain, version);
	} else {
	    MessageBundle msgBundle = MessageBundle
		    .getMessageBundle("Prkr");
	    arr = new String[1];
	    arr[0] = dbName;
	    String msg = msgBundle.getMessage("1001", true, arr);
	    throw new ConfigurationException(msg);
	}

	return ops;
    }

    /**
     * Create an Oracle parallel server in the current cluster or RAC
     * configuration.
     * 
     * @see oracle.ops.mgmt.database.ParallelServer#create
     */
    public static ParallelServer createParallelServer(String dbName,
	    String oracleHome) throws ConfigurationException {
	try {
	    GetActiveNodes.create();
	} catch (ClusterException cne) {
	    throw new ConfigurationException(cne.getMessage());
	}
	// ParallelServer.init is called before create, so an init failure surfaces as-is, while only
	// DatabaseException from create is wrapped.
	ParallelServer ops = ParallelServer.init(dbName, s_version);
	try {
	    ops.create(oracleHome);
	} catch (DatabaseException de) {
	    throw new ConfigurationException(de.getMessage());
	}
	return ops;
    }

    public static ParallelServer createParallelServer(String dbName,
	    String oracleHome, Version v) throws ConfigurationException {
	try {
	    GetActiveNodes.create();
	} catch (ClusterException cne) {
	    throw new ConfigurationException(cne.getMessage());
	}
	ParallelServer ops = ParallelServer.init(dbName, v);
	try {
	    ops.create(oracleHome);
	} catch (DatabaseException de) {
	    throw new ConfigurationException(de.getMessage());
	}
	return ops;
    }

    public static ParallelServer createParallelServer(String dbName,
	    String oracleHome, String spfileName) throws ConfigurationException {
	return Cluster.createParallelServer(dbName, oracleHome, spfileName,
		s_version);
    }

    public static ParallelServer createParallelServer(String dbName,
	    String oracleHome, String spfileName, Version v)
	    throws ConfigurationException {
	try {
	    GetActiveNodes.create();
	} catch (ClusterException cne) {
	    throw new ConfigurationException(cne.getMessage());
	}
	ParallelServer ops = ParallelServer.init(dbName, v);
	try {
	    ops.create(oracleHome, spfileName);
	} catch (DatabaseException de) {
	    throw new ConfigurationException(de.getMessage());
	}
	return ops;
    }

    public static ParallelServer createParallelServer(String dbUniqName,
	    String domainName, String oracleHome, String spfileName)
	    throws ConfigurationException {
	return createParallelServer(dbUniqName, domainName, oracleHome,
		spfileName, null, null, null, null, s_version);
    }

    public static ParallelServer createParallelServer(String dbUniqName,
	    String domainName, String oracleHome, String spfileName,
	    VIPAddress dbCluAlias) throws ConfigurationException {
	return createParallelServer(dbUniqName, domainName, oracleHome,
		spfileName, dbCluAlias, null, null, null, s_version);
    }

    public static ParallelServer createParallelServer(String dbUniqName,
	    String domainName, String oracleHome, String spfileName,
	    VIPAddress dbCluAlias, Version version)
	    throws ConfigurationException {
	return createParallelServer(dbUniqName, domainName, oracleHome,
		spfileName, dbCluAlias, null, null, null, version);
    }

    public static ParallelServer createParallelServer(String dbUniqName,
	    String domainName, String oracleHome, String spfileName,
	    VIPAddress dbCluAlias, String dbName, String role, String startOpt,
	    Version version) throws ConfigurationException {
	try {
	    GetActiveNodes.create();
	} catch (ClusterException cne) {
	    throw new ConfigurationException(cne.getMessage());
	}
	ParallelServer ops = ParallelServer.init(dbUniqName, domainName, version);
	try {
	    ops.create(oracleHome, spfileName, dbCluAlias, dbName, role,
		    startOpt);
	} catch (DatabaseException de) {
	    throw new ConfigurationException(de.getMessage());
	}
	return ops;
    }

    /**
     * Determine the accessibility and ownership status of a raw device. If the
     * operation cannot be performed successfully, an exception carrying the
     * reason for the failure is thrown.
     */
    public static boolean validateRawDevice(String deviceName)
	    throws RawDeviceException {
	NativeSystem sys = new SystemFactory().CreateSystem();
	NativeResult natRes = null;
	if (deviceName == null) {
	    Trace.out("Cluster.validateRawDevice: deviceName passed is null");
	    MessageBundle msgBundle = MessageBundle
		    .getMessageBundle("Prkc");
	    String msg = msgBundle.getMessage("1067", true);
	    throw new RawDeviceException(msg);
	}
	try {
	    natRes = sys.validateRawDevice(deviceName);
	} catch (NativeException ne) {
	    throw new RawDeviceException(ne.getMessage());
	}

	// A failed native status is reported with the OS text; only a successful call returns the
	// boolean check result.
	if (!natRes.getStatus()) {
	    throw new RawDeviceException(natRes.getOSString());
	}

	return natRes.getBooleanResult();

    }

    /**
     * Determine if a file system or raw device resides on a physical disk
     * directly accessible to a list of cluster nodes.
     */
    public static synchronized boolean isSharedPath(String pathName, String[] nodeList)
	    throws SharedDeviceException, InvalidNodeListException {
	boolean returnStatus = false;
	String localNode = null;

	// Node membership is checked here, in the two-argument form only; the three-argument overload
	// checks just for null.
	Cluster.verifyNodeList(nodeList);

	try {
	    // If the local node name cannot be read, localNode stays null and is still passed on to
	    // the native check.
	    localNode = GetActiveNodes.create().getNodeName();
	} catch (ClusterException ce) {
	    Trace.out("Cluster.isSharedPath: unable to get local node name");
	}

	returnStatus = Cluster.isSharedPath(pathName, nodeList, localNode);
	return returnStatus;
    }

    /**
     * Determine if a file system or raw device resides on a physical disk
     * directly accessible to a list of cluster nodes.
     * 
     * @param localNode
     *            is the name of the node on which the method is being run
     */
    public static synchronized boolean isSharedPath(String pathName,
	    String[] nodeList, String localNode) throws SharedDeviceException,
	    InvalidNodeListException {
	boolean returnStatus = false;
	NativeResult natRes = null;
	String dirPathA = null; /* absolute dir path */
	String dirPathC = null; /* canonical dir path */
	if (pathName == null) {
	    Trace.out("Cluster.isSharedPath: pathName passed is null");
	    MessageBundle msgBundle = MessageBundle
		    .getMessageBundle("Prkc");
	    String msg = msgBundle.getMessage("1055", true);
	    throw new SharedDeviceException(msg);
	}
	if (nodeList == null) {
	    Trace.out("Cluster.isSharedPath: nodeList passed is null");
	    throw new InvalidNodeListException("Prkc", "1062");
	}
	File f = new File(pathName);

	// Falls back to the absolute path when canonical resolution fails, so symbolic links are left
	// unresolved in that case.
	try {
	    dirPathC = f.getCanonicalPath();
	} catch (IOException ioe) {
	    dirPathA = f.getAbsolutePath();
	    dirPathC = dirPathA;
	}
	Trace.out("pathName=" + pathName + " dirPath = " + dirPathC);

	NativeSystem sys = new SystemFactory().CreateSystem();
	natRes = sys.isSharedPath(dirPathC, nodeList, localNode);

	returnStatus = natRes.getBooleanResult();
	return returnStatus;
    }

    private static void verifyNodeList(String nodeList[])
	    throws InvalidNodeListException {
	if (nodeList == null) {
	    Trace.out("Cluster.isSharedPath: nodeList passed is null");
	    throw new InvalidNodeListException("Prkc", "1062");
	}
	/*
	 * Need to check that each node on the list is in the cluster.
	 */
	String[] clusterNodes = null;
        ClusterException ce = null;
	try {
	    clusterNodes = Cluster.getNodes();
	} catch (ClusterException cle) {
           Trace.out("Got exception while trying to get node names " +
                       "from clusterware \n" + cle);
           ce = cle;
	} finally {
           // The throw sits in finally so that both a thrown ClusterException and a null node list
           // become InvalidNodeListException 1035, with the cause attached when there is one.
           if (clusterNodes == null) {
	      throw new InvalidNodeListException("Prkc", "1035", ce);
        }
	}
	for (int kk = 0; kk < clusterNodes.length; kk++) {
	    Trace.out("clusterNodes[" + kk + "]=" + clusterNodes[kk]);
	}
	for (int kk = 0; kk < nodeList.length; kk++) {
	    Trace.out("nodeList[" + kk + "]=" + nodeList[kk]);
	}
	/* First check if # of nodes in list is longer than clusterNodes */
	if (nodeList.length > clusterNodes.length) {
	    StringBuffer sb = null;
	    for (int kk = 0; kk < nodeList.length; kk++) {
		if (sb != null) {
		    sb.append("," + nodeList[kk]);
		} else {
		    sb = new StringBuffer(nodeList[kk]);
		}
	    }
	    String[] args = new String[3];
	    args[0] = sb.toString();
	    args[1] = String.valueOf(nodeList.length);
	    args[2] = String.valueOf(clusterNodes.length);
	    throw new InvalidNodeListException("Prkc", "1064", args);
	}

	// make a vector of maximum length no. of nodes in nodeList
	Vector ncNodes = new Vector(nodeList.length);

	// iterate through the nodeList,
	// marking any that can't be found as not in the cluster
	for (int mm = 0; mm < nodeList.length; mm++) {
	    boolean isMember = false;
	    for (int jj = 0; jj < clusterNodes.length; jj++) {
		if (clusterNodes[jj].equalsIgnoreCase(nodeList[mm])) {
		    isMember = true;
		}
	    }
	    if (!isMember) {
		ncNodes.addElement(nodeList[mm]);
	    }
	}

	// Lists every name that is not in the cluster in a single exception, rather than stopping at
	// the first one.
	if (ncNodes.size() > 0) {
	    String[] args = new String[1];
	    args[0] = ncNodes.toString();
	    throw new InvalidNodeListException("Prkc", "1065", args);
	}

    }

    /**
     * Returns the host name for indicated cluster <code>nodename</code>
     */

    public static String getHostName(String nodename) throws ClusterException {
	ClusterCmd.assertNode(nodename);

	String hostname = GetActiveNodes.getHostName(nodename);
	Trace.out("hostname = " + hostname);
	return hostname;
    }

    /**
     * Checks for the existence of the path <code>pathname</code> in one of
     * the cluster nodes
     * 
     * @param node
     *            Name of the cluster node
     * @param pathname
     *            Absolute path or the relative path to the cluster node
     */
    public static boolean isExists(String node, String pathname)
	    throws ClusterException {
	ClusterCmd.assertNode(node);
	ClusterCmd.assertFile(pathname);

	pathname = (new File(pathname)).getAbsolutePath();
	NativeSystem sys = (new SystemFactory()).CreateSystem();
	boolean isExists = sys.pathExists(node, pathname, 0);
	return isExists;
    }

    public static boolean repositoryExists() {
	boolean a_bool = false;

	try {
	    // Any exception from opening OCR, whatever its cause, is read as "no repository".
	    OCR.init(2, s_version);
	    a_bool = true;
	} catch (Exception e) {
	    /* repository does not exist */
	    a_bool = false;
	}
	return a_bool;
    }

    public static String[] listParallelServers(String oracleHome)
	    throws OCRException {
	return listParallelServers(oracleHome, s_version);
    }

    public static String[] listParallelServers(String oracleHome, Version v)
	    throws OCRException {
	OCRTreeDefinition ocrTreeDef = null;
	OCR ocr = null;

	String[] ohomeDbList = null;

	// A null home yields an empty array rather than an error.
	if (oracleHome == null) {
	    return new String[0];
	}

	try {
	    ClusterInfo.assertVersion(v); // throws ClusterInfoException
	} catch (ClusterInfoException cie) {
	    throw new OCRException(cie.getMessage());
	}

	// The tree definition depends on the version because it supplies the key names, but OCR is
	// opened the same way in both branches.
	if (!Version.isPre10i(v)) {
	    /* if 10i or later, use the OCRTreeDefinitionHA */
	    ocrTreeDef = new OCRTreeDefinitionHA();
	    Trace.out("listParallelServers : Latest version. CRS installed trying DEFAULT MT level");
	    try {
		ocr = OCR.init(7, v);
	    } catch (OCRException ocrExp) {
		Trace.out("listParallelServers : Fatal error in OCR init ["
			+ Integer.toString(ocrExp.getErrorCode()) + "]");
		throw ocrExp;
	    }
	} else {
	    ocrTreeDef = new OCRTreeDefinition();
	    Trace.out("listParallelServers : 9.2 version.");
	    try {
		ocr = OCR.init(7, v);
	    } catch (OCRException ocrExp) {
		Trace.out("listParallelServers : Error in OCR init");
		Trace.out("listParallelServers : Fatal error in OCR init ["
			+ Integer.toString(ocrExp.getErrorCode()) + "]");
		throw ocrExp;
	    }
	}

	// A missing database root key means no databases are registered, so the result is an empty
	// array, not an error.
	if (ocr.keyExists(ocrTreeDef.getDBRootKey())) {
	    String[] dbList = ocr.listSubKeys(ocrTreeDef.getDBRootKey());
	    Vector dbListVec = new Vector(dbList.length);

	    String dbOraHome;
	    for (int kk = 0; kk < dbList.length; kk++) {
		/* check whether the OPS instance belongs to the Oracle home */
		Trace.out("Trying to find the Oracle Home name for key "
			+ ocrTreeDef.getDBOHomeKey(dbList[kk]));
		dbOraHome = ocr.getKeyValue(ocrTreeDef.getDBOHomeKey(dbList[kk]));
		Trace.out("Oracle Home Name found " + dbOraHome);
		// Databases without an Oracle home value are skipped; homes are compared without regard to
		// case.
		if (dbOraHome != null) {
		    if (dbOraHome.equalsIgnoreCase(oracleHome) == true) {
			/* get the DB alias and add to the list */
			String dbKeyVal = ocr.getKeyValue(ocrTreeDef.getDBKey(dbList[kk]));
			Trace.out("dbList[" + kk + "]: " + dbList[kk]
			   + " dbKeyVal: " + dbKeyVal);
			if (dbKeyVal != null && dbKeyVal.length() > 0) {
			    dbListVec.addElement(dbKeyVal);
			} else {
			    /* no db name stored; fall back to the key name */
			    dbListVec.addElement(dbList[kk]);
			}
		    }
		}
	    }
	    dbListVec.trimToSize();
	    ohomeDbList = new String[dbListVec.size()];
	    dbListVec.copyInto(ohomeDbList);
	} else {
	    ohomeDbList = new String[0];
	}
	return ohomeDbList;
    }

    /**
     * Reloads the listener.ora configuration <code>listenerNames</code> on
     * cluster node <code>nodename</code>
     */
    public static boolean reloadListener(String[] listenerNames,
	    String oracleHome, String nodename) throws ClusterException,
	    ListenerException {

	RemoteCommand[] remoteCommand;
	String[] env;

	/* check that node, dir exists before proceeding */
	ClusterCmd.assertNode(nodename);
	ClusterCmd.assertDir(oracleHome, false);

	try {
	    GetActiveNodes.create();
	} catch (ClusterException ce) {
	    Trace.out(ce);
	    throw ce;
	}

	MessageBundle msgBundle = MessageBundle
		.getMessageBundle("Prkp");

	// Every command is built before any is submitted, so a bad node name fails before any listener
	// is touched.
	remoteCommand = new RemoteCommand[listenerNames.length];

	try {
	    for (int k = 0; k < listenerNames.length; k++) {
		ReloadListenerOperation reloadOp = new ReloadListenerOperation(
			listenerNames[k], oracleHome);

		env = new String[1];
		env[0] = "ORACLE_HOME=" + oracleHome;
		reloadOp.setEnvironment(env);

		remoteCommand[k] = new RemoteCommand(nodename, reloadOp);
	    }
	} catch (ClusterException e) {
	    /*
	     * unable to contact the nodename given as target for the operation
	     * nodename is not part of current cluster
	     */
	    Trace.out("reloadListener: cannot create cmds for node " + nodename);
	    Trace.out(e);
	    String[] instArr = new String[1];
	    instArr[0] = nodename;
	    String msg = msgBundle.getMessage("1043", true, instArr);
	    throw new ListenerException(msg, e.getMessage());
	}

	ClusterCmd clusterCmd = new ClusterCmd();

	/*
	 * Submission failures are only traced; each command object holds its
	 * own result.
	 */
	try {
	    // Submit errors are only traced; any command that did not run then fails in
	    // getOperationResult and is reported as error 1043.
	    clusterCmd.submit(remoteCommand);
	} catch (ClusterException ce) {
	    Trace.out("Could not submit reload listener commands:"
		    + ce.getMessage());
	}

	ReloadListenerResult lsnrRes = null;
	boolean stat = true;
	StringBuffer sb = new StringBuffer();
	for (int k = 0; k < remoteCommand.length; k++) {
	    try {
		lsnrRes = (ReloadListenerResult) remoteCommand[k]
			.getOperationResult();
	    } catch (ClusterException ce) {
		Trace.out("reloadListener: cannot get result");
		Trace.out(ce);
		String[] instArr = new String[1];
		instArr[0] = nodename;
		String msg = msgBundle.getMessage("1043", true, instArr);
		throw new ListenerException(msg, ce.getMessage());
	    }
	    // A non-zero status does not stop the loop, so every listener's output is collected into
	    // one ListenerException.
	    if (lsnrRes.getStatus() != 0) {
		stat = false;
		sb.append(listenerNames[k] + ":" + lsnrRes.getOutput() + "\n");
	    }
	}

	if (!stat) {
	    String[] instArr = new String[1];
	    instArr[0] = nodename;
	    String msg = msgBundle.getMessage("1043", true, instArr);
	    throw new ListenerException(msg, sb.toString());
	}

	return true;
    }

    /**
     * Returns whether a file system path is shared among the given cluster
     * nodes.
     * 
     * @param pathName
     *            path to check (for example /ora/dbs/cdmf01.dbf)
     * @param nodeList
     *            is an array of node names on which the given file system is
     *            visible
     * @return true if shared
     */
    public static synchronized boolean isShared(String pathName,
	    String[] nodeList, String localNode) throws SharedDeviceException {

	if (pathName == null) {
	    Trace.out("Cluster.isShared: pathName passed is null");
	    return false;
	}

	// Fewer than two nodes can never share a path, so this returns false without asking the native
	// layer.
	if (nodeList == null || nodeList.length < 2) {
	    Trace.out("Cluster.isShared: nodeList length < 2 ");
	    return false;
	}

	boolean returnStatus = false;
	try {
	    returnStatus = Cluster.isSharedPath(pathName, nodeList, localNode);
	} catch (InvalidNodeListException ine) {
	    Trace.out(ine);
	    returnStatus = false;
	}
	return returnStatus;
    }

    /**
     * Check port availability across the cluster for the list of IP address
     * passed
     * 
     * @param ipAddresses
     *            list of IP addresses on which the port is checked
     */
    public static boolean isPortAvailable(String[] ipAddresses, int portNumber)
	    throws ClusterException, ClusterOperationException {

	MessageBundle msgBundle = MessageBundle
		.getMessageBundle("Prkc");
	if (ipAddresses == null || ipAddresses.length == 0) {
	    throw new ClusterException(msgBundle.getMessage("1099", true));
	}
	NativeResult[] oldResults = new NativeResult[ipAddresses.length];

	boolean bAvailable = true;
	InetAddress inetAddr;
	InetSocketAddress inetSocAddr;

	Socket s;
	String strFailedMsg = null;
	String[] args = new String[1];
	args[0] = "" + portNumber;
	strFailedMsg = msgBundle.getMessage("1100", true, args);
	for (int i = 0; i < ipAddresses.length; i++) {
	    // Each address gets its own result entry, named after the address as given, so the failure
	    // report can list which ones are busy.
	    oldResults[i] = new NativeResult();
	    oldResults[i].setNodeName(ipAddresses[i]);

	    try {
		inetAddr = InetAddress.getByName(ipAddresses[i]);

		/*
		 * Make an inet socket address that we can pass to connect
		 * method, with the port number
		 */
		inetSocAddr = new InetSocketAddress(inetAddr,
			portNumber);
		Trace.out("inetSocAddr = " + inetSocAddr);

		// A successful connect means something is already listening, so the port counts as taken;
		// a refused or failed connect counts as free.
		s = new Socket();

		// Try to connect
		s.connect(inetSocAddr);

		/*
		 * return false because this connection is a sign the port is
		 * not available
		 */
		bAvailable &= false;

		try {
		    s.close();
		} catch (IOException ioe) {
		}
		oldResults[i].setStatus(false);
		oldResults[i].setOSString(strFailedMsg);
	    } catch (UnknownHostException uhe) {
		Trace.out(uhe);
		throw new ClusterException(uhe.getMessage());
	    } catch (IOException ie) {
		// a failed connection means the port is available
		Trace.out(ie.getMessage());
		bAvailable &= true;
		oldResults[i].setStatus(true);
	    }

	}

	// Every address is probed before this throw, so the exception carries one result per address,
	// with the taken ones marked false.
	if (bAvailable == false) {
	    throw new ClusterOperationException("1101", args, oldResults);
	}
	return bAvailable;

    }

    /**
     * This method lists all the interfaces registered in OCR. It assumes that
     * the interfaces are registered in OCR.
     * 
     * @exception ClusterException
     */
    public static synchronized NetworkInterface[] listInterfaces()
	    throws ClusterException {
	Trace.out("Listing all the interfaces found in OCR");
	return listInterfaces(1, 0);
    }

    /**
     * This method lists all the public interfaces registered in OCR. It assumes
     * that the interfaces are registered in OCR.
     * 
     * @exception ClusterException
     */
    public static synchronized NetworkInterface[] listPublicInterfaces()
	    throws ClusterException {
	Trace.out("Listing public interfaces from OCR");
	return listInterfaces(4, 0);
    }

    /**
     * This method lists all the private interfaces registered in OCR. It
     * assumes that the interfaces are registered in OCR.
     * 
     * @exception ClusterException
     */
    public static synchronized NetworkInterface[] listPrivateInterfaces()
	    throws ClusterException {
	Trace.out("Listing private interfaces from OCR");
	return listInterfaces(8, 0);
    }

    /**
     * This method lists the interfaces registered in OCR of the type specified.
     * It assumes that the interfaces are registered in OCR.
     * 
     * @param ifType
     *            the type of network interfaces to be listed public or
     *            private or both
     * @param ipType
     *            the IP type of network interfaces to be listed
     * @return oracle.ops.mgmt.rawdevice.NetworkInterface[] array of network
     *         interface object which matches the type as
     *         NetworkInterface.Public or NetworkInterface.Private or
     *         NetworkInterface.both
     * @see oracle.ops.mgmt.rawdevice.NetworkInterface
     * @exception ClusterException
     */
    public static synchronized NetworkInterface[] listInterfaces(int ifType,
	    int ipType) throws ClusterException {
	MessageBundle msgBundle = MessageBundle
		.getMessageBundle("Prkc");
	/* Check for the interface type passed as arguments */
	if (!NetworkInterface.assertInterfaceType(ifType)) {
	    Trace.out("Invalid interface type passed as an argument");
	    throw new ClusterException(msgBundle.getMessage("1128", true,
		    new String[] { "" + ifType }));
	}
	if (!NetworkInterface.assertIPType(ipType)) {
	    Trace.out("Invalid ip type passed as an argument");
	    throw new ClusterException(msgBundle.getMessage("1129", true,
		    new String[] { "" + ipType }));
	}

	Trace.out("Listing all the interfaces of type:" + ifType + " & IP type: "
		+ ipType);
	NetworkInterface[] netIFs = null;
	try {
	    // Uses a fresh Version rather than s_version or a caller's version, and casts to
	    // OCRTreeHA; both hold only when the tree built for that version is the HA kind.
	    OCRTreeHA ocrTreeHA = (OCRTreeHA) OCRTree.init(new Version(), 7);
	    netIFs = ocrTreeHA.listInterfaces();
	} catch (OCRException oe) {
	    Trace.out("Error listing private interfaces from OCR");
	    throw new ClusterException(oe.getMessage());
	}

	// Now get return the interfaces requested
	return extractInterfaces(netIFs, ifType, ipType);
    }

    /**
     * If needed, pare out the unwanted interface types (PUBLIC, PRIVATE) or
     * both and return the desired.
     * 
     * @param ifsAll
     *            Entire list returned by OCR listInterfaces
     * @param ifType
     *            desired interface type (public, private, both)
     * @return the desired interfaces
     */
    private static NetworkInterface[] extractInterfaces(
	    NetworkInterface[] ifsAll, int ifType, int ipType) {
	Trace.out("ifType = " + ifType);
	Trace.out("ipType = " + ipType);
	// Returns null, not an empty array, when OCR reports no interfaces, so callers must check for
	// null before reading the length.
	if (ifsAll == null || ifsAll.length == 0) {
	    return null;
	}

	Trace.out("No. of interfaces found in OCR = " + ifsAll.length);
	ArrayList ifsListV = new ArrayList(ifsAll.length);
	for (int i = 0; i < ifsAll.length; i++) {
	    // if match, add to array
	    if (((ifType == 1) || (ifsAll[i].getType() == ifType))
		    && ((ipType == 0) || (ifsAll[i]
			    .getIPType() == ipType)))
		ifsListV.add(ifsAll[i]);
	}

	// Stays null when nothing matches the filter, so an empty match and an empty registry look the
	// same to the caller.
	NetworkInterface[] netIFs = null;
	if (ifsListV.size() > 0) {
	    netIFs = new NetworkInterface[ifsListV.size()];
	    netIFs = (NetworkInterface[]) ifsListV.toArray(netIFs);
	    Trace.out("netIFs.length = " + netIFs.length);
	}
	return netIFs;
    }

}
