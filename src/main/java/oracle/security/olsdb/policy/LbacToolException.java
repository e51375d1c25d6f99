package oracle.security.olsdb.policy;

/**
 * Raised for tool-level conditions such as a missing policy, separate from the database errors
 * wrapped in LbacException.
 */
public class LbacToolException extends Exception 
{
	private String m_errorString = null;

	 // Constructor to initialize

	 public LbacToolException( String msg )
	 { 
		 m_errorString = msg;
	 }

	 /**
	  * @return	a string that describes this exception object
	  */
	 public String toString()
	 {
		// The prefix reads "LbacException: " even though the class is LbacToolException.
		return ( new StringBuffer()
					 .append( "LbacException: ")
					 .append( m_errorString )
					 .toString() );
	 }
}
