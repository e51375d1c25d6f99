package oracle.security.admin.wltmgr.owmt;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import oracle.ewt.EwtContainer;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.security.admin.wltmgr.owmo.OwmoReqCertificate;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 *  This class represents Certificate Request page
 */
public class OwmtCertReqPropertyPage extends OwmtBaseCertPropertyPage
{
    private LWLabel        identityLabel;
    private LWTextField    identityField;
    private LWLabel        keySizeLabel;
    private LWTextField    keySizeField;
    private LWLabel        keyTypeLabel;
    private LWTextField    keyTypeField;
    private LWLabel        certReqLabel;
    private LWTextArea     certReqField;
    private ScrollBox      certScrollBox;
    private int            m_index;

    /** The message bundle */
    protected String m_nslString;
    protected static MessageBundle owmMsgBundle = new MessageBundle("Owm"); //* i18n-ok:p

    private OwmoClient m_clientObj; 

    /**
     * Constructs the page.
     *
     * @param clientObj -  the client object holding the wallet data
     * @param label     -  The label of this property page
     * @param index     -  index to the certificate request to display
     */
    public OwmtCertReqPropertyPage(OwmoClient clientObj, String label,
                                   int    index)
    {
      super(label);
      m_index = index;
      m_clientObj = clientObj;
      owmMsgBundle.setPackage("oracle.security.resources");
    }

  protected void initializePage()
  {
    Object obj = null;
    // Fields keep the defaults set in createControlPanel when no request object exists at m_index.
    obj = m_clientObj.getUserCertReq(m_index);
    // The null test is redundant, because instanceof is already false for null.
    if (obj != null && obj instanceof OwmoReqCertificate)
    {
      initCertReqPage((OwmoReqCertificate)obj);
    }
  }

  /**
   * Assumes onCreatePage has already built the fields; called earlier, these calls throw a
   * NullPointerException.
   */
  protected void initCertReqPage(OwmoReqCertificate reqCert)
  {
    identityField.setText(reqCert.getIdentity());
    // Key size is numeric, so it is turned into text before display.
    keySizeField.setText(String.valueOf(reqCert.getKeySize()));
    keyTypeField.setText(reqCert.getKeyType());
    certReqField.setText(reqCert.getb64Cert());
  }

  /**
  * Creates the custom page
  */
  protected void onCreatePage()
  {
    setLayout(new GridBagLayout());
    // The whole form sits in one cell weighted 1 in both directions, so it fills the page and
    // grows with it.
    EwtContainer basicPanel = createControlPanel();
    GridBagConstraints c = new GridBagConstraints();
    c.anchor     = GridBagConstraints.NORTHWEST;
    c.fill       = GridBagConstraints.BOTH;
    c.weightx    = 1;
    c.weighty    = 1;
    c.insets     = new Insets(5,5,5,5);
    ((GridBagLayout)getLayout()).setConstraints(basicPanel, c);
    add(basicPanel);
  }

  /**
   * Enable the containing components
   */
  public void setEnabled(boolean enabled)
  {
      super.setEnabled(enabled);
      // Only direct children are reached here, which in practice is the panel from
      // createControlPanel, and the fields inside it are not themselves disabled.
      for (int ctr=0; ctr<getComponentCount(); ctr++)
      {
        getComponent(ctr).setEnabled(enabled);
      }
  }
  
  /**
   * Creates the User Interface of the property sheet and returns
   * the panel holding it.
   *
   * @return  EwtContainer panel
   */
  protected EwtContainer createControlPanel()
  {
    // the control panel
    EwtContainer panel = new EwtContainer();
    
    // set the gridbag
    panel.setLayout(new GridBagLayout());
    
    Image image = super.getImage("1033");
    
    // Add the image on top of the UI
    ImageCanvas descImage = new ImageCanvas(image);
    
    // add the descImage (top section) to UI
    GridBagConstraints c = new GridBagConstraints();
    c.anchor      = GridBagConstraints.NORTHWEST;
    c.fill        = GridBagConstraints.NONE;
    c.insets      = new Insets(10,20,0,5);
    // ipadx and ipady add 22 pixels to the image's minimum width and height, giving 11 on each
    // side.
    c.ipadx       = 22;
    c.ipady       = 22;
    // REMAINDER gives the image its own row; each label after it shares a row with the field that
    // ends that row.
    c.gridwidth   = GridBagConstraints.REMAINDER;
    ((GridBagLayout)panel.getLayout()).setConstraints(descImage, c);

    panel.add(descImage);
    
    // Label for cert req data section
    m_nslString = owmMsgBundle.getMessage("1091", false);
    identityLabel = new LWLabel(m_nslString, 1);

    // add the label
    c = new GridBagConstraints();
    c.anchor  = GridBagConstraints.NORTHWEST;
    c.fill    = GridBagConstraints.NONE;
    c.insets  = new Insets(0,20,5,5);
    ((GridBagLayout)panel.getLayout()).setConstraints(identityLabel, c);
    panel.add(identityLabel);
    
    identityField   = new LWTextField(); // LW Text
    identityField.setEditable(false);
    
    // add the identity field to UI
    c = new GridBagConstraints();
    c.weightx   = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill      = GridBagConstraints.HORIZONTAL;
    c.insets    = new Insets(5,20,5,20);
    ((GridBagLayout)panel.getLayout()).setConstraints(identityField, c);
    panel.add(identityField);
    identityLabel.setLabelFor(identityField);

    // Label for key length
    m_nslString = owmMsgBundle.getMessage("1046", false);
    keySizeLabel = new LWLabel(m_nslString, 1);

    // add the label
    c = new GridBagConstraints();
    c.anchor  = GridBagConstraints.NORTHWEST;
    c.fill    = GridBagConstraints.NONE;
    c.insets  = new Insets(5,20,0,5);
    ((GridBagLayout)panel.getLayout()).setConstraints(keySizeLabel, c);
    panel.add(keySizeLabel);
    
    // Create the text field for Key Length
    String strNA = owmMsgBundle.getMessage("1013", false);
    keySizeField = new LWTextField(strNA); // * i18n-ok:p
    keySizeField.setEditable(false);
    
    // add the key length field to UI
    c = new GridBagConstraints();
    c.weightx   = 1.00;
    c.anchor    = GridBagConstraints.NORTHEAST;
    c.fill      = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets    = new Insets(5,20,0,20);
    ((GridBagLayout)panel.getLayout()).setConstraints(keySizeField, c);
    panel.add(keySizeField);
    keySizeLabel.setLabelFor(keySizeField);

    // Label for key algorithm
    m_nslString = owmMsgBundle.getMessage("1069", false);
    keyTypeLabel = new LWLabel(m_nslString, 1);

    // add the label
    c = new GridBagConstraints();
    c.anchor  = GridBagConstraints.NORTHWEST;
    c.fill    = GridBagConstraints.NONE;
    c.insets  = new Insets(5,20,0,5);
    ((GridBagLayout)panel.getLayout()).setConstraints(keyTypeLabel, c);
    panel.add(keyTypeLabel);
    
    // Create the Key Algorithm field of the cert
    keyTypeField = new LWTextField(strNA); // * i18n-ok:p
    keyTypeField.setEditable(false);
    
    // add the Key Algorithm field to UI
    c = new GridBagConstraints();
    c.weightx   = 1.00;
    c.anchor    = GridBagConstraints.NORTHEAST;
    c.fill      = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets    = new Insets(5,20,0,20);
    ((GridBagLayout)panel.getLayout()).setConstraints(keyTypeField, c);
    panel.add(keyTypeField);
    keyTypeLabel.setLabelFor(keyTypeField);

    // Label for request data section
    m_nslString = owmMsgBundle.getMessage("1092", false);
    certReqLabel = new LWLabel(m_nslString, 1);
    
    // Constraints for the request data label
    c = new GridBagConstraints();
    c.anchor  = GridBagConstraints.NORTHWEST;
    c.fill    = GridBagConstraints.NONE;
    // REMAINDER puts the request label on a row of its own, so the scroll box below can span the
    // full width.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets  = new Insets(15,20,5,15);
    ((GridBagLayout)panel.getLayout()).setConstraints(certReqLabel, c);
    panel.add(certReqLabel);

    // Request data field
    certReqField      = new LWTextArea();
    certReqField.setEditable(false); // Read-only
    // Monospaced font for the encoded request
    certReqField.setFont(new Font("Monospaced", Font.PLAIN, 12));

    // The text area is wrapped so long encoded data can scroll; the label is tied to the text
    // area, not to the scroll box.
    certScrollBox = new ScrollBox(certReqField, 0, 0);

    // add the request data field
    c = new GridBagConstraints();
    c.anchor  = GridBagConstraints.NORTHEAST;
    c.fill    = GridBagConstraints.BOTH;
    c.weightx = 1;
    // Only this row has vertical weight, so any extra height goes to the request data, not to the
    // single-line fields.
    c.weighty = 1;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets  = new Insets(5,20,15,15);
    ((GridBagLayout)panel.getLayout()).setConstraints(certScrollBox, c);
    panel.add(certScrollBox);
    certReqLabel.setLabelFor(certReqField);

    return panel;
  }

} // End of OwmtCertReqPropertyPage class
