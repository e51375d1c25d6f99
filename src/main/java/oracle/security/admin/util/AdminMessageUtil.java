package oracle.security.admin.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The <code>AdminMessageUtil</code> class is the message handler. It contains
 * two methods by which a simple or complex message can be retrieved from a 
 * resource bundle.
 * 
 * The terms facility and component are used synonymously. The messages of a
 * facility are loaded from the resource bundle named
 * <code>package.facilityMsg</code>, where the package defaults to
 * <code>"oracle.security.resources"</code>. The name is case sensitive.
 *
 * @see #getMessage (String, boolean)
 * @see #getMessage (String, boolean, Object[])
 */
public class AdminMessageUtil 
{

    /** 
     * The member variable holds a reference to an instance of a resource 
     * bundle.  
     */
     private ResourceBundle m_resBundle;
     /** 
     * The member variable holds the facility. Facility identifies the 
     * name of the message bundle. Detailed messages also contain the 
     * facility name in text form.
     */
     private String m_sFacility;
     /** 
     * The member variable holds Locale.
     */
     private Locale m_locale = Locale.getDefault();
    /** 
     * The member variable holds the base resource directory for the 
     * component.
     */
	private String m_sPackage = "oracle.security.resources";
	
	/**
	 * The constructor calls another constructor with two parameters: facility
	 * and locale.
	 *     
	 * @param facility identifies a component package by name, and is used to 
     * to identify the name of the individual properties files from which a 
     * message is pulled.
	 */
	public AdminMessageUtil(String facility) 
	{
		// Passes the default locale explicitly so the null check in the next constructor never
		// replaces it.
		this (facility, Locale.getDefault());
	}
	public AdminMessageUtil(String facility, Locale locale) 
	{
	
		if (locale != null) 
        {
            m_locale = locale;
		}
        
		m_sFacility = facility;
	}
    public AdminMessageUtil(Locale locale, String facility) 
    {    
        this (facility, locale);
    }
		
	/**
	 * This method gets a message string either by itself, or prefixed with 
	 * the upper-case facility name and the message key.
	 * 
	 * @param infoFlag <code>boolean</code> returns the detailed message if set 
	 * to true, otherwise returns the simple message.
	 * @param messageString <code>String</code> key of the message in the 
	 * properties file.
	 *
	 * @return <code>String</code> generated message string.
	 */
	public String getMessage(String messageString,boolean infoFlag) 
	{
		// A missing key throws MissingResourceException to the caller; this method does not catch
		// it.
		String msg = getMyBundle().getString(messageString);
		String msgError;
		
		if (!infoFlag)
			return msg;
		else
		{
			// Detailed form is FACILITY-key : text, for example facility "admin" and key "E1" give
			// "ADMIN-E1 : text".
			msgError = new String (getFacility().toUpperCase() + '-' + messageString +
				" : " + msg);
			return msgError;
		}
	}
	
	/**
	 * This method gets a complex message string from the message bundle for the 
	 * component. It substitutes the dynamic information in the message and 
	 * returns the message.
	 * 
	 * @param infoFlag <code>boolean</code> Setting the parameter to true 
	 * returns the detailed message; false returns a simple message.
	 * @param messageString <code>String</code> key of the message in the 
	 * properties file.
	 * @param objectArray <code>Object[]</code> contains the replacement 
	 * strings in ascending order. 
	 *
	 * @return <code>String</code> complex generated message string.
	 */
	public String getMessage(String messageString, boolean infoFlag, 
													Object[] objectArray) 
	{
		String msg;
		msg = getMessage(messageString, infoFlag);
		// The detailed prefix is formatted too, so braces or single quotes in the facility or key
		// are treated as pattern syntax.
		msg = MessageFormat.format(msg, objectArray);
		return msg;
	}
    
	/**
	 * Retrieves the package from which the message bundle is loaded.
	 * 
	 * @return <code>String</code> representing the package of the message 
	 * bundle.
	 */
	public synchronized String getPackage() 
	{
		return m_sPackage; 
	}
	
	/**
	 * Sets the message bundle package and reloads the bundle.
	 * 
	 * @param msgPackage <code>String</code> base package of the message 
	 * bundle.
	 *
	 * @throws MissingResourceException if message file cannot be opened.
	 */
	public synchronized void setPackage(String msgPackage) 
	throws MissingResourceException 
    {
		m_sPackage = msgPackage;
		// Loads at once so a bad package fails here rather than on the next message.
		loadBundle(true);
	}
	
	/**
	 * Loads the <code>ResourceBundle</code> specified by the member variables
	 * and locale if it is not loaded yet, or if a reload is forced.
	 * 
	 * @param reload if true, loads a new message bundle.
	 */
	private void loadBundle(boolean reload) 
	{
	    // Only the first load and forced reloads read a bundle; later changes to the locale are
	    // ignored.
	    if ((null == m_resBundle) || (reload)) 
        {
      
      // Bundle name is package + "." + facility + "Msg", for example
      // "oracle.security.resources.AdminMsg".
      String msgs = m_sPackage + "." + getFacility() + "Msg";
      
			m_resBundle = ResourceBundle.getBundle(
                       msgs, getLocale());
	    }
  }
	/**
	 * Gets the particular facility for which the messages are being retrieved.
	 * 
	 * @return <code>String</code> identifying the name of the component 
     * that is retrieving the message.
	 */
	private String getFacility() 
	{
		return m_sFacility;
	}
	/**
	 * Gets the locale of the resource bundle. 
	 * 
	 * @return <code>Locale</code> of the requested resource bundle.
	 */
	private Locale getLocale() 
	{
		return m_locale;
	}
	
	/**
     * Returns the message bundle, loading it first if it is not loaded yet.
     * 
	 * @returns <code>ResourceBundle</code> message.
	 */
	private synchronized ResourceBundle getMyBundle() 
	{
		loadBundle(false);
	    return m_resBundle;
	}

}
