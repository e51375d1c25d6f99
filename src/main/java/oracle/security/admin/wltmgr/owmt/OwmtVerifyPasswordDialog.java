/*
 * Builds a dialog panel where the user types a password beside a caption label, with setters for
 * the caption, a user name and a preset password, and a getter that returns the trimmed password.
 * createControlPanel is the only place the label and field members are created, so each setter and
 * getPassword needs it to have run first; before that the members are null. The grid puts labels
 * in column 0 with no extra width and fields in the remaining column, which takes all spare width.
 * When the window opens, keyboard focus goes to the password field.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 This file contains the code for the OwmtVerifyPasswordDialog, a simple dialog
 to let users enter a password.
 */

public class OwmtVerifyPasswordDialog extends OwmtBaseDialog
{

    /**
     * User-name label and read-only field, assigned only in createControlPanel.
     */
    private LWLabel     m_userLabel;
    private LWTextField m_userField;

    /**
     * Caption label and password field; the caption starts empty and is filled only through
     * setCaption.
     */
    private LWLabel         m_passLabel;
    private LWPasswordField m_passField;

    //-------------------------------------------------------------------------
    public OwmtVerifyPasswordDialog(BufferedFrame framePainter, String dialogTitle)
    //-------------------------------------------------------------------------
    {

        super(framePainter, dialogTitle);

    }

    //-------------------------------------------------------------------------
    protected EwtContainer createControlPanel()
    //-------------------------------------------------------------------------
    {

        // Fixes the dialog at 300 by 110 pixels before the rows are laid out.
        setSize(300, 110);

        EwtContainer panel = new EwtContainer();
        panel.setLayout(new GridBagLayout());

        //
        // place the label
        //

        m_nslString = owmMsgBundle.getMessage("1015", false);
        m_userLabel = new LWLabel(m_nslString, 1);

        // gridx 0 with weightx 0 keeps the label in the first column at its preferred width, so
        // spare width goes to the field beside it.
        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridx   = 0;
        labelConstraints.weightx = 0.0;
        labelConstraints.weighty = 1.0;
        labelConstraints.anchor  = GridBagConstraints.CENTER;
        labelConstraints.fill    = GridBagConstraints.HORIZONTAL;
        labelConstraints.insets  = new Insets(5, 5, 5, 5);

        ((GridBagLayout)panel.getLayout()).setConstraints(m_userLabel, labelConstraints);

        //
        // set up the user name text field
        //

        m_userField = new LWTextField();
        // Read-only, so a user name passed to setUserName can be shown but not edited.
        m_userField.setEditable(false);

        GridBagConstraints textConstraints = new GridBagConstraints();
        textConstraints.weightx = 1.0;
        textConstraints.weighty = 1.0;
        textConstraints.anchor  = GridBagConstraints.CENTER;
        textConstraints.fill    = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the row after this field, so the next label starts a new row at gridx 0.
        textConstraints.gridwidth = GridBagConstraints.REMAINDER;
        textConstraints.insets  = new Insets(5, 5, 5, 5);

        ((GridBagLayout)panel.getLayout()).setConstraints(m_userField, textConstraints);

        m_userLabel.setLabelFor(m_userField);


        // Empty text until setCaption supplies the caption.
        m_passLabel = new LWLabel("", 1);

        // Same column-0, non-stretching settings as the user-name label row.
        labelConstraints = new GridBagConstraints();
        labelConstraints.gridx   = 0;
        labelConstraints.weightx = 0.0;
        labelConstraints.weighty = 1.0;
        labelConstraints.anchor  = GridBagConstraints.CENTER;
        labelConstraints.fill    = GridBagConstraints.HORIZONTAL;
        labelConstraints.insets  = new Insets(5, 5, 5, 5);

        ((GridBagLayout)panel.getLayout()).setConstraints(m_passLabel, labelConstraints);
        panel.add(m_passLabel);

        m_passField = new LWPasswordField();

        // No REMAINDER is needed here because the password field is the last component added.
        textConstraints = new GridBagConstraints();
        textConstraints.weightx = 1.0;
        textConstraints.weighty = 1.0;
        textConstraints.anchor  = GridBagConstraints.CENTER;
        textConstraints.fill    = GridBagConstraints.HORIZONTAL;
        textConstraints.insets  = new Insets(5, 5, 5, 5);

        ((GridBagLayout)panel.getLayout()).setConstraints(m_passField, textConstraints);
        panel.add(m_passField);

        m_passLabel.setLabelFor(m_passField);

        return(panel);

    } // end createControlPanel


    //-------------------------------------------------------------------------
    public void setCaption(String caption)
    //-------------------------------------------------------------------------
    {

        // Throws a NullPointerException if called before createControlPanel has created the label.
        m_passLabel.setText(caption);

    } // end setCaption


    //-------------------------------------------------------------------------
    public void setUserName(String userName)
    //-------------------------------------------------------------------------
    {

        m_userField.setText(userName);

    } // end setUserName


    //-------------------------------------------------------------------------
    public void setPassword(String password)
    //-------------------------------------------------------------------------
    {

        m_passField.setText(password);

    } // end setPassword


    //-------------------------------------------------------------------------
    public String getPassword()
    //-------------------------------------------------------------------------
    {

        // Leading and trailing whitespace is removed, so a typed "  abc " comes back as "abc".
        return(m_passField.getText().trim());

    } // end getPassword


    //-------------------------------------------------------------------------
    public void windowOpened(WindowEvent windowevent)
    //-------------------------------------------------------------------------
    {
        // Puts the cursor in the password field as soon as the window opens, so the user can type
        // without clicking.
        m_passField.requestFocus();
    }

} // end class OwmtVerifyPasswordDialog
