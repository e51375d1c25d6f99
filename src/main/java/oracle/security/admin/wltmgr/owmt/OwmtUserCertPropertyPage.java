/*
 * Shows one wallet certificate's attributes as a read-only page. onCreatePage stacks the panel
 * built by createControlPanel above an empty filler container; the panel holds an image and a
 * column of label/field rows. Later, initializePage asks the client for the certificate at this
 * page's index and initCertPage copies its attributes into those fields. initCertPage also turns
 * the certificate's comma-separated key usage list into localized text. The fields only exist once
 * createControlPanel has run, so initCertPage must come after it. m_nslString is shared scratch
 * for label text and, at the end, holds the key usage text.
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
import oracle.security.admin.wltmgr.owmo.OwmoCertificate;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.common.nls.MessageBundle;

/**
 * Page for one certificate chosen by index; the base class receives the client, title and index,
 * while this class builds and fills the certificate fields.
 */
public class OwmtUserCertPropertyPage extends OwmtBaseCertPropertyPage
{

  /**
   * Captions created in createControlPanel; each is tied to its matching field with setLabelFor.
   */
  private LWLabel versionLabel,
    issuerLabel,
    subjLabel,
    expLabel,
    serialLabel,
    keySizeLabel,
    keyTypeLabel,
    keyUsageLabel,
    certMD5FpLabel,
    certSHA1FpLabel;

  /**
   * Read-only text fields filled by initCertPage. All start with the text of message 1013 except
   * the two fingerprint fields, which start empty.
   */
  private LWTextField versionField,
    issuerField,
    subjField,
    expField,
    serialField,
    keySizeField,
    keyTypeField,
    keyUsageField,
    certMD5FpField,
    certSHA1FpField;

  /**
   * Index handed to the client's getCertificate in initializePage; also passed to the base
   * constructor.
   */
  private int m_index;

  /**
   * Holds each caption text while createControlPanel builds labels; after initCertPage it holds
   * the key usage text shown in keyUsageField.
   */
  protected String m_nslString;
  /**
   * Static, so every page shares one bundle; each constructor sets its package again before any
   * message lookup.
   */
  protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

  /**
   * Constructs a OwmtUserCertPropertyPage instance.
   *
   * @param clientObj          this is the OwmoClient object instance through
   *                           which we talk to WalletManager.
   * @param title              this is the Title of this page.
   * @param index              index of the certificate shown on this page.
   */

  public OwmtUserCertPropertyPage(final OwmoClient clientObj, final String title,
    final int index)
  {
    super(clientObj, title, index);
    m_index = index;
    // Must run before createControlPanel or initCertPage call getMessage, since both read texts
    // from this bundle.
    owmMsgBundle.setPackage("oracle.security.resources");
  }

    /**
     * Initialize the page with the data of the certificate at this page's index.
     */

    protected void initializePage()
    {
      // getCertificate returns a plain Object. The page is filled only when it is a non-null
      // OwmoCertificate; otherwise the fields keep their initial text.
      Object mocObj = null;
      OwmoCertificate certObj = null;
      //Get the certificate at this page's index.
      mocObj = m_clientObj.getCertificate(m_index);

      // If mocObj is a certificate then fill the page from it.
      if (mocObj != null)
      {
        if (mocObj instanceof OwmoCertificate)
        {
          certObj = (OwmoCertificate) mocObj;

          //Fill the attribute fields from the certificate.
          initCertPage(certObj);
        }
      }
    }


    /**
     * Get image of this page.
     */

    protected Image getImage()
    {
      // Image key used by createControlPanel for the picture at the top of the panel.
      return super.getImage("1032");
    }


    /**
     * Fill the fields from the certificate; the comma-separated key usage
     * list is turned into a localized, separator-joined text.
     */
    protected void initCertPage(OwmoCertificate certObj)
    {
      // Numeric attributes (version, serial, key size) are turned into text with String.valueOf;
      // string attributes are copied as returned.
      subjField.setText(certObj.getSubjectName() );
      issuerField.setText(certObj.getIssuerName() );
      versionField.setText(String.valueOf(certObj.getVersionNo()) );
      serialField.setText(String.valueOf(certObj.getSerialNo()) );
      expField.setText(certObj.getExpDate() );
      keySizeField.setText(String.valueOf(certObj.getKeySize() ));
      keyTypeField.setText(certObj.getKeyType() );
      certMD5FpField.setText(certObj.getMD5FingerPrint() );
      certSHA1FpField.setText(certObj.getSHA1FingerPrint() );
      // Walks the key usage list one entry at a time, cutting at each comma, and appends the
      // localized text for each of five known usages; unknown entries add nothing.
      String keyUsageStr = certObj.getKeyUsage();
      String tempKeyUsageStr = null;
      StringBuffer nslStrBuf = new StringBuffer();
      m_nslString = null;
      // First-entry flag: stays 1 until the first known usage is appended, then 0. A separator
      // (message 1420) goes before every known usage except the first, so unknown entries never
      // cause doubled or leading separators.
      int count = 1;
      int comma = -1;
      // A null key usage skips the loop, leaving the buffer empty so the fallback message 1413 is
      // shown.
      if (keyUsageStr != null)
        comma = keyUsageStr.indexOf(',');
      while (keyUsageStr != null)
      {
        tempKeyUsageStr = null;
        // With no comma left, the whole remainder is the last entry. The first entry is used
        // untrimmed when the list has no comma; later entries are trimmed where they are cut.
        if (comma == -1)
          tempKeyUsageStr = keyUsageStr;
        else
          tempKeyUsageStr = keyUsageStr.substring(0, comma).trim();

        // Exact, case-sensitive match. For example, "SSL, CODE SIGNING" first gives "SSL": message
        // 1303 is appended and count becomes 0.
        if (tempKeyUsageStr.equals("SSL") )
        {
          if (count == 1)
            count = 0;
          else
            nslStrBuf.append(owmMsgBundle.getMessage("1420",false) );
          nslStrBuf.append(owmMsgBundle.getMessage("1303",false) );
        }
        else
          if (tempKeyUsageStr.equals("S/MIME SIGNATURE") )
          {
            if (count == 1)
              count = 0;
            else
              nslStrBuf.append(owmMsgBundle.getMessage("1420",false) );
            nslStrBuf.append(owmMsgBundle.getMessage("1304",false) );
          }
          else
            if (tempKeyUsageStr.equals("S/MIME ENCRYPTION") )
            {
              if (count == 1)
                count = 0;
              else
                nslStrBuf.append(owmMsgBundle.getMessage("1420",false) );
              nslStrBuf.append(owmMsgBundle.getMessage("1305",false) );
            }
            else
              if (tempKeyUsageStr.equals("CODE SIGNING") )
              {
                if (count == 1)
                  count = 0;
                else
                  nslStrBuf.append(owmMsgBundle.getMessage("1420",false) );
                nslStrBuf.append(owmMsgBundle.getMessage("1306",false) );
              }
              else
                if (tempKeyUsageStr.equals("CA CERT SIGNING") )
                {
                  if (count == 1)
                    count = 0;
                  else
                    nslStrBuf.append(owmMsgBundle.getMessage("1420",false) );
                  nslStrBuf.append(owmMsgBundle.getMessage("1419",false) );
                }
        tempKeyUsageStr = null;
        // Advances past the current entry. In the example, the remainder "CODE SIGNING" has no
        // comma, so the next pass appends 1420 then 1306, and the loop ends once keyUsageStr is
        // set to null.
        int k = keyUsageStr.length();
        if (comma == -1)
          keyUsageStr = null;
        else
        {
          // Text after the comma, trimmed. An empty entry, as in "SSL,,X", matches none of the
          // usages and is skipped.
          keyUsageStr = (keyUsageStr.substring(comma + 1, k) ).trim();
          comma = keyUsageStr.indexOf(',');
        }
      }
      // Result is the localized usages joined by separators, or an empty string when no entry was
      // recognized.
      m_nslString = nslStrBuf.toString();
      nslStrBuf = null;
      // toString never returns null, so this falls back to message 1413 whenever no known usage
      // was found.
      if (m_nslString == null || m_nslString.length() == 0) {
        m_nslString = owmMsgBundle.getMessage("1413", false);
      }
      keyUsageField.setText(m_nslString);
    }

    /**
     * Create the controls of this page
     */

    protected void onCreatePage()
    {
      // Two rows: the control panel across the top, and below it a filler container that takes all
      // extra height so the panel stays at the top.
      setLayout(new GridBagLayout());
      EwtContainer controlPanel = createControlPanel();
      GridBagConstraints gbc = new GridBagConstraints();

      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;

      // REMAINDER ends the first row, placing the filler container on the next row.
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.weightx = 1.0; gbc.weighty = 0.0;
      gbc.insets = new Insets(10, 5, 5, 5);

      ( (GridBagLayout) getLayout()).setConstraints(controlPanel, gbc);

      add(controlPanel);

      // Empty container with weighty 1.0; it absorbs the leftover vertical space, since the
      // control panel's weighty is 0.
      EwtContainer myContainer = new EwtContainer();

      gbc = new GridBagConstraints();

      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1.0; gbc.weighty = 1.0;
      gbc.insets = new Insets(5, 5, 5, 5);

      ( (GridBagLayout) getLayout()).setConstraints(myContainer, gbc);

      add(myContainer);
    }


    /**
     * Passes the enabled state to each direct child of the page, which are the control panel and
     * the filler container.
     */
    public void setEnabled  (boolean state)
    {
      super.setEnabled(state);

      for (int i=0; i< getComponentCount(); i++)
        getComponent(i).setEnabled(state);
    }

    /**
     * Method for creating Certificate Information  section.
     */
    protected EwtContainer createControlPanel()
    {
      // Builds the panel with one GridBagLayout. Each label takes one cell and its field ends the
      // row with REMAINDER, which gives one label/field pair per row under the image.
      EwtContainer controlPanel = new EwtContainer();

      GridBagLayout gbl = new GridBagLayout();
      controlPanel.setLayout(gbl);


      // Calls the overridden getImage, which uses key 1032.
      Image img = getImage();
      ImageCanvas imageCanvas = new ImageCanvas(img);
      GridBagConstraints gc = new GridBagConstraints();

      gc.anchor = GridBagConstraints.NORTHWEST;
      gc.fill = GridBagConstraints.NONE;
      gc.insets = new Insets(0, 20, 0, 5);
      // Only the image row has a nonzero weighty, so any extra height inside the panel goes to
      // that row.
      gc.weightx = 0.0; gc.weighty = 0.8;

      // The image sits alone on the first row, above the label/field rows.
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gbl.setConstraints(imageCanvas, gc);
      controlPanel.add(imageCanvas);


      m_nslString = owmMsgBundle.getMessage("1067", false);
      subjLabel = new LWLabel(m_nslString, 1);
      GridBagConstraints c1 = new GridBagConstraints();
      c1.anchor = GridBagConstraints.NORTHWEST;
      c1.fill = GridBagConstraints.NONE;
      c1.insets = new Insets(5, 20, 0, 5);
      gbl.setConstraints(subjLabel, c1);
      controlPanel.add(subjLabel);

      // Initial text reused for every field except the two fingerprint fields; initCertPage
      // overwrites it.
      String initSubjFieldStr = owmMsgBundle.getMessage("1013", false);

      subjField = new LWTextField(initSubjFieldStr);
      // Fields are display-only; the user cannot edit certificate values here.
      subjField.setEditable(false);
      GridBagConstraints c2 = new GridBagConstraints();
      c2.weightx = 1.0;
      c2.anchor = GridBagConstraints.NORTHEAST;
      c2.fill = GridBagConstraints.HORIZONTAL;
      c2.gridwidth = GridBagConstraints.REMAINDER;
      c2.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(subjField, c2);
      controlPanel.add(subjField);
      // Associates the caption with its field, as done for every pair below.
      subjLabel.setLabelFor(subjField);

      m_nslString = owmMsgBundle.getMessage("1068", false);
      issuerLabel = new LWLabel(m_nslString, 1);
      GridBagConstraints c3 = new GridBagConstraints();
      c3.anchor = GridBagConstraints.NORTHWEST;
      c3.fill = GridBagConstraints.NONE;
      c3.insets = new Insets(5, 20, 0, 5);
      gbl.setConstraints(issuerLabel, c3);
      controlPanel.add(issuerLabel);

      issuerField = new LWTextField(initSubjFieldStr);
      issuerField.setEditable(false);
      GridBagConstraints c4 = new GridBagConstraints();
      c4.weightx = 1.0;
      c4.anchor = GridBagConstraints.NORTHEAST;
      c4.fill = GridBagConstraints.HORIZONTAL;
      c4.gridwidth = GridBagConstraints.REMAINDER;
      c4.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(issuerField, c4);
      controlPanel.add(issuerField);
      issuerLabel.setLabelFor(issuerField);

      m_nslString = owmMsgBundle.getMessage("1066", false);
      LWLabel versionLabel = new LWLabel(m_nslString, 1);
      GridBagConstraints c5 = new GridBagConstraints();
      c5.anchor = GridBagConstraints.NORTHWEST;
      c5.fill = GridBagConstraints.NONE;
      c5.insets = new Insets(5, 20, 0, 5);
      gbl.setConstraints(versionLabel, c5);
      controlPanel.add(versionLabel);

      versionField = new LWTextField(initSubjFieldStr);
      versionField.setEditable(false);
      GridBagConstraints c6 = new GridBagConstraints();
      c6.weightx = 1.0;
      c6.gridwidth = GridBagConstraints.REMAINDER;
      c6.fill = GridBagConstraints.HORIZONTAL;
      c6.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(versionField, c6);
      controlPanel.add(versionField);
      versionLabel.setLabelFor(versionField);

      m_nslString = owmMsgBundle.getMessage("1057", false);
      serialLabel = new LWLabel(m_nslString, 1);
      GridBagConstraints c7 = new GridBagConstraints();
      c7.anchor = GridBagConstraints.NORTHEAST;
      c7.fill = GridBagConstraints.HORIZONTAL;
      c7.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(serialLabel, c7);
      controlPanel.add(serialLabel);

      serialField = new LWTextField(initSubjFieldStr);
      serialField.setEditable(false);
      GridBagConstraints c8 = new GridBagConstraints();
      c8.weightx = 1.0;
      c8.anchor = GridBagConstraints.NORTHEAST;
      c8.fill = GridBagConstraints.HORIZONTAL;
      c8.gridwidth = GridBagConstraints.REMAINDER;
      c8.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(serialField, c8);
      controlPanel.add(serialField);
      serialLabel.setLabelFor(serialField);

      m_nslString = owmMsgBundle.getMessage("1058", false);
      expLabel = new LWLabel(m_nslString, 1);
      GridBagConstraints c9 = new GridBagConstraints();
      c9.anchor = GridBagConstraints.NORTHEAST;
      c9.fill = GridBagConstraints.HORIZONTAL;
      c9.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(expLabel, c9);
      controlPanel.add(expLabel);

      expField = new LWTextField(initSubjFieldStr);
      expField.setEditable(false);
      GridBagConstraints c10 = new GridBagConstraints();
      c10.weightx = 1.0;
      c10.anchor = GridBagConstraints.NORTHEAST;
      c10.fill = GridBagConstraints.HORIZONTAL;
      c10.gridwidth = GridBagConstraints.REMAINDER;
      c10.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(expField, c10);
      controlPanel.add(expField);
      expLabel.setLabelFor(expField);

      m_nslString = owmMsgBundle.getMessage("1046", false);
      keySizeLabel = new LWLabel(m_nslString, 1);
      GridBagConstraints c11 = new GridBagConstraints();
      c11.anchor = GridBagConstraints.NORTHEAST;
      c11.fill = GridBagConstraints.HORIZONTAL;
      c11.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(keySizeLabel, c11);
      controlPanel.add(keySizeLabel);

      keySizeField = new LWTextField(initSubjFieldStr);
      keySizeField.setEditable(false);
      GridBagConstraints c12 = new GridBagConstraints();
      c12.weightx = 1.0;
      c12.anchor = GridBagConstraints.NORTHEAST;
      c12.fill = GridBagConstraints.HORIZONTAL;
      c12.gridwidth = GridBagConstraints.REMAINDER;
      c12.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(keySizeField, c12);
      controlPanel.add(keySizeField);
      keySizeLabel.setLabelFor(keySizeField);

      m_nslString = owmMsgBundle.getMessage("1069", false);
      keyTypeLabel = new LWLabel(m_nslString, 1);
      GridBagConstraints c13 = new GridBagConstraints();
      c13.anchor = GridBagConstraints.NORTHEAST;
      c13.fill = GridBagConstraints.HORIZONTAL;
      c13.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(keyTypeLabel, c13);
      controlPanel.add(keyTypeLabel);

      keyTypeField = new LWTextField(initSubjFieldStr);
      keyTypeField.setEditable(false);
      GridBagConstraints c14 = new GridBagConstraints();
      c14.weightx = 1.0;
      c14.anchor = GridBagConstraints.NORTHEAST;
      c14.fill = GridBagConstraints.HORIZONTAL;
      c14.gridwidth = GridBagConstraints.REMAINDER;
      c14.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(keyTypeField, c14);
      controlPanel.add(keyTypeField);
      keyTypeLabel.setLabelFor(keyTypeField);

      m_nslString = owmMsgBundle.getMessage("1104", false);
      keyUsageLabel = new LWLabel(m_nslString, 1);
      GridBagConstraints c15 = new GridBagConstraints();
      c15.anchor = GridBagConstraints.NORTHEAST;
      c15.fill = GridBagConstraints.HORIZONTAL;
      // Key usage row has a bottom inset of 5 where the other rows use 0, which sets it slightly
      // apart from the fingerprint rows.
      c15.insets = new Insets(5, 20, 5, 15);
      gbl.setConstraints(keyUsageLabel, c15);
      controlPanel.add(keyUsageLabel);

      keyUsageField = new LWTextField(initSubjFieldStr);
      keyUsageField.setEditable(false);
      GridBagConstraints c16 = new GridBagConstraints();
      c16.weightx = 1.0;
      c16.anchor = GridBagConstraints.NORTHEAST;
      c16.fill = GridBagConstraints.HORIZONTAL;
      c16.gridwidth = GridBagConstraints.REMAINDER;
      c16.insets = new Insets(5, 20, 5, 15);
      gbl.setConstraints(keyUsageField, c16);
      controlPanel.add(keyUsageField);
      keyUsageLabel.setLabelFor(keyUsageField);

      m_nslString = owmMsgBundle.getMessage("1102", false);
      certMD5FpLabel = new LWLabel(m_nslString, 1);
      GridBagConstraints c17 = new GridBagConstraints();
      c17.anchor = GridBagConstraints.NORTHEAST;
      c17.fill = GridBagConstraints.HORIZONTAL;
      c17.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(certMD5FpLabel, c17);
      controlPanel.add(certMD5FpLabel);

      // Fingerprint fields start empty rather than with the message 1013 text.
      certMD5FpField = new LWTextField();
      certMD5FpField.setEditable(false);
      GridBagConstraints c18 = new GridBagConstraints();
      c18.weightx = 1.0;
      c18.anchor = GridBagConstraints.NORTHEAST;
      c18.fill = GridBagConstraints.HORIZONTAL;
      c18.gridwidth = GridBagConstraints.REMAINDER;
      c18.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(certMD5FpField, c18);
      controlPanel.add(certMD5FpField);
      certMD5FpLabel.setLabelFor(certMD5FpField);

      m_nslString = owmMsgBundle.getMessage("1103", false);
      certSHA1FpLabel = new LWLabel(m_nslString, 1);
      GridBagConstraints c19 = new GridBagConstraints();
      c19.anchor = GridBagConstraints.NORTHEAST;
      c19.fill = GridBagConstraints.HORIZONTAL;
      c19.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(certSHA1FpLabel, c19);
      controlPanel.add(certSHA1FpLabel);

      certSHA1FpField = new LWTextField();
      certSHA1FpField.setEditable(false);
      GridBagConstraints c20 = new GridBagConstraints();
      c20.weightx = 1.0;
      c20.anchor = GridBagConstraints.NORTHEAST;
      c20.fill = GridBagConstraints.HORIZONTAL;
      c20.gridwidth = GridBagConstraints.REMAINDER;
      c20.insets = new Insets(5, 20, 0, 15);
      gbl.setConstraints(certSHA1FpField, c20);
      controlPanel.add(certSHA1FpField);
      certSHA1FpLabel.setLabelFor(certSHA1FpField);
      // Returned panel is placed on the page's top row by onCreatePage.
      return controlPanel;
    }


  }
