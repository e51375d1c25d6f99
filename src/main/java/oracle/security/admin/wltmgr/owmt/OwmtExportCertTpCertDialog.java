/*
 * Shows the details of one certificate in a six-row caption/value grid. The base export dialog
 * builds the export panel, and this grid sits above it. createTopPanel builds the rows and stores
 * each value label in a field, and the caller then pushes each detail in as text through the six
 * setters. Every value label first shows the message 1013 text until its setter replaces it. The
 * setters depend on createTopPanel having run first, because only that method creates the value
 * labels.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;

/**
 * Dialog class for OWM exporting a certificate, showing its subject,
 * issuer, version, expiry, key size and key type above the export panel.
 */
public class OwmtExportCertTpCertDialog extends OwmtBaseExportCertDialog
{
   
 /* Certificate fields      */
   private LWLabel          verField;
   /**
    * These value labels are null until createTopPanel assigns them, and afterwards only the
    * setters below change their text.
    */
   private LWLabel          subjField;
   private LWLabel          issuerField;
   private LWLabel          expField;
   private LWLabel          keySizeField;
   private LWLabel          keyTypeField;
 
   //======================================================================================
   //     Constructor. 
   //     
   public OwmtExportCertTpCertDialog(BufferedFrame frame, String dialogname)
   {
      // No fields are set here, so the value labels stay null until the top panel is built.
      super(frame, dialogname);
   }
   
   //======================================================================================
   //     Sizes the dialog and builds the control panel
   //      
   protected EwtContainer createControlPanel()
   {
     // The size is fixed before the base class builds the control panel, which this method returns
     // unchanged.
     setSize(500, 315);
     return super.createControlPanel();
   }
   
   /*----------------------------------------------------------------------------------------*/
   protected EwtContainer createTopPanel()
   {
     // Each row pairs a caption with default gridwidth and a value label with gridwidth REMAINDER.
     // GridBagLayout ends a row after each value label, so adding twelve components in
     // caption-then-value order gives six rows.
     EwtContainer cp = new EwtContainer();
     cp.setLayout(new GridBagLayout());
    
     // displayStr is the shared starting text of all six value labels. m_nslString is reused as
     // scratch storage for each caption message in turn.
     String displayStr = owmMsgBundle.getMessage("1013", false);
     m_nslString = owmMsgBundle.getMessage("1067", false);     
     
     // Subject Label     
     LWLabel subj = new LWLabel(m_nslString, 1);
     GridBagConstraints subjConstraints= new GridBagConstraints();
     // Captions keep their natural size with fill NONE, sit 20 pixels in from the left edge and 5
     // below the row above, and anchor to the top-left of their cell.
     subjConstraints.anchor= GridBagConstraints.NORTHWEST;
     subjConstraints.fill= GridBagConstraints.NONE;
     subjConstraints.insets= new Insets(5, 20, 0, 5);
     ((GridBagLayout)cp.getLayout()).setConstraints(subj, subjConstraints);
     cp.add(subj);
     
     // Subject Field
     subjField = new LWLabel(displayStr, 1);
     GridBagConstraints subjFieldConstraints= new GridBagConstraints();       
     // With weightx 1.0 the value column takes all extra width when the dialog widens, and
     // HORIZONTAL fill stretches the label across it. The 20-pixel right inset matches the
     // caption's left indent.
     subjFieldConstraints.weightx= 1.0;
     subjFieldConstraints.fill= GridBagConstraints.HORIZONTAL;
     subjFieldConstraints.insets= new Insets(5, 5, 0, 20);
     // REMAINDER closes the subject row, so the issuer caption added next starts a new row.
     subjFieldConstraints.gridwidth= GridBagConstraints.REMAINDER;              
     
     ((GridBagLayout)cp.getLayout()).setConstraints(subjField, subjFieldConstraints);      
     cp.add(subjField);
     
     // Issuer Label    
     m_nslString = owmMsgBundle.getMessage("1068", false);
     // The issuer row repeats the caption and value pattern of the subject row.
     LWLabel issuer = new LWLabel(m_nslString, 1);
     GridBagConstraints subjConstraints1= new GridBagConstraints();
     subjConstraints1.anchor= GridBagConstraints.NORTHWEST;
     subjConstraints1.fill= GridBagConstraints.NONE;
     subjConstraints1.insets= new Insets(5, 20, 0, 5);
     ((GridBagLayout)cp.getLayout()).setConstraints(issuer, subjConstraints1);
     cp.add(issuer);
     
     // Issuer Field
     issuerField = new LWLabel(displayStr, 1);
     GridBagConstraints subjFieldConstraints1= new GridBagConstraints();
     subjFieldConstraints1.weightx= 1.0;
     subjFieldConstraints1.anchor= GridBagConstraints.NORTHEAST;
     subjFieldConstraints1.fill= GridBagConstraints.HORIZONTAL;
     subjFieldConstraints1.gridwidth= GridBagConstraints.REMAINDER;
     subjFieldConstraints1.insets= new Insets(5, 5, 0, 20);
     ((GridBagLayout)cp.getLayout()).setConstraints(issuerField, subjFieldConstraints1);
     cp.add(issuerField);
    
     // Version Label
     m_nslString = owmMsgBundle.getMessage("1066", false);
     
     // The version row repeats the same pattern, with its value held in verField.
     LWLabel versionNo = new LWLabel(m_nslString, 1);
     GridBagConstraints subjConstraints2= new GridBagConstraints();
     subjConstraints2.anchor= GridBagConstraints.NORTHWEST;
     subjConstraints2.fill= GridBagConstraints.NONE;
     subjConstraints2.insets= new Insets(5, 20, 0, 5);
     ((GridBagLayout)cp.getLayout()).setConstraints(versionNo, subjConstraints2);
     cp.add(versionNo);
     
     // Version Field
     verField = new LWLabel(displayStr, 1);
     GridBagConstraints verFieldConstraints= new GridBagConstraints();
     verFieldConstraints.weightx= 1.0;
     // gridwidth REMAINDER ends the version row, so the expiry caption starts on a fresh line.
     verFieldConstraints.gridwidth= GridBagConstraints.REMAINDER;
     verFieldConstraints.fill= GridBagConstraints.HORIZONTAL;
     verFieldConstraints.insets= new Insets(5, 5, 0, 20); 
     

     ((GridBagLayout)cp.getLayout()).setConstraints(verField, verFieldConstraints);       
    
     cp.add(verField);
     
     // Expiry Label 
     m_nslString = owmMsgBundle.getMessage("1058", false);
     // The expiry row follows the same caption and value layout.
     LWLabel exp = new LWLabel(m_nslString, 1);
     GridBagConstraints expConstraints= new GridBagConstraints();      
     expConstraints.anchor= GridBagConstraints.NORTHWEST;
     expConstraints.fill= GridBagConstraints.NONE;
     expConstraints.insets= new Insets(5, 20, 0, 5);
     ((GridBagLayout)cp.getLayout()).setConstraints(exp, expConstraints);
     cp.add(exp);
     
     // Expiry Field
     expField = new LWLabel(displayStr, 1);
     GridBagConstraints expFieldConstraints= new GridBagConstraints();
     expFieldConstraints.weightx= 1.0;
     expFieldConstraints.anchor= GridBagConstraints.NORTHEAST;
     expFieldConstraints.fill= GridBagConstraints.HORIZONTAL;
     expFieldConstraints.gridwidth= GridBagConstraints.REMAINDER;
     expFieldConstraints.insets= new Insets(5, 5, 0, 20);
     ((GridBagLayout)cp.getLayout()).setConstraints(expField, expFieldConstraints);     
     cp.add(expField);
     
     // Key Size Label
     m_nslString = owmMsgBundle.getMessage("1046", false);
     // The key size row follows the same layout, and setKeySize fills its value label later.
     LWLabel keySize = new LWLabel(m_nslString, 1);
     GridBagConstraints keySizeConstraints= new GridBagConstraints();      
     keySizeConstraints.anchor= GridBagConstraints.NORTHWEST;
     keySizeConstraints.fill= GridBagConstraints.NONE;
     keySizeConstraints.insets= new Insets(5, 20, 0, 5);
     ((GridBagLayout)cp.getLayout()).setConstraints(keySize, keySizeConstraints);
     cp.add(keySize);
     
     // Key Size Field
     keySizeField = new LWLabel(displayStr, 1);
     GridBagConstraints keySizeFieldConstraints= new GridBagConstraints();
     keySizeFieldConstraints.weightx= 1.0;
     keySizeFieldConstraints.anchor= GridBagConstraints.NORTHEAST;
     keySizeFieldConstraints.fill= GridBagConstraints.HORIZONTAL;
     keySizeFieldConstraints.gridwidth= GridBagConstraints.REMAINDER;
     keySizeFieldConstraints.insets= new Insets(5, 5, 0, 20);
     ((GridBagLayout)cp.getLayout()).setConstraints(keySizeField, keySizeFieldConstraints);     
     cp.add(keySizeField);
     
     
     // Key Type Label
     m_nslString = owmMsgBundle.getMessage("1069", false);
     // The key type row is the last of the six and closes the grid.
     LWLabel keyType = new LWLabel(m_nslString, 1);
     GridBagConstraints keyTypeConstraints= new GridBagConstraints();      
     keyTypeConstraints.anchor= GridBagConstraints.NORTHWEST;
     keyTypeConstraints.fill= GridBagConstraints.NONE;
     keyTypeConstraints.insets= new Insets(5, 20, 0, 5);
     ((GridBagLayout)cp.getLayout()).setConstraints(keyType, keyTypeConstraints);
     cp.add(keyType);
     
     // Key Type Field
     keyTypeField = new LWLabel(displayStr, 1);
     GridBagConstraints keyTypeFieldConstraints= new GridBagConstraints();
     keyTypeFieldConstraints.weightx= 1.0;
     keyTypeFieldConstraints.anchor= GridBagConstraints.NORTHEAST;
     keyTypeFieldConstraints.fill= GridBagConstraints.HORIZONTAL;
     keyTypeFieldConstraints.gridwidth= GridBagConstraints.REMAINDER;
     keyTypeFieldConstraints.insets= new Insets(5, 5, 0, 15);
     ((GridBagLayout)cp.getLayout()).setConstraints(keyTypeField, keyTypeFieldConstraints);     
     cp.add(keyTypeField);
    
     // The returned container holds six captions and six value labels, built fresh on each call.
     return cp;
   }
  
   //======================================================================================
   //  Set certificate version number
   //
   public void setVersionNo(String version)
   {
     // Shows the version text exactly as passed, so any formatting is left to the caller.
     verField.setText(version);     
   }
   
   //======================================================================================
   //  Set certificate subject name
   //
   public void setSubjectName(String subject)
   {
     // Replaces the starting text of the subject row with the given subject string.
     subjField.setText(subject);     
   }
   
   //======================================================================================
   //  Set certificate issuer name
   //
   public void setIssuerName(String issuer)
   {
       // Replaces the starting text of the issuer row with the given string.
       issuerField.setText(issuer);     
   }
   
   //======================================================================================
   //  Set certificate Expiry date 
   //
   public void setExpDate(String expTime)
   {
     // Shows the expiry as the caller formatted it, because the label only accepts text.
     expField.setText(expTime);
   }
   
   //======================================================================================
   //  Set certificate Key size
   //
   public void setKeySize(String keySize)
   {
     // The key size arrives as a string, so the caller converts any number before calling.
     keySizeField.setText(keySize);
   }
 
   //======================================================================================
   //  Set certificate Key Type
   //
   public void setKeyType(String type)
   {
     // Replaces the starting text of the key type row.
     keyTypeField.setText(type);
   } 
}
