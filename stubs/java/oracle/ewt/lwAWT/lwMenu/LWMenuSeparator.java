/*
 * Stand-in for the GUI toolkit's LWMenuSeparator, a line between menu items; here a Swing menu
 * separator.
 */
package oracle.ewt.lwAWT.lwMenu;

import javax.swing.JPopupMenu;

public class LWMenuSeparator extends JPopupMenu.Separator
{
}
