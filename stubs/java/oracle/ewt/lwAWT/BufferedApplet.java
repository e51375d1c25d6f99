/*
 * Stand-in for the GUI toolkit's BufferedApplet, the double-buffered applet panel; here a panel
 * (the applet classes are deprecated).
 */
package oracle.ewt.lwAWT;

import java.awt.Panel;

public class BufferedApplet extends Panel
{
}
