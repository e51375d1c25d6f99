/*
 * Stand-in for the GUI toolkit's LWCheckbox (a radio button when in a group); here an AWT
 * Checkbox.
 */
package oracle.ewt.lwAWT;

import java.awt.Checkbox;

public class LWCheckbox extends Checkbox
{
  public LWCheckbox(String label, LWCheckboxGroup group, boolean state)
  {
    super(label, group, state);
  }
}
