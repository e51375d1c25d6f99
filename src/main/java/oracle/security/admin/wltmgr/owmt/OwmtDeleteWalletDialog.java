/*
 * Builds a dialog that shows a read-only wallet location and asks for a password before a wallet
 * is deleted, with a multi-line warning below the inputs. createControlPanel assembles the panel
 * the OwmtBaseDialog shows. Callers fill the location and user name through setWltDirName and
 * setUserName, then read the typed password through getPassword. Clicks from the browse button go
 * to the base dialog's onBrowse with the location field, and every other click goes to the base
 * handler.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;

/**
 * class to delete a wallet.
 */
public class OwmtDeleteWalletDialog extends OwmtBaseDialog
{

  /**
   * All components are created in createControlPanel and stay null until it runs, so the setters
   * and getPassword must only be called after the panel is built.
   */
  private LWLabel locLabel;
  private MultiLineLabel warnLabel;
  private EwtContainer panel1;
  private LWTextField locField;
  private PushButton browseButton;

  private LWLabel passLabel;
  private LWPasswordField passField;

  private LWLabel userLabel;
  private LWTextField userField;

  private BufferedFrame m_frame;


  /**
   * Default Constructor
   */
  public OwmtDeleteWalletDialog(BufferedFrame frame, String title)
  {

    super(frame, title);
    m_frame = frame;
  }

  /**
   * Method to create the control panel for this dialog.
   */
  protected EwtContainer createControlPanel()
  {

    // The dialog is sized to a fixed 450 by 200 pixels each time the panel is built.
    this.setSize(450, 200);

    EwtContainer pc = new EwtContainer();
    GridBagLayout gbl = new GridBagLayout();
    pc.setLayout(gbl);

    // panel1 uses the same GridBagLayout instance as pc; GridBagLayout stores constraints per
    // component, so one instance can lay out both containers.
    panel1 = new EwtContainer();
    panel1.setLayout(gbl);

    GridBagConstraints locGbc = new GridBagConstraints();
    // REMAINDER makes panel1 fill the whole first row of pc, so the warning label added later
    // lands on the row below it.
    locGbc.gridwidth = GridBagConstraints.REMAINDER;
    locGbc.weightx = 1.0;
    locGbc.anchor = GridBagConstraints.NORTH;
    locGbc.fill = GridBagConstraints.HORIZONTAL;
    locGbc.insets = new Insets(5, 0, 5, 0);
    // Reading the layout back from pc returns the same gbl object, so the constraints are recorded
    // in the shared layout.
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(panel1,locGbc);
    pc.add(panel1);

    // Wallet Location label

    m_nslString = owmMsgBundle.getMessage("1014", false);
    locLabel = new LWLabel(m_nslString);

    GridBagConstraints labelGbc = new GridBagConstraints();
    labelGbc.fill = GridBagConstraints.NONE;
    // With default gridwidth, the label takes the first cell of panel1's row, with a 20 px left
    // margin and no stretching.
    labelGbc.insets = new Insets(5, 20, 5, 5);
    gbl = (GridBagLayout)panel1.getLayout();
    gbl.setConstraints(locLabel, labelGbc);
    panel1.add(locLabel);


    // Wallet location text field

    locField = new LWTextField();
    // The location is display-only; it is filled by setWltDirName or through the browse handler.
    locField.setEditable(false);

    GridBagConstraints locValueGbc = new GridBagConstraints();
    locValueGbc.weightx = 1.0;
    locValueGbc.fill = GridBagConstraints.HORIZONTAL;
    // REMAINDER closes the row, so the next component added to panel1 (the password label) starts
    // a new row.
    locValueGbc.gridwidth = GridBagConstraints.REMAINDER;
    locValueGbc.insets = new Insets(5, 0, 0, 20);
    gbl = (GridBagLayout)panel1.getLayout();
    gbl.setConstraints(locField, locValueGbc);
    panel1.add(locField);

    locLabel.setLabelFor(locField);


    // Browse button (constrained but not added to the panel)

    browseButton = createBrowseButton();
    // The dialog itself listens, so browse clicks arrive at actionPerformed below.
    browseButton.addActionListener(this);

    GridBagConstraints bButtonGbc = new GridBagConstraints();
    bButtonGbc.fill = GridBagConstraints.NONE;
    bButtonGbc.gridwidth = GridBagConstraints.REMAINDER;
    bButtonGbc.insets = new Insets(8, 10, 5, 20);
    gbl = (GridBagLayout)panel1.getLayout();
    gbl.setConstraints(browseButton, bButtonGbc);



    // User Name label (constrained but not added to the panel)

    m_nslString = owmMsgBundle.getMessage("1015", false);
    userLabel = new LWLabel(m_nslString);

    GridBagConstraints userGbc = new GridBagConstraints();
    userGbc.anchor = GridBagConstraints.NORTHWEST;
    userGbc.fill = GridBagConstraints.NONE;
    userGbc.insets = new Insets(5, 20, 5, 5);
    gbl = (GridBagLayout)panel1.getLayout();
    gbl.setConstraints(userLabel, userGbc);

    // User Name value

    userField = new LWTextField();
    // The user name is display-only and is filled by setUserName.
    userField.setEditable(false);

    GridBagConstraints userValueGbc = new GridBagConstraints();
    userValueGbc.weightx = 1.0;
    userValueGbc.fill = GridBagConstraints.HORIZONTAL;
    userValueGbc.gridwidth = GridBagConstraints.REMAINDER;
    userValueGbc.insets = new Insets(5, 0, 0, 20);
    gbl = (GridBagLayout)panel1.getLayout();
    gbl.setConstraints(userField, userValueGbc);

    userLabel.setLabelFor(userField);

    // Password label

    m_nslString = owmMsgBundle.getMessage("1017", false);
    passLabel = new LWLabel(m_nslString);

    GridBagConstraints passGbc = new GridBagConstraints();
    // Default gridwidth puts the password label in the first cell of the row opened after the
    // location field.
    passGbc.fill = GridBagConstraints.NONE;

    passGbc.insets = new Insets(5, 20, 5, 5);
    gbl = (GridBagLayout)panel1.getLayout();
    gbl.setConstraints(passLabel, passGbc);
    panel1.add(passLabel);


    // Password field

    passField = new LWPasswordField();

    GridBagConstraints passValueGbc = new GridBagConstraints();
    passValueGbc.weightx = 1.0;
    passValueGbc.fill = GridBagConstraints.HORIZONTAL;
    passValueGbc.gridwidth = GridBagConstraints.REMAINDER;
    passValueGbc.insets = new Insets(5, 0, 0, 20);
    gbl = (GridBagLayout)panel1.getLayout();
    gbl.setConstraints(passField, passValueGbc);
    panel1.add(passField);

    passLabel.setLabelFor(passField);


    // Warning label
    m_nslString = owmMsgBundle.getMessage("1021", false);
    warnLabel = new MultiLineLabel(m_nslString);
    warnLabel.setLayout(gbl);

    GridBagConstraints warnLabelGbc = new GridBagConstraints();
    warnLabelGbc.weightx = 1;
    // A weighty of 1 gives the warning label the spare vertical space in pc, while panel1, with
    // weighty 0, stays at the top.
    warnLabelGbc.weighty = 1;
    warnLabelGbc.anchor = GridBagConstraints.SOUTH;
    warnLabelGbc.fill = GridBagConstraints.BOTH;
    warnLabelGbc.insets = new Insets(5, 20, 5, 20);
    // gbl is pointed back at pc's layout, which is the same shared instance, before the warning
    // label's constraints are recorded.
    gbl = (GridBagLayout)pc.getLayout();
    gbl.setConstraints(warnLabel, warnLabelGbc);
    pc.add(warnLabel);

    return pc;

  }

  /**
   * Method called when the user clicks on one of the buttons.
   * Called when use clicks on button of the dialog.
   */
  public void actionPerformed(ActionEvent evt)
  {

    // The source is compared by identity, so only this exact button instance takes the browse
    // path.
    if(evt.getSource() == browseButton) {
      super.onBrowse(locField);
    } else {
      // Any other source, such as the base dialog's own buttons, is left to the base class
      // handler.
      super.actionPerformed(evt);
    }

  }

  /**
   * Method to setup the USer Name on the GUI
   */
  public void setUserName(String newName)
  {

    userField.setText(newName);

  }


  /**
   * Method to setup the Wallet Resource Locator passed in
   */
  public void setWltDirName(String newName)
  {

    locField.setText(newName);

  }


  /**
   * Method to get the password entered by the user
   */
  public String getPassword()
  {

    // trim drops only leading and trailing whitespace: "  ab c " comes back as "ab c", and a
    // password of only spaces comes back empty.
    return passField.getText().trim();

  }


  /**
   * Window activated event is received by the dialog.
   */
  public void windowActivated(WindowEvent evt)
  {

    // Each activation shows the same warning message as hidden status text and moves focus to the
    // password field, so the user can type at once.
    setHiddenStatusText( owmMsgBundle.getMessage("1021", false));
    passField.requestFocus();

  }

}
