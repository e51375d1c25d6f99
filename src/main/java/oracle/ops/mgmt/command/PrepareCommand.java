package oracle.ops.mgmt.command;

/**
 * The prepare phase of a two-phase command: it holds the command for the second phase and
 * succeeds without running it.
 */
public class PrepareCommand extends Command
{
    private final Command m_command;

    public PrepareCommand(Command command)
    {
        m_command = command;
    }

    public boolean execute()
    {
        // Always succeeds: the wrapped command is not run in this phase.
        commandResult = new CommandResult("1|");
        getStatusLogger().log(this, "prepared " + m_command.getClass().getName());
        return true;
    }

    public Command getCommand()
    {
        return m_command;
    }
}
