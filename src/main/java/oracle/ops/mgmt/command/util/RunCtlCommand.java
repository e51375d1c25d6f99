/*
 * Runs a command with its arguments and environment on a node through the native system. It logs
 * the returned string and derives the status from it.
 */
package oracle.ops.mgmt.command.util;

import oracle.ops.mgmt.command.CommandResult;

public class RunCtlCommand extends oracle.ops.mgmt.command.Command {
  private String m_cmd;
  private String m_args[];
  private String m_env[];
  private String m_node;

  
  public RunCtlCommand(String cmd, String args[], String env[], String node) 
  {   
    m_cmd = cmd;
    m_args = args;
    m_env = env;
    m_node = node;
  }
 
  public boolean execute() 
  {  
    //Run the command
    String ret= nativeSystem.runCmd(m_cmd, m_args, m_env, m_node);
    getStatusLogger().log(this, ret);
    // The result is rebuilt from the raw string runCmd returned, so the status is whatever that
    // string parses to.
    commandResult = new CommandResult(ret);     
    return commandResult.getStatus();
 }
  
}
