/*
 * Asks the native system for the environment setting named by the constructor argument, logs the
 * native result string and returns the status that the native call leaves in the result.
 */
package oracle.ops.mgmt.command.util;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.trace.Trace;

public class GetEnvironmentCommand extends Command
{
   private String m_environment = null;
   public GetEnvironmentCommand(String environment)
   {   
      m_environment = environment; 
   }

   public boolean execute()
   {
      Trace.out("In Execute function of GetEnvironmentCommand");
      // A fresh result is created on every run, so an earlier call's outcome is not carried over.
      commandResult = new CommandResult();
      nativeSystem.getEnvironment(m_environment,commandResult);
      getStatusLogger().log(this,(commandResult).getNativeResultString());
      return commandResult.getStatus();
   }
    
}
