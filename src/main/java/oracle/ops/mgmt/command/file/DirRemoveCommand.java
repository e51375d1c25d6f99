package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Removes a directory on a node: with its contents when recursive, else an empty one (with its empty parents when dirPathRemove).
 */
public class DirRemoveCommand extends Command
{
    private String m_node;
    private String m_dir;
    private boolean m_recursive;
    private boolean m_dirPathRemove;

    public DirRemoveCommand(String node, String dir, boolean recursive, boolean dirPathRemove)
    {
        m_node = node;
        m_dir = dir;
        m_recursive = recursive;
        m_dirPathRemove = dirPathRemove;
    }

    public boolean execute()
    {
        // dirPathRemove is passed only without recursive; the recursive removal does not take it.
        String ret = (m_recursive ? nativeSystem.removeDirRecurse(m_node, m_dir) : nativeSystem.removeDir(m_node, m_dir, m_dirPathRemove));
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
