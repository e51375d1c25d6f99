package oracle.ops.mgmt.operation.ha;

/**
 * Literals of the HA resources (resource types and states); none is referenced yet.
 */
public interface HALiterals
{
}
