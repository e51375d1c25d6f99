/*
 * Stand-in for the certificate library's X500RDN, one relative distinguished name (type=value) of
 * a distinguished name.
 */
package com.phaos.cert;

import com.phaos.utils.AttributeType;

public class X500RDN
{
  private final AttributeType m_type;
  private final String m_value;

  public X500RDN(AttributeType type, String value)
  {
    m_type = type;
    m_value = value;
  }

  AttributeType getType()
  {
    return m_type;
  }

  public String toString()
  {
    return m_type.getName() + "=" + m_value;
  }
}
