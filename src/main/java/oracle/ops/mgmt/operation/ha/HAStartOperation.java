/*
 * Describes a crs_start operation on a named resource, with an optional open mode, pfile name,
 * credentials and node, and runs it through HAOperationImpl.start. run traces the raw output lines
 * and the filtered error, then returns the result unchanged.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.Credentials;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * A HA operation to start the resource
 *
 *
 * @see oracle.ops.mgmt.operation.OperationResult
 */
public class HAStartOperation extends HAOperation
                          implements Serializable
{
    static final long serialVersionUID = 8025830119548957015L;

    String m_openMode;
    String m_pfileName;
    Credentials m_credentials;
    /**
     * Null until setNode is called; neither constructor sets it.
     */
    String m_node=null;

    /**
     * Constructor
     */
    public HAStartOperation(String resourceName,
                         String openMode,
                         String pfileName,
                         Credentials credentials, Version version)
    throws HAOperationException
    {
        super("crs_start", resourceName, version);
        this.m_openMode = openMode;
        this.m_pfileName = pfileName;
        this.m_credentials = credentials;
    }
    /**
     * Leaves the open mode, pfile name and credentials null.
     */
    public HAStartOperation(String resourceName, Version version)
    throws HAOperationException
    {
        super("crs_start", resourceName, version);
    }

    /**
     * This getter and the two below are package-private, so only classes in this package can read
     * these values.
     */
    String getOpenMode()
    {
        return this.m_openMode;
    }

    String getpfileName()
    {
        return this.m_pfileName;
    }

    Credentials getCredentials()
    {
        return this.m_credentials;
    }

    public void setNode(String node)
    {
        m_node = node;
    }

    public String getNode()
    {
        return m_node;
    }

    public OperationResult run()
    {
        Trace.out("Executing the HA operation " + m_verb + m_resourceName);
        HAOperationResult result = HAOperationImpl.start(this);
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
