/*
 * Builds a dialog form for changing a wallet password and hands its entries to the caller.
 * createControlPanel lays out label and field rows on a GridBagLayout: old password, a full-width
 * description, new password and its confirmation. Each label is tied to its field with
 * setLabelFor. The caller fills the read-only user name with setUserName and reads the three
 * passwords through getters that trim them. Window callbacks put focus on the old password when
 * the window opens and set the hidden status text on each activation.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;

/**
 * Extends OwmtBaseDialog, using its owmMsgBundle for localized text and its m_nslString to hold
 * each looked-up message until the matching label is built.
 */
public class OwmtChangeWalletPassDialog extends OwmtBaseDialog
{
  private MultiLineLabel descMLable;

  /**
   * Not editable; its text comes only from setUserName.
   */
  private LWTextField    usrField;

  private LWTextField    oldPassLabel;

  private LWPasswordField passField;

  private LWPasswordField confPassField;

  private LWPasswordField oldPassField;

  public OwmtChangeWalletPassDialog(BufferedFrame owner, String title)
  {
    super(owner, title);
  }

  protected EwtContainer createControlPanel()
  {
    setSize(500, 300);

    EwtContainer content = new EwtContainer();

    content.setLayout(new GridBagLayout());

    // create label/userName statement (laid out but not added to the panel)

    m_nslString = owmMsgBundle.getMessage("1015", false);
    LWLabel username = new LWLabel(m_nslString, 1);

    // Label constraints leave gridwidth at its default, so the label takes one cell and the field
    // that follows with REMAINDER fills the rest of that row.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = constraints.NORTHWEST;
    constraints.fill = constraints.NONE;
    constraints.insets = new java.awt.Insets(5, 20, 5, 5);

    ((GridBagLayout)content.getLayout()).setConstraints(username, constraints);

    // create text box for user name

    usrField = new LWTextField();
    usrField.setEditable(false);

    GridBagConstraints txtConstraints1 = new GridBagConstraints();
    // weightx 1.0 with HORIZONTAL fill makes the field, not the label, take any extra width when
    // the dialog is widened.
    txtConstraints1.weightx = 1.0;
    txtConstraints1.gridwidth = txtConstraints1.REMAINDER;
    txtConstraints1.fill = txtConstraints1.HORIZONTAL;
    txtConstraints1.insets = new java.awt.Insets(5, 5, 5, 20);

    ((GridBagLayout)content.getLayout()).setConstraints(usrField,
      txtConstraints1);

    username.setLabelFor(usrField);

    // old password label

    m_nslString = owmMsgBundle.getMessage("1026", false);

    LWLabel oldpass = new LWLabel(m_nslString, 1);

    GridBagConstraints constraints2 = new GridBagConstraints();
    constraints2.anchor = constraints2.NORTHWEST;
    constraints2.fill = constraints2.NONE;
    constraints2.insets = new java.awt.Insets(5, 20, 5, 5);

    ((GridBagLayout)content.getLayout()).setConstraints(oldpass, constraints2);

    // The old password row is the first row added to the panel, so it sits at the top.
    content.add(oldpass);

    oldPassField = new LWPasswordField();

    GridBagConstraints oldTxtConstraints3 = new GridBagConstraints();
    oldTxtConstraints3.weightx = 1.0;
    oldTxtConstraints3.fill = oldTxtConstraints3.HORIZONTAL;
    oldTxtConstraints3.insets = new java.awt.Insets(5, 5, 5, 20);
    oldTxtConstraints3.gridwidth = oldTxtConstraints3.REMAINDER;

    ((GridBagLayout)content.getLayout()).setConstraints(oldPassField,
      oldTxtConstraints3);

    content.add(oldPassField);

    oldpass.setLabelFor(oldPassField);

    m_nslString = owmMsgBundle.getMessage("1016", false);

    descMLable = new MultiLineLabel(m_nslString);

    // prepare constraints

    GridBagConstraints constraint = new GridBagConstraints();

    // REMAINDER gives the description a row of its own between the old and new password rows.
    constraint.gridwidth = constraint.REMAINDER;

    constraint.anchor = constraint.NORTHWEST;

    constraint.fill = constraint.NONE;

    constraint.insets = new java.awt.Insets(10, 20, 10, 20);

    // set constraints

    ((GridBagLayout)content.getLayout()).setConstraints(descMLable, constraint);

    // add description label to dialog container

    content.add(descMLable);

    // new password label

    m_nslString = owmMsgBundle.getMessage("1027", false);

    LWLabel question = new LWLabel(m_nslString, 1);

    GridBagConstraints constraints4 = new GridBagConstraints();
    constraints4.anchor = constraints4.NORTHWEST;
    constraints4.fill = constraints4.NONE;
    constraints4.insets = new java.awt.Insets(5, 20, 5, 5);

    ((GridBagLayout)content.getLayout()).setConstraints(question,
      constraints4);

    content.add(question);

    // create text box for new password

    passField = new LWPasswordField();

    GridBagConstraints txtConstraints2 = new GridBagConstraints();
    txtConstraints2.weightx = 1.0;
    txtConstraints2.fill = txtConstraints2.HORIZONTAL;
    txtConstraints2.insets = new java.awt.Insets(5, 5, 5, 20);
    txtConstraints2.gridwidth = txtConstraints2.REMAINDER;

    ((GridBagLayout)content.getLayout()).setConstraints(passField,
      txtConstraints2);

    content.add(passField);

    question.setLabelFor(passField);

    //ConfirmText label

    m_nslString = owmMsgBundle.getMessage("1028", false);

    LWLabel confirm = new LWLabel(m_nslString, 1);

    GridBagConstraints constraint5 = new GridBagConstraints();
    constraint5.anchor = constraint5.NORTHWEST;
    constraint5.fill = constraint5.NONE;
    constraint5.insets = new java.awt.Insets(5, 20, 5, 5);

    ((GridBagLayout)content.getLayout()).setConstraints(confirm, constraint5);

    content.add(confirm);

    // create text box for confirming the new password

    confPassField = new LWPasswordField();
    // No REMAINDER is set here; this is the last component added, so no later row depends on it
    // closing the row.
    GridBagConstraints txtConstraints4 = new GridBagConstraints();
    txtConstraints4.weightx = 1.0;
    txtConstraints4.anchor = txtConstraints4.NORTHEAST;
    txtConstraints4.fill = txtConstraints4.HORIZONTAL;
    txtConstraints4.insets = new java.awt.Insets(5, 5, 5, 20);

    ((GridBagLayout)content.getLayout()).setConstraints(confPassField,
      txtConstraints4);

    content.add(confPassField);

    confirm.setLabelFor(confPassField);

    return content;
  }

  public void setUserName(String userName)
  {
    usrField.setText(userName);
  }

  /**
   * Trimming drops leading and trailing spaces, so a typed "  pw " comes back as "pw".
   */
  public String getOldPasswd()
  {
    String oldPass = oldPassField.getText().trim();
    return oldPass;
  }

  public String getNewPasswd()
  {
    String passwd = passField.getText().trim();
    return passwd;
  }

  /**
   * Returned separately from getNewPasswd; no comparison between the two is made in this class.
   */
  public String getConfNewPasswd()
  {
    String confAns = confPassField.getText().trim();
    return confAns;
  }

  public void windowOpened(WindowEvent event)
  {
    // Focus starts in the old password field, the first field added to the panel.
    oldPassField.requestFocus();
  }

  public void windowActivated(WindowEvent event)
  {
    // Uses the same message, 1016, that the description label shows.
    setHiddenStatusText(owmMsgBundle.getMessage("1016", false));
  }
}
