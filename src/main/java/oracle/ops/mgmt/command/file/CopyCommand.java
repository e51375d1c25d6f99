/*
 * Copies a file from one node to another with a single native call. The returned status string is
 * logged verbatim, then parsed into commandResult, whose status execute() returns.
 */
package oracle.ops.mgmt.command.file;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

/**
 * Copies a file from one node to another.
 */
public class CopyCommand extends Command
{
    private String m_sourceNode;
    private String m_sourceFile;
    private String m_destNode;
    private String m_destFile;

    public CopyCommand(String sourceNode, String sourceFile, String destNode, String destFile)
    {
        m_sourceNode = sourceNode;
        m_sourceFile = sourceFile;
        m_destNode = destNode;
        m_destFile = destFile;
    }

    public boolean execute()
    {
        // The source and destination nodes may differ. The native layer does the transfer and
        // reports success or failure only through this returned string.
        String ret = nativeSystem.copyFile(m_sourceNode, m_sourceFile, m_destNode, m_destFile);
        getStatusLogger().log(this, ret);
        commandResult = new CommandResult(ret);
        return commandResult.getStatus();
    }
}
