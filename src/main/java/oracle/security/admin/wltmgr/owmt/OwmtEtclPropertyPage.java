/*
 * Shows an enterprise trusted certificate list: its name, issuer, serial number, issue and expiry
 * dates, a non-editable fingerprint field, and a two-column table of the certificates the list
 * holds. onCreatePage first fetches the list info from the client and then builds the controls
 * through createControlPanel, which fills the table from that info right away. initializePage then
 * copies the remaining values into the placeholder labels. It depends on both the controls and
 * etclInfo already having been set by onCreatePage. The page listens to the table's size so that
 * each of the table's two columns stays at half its inner width.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import oracle.ewt.EwtContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.table.SpreadTable;
import oracle.security.admin.util.AdminTRACE;
import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.security.admin.wltmgr.owmo.OwmoEntTrustedCertList;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.client.dataComponent.multiColumnWidget.MultiColumnWidget;
import oracle.sysman.emSDK.common.nls.MessageBundle;

public class OwmtEtclPropertyPage extends PropertyPage implements ComponentListener
{
    private OwmoClient          m_clientObj;

    /**
     * Holds the most recently fetched localized caption; it is reused for every caption built in
     * createControlPanel.
     */
    protected String m_nslString;
    /**
     * Static and shared by every page instance; the constructor sets its package before any
     * message is read.
     */
    protected static MessageBundle owmMsgBundle = new MessageBundle("Owm");

    private LWLabel etclNameLabel;
    private LWLabel etclNameField;
    private LWLabel etclIssuerLabel;
    private LWLabel etclIssuerField;
    private LWLabel serialLabel;
    private LWLabel serialField;
    private LWLabel issueDateLabel;
    private LWLabel issueDateField;
    private LWLabel expDateLabel;
    private LWLabel expDateField;
    private LWLabel etclFpLabel;
    private LWTextField etclFpField;
    private LWLabel etclLabel;
    /**
     * Table of contained certificates; its column widths are managed by columnResize.
     */
    private MultiColumnWidget etclField;
    // Source of the trusted certificate list info shown on this page.
    private OwmoEntTrustedCertList etclInfo;

    public OwmtEtclPropertyPage( OwmoClient clientObj, String title )
    {
        super( title );

        m_clientObj = clientObj;
	owmMsgBundle.setPackage("oracle.security.resources");

    }

    //
    // Initialize the controls.
    //
    protected void initializePage()
    {
	// Replaces the placeholder text that createControlPanel put in each value field; a null field
	// or a null etclInfo here would throw.
	etclNameField.setText( etclInfo.getName() );
	etclIssuerField.setText( etclInfo.getIssuer() );
	// String.valueOf turns the serial number into the text the label needs.
	serialField.setText( String.valueOf( etclInfo.getSerialNo() ) );
	issueDateField.setText( etclInfo.getIssueDate() );
	expDateField.setText( etclInfo.getExpDate() );
	etclFpField.setText( etclInfo.getFingerPrint() );

    }

    protected void onCreatePage()
    {
	// Fetched before createControlPanel runs, because the table rows are built from this object
	// during control creation.
	etclInfo = m_clientObj.getEntTrustedCertListInfo();
	setLayout( new GridBagLayout() );

	EwtContainer dataPanel  = createControlPanel();
	GridBagConstraints  c  = new GridBagConstraints();

	// The data panel fills the whole page and takes all extra space in both directions, with
	// 15-pixel top and bottom margins and 5-pixel side margins.
	c.anchor = GridBagConstraints.CENTER;
	c.fill   = GridBagConstraints.BOTH;
	c.weightx = 1;
	c.weighty = 1;
	c.insets  = new Insets(15,5,15,5);
	((GridBagLayout)getLayout()).setConstraints(dataPanel, c);
	add( dataPanel );
	// Lays out the newly added panel at once, so the page has its final size before it is shown.
	validateTree();
    }

    @Override
    public void setEnabled( boolean enabled )
    {
	// Only direct children are updated here, and the only direct child that onCreatePage adds is
	// the data panel.
	super.setEnabled(enabled);
	for(int i=0; i<getComponentCount(); i++)
	    getComponent(i).setEnabled(enabled);
    }

    protected EwtContainer createControlPanel()
    {
	//
	// build the control panel
	//
	EwtContainer ewtContainer  = new EwtContainer();
	ewtContainer.setLayout(new GridBagLayout());
	GridBagConstraints c;
	// Each row is a caption in the first cell followed by a value that ends the row (gridwidth
	// REMAINDER), so GridBagLayout starts the next caption on a new row.
	m_nslString = owmMsgBundle.getMessage("1096",false);
	etclNameLabel  = new LWLabel( m_nslString, 1 );

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill   = GridBagConstraints.NONE;
	c.insets  = new Insets(5,20,0,5);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( etclNameLabel, c );
	ewtContainer.add( etclNameLabel );

	// Placeholder text shown in every value label until initializePage replaces it.
	String STR_TO_BE_REPLACED       =   owmMsgBundle.getMessage("1013",false);
	etclNameField  = new LWLabel( STR_TO_BE_REPLACED, 1 );
	c = new GridBagConstraints();
	c.weightx  = 1;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(5,20,0,20);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( etclNameField, c );
	ewtContainer.add( etclNameField );
	// Links the caption to its value field; the same pairing is repeated for each row below.
	etclNameLabel.setLabelFor( etclNameField );

	m_nslString = owmMsgBundle.getMessage("1097",false);
	etclIssuerLabel  = new LWLabel( m_nslString, 1 );

	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill   = GridBagConstraints.NONE;
	c.insets  = new Insets(5,20,0,5);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( etclIssuerLabel, c );
	ewtContainer.add( etclIssuerLabel );

	etclIssuerField  = new LWLabel( STR_TO_BE_REPLACED, 1 );
	c = new GridBagConstraints();
	c.weightx  = 1;
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets  = new Insets(5,20,0,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( etclIssuerField, c );
	ewtContainer.add( etclIssuerField );
	etclIssuerLabel.setLabelFor( etclIssuerField );

	m_nslString = owmMsgBundle.getMessage("1057",false);
	serialLabel  = new LWLabel( m_nslString, 1 );
	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill   = GridBagConstraints.NONE;
	c.insets  = new Insets(5,20,0,5);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( serialLabel, c );
	ewtContainer.add( serialLabel );

	serialField  = new LWLabel( STR_TO_BE_REPLACED, 1 );
	c = new GridBagConstraints();
	c.weightx  = 1;
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets  = new Insets(5,20,0,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( serialField, c );
	ewtContainer.add( serialField );
	serialLabel.setLabelFor( serialField );

	m_nslString = owmMsgBundle.getMessage("1098",false);
	issueDateLabel  = new LWLabel( m_nslString, 1 );
	c = new GridBagConstraints();
	// Unlike the first three captions, the date captions stretch horizontally and anchor to the
	// top right.
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.insets  = new Insets(5,20,0,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( issueDateLabel, c );
	ewtContainer.add( issueDateLabel );

	issueDateField  = new LWLabel( STR_TO_BE_REPLACED, 1 );
	c = new GridBagConstraints();
	c.weightx  = 1;
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets  = new Insets(5,20,0,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( issueDateField, c );
	ewtContainer.add( issueDateField );
	issueDateLabel.setLabelFor( issueDateField );

	m_nslString = owmMsgBundle.getMessage("1058",false);
	expDateLabel  = new LWLabel( m_nslString, 1 );
	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.insets  = new Insets(5,20,0,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( expDateLabel, c );
	ewtContainer.add( expDateLabel );

	expDateField  = new LWLabel( STR_TO_BE_REPLACED, 1 );
	c = new GridBagConstraints();
	c.weightx  = 1;
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	// The 5-pixel bottom inset adds space after the last caption/value pair, before the
	// fingerprint caption.
	c.insets  = new Insets(5,20,5,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( expDateField, c );
	ewtContainer.add( expDateField );
	expDateLabel.setLabelFor( expDateField );

	m_nslString = owmMsgBundle.getMessage("1099",false);
	// This caption ends its own row, so the fingerprint field is placed alone on the row beneath
	// it.
	etclFpLabel  = new LWLabel( m_nslString, 1 );
	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets  = new Insets(5,20,0,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( etclFpLabel, c );
	ewtContainer.add( etclFpLabel );

	etclFpField  = new LWTextField();
	// A non-editable text field is used here instead of a label; initializePage fills in its text.
	etclFpField.setEditable(false);
	c = new GridBagConstraints();
	c.weightx  = 1;
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets  = new Insets(5,20,0,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( etclFpField, c );
	ewtContainer.add( etclFpField );
	etclFpLabel.setLabelFor( etclFpField );

	m_nslString = owmMsgBundle.getMessage("1100",false);
	etclLabel  = new LWLabel( m_nslString, 1 );
	c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHEAST;
	c.fill   = GridBagConstraints.HORIZONTAL;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets  = new Insets(10,20,0,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( etclLabel, c );
	ewtContainer.add( etclLabel );

	// One table row per certificate, with two columns taken from the first two entries of each
	// result. A count of zero gives an empty table. The second header reuses message 1058, the
	// same text as the expiry caption.
	int count = etclInfo.getCertInfoCount();
	String [] headers = new String[2];
	String [][] data = new String[count][2];
	headers[0]   = owmMsgBundle.getMessage("1101",false);
	headers[1]   = owmMsgBundle.getMessage("1058",false);
	for ( int i = 0; i < count; i++ )
	{
	    String[] result = etclInfo.getEntTrustedCertInfo( i );
	    data[i][0] = result[0];
	    data[i][1] = result[1];
	}
        etclField= new MultiColumnWidget(headers, data, ewtContainer); 
	// The page listens to the table's own size changes so that it can reset the column widths.
	etclField.addComponentListener(this);
	c = new GridBagConstraints();
	c.weightx  = 1;
	c.weighty  = 1;
	c.anchor = GridBagConstraints.NORTHEAST;
	// Only the table has vertical weight, so it takes all extra height when the page grows.
	c.fill   = GridBagConstraints.BOTH;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets  = new Insets(5,20,0,15);
	((GridBagLayout)ewtContainer.getLayout()).setConstraints( etclField, c );
	ewtContainer.add( etclField );
	etclLabel.setLabelFor( etclField );

	return ( ewtContainer );
    }

    public void componentHidden(ComponentEvent e)
    {
    }

    public void componentMoved(ComponentEvent e)
    {

    }

    public void componentResized(ComponentEvent e)
    {
        // Recomputes the column widths each time the table changes size.
        columnResize();
    }

    public void componentShown(ComponentEvent e)
    {
      // Also recomputes when the table first becomes visible, since its grid may have been laid
      // out at a different size.
      columnResize();
    }

    // Splits the table's inner width evenly between its two columns.
    private void columnResize()
    {
        SpreadTable table= etclField.getTable();
        int c = table.getGrid().getInnerSize().width;
        // For example, an inner width of 301 gives 150 per column, leaving 1 pixel unused; a width
        // of 0 or 1 gives 0, and the current widths are left as they are.
        int cLen=c/2;
        if(cLen>0)
        {
            table.setColumnWidth(0, cLen);
            table.setColumnWidth(1, cLen);
        }   
    }
    /**
     * Prefixes each trace message with the class name, so its output can be told apart from other
     * classes' output.
     */
    private void debug( String str )
    {
	AdminTRACE.out("OwmtEtclPropertyPage: " + str);
    }

}
