/*
 * Creates a directory on a node, choosing the recursive or the single-level native call. The
 * returned status string is logged and then parsed into commandResult, whose status execute()
 * returns.
 */
package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Creates a directory on a node, with its missing parents when recursive.
 */
public class DirCreateCommand extends Command
{
    private String m_node;
    private String m_dir;
    private boolean m_recursive;

    public DirCreateCommand(String node, String dir, boolean recursive)
    {
        m_node = node;
        m_dir = dir;
        m_recursive = recursive;
    }

    public boolean execute()
    {
        // With recursive true, createDirRecurse also creates the missing parent directories;
        // otherwise createDir creates only the named directory.
        String ret = (m_recursive ? nativeSystem.createDirRecurse(m_node, m_dir) : nativeSystem.createDir(m_node, m_dir));
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
