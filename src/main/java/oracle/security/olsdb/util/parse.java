package oracle.security.olsdb.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.security.olsdb.policy.LbacToolException;

/**
 * Turns the command line of the label tool into a table: the command, upper-cased, under
 * OP_NAME, and each key=value argument under its upper-cased key.
 */
public class parse
{
  private static ResourceBundle m_msgBundle = ResourceBundle.getBundle( "oracle.security.olsdb.resources.LbacMsg", Locale.getDefault() );

  /**
   * The value runs from the first "=" to the end, so it may itself hold "=" (a predicate, for
   * example). Only "help" may be followed by a bare word: the command whose usage is wanted.
   */
  public static Hashtable processArguments(String[] args) throws LbacToolException
  {
    Hashtable pargs = new Hashtable();
    pargs.put("OP_NAME", args[0].toUpperCase());
    for (int i = 1; i < args.length; i++)
    {
      int eq = args[i].indexOf('=');
      if (eq > 0)
        pargs.put(args[i].substring(0, eq).toUpperCase(), args[i].substring(eq + 1));
      else if (!(i == 1 && args[0].equalsIgnoreCase("HELP")))
        throw new LbacToolException(m_msgBundle.getString("INVALID_ARGUMENT") + args[i]);
    }
    return pargs;
  }
}
