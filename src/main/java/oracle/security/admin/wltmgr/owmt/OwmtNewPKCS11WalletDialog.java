/*
 * Collects a PKCS#11 library path and a password for a new wallet. A vendor choice with two
 * entries drives the library field: selecting an entry replaces the path with that vendor's
 * default message text. The path can also be picked through an AWT file dialog opened from
 * browseButton. getPassword treats a fixed placeholder string as no password and returns null for
 * it; setEmptyPassword puts that placeholder into the field.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.File;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;

public class OwmtNewPKCS11WalletDialog extends OwmtBaseDialog implements ItemListener {
    // Variables used for the Frame
    private LWTextField libnameField;
    private LWPasswordField passField;
    private PushButton browseButton;   // Browse Button
    private LWChoice vendorChoice;

    private static int PASS_LEN = 1;
    /*
     * Placeholder text shown in the password field; getPassword()
     * returns null while the field still holds it.
     */
    private static String EMPTY_PASSWORD = "*********";

    public OwmtNewPKCS11WalletDialog(BufferedFrame parent, String title) {
        super(parent, title);
    }

    protected EwtContainer createControlPanel() {
        // Fixes the dialog at 490 by 250 pixels.
        setSize(490, 250);
        EwtContainer pane = new EwtContainer();

        //Hold the labels and edit fields.
        // This is our Main Panel
        GridBagConstraints gbc;

        pane.setLayout(new GridBagLayout());

        //Platform vendor
        m_nslString = owmMsgBundle.getMessage("1828", false);
        LWLabel vendorLabel = new LWLabel(m_nslString, 1);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 20, 5, 5);
        ((GridBagLayout) pane.getLayout()).setConstraints(vendorLabel, gbc);
        pane.add(vendorLabel);

        vendorChoice = new LWChoice();
        vendorChoice.addItemListener(this);
        m_nslString = owmMsgBundle.getMessage("1826", false);
        vendorChoice.addItem(m_nslString);
        m_nslString = owmMsgBundle.getMessage("1831", false);
        vendorChoice.addItem(m_nslString);
        // The first vendor, message 1826, is selected to start, which matches the default library
        // path set from message 1827 a few lines below.
        vendorChoice.select(0);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 0, 5, 5);
        ((GridBagLayout) pane.getLayout()).setConstraints(vendorChoice, gbc);
        pane.add(vendorChoice);

        // Library name
        m_nslString = owmMsgBundle.getMessage("1819", false);
        LWLabel libnameLabel = new LWLabel(m_nslString, 1);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 20, 5, 5);
        ((GridBagLayout) pane.getLayout()).setConstraints(libnameLabel, gbc);
        pane.add(libnameLabel);

        libnameField = new LWTextField();
        // Called only after libnameField is assigned, because setLibraryName writes into that
        // field.
        setLibraryName(owmMsgBundle.getMessage("1827", false));
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 0, 5, 0);
        ((GridBagLayout) pane.getLayout()).setConstraints(libnameField, gbc);
        pane.add(libnameField);
        libnameLabel.setLabelFor(libnameField);

        browseButton = createBrowseButton();
        browseButton.addActionListener(this);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 5, 5, 20);
        ((GridBagLayout) pane.getLayout()).setConstraints(browseButton, gbc);
        pane.add(browseButton);

        // Password
        m_nslString = owmMsgBundle.getMessage("1820", false);
        LWLabel passLabel = new LWLabel(m_nslString, 1);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 20, 5, 5);
        ((GridBagLayout) pane.getLayout()).setConstraints(passLabel, gbc);
        pane.add(passLabel);

        passField = new LWPasswordField();
        // The password field starts truly empty, not with the placeholder, so getPassword returns
        // "" until setEmptyPassword is called.
        passField.setText("");
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 0, 5, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        ((GridBagLayout) pane.getLayout()).setConstraints(passField, gbc);
        pane.add(passField);
        passLabel.setLabelFor(passField);

        return pane;
    }

    // Checks for events
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == browseButton)
            onBrowse();
        else
            super.actionPerformed(event);
    }

    public void itemStateChanged(ItemEvent event) {
        // Only selections are acted on. The chosen item is compared with the text of message 1826,
        // which gives library 1827, and every other item gives library 1832.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            if (event.getItem().equals(owmMsgBundle.getMessage("1826", false)))
                setLibraryName(owmMsgBundle.getMessage("1827", false));
            else
                setLibraryName(owmMsgBundle.getMessage("1832", false));
        }
    }

    public void onBrowse() {
        // LOAD mode opens the dialog for choosing an existing file.
        FileDialog browseDlg = new FileDialog(m_frame, owmMsgBundle.getMessage("1821", false), FileDialog.LOAD);

        File f = new File(getLibraryName());
        // For a path that is an existing directory the dialog starts inside it; otherwise it
        // starts in the parent, so "/opt/lib/x.so" starts in "/opt/lib". A bare name such as
        // "x.so" has no parent and passes null.
        if (f.exists() && f.isDirectory())
            browseDlg.setDirectory(f.getPath());
        else
            browseDlg.setDirectory(f.getParent());

        browseDlg.show();
        String dirName = browseDlg.getDirectory();
        String fileName = browseDlg.getFile();
        // A cancelled dialog leaves the file null, so the library field keeps its old value. The
        // directory and file name are joined as they are, with no separator added.
        if (dirName != null && dirName.length() > 0 &&
            fileName != null && fileName.length() > 0)
            setLibraryName(dirName + fileName);
    }

    // These functions are used to set and get variables
    public void setLibraryName(String lib) {
        libnameField.setText(lib);
    }

    public String getLibraryName() {
        // Trims the text, so a path typed with leading or trailing spaces is returned without
        // them.
        return libnameField.getText().trim();
    }

    public String getPassword() {
        // A typed password exactly equal to the placeholder also returns null.
        if (passField.getText().equals(EMPTY_PASSWORD))
            return null;
        return passField.getText();
    }

    public void windowOpened(WindowEvent event) {
        // Puts the cursor in the library field when the window first opens.
        libnameField.requestFocus();
    }

    public void windowActivated(WindowEvent event) {
        // Each time the window is activated, passes message 1016 to setHiddenStatusText.
        setHiddenStatusText(owmMsgBundle.getMessage("1016", false));
    }

    public void setEmptyPassword() {
        // Sets the placeholder, which getPassword then reports as null until the user types over
        // it.
        passField.setText(EMPTY_PASSWORD);
    }

}
