/*
 * Stand-in for the GUI toolkit's LWChoice, a drop-down list; here an AWT Choice.
 */
package oracle.ewt.lwAWT;

import java.awt.Choice;

public class LWChoice extends Choice
{
}
