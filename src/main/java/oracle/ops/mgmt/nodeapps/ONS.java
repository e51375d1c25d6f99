package oracle.ops.mgmt.nodeapps;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.config.NodeApps;
import oracle.ops.mgmt.operation.ha.HALiterals;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class is the interface to hide the internal implementation of
 * managing ONS running under Oracle Clusterware Infrastructure.
 */
public class ONS implements HALiterals
{
	private String m_nodeName;
	private String m_oracleCRSHome;
	private String m_resName;
	private Version m_version;
	private NodeApps m_nodeApp;
	private MessageBundle m_appMsgBdl;


	/** 
	 * Constructor
	 * @param node - hostname of the node on which the ONS resource exists
	 * @param crsHome - Oracle CRS home
	 * @exception ONSException if operation not valid for the specified node
	 */
	public ONS(String node, String crsHome) throws ONSException 
	{
		try {
			// Node validation runs before any field is set, so a rejected node never yields a
			// partly built instance; the cause is dropped and only the message is kept.
			VIP.assertNodeName(node); // check for valid cluster node
		} catch(NodeException ex) {
			throw new ONSException(ex.getMessage());
		}

		m_oracleCRSHome = crsHome;
		m_version = new Version();
		m_appMsgBdl = MessageBundle.getMessageBundle("Prka");
		m_nodeName = node;
		// The node part is lower-cased, so "RAC1" and "rac1" map to the same resource name,
		// "ora.rac1.ons".
		m_resName = "ora." + m_nodeName.toLowerCase() + ".ons";
		Trace.out("ONS resource name is " + m_resName);
		m_nodeApp = new NodeApps(m_nodeName, m_version);
	}

	/**
	 * Constructor
	 * @param node - hostname of the node on which the ONS resource exists
	 * @exception ONSException if operation not valid for the specified node
	 */
	public ONS(String node) throws ONSException
	{
		// A null home is resolved lazily by getOracleHome(); create() passes it to assertCRSHome
		// and generateProfile as is.
		this(node, null);
	}

	/**
	 * Indicates whether the ONS resource is registered with Oracle Clusterware
	 * @return <i>true</i> if the resource is registered; <i>false</i> otherwise
	 * @exception ONSException if checking for existence of resource fails
	 */
	public boolean exists() throws ONSException
	{
		Trace.out("Checking the existence of ONS resource on node: " + m_nodeName);
		try {
			return m_nodeApp.isExists(m_resName);
		} catch(NodeException ne) {
			throw new ONSException(ne.getMessage());
		}
	}

	/**
	 * Indicates whether the ONS resource is running
	 * @return <i>true</i> if the ONS resource is running; <i>false</i> otherwise
	 * @exception ONSException if checking of status of resource fails
	 */
	public boolean isRunning() throws ONSException
	{
		Trace.out("Checking the status of ONS resource on node: " + m_nodeName);
		boolean bStatus = false;
		try {
			bStatus = m_nodeApp.isRunning(m_resName);
		} catch(NodeException ne) {
			throw new ONSException(ne.getMessage());
		}
		Trace.out("Status of " + m_resName + " on " + m_nodeName + " is " + bStatus);
		return bStatus;
	}

	/**
	 * Starts the ONS resource registered with Oracle Clusterware
	 * @exception ONSException If any exception occurs during start of resource
	 */
	public void start() throws ONSException
	{
		Trace.out("Starting ONS resource on node: " + m_nodeName);
		try {
			m_nodeApp.start(m_resName);
		} catch(NodeException ne) {
			Trace.out("Failed to start the resource: " + m_resName);
			throw new ONSException(ne.getMessage());
		}
		Trace.out("ONS resource started successfully");
	}

	/**
	 * Stops the ONS resource registered with Oracle Clusterware
	 * @exception ONSException if any exception occurs during stop of resource
	 */
	public void stop() throws ONSException
	{
		Trace.out("Stopping ONS resource on node: " + m_nodeName);
		try {
			m_nodeApp.stop(m_resName, true);
		} catch(NodeException ne) {
			Trace.out("Failed to stop the resource: " + m_resName);
			throw new ONSException(ne.getMessage());
		}
		Trace.out("ONS resource stopped successfully");
	}

	/**
	 * Creates and registers the ONS resource with the Oracle Clusterware
	 * @exception ONSException if creation of resource fails
	 */
	public void create() throws ONSException
	{
		try {
			VIP.assertCRSHome(m_nodeName, m_oracleCRSHome);
		} catch(NodeException e) {
			throw new ONSException(e.getMessage(), e);
		}

		Trace.out("Creating & resgistering ONS resource for node: " + m_nodeName);
		// ========================================================================
		//  For Unix based systems:
		//  	(!) If the current user is non-root and the primary group of the current user
		//  	is different from OINSTALL group then the resource ownership must be changed
		//  	to oracle user & oracle OINSTALL group.
		// =========================================================================
		boolean checkRoot = !Boolean.getBoolean("srvm.vip.no_root_check");
		Util hasUtl = null;
		String primaryGroup = null, oUser = null, oGroup = null;

		// hasUtl is only created inside this block, and the Unix block below dereferences it; both
		// blocks must keep the same checkRoot guard.
		if(checkRoot) {
			// ==================================================================
			//  If the current user is non-root, we should display error message
			//  stating the need for root privilege
			// ==================================================================
			try {
				hasUtl = new Util();
				if(!hasUtl.hasHAPrivilege()) {
					throw new ONSException(m_appMsgBdl.getMessage("2018", true));
				}
			} catch(UtilException e) {
				throw new ONSException(e.getMessage());
			}
		}

		// ======================================
		//  If the OS is Unix based and if check 
		//  as root is not disabled
		// ======================================
		if(checkRoot && new SystemFactory().CreateSystem().isUnixSystem()) {
			try {
				// User, group and primary group are read before registration, so a lookup failure
				// aborts before anything is written to the clusterware.
				primaryGroup = hasUtl.getCurrentUserPrimaryGroup();
			} catch(UtilException e) {
				throw new ONSException(e.getMessage());
			}

			try {
				oUser = m_nodeApp.getUserName();
				Trace.out("oracle user is " + oUser);
				oGroup = m_nodeApp.getGroupName();
				Trace.out("oracle OINSTALL group is " + oGroup);
			} catch(NodeException ne) {
				throw new ONSException(ne.getMessage());
			}
		}

		// An existing resource is updated in place rather than registered anew, so create() can be
		// repeated on the same node.
		boolean bUpdate = exists();
		try {
			// ===============================================
			//  Generate profile of the ONS resource and then
			//  register the resource
			// ===============================================
			m_nodeApp.generateProfile(m_resName, m_oracleCRSHome, "ons");
			m_nodeApp.register(m_resName, bUpdate);
		} catch(NodeException ne) {
			Trace.out("Failed to register the resource: " + m_resName);
			throw new ONSException(ne.getMessage());
		}

		// ===========================================================
		//  For Unix based systems:
		//  	If the primary group of the current user is different
		//  	from the oracle OINSTALL group, ONS resource ownership
		//  	must be changed to oracle user & oracle OINSTALL group.
		// ===========================================================
		if(checkRoot && new SystemFactory().CreateSystem().isUnixSystem()) {
			try {
				// The owner is always set on Unix, but the group only when the caller's primary
				// group is known and differs; a null primary group leaves the group unchanged.
				m_nodeApp.setPermOwner(m_resName, oUser);
				if((primaryGroup != null) && (!primaryGroup.equals(oGroup))) {
					Trace.out("Adding OINSTALL group to ONS resource");
					m_nodeApp.setPermGroup(m_resName, oGroup);
				}
			} catch(NodeException ne) {
				Trace.out("Failed to change ownership of the resource: " + m_resName);
				throw new ONSException(ne.getMessage());
			}
			Trace.out("ONS resource ownership changed successfully to user:" + oUser);
		}
		Trace.out("ONS resource created & registered successfully");
	}

	/**
	 * Removes the ONS resource registered with the Oracle Clusterware
	 * @exception ONSException if removal of resource fails
	 */
	public void remove() throws ONSException
	{
		Trace.out("Removing ONS resource for node: " + m_nodeName);
		try {
			m_nodeApp.unregister(m_resName);
		} catch(NodeException ne) {
			Trace.out("Failed to unregister the resource: " + m_resName);
			throw new ONSException(ne.getMessage());
		}
		Trace.out("ONS resource unregistered and removed successfully");
	}

	/**
	 * Modifies the Oracle home of the ONS resource
	 * @param newCRSHome - new Oracle home that the ONS resource should be modified with
	 * @exception ONSException if modification of resource fails
	 */
	public void modifyHome(String newCRSHome) throws ONSException
	{
		Trace.out("Modifying Oracle home of the resource: " + m_resName);
		// A missing resource is a silent no-op, not an error, so callers cannot tell it apart from
		// success.
		if(!exists()) {
			Trace.out("Resource: " + m_resName + " does not exist to modify");
			return;
		}

		try {
			// The new home is validated first, and m_oracleCRSHome changes only after
			// re-registration succeeds, so a failure keeps the old cached home.
			VIP.assertCRSHome(m_nodeName, newCRSHome);

			// ===============================================
			//  Generate profile of the ONS resource with the
			//  Oracle home and then re-register the resource
			// ===============================================
			Trace.out("Generating profile for ONS resource " + m_resName + " on node " + m_nodeName);
			m_nodeApp.generateProfile(m_resName, newCRSHome, "ons");
			// Always an update, since existence was checked above.
			m_nodeApp.register(m_resName, true);
			m_oracleCRSHome = newCRSHome;
		} catch(NodeException ne) {
			Trace.out("Failed to register the resource: " + m_resName + " with new Oracle home: "
				+ newCRSHome);
			throw new ONSException(ne.getMessage());
		}
		Trace.out("ONS resource modified successfully");
	}

	/**
	 * Retrieve the Oracle home of the ONS resource registered with Oracle Clusterware infrastructure
	 * @return String containing the Oracle home
	 */
	public String getOracleHome()
	{
		Trace.out("Retrieving the Oracle home of ONS resource for node: " + m_nodeName);
		// The home is fetched once and cached; on failure it stays null and is looked up again on
		// the next call, and the error is only traced.
		if(m_oracleCRSHome == null) {
			try {
				m_oracleCRSHome = m_nodeApp.getOracleHome(m_resName);
			} catch(NodeException ne) {
				Trace.out("Failed to retrieve Oracle home of resource: " + m_resName);
				Trace.out(ne);
			}
		}
		return m_oracleCRSHome;
	}

	/**
	 * Retrieve the resource name of the ONS resource registered with Oracle Clusterware infrastructure
	 *
	 * @return String containing the ONS resource name
	 */
	public String getResourceName()
	{
		return m_resName;
	}

}	/** EOF class ONS **/
