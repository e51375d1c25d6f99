/*
 * Collects a server name and a port in a dialog with two labelled text fields. Callers prefill the
 * fields with setServer and setPort before showing it and read them back with getServer and
 * getPort, which trim surrounding spaces. The port is returned as text with no numeric check, and
 * button handling is left to the base dialog.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;

public class OwmtServPortDialog extends OwmtBaseDialog
{
  private LWLabel serverLabel;
  private LWTextField    serverField;
  private LWLabel portLabel;
  private LWTextField    portField;
  private BufferedFrame  m_frame;

  public OwmtServPortDialog(BufferedFrame frame, String title)
  {
    super(frame, title);
    this.m_frame = frame;
  }

  protected EwtContainer createControlPanel()
  {
    setSize( 450, 170 );

    EwtContainer controlPanel = new EwtContainer();

    controlPanel.setLayout( new GridBagLayout() );

    //create server label
    m_nslString = owmMsgBundle.getMessage("1202", false);
    serverLabel = new LWLabel(m_nslString);
    GridBagConstraints cons = new GridBagConstraints();
    // Each label keeps its natural size at the left with a 20-pixel indent, while each text field
    // ends its row and takes all spare width.
    cons.fill = GridBagConstraints.NONE;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets( 0, 20, 0, 0 );
    ((GridBagLayout)controlPanel.getLayout()).setConstraints(serverLabel, cons);
    controlPanel.add(serverLabel);

    //add control: Name server textfield
    serverField = new LWTextField();
    cons = new GridBagConstraints();
    cons.gridwidth = GridBagConstraints.REMAINDER; // last item on row
    cons.weightx = 1; // let it eat any remaining space
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.insets = new Insets( 0, 5, 5, 20 );
    ((GridBagLayout)controlPanel.getLayout()).setConstraints(serverField, cons);
    controlPanel.add(serverField);
    serverLabel.setLabelFor(serverField);

    //create port name label
    m_nslString = owmMsgBundle.getMessage("1203", false);
    portLabel = new LWLabel(m_nslString);
    cons = new GridBagConstraints();
    cons.fill = GridBagConstraints.NONE;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets( 0, 20, 0, 0 );
    ((GridBagLayout)controlPanel.getLayout()).setConstraints(portLabel, cons);
    controlPanel.add(portLabel);

    //add control: port textfield
    portField = new LWTextField();
    cons = new GridBagConstraints();
    cons.gridwidth = GridBagConstraints.REMAINDER; // last item on row
    cons.weightx = 1; // let it eat any remaining space
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.insets = new Insets( 0, 5, 5, 20 );
    ((GridBagLayout)controlPanel.getLayout()).setConstraints(portField, cons);
    controlPanel.add(portField);

    portLabel.setLabelFor(portField);

    return controlPanel ;

  }

  /**
   * Passes every event to the base dialog; no validation of the server or port happens here.
   */
  public void actionPerformed(ActionEvent evt)
  {
    super.actionPerformed(evt);
  }

  public void setServer(String server)
  {
    serverField.setText(server);
  }

  /**
   * The text is stored as given; trimming happens only when it is read back.
   */
  public void setPort(String port)
  {
    portField.setText(port);
  }

  public String getServer()
  {
    return this.serverField.getText().trim();
  }

  public String getPort()
  {
    return this.portField.getText().trim();
  }


  /**
   * Puts the focus in the server field when the dialog opens, so typing starts there.
   */
  public void windowOpened( WindowEvent evt )
  {
    serverField.requestFocus();
  }
}
