/*
 * Carries one finished command from a worker thread to the response listeners, with the sender as
 * the event source.
 */
package oracle.ops.mgmt.cluster;

import java.util.EventObject;

import oracle.ops.mgmt.command.Command;

/**
 * A command a worker thread has finished.
 */
public class RemoteResponseEvent extends EventObject
{
    private final Command m_command;

    public RemoteResponseEvent(Object source, int id, Command command)
    {
        super(source);
        m_command = command;
    }

    public Command getCommand()
    {
        return m_command;
    }
}
