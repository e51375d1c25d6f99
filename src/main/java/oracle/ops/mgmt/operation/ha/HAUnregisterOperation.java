/*
 * Unregisters HA resources by passing the crs_unregister tool name as the verb of an HAOperation
 * and handing the whole operation to HAOperationImpl.unregister.
 */
package oracle.ops.mgmt.operation.ha;

import java.io.Serializable;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.operation.OperationResult;

/**
 * Unregisters HA resources with crs_unregister. A resource that is not registered counts as
 * unregistered.
 */
public class HAUnregisterOperation extends HAOperation implements Serializable
{
    public HAUnregisterOperation(String resourceName, Version version) throws HAOperationException
    {
        super("crs_unregister", resourceName, version);
    }

    /**
     * With an empty array, the single resource name stays null and getResourceNames returns the
     * empty array. With a null array, getResourceNames returns a one-element array holding null.
     */
    public HAUnregisterOperation(String[] resourceNames, Version version) throws HAOperationException
    {
        super("crs_unregister", resourceNames, version);
    }

    public OperationResult run()
    {
        return HAOperationImpl.unregister(this);
    }
}
