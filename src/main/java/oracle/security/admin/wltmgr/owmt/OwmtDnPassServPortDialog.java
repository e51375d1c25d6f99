package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * Dialog to take in a user, password, server and port.
 */
public class OwmtDnPassServPortDialog extends OwmtBaseDialog
{


  private LWLabel userLabel;
  private LWTextField userField;

  private LWLabel passLabel;
  private LWPasswordField passField;

  private LWLabel serverLabel;
  private LWTextField serverField;

  private LWLabel portLabel;
  private LWTextField portField;


  private BufferedFrame m_frame;

  /**
   * Default Constructor
   */
  public OwmtDnPassServPortDialog(BufferedFrame frame, String title)
  {

    super(frame, title);
    m_frame      = frame;


  }



  /**
   * Sets up the panel for this panel.
   */
  protected EwtContainer createControlPanel()
  {

    // Sized for four label and field rows.
    this.setSize(450, 260);

    // create a Container Class object which will be the
    // ControllPanel for the main Container Dialog.

    EwtContainer pc = new EwtContainer();

    // create a grid bag enabled container and set it as the layout

    GridBagLayout gbl = new GridBagLayout();
    // Each row is a label in the default cell, then a field with gridwidth REMAINDER that closes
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
    // REMAINDER ends the row, so the next label starts a new line; removing it would put all eight
    // parts on one row.
    userFieldGbc.gridwidth = GridBagConstraints.REMAINDER;
    userFieldGbc.weightx = 1.0;
    userFieldGbc.fill = GridBagConstraints.HORIZONTAL;
    // A 5-pixel bottom inset on the field is the only spacing between rows, since the labels have
    // zero insets top and bottom.
    userFieldGbc.insets = new Insets(0, 5, 5, 20);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(userField,userFieldGbc);
    pc.add(userField);

    userLabel.setLabelFor(userField);


    // Create the password label and field.
    m_nslString = owmMsgBundle.getMessage("1204", false);
    passLabel = new LWLabel(m_nslString);
    GridBagConstraints passGbc = new GridBagConstraints();
    passGbc.fill = GridBagConstraints.NONE;
    passGbc.anchor = GridBagConstraints.NORTHWEST;
    passGbc.insets = new Insets(0, 20, 0, 0);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(passLabel,passGbc);
    pc.add(passLabel);

    passField = new LWPasswordField();
    GridBagConstraints passFieldGbc = new GridBagConstraints();
    passFieldGbc.gridwidth = GridBagConstraints.REMAINDER;
    passFieldGbc.weightx = 1.0;
    passFieldGbc.fill = GridBagConstraints.HORIZONTAL;
    passFieldGbc.insets = new Insets(0, 5, 5, 20);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(passField,passFieldGbc);
    pc.add(passField);

    // Links the label to the masked field for keyboard and accessibility use.
    passLabel.setLabelFor(passField);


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


    // Lets the caller fill in a default server; the user can still edit it.
    serverField.setText(newServer);


  }


  /**
   * Method to set the port into the dialog.
   */
  public void setPort(String newPort)
  {


    // The port is kept as text; nothing here checks that it is a number or in range.
    portField.setText(newPort);


  }


  /**
   * Method to get the user name typed.
   */
  public String getUser()
  {


    // The user entry is trimmed; an untouched field gives an empty string.
    return userField.getText().trim();


  }


  /**
   * Method to get the password typed.
   */
  public String getPassword()
  {


    // Trimming means a password with leading or trailing spaces cannot be entered exactly.
    return passField.getText().trim();


  }

  /**
   * Method to get the server name typed.
   */
  public String getServer()
  {


    return serverField.getText().trim();


  }

  /**
   * Method to get the port typed.
   */
  public String getPort()
  {


    // Returned as trimmed text; converting it to a number is left to the caller.
    return portField.getText().trim();


  }

  /**
   * This method is invoked when the window is opened.
   */
  public void windowOpened(WindowEvent evt)
  {


    // Focus goes to the user field only on the first opening, not on later activations.
    userField.requestFocus();


  }








}
