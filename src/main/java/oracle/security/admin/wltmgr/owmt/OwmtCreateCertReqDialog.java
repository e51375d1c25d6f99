/*
 * Builds a dialog that collects the subject fields and key size for a certificate request, and
 * keeps a distinguished name in step with the form. Edits in each text field and in the country
 * choice reach textValueChanged or itemStateChanged. These call updateDN, which replaces or
 * inserts the matching RDN in m_dn in CN, OU, O, L, ST, C order and then rewrites the read-only DN
 * field from getDN. One constructor starts from an empty name and the default country; the other
 * parses a given name and prefills the fields from it. The Advanced button hides the dialog and
 * sets a flag that isAdvanced reports.
 */
package oracle.security.admin.wltmgr.owmt;

import com.phaos.cert.X500Name;
import com.phaos.cert.X500RDN;
import com.phaos.utils.OIDManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.security.admin.util.AdminTRACE;
import oracle.security.resources.CountryResourceBundle;

/**
 * Registers itself as listener on its own text fields and country choice, and overrides
 * actionPerformed to catch the Advanced button before the base handling.
 */
public class OwmtCreateCertReqDialog extends OwmtBaseDialog implements TextListener,ItemListener 
{

  /**
   * Shared by all instances; it maps between the country names shown in the choice and the codes
   * stored in the C attribute.
   */
  private static CountryResourceBundle cList = (CountryResourceBundle)ResourceBundle.getBundle("oracle.security.resources.CountryList");
  private EwtContainer controlPanel;
  private BufferedFrame m_frame;
  private MultiLineLabel descMLable;

  private LWLabel cmnName;
  private LWTextField cnField;

  private LWLabel orgUnitLabel;
  private LWTextField orgUnitField;

  private LWLabel orgLabel;
  private LWTextField orgField;

  private LWLabel localityLabel;
  private LWTextField localityField;

  private LWLabel stateLabel;
  private LWTextField stateField;

  private LWLabel cntLabel;
  private  LWChoice countryChoice;

  private LWLabel dnLabel;
  private LWTextField dnField;

  private LWLabel keyLabel;
  private LWChoice keyChoice;

  private LWLabel bitsLabel;
 
  private PushButton advButton;

  /**
   * False after construction; onAdvanced and setAdvanced change it and isAdvanced reports it.
   */
  private boolean m_isAdvanced;

  private String oldCmnName = new String();
  private String oldOrgUnit = new String();
  private String oldOrg = new String();
  private String oldLocality = new String();
  private String oldState = new String();
  private String oldCountry = new String();

  /**
   * The name built from the form; updateDN changes it on every field edit and getDN renders it for
   * the DN field.
   */
  private X500Name m_dn;

  //new certificate request dialog
  public OwmtCreateCertReqDialog(BufferedFrame owner,String title)
  {
	// The fields read below must already exist, so the control panel has to be built inside the
	// base constructor before these calls run.
	super(owner,title);
	m_frame = owner;
	m_isAdvanced = false;
	
	//Use the default country selected in the country choice
	m_dn = new X500Name();
	// C goes in first, and each later call inserts before the attribute below it, so after these
	// six calls the components run CN, OU, O, L, ST, C even when the values are empty.
	updateDN("C",getCountry());
	updateDN("ST",stateField.getText().trim());
	updateDN("L",localityField.getText().trim());
	updateDN("O",orgField.getText().trim());
	updateDN("OU",orgUnitField.getText().trim());
	updateDN("CN",cnField.getText().trim());
  } 
 
  //Prefills the fields from an existing distinguished name
  public OwmtCreateCertReqDialog(BufferedFrame owner,String title, String dnParams)
  {
          super(owner,title);
	  m_frame = owner;
	  m_isAdvanced = false;

	  // Parses dnParams first, so the fields below can be filled from its attributes.
	  m_dn = new X500Name(dnParams);

	  // A failed lookup or selection is ignored, which leaves the default country that
	  // createControlPanel selected.
	  try
	   {
	    countryChoice.select(cList.getCountry(getEntryForAttrib( "C" ) ) );
	   }
	   catch(Exception ex)
	   { }

	   cnField.setText(getEntryForAttrib( "CN" ) );

	   orgUnitField.setText(getEntryForAttrib( "OU" ) );

	  orgField.setText( getEntryForAttrib( "O" ) );

	  localityField.setText( getEntryForAttrib( "L" ) );

	  stateField.setText( getEntryForAttrib( "ST" ) );

	  // Writes the selected country back into m_dn, so a name with no C or an unmatched one still
	  // gets the chosen code; it also refreshes the DN field.
	  updateDN("C",getCountry());
  }

  protected EwtContainer createControlPanel()
  {
        setSize(540,330);

        EwtContainer controlPanel = new EwtContainer();

        controlPanel.setLayout(new GridBagLayout());

        // create a multilinelabel for description

	m_nslString = owmMsgBundle.getMessage("1041",false);

        descMLable = new MultiLineLabel(m_nslString);

        // prepare constraints

        GridBagConstraints mllconst = new GridBagConstraints();

        // The description spans a full row and widens with the dialog.
        mllconst.gridwidth = mllconst.REMAINDER;

        mllconst.weightx = 1.0;

        mllconst.anchor = mllconst.NORTHWEST;

        mllconst.fill = mllconst.HORIZONTAL;

        mllconst.insets = new java.awt.Insets(5, 20, 5, 25);

        // set constraints

        ((GridBagLayout)controlPanel.getLayout()).setConstraints(descMLable, mllconst);

        // add description label to dialog container

        controlPanel.add(descMLable);

	//Label for Common Name
	 
	 m_nslString = owmMsgBundle.getMessage("1042",false);
         cmnName = new LWLabel(m_nslString);
          GridBagConstraints clabelConstraints = new GridBagConstraints();
          clabelConstraints.fill = clabelConstraints.NONE;
          clabelConstraints.anchor = clabelConstraints.WEST;
          clabelConstraints.insets = new java.awt.Insets(0, 20, 0, 0);

          ((GridBagLayout)controlPanel.getLayout()).setConstraints(cmnName, clabelConstraints);
          controlPanel.add(cmnName);

        // create text box for Common Name

        cnField = new LWTextField();
        // With this listener, every edit rebuilds the CN entry through textValueChanged; the other
        // text fields below register the same way.
        cnField.addTextListener(this);
 
        GridBagConstraints ctxtconstraints = new GridBagConstraints();
        ctxtconstraints.gridwidth = ctxtconstraints.REMAINDER;
        ctxtconstraints.weightx = 1.0;
        ctxtconstraints.fill = ctxtconstraints.HORIZONTAL;
 
        ctxtconstraints.insets = new java.awt.Insets(5, 5, 5, 20);
 
        ((GridBagLayout)controlPanel.getLayout()).setConstraints(cnField, ctxtconstraints);
 
        controlPanel.add(cnField);
 
        cmnName.setLabelFor(cnField);

	 //Label for Organization Unit
        m_nslString = owmMsgBundle.getMessage("1043",false);
        orgUnitLabel = new LWLabel(m_nslString);
          GridBagConstraints Ulabelconstraints = new GridBagConstraints();
          Ulabelconstraints.fill = Ulabelconstraints.NONE;
          Ulabelconstraints.anchor = Ulabelconstraints.NORTHWEST;
          Ulabelconstraints.insets = new java.awt.Insets(0, 20, 0, 0);
 
          ((GridBagLayout)controlPanel.getLayout()).setConstraints(orgUnitLabel, Ulabelconstraints);
          controlPanel.add(orgUnitLabel);
 
        // create text box
        orgUnitField = new LWTextField();
	orgUnitField.addTextListener(this);
       
        GridBagConstraints orgUnitConstraints1 = new GridBagConstraints();
        orgUnitConstraints1.gridwidth = orgUnitConstraints1.REMAINDER;
        orgUnitConstraints1.weightx = 1.0;
        orgUnitConstraints1.fill = orgUnitConstraints1.HORIZONTAL;
         orgUnitConstraints1.insets = new java.awt.Insets(0, 5, 5, 20);
 
        ((GridBagLayout)controlPanel.getLayout()).setConstraints(orgUnitField, orgUnitConstraints1);
 
        controlPanel.add(orgUnitField);
         
        orgUnitLabel.setLabelFor(orgUnitField);
   
	//Label for Organization

	m_nslString = owmMsgBundle.getMessage("1686",false);
        orgLabel = new LWLabel(m_nslString);

       GridBagConstraints olabelConstraints = new GridBagConstraints();
       olabelConstraints.anchor = olabelConstraints.NORTHWEST;
       olabelConstraints.fill = olabelConstraints.NONE;
       olabelConstraints.insets = new java.awt.Insets(0, 20, 0, 0);

       ((GridBagLayout)controlPanel.getLayout()).setConstraints(orgLabel, olabelConstraints);
       controlPanel.add(orgLabel);

        //create text box for organization name
        orgField = new LWTextField();
	orgField.addTextListener(this);

	GridBagConstraints orgTxtConstraints = new GridBagConstraints();
        orgTxtConstraints.gridwidth = orgTxtConstraints.REMAINDER;
        orgTxtConstraints.weightx = 1.0;
        orgTxtConstraints.fill = orgTxtConstraints.HORIZONTAL;
	orgTxtConstraints.insets = new java.awt.Insets(0, 5, 5, 20);

        ((GridBagLayout)controlPanel.getLayout()).setConstraints(orgField, orgTxtConstraints);

        controlPanel.add(orgField);

	orgLabel.setLabelFor(orgField);


	//Label for Locality
        m_nslString = owmMsgBundle.getMessage("1687",false);
        localityLabel = new LWLabel(m_nslString);

       GridBagConstraints lconstraints = new GridBagConstraints();
       lconstraints.anchor = lconstraints.NORTHWEST;
       lconstraints.fill = lconstraints.NONE;
       lconstraints.insets = new java.awt.Insets(0, 20, 0, 0);

       ((GridBagLayout)controlPanel.getLayout()).setConstraints(localityLabel, lconstraints);
       controlPanel.add(localityLabel);

        //create text box
        localityField = new LWTextField();
	localityField.addTextListener(this);
 
	GridBagConstraints localityTxtConstraints = new GridBagConstraints();
        localityTxtConstraints.gridwidth = localityTxtConstraints.REMAINDER;
        localityTxtConstraints.weightx = 1.0;
        localityTxtConstraints.fill = localityTxtConstraints.HORIZONTAL;
        localityTxtConstraints.insets = new java.awt.Insets(0, 5, 5, 20);
 
        ((GridBagLayout)controlPanel.getLayout()).setConstraints(localityField, localityTxtConstraints);
 
        controlPanel.add(localityField);
 
        localityLabel.setLabelFor(localityField);

	//Label for State
        m_nslString = owmMsgBundle.getMessage("1044",false);
        stateLabel = new LWLabel(m_nslString);

       GridBagConstraints slabelConstraints = new GridBagConstraints();
       slabelConstraints.anchor = slabelConstraints.NORTHWEST;
       slabelConstraints.fill = slabelConstraints.NONE;
       slabelConstraints.insets = new java.awt.Insets(0, 20, 0, 0);

       ((GridBagLayout)controlPanel.getLayout()).setConstraints(stateLabel, slabelConstraints);
       controlPanel.add(stateLabel);

        //create text box
        stateField = new LWTextField();
	stateField.addTextListener(this);

	GridBagConstraints stateTxtConstraints = new GridBagConstraints();
        stateTxtConstraints.gridwidth = stateTxtConstraints.REMAINDER;
        stateTxtConstraints.weightx = 1.0;
        stateTxtConstraints.fill = stateTxtConstraints.HORIZONTAL;
        stateTxtConstraints.insets = new java.awt.Insets(0, 5, 5, 20);

        ((GridBagLayout)controlPanel.getLayout()).setConstraints(stateField, stateTxtConstraints);

        controlPanel.add(stateField);

	stateLabel.setLabelFor(stateField);

        //Label for Country
	 m_nslString = owmMsgBundle.getMessage("1045",false);
        cntLabel = new LWLabel(m_nslString);

       GridBagConstraints cntconstraints = new GridBagConstraints();
       cntconstraints.anchor = cntconstraints.NORTHWEST;
       cntconstraints.fill = cntconstraints.NONE;
       cntconstraints.insets = new java.awt.Insets(2, 20, 0, 0);

       ((GridBagLayout)controlPanel.getLayout()).setConstraints(cntLabel, cntconstraints);
       controlPanel.add(cntLabel);

        //create choice box
        countryChoice = new LWChoice();
	countryChoice.addItemListener(this);

	//Add country names from the country resource bundle
	String[] countrylist = cList.getCountryList();

	// Fills the choice with the display names from the country bundle, in the bundle's order.
	for(int i = 0; i < countrylist.length; i++)
	{
		countryChoice.addItem(countrylist[i]);
	}
        
	try
	{
	// Preselecting the default country gives getCountry a value before the user touches the
	// choice; a name the choice lacks is only traced.
	countryChoice.select(cList.getDefaultCountry());
	
	}
	catch(IllegalArgumentException wci)
	{
		debug("Wrong Choice Index");
	}

	GridBagConstraints countryTxtConstraints = new GridBagConstraints();
        // Without REMAINDER, the key size label and choice continue on the same row as the country
        // choice.
        countryTxtConstraints.weightx =1.0;
         countryTxtConstraints.fill = countryTxtConstraints.HORIZONTAL;

	countryTxtConstraints.insets = new java.awt.Insets(0, 5, 5, 0);

        ((GridBagLayout)controlPanel.getLayout()).setConstraints(countryChoice, countryTxtConstraints);

        controlPanel.add(countryChoice);

	cntLabel.setLabelFor(countryChoice);

       //Label for the key size choice box
	 m_nslString = owmMsgBundle.getMessage("1046",false);
        keyLabel = new LWLabel(m_nslString);

       GridBagConstraints keyconstraints = new GridBagConstraints();
       keyconstraints.anchor = keyconstraints.NORTHWEST;
       keyconstraints.fill = keyconstraints.NONE;
       keyconstraints.insets = new java.awt.Insets(2, 10, 0, 10);

       ((GridBagLayout)controlPanel.getLayout()).setConstraints(keyLabel, keyconstraints);
       controlPanel.add(keyLabel);

        //create choice box
        keyChoice = new LWChoice();
        
	 // Six entries in a fixed order; setKeySizeDisplay maps 768 through 4096 to indices 1 to 5, so
	 // this order has to stay in step with that switch.
	 m_nslString = owmMsgBundle.getMessage("1047",false);
         keyChoice.addItem(m_nslString);
	 m_nslString = owmMsgBundle.getMessage("1048",false);
         keyChoice.addItem(m_nslString);

	 m_nslString = owmMsgBundle.getMessage("1049",false);
	 keyChoice.addItem(m_nslString);

	 m_nslString = owmMsgBundle.getMessage("1050K",false);
	 keyChoice.addItem(m_nslString);

	 m_nslString = owmMsgBundle.getMessage("1051K",false);
	 keyChoice.addItem(m_nslString);
	 
	m_nslString = owmMsgBundle.getMessage("1052K",false);
	 keyChoice.addItem(m_nslString);
	 
        
	try
	{
	// Index 2 is the entry that setKeySizeDisplay uses for 1024.
	keyChoice.select(2);
	
	}
	catch(IllegalArgumentException wci)
	{
		debug("Worng Choice Index");
	}

        GridBagConstraints keyTxtConstraints = new GridBagConstraints();
        keyTxtConstraints.fill = keyTxtConstraints.NONE;
        keyTxtConstraints.insets = new java.awt.Insets(0, 5, 5, 20);
	keyTxtConstraints.gridwidth = keyTxtConstraints.REMAINDER;

        ((GridBagLayout)controlPanel.getLayout()).setConstraints(keyChoice, keyTxtConstraints);

        controlPanel.add(keyChoice);

        keyLabel.setLabelFor(keyChoice);


	//Label for the distinguished name
        m_nslString = owmMsgBundle.getMessage("1082",false);
           dnLabel = new LWLabel(m_nslString);
          GridBagConstraints labelConstraints = new GridBagConstraints();
          labelConstraints.fill = labelConstraints.NONE;
          labelConstraints.anchor = labelConstraints.NORTHWEST;
          labelConstraints.insets = new java.awt.Insets(2, 20, 0, 0);

          ((GridBagLayout)controlPanel.getLayout()).setConstraints(dnLabel, labelConstraints);
          controlPanel.add(dnLabel);

        // create text box for Distinguished Name

        dnField = new LWTextField();
        // Read-only, so the DN changes only through the attribute fields and the country choice.
        dnField.setEditable(false);

        GridBagConstraints txtconstraints = new GridBagConstraints();
        txtconstraints.weightx = 1.0;
        txtconstraints.fill = txtconstraints.HORIZONTAL;
	txtconstraints.anchor = txtconstraints.NORTHWEST;

	// Spans two cells so that the Advanced button, which closes the row, fits beside it.
	txtconstraints.gridwidth = 2;
        txtconstraints.insets = new java.awt.Insets(2, 5, 0, 0);

        ((GridBagLayout)controlPanel.getLayout()).setConstraints(dnField, txtconstraints);

        controlPanel.add(dnField);

        dnLabel.setLabelFor(dnField);

	m_nslString = owmMsgBundle.getMessage("1040",false);
        advButton = new PushButton(m_nslString);
	advButton.setRightmost(true);
	// Clicks reach actionPerformed, which sends this button to onAdvanced instead of the base
	// handling.
	advButton.addActionListener(this);
	GridBagConstraints advconstraints = new GridBagConstraints();
	advconstraints.anchor = advconstraints.NORTHWEST;
	advconstraints.fill = advconstraints.NONE;
	advconstraints.gridwidth = advconstraints.REMAINDER;
	advconstraints.insets = new java.awt.Insets(0, 5, 0, 20);
	((GridBagLayout)controlPanel.getLayout()).setConstraints(advButton, advconstraints);
	controlPanel.add(advButton);
        
	return controlPanel;
   }

public void actionPerformed(ActionEvent evt) 
       {
		         if(evt.getSource() == advButton)
			 {
				 //This is to check if user clicked on the advanced button
				 //or not
				onAdvanced();
			 }
			 else  // Continue to perform the usual button actions in the base dialog class
			 {
				 super.actionPerformed(evt);
			 }
	}	
	
private int attributePosition(String type)
	 {
	   // Matches by identity: the object getAttribute returns is compared with == against each
	   // component, so -1 comes back when no component is that same object, including when the
	   // attribute is absent.
	   X500RDN attr = m_dn.getAttribute(type);
	   Vector rdns = m_dn.getComponents();

	   for (int index = 0; index < rdns.size();index++)
	   {
		if ( rdns.elementAt(index) == attr)
		   return index;
	   }
	   return -1;
	 }

	private void updateDN(String type, String value)
	{

	    Vector rdns = null;
	    X500RDN newRDN = null;

	    // The new RDN is built before the lookup. If the attribute is already present, the new RDN
	    // replaces it at the same index, so the component order does not change.
	    newRDN = new X500RDN(OIDManager.getOIDManager().getAttributeType(type),value);
	    int position = attributePosition(type);
	   rdns = m_dn.getComponents();

	    //use the same line if the attribute entry
	    // already exits
	    if ( position != -1 )
	    {
		 rdns.removeElementAt(position);
	         rdns.insertElementAt(newRDN,position);
	   }
	    else
	    {
		// For a new attribute, the chain tries the attributes below it in CN, OU, O, L, ST, C
		// order and inserts before the first one present; when one is absent, type moves down so
		// the next if takes over. With components L, C and a new CN: OU is absent, O is absent, L
		// is at 0, so CN goes to index 0, giving CN, L, C.
		if (type.equals( "CN" ))
		   {
		    int newPosition = attributePosition( "OU" );
		   if (newPosition != -1)
		     rdns.insertElementAt(newRDN,newPosition);
		     else 
			type = "OU";
		     }
		  if (type.equals( "OU" ))
		     {
		    int newPosition = attributePosition( "O" );
		    if (newPosition != -1)
		     rdns.insertElementAt(newRDN,newPosition);
		    else 
			type = "O";
		    }
		   if (type.equals( "O" ))
		    {
		    int newPosition = attributePosition( "L" );
		    if (newPosition != -1)
		     rdns.insertElementAt(newRDN,newPosition);
		      else type = "L";
		    }
		  if (type.equals( "L" ))
		    {
		    int newPosition = attributePosition( "ST" );
		    if (newPosition != -1)
		    rdns.insertElementAt(newRDN,newPosition);
		    else type = "ST";
		    }
		  if (type.equals( "ST" ))
		  {
		    int newPosition = attributePosition( "C" );
		    if (newPosition != -1)
		    rdns.insertElementAt(newRDN,newPosition);
		    else type = "C";
		   }
		  // C, or a chain that found none of the attributes below it, is appended at the end; a
		  // type outside this chain is not added at all.
		  if (type.equals( "C" ))
		  {
		    	rdns.addElement(newRDN);
		  }
		}
		// Refreshed after every change so the field shows the current m_dn.
		dnField.setText( getDN() );
	}

	 private String getEntryForAttrib(String type)
      {
           // Returns the text after the first '=' in the RDN: "CN=Ann" gives "Ann", while "CN=" or
           // an absent attribute gives an empty string.
           X500RDN attr = m_dn.getAttribute( type );
           if (attr != null)
           {
              String rdn = attr.toString();
              int offset = rdn.indexOf('=');
              if ( (-1 < offset) && (offset < rdn.length()-1) )
                return( rdn.substring(offset+1) );
           }
           return( new String("") );
      }

      public String getDN()
      {
           // Joins components with ", ", skipping any whose text has no '=' or ends at '='. For
           // components CN=Ann, OU=, C=US the result is "CN=Ann, C=US".
           StringBuffer dn = new StringBuffer();

           Vector rdns = m_dn.getComponents();

           // Covers every component but the last, which is handled after the loop with no
           // separator following it.
           for (int index = 0; index < (rdns.size()-1); index++)
           {
                String rdn = ((X500RDN)rdns.elementAt(index)).toString();
                if ( (-1 < rdn.indexOf('=')) && (rdn.indexOf('=') < rdn.length() - 1) )
                  {
                       dn.append( rdn.toString() );
                      dn.append(", ");
                }
           }

             // Needs at least one component; both constructors add or replace C through updateDN,
             // so that holds after construction.
             String rdn = ((X500RDN)rdns.elementAt(rdns.size()-1)).toString();

             if (rdn.indexOf( '=' ) != rdn.length() - 1 )
	     dn.append( rdn.toString() );

           return( dn.toString() );
     }


/**
 * The event source decides which attribute is rewritten; values are trimmed before they go into
 * m_dn.
 */
public void textValueChanged(TextEvent event)
	{
		
		//update the DN entry belonging to the field that changed
		if (event.getSource() == cnField)
		{
			updateDN( "CN", cnField.getText().trim() );
		}
		else if (event.getSource() == orgUnitField)	{
			 updateDN( "OU", orgUnitField.getText().trim() );
		}
		else if (event.getSource() == orgField) {
			updateDN( "O", orgField.getText().trim());
		}
		else if (event.getSource() == localityField)
		{
			updateDN( "L", localityField.getText().trim());
		}
		else if (event.getSource() == stateField) {
			updateDN( "ST", stateField.getText().trim() );
		}
	}
	
	public void  itemStateChanged (ItemEvent event)
	{
		// Only the country choice is handled here; the key choice never registers this listener.
		if (event.getSource() == countryChoice)
		updateDN( "C", getCountry() );
		
	}


      public void onAdvanced() {
              // The flag is set before hiding, so it is already true once the dialog is no longer
              // visible.
              m_isAdvanced = true;
	      setVisible(false);
      }

      public boolean isAdvanced() {
              return m_isAdvanced;
      }
      
       public void setAdvanced(boolean set) {
	      // onAdvanced only ever sets the flag to true; this is the only way to set it back to
	      // false.
	      m_isAdvanced = set;
      }


public void setKeySizeDisplay(int keySize)
	{
	
		// Maps a bit size to its entry's index: 2048 selects index 3, and any size other than 768,
		// 1024, 2048, 3072 or 4096 selects index 0. An index the choice lacks is only traced.
		try
		{
	  //Select the entry of the key choice box matching the key size
		switch (keySize)
		{
	
		case 768:
			keyChoice.select(1);
			break;
		case 1024:
			keyChoice.select(2);
			break;
		case 2048:
			keyChoice.select(3);
			break;
		case 3072:
			keyChoice.select(4);
			break;
		case 4096:
			keyChoice.select(5);
			break;
	
		default:
			keyChoice.select(0);
		}
		}
		catch(IllegalArgumentException e)
		{
			debug("Wrong key size entered");
		}
	
	}

public void setDomesticVersion(boolean dvFlag)
{
	if (dvFlag == false)
	{
		// keep only the first key size entry
		keyChoice.remove(1);
		keyChoice.remove(1);
		keyChoice.remove(1);
		 keyChoice.remove(1);
		keyChoice.remove(1);
	}
}


      public String getUserName() {
        // Returns the common name as typed, trimmed.
        String name =  cnField.getText().trim();
        return name;
      }

      
public String getOrgUnit()
	{
	String OU = orgUnitField.getText().trim();
	return OU;
        } 

public String getOrg()
	{
	String Org = orgField.getText().trim();
	return Org;
        } 


public String getLocality()
	{
	String Locality = localityField.getText().trim();
	return Locality;
        } 


public String getState()
	{
	String State = stateField.getText().trim();
	return State;
        } 


public String getCountry()
	{
	 // Turns the selected display name into its code through the country bundle; updateDN stores
	 // this code under C.
	 String selectedCountry = countryChoice.getSelectedItem().trim();
	 String countryCode = cList.getID(selectedCountry); 
	return countryCode;
        } 


public int getKeySz()
	{

	// Takes the text of the selected entry, trimmed, and passes it to Integer.parseInt.
	String keySize =  keyChoice.getSelectedItem().trim();
	if ( keySize != null)
	{
		int keySize1 = Integer.parseInt(keySize);
		return keySize1;
	}
 return 512;
 }


      public void windowOpened(WindowEvent event) {
 	// Focus starts in the common name field, the first field of the form.
 	cnField.requestFocus();
      }

      public void windowActivated(WindowEvent event)
      {
	  // Uses the same message, 1041, that the description label shows.
	  setHiddenStatusText(owmMsgBundle.getMessage("1041", false));
      }

     private void debug(String msg)
	   {
	    // The prefix marks which dialog wrote each trace line.
	    AdminTRACE.out( "CreateCertReqDialog: " + msg);
	   }
}
