package oracle.ops.mgmt.command;

import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;

/**
 * One operation on one node, run by execute() through the native system. The thread that
 * creates a command owns it: the worker threads hand the finished command back to that thread.
 */
public abstract class Command
{
    protected CommandResult commandResult;
    /**
     * Each command gets its own native system from the factory.
     */
    protected NativeSystem nativeSystem = new SystemFactory().CreateSystem();

    /**
     * Captured at construction, so the creating thread is the owner, not the thread that runs
     * execute().
     */
    private final Thread m_ownerThread = Thread.currentThread();
    private final StatusLogger m_statusLogger = new StatusLogger();
    private boolean m_status;

    /**
     * Runs the operation.
     *
     * @return true on success
     */
    public abstract boolean execute();

    public CommandResult getCommandResult()
    {
        return commandResult;
    }

    public Thread getOwnerThread()
    {
        return m_ownerThread;
    }

    public StatusLogger getStatusLogger()
    {
        return m_statusLogger;
    }

    /**
     * Records the outcome of execute() when a worker thread ran it.
     */
    public void setStatus(boolean status)
    {
        // Stays false until set; execute()'s return value is not recorded here by itself.
        m_status = status;
    }

    public boolean getStatus()
    {
        return m_status;
    }
}
