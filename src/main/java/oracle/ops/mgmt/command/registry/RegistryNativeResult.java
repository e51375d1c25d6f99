package oracle.ops.mgmt.command.registry;

import oracle.ops.mgmt.command.CommandResult;

/**
 * The result of a registry operation on a node. It is the command's result, so the worker
 * threads and the status log see it as for any other command.
 */
public class RegistryNativeResult extends CommandResult
{
    /**
     * Adds no state to CommandResult; it only gives registry results their own type.
     */
    public RegistryNativeResult()
    {
    }
}
