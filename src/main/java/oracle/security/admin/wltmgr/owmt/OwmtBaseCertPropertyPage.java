/*
 * Shows the details of one certificate as a read-only property page. createControlPanel builds a
 * grid of label and text-field rows, and onCreatePage puts that panel at the top with an empty
 * filler panel below it. initCertPage copies a certificate's values into the fields, and
 * initializePage fetches the certificate from the client object by index before calling it. The
 * fields are assigned only inside createControlPanel, so the page must be created before it is
 * initialized. The message bundle is static and shared by all instances, and subclasses supply the
 * header image by overriding getImage().
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import oracle.ewt.EwtContainer;
import oracle.ewt.imageCanvas.ImageCanvas;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.security.admin.util.AdminImage;
import oracle.security.admin.wltmgr.owmo.OwmoCertificate;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmtBaseCertPropertyPage extends PropertyPage
{
  // Attributes and Constants
  protected int m_index;  
  /**
   * Only the three-argument constructor sets this and m_index; after the one-argument constructor
   * it stays null and m_index stays 0, and initializePage dereferences it.
   */
  protected OwmoClient m_clientObj; 
  /**
   * Scratch holder for the label text just looked up; each row in createControlPanel overwrites
   * it, so after construction it holds only the last label's text.
   */
  protected String     m_nslString;
  /**
   * Image source for getImage(String) and addPSImage; both constructors create it.
   */
  private   AdminImage m_imgBundle;

  // Class Constants
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

  // GUI Components
  private LWLabel     versionLabel;
  /**
   * Every text field below stays null until createControlPanel runs, and initCertPage writes into
   * them.
   */
  private LWTextField versionField;
  private LWLabel     issuerLabel;
  private LWTextField issuerField;
  private LWLabel     subjLabel;
  private LWTextField subjField;
  private LWLabel     expLabel;
  private LWTextField expField;
  private LWLabel     serialLabel;
  private LWTextField serialField;
  private LWLabel     keySizeLabel;
  private LWTextField keySizeField;
  private LWLabel     keyTypeLabel;
  private LWTextField keyTypeField;
  private LWLabel     certMD5FpLabel;
  private LWTextField certMD5FpField;
  private LWLabel     certSHA1FpLabel;
  private LWTextField certSHA1FpField;

  //****************************************************************************
  //
  // Constructes a <CODE>OwmtBaseCertPropertyPage</CODE> with a pre-defined page
  // title.
  //
  // @param  title  Page title
  //
  //****************************************************************************
  public OwmtBaseCertPropertyPage(String title)
  {
    // Leaves m_clientObj null, so initializePage only works after the three-argument constructor;
    // a page built this way has to be filled through initCertPage.
    super(title);

    m_imgBundle = new AdminImage("Owm");
    // This changes the static bundle shared by every instance, not a per-page copy.
    owmMsgBundle.setPackage("oracle.security.resources");
  }

  public OwmtBaseCertPropertyPage(OwmoClient clientObj, String title, 
				  int index)
  {
    super(title);

    m_index = index;
    m_clientObj = clientObj;
    m_imgBundle = new AdminImage("Owm");
    owmMsgBundle.setPackage("oracle.security.resources");
  }

  //***************************************************************************
  // Page manipulations
  //***************************************************************************  
  protected void initializePage()
  {
    // Get the trusted certificate from the client object
    OwmoCertificate cert = null;
    // m_index selects which of the client's trusted certificates is shown.
    cert = m_clientObj.getTrustedCert(m_index);

    // Fails if the page's controls have not been built yet, because initCertPage writes into
    // fields created by createControlPanel.
    initCertPage(cert);
  }

  //***************************************************************************
  // Initializes page text fields from a certificate object
  //***************************************************************************  
  protected void initCertPage(OwmoCertificate cert)
  {
    // cert is dereferenced on every line, so a null certificate throws here. Numeric values are
    // converted with String.valueOf; for example, a key size of 2048 shows as "2048".
    subjField.setText(cert.getSubjectName());
    issuerField.setText(cert.getIssuerName());
    versionField.setText(String.valueOf(cert.getVersionNo()));
    serialField.setText(String.valueOf(cert.getSerialNo()));
    expField.setText(cert.getExpDate());
    keySizeField.setText(String.valueOf(cert.getKeySize()));
    keyTypeField.setText(cert.getKeyType());

    // The fingerprint fields start empty because they were created without the default text, so
    // they stay blank until this runs.
    certMD5FpField.setText(cert.getMD5FingerPrint());
    certSHA1FpField.setText(cert.getSHA1FingerPrint());
  }

  /**
   * Looks up a named image from this page's AdminImage bundle.
   */
  protected Image getImage(String string)
  {
    return m_imgBundle.getImage(string);
  }

  protected Image getImage()
  {
    // The base page has no header image; createControlPanel passes this result to ImageCanvas, so
    // subclasses override it to supply one.
    return null;
  }

  protected void addPSImage(EwtContainer control, String string)
  {
    // control must already use a GridBagLayout, or this cast throws ClassCastException.
    GridBagLayout gridBagLayout = (GridBagLayout)control.getLayout();
    Image image = m_imgBundle.getImage(string);
    ImageCanvas imageCanvas = new ImageCanvas(image);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(0, 20, 0, 5);
    // The internal padding makes the canvas larger than the image's own size.
    constraints.ipadx = 22;
    constraints.ipady = 22;
    constraints.weightx = 0.0;
    constraints.weighty = 0.8;
    // REMAINDER ends the grid row, so whatever is added next starts on a new row.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    ((GridBagLayout)control.getLayout()).setConstraints(imageCanvas, constraints);
    control.add(imageCanvas);
  }
 
  protected void onCreatePage()
  {
    // Replaces the page's layout before anything is added, so the constraints below apply to the
    // new GridBagLayout.
    setLayout(new GridBagLayout());
    
    // Once this returns, every field is assigned, and initCertPage and initializePage can run.
    EwtContainer ctrlPanel = createControlPanel();

    GridBagConstraints ctrlPanelConstraints = new GridBagConstraints();
    ctrlPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
    ctrlPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    ctrlPanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
    // With weightx 1 and weighty 0, the control panel stretches to the page width but gets no
    // extra height.
    ctrlPanelConstraints.weightx = 1.0;
    ctrlPanelConstraints.weighty = 0.0;
    ctrlPanelConstraints.insets = new Insets(10, 5, 5, 5);
    ((GridBagLayout)getLayout()).setConstraints(ctrlPanel, ctrlPanelConstraints);
    add(ctrlPanel);

    // The filler has weighty 1, so it takes all the leftover height and keeps the certificate rows
    // packed at the top. It starts a new row because the previous component ended its row with
    // REMAINDER.
    EwtContainer emptyPanel = new EwtContainer();
    
    GridBagConstraints emptyPanelConstraints = new GridBagConstraints();
    emptyPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
    emptyPanelConstraints.fill = GridBagConstraints.BOTH;
    emptyPanelConstraints.weightx = 1.0;
    emptyPanelConstraints.weighty = 1.0;
    emptyPanelConstraints.insets = new Insets(5, 5, 5, 5);
    ((GridBagLayout)getLayout()).setConstraints(emptyPanel, emptyPanelConstraints);
    add(emptyPanel);
  }

  //***************************************************************************
  // setEnabled
  //***************************************************************************  
  public void setEnabled(boolean onOff)
  {
    super.setEnabled(onOff);

    // The loop reaches only the page's direct children (the control panel and the filler), not the
    // labels and fields nested inside the control panel.
    for(int i = 0; i < getComponentCount(); i++)
    {
	getComponent(i).setEnabled(onOff);
    }
  }
  
  //***************************************************************************
  // Control panel
  //***************************************************************************  
  protected EwtContainer createControlPanel() 
  {
    // Each row follows the same pattern: a label with weightx 0, then a field with weightx 1 and
    // gridwidth REMAINDER. The field takes all extra width and closes the row.
    EwtContainer control = new EwtContainer();
    control.setLayout(new GridBagLayout());

    // Image
    Image image = getImage();
    // In the base class getImage() returns null, so this canvas gets a null image unless a
    // subclass overrides getImage().
    ImageCanvas imageCanvas = new ImageCanvas(image);
    GridBagConstraints constraints1 = new GridBagConstraints();
    constraints1.anchor = GridBagConstraints.NORTHWEST;
    constraints1.fill = GridBagConstraints.NONE;
    constraints1.insets = new Insets(0, 20, 0, 5);
    constraints1.weightx = 0.0;
    constraints1.weighty = 0.8;
    constraints1.gridwidth = GridBagConstraints.REMAINDER;
    ((GridBagLayout)control.getLayout()).setConstraints(imageCanvas, constraints1);
    control.add(imageCanvas);

    // Subject
    m_nslString = owmMsgBundle.getMessage("1067", false);
    subjLabel = new LWLabel(m_nslString, 1);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(5, 20, 0, 5);
    ((GridBagLayout)control.getLayout()).setConstraints(subjLabel, constraints);
    control.add(subjLabel);

    // The first seven fields share this placeholder text until initCertPage overwrites it.
    String defaultText = owmMsgBundle.getMessage("1013", false);
    subjField = new LWTextField(defaultText);
    // The field is read-only; its contents change only through setText in initCertPage.
    subjField.setEditable(false);
    GridBagConstraints subjFieldConstraints = new GridBagConstraints();
    subjFieldConstraints.weightx = 1;
    subjFieldConstraints.anchor = GridBagConstraints.NORTHEAST;
    subjFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    subjFieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
    subjFieldConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(subjField, subjFieldConstraints);
    control.add(subjField);
    // Links the label to its field; each row below repeats this pairing.
    subjLabel.setLabelFor(subjField);

    // Issuer
    m_nslString = owmMsgBundle.getMessage("1068", false);
    issuerLabel = new LWLabel(m_nslString, 1);
    GridBagConstraints labelConstraints6 = new GridBagConstraints();
    labelConstraints6.anchor = GridBagConstraints.NORTHWEST;
    labelConstraints6.fill = GridBagConstraints.NONE;
    labelConstraints6.insets = new Insets(5, 20, 0, 5);
    ((GridBagLayout)control.getLayout()).setConstraints(issuerLabel, labelConstraints6);
    control.add(issuerLabel);

    issuerField = new LWTextField(defaultText);
    issuerField.setEditable(false);
    GridBagConstraints issuerFieldConstraints = new GridBagConstraints();
    issuerFieldConstraints.weightx = 1;
    issuerFieldConstraints.anchor = GridBagConstraints.NORTHEAST;
    issuerFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    issuerFieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
    issuerFieldConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(issuerField, issuerFieldConstraints);
    control.add(issuerField);
    issuerLabel.setLabelFor(issuerField);

    // Version No.
    m_nslString = owmMsgBundle.getMessage("1066", false);
    LWLabel versionLabel = new LWLabel(m_nslString, 1);
    GridBagConstraints versionLabelConstraints = new GridBagConstraints();
    versionLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
    versionLabelConstraints.fill = GridBagConstraints.NONE;
    versionLabelConstraints.insets = new Insets(5, 20, 0, 5);
    ((GridBagLayout)control.getLayout()).setConstraints(versionLabel, versionLabelConstraints);
    control.add(versionLabel);

    versionField = new LWTextField(defaultText);
    versionField.setEditable(false);
    GridBagConstraints versionFieldConstraints = new GridBagConstraints();
    versionFieldConstraints.weightx = 1;
    versionFieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
    versionFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    versionFieldConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(versionField, versionFieldConstraints);
    control.add(versionField);
    versionLabel.setLabelFor(versionField);

    // Serial No.
    m_nslString = owmMsgBundle.getMessage("1057", false); 
    serialLabel = new LWLabel(m_nslString, 1);
    GridBagConstraints serialLabelConstraints = new GridBagConstraints();
    // From the serial row onward, labels anchor NORTHEAST and fill their cell horizontally with a
    // right inset of 15. The labels in the first three rows keep their natural size at NORTHWEST.
    serialLabelConstraints.anchor = GridBagConstraints.NORTHEAST;
    serialLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
    serialLabelConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(serialLabel, serialLabelConstraints);
    control.add(serialLabel);

    serialField = new LWTextField(defaultText);
    serialField.setEditable(false);
    GridBagConstraints serialFieldConstraints = new GridBagConstraints();
    serialFieldConstraints.weightx = 1;
    serialFieldConstraints.anchor = GridBagConstraints.NORTHEAST;
    serialFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    serialFieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
    serialFieldConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(serialField, serialFieldConstraints);
    control.add(serialField);
    serialLabel.setLabelFor(serialField);

    // Expiration date
    m_nslString = owmMsgBundle.getMessage("1058", false);
    expLabel = new LWLabel(m_nslString, 1);
    GridBagConstraints labelConstraints4 = new GridBagConstraints();
    labelConstraints4.anchor = GridBagConstraints.NORTHEAST;
    labelConstraints4.fill = GridBagConstraints.HORIZONTAL;
    labelConstraints4.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(expLabel, labelConstraints4);
    control.add(expLabel);

    expField = new LWTextField(defaultText);
    expField.setEditable(false);
    GridBagConstraints expFieldConstraints = new GridBagConstraints();
    expFieldConstraints.weightx = 1;
    expFieldConstraints.anchor = GridBagConstraints.NORTHEAST;
    expFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    expFieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
    expFieldConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(expField, expFieldConstraints);
    control.add(expField);
    expLabel.setLabelFor(expField);

    // Key size
    m_nslString = owmMsgBundle.getMessage("1046", false);
    keySizeLabel = new LWLabel(m_nslString, 1);
    GridBagConstraints labelConstraints1 = new GridBagConstraints();
    labelConstraints1.anchor = GridBagConstraints.NORTHEAST;
    labelConstraints1.fill = GridBagConstraints.HORIZONTAL;
    labelConstraints1.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(keySizeLabel, labelConstraints1);
    control.add(keySizeLabel);

    keySizeField = new LWTextField(defaultText);
    keySizeField.setEditable(false);
    GridBagConstraints keySizeFieldConstraints = new GridBagConstraints();
    keySizeFieldConstraints.weightx = 1;
    keySizeFieldConstraints.anchor = GridBagConstraints.NORTHEAST;
    keySizeFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    keySizeFieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
    keySizeFieldConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(keySizeField, keySizeFieldConstraints);
    control.add(keySizeField);
    keySizeLabel.setLabelFor(keySizeField);

    // Key type
    m_nslString = owmMsgBundle.getMessage("1069", false);
    keyTypeLabel = new LWLabel(m_nslString, 1);
    GridBagConstraints labelConstraints2 = new GridBagConstraints();
    labelConstraints2.anchor = GridBagConstraints.NORTHEAST;
    labelConstraints2.fill = GridBagConstraints.HORIZONTAL;
    // This row has a bottom inset of 5, which leaves a gap before the fingerprint rows.
    labelConstraints2.insets = new Insets(5, 20, 5, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(keyTypeLabel, labelConstraints2);
    control.add(keyTypeLabel);

    keyTypeField = new LWTextField(defaultText);
    keyTypeField.setEditable(false);
    GridBagConstraints keyTypeFieldConstraints = new GridBagConstraints();
    keyTypeFieldConstraints.weightx = 1;
    keyTypeFieldConstraints.anchor = GridBagConstraints.NORTHEAST;
    keyTypeFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    keyTypeFieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
    keyTypeFieldConstraints.insets = new Insets(5, 20, 5, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(keyTypeField, keyTypeFieldConstraints);
    control.add(keyTypeField);
    keyTypeLabel.setLabelFor(keyTypeField);

    // MD5 Fingerprint
    m_nslString = owmMsgBundle.getMessage("1102", false);
    certMD5FpLabel = new LWLabel(m_nslString, 1);
    GridBagConstraints certMD5FpLabelConstraints = new GridBagConstraints();
    certMD5FpLabelConstraints.anchor = GridBagConstraints.NORTHEAST;
    certMD5FpLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
    certMD5FpLabelConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(certMD5FpLabel, certMD5FpLabelConstraints);
    control.add(certMD5FpLabel);

    // Created without the default text, so it stays empty until initCertPage sets the fingerprint.
    certMD5FpField = new LWTextField();
    certMD5FpField.setEditable(false);
    GridBagConstraints certMD5FpFieldConstraints = new GridBagConstraints();
    certMD5FpFieldConstraints.weightx = 1;
    certMD5FpFieldConstraints.anchor = GridBagConstraints.NORTHEAST;
    certMD5FpFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    certMD5FpFieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
    certMD5FpFieldConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(certMD5FpField, certMD5FpFieldConstraints);
    control.add(certMD5FpField);
    certMD5FpLabel.setLabelFor(certMD5FpField);

    // SHA1 Fingerprint
    m_nslString = owmMsgBundle.getMessage("1103", false);
    certSHA1FpLabel = new LWLabel(m_nslString, 1);
    GridBagConstraints certSHA1FpLabelConstraints = new GridBagConstraints();
    certSHA1FpLabelConstraints.anchor = GridBagConstraints.NORTHEAST;
    certSHA1FpLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
    certSHA1FpLabelConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(certSHA1FpLabel, certSHA1FpLabelConstraints);
    control.add(certSHA1FpLabel);

    certSHA1FpField = new LWTextField();
    certSHA1FpField.setEditable(false);
    GridBagConstraints certSHA1FpFieldConstraints = new GridBagConstraints();
    certSHA1FpFieldConstraints.weightx = 1;
    certSHA1FpFieldConstraints.anchor = GridBagConstraints.NORTHEAST;
    certSHA1FpFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    certSHA1FpFieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
    certSHA1FpFieldConstraints.insets = new Insets(5, 20, 0, 15);
    ((GridBagLayout)control.getLayout()).setConstraints(certSHA1FpField, certSHA1FpFieldConstraints);
    control.add(certSHA1FpField);
    certSHA1FpLabel.setLabelFor(certSHA1FpField);

    // The caller adds this container to the page, and all field references are valid from here on.
    return control;
  }
}
