package oracle.ops.mgmt.command;

/**
 * Gives the command to run for a phase: phase 1 (prepare) wraps it in a PrepareCommand; phase 0
 * (single phase) and the second-phase commit (2) and rollback (3) run the command itself.
 */
public class CommandFactory
{
    public Command CreateCommand(Command command, int phase)
    {
        // Any other phase, including 0, 2 and 3, returns the command unchanged.
        if (phase == 1)
            return new PrepareCommand(command);
        return command;
    }
}
