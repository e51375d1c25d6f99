/*
 * Base bundle for per-locale country tables. A subclass passes its {code, name} rows to
 * setContents, which keeps the array for ListResourceBundle and builds a reverse name-to-code map
 * ordered by a Collator for the JVM's default locale. Code-to-name lookup scans the array, while
 * name lookup and both lists read the map, so setContents must run first.
 */
package oracle.security.resources;

import java.text.Collator;
import java.util.ListResourceBundle;
import java.util.TreeMap;

public abstract class CountryResourceBundle
    extends ListResourceBundle
{
    private Object[][] m_Contents;
    private TreeMap    m_KeyM;

    final void setContents (Object[][] m_Contents)
    {
        this.m_Contents = m_Contents;

        // country name -> country ID, sorted by the locale's collation
        m_KeyM = new TreeMap(Collator.getInstance ());

        // A name the collator judges equal to an earlier one keeps the first key and takes the
        // later row's code, shortening both lists.
        for (int i=0; i < this.m_Contents.length; i++)
            m_KeyM.put (this.m_Contents[i][1], this.m_Contents[i][0]);
    }

    public Object[][] getContents ()
    {
        return m_Contents;
    }

    public String getID (String pmCountry)
    {
        return (String)(m_KeyM.get (pmCountry));
    }

    /**
     * Shares iteration order with getCountryID, so element i here pairs with element i there.
     */
    public String[] getCountryList ()
    {
        return (String[])(m_KeyM.keySet().toArray(new String[m_KeyM.size()]));
    }

    public String[] getCountryID ()
    {
        return (String[])(m_KeyM.values().toArray(new String[m_KeyM.size()]));
    }

    public String getCountry (String pmID)
    {
        // Case-insensitive scan; the first matching row wins, and a null pmID throws on any
        // non-empty table.
        for (int i=0; i < m_Contents.length; i++)
            if (pmID.equalsIgnoreCase((String)(m_Contents[i][0])))
                return (String)(m_Contents[i][1]);

        return null;
    }

    /**
     * Base defaults; subclasses with a preferred country override both.
     */
    public int getDefaultIndex ()
    {
    	return 0;
    }

    public String getDefaultCountry ()
    {
    	return "";
    }
}
