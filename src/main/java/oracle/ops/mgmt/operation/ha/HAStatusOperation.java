/*
 * Describes a crs_stat query for no resource, one resource, or a list of resources on a node, and
 * runs it through HAOperationImpl.status. Whenever names are given, they are held as an array,
 * alongside the node name and the pflag setting. run traces the raw output lines and the filtered
 * error, then returns the result unchanged.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * A HA operation to get the status of a resource.
 *
 *
 * @see oracle.ops.mgmt.operation.OperationResult
 */
public class HAStatusOperation extends HAOperation
                          implements Serializable
{
    static final long serialVersionUID = 8025830119548957015L;

    String[] m_resourceNames = null;
    String m_nodeName = null;
    boolean m_usePFlag = false;

    /**
     * Constructor
     */
    public HAStatusOperation(Version version) throws HAOperationException
    {
        // Leaves the resource names and the node name null.
        super("crs_stat", version);
    }

    /**
     * Constructor
     */
    public HAStatusOperation(String resourceName, Version version)
    throws HAOperationException
    {
        // The single name goes both to the superclass and into a one-element array, so
        // getResourceNames gives an array holding just that name.
        super("crs_stat", resourceName, version);
        m_resourceNames = new String[1];
        m_resourceNames[0] = resourceName;
    }

    /**
     * Constructor
     */
    public HAStatusOperation(String[] resourceNames, String nodeName, Version version)
    throws HAOperationException
    {
        super("crs_stat", version);
        // Copies the caller's array, so later changes to it do not show here; a null array throws
        // NullPointerException at .length. The superclass gets no resource name.
        m_resourceNames = new String[resourceNames.length];
        System.arraycopy(resourceNames, 0, m_resourceNames, 0, resourceNames.length);
        m_nodeName = nodeName;
    }

    public HAStatusOperation(String resourceName, Version version, boolean pflag)
    throws HAOperationException
    {
        // Chains to the single-name constructor, then sets the flag, which is false with every
        // other constructor.
        this(resourceName, version);
        m_usePFlag = pflag;
    }

    public boolean isUsePFlag()
    {
        return m_usePFlag;
    }

    public String[] getResourceNames()
    {
        return this.m_resourceNames;
    }

    /**
     * Stores the given reference without a copy, unlike the list constructor.
     */
    public void setResourceNames(String[] resNames)
    {
        this.m_resourceNames = resNames;
    }

    public String getNodeName()
    {
        return this.m_nodeName;
    }

    public OperationResult run()
    {
        Trace.out("Executing the HA operation " + m_verb + m_resourceName);
        HAOperationResult result = HAOperationImpl.status(this);
        Trace.out("Returned from executing the HA Operation");
        String[] output = result.getOutput();
        if (output != null)
        {
            for (int i=0; i < output.length; i++)
                Trace.out("OUTPUT> " + output[i]);
        } else
            Trace.out("No output from the HA Operation");

        String error = result.getError();
        if (error != null)
            Trace.out("ERROR> " + error);
        else
            Trace.out("No error from the HA Operation");

        return result;
    }
}
