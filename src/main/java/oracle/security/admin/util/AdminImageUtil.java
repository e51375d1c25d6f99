package oracle.security.admin.util;

import java.awt.Image;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.ewt.graphics.ImageUtils;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;

/**
 * The <code>AdminImageUtil</code> class serves as the image handler. It
 * contains methods for getting an image from a resource bundle and for
 * getting a filename from a resource bundle. It also caches recently fetched
 * images, per facility.
 */
public class AdminImageUtil 
{

	/**
	 * Image cache size.
	 */
	private static int IMG_CACHE_SIZE = 100;
	/**
	 * Cache of fetched images, keyed by facility and then by image key.
	 */
	private static Hashtable img_cache = new Hashtable();	
    /** 
     * The member <code>ResourceBundle</code> variable holds a reference to an 
     * instance of a resource bundle.
     */
    private ResourceBundle m_bundle;
  /**
   * Optional image loader; only the constructors that take one set it, so it stays null otherwise.
   */
  private ImageLoader m_imgCont;
    /** 
     * The member <code>String</code> variable holds the base resource directory 
     * for the component.
     */
    private String m_package = "oracle.security.resources"; 
    /** 
     * The member <code>Locale</code> variable holds the locale.
     */
     private Locale m_locale = Locale.getDefault();
     /** 
     * The member <code>String</code> variable is both used by the class 
     * constructors to determine resource bundle name and to uniquely label the 
     * portion of the image cache used by this instance of 
     * <code>AdminImageUtil</code>.
     */
     private String m_facility;
     
    /**
     * Constructor. Constructor calls other overloaded constructor with the 
     * input string. 
     * 
     * @param facility string represents the component for which this 
     * class is activated.           
     */ 
	public AdminImageUtil (String facility) 
	{
		// Passes the default locale explicitly, so the two-argument constructor's null check never
		// replaces it.
		this (Locale.getDefault(), facility);
	}
    
    public AdminImageUtil(ImageLoader imgCont,String facility)
    {
      this(imgCont,Locale.getDefault(),facility);
      }
	/**
	 * Constructor.
	 * Initializes member variable and instance that is going to use the class.
	 * 
	 * @param locale represents the locale of the resource bundle to be used.
	 * @param facility string represents the component for which this class is
	 * activated.
	 */ 
	public AdminImageUtil(Locale locale, String facility) 
	{
		// A null locale keeps the default captured at field initialisation instead of failing
		// later in bundle lookup.
		if (locale != null) 
		{
			m_locale = locale;
		}
		m_facility = facility;
	}
    
    public AdminImageUtil(ImageLoader imgCont,Locale locale, String facility) 
    {
        m_imgCont = imgCont;
        if (locale != null) 
        {
            m_locale = locale;
        }
        m_facility = facility;
    }
    
    public AdminImageUtil(ImageLoader imgCont,Locale locale, String facility, String msgpackage) 
    {
        this(imgCont,locale,facility);
        // Loads the bundle at once, so a bad package fails here with MissingResourceException
        // rather than on the first image request.
        setPackage(msgpackage);
        
    }
	/**
	 * Attempts to locate the specified key in the image cache for the facility
	 * currently used by this instance of AdminImageUtil.
	 * 
	 * @param key <code>String</code> key to look up in the image cache.
	 * @return Image in the image cache for the specified key, or null if either
	 * there is no instance of such a key or the key is not in the cache for 
	 * this instance of AdminImageUtil.
	 */
	private Image checkImageCache(String key) 
	{
		Image result = null;

		// The cache is static and shared by all instances; two instances with the same facility
		// see each other's images, even under different locales or packages.
		Hashtable facility_cache = (Hashtable) img_cache.get(m_facility);

		if (facility_cache != null) 
		{
			result = (Image) facility_cache.get(key);
		}

		return result;
	}
	
	/**
	 * Attempts to add the specified image into the image cache for the
	 * facility currently used by this instance of AdminImageUtil.  
	 * 
	 * @param key <code>String</code> key into which to place the image.
	 * @param img <code>Image</code> image to be placed into the cache.
     */
	private void addToImageCache(String key, Image img) 
	{
		//First, we must retrieve the whole array
		Hashtable facility_cache = (Hashtable) img_cache.get(m_facility);

		// The facility map is created lazily on the first successful load for that facility.
		if (null == facility_cache) 
		{
			facility_cache = new Hashtable();

			// Insert the facility portion of the cache into the whole cache
			img_cache.put(m_facility, facility_cache);
		}

		// Finally, we can save the image at this key
		facility_cache.put(key, img);
	}
	
	/**
     * Gets the specified image by key as defined in the properties file of 
     * the specified package and module. If the image is found, it is cached so
     * that the cache can be checked before accessing the properties file. 
     * 
     * The key contains information on the filename of the image. The 
     * <code>setPackage (String)</code> method is used to specify the resource
     * bundle through the member variable <code>"m_package"</code>.
     * 
     * The method calls the <code>checkImageCache (key)</code> method to see 
     * if the image has been previously loaded. If the image was previously 
     * loaded, the image is returned. If not, the <code>loadBundle(boolean)</code>
     * method is called to gain access to the properties file and get the 
     * image file name associated with the key. Once an image is loaded, it is 
     * cached using the <code>addToImageCache (String, Image)</code> method.
     * 
     * @param key <code>String</code> key that identifies the properties file 
     * image to be loaded.
     *         
     * @return <code>Image</code> image, or null if the key is not found or 
     * the image cannot be loaded.
     */
    public Image getImage(String key) 
    {
        // A cached hit skips the bundle, so images cached before setPackage are still returned
        // afterwards.
        Image result = checkImageCache(key);

        if (null != result) 
        {
            return result;
        }

        
        String imgName = null;

        try 
        {
        	// Bundle lookup failure from getBundle also throws MissingResourceException, so a
        	// missing bundle returns null here rather than propagating.
        	loadBundle(false);
        	imgName = m_bundle.getString(key);
        } catch (MissingResourceException ex) 
        {
        	return null;
        }
        result = getImageFromString(imgName);

        // Failed loads are not cached, so a missing image file is retried on every call.
        if (null != result) 
        {
        	addToImageCache(key, result);
        }
        
        return result;
    }

    public Image getImageFromString(String filename)
    {
      // The filename is resolved relative to this class, so a name without a leading slash is
      // looked up in this class's package.
      Image result = ImageUtils.getImageResource(getClass(),filename);
      return result;
      }
      
    /**
     * Gets the file name of the image associated with the specified key.
     * 
     * @param key <code>String</code> key to identify the properties file image.
     *        
     * @return <code>String</code> name of an associated image, or null if the 
     * image cannot be accessed.
     */
     public String getImageFileName(String key) 
     {
         String fileName = null;

         try 
         {
         	// As in getImage, a missing bundle or key both yield null.
         	loadBundle(false);
         	fileName = m_bundle.getString(key);
         } 
         catch (MissingResourceException ex) 
         {
             return null;
         }

         return fileName;
     }

	/**
     * Retrieves the package from which the image resource bundle is loaded.
     * 
     * @return <code>String</code> representing the package of the image 
     * bundle.
     */
	public synchronized String getPackage() 
	{
		return m_package; 
	}

	/**
	 * Sets the image bundle package and reloads the bundle.  
	 *   
	 * @param bundlePackage <code>String</code> base package of the resource 
	 * bundle.
	 * @throws MissingResourceException when the resource bundle cannot be 
	 * loaded.
	 */
	public synchronized void setPackage(String bundlePackage) 
	throws MissingResourceException 
	{
		m_package = bundlePackage;
		// Reloads even if the package did not change, so the new name is checked straight away.
		loadBundle(true);
	}
	
	/**
     * Loads the <code>ResourceBundle</code> specified by the member variables 
     * and locale if it is not loaded yet, or if a reload is forced.
     * 
     * @param reload <code>boolean</code> either true to force a reload of this 
     * resource bundle, or false to just load the bundle if it is not already 
     * loaded.
     */
	private void loadBundle(boolean reload) 
	{
	    // The first load is cached; later changes to the locale or facility have no effect until a
	    // forced reload.
	    if ((null == m_bundle) || (reload)) 
	    {
			StringBuffer sb = new StringBuffer();
			// Bundle name is package + "." + facility + "Img", for example
			// "oracle.security.resources" with facility "Admin" gives
			// "oracle.security.resources.AdminImg".
			sb.append(m_package).append(".").append(m_facility).append("Img");
	
			m_bundle = ResourceBundle.getBundle(sb.toString(), m_locale);
	    }
	}
}
