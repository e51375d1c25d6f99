/*
 * Contract for a handler that receives printed error text and caught exceptions.
 */
package oracle.jpub.mesg;

public interface AbstractMessages
{
  public void    printError(String err);
  public void    handleException(Exception ex);
}
