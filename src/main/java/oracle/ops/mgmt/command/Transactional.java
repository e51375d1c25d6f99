package oracle.ops.mgmt.command;

/**
 * Marks classes that run commands in two phases: prepare on every node, then commit when all
 * prepared, else roll back.
 */
public interface Transactional
{
}
