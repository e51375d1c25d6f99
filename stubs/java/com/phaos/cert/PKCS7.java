// Stand-in for the outside certificate library's PKCS#7 class, over the JDK's CertificateFactory.
// Only the members the wallet layer calls.
package com.phaos.cert;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import stubs.cert.Certs;

public class PKCS7
{
  private final Vector certs;

  /** Decodes a DER PKCS#7 message and keeps its certificates. */
  public PKCS7(InputStream in) throws IOException
  {
    byte[] der = in.readAllBytes();
    if (der.length == 0 || der[0] != 0x30)
      throw new IOException("not a DER PKCS#7 message");
    certs = Certs.pkcs7(der);
  }

  /** The certificates, as X509 objects. */
  public Vector getCertificates()
  {
    return certs;
  }
}
