/*
 * Stand-in for the GUI toolkit's BufferedFrame, the double-buffered top-level frame; here a Swing
 * JFrame.
 */
package oracle.ewt.lwAWT;

import javax.swing.JFrame;

public class BufferedFrame extends JFrame
{
}
