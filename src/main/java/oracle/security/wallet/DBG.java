package oracle.security.wallet;

/**
 * Output of the command-line wallet test driver (OwmclRun).
 */
public class DBG
{
	public static void debug (String s)
	{
		System.out.println (s);
	}
}
