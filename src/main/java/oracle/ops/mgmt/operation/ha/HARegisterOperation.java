/*
 * Describes a crs_register operation on one named resource, optionally marked as an update, and
 * runs it through HAOperationImpl.register. run traces the raw output lines and the filtered
 * error, then returns the result unchanged.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * A HA operation - register
 *
 *
 * @see oracle.ops.mgmt.operation.OperationResult
 */
public class HARegisterOperation extends HAOperation
                          implements Serializable
{
    static final long serialVersionUID = 8025830119548957015L;

    /**
     * Constructor
     */
    public HARegisterOperation(String resourceName, Version version) throws HAOperationException
    {
        super("crs_register", resourceName, version);
    }

    /**
     * Defaults to false, so the two-argument constructor gives a plain registration. Only the
     * second constructor can set it, and nothing changes it later.
     */
    private boolean m_update = false;

    /**
     * Constructor
     */
    public HARegisterOperation(String resourceName, boolean update, Version version) throws HAOperationException
    {
        super("crs_register", resourceName, version);
        m_update = update;
    }

    public boolean isUpdate()
    {
        return m_update;
    }

    public OperationResult run()
    {
        Trace.out("Executing the HA operation " + m_verb + " " + m_resourceName);
        HAOperationResult result = HAOperationImpl.register(this);
        Trace.out("Returned from executing the HA Operation");
        String[] output = result.getOutput();
        if (output != null)
        {
            for (int i=0; i < output.length; i++)
                Trace.out("OUTPUT> " + output[i]);
        } else
            Trace.out("No output from the HA Operation");

        // The error text is the filtered form from getError, while the output lines above are
        // traced raw.
        String error = result.getError();
        if (error != null)
            Trace.out("ERROR> " + error);
        else
            Trace.out("No error from the HA Operation");

        return result;
    }
}
