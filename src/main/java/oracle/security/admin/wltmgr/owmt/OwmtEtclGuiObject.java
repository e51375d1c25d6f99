/*
 * Describes the list-wide property sheet for enterprise trusted certificates: one resizable page
 * of 350 by 400, built as an OwmtEtclPropertyPage and hosted in an OwmtPropSheet. The page gets
 * the same client object and the display name given to the constructor.
 */
package oracle.security.admin.wltmgr.owmt;

import java.awt.Dimension;

import oracle.security.admin.wltmgr.owmo.OwmoClient;
import oracle.sysman.emSDK.adminObj.client.GuiObject;
import oracle.sysman.emSDK.adminObj.client.PropertyPage;
import oracle.sysman.emSDK.adminObj.client.PropertySheet;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;

public class OwmtEtclGuiObject extends GuiObject
{
	private int            m_index;
	private OwmoClient    m_clientObj;
	private String         m_strDisplayName = "";


	public OwmtEtclGuiObject( OwmoClient clientObj, String strDisplayName, int index)
	{
		super( clientObj );
                m_index   = index;
                m_clientObj   = clientObj;
		m_strDisplayName   = strDisplayName;
	}

	public String getDisplayName()
	{
	    return ( m_strDisplayName);
	}

	public int getNumPages()
	{
		return ( 1 );
	}

	/**
	 * Because getNumPages reports 1, the value of n is ignored; each call builds a new page titled
	 * with the display name.
	 */
	public PropertyPage createPageAt( int n )
	{
	    return ( new OwmtEtclPropertyPage( m_clientObj, m_strDisplayName ) );
	  
	}

	protected boolean arePagesResizable()
	{
		return ( true );
	}

    public Dimension getPreferredPageSize()
    {
	// A new Dimension is returned on each call, so a caller can change it without affecting later
	// calls.
	return ( new Dimension( 350, 400 ) );
    }

    public PropertySheet createPropertySheet( ImageLoader imageLoader )
    {
	return ( new OwmtPropSheet( imageLoader ) );
    }
}
