package oracle.ops.mgmt.cluster;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;

import oracle.ops.mgmt.command.CommandFactory;
import oracle.ops.mgmt.command.daemon.CheckCSSStatusCommand;
import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class ClusterInfo {

    private static MessageBundle s_msgBundle =
        MessageBundle.getMessageBundle("Prkc");

    private static final String OLSNODES = "olsnodes";
    private static final String LSNODES = "lsnodes";
    private static final String CRSCTL = "crsctl";
    private static String LOCAL_NODE_OPTION = "-l";
    private static String NODE_NUMBER_OPTION = "-n";
    private static String PRIVATE_NODE_NAME_OPTION = "-p";
    private static String NODE_VIP_OPTION = "-i";
    private static String CRSCTL_FORCE_OPTION = "-force";
    private static String CRSCTL_QUERY_OPTION = "query";
    private static String CRSCTL_GET_OPTION = "get";
    private static String CRSCTL_CSS = "css";
    private static String CRSCTL_CRS = "crs";
    private static String CRSCTL_VOTEDISK = "votedisk";
    private static String CRSCTL_SOFTWARE_VERSION = "softwareversion";
    private static String CRSCTL_ACTIVE_VERSION = "activeversion";

    /**
     * Shared by all instances and static methods, and created lazily by initNativeSystem. The null
     * check there is unsynchronized, so concurrent first calls may create more than one instance;
     * the last one assigned wins.
     */
    private static NativeSystem m_nativeSystem;

    /**
     * Replaced on every command run, so one instance used concurrently by several threads can read
     * another call's exit code or output.
     */
    private RuntimeExec m_runtimeExec;
    private Version m_version;

    /**
     * Path to the olsnodes command.
     */
    private String m_olsnodesPath = null;

    /**
     * Path to the crsctl command.
     */
    private String m_crsctlPath = null;

    /**
     * Constructor of ClusterInfo.  This method creates ClusterInfo object
     * using a default cluster version.
     *
     * @param  CRSHome the CRS home directory ( this is the location where
     *                 olsnodes command is if the cluster version is
     *                 pre10i )
     * @throws ClusterInfoException
     * @throws NoSuchCRSHomeException
     * @throws NoSuchExecutableException
     */
    public ClusterInfo( String CRSHome )
        throws ClusterInfoException, NoSuchCRSHomeException,
            NoSuchExecutableException
    {
        // Uses a default-constructed Version, so getHostName(String) and isLocalOnly() use that
        // default.
        this( CRSHome, new Version() );
    }
    /**
     * Constructor of ClusterInfo.  This method creates ClusterInfo object.
     *
     * @param  CRSHome the CRS home directory ( this is the location where
     *                 olsnodes command is if the cluster version is
     *                 pre10i )
     * @param  ver version of the cluster
     * @throws ClusterInfoException
     * @throws NoSuchCRSHomeException
     * @throws NoSuchExecutableException
     */
    public ClusterInfo( String CRSHome, Version ver )
        throws ClusterInfoException, NoSuchCRSHomeException,
            NoSuchExecutableException
    {
        // Delegation decides lsnodes versus olsnodes from the version. m_version is assigned only
        // after the private constructor has finished, so that constructor must not rely on it.
        this( CRSHome, Version.isPre10i( ver ) );
        m_version = ver;
    } /* end public ClusterInfo */

    /**
     * Constructor of ClusterInfo.  This method creates ClusterInfo object.
     *
     * @param  CRSHome the CRS home directory ( this is the location where
     *                 olsnodes command is if the cluster is
     *                 pre10i )
     * @param  isPre10iVer true if the cluster version is pre10i
     *
     * @throws ClusterInfoException
     * @throws NoSuchCRSHomeException
     * @throws NoSuchExecutableException
     */
    private ClusterInfo( String CRSHome, boolean isPre10iVer )
        throws ClusterInfoException, NoSuchCRSHomeException,
            NoSuchExecutableException
    {
        // The CRS home must be a non-blank existing directory. A blank value raises
        // ClusterInfoException 1036, and a non-directory raises NoSuchCRSHomeException.
        assertHome( CRSHome, true );

        initNativeSystem();

        // Use lsnodes for pre10i clusters and olsnodes otherwise; look in
        // the bin directory first, then in the CRS home itself
        if ( isPre10iVer )
        {
            // For pre10i clusters this field holds the lsnodes path, but every olsnodes-based
            // method still runs it through m_olsnodesPath.
            m_olsnodesPath = new StringBuffer().append( CRSHome )
                                  .append( File.separator )
                                  .append( "bin" )
                                  .append( File.separator )
                                  .append( m_nativeSystem.getExeName(LSNODES) )
                                  .toString();
        } else
        {
            m_olsnodesPath = new StringBuffer().append( CRSHome )
                                  .append( File.separator )
                                  .append( "bin" )
                                  .append( File.separator )
                                  .append( m_nativeSystem.getExeName(OLSNODES) )
                                  .toString();
        }

        // The bin directory is checked first and the CRS home itself second. If neither executable
        // exists, the exception names the bin path, not the fallback path.
        File exe = new File( m_olsnodesPath );

        if (!exe.exists()) {
            String path = null;
            if ( isPre10iVer )
            {
                path = new StringBuffer().append( CRSHome )
                                  .append( File.separator )
                                  .append( m_nativeSystem.getExeName(LSNODES) )
                                  .toString();
            }
            else {
                path = new StringBuffer().append( CRSHome )
                                  .append( File.separator )
                                  .append( m_nativeSystem.getExeName(OLSNODES) )
                                  .toString();
            }

            exe = new File(path);
            if (!exe.exists()) {
                Object[] args = { m_olsnodesPath };
                throw new NoSuchExecutableException(args);
            } else {
                m_olsnodesPath=path;
            }
        }

        Trace.out("m_olsnodesPath=" + m_olsnodesPath);

        // The crsctl path is only built, never checked for existence, so a missing crsctl is
        // reported only when a crsctl query runs.
        m_crsctlPath = new StringBuffer().append( CRSHome )
                                         .append( File.separator )
                                         .append( "bin" )
                                         .append( File.separator )
                                         .append( m_nativeSystem.getExeName(CRSCTL) )
                                         .toString();

    } /* end private ClusterInfo */

    /**
     * This method gets the cluster node name on which this code is running.
     *
     * @return   String cluster node name
     *
     * @see      ClusterInfo#getHostName(String nodeName)
     * @see      ClusterInfo#getHostName(String nodeName, Version version)
     */
    public String getLocalNodeName ()
        throws ClusterInfoException
    {
        String [] cmd = new String [2];
        // Runs olsnodes -l, or lsnodes on pre10i clusters, with no further arguments.
        cmd[0]=m_olsnodesPath;
        cmd[1]=LOCAL_NODE_OPTION;

        Trace.out(" cmd="+cmd[0]+" "+cmd[1]);

        m_runtimeExec =
            new RuntimeExec( (String [])cmd, null, null );
        m_runtimeExec.runCommand();

        Trace.out( "exit value " + m_runtimeExec.getExitValue() );

        // A zero exit with empty output means the local host is not known as a node, so the local
        // hostname is looked up only to name it in message 1034. If even the hostname lookup
        // fails, 1034 is raised with the lookup exception as its cause.
        if (m_runtimeExec.getExitValue() == 0)
        {
            String [] output = m_runtimeExec.getOutput();

            Trace.out( "output.length=" + output.length );
            for (int i=0; i<output.length; i++) {
                Trace.out( "output["+i+"]=" + output[i] );
            }

            if (output.length > 0) {
                // Only the first output line is returned, and it is not trimmed or tokenized.
                return ( output[0] );
            }
            else {
                String hostName = null;
                try {
                    hostName = InetAddress.getLocalHost().getHostName();
                } catch(UnknownHostException ue) {
                    throw new ClusterInfoException( "1034", null, ue );
                }
                Trace.out( "CSS could not return a node name " +
                    "for local hostname=" + hostName);
                Object[] args = { hostName };
                throw new ClusterInfoException( "1034", args );

            }
        }
        else
        {
            String [] error = m_runtimeExec.getError();

            Trace.out( "error.length=" + error.length );
            for ( int i = 0; i < error.length; i++ )
            {
                Trace.out( "error[" + i + "]=" + error[i] );
            }

            throw new ClusterInfoException( error );
        } 

    }  /* end getLocalNodeName  */


    /**
     * This method gets the cluster node names.
     *
     * @return   String [] cluster node names
     *
     * @see      ClusterInfo#getHostName(String nodeName)
     * @see      ClusterInfo#getHostName(String nodeName, Version version)
     */
    public String [] getNodeNames ()
        throws ClusterInfoException
    {
        String [] cmd = new String [1];
        cmd[0]=m_olsnodesPath;

        m_runtimeExec =
            new RuntimeExec( (String [])cmd, null, null );
        m_runtimeExec.runCommand();

        // Error lines are read before the exit code is checked and are used only on failure.
        String [] error = m_runtimeExec.getError();

        if ( m_runtimeExec.getExitValue() == 0 )
        {
            String [] output = m_runtimeExec.getOutput();

            // Zero exit but no lines is reported as message 1035. Each line is returned exactly as
            // olsnodes printed it.
            if ( output.length == 0 )
            {
                throw new ClusterInfoException( "1035" );
            }

            Trace.out(
                "Number of nodes=" + output.length);

            return ( output);
        }
        else
        {
            throw new ClusterInfoException ( error );
        } 

    }  /* end getNodeNames  */

	
    /**
     * This method gets the short hostname associated with the cluster
     * node name.
     *
     * @param    String nodeName the cluster node name
     *
     * @return   String the hostname
     * @throws   ClusterInfoException
     * 
     * @see      ClusterInfo#getOraclePrivateName(String nodeName) 
     * @see      ClusterInfo#getPrivateNodeName(String nodeName) 
     */
    public String getHostName( String nodeName )
        throws  ClusterInfoException
    {
        return (getHostName( nodeName, m_version ) );

    } /* end getHostName */


    /**
     * This method gets the short hostname associated with the cluster
     * node name.
     *
     * @param    String nodeName the cluster node name
     * @param    Version version the cluster version
     *
     * @return   String the hostname
     * @throws   ClusterInfoException
     * 
     * @see      ClusterInfo#getOraclePrivateName(String nodeName) 
     * @see      ClusterInfo#getPrivateNodeName(String nodeName) 
     */
    public static String getHostName( String nodeName, Version version )
        throws  ClusterInfoException
    {

        assertNode( nodeName );
        assertVersion( version );
        initNativeSystem();

        String hostname = null;
        try {
            hostname = m_nativeSystem.getHostName( nodeName );
        } catch (HostnameException he)
        {
            Trace.out( "Hostname exception caught: " + he.getMessage() );
            throw new ClusterInfoException( he.getMessage() );
        }

        // A null from the native lookup becomes message 1056 instead of being returned.
        if ( hostname == null )
        {
            Object[] args = {nodeName};
            throw new ClusterInfoException("1056", args);

        }

        // in case we got a FQDN here, we just want short name
        int dot = hostname.indexOf('.');

        if ( dot != -1 )
        {
            hostname = hostname.substring(0, dot);
        }

        Trace.out( "Hostname = " + hostname  );

        return ( hostname  );

    }  /* end getHostName */


    /**
     * This method obtains the cluster interconnect private network name for 
     * the given node name from the native system.
     *
     * @param    String nodeName the cluster node name
     *
     * @return   String the private node name
     * @throws   ClusterInfoException
     *
     * @see      ClusterInfo#getOraclePrivateName(String nodeName)
     * @see      ClusterInfo#getHostName(String nodeName)
     */
    public static String getPrivateNodeName( String nodeName )
        throws  ClusterInfoException
    {
        assertNode( nodeName );
        initNativeSystem();

        String privNodeName = null;

        try {
            // A null result from the native lookup is returned unchanged. Only a HostnameException
            // is converted.
            privNodeName = m_nativeSystem.getPrivateNodeName( nodeName );
        } catch (HostnameException he)
        {
            Trace.out( "Hostname exception caught: " + he.getMessage() );
            throw new ClusterInfoException( he.getMessage(), he );
        }

        Trace.out( "nodeName=" + nodeName +
            "==> privNodeName=" + privNodeName );

        return ( privNodeName  );
    }  /* end getPrivateNodeName */


    /**
     * This method obtains the Oracle private interconnect network name for
     * the given node name.  
     *
     * @param    String nodeName the cluster node name
     *
     * @return   String the hostname
     * @throws   ClusterInfoException
     *
     * @see      ClusterInfo#getHostName(String nodeName, Version version)
     * @see      ClusterInfo#getPrivateNodeName(String nodeName)
     */
    public String getOraclePrivateName( String nodeName )
        throws  ClusterInfoException
    {

        assertNode( nodeName );

        String [] cmd = new String [3];
        cmd[0]=m_olsnodesPath;
        cmd[1]=PRIVATE_NODE_NAME_OPTION;
        cmd[2]=nodeName;


        m_runtimeExec =
            new RuntimeExec( (String [])cmd, null, null );
        m_runtimeExec.runCommand();

        String [] error = m_runtimeExec.getError();


        if ( m_runtimeExec.getExitValue() != 0 )
        {
            throw new ClusterInfoException( (String [])error );
        }

        String [] output = m_runtimeExec.getOutput();


        if ( (output.length == 0)  || (output[0] == null) )
        {
            Object[] args = { nodeName };
            throw new ClusterInfoException( "1085", args);
        }

        Trace.out( "output[0]=" + output[0] );

        StringTokenizer st = new StringTokenizer( output[0] );

        // The first token is assumed to be the node name echoed back. A blank first line makes
        // this throw NoSuchElementException instead of message 1085.
        st.nextToken();
        // Example: "node1 node1-priv" gives "node1-priv". A line with only the node name raises
        // message 1085.
        String nodePrivName    =  st.hasMoreTokens()  ? st.nextToken() : null  ;

        Trace.out(
             "nodeName=" + nodeName + " Oracle private node name="
             + nodePrivName);

        if ( nodePrivName == null )
        {
            Object[] args = {nodeName};

            throw new ClusterInfoException( "1085",  args );

        }
        else
        {
            return ( nodePrivName  );
        }

    }  /* end  getOraclePrivateName */

    /**
     * This method returns a hash map of node name vs private node name
     *
     * @throws   ClusterInfoException
     *
     */

    public HashMap getPrivateNodeMap()
        throws  ClusterInfoException
    {

        String [] cmd = new String [2];
        cmd[0]=m_olsnodesPath;
        cmd[1]=PRIVATE_NODE_NAME_OPTION;


        m_runtimeExec =
            new RuntimeExec( (String [])cmd, null, null );
        m_runtimeExec.runCommand();

        String [] error = m_runtimeExec.getError();


        if ( m_runtimeExec.getExitValue() != 0 )
        {
            throw new ClusterInfoException( (String [])error );
        }

        String [] output = m_runtimeExec.getOutput();


        if ( output.length == 0 )
        {
            throw new ClusterInfoException( "1035" );
        }
        Trace.out(
            "Number of nodes=" + output.length);

        // A line with one token maps to null, and an empty line maps a null key to null. A name
        // repeated on several lines keeps the last value.
        HashMap map = new HashMap(output.length) ;
        for (int i = 0; i < output.length; i++){
            StringTokenizer st = new StringTokenizer( output[i] );

            String nodeName    =  st.hasMoreTokens()  ? st.nextToken() : null  ;
            String nodePrivName    =  st.hasMoreTokens()  ? st.nextToken() : null  ;

            Trace.out(
                    "i=" + i + " nodeName=" + nodeName + " nodePrivName=" +nodePrivName);
            map.put(nodeName, nodePrivName);
        }
        return map;
    }

    /**
     * This method obtains the node VIP for the given node name.
     *
     * @param    String nodeName the cluster node name
     *
     * @return   String the hostname
     * @throws   ClusterInfoException
     *
     * @see      ClusterInfo#getHostName(String nodeName, Version version)
     * @see      ClusterInfo#getOraclePrivateName(String nodeName)
     * @see      ClusterInfo#getPrivateNodeName(String nodeName)
     */
    public String getNodeVIP( String nodeName )
        throws  ClusterInfoException
    {
        assertNode( nodeName );

        String [] cmd = new String [3];
        cmd[0]=m_olsnodesPath;
        cmd[1]=NODE_VIP_OPTION;
        cmd[2]=nodeName;


        m_runtimeExec =
            new RuntimeExec( (String [])cmd, null, null );
        m_runtimeExec.runCommand();

        String [] error = m_runtimeExec.getError();


        if ( m_runtimeExec.getExitValue() != 0 )
        {
            throw new ClusterInfoException( (String [])error );
        }

        String [] output = m_runtimeExec.getOutput();


        if ( (output.length == 0)  || (output[0] == null) )
        {
            Object[] args = { nodeName };
            throw new ClusterInfoException( "1087", args);
        }

        Trace.out( "output[0]=" + output[0] );

        StringTokenizer st = new StringTokenizer( output[0] );

        // A blank first line makes this throw NoSuchElementException instead of message 1087.
        st.nextToken();
        String nodeVIP    =  st.hasMoreTokens()  ? st.nextToken() : null  ;

        Trace.out( "nodeName = " + nodeName + " node VIP = " + nodeVIP );

        if ( nodeVIP == null )
        {
            Object[] args = {nodeName};

            throw new ClusterInfoException( "1087",  args );
        }
        else if (nodeVIP.charAt(0) == '<') 
        {
            // A value starting with '<' returned by olsnodes is not a real
            // node VIP, so null is returned instead.
            Trace.out( "nodeVIP returned by olsnodes = " + nodeVIP );
            nodeVIP = null;
        }

        return ( nodeVIP  );
    }  /* end  getNodeVIP */

    /**
     * This method obtains the node VIP for each the node in the cluster 
     * name.
     *
     * @throws   ClusterInfoException
     *
     * @see      ClusterInfo#getNodeVIP(String nodeName)
     * 
     */
    public HashMap getNodeVIPMap() 
        throws ClusterInfoException
    {
        String [] cmd = new String [2];

        cmd[0] = m_olsnodesPath;
        cmd[1] = NODE_VIP_OPTION;

        m_runtimeExec = new RuntimeExec( cmd, null, null );
        m_runtimeExec.runCommand();

        String [] error = m_runtimeExec.getError();

        if ( m_runtimeExec.getExitValue() != 0 )
        {
            throw new ClusterInfoException( error );
        }

        String [] output = m_runtimeExec.getOutput();

        if ( output.length == 0 )
        {
            throw new ClusterInfoException( "1035" );
        }

        Trace.out("Number of nodes = " + output.length);

        HashMap map = new HashMap(output.length);

        for (int i = 0; i < output.length; i++)
        {
            StringTokenizer st = new StringTokenizer (output[i]);

            String nodeName = st.hasMoreTokens() ? st.nextToken() : null;
            String nodeVIP  = st.hasMoreTokens() ? st.nextToken() : null;

            Trace.out("i=" + i +
                " nodeName = " + nodeName +
                " nodeVIP = " + nodeVIP);

            // A value starting with '<' returned by olsnodes is not a real
            // node VIP, so null is stored instead.
            if (nodeVIP != null && nodeVIP.charAt (0) == '<')
            {
                Trace.out("VIP returned by olsnodes = " + nodeVIP);
                nodeVIP = null;
            }

            map.put ( nodeName, nodeVIP );
        }

        return map;
    } // end getNodeVIPMap

    /**
     * Get the default remote shell command used in a platform.
     */
    public String getRemoteShell()
        throws RemoteShellException
    {
        initNativeSystem();

        // The remote shell command comes from the native system for the current platform, and its
        // exception passes through unchanged.
        return ( m_nativeSystem.getRemoteShellCmd() );

    } /* end getRemoteShell */

    /**
     * Get the default remote copy command used in a platform.
     */
    public String getRemoteCopy()
        throws RemoteCopyException
    {
        initNativeSystem();

        // The remote copy command comes from the native system for the current platform, and its
        // exception passes through unchanged.
        return ( m_nativeSystem.getRemoteCopyCmd() );

    } /* end getRemoteCopy */

    /**
     * This method indicates whether we have local cluster installation.
     *
     * @return      true if cluster is local
     * @throws      ClusterInfoException 
     * 
     */
    public boolean isLocalOnly() throws ClusterInfoException
    {
          // Runs olsnodes -l first, so it fails with that command's errors when no local node name
          // is available.
          return isLocalOnly(getLocalNodeName(), m_version);
    } //end isLocalOnly()
	

    /**
     * This method indicates whether we have local cluster installation.
     * 
     * @param  version of the cluster
     * 
     * @return      true if cluster is local
     * @throws      ClusterInfoException
     * 
     */
    public static boolean isLocalOnly( Version version ) throws ClusterInfoException
    {
          //pass in a dummy localnode
          return isLocalOnly("localnode", version);
    } // end isLocalOnly()
	

    /**
     * This method indicates whether we have local cluster installation.
     * 
     * @param  node cluster name
     * 
     * @return      true if cluster is local
     * @throws      ClusterInfoException
     * 
     */
    public static boolean isLocalOnly( String node ) throws ClusterInfoException
    {
          return isLocalOnly(node, new Version());
    } // end isLocalOnly()


    /**
     * This method indicates whether we have local cluster installation.
     * 
     * @param  nodeName cluster node name
     * @param  version version of the cluster
     * 
     * @return      true if cluster is local
     * @throws      ClusterInfoException
     * 
     */
    public static boolean isLocalOnly ( String nodeName,
                                        Version version )
        throws ClusterInfoException
    {
        assertNode( nodeName );
        assertVersion( version );

        initNativeSystem();

        try
        {
            return m_nativeSystem.isLocalOnly ( nodeName, version );
        }
        catch (NativeException e)
        {
            Trace.out( e );
            throw new ClusterInfoException (e.getMessage() ,e);
        }

    } //end isLocalOnly()
	

    /**
     * This method returns the CSS config type for the cluster.
     *
     * @param    Version version of the cluster
     *
     * @return   CSSConfigInfo object
     * @throws   ClusterInfoException
     */

    public static CSSConfigInfo getCSSConfig (
        Version version) throws ClusterInfoException
    {
        // Delegates with the placeholder node name, so it behaves exactly like getCSSConfig(node,
        // version) for any non-blank node.
        return getCSSConfig("localnode", version);
    } //end getCSSConfig
	

    /**
     * This method returns the CSS config type for the cluster.
     *
     * @param    String node the cluster node name
     * @param    Version version the cluster version
     *
     * @return   CSSConfigInfo object
     * @throws   ClusterInfoException
     */

    public static CSSConfigInfo getCSSConfig (
        String node, Version version) throws ClusterInfoException
    {
        assertNode( node );
        assertVersion( version );

        initNativeSystem();

        try
        {
            return new CSSConfigInfo( m_nativeSystem.getCSSConfigType( node, version ) );
        }
        catch (NativeException e)
        {
            Trace.out( e );
            throw new ClusterInfoException (e.getMessage() ,e);
        }

    } //end getCSSConfig

    /**
     * This method gets the olsnode number associated with the cluster
     * node name.
     *
     * @param    String nodeName the cluster node name
     *
     * @return   String the node  number
     * @throws   ClusterInfoException
     *
     * @see      ClusterInfo#getHostName(String nodeName)
     * @see      ClusterInfo#getHostName(String nodeName, Version version)
     */
    public String getNodeNumber( String nodeName )
        throws  ClusterInfoException
    {
        assertNode( nodeName );

        String [] cmd = new String [3];
        cmd[0]=m_olsnodesPath;
        cmd[1]=NODE_NUMBER_OPTION;
        cmd[2]=nodeName;


        m_runtimeExec =
            new RuntimeExec( (String [])cmd, null, null );
        m_runtimeExec.runCommand();

        String [] error = m_runtimeExec.getError();


        if ( m_runtimeExec.getExitValue() != 0 )
        {
            throw new ClusterInfoException(   (String [])error );
        }

        String [] output = m_runtimeExec.getOutput();


        if ( (output.length == 0)  || (output[0] == null) )
        {
            Object[] args = { nodeName };
            throw new ClusterInfoException( "1066", args);
        }

        Trace.out( "output[0]=" + output[0] );

        StringTokenizer st = new StringTokenizer( output[0] );

        // A blank first line makes this throw NoSuchElementException instead of message 1066.
        st.nextToken();
        // The number is returned as text and is not checked to be numeric. Example: "node1 1"
        // gives "1".
        String nodeNum =    st.hasMoreTokens()  ? st.nextToken() : null   ;


        Trace.out(
             "nodeName=" + nodeName + " node number=" + nodeNum );

        if ( nodeNum == null )
        {
            Object[] args = {nodeName};

            throw new ClusterInfoException( "1066",  args );

        }
        else
        {
            return ( nodeNum  );
        }

    }  /* end getNodeNumber */


    /**
     * This method returns a hash table containing all nodes running cluster
     * software, and their node serial number.
     *
     * @return Hashtable hash map having nodenames and node number as key and
     *                    values
     * @throws ClusterInfoException
     */
    public Hashtable getClusterNodeMap()
         throws ClusterInfoException
    {
        String [] cmd = new String [2];
        cmd[0]=m_olsnodesPath;
        cmd[1]=NODE_NUMBER_OPTION;

        m_runtimeExec =
            new RuntimeExec( (String [])cmd, null, null );
        m_runtimeExec.runCommand();

        String [] error = m_runtimeExec.getError();

        if ( m_runtimeExec.getExitValue() != 0 )
        {
            throw new ClusterInfoException( error );
        }
        else
        {
            String [] output = m_runtimeExec.getOutput();

            if ( output.length == 0 )
            {
                throw new ClusterInfoException( "1035" );
            }

            Trace.out( "Number of nodes=" + output.length );

            Hashtable map = new Hashtable( output.length );

            for ( int i = 0; i < output.length; i++ )
            {
                StringTokenizer st = new StringTokenizer( output[i] );
                // Every line must hold at least two tokens. Otherwise NoSuchElementException
                // escapes instead of a ClusterInfoException. Hashtable also rejects null, but the
                // tokenizer never yields one.
                String nodeName = st.nextToken();
                String nodeNum = st.nextToken();

                Trace.out( "i=" + i + " nodeName=" + nodeName +
                       " nodeNum=" + nodeNum );

                // The trim calls have no effect, since tokens already lack whitespace. Duplicate
                // node names keep the last number.
                map.put ( nodeName.trim (), (nodeNum.trim ()));
            }

            return map;
        }
    } //end getClusterNodeMap


     /**
      * This method gets the path of the first vote disk of the cluster.
      *
      * @throws    ClusterInfoException
      */
     public String getVoteDiskLocation()
         throws ClusterInfoException
     {
         // Returns the path of the first parsed disk, or null when no line parsed into a disk.
         VoteDiskInfo[] votediskInfo = getVoteDiskLocations();
         if(votediskInfo != null && votediskInfo.length >0 )
             return votediskInfo[0].getPath();

         return null;

     }


     /**
      * This method gets the vote disks of the cluster.
      *
      * @throws    ClusterInfoException
      */
     public VoteDiskInfo[] getVoteDiskLocations()
         throws ClusterInfoException
     {

         String [] cmd = new String [5];
         cmd[0]=m_crsctlPath;
         cmd[1]=CRSCTL_QUERY_OPTION;
         cmd[2]=CRSCTL_CSS;
         cmd[3]=CRSCTL_VOTEDISK;
         cmd[4]=CRSCTL_FORCE_OPTION;

         m_runtimeExec =
             new RuntimeExec( (String [])cmd, null, null );
         m_runtimeExec.runCommand();

         String [] error = m_runtimeExec.getError();


         if ( m_runtimeExec.getExitValue() != 0 )
         {
             throw new ClusterInfoException(   (String [])error );
         }

         String [] output = m_runtimeExec.getOutput();


         // Only empty output or a null first line is reported as message 1092; a non-zero exit has
         // already been turned into the command's error lines.
         if ( (output.length == 0)  || (output[0] == null) )
         {
             String[] args = new String[1];
             args[0] = m_runtimeExec.getErrorString();
             throw new ClusterInfoException( "1092",args);
         }

         // The initial capacity is output.length-1 because the last line is never parsed. It is
         // never negative, since empty output already threw.
         ArrayList votediskArray = new ArrayList(output.length-1);
         // Declared outside the loop, so a line without a size token reuses the size from the
         // previous parsed line, or 0 before any.
         int vdisk_size = 0;


         // The last output line is never parsed, and a single-line output gives no disks at all.
         // Lines whose first token is not a number, such as a header, are skipped. Example: "1. 0
         // /dev/raw/raw1" has the "." stripped, giving disk 1, size 0, path /dev/raw/raw1.
         for (int i = 0; i < output.length-1; i++)
         {
             Trace.out( "output[" + i + " ]=" + output[i] );
             StringTokenizer st = new StringTokenizer( output[i] );
             int vdisk_num;

            if ( st.countTokens() > 0 )
            {
                try
                {
                  String disk_no_string = st.nextToken();
                  // strip a trailing "." after the disk number
                  if ( disk_no_string.endsWith(".") )
                    disk_no_string = disk_no_string.substring(0, disk_no_string.length() - 1);

                  vdisk_num = Integer.parseInt(disk_no_string);

                  if ( st.hasMoreTokens() )
                  {
                    vdisk_size = Integer.parseInt( st.nextToken() );
                  }
                }
                catch(NumberFormatException nfe)
                {
                    //this can be the header line.
                    Trace.out(nfe);
                    continue;
                }
                String vdisk_path =     st.hasMoreTokens()  ? st.nextToken() : null   ;
                // A numbered line with no path token adds no entry.
                if(vdisk_path != null)
                {
                    VoteDiskInfo votedisk = new VoteDiskInfo(vdisk_path, vdisk_size, vdisk_num);
                    votediskArray.add(votedisk);
                }

            }
        }


         VoteDiskInfo [] votedisks = new VoteDiskInfo[votediskArray.size()] ;
         for(int i=0; i<votediskArray.size(); i++)
         {
             votedisks[i] = (VoteDiskInfo)(votediskArray.get(i));
         }


         return votedisks;

     }

    /**
     * This method returns the OCR disk location.
     *
     * @param Version  - version of the cluster
     *
     * @return String the OCR disk location
     *
     * @throws ClusterInfoException
     */
    public static String getOCRLocation ( Version version )
        throws ClusterInfoException
    {

        assertVersion( version );
        initNativeSystem();

        String  ocrLocation = null;

        try
        {
            // Both OCR methods ask the native system for all locations. This one returns only what
            // OCRInfo.getDisk gives, while getOCRLocations returns the whole OCRInfo.
            OCRInfo ocrInfo = new OCRInfo (m_nativeSystem.getOCRLocations ( version ) );
            ocrLocation = ocrInfo.getDisk ();

        }
        catch ( NativeException e )
        {
            Trace.out( e );
            throw new ClusterInfoException (e.getMessage() ,e);
        }
        return ocrLocation;

    } /* end getOCRLocation */
    
     /**
     * This method returns the OCR locations.
     *
     * @param Version  - version of the cluster
     *
     * @return OCRInfo Object
     *
     * @throws ClusterInfoException
     */
    public static OCRInfo getOCRLocations ( Version version )
        throws ClusterInfoException
    {

        assertVersion( version );
        initNativeSystem();

        OCRInfo ocrInfo = null;    

        try
        {
        	 ocrInfo = new OCRInfo (m_nativeSystem.getOCRLocations ( version ) );
            

        }
        catch ( NativeException e )
        {
            Trace.out( e );
            throw new ClusterInfoException (e.getMessage() ,e);
        }
        return ocrInfo;

    } /* end getOCRLocations */
 
    /**
     * This method gets the version of the CRS software running on given nodeName
     *
     * @param    String nodeName the node name
     *
     * @return   String version
     * @throws   ClusterInfoException
     */
    public String getCRSSoftwareVersionString( String nodeName )
        throws  ClusterInfoException
    {
        assertNode( nodeName );

        String [] cmd = new String [5];
        cmd[0]=m_crsctlPath;
        cmd[1]=CRSCTL_QUERY_OPTION;
        cmd[2]=CRSCTL_CRS;
        cmd[3]=CRSCTL_SOFTWARE_VERSION;
        cmd[4]=nodeName;

        m_runtimeExec =
            new RuntimeExec( (String [])cmd, null, null );
        m_runtimeExec.runCommand();

        String [] error = m_runtimeExec.getError();


        if ( m_runtimeExec.getExitValue() != 0 )
        {
            throw new ClusterInfoException(   (String [])error );
        }

        String [] output = m_runtimeExec.getOutput();


        if ( (output.length == 0)  || (output[0] == null) )
        {
            String[] args = new String[2];
            args[0] = nodeName;
            args[1] = m_runtimeExec.getErrorString();
            throw new ClusterInfoException( "1093",args);
        }

        Trace.out( "output[0]=" + output[0] );

        /* The version is the third token of the first output line when
         * split at "["; a trailing "]" is trimmed below.
         */

        String versionString = null;
        // Tokens are split at "[" only. Example: for "a [n] b [10.2.0.1.0]" the tokens are "a ",
        // "n] b " and "10.2.0.1.0]", and the third one, with "]" cut, is the version.
        StringTokenizer st = new StringTokenizer( output[0], "[", false);

        // The first token always exists here, because output[0] is non-null. If it holds no "[" at
        // all, that one token is consumed and versionString stays null, which gives message 1093.
        st.nextToken();
        
        // When the line has only one "[", the version token is missing and versionString stays
        // null.
        if ( st.hasMoreTokens() ) {
        	st.nextToken();
        }
        
        if ( st.hasMoreTokens() ) {
        	versionString = st.nextToken();
        }

        Trace.out( "nodeName = " + nodeName +
                   " software version = " + versionString );

        if ( versionString == null )
        {
            String[] args = new String[2];
            args[0] = nodeName;
            args[1] = m_runtimeExec.getErrorString();
            throw new ClusterInfoException( "1093",args);
        } else {

        	//trim the trailing ']'
        	int index = versionString.indexOf( "]" );
        	String softwareVersion = versionString;
        	if ( index != -1 ) {
        		softwareVersion = versionString.substring(0, index);        		
        	}
        	
            return ( softwareVersion );
        }
    }  /* end  getCRSSoftwareVersionString */

    /**
     * This method gets the version of the CRS active on the cluster
     *
     * @return   String version
     * @throws   ClusterInfoException
     */

    public String getCRSActiveVersionString( )
        throws  ClusterInfoException
    {
        String [] cmd = new String [4];
        cmd[0]=m_crsctlPath;
        cmd[1]=CRSCTL_QUERY_OPTION;
        cmd[2]=CRSCTL_CRS;
        cmd[3]=CRSCTL_ACTIVE_VERSION;

        m_runtimeExec =
            new RuntimeExec( (String [])cmd, null, null );
        m_runtimeExec.runCommand();

        String [] error = m_runtimeExec.getError();


        if ( m_runtimeExec.getExitValue() != 0 )
        {
            throw new ClusterInfoException(   (String [])error );
        }

        String [] output = m_runtimeExec.getOutput();


        if ( (output.length == 0)  || (output[0] == null) )
        {
            String[] args = new String[1];
            args[0] = m_runtimeExec.getErrorString();
            throw new ClusterInfoException( "1094",args);
        }

        Trace.out( "output[0]=" + output[0] );

        /* The version is the second token of the first output line when
         * split at "["; a trailing "]" is trimmed below.
         */

        StringTokenizer st = new StringTokenizer( output[0], "[", false);
        String versionString = null;

        // Example: "x [10.2.0.1.0]" gives the second token "10.2.0.1.0]", which becomes
        // "10.2.0.1.0". If the line is empty, nextToken throws NoSuchElementException rather than
        // a ClusterInfoException.
        st.nextToken();

        versionString =  st.hasMoreTokens()  ? st.nextToken() : null;

        Trace.out( "Active version = " + versionString );

        // A line with no "[" leaves versionString null and is reported as message 1094.
        if ( versionString == null || versionString.length() == 0)
        {
            String[] args = new String[1];
            args[0] = m_runtimeExec.getErrorString();
            throw new ClusterInfoException( "1094",args);
        } else {

            //if the version string is not empty, then trim the trailing ']'
            int index = versionString.indexOf( "]" );
            String activeVersion = versionString;
            if ( index != -1 ) {
                activeVersion = versionString.substring(0, index);
            }

            return ( activeVersion );
        }


    }  /* end  getCRSActiveVersionString */




    /**
     * This method returns the local CSS home directory.
     *
     * @param    Version version of the cluster
     *
     * @return   String localCSSHome
     *
     * @throws   LocalCSSException
     * @throws   ClusterInfoException
     *
     * @see   CSSConfigInfo
     */
    public static String getLocalCSSHome( Version version )
        throws ClusterInfoException, LocalCSSException

    {
        return getLocalCSSHome("localnode", version);

    } /* end getLocalCSSHome */


    /**
     * This method returns the local CSS home directory.
     *
     * @param    String nodeName the cluster node name
     * @param    Version version of the cluster
     *
     * @return   String localCSSHome
     *
     * @throws   LocalCSSException
     * @throws   ClusterInfoException
     *
     * @see   CSSConfigInfo
     */
    public static String getLocalCSSHome( String nodeName, Version version )
        throws ClusterInfoException, LocalCSSException

    {
        assertNode( nodeName );
        assertVersion( version );
        initNativeSystem();

        try
        {
            // A cluster that is not local-only raises LocalCSSException 1102 and is not converted
            // into a ClusterInfoException. Only NativeException is wrapped.
            if (!m_nativeSystem.isLocalOnly(nodeName, version))
            {
                String [] args = {nodeName};
                throw new LocalCSSException("1102", args);
            }
            else
            {
                return m_nativeSystem.getLocalCSSHome(nodeName, version);
            }
        }
        catch (NativeException e)
        {
            Trace.out( e );
            throw new ClusterInfoException (e.getMessage() ,e);
        }

    } //end getLocalCSSHome


    /**
     * This method checks whether CSS is running
     *
     * @param    String oracleHome Oracle Home
     * @param    version of the cluster
     *
     * @return   boolean
     *
     * @throws   ClusterInfoException
     *
     * @see      ClusterInfo#getLocalCSSHome
     * @see      ClusterInfo#getLocalNodeName
     *
     */

    public static boolean checkCSSStatus( String oracleHome, Version v )
        throws ClusterInfoException
    {
        return checkCSSStatus("localnode", oracleHome, v);
    }

    /**
     * This method checks whether CSS is running
     *
     * @param    String nodeName the node name
     * @param    String oracleHome Oracle Home
     * @param    version of the cluster
     *
     * @return   boolean
     *
     * @throws   ClusterInfoException
     *
     * @see      ClusterInfo#getLocalCSSHome
     * @see      ClusterInfo#getLocalNodeName
     * 
     */

    public static boolean checkCSSStatus( String nodeName, String oracleHome, Version v )
        throws ClusterInfoException
    {
        assertNode( nodeName );

        String [] nodeNames = { nodeName };

        boolean[] retVal = ClusterInfo.checkCSSStatus (nodeNames, oracleHome, v);

        // The array always has exactly one entry here, because the array form throws instead of
        // returning a partial result.
        return retVal[0];
    }

    /**
     * Runs the CSS status check on every listed node and returns one flag per node, in the same
     * order as nodeNames. If any node reports an exception or any OS error text, no flags are
     * returned: a single ClusterInfoException names every node and lists the exception messages.
     */
    public static boolean[] checkCSSStatus(String[] nodeNames, String oracleHome, Version v)
        throws ClusterInfoException
    {
        assertNodes( nodeNames );
        assertVersion( v );
        initNativeSystem();
        // An empty or blank oracleHome fails with message 1076, and a path that is not a directory
        // fails with 1032. The CRS-home variants are not used for this check.
        assertHome ( oracleHome, false );

        CheckCSSStatusCommand[] checkCSSStatusCommands = new CheckCSSStatusCommand[nodeNames.length];

        CommandFactory factory = new CommandFactory();

        // Each command object is passed through the factory with 0 as the second argument, and the
        // returned object is what gets executed and read back.
        for (int i = 0; i < nodeNames.length; ++i)
        {
            checkCSSStatusCommands[i] = (CheckCSSStatusCommand) factory
                .CreateCommand (new CheckCSSStatusCommand(nodeNames[i], oracleHome, v), 0) ;
        }

        ClusterException ce = null;

        // Several nodes go through a ClusterConfig sized to the node count and submitted together.
        // A ClusterException from that path is only traced; results are still read from each
        // command below.
        if(nodeNames.length > 1)
        {
            ClusterConfig clusterConfig = null;
            try
            {
                clusterConfig = ClusterConfig.init( nodeNames.length );
                clusterConfig.submit( checkCSSStatusCommands, true );
            }
            catch ( ClusterException e)
            {
                ce = e;
                Trace.out(ce);
            }
            finally
            {
                // destroy runs in finally so the ClusterConfig is released even when submit
                // throws.
                if (clusterConfig!=null)
                {
                    clusterConfig.destroy();
                }
            }
        }
        else if(nodeNames.length == 1)
        {
            Trace.out("Single node execution will not using clientResources");
            checkCSSStatusCommands[0].execute();
        }

        NativeResult results[] = new NativeResult [nodeNames.length];
        StringBuffer nodeBuf = new StringBuffer();
        boolean bThrowClusterInfoException = false;
        StringBuffer errBuf = new StringBuffer();
        String lineSep =  System.getProperty("line.separator");

        // This array has one entry per node. It is only returned if no node reported an error.
        boolean[] bCssStatus = new boolean[nodeNames.length]; // CSS status per node
        for(int i=0; i<nodeNames.length; ++i)
        {
            nodeBuf.append( nodeNames[i] + " " );
            results[i] = checkCSSStatusCommands[i].getCommandResult();
            bCssStatus[i] = checkCSSStatusCommands[i].getCSSStatus();

            boolean bException = results[i].getException() != null;
            String errors = results[i].getOSString();
            boolean bErrors = (errors != null && errors.length() > 0);
            Trace.out("bException = " + bException);
            Trace.out("bErrors = " + bErrors);
            // Non-empty OS error text alone is enough to make the whole call throw, even when no
            // exception was recorded for that node. Such a node adds no line to errBuf, only its
            // name to nodeBuf.
            bThrowClusterInfoException |= (bException | bErrors);
            if (bException)
            {
                Trace.out("error encountered on " + nodeNames[i]);
                errBuf.append( lineSep );
                String args[] = new String[2];
                args[0] = nodeNames[i];
                // The getOSString branch can never be taken here, because this line only runs when
                // getException() is non-null.
                args[1] = results[i].getException()!=null?results[i].getException().getMessage():results[i].getOSString();
                errBuf.append( s_msgBundle.getMessage( "1074", false, args ) );
            }
        }

        if ( bThrowClusterInfoException )
        {
            String args[] = new String[2];
            args[0] = nodeBuf.toString();
            args[1] = errBuf.toString();
            String[] clustException = new String[1];
            clustException[0] = s_msgBundle.getMessage("1103", true, args);
            throw new ClusterInfoException (clustException);
        }

        return bCssStatus;
    }


    static final void assertNode(String nodeName)
        throws ClusterInfoException
    {
        // Blank or whitespace-only names are rejected with message 1045, the same as null.
        if ((nodeName == null) || (nodeName.trim().length() == 0)) {
            throw new ClusterInfoException("1045");
        }
    } //end assertNode

    static final void assertNodes(String[] nodeArray)
        throws ClusterInfoException
    {
        // Only a null or empty array is rejected. Individual entries are not checked, so a null
        // name reaches the command unchecked.
        if ((nodeArray == null) || (nodeArray.length == 0)) {
            throw new ClusterInfoException("1062");
        }
    }

    static final void assertVersion(Version version)
        throws ClusterInfoException
    {
        if (version == null) {
            throw new ClusterInfoException("1130");
        }
    } //end assertVersion

    /**
     * Must run before any m_nativeSystem use. The private constructor calls it, so instance
     * methods that go through m_nativeSystem after construction already have it.
     */
    static final void initNativeSystem()
    {
        if (m_nativeSystem == null)
        {
            SystemFactory fact = new SystemFactory();

            m_nativeSystem = fact.CreateSystem();
        }
    }

    static final
    void assertHome(String oracleHome, boolean bCrsHome)
        throws NoSuchCRSHomeException, ClusterInfoException
    {
        // bCrsHome selects the messages. A CRS home that is not a directory gives
        // NoSuchCRSHomeException; any other home gives a ClusterInfoException with message 1032.
        if ((oracleHome == null) || (oracleHome.trim().length() == 0)) {
            throw new ClusterInfoException (bCrsHome ? s_msgBundle.getMessage("1036", true) :
                                                        s_msgBundle.getMessage("1076", true));
        } else if (!(new File (oracleHome).isDirectory())) {
            String[] args = { oracleHome };
            if (bCrsHome)
            {
                throw new NoSuchCRSHomeException (args);
            }
            else
            {
                throw new ClusterInfoException( s_msgBundle.getMessage("1032", true, args) );
            }
        }
    }

}  /* end  class ClusterInfo */
