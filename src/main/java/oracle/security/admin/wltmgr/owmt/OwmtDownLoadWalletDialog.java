package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * Dialog to take in a user name and password for downloading a wallet.
 */
public class OwmtDownLoadWalletDialog extends OwmtBaseDialog
{


  private LWLabel userLabel;
  private LWTextField userField;
  private PushButton browseButton;

  
  private LWLabel passLabel;
  private LWPasswordField passField;


  private BufferedFrame m_frame;


  /**
   * Default Constructor
   */
  public OwmtDownLoadWalletDialog(BufferedFrame frame, String title)
  {


    super(frame, title);
    m_frame      = frame;
    
    
   

  }



  /**
   * Method to create the control panel for this dialog.
   */
  protected EwtContainer createControlPanel()
  {


    // Sized for two rows: the user field with its browse button, then the password.
    this.setSize(450, 135);

    // create a Container Class object which will be the
    // ControllPanel for the main Container Dialog.

    EwtContainer pc = new EwtContainer();

    // create a grid bag enabled container and set it as the layout

    GridBagLayout gbl = new GridBagLayout();
    pc.setLayout(gbl);
    
    // User Name label
    
    m_nslString = owmMsgBundle.getMessage("1015", false);
    userLabel = new LWLabel(m_nslString);
    
    GridBagConstraints userGbc = new GridBagConstraints();
    userGbc.fill = GridBagConstraints.NONE;
    userGbc.anchor = GridBagConstraints.NORTHWEST;

    userGbc.insets = new Insets(5, 10, 5, 5);
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(userLabel, userGbc);
    pc.add(userLabel);

    
    // User Name text field

    userField = new LWTextField();
   
    // No REMAINDER here, so the browse button can sit in the same row to the right of the field.
    GridBagConstraints userfieldGbc = new GridBagConstraints();
    userfieldGbc.weightx = 1.0;
    userfieldGbc.fill = GridBagConstraints.HORIZONTAL;
   
    userfieldGbc.anchor = GridBagConstraints.NORTHWEST;
    userfieldGbc.insets = new Insets(5, 0, 0, 0);
    // This is the last fetch of the layout; the later constraints use the same gbl directly.
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(userField, userfieldGbc);
    pc.add(userField);

    

    // Browse button

    browseButton = createBrowseButton();
    browseButton.addActionListener(this);

    GridBagConstraints bButtonGbc = new GridBagConstraints();
    bButtonGbc.fill = GridBagConstraints.NONE;
    
    bButtonGbc.anchor = GridBagConstraints.NORTHWEST;
    // The button ends the first row, so the password label starts the second.
    bButtonGbc.gridwidth = GridBagConstraints.REMAINDER;
    bButtonGbc.insets = new Insets(2, 10, 5, 10);
    gbl.setConstraints(browseButton, bButtonGbc);
   
    pc.add(browseButton);
    
   

    // Password label

    m_nslString = owmMsgBundle.getMessage("1017", false);
    passLabel = new LWLabel(m_nslString);

    GridBagConstraints passGbc = new GridBagConstraints();
   
    passGbc.anchor = GridBagConstraints.NORTHWEST;
    passGbc.fill = GridBagConstraints.NONE;
   

    passGbc.insets = new Insets(5, 10, 5, 5);
    gbl.setConstraints(passLabel, passGbc);
    pc.add(passLabel);


    // Password field

    passField = new LWPasswordField();

    GridBagConstraints passValueGbc = new GridBagConstraints();
    passValueGbc.weightx = 1.0;
    passValueGbc.fill = GridBagConstraints.HORIZONTAL;
    // The password field ends its row and, with weightx 1, takes the width under the user field
    // and the button.
    passValueGbc.gridwidth = GridBagConstraints.REMAINDER;
    passValueGbc.insets = new Insets(5, 0, 0, 10);
    gbl.setConstraints(passField, passValueGbc);
    pc.add(passField);

  

    return pc;


  }


  /**
   * Method called when the user clicks on one of the buttons.
   * Called when use clicks on button of the dialog.
   */
  public void actionPerformed(ActionEvent evt)
  {


    // The browse button goes to the local handler, which does nothing; other buttons go to the
    // base dialog.
    if (evt.getSource() == browseButton)
    {
      onBrowse();
    } else
    {
      super.actionPerformed(evt);
    }


  }


  /**
   * Method to handle the Browse button; it does nothing.
   */
  private void onBrowse()
  {


  }


  /**
   * Method to setup the USer Name on the GUI
   */
  public void setUserName(String newName)
  {


    userField.setText(newName);


  }


  /**
   * Method to get the password entered by the user
   */
  public String getPassword()
  {


    // Trimmed, so an all-space password comes back empty.
    return passField.getText().trim();


  }




}
