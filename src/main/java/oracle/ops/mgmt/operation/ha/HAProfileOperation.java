/*
 * Carries the settings for one crs_profile operation on a resource and runs it through
 * HAOperationImpl.profile. The settings are its home value, hosting nodes, profile type, option,
 * VIP address, TAF policy, optional-resource flag and management policy. The public constants give
 * the short type codes, their matching description texts, and the option strings callers can pass
 * to setProfileOption. Constructors fix the verb and home, and optionally the type and nodes;
 * everything else is set through setters before run. run traces the raw output lines and the
 * filtered error, then returns the result unchanged.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * A HA profile operation.
 *
 * This class represents an HA profile.
 *
 * @see oracle.ops.mgmt.operation.OperationResult
 */
public class HAProfileOperation extends HAOperation
                          implements Serializable
{
    static final long serialVersionUID = 8025830119548957015L;

    /**
     * Profile type codes, given as profileType to the constructors and returned by getProfileType.
     */
    public final static String SERVICE_MEMBER       = "srv";
    public final static String COMPOSITE_SERVICE    = "cs";
    public final static String VIRTUAL_IP           = "vip";
    public final static String GSD                  = "gsd";
    public final static String LISTENER             = "lsnr";
    public final static String AGENT                = "oem";
    public final static String INSTANCE             = "inst";
    public final static String DATABASE             = "db";
    public final static String ONS                  = "ons";
    public final static String ASM                  = "asm";

    /**
     * Description texts, one for each type code above, in the same order.
     */
    public final static String smDescription  = "CRS application for Service Member";
    public final static String csDescription  = "CRS application for Composite Service";
    public final static String vipDescription = "CRS application for VIP on a node";
    public final static String gsdDescription = "CRS application for GSD on node";
    public final static String lsnrDescription = "CRS application for listener on node";
    public final static String oemDescription = "CRS application for OEM Agent on node";
    public final static String instDescription = "CRS application for Instance";
    public final static String dbDescription  = "CRS application for the Database";
    public final static String onsDescription  = "CRS application for ONS on node";
    public final static String asmDescription  = "CRS application for ASM instance";

    /**
     * Values for setProfileOption. The update variants hold two space-separated tokens in one
     * string: the plain update option followed by a second flag.
     */
    public final static String CREATE              = "-create";
    public final static String DELETE              = "-delete";
    public final static String UPDATE              = "-update";
    public final static String UPDATE_HOSTING_NODE = "-update -h";
    public final static String UPDATE_ACTION_SCRIPT = "-update -a";
    public final static String UPDATE_OPTIONAL_RESOURCE = "-update -l";

    /**
     * Package-private fields, readable directly by other classes in this package as well as
     * through the getters.
     */
    String m_oracleHome;
    String[] m_hostingNodes;
    /**
     * Stays null until setVIPAddress is called; the same holds for the TAF policy below.
     */
    VIPAddress m_vipAddress = null;
    String m_tafPolicy = null;
    boolean  m_SMOptionalResource = false;

    String m_profileType;
    /**
     * An operation creates by default; setProfileOption accepts any string, not only the constants
     * above.
     */
    String m_profileOption =  CREATE;
    /**
     * Default returned by getManagementPolicy until setManagementPolicy replaces it; unlike
     * HAPolicyOperation, no flag records that a change was made.
     */
    String m_policy = "AUTOMATIC";

    /**
     * Constructor
     */
    public HAProfileOperation(String resourceName,
                                String ohome,
                                Version version) throws HAOperationException
    {
        // Leaves the profile type and hosting nodes null, so getHostNode cannot be used on an
        // object built this way.
        super("crs_profile", resourceName, version);
        m_oracleHome = ohome;
    }

    public HAProfileOperation(String resourceName,
                                String ohome,
                                String profileType,
                                Version version) throws HAOperationException
    {
        super("crs_profile", resourceName, version);
        m_oracleHome = ohome;
        m_profileType = profileType;
    }

    /**
     * Constructor
     */
    public HAProfileOperation(String resourceName,
                                String ohome,
                                String profileType,
                                String[] hostingNodes,
                                Version version) throws HAOperationException
    {
        // Stores the caller's array reference itself, so later changes to that array show through
        // getHostingNodes.
        super("crs_profile",  resourceName, version);
        m_oracleHome = ohome;
        m_hostingNodes = hostingNodes;
        m_profileType = profileType;
    }

    /**
     * Constructor
     */
    public HAProfileOperation(String resourceName,
                              String ohome,
                              String profileType,
                              String hostingNode,
                              Version version) throws HAOperationException
    {
        super("crs_profile",  resourceName, version);
        m_oracleHome = ohome;
        // Wraps the single node in a one-element array, so getHostingNodes and getHostNode both
        // work; a null node gives an array holding null.
        String[] hostNodes = new String[1];
        hostNodes[0] = hostingNode;
        m_hostingNodes = hostNodes;
        m_profileType = profileType;
    }

    public String getOracleHome()
    {
        return m_oracleHome;
    }

    public String[] getHostingNodes()
    {
        return m_hostingNodes;
    }

    /**
     * Returns the node name on which the resource is being profiled.
     * If a list of nodes is specified, the first one is returned.
     * @return a node
     */
    public String getHostNode()
    {
        // Precondition: m_hostingNodes must be a non-empty array set by one of the two
        // constructors that take hosting nodes. Otherwise this throws NullPointerException or
        // ArrayIndexOutOfBoundsException.
        return m_hostingNodes[0];
    }

    public String getProfileType()
    {
        return m_profileType;
    }

    public String getProfileOption()
    {
        return m_profileOption;
    }

    public void setProfileOption(String option)
    {
        this.m_profileOption = option;
    }

    /**
     * Returns the VIP address to use by the applications
     * @return an {@link VIPAddress}
     */
    public VIPAddress getVIPAddress()
    {
        return this.m_vipAddress;
    }

    /**
     * Sets the VIP address to use for the VIP resource.
     * @param vAddr is the {@link VIPAddress} to use with the VIP resource.
     */
    public void setVIPAddress(VIPAddress vAddr)
    {
        this.m_vipAddress = vAddr;
    }

    /**
     * Sets the TAF policy for the service member defined in this profile.
     * @param taf is a String with the TAF policy.
     */
    public void setTAFPolicy(String taf)
    {
        this.m_tafPolicy = taf;
    }

    /**
     * Returns the TAF policy for the service member defined in this profile.
     * @return is a String with the TAF policy.
     */
    public String getTAFPolicy()
    {
        return this.m_tafPolicy;
    }

    /**
     * Plain flag, false unless set; this class does not tie it to UPDATE_OPTIONAL_RESOURCE.
     */
    public void setSMOptionalResource(boolean v)
    {
        m_SMOptionalResource = v;
    }

    public boolean isSetSMOptionalResource()
    {
        return this.m_SMOptionalResource;
    }

    public String getManagementPolicy()
    {
        return this.m_policy;
    }

    public void setManagementPolicy(String policy)
    {
        this.m_policy = policy;
    }

    public OperationResult run()
    {
        Trace.out("Executing the HA operation " + m_verb + " " + m_resourceName);
        HAOperationResult result = HAOperationImpl.profile(this);
        Trace.out("Returned from executing the HA Operation");
        String[] output = result.getOutput();
        if (output != null)
        {
            for (int i=0; i < output.length; i++)
                Trace.out("OUTPUT> " + output[i]);
        } else
            Trace.out("No output from the HA Operation");

        // getError returns null only when the result holds no error array at all.
        String error = result.getError();
        if (error != null)
            Trace.out("ERROR> " + error);
        else
            Trace.out("No error from the HA Operation");

        return result;
    }
}
