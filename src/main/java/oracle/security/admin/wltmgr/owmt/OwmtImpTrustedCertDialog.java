/*
 * Shows a read-only summary of a trusted certificate and collects a fingerprint typed by the user.
 * createControlPanel builds a single-column GridBag form and assigns every field, so the three
 * setters and getTPFingerprint only work after it has run; before that the fields are null. The
 * name, serial number and expiry date are filled in from outside through the setters, and the
 * fingerprint is read back, trimmed, through getTPFingerprint.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;

/** This class is used for importing a trusted certificate.
 */
public class OwmtImpTrustedCertDialog extends OwmtBaseDialog {
    // Variables used for the Frame
    private LWLabel m_tcnLabel;
    private LWTextField m_tcnField;
    private LWLabel m_serNoLabel;
    private LWTextField m_serNoField;
    private LWLabel m_expDateLabel;
    private LWTextField m_expDateField;
    private MultiLineLabel m_infoMultiLabel;
    /**
     * The only text field left editable; its text is what getTPFingerprint returns.
     */
    private LWTextField m_fingerPrntField;

    public OwmtImpTrustedCertDialog(BufferedFrame parent, String title) {
        super(parent, title);
    }

    protected EwtContainer createControlPanel() {
        // Fixes the dialog at 425 by 250 pixels before the controls are laid out.
        setSize(425, 250);
        EwtContainer pane = new EwtContainer();

        GridBagConstraints gbc;

        pane.setLayout(new GridBagLayout());

        // TC Name
        m_nslString = owmMsgBundle.getMessage("1056", false);
        // The label text comes from message 1056 of the bundle, and the same read-then-build
        // pattern is used for each label below.
        m_tcnLabel = new LWLabel(m_nslString, 1);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 15, 5, 5);
        ((GridBagLayout) pane.getLayout()).setConstraints(m_tcnLabel, gbc);
        pane.add(m_tcnLabel);

        m_tcnField = new LWTextField();
        // The detail fields are display-only, so their text comes only from setTCName, setSerialNo
        // and setExpDate.
        m_tcnField.setEditable(false);
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the GridBag row here, so each label and its field share one row and the
        // next label starts a new one.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 5, 5, 15);
        ((GridBagLayout) pane.getLayout()).setConstraints(m_tcnField, gbc);
        pane.add(m_tcnField);

        // Serial No
        m_nslString = owmMsgBundle.getMessage("1057", false);
        m_serNoLabel = new LWLabel(m_nslString, 1);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 15, 5, 5);
        ((GridBagLayout) pane.getLayout()).setConstraints(m_serNoLabel, gbc);
        pane.add(m_serNoLabel);

        m_serNoField = new LWTextField();
        m_serNoField.setEditable(false);
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 5, 5, 15);
        ((GridBagLayout) pane.getLayout()).setConstraints(m_serNoField, gbc);
        pane.add(m_serNoField);

        // Expiration Date
        m_nslString = owmMsgBundle.getMessage("1058", false);
        m_expDateLabel = new LWLabel(m_nslString, 1);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 15, 5, 5);
        ((GridBagLayout) pane.getLayout()).setConstraints(m_expDateLabel, gbc);
        pane.add(m_expDateLabel);

        m_expDateField = new LWTextField();
        m_expDateField.setEditable(false);
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 5, 5, 15);
        ((GridBagLayout) pane.getLayout()).setConstraints(m_expDateField, gbc);
        pane.add(m_expDateField);

        // Info
        m_nslString = owmMsgBundle.getMessage("1059", false);
        // The info text spans the whole row with 15-pixel margins on both sides and does not
        // stretch, unlike the fields.
        m_infoMultiLabel = new MultiLineLabel(m_nslString);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 15, 5, 15);
        ((GridBagLayout) pane.getLayout()).setConstraints(m_infoMultiLabel, gbc);
        pane.add(m_infoMultiLabel);

        // TP Fingerprint
        m_fingerPrntField = new LWTextField();
        // The fingerprint field gets a full row of its own with no label, lined up under the info
        // text by the same 15-pixel insets.
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 15, 5, 15);
        ((GridBagLayout) pane.getLayout()).setConstraints(m_fingerPrntField, gbc);
        pane.add(m_fingerPrntField);

        return pane;
    }

    public String getTPFingerprint() {
        // Surrounding whitespace is removed, so an entry of only spaces comes back as an empty
        // string.
        return m_fingerPrntField.getText().trim();
    }

    // This function is used to set the tc name
    public void setTCName(String tcName) {
        // Throws NullPointerException if called before createControlPanel has created the field,
        // as do the other two setters.
        m_tcnField.setText(tcName);
    }

    // This function is used to set the serial number
    public void setSerialNo(String serNo) {
        m_serNoField.setText(serNo);
    }

    // This function is used to set the expiration date
    public void setExpDate(String expDate) {
        m_expDateField.setText(expDate);
    }

}
