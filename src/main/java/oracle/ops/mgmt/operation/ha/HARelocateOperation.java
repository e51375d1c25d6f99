/*
 * Describes a crs_relocate operation that moves a named resource to a target node, with an
 * optional service disconnect flag, and runs it through HAOperationImpl.relocate. run traces the
 * raw output lines and the filtered error, then returns the result unchanged.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * A HA operation to relocate the resource
 *
 * This class represents a HA operation to relocate a resource
 * to a target node.
 *
 * @see oracle.ops.mgmt.operation.OperationResult
 */
public class HARelocateOperation extends HAOperation
                          implements Serializable
{
    static final long serialVersionUID = 8025830119548957015L;

    /**
     * Package-private fields. The target node is fixed at construction, while the disconnect flag
     * starts false and can be changed by setServiceDisconnect at any time before run.
     */
    String m_targetNode;
    boolean m_disconnect = false;

    /**
     * Constructor
     */
    public HARelocateOperation(String resourceName, String targetNode, Version version)
    throws HAOperationException
    {
        super("crs_relocate", resourceName, version);
        this.m_targetNode = targetNode;
    }

    public String getTargetNode()
    {
        return m_targetNode;
    }

    public void setServiceDisconnect(boolean disconnect)
    {
        m_disconnect = disconnect;
    }

    public boolean getServiceDisconnect()
    {
        return m_disconnect;
    }

    public OperationResult run()
    {
        Trace.out("Executing the HA operation " + m_verb + m_resourceName);
        HAOperationResult result = HAOperationImpl.relocate(this);
        Trace.out("Returned from executing the HA Operation");
        String[] output = result.getOutput();
        if (output != null)
        {
            for (int i=0; i < output.length; i++)
                Trace.out("OUTPUT> " + output[i]);
        } else
            Trace.out("No output from the HA Operation");

        // getError returns null only when the result holds no error array at all; otherwise an
        // empty string is possible.
        String error = result.getError();
        if (error != null)
            Trace.out("ERROR> " + error);
        else
            Trace.out("No error from the HA Operation");

        return result;
    }
}
