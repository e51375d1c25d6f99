/*
 * Resolves image resource keys to images for one facility and locale. A key is looked up in a
 * resource bundle named package + "." + facility + "Img", and the file name found there is loaded
 * as a class-relative resource. Loaded images go into a static cache with one table per facility,
 * so every instance with the same facility shares hits, whatever its package or locale. The bundle
 * loads lazily on the first lookup, or at once when setPackage is called.
 */
package oracle.security.admin.util;

import java.awt.Image;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.ewt.graphics.ImageUtils;
import oracle.sysman.emSDK.client.appContainer.ImageLoader;

public class AdminImage
{
    private static int IMG_CACHE_SIZE = 100;

    // cache of hashtables, keyed by facility
    private static Hashtable img_cache = new Hashtable();

    /**
     * Stays null until the first lookup or a setPackage call fills it through loadBundle.
     */
    private ResourceBundle m_bundle;
    private ImageLoader m_imgCont;
    private String m_package = "oracle.security.resources";
    private Locale m_locale = Locale.getDefault();
    /**
     * Used both as the cache key and in the bundle name; with the default package, facility "X"
     * gives bundle oracle.security.resources.XImg. Hashtable rejects null keys, so image lookups
     * need a non-null facility.
     */
    private String m_facility;

    public AdminImage(String facility)
    {
        this(Locale.getDefault(), facility);
    }

    public AdminImage(ImageLoader ic, String facility)
    {
        this(ic, Locale.getDefault(), facility);
    }

    /**
     * A null locale keeps the default captured when the fields were initialized.
     */
    public AdminImage(Locale locale, String facility)
    {
        if (locale != null)
            m_locale = locale;

        m_facility = facility;
    }

    public AdminImage(ImageLoader imgCont, Locale locale, String facility)
    {
        m_imgCont = imgCont;
        if (locale != null)
            m_locale = locale;

        m_facility = facility;
    }

    public AdminImage(ImageLoader imgCont, Locale locale, String facility, 
                      String resBundle)
    {
        // Facility and locale must be set before setPackage loads the bundle, since the bundle
        // name depends on both; a missing bundle throws from this constructor.
        this(imgCont, locale, facility);
        setPackage(resBundle);
    }

    /**
     * Searches the image cache for an already-loaded image
     */
    private Image checkImageCache(String key)
    {
        Image image = null;

        Hashtable ht = (Hashtable)img_cache.get(m_facility);

        if (ht != null)
            image = (Image)ht.get(key);

        return image;
    }

    /**
     * Adds the image to the cache
     */
    private void addToImageCache(String key, Image image)
    {
        Hashtable ht = (Hashtable)img_cache.get(m_facility);

        if (ht == null)
        {
            ht = new Hashtable();
            img_cache.put(m_facility, ht);
        }

        ht.put(key, image);
    }

    /** Load an image via a file name from image resource
      * @param key a String representing the resource key for the image
     */
    public Image getImage(String key)
    {
        // A cache hit skips the bundle lookup entirely.
        Image img = checkImageCache(key);
        if (img != null)
            return img;

        String image_name = null;

        try
        {
            loadBundle(false);
            image_name = m_bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            // Catches both a missing key and a missing bundle, since getBundle also throws
            // MissingResourceException.
            return null;
        }

        img = getImageFromString(image_name);

        // Null results are not cached, so a failed load is retried on every call.
        if (img != null)
            addToImageCache(key, img);

        return img;
    }

    /**
     * Loads an image resource relative to this class.
     */
    public Image getImageFromString(String image_name)
    {
        // getClass() makes the path relative to the runtime class, which may be a subclass in
        // another package.
        Image img = 
            ImageUtils.getImageResource(this.getClass(),
                                        image_name);

        return img;
    }

    /** Look up the image file name for a resource key
     * @param key a String representing the resource key for the image
     */
    public String getImageFileName(String key)
    {
        String image_name = null;

        try
        {
            loadBundle(false);
            image_name = m_bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            return null;
        }

        return image_name;
    }

    public synchronized String getPackage()
    {
        return m_package;
    }

    public synchronized void setPackage(String newPackage)
        throws MissingResourceException
    {
        m_package = newPackage;
        // Forces a reload so the new package takes effect even if a bundle is already loaded.
        loadBundle(true);
    }

    private void loadBundle(boolean findImgContext)
    {
        if (m_bundle == null || findImgContext)
        {
                m_bundle = 
                    ResourceBundle.getBundle(m_package + "." + m_facility + "Img", 
                                             m_locale);
        }
    }

}
