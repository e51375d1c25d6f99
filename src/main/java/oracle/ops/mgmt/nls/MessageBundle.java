package oracle.ops.mgmt.nls;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of one facility ("Prkc", "Prkn", ...), read from the resource bundle
 * <code>oracle.ops.mgmt.resources.&lt;Facility&gt;Msg</code> of the default locale. A message
 * asked for with the prefix flag starts with the facility and id, e.g. "PRKC-1060 : ".
 */
public class MessageBundle
{
    private static final String RESOURCE_PACKAGE = "oracle.ops.mgmt.resources.";
    /**
     * Shared by all callers under getMessageBundle's lock; a bundle once added is never removed.
     */
    private static final Hashtable s_bundles = new Hashtable();

    private final String m_facility;
    private final ResourceBundle m_bundle;

    private MessageBundle(String facility)
    {
        m_facility = facility;
        // getBundle throws MissingResourceException for an unknown facility, so nothing is cached
        // and the call fails.
        m_bundle = ResourceBundle.getBundle(RESOURCE_PACKAGE + facility + "Msg");
    }

    /**
     * Returns the bundle of a facility; one instance per facility.
     */
    public static synchronized MessageBundle getMessageBundle(String facility)
    {
        MessageBundle bundle = (MessageBundle) s_bundles.get(facility);
        if (bundle == null)
        {
            bundle = new MessageBundle(facility);
            s_bundles.put(facility, bundle);
        }
        return bundle;
    }

    public String getMessage(String id, boolean prefix)
    {
        // The cast chooses the Object[] overload, which a bare null could not resolve between the
        // two array forms.
        return getMessage(id, prefix, (Object[]) null);
    }

    public String getMessage(String id, boolean prefix, String[] args)
    {
        // The cast is needed to reach the Object[] form instead of calling this method again.
        return getMessage(id, prefix, (Object[]) args);
    }

    public String getMessage(Object id, boolean prefix, Object[] args)
    {
        // A null id becomes the text "null".
        return getMessage(String.valueOf(id), prefix, args);
    }

    /**
     * Returns the text of message id with {n} replaced by args[n]. An id the bundle lacks gives
     * the id itself, so the caller still has something to show.
     */
    public String getMessage(String id, boolean prefix, Object[] args)
    {
        String text;
        try
        {
            text = m_bundle.getString(id);
            // Without args the text is returned unformatted, so single quotes and braces stay
            // exactly as written.
            if (args != null)
                text = MessageFormat.format(text, args);
        }
        catch (MissingResourceException e)
        {
            // With the prefix, a missing id then shows twice, e.g. "PRKC-1060 : 1060".
            text = id;
        }
        // Facility "Prkc" and id "1060" give "PRKC-1060 : " followed by the text.
        return prefix ? m_facility.toUpperCase() + "-" + id + " : " + text : text;
    }

    /**
     * Returns the message id of the facility with its prefix, or idOrText itself when the facility
     * has no such message (a text that was already formatted).
     */
    public static String resolve(String facility, String idOrText, Object[] args)
    {
        MessageBundle bundle = getMessageBundle(facility);
        // A null idOrText is returned as null.
        if (idOrText != null && bundle.m_bundle.containsKey(idOrText))
            return bundle.getMessage(idOrText, true, args);
        return idOrText;
    }
}
