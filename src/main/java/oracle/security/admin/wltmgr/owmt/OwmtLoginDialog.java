/*
 * Asks where wallet credentials come from and for the wallet password. createControlPanel stacks a
 * description, a bordered source panel and a masked password row with a button. In the source
 * panel, two checkboxes share one group to pick local or directory credentials. Picking one of
 * them calls enableDSControls, which turns the directory string field and its browse button on
 * only for the directory choice. Button clicks go through actionPerformed: browse opens a
 * user-name dialog, change password goes to onChangePassword, and any other source is handed to
 * the base dialog.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.border.GroupBoxBorder;
import oracle.ewt.border.MarginBorder;
import oracle.ewt.button.PushButton;
import oracle.ewt.graphics.frame.InsetFramePainter;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;

public class OwmtLoginDialog extends OwmtBaseDialog implements ItemListener {
    private EwtContainer controlPanel;

    /**
     * Kept so onBrowse can give the user-name dialog this dialog's parent frame.
     */
    private BufferedFrame m_frame;     // Frame

    // Variables used to create this frame
    private MultiLineLabel descMLable;

    /**
     * Puts the local and directory checkboxes in one group so only one is selected at a time.
     */
    private LWCheckboxGroup checkBoxGroup;
    private LWCheckbox lcCheckBox;
    private LWCheckbox dsCheckBox;
    private LWLabel dsLabel;
    private LWTextField dsField;
    private PushButton browseButton;

    private LWLabel wpLabel;
    private LWTextField wpField;
    private PushButton changePassButton;   // To change the wallet password
    // End of variables used to create this frame

    // Constructor
    public OwmtLoginDialog(BufferedFrame parent, String title) {
        super(parent, title);
        m_frame = parent;
    }

    protected EwtContainer createControlPanel() {
        // Fixes the dialog at 520 by 290 pixels.
        setSize(520, 290);
        EwtContainer pane = new EwtContainer();

        GridBagConstraints gbc;

        pane.setLayout(new GridBagLayout());

        // Description
        m_nslString = owmMsgBundle.getMessage("1031", false);
        descMLable = new MultiLineLabel(m_nslString);
        gbc = new GridBagConstraints();
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        // The description is the only component in this pane with vertical weight, so any extra
        // height goes to it.
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 20, 5, 20);
        ((GridBagLayout) pane.getLayout()).setConstraints(descMLable, gbc);
        pane.add(descMLable);

        // Calls a separate function to create the source panel
        EwtContainer sourcePanel = createSourcePanel();
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(10, 20, 5, 20);
        ((GridBagLayout) pane.getLayout()).setConstraints(sourcePanel, gbc);
        pane.add(sourcePanel);

        // Wallet Password
        m_nslString = owmMsgBundle.getMessage("1017", false);
        wpLabel = new LWLabel(m_nslString);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 20, 5, 5);
        ((GridBagLayout) pane.getLayout()).setConstraints(wpLabel, gbc);
        pane.add(wpLabel);

        // Wallet Password Field
        wpField = new LWTextField();
        // Shows each typed character as '*'.
        wpField.setEchoChar('*');
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 5, 0, 0);
        ((GridBagLayout) pane.getLayout()).setConstraints(wpField, gbc);
        pane.add(wpField);

        // Change Password Button
        changePassButton = createBrowseButton();
        m_nslString = owmMsgBundle.getMessage("1035", false);
        changePassButton.setLabel(m_nslString);
        // Clicks reach actionPerformed, which tells this button apart from browseButton by
        // comparing the event source.
        changePassButton.addActionListener(this);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(8, 10, 5, 20);
        ((GridBagLayout) pane.getLayout()).setConstraints(changePassButton, gbc);
        pane.add(changePassButton);

        return pane;
    }

    // Source Panel
    private EwtContainer createSourcePanel() {
        EwtContainer sourcePanel = new EwtContainer();

        GridBagConstraints gbc;

        sourcePanel.setLayout(new GridBagLayout());

        // Local Credential CheckBox
        checkBoxGroup = new LWCheckboxGroup();
        m_nslString = owmMsgBundle.getMessage("1032", false);
        // The local checkbox starts selected, which is why the directory controls are disabled at
        // the end of this method.
        lcCheckBox = new LWCheckbox(m_nslString, checkBoxGroup, true);
        lcCheckBox.addItemListener(this);
        gbc = new GridBagConstraints();
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 5, 0, 5);
        ((GridBagLayout) sourcePanel.getLayout()).setConstraints(lcCheckBox, gbc);
        sourcePanel.add(lcCheckBox);

        // Directory Credential CheckBox
        m_nslString = owmMsgBundle.getMessage("1033", false);
        dsCheckBox = new LWCheckbox(m_nslString, checkBoxGroup, false);
        dsCheckBox.addItemListener(this);
        gbc = new GridBagConstraints();
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 5, 5, 5);
        ((GridBagLayout) sourcePanel.getLayout()).setConstraints(dsCheckBox, gbc);
        sourcePanel.add(dsCheckBox);
        // Asks for focus on the directory checkbox, even though the local one is the initial
        // selection.
        dsCheckBox.requestFocus();

        // Directory String
        m_nslString = owmMsgBundle.getMessage("1034", false);
        dsLabel = new LWLabel(m_nslString);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        // The 20-pixel left inset indents the directory string row under the two checkboxes.
        gbc.insets = new Insets(8, 20, 5, 5);
        ((GridBagLayout) sourcePanel.getLayout()).setConstraints(dsLabel, gbc);
        sourcePanel.add(dsLabel);

        dsField = new LWTextField();
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 5, 0, 0);
        ((GridBagLayout) sourcePanel.getLayout()).setConstraints(dsField, gbc);
        sourcePanel.add(dsField);

        // Browse Button
        browseButton = createBrowseButton();
        browseButton.addActionListener(this);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(8, 10, 5, 20);
        ((GridBagLayout) sourcePanel.getLayout()).setConstraints(browseButton, gbc);
        sourcePanel.add(browseButton);

        // Group box
        MarginBorder margin = new MarginBorder(5, 5, 5, 5);
        m_nslString = owmMsgBundle.getMessage("1036", false);
        // Frames the source panel in a titled group box, titled by message 1036, with a 5-pixel
        // margin inside.
        GroupBoxBorder groupBox = new GroupBoxBorder(m_nslString, InsetFramePainter.getFramePainter(), 2, margin);
        sourcePanel.setBorder(groupBox);

        // Must run after dsField and browseButton are created, since enableDSControls uses both of
        // them.
        enableDSControls(false);

        return sourcePanel;
    }

    // Checks for events
    public void actionPerformed(ActionEvent event) {
        // Buttons are matched by identity; any event this dialog does not own, such as the base
        // dialog's own buttons, is passed to the superclass.
        if (event.getSource() == browseButton) {
            onBrowse();
        } else if (event.getSource() == changePassButton) {
            onChangePassword();
        } else {
            super.actionPerformed(event);
        }
    }


    public void itemStateChanged(ItemEvent event) {
        // The choice is made by source alone: an event from the local checkbox disables the
        // directory controls and one from the directory checkbox enables them.
        if (event.getSource() == lcCheckBox) {
            enableDSControls(false);
        } else if (event.getSource() == dsCheckBox) {
            enableDSControls(true);
        }
    }

    // When user clicks Browse button
    private void onBrowse() {
        // This dialog is hidden while the user-name dialog is shown and made visible again once
        // show() returns.
        setVisible(false);
        m_nslString = owmMsgBundle.getMessage("1037", false);
        OwmtGetUserNameDialog dlg = new OwmtGetUserNameDialog(m_frame, m_nslString);
        dlg.show();
        setVisible(true);
    }

    // When user clicks Change Password button; not implemented
    private void onChangePassword() {
    }

    // This function is used to enable or disable the directory service controls
    private void enableDSControls(boolean enable) {
        // Only the field and the browse button are toggled; dsLabel stays enabled either way.
        dsField.setEnabled(enable);
        browseButton.setEnabled(enable);
    }
}
