/*
 * Extends the base export dialog with a top panel that shows a certificate request's identity, key
 * size and key type. createControlPanel fixes the dialog size at 500 by 275 and then leaves the
 * rest of the panel construction to the base class. createTopPanel builds three caption/value rows
 * and keeps the three value labels in fields. The setters replace the placeholder text in those
 * labels, so they work only after createTopPanel has run; before that the fields are null and the
 * call throws.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWLabel;

public class OwmtExportCertReqSaveDialog extends OwmtBaseExportCertDialog
{
    private LWLabel     identityField;
    private LWLabel     keySizeField;
    private LWLabel     keyTypeField;

    public OwmtExportCertReqSaveDialog( BufferedFrame owner, String title )
    {
	super( owner, title );
    }

    protected EwtContainer createControlPanel()
    {
	// The size is set before the base class builds the panel, so the dialog has its size before
	// its contents are laid out.
	setSize( 500, 275 );
	return( super.createControlPanel() );
    }

    protected EwtContainer createTopPanel()
    {

  	EwtContainer ewtContainer  = new EwtContainer();
	ewtContainer.setLayout(new GridBagLayout());
	GridBagConstraints c;

	// m_nslString and owmMsgBundle are inherited from the base dialog.
	m_nslString = owmMsgBundle.getMessage("1071",false);
	// One local label variable is reused for all three captions; only the value labels are kept in
	// fields, because only they change later.
	LWLabel lab  = new LWLabel( m_nslString , 1 );

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill   = GridBagConstraints.NONE;
	c.insets = new Insets(5,20,0,5);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( lab, c );
	ewtContainer.add( lab );

	// Placeholder text shown in all three value labels until the setters replace it.
	String STR_TO_BE_REPLACED = owmMsgBundle.getMessage("1013",false);
	identityField  = new LWLabel( STR_TO_BE_REPLACED  , 1 );
	c = new GridBagConstraints();
	c.weightx  = 1;
	// REMAINDER ends the row, so the next caption starts on a new line.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(5,5,0,20);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( identityField, c );
	ewtContainer.add( identityField );

	m_nslString = owmMsgBundle.getMessage("1046",false);
	lab  = new LWLabel( m_nslString  , 1 );
	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill   = GridBagConstraints.NONE;
	c.insets  = new Insets(5,20,0,5);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( lab, c );
	ewtContainer.add( lab );

	keySizeField  = new LWLabel( STR_TO_BE_REPLACED  , 1 );
	c = new GridBagConstraints();
	c.weightx  = 1;
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets   = new Insets(5,5,0,20);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( keySizeField, c );
	ewtContainer.add( keySizeField );

	m_nslString = owmMsgBundle.getMessage("1069",false);
	lab  = new LWLabel( m_nslString  , 1 );
	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill   = GridBagConstraints.NONE;
	c.insets  = new Insets(5,20,0,5);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( lab, c );
	ewtContainer.add( lab );

	keyTypeField  = new LWLabel( STR_TO_BE_REPLACED  , 1 );
	c = new GridBagConstraints();
	c.weightx  = 1;
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets   = new Insets(5,5,0,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( keyTypeField, c );
	ewtContainer.add( keyTypeField );

	return ( ewtContainer );
    }  
    
    /**
     * Requires createTopPanel to have run already, since identityField is created only there.
     */
    public void setReqIdentity( String identity )
    {
	identityField.setText( identity );
    }

    /**
     * Key size arrives as text, so any formatting is up to the caller.
     */
    public void setKeySize( String keySize )
    {
	keySizeField.setText( keySize );
    }

    /**
     * Like the other setters, this works only after createTopPanel has created the field.
     */
    public void setKeyType( String keyType )
    {
	keyTypeField.setText( keyType );
    }
}
