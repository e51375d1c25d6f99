/*
 * Describes a resource update that can change the management policy, the home value, or both, and
 * runs it through HAOperationImpl.updatePolicy. Each setter records its value and raises the
 * matching flag, and no method clears the flags. As a result, isOHomeUpdate and isPolicyUpdate
 * report which values were set on this object. run traces the raw output lines and the filtered
 * error, then returns the result unchanged.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * A HA policy operation.
 *
 * This class represents a HA operation that updates the management policy
 * or the Oracle home of a resource.
 *
 * @see oracle.ops.mgmt.operation.OperationResult
 */
public class HAPolicyOperation extends HAOperation
                          implements Serializable
{
    static final long serialVersionUID = 8025830119548957015L;

    private boolean m_oracleHomeUpdate = false;
    private boolean m_policyUpdate = false;
    /**
     * Default returned by getManagementPolicy until setManagementPolicy is called; isPolicyUpdate
     * stays false while this default is in force.
     */
    private String m_startPolicy = "AUTOMATIC";

    private String m_resourceType;
    private String m_oracleHome;


    /**
     * Constructor
     */
    public HAPolicyOperation(String resourceName, String resourceType, Version version)
    throws HAOperationException
    {
        // The verb is fixed as crs_register; the resource type is kept only in this class, for
        // getResourceType.
        super("crs_register", resourceName, version);

        this.m_resourceType = resourceType;
    }

    public boolean isOHomeUpdate()
    {
        return this.m_oracleHomeUpdate;
    }

    public boolean isPolicyUpdate()
    {
        return this.m_policyUpdate;
    }

    public String getManagementPolicy()
    {
        return this.m_startPolicy;
    }

    public void setManagementPolicy(String policy)
    {
        this.m_policyUpdate = true;
        this.m_startPolicy = policy;
    }

    public void setOracleHome(String oHome)
    {
        this.m_oracleHomeUpdate = true;
        this.m_oracleHome = oHome;
    }

    public String getOracleHome()
    {
        return this.m_oracleHome;
    }

    public String getResourceType()
    {
        return this.m_resourceType;
    }

    public OperationResult run()
    {
        Trace.out("Executing the HA operation " + m_verb + " " + m_resourceName);
        HAOperationResult result = HAOperationImpl.updatePolicy(this);
        Trace.out("Returned from executing the HA Operation");
        String[] output = result.getOutput();
        if (output != null)
        {
            for (int i=0; i < output.length; i++)
                Trace.out("OUTPUT> " + output[i]);
        } else
            Trace.out("No output from the HA Operation");

        // getError yields an empty string rather than null when error lines exist but none pass
        // its filter, so this branch still logs "ERROR> " in that case.
        String error = result.getError();
        if (error != null)
            Trace.out("ERROR> " + error);
        else
            Trace.out("No error from the HA Operation");

        return result;
    }
}
