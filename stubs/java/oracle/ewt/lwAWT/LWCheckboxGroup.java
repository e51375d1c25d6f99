/*
 * Stand-in for the GUI toolkit's LWCheckboxGroup, the group of mutually exclusive check boxes;
 * here an AWT CheckboxGroup.
 */
package oracle.ewt.lwAWT;

import java.awt.CheckboxGroup;

public class LWCheckboxGroup extends CheckboxGroup
{
}
