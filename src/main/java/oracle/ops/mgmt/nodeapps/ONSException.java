package oracle.ops.mgmt.nodeapps;

/**
 * This class defines all the exceptions of the ONS core classes
 */
public class ONSException extends Exception
{
	/**
	 * These constructors are package-private; outside callers can only supply a message with a
	 * cause.
	 */
	ONSException()
	{
		super();
	}

	ONSException(String msg)
	{
		super(msg);
	}

  public ONSException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}	/** EOF class ONSException **/
