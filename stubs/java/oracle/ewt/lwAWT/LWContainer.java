/*
 * Stand-in for the GUI toolkit's LWContainer, the lightweight container; here a Swing panel.
 */
package oracle.ewt.lwAWT;

import javax.swing.JPanel;

public class LWContainer extends JPanel
{
}
