/*
 * Stand-in for the GUI toolkit's LWPasswordField, a text field that echoes '*' for each character.
 */
package oracle.ewt.lwAWT.lwText;

public class LWPasswordField extends LWTextField
{
  public LWPasswordField()
  {
    super();
    setEchoChar('*');
  }

  public LWPasswordField(String text)
  {
    super(text);
    setEchoChar('*');
  }
}
