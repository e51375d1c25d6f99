/*
 * Stand-in for the certificate library's OIDManager: the attribute types of distinguished names by
 * their short names (CN, OU, O, L, ST, C, E, DC, UID, STREET, T, SN), ignoring case.
 */
package com.phaos.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OIDManager
{
  private static final OIDManager s_manager = new OIDManager();

  private final Map<String, AttributeType> m_types = new HashMap<String, AttributeType>();

  private OIDManager()
  {
    String[][] known = { { "CN", "2.5.4.3" }, { "SN", "2.5.4.4" }, { "C", "2.5.4.6" },
                         { "L", "2.5.4.7" }, { "ST", "2.5.4.8" }, { "STREET", "2.5.4.9" },
                         { "O", "2.5.4.10" }, { "OU", "2.5.4.11" }, { "T", "2.5.4.12" },
                         { "E", "1.2.840.113549.1.9.1" },
                         { "DC", "0.9.2342.19200300.100.1.25" },
                         { "UID", "0.9.2342.19200300.100.1.1" } };
    for (int i = 0; i < known.length; i++)
      m_types.put(known[i][0], new AttributeType(known[i][0], known[i][1]));
  }

  public static OIDManager getOIDManager()
  {
    return s_manager;
  }

  /** The attribute type of a short name; an unknown name gives an IllegalArgumentException. */
  public AttributeType getAttributeType(String name)
  {
    AttributeType t = m_types.get(name.toUpperCase(Locale.ROOT));
    if (t == null)
      throw new IllegalArgumentException("unknown attribute type: " + name);
    return t;
  }
}
