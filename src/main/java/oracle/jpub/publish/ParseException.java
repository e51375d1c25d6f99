package oracle.jpub.publish;

/**
 * A syntax error in intype text. The message names the offending token and its position as
 * "at line N, column M.", the form Messages.printLocError reads.
 */
public class ParseException extends Exception
{
  /**
   * The message is passed on unchanged; Messages.printLocError reads the location out of it.
   */
  public ParseException(String message)
  {
    super(message);
  }
}
