/*
 * Builds the one wallet-preferences property page: a wallet-location group with a text field and
 * browse button, a key-size group of three radio buttons, and a read-only DN field reached through
 * setEtaDn and getEtaDn. onCreatePage drives construction through createControlPanel, which calls
 * createBrowsePanel, createEtcaDNPanel and createKeyPanel. Those builders are the only places the
 * widget fields are assigned, so the accessors depend on onCreatePage having run. The page listens
 * to its own browse button and writes the directory picked in a file dialog into the location
 * field. All visible text comes from the Owm message bundle.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.button.PushButton;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.security.admin.util.AdminTRACE;
import oracle.security.admin.util.AdminWindowsUtil;
import oracle.security.admin.wltmgr.owmb.OwmbDetailComponent;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmtWalletPrefPropertyPage extends PropertyPage
                                        implements ActionListener, ItemListener
{

  private static final int KEY_SIZE_512    =  512;
  private static final int KEY_SIZE_768    =  768;
  private static final int KEY_SIZE_1024   =  1024;

  protected String          m_nslString;
  /**
   * Static, so one bundle is shared by all pages of this class; each constructor sets its package
   * again.
   */
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");


  /**
   * Assigned only by the panel builders that onCreatePage triggers; null until then.
   */
  private LWTextField           nameField;
  private LWLabel               etaDNLabel;
  private MultiLineLabel        keyInfoLabel;
  private MultiLineLabel        locInfoLabel;
  private LWTextField           locFiled;
  private LWTextField           etcaDNField;
  private PushButton            browseButton;
  private LWCheckboxGroup       groupCheckBox;
  private LWCheckbox            radioButton512;
  private LWCheckbox            radioButton768;
  private LWCheckbox            radioButton1024;

  private OwmbDetailComponent   m_app;

  //---------------------------------------------------------------------------
  public OwmtWalletPrefPropertyPage(String pageTitle, OwmbDetailComponent app)
  //---------------------------------------------------------------------------
  {
    super(pageTitle);

    // Runs before onCreatePage reads any message, so lookups resolve against the security
    // resources package.
    owmMsgBundle.setPackage("oracle.security.resources");

    // Keep the instance of the application we are called from
    m_app = app;
  }

  protected void initializePage()
  {
  }

  protected void onCreatePage()
  {
    // Two rows: the control panel on top and an empty filler below.
    setLayout(new GridBagLayout());

    EwtContainer controlPanel = createControlPanel();

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = 1.0;
    // weighty 0 keeps the control panel at its preferred height, so extra height goes to the
    // filler row.
    constraints.weighty = 0.0;
    constraints.insets = new Insets(5, 15, 15, 15);
    ((GridBagLayout)getLayout()).setConstraints(controlPanel,constraints);
    add(controlPanel);

    // Empty container; fill BOTH with weighty 1 makes it absorb the leftover space, which pins the
    // controls to the top of the page.
    EwtContainer ctlPanel = new EwtContainer();

    GridBagConstraints labelConstraints = new GridBagConstraints();
    labelConstraints.anchor = GridBagConstraints.NORTHWEST;
    labelConstraints.fill   = GridBagConstraints.BOTH;
    labelConstraints.weightx = 1.0;
    labelConstraints.weighty = 1.0;
    labelConstraints.insets = new Insets(15, 15, 15, 15);
    ((GridBagLayout)getLayout()).setConstraints(ctlPanel,labelConstraints);
    add(ctlPanel);
  }

  private EwtContainer createBrowsePanel()
  {
    EwtContainer panel = new EwtContainer();
    panel.setLayout(new GridBagLayout());

    //
    // place the text field in the container
    //

    locFiled = new LWTextField();

    GridBagConstraints textConstraints = new GridBagConstraints();
    // weightx 1 lets the location field take the row's spare width, while the button keeps its
    // preferred size.
    textConstraints.weightx = 1.0;
    textConstraints.fill    = GridBagConstraints.HORIZONTAL;
    textConstraints.anchor  = GridBagConstraints.NORTHWEST;
    textConstraints.insets  = new Insets(5, 10, 0, 0);

    ((GridBagLayout)panel.getLayout()).setConstraints(locFiled, textConstraints);
    panel.add(locFiled);


    //
    // place the browse button
    //

    browseButton = new PushButton();
    browseButton.setLeftmost(true);
    browseButton.setRightmost(true);
    m_nslString = owmMsgBundle.getMessage("1003", false);
    browseButton.setLabel(m_nslString);
    // The page handles the click itself; actionPerformed checks the event source.
    browseButton.addActionListener(this);

    GridBagConstraints browseButtonConstraints = new GridBagConstraints();
    browseButtonConstraints.fill   = GridBagConstraints.NONE;
    browseButtonConstraints.anchor = GridBagConstraints.NORTHEAST;
    // Ends the field-and-button row, so the info text falls on its own row below.
    browseButtonConstraints.gridwidth = GridBagConstraints.REMAINDER;
    browseButtonConstraints.insets = new Insets(3, 5, 5, 10);

    ((GridBagLayout)panel.getLayout()).setConstraints(browseButton, browseButtonConstraints);
    panel.add(browseButton);

    //
    // Add information text line at bottom of panel
    //

    m_nslString = owmMsgBundle.getMessage("1106", false);
    // The word wrapper breaks the info text over several lines to fit the panel width.
    locInfoLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), m_nslString);

    GridBagConstraints multiLineConstraints = new GridBagConstraints();
    multiLineConstraints.weightx = 1.0;
    multiLineConstraints.anchor = GridBagConstraints.NORTHWEST;
    multiLineConstraints.fill = GridBagConstraints.HORIZONTAL;
    multiLineConstraints.gridwidth = GridBagConstraints.REMAINDER;
    multiLineConstraints.insets = new Insets(5, 10, 5, 0);

    ((GridBagLayout)panel.getLayout()).setConstraints(locInfoLabel,multiLineConstraints);
    panel.add(locInfoLabel);


    //
    // combine text field and browse button in a GroupBoxBorder container
    //

    MarginBorder b = new MarginBorder(5, 5, 5, 5);
    m_nslString = owmMsgBundle.getMessage("1014", false);
    // Draws a titled group box around the field, button and info text, with a 5 pixel margin
    // inside.
    panel.setBorder(new GroupBoxBorder(m_nslString, InsetFramePainter.getFramePainter(), 2, b ));

    return(panel);

  }


  private EwtContainer createEtcaDNPanel()
  {
    EwtContainer panel = new EwtContainer();
    panel.setLayout(new GridBagLayout());

    //
    // place the text field in the container
    //

    etcaDNField = new LWTextField();
    // Read-only; its text changes only through setEtaDn.
    etcaDNField.setEditable(false);

    GridBagConstraints textConstraints = new GridBagConstraints();
    textConstraints.weightx = 1.0;
    textConstraints.anchor  = GridBagConstraints.NORTHWEST;
    textConstraints.fill    = GridBagConstraints.HORIZONTAL;
    textConstraints.gridwidth = GridBagConstraints.REMAINDER;
    textConstraints.insets  = new Insets(5, 10, 10, 10);

    ((GridBagLayout)panel.getLayout()).setConstraints(etcaDNField, textConstraints);
    panel.add(etcaDNField);

    //
    // put the text field in a GroupBoxBorder container
    //

    MarginBorder b = new MarginBorder(5, 5, 5, 5);
    m_nslString = owmMsgBundle.getMessage("1107", false);
    panel.setBorder(new GroupBoxBorder(m_nslString, InsetFramePainter.getFramePainter(), 2, b ));

    return(panel);

  }

  protected EwtContainer createKeyPanel()
  {
    EwtContainer panel = new EwtContainer();
    panel.setLayout(new GridBagLayout());

    //
    // Add information text line at top of panel
    //

    m_nslString = owmMsgBundle.getMessage("1108", false);
    // Info text above the three key-size buttons.
    keyInfoLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), m_nslString);

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.weightx = 1.0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets(5, 10, 5, 0); // top, left, bottom, right

    ((GridBagLayout)panel.getLayout()).setConstraints(keyInfoLabel,constraints);
    panel.add(keyInfoLabel);


    //
    // place the radio buttons
    //

    groupCheckBox = new LWCheckboxGroup();

    m_nslString = owmMsgBundle.getMessage("1047", false);
    // 512 starts selected, and the shared group keeps exactly one of the three buttons selected at
    // a time.
    radioButton512 = new LWCheckbox(m_nslString, groupCheckBox, true);
    radioButton512.addItemListener( this);

    GridBagConstraints checkboxConstraints = new GridBagConstraints();
    checkboxConstraints.anchor  = GridBagConstraints.NORTHWEST;
    checkboxConstraints.fill   = GridBagConstraints.NONE;
    checkboxConstraints.gridwidth = GridBagConstraints.REMAINDER;
    checkboxConstraints.insets = new Insets(0, 10, 0, 0);

    ((GridBagLayout)panel.getLayout()).setConstraints(radioButton512, checkboxConstraints);
    panel.add(radioButton512);

    m_nslString = owmMsgBundle.getMessage("1048", false);
    radioButton768 = new LWCheckbox(m_nslString, groupCheckBox, false);
    radioButton768.addItemListener( this);

    GridBagConstraints checkboxConstraints1 = new GridBagConstraints();
    checkboxConstraints1.anchor = GridBagConstraints.NORTHWEST;
    checkboxConstraints1.fill   = GridBagConstraints.NONE;
    checkboxConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    checkboxConstraints1.insets = new Insets(0, 10, 0, 0);

    ((GridBagLayout)panel.getLayout()).setConstraints(radioButton768, checkboxConstraints1);
    panel.add(radioButton768);

    m_nslString = owmMsgBundle.getMessage("1049", false);
    radioButton1024 = new LWCheckbox(m_nslString, groupCheckBox, false);
    radioButton1024.addItemListener( this);

    GridBagConstraints checkboxConstraints2 = new GridBagConstraints();
    checkboxConstraints2.anchor = GridBagConstraints.NORTHWEST;
    checkboxConstraints2.fill   = GridBagConstraints.NONE;
    checkboxConstraints2.insets = new Insets(0, 10, 0, 0);
    checkboxConstraints2.gridwidth = GridBagConstraints.REMAINDER;

    ((GridBagLayout)panel.getLayout()).setConstraints(radioButton1024, checkboxConstraints2);
    panel.add(radioButton1024);


    //
    // combine these radio buttons in a GroupBoxBorder container
    //

    MarginBorder b = new MarginBorder(5, 5, 5, 5);
    m_nslString = owmMsgBundle.getMessage("1109", false);
    panel.setBorder(new GroupBoxBorder(m_nslString, InsetFramePainter.getFramePainter(), 2, b ));

    return(panel);
  }

  protected EwtContainer createControlPanel()
  {
    EwtContainer panel = new EwtContainer();
    panel.setLayout(new GridBagLayout());

    // Location group first, stretched to the full width.
    EwtContainer browsePanel = createBrowsePanel();

    GridBagConstraints browsePanelConstraints = new GridBagConstraints();
    browsePanelConstraints.anchor = GridBagConstraints.NORTHWEST;
    browsePanelConstraints.weightx = 1.0;
    browsePanelConstraints.fill   = GridBagConstraints.HORIZONTAL;
    browsePanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
    browsePanelConstraints.insets = new Insets(0, 5, 10, 5);

    ((GridBagLayout)panel.getLayout()).setConstraints(browsePanel, browsePanelConstraints);
    panel.add(browsePanel);

    // the DN panel is built but not shown on this page
    EwtContainer etcaNamePanel = createEtcaDNPanel();

    GridBagConstraints etcaNamePanelConstraints = new GridBagConstraints();
    etcaNamePanelConstraints.anchor = GridBagConstraints.NORTHWEST;
    etcaNamePanelConstraints.weightx = 1.0;
    etcaNamePanelConstraints.fill   = GridBagConstraints.HORIZONTAL;
    etcaNamePanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
    etcaNamePanelConstraints.insets = new Insets(3, 3, 3, 3);

    ((GridBagLayout)panel.getLayout()).setConstraints(etcaNamePanel, etcaNamePanelConstraints);

    // Key-size group below the location group, on its own full-width row.
    EwtContainer keyPanel = createKeyPanel();

    GridBagConstraints keyPanelConstraints = new GridBagConstraints();
    keyPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
    keyPanelConstraints.weightx = 1.0;
    keyPanelConstraints.fill   = GridBagConstraints.HORIZONTAL;
    keyPanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
    keyPanelConstraints.insets = new Insets(5, 3, 3, 3);

    ((GridBagLayout)panel.getLayout()).setConstraints(keyPanel, keyPanelConstraints);
    panel.add(keyPanel);

    return(panel);
  }

  public void actionPerformed(ActionEvent a)
  {
    // Only clicks from the browse button open the file dialog.
    if (a.getSource() == browseButton )
    {
        onPressBrowseButton();
    }
  }

  private void onPressBrowseButton()
  {
    // An AWT file dialog in load mode, parented to the frame that contains this page.
    FileDialog fd = new FileDialog(AdminWindowsUtil.getFrame(this),
                               owmMsgBundle.getMessage("1566", false),
                               FileDialog.LOAD);
    // The dialog is modal, so this call returns only after the user picks a file or cancels.
    fd.show();
    String dirPath = fd.getDirectory();
    // A cancelled dialog gives null, and an empty path is skipped too; both leave the location
    // field unchanged.
    if ((dirPath != null) && (!dirPath.equals("")))
    {
      // drop the trailing separator of the chosen directory
      int dirPathLen = dirPath.length();
      // The last character is cut whatever it is, so "/tmp/wallet/" (12 characters) becomes
      // "/tmp/wallet".
      String filePath = dirPath.substring(0,dirPathLen-1);
      debug("Wallet Directory: " + filePath);

      locFiled.setText(filePath);
    }

    // Hides the dialog and then disposes it, releasing its native window resources.
    fd.setVisible(false);
    fd.dispose();

    return;

  }


  //---------------------------------------------------------------------------
  public void itemStateChanged(ItemEvent e)
  //---------------------------------------------------------------------------
  {

  } // end itemStateChanged


  //---------------------------------------------------------------------------
  public void setEtaDn(String dn)
  //---------------------------------------------------------------------------
  {
      // Throws a NullPointerException if the page has not yet been built.
      etcaDNField.setText(dn);
  } // end setEtaDn

  //---------------------------------------------------------------------------
  public String getEtaDn()
  //---------------------------------------------------------------------------
  {
      // Leading and trailing whitespace is dropped from the returned DN.
      return(etcaDNField.getText().trim());
  } // end getEtaDn


  //--------------------------------------------------------------------------
  private void debug(String s)
  //--------------------------------------------------------------------------
  {
    // Prefixes each trace line so messages from this page can be told apart in the admin trace
    // output.
    AdminTRACE.out("Pref Page: " + s);
  }

}
