/*
 * Stand-in for the application container's HelpButton, the Help button of a dialog.
 */
package oracle.sysman.emSDK.client.guiComponent.helpButton;

import javax.swing.JButton;

public class HelpButton extends JButton
{
}
