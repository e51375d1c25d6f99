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

/**
 * Dialog to take in a user, server and port.
 */
public class OwmtDnServPortDialog extends OwmtBaseDialog
{


  private LWLabel userLabel;
  private LWTextField userField;

  private LWLabel serverLabel;
  private LWTextField serverField;

  private LWLabel portLabel;
  private LWTextField portField;


  private BufferedFrame m_frame;

  /**
   * Default Constructor
   */
  public OwmtDnServPortDialog(BufferedFrame frame, String title)
  {

    super(frame, title);
    m_frame      = frame;


  }



  /**
   * Sets up the panel for this panel.
   */
  protected EwtContainer createControlPanel()
  {

    // Three rows, so 40 pixels shorter than the version that also asks for a password.
    this.setSize(450, 220);

    // create a Container Class object which will be the
    // ControllPanel for the main Container Dialog.

    EwtContainer pc = new EwtContainer();

    // create a grid bag enabled container and set it as the layout

    GridBagLayout gbl = new GridBagLayout();
    // Same row pattern as the password variant: label in the default cell, then the field ending
    // the row.
    pc.setLayout(gbl);


    // Create the user label and a text field for it.

    m_nslString = owmMsgBundle.getMessage("1201", false);
    userLabel = new LWLabel(m_nslString);
    GridBagConstraints userGbc = new GridBagConstraints();
    userGbc.fill = GridBagConstraints.NONE;
    userGbc.anchor = GridBagConstraints.NORTHWEST;
    userGbc.insets = new Insets(0, 20, 0, 0);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(userLabel,userGbc);
    pc.add(userLabel);

    userField = new LWTextField();
    GridBagConstraints userFieldGbc = new GridBagConstraints();
    // REMAINDER ends the row so the server label starts on the next line.
    userFieldGbc.gridwidth = GridBagConstraints.REMAINDER;
    userFieldGbc.weightx = 1.0;
    userFieldGbc.fill = GridBagConstraints.HORIZONTAL;
    userFieldGbc.insets = new Insets(0, 5, 5, 20);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(userField,userFieldGbc);
    pc.add(userField);

    userLabel.setLabelFor(userField);


    // Create the server label and the text field.
    m_nslString = owmMsgBundle.getMessage("1202", false);
    serverLabel = new LWLabel(m_nslString);
    GridBagConstraints serverGbc = new GridBagConstraints();
    serverGbc.fill = GridBagConstraints.NONE;
    serverGbc.anchor = GridBagConstraints.NORTHWEST;
    serverGbc.insets = new Insets(0, 20, 0, 0);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(serverLabel,serverGbc);
    pc.add(serverLabel);

    serverField = new LWTextField();
    GridBagConstraints serverFieldGbc = new GridBagConstraints();
    serverFieldGbc.gridwidth = GridBagConstraints.REMAINDER;
    serverFieldGbc.weightx = 1.0;
    serverFieldGbc.fill = GridBagConstraints.HORIZONTAL;
    serverFieldGbc.insets = new Insets(0, 5, 5, 20);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(serverField,serverFieldGbc);
    pc.add(serverField);

    serverLabel.setLabelFor(serverField);


    // Create the port label and a text field for it.
    m_nslString = owmMsgBundle.getMessage("1203", false);
    portLabel = new LWLabel(m_nslString);
    GridBagConstraints portGbc = new GridBagConstraints();
    portGbc.fill = GridBagConstraints.NONE;
    portGbc.anchor = GridBagConstraints.NORTHWEST;
    portGbc.insets = new Insets(0, 20, 0, 0);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(portLabel,portGbc);
    pc.add(portLabel);

    portField = new LWTextField();
    GridBagConstraints portFieldGbc = new GridBagConstraints();
    portFieldGbc.gridwidth = GridBagConstraints.REMAINDER;
    portFieldGbc.weightx = 1.0;
    portFieldGbc.fill = GridBagConstraints.HORIZONTAL;
    portFieldGbc.insets = new Insets(0, 5, 5, 20);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(portField,portFieldGbc);
    pc.add(portField);

    portLabel.setLabelFor(portField);


    return pc;


  }



  /**
   * Method invoked when the user clicks on any button.
   */
  public void actionPerformed(ActionEvent evt)
  {


    super.actionPerformed(evt);


  }


  /**
   * Method to set the server name into the dialog.
   */
  public void setServer(String newServer)
  {


    // The server field stays editable, so this only sets a starting value.
    serverField.setText(newServer);


  }


  /**
   * Method to set the port into the dialog.
   */
  public void setPort(String newPort)
  {


    // Stored as text; no number or range check is made here.
    portField.setText(newPort);


  }


  /**
   * Method to get the user name typed.
   */
  public String getUser()
  {


    return userField.getText().trim();


  }


  /**
   * Method to get the server name typed.
   */
  public String getServer()
  {


    // Trimmed text; an empty field gives an empty string.
    return serverField.getText().trim();


  }

  /**
   * Method to get the port typed.
   */
  public String getPort()
  {


    // Left as a string for the caller to parse.
    return portField.getText().trim();


  }

  /**
   * This method is invoked when the window is opened.
   */
  public void windowOpened(WindowEvent evt)
  {


    // Focus goes to the user field only when the window first opens.
    userField.requestFocus();


  }








}
