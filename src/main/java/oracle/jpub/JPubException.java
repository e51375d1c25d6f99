package oracle.jpub;

// Wraps exceptions which jpub expects to see thrown.
public class JPubException extends Exception 
{
  /**
   * Package-private, so code outside oracle.jpub must supply a message.
   */
  JPubException () 
  {
    super ();
  }

  public JPubException (String s) 
  {
    super (s);
  }
}
