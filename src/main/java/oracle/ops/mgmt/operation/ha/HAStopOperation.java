/*
 * Describes a crs_stop operation on one or several named resources, with an optional stop mode,
 * credentials, node and service disconnect flag, and runs it through HAOperationImpl.stop. run
 * traces the raw output lines and the filtered error, then returns the result unchanged.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.Credentials;
import oracle.ops.mgmt.operation.OperationResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * A HA operation to stop the resource
 *
 * This class represents a HA operation to stop a resource :
 * - generally an Oracle instance.
 *
 * @see oracle.ops.mgmt.operation.OperationResult
 */
public class HAStopOperation extends HAOperation
                          implements Serializable
{
    static final long serialVersionUID = 8025830119548957015L;

    String m_stopMode;
    Credentials m_credentials;
    /**
     * m_node stays null until setNode is called, and m_disconnect stays false until
     * setServiceDisconnect is called.
     */
    String m_node;
    boolean m_disconnect = false;

    /**
     * Constructor
     */
    public HAStopOperation(String resourceName,
                           String stopMode, Credentials credentials,
                           Version version)
    throws HAOperationException
    {
        super("crs_stop", resourceName, version);
        this.m_stopMode = stopMode;
        this.m_credentials = credentials;
    }

    /**
     * Leaves the stop mode and credentials null.
     */
    public HAStopOperation(String resourceName, Version version)
    throws HAOperationException
    {
        super("crs_stop", resourceName, version);
    }

    public HAStopOperation(String[] resourceNames, Version version)
    throws HAOperationException
    {
        // Passes the array of names to the superclass; this class keeps no copy of its own.
        super("crs_stop", resourceNames, version);
    }

    public void setNode(String node)
    {
        m_node = node;
    }

    public String getNode()
    {
        return m_node;
    }

    /**
     * Package-private getters, readable only from this package.
     */
    String getStopMode()
    {
        return this.m_stopMode;
    }

    Credentials getCredentials()
    {
        return this.m_credentials;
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
        HAOperationResult result = HAOperationImpl.stop(this);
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
