// Stand-in for the outside certificate library's X.509 certificate class, over the JDK's
// CertificateFactory. Only the members the wallet layer calls.
package com.phaos.cert;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class X509
{
  private final X509Certificate cert;

  /** Decodes one DER certificate. */
  public X509(byte[] der) throws IOException
  {
    if (der == null || der.length == 0 || der[0] != 0x30)
      throw new IOException("not a DER certificate");
    try
    {
      cert = (X509Certificate) CertificateFactory.getInstance("X.509")
          .generateCertificate(new ByteArrayInputStream(der));
    }
    catch (Exception e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  public X509(X509Certificate c)
  {
    cert = c;
  }

  public byte[] getEncoded()
  {
    try
    {
      return cert.getEncoded();
    }
    catch (CertificateEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
