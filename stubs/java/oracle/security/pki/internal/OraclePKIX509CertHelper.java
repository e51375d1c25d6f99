// Stand-in for the outside PKI helper that reads base-64 certificates, over the JDK's
// CertificateFactory. Only the members the wallet layer calls.
package oracle.security.pki.internal;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

import com.phaos.cert.X509;
import stubs.cert.Certs;

public class OraclePKIX509CertHelper
{
  /** Reads one base-64 certificate, with or without its BEGIN/END lines. */
  public static X509 readB64X509CertFrom(Reader r) throws IOException
  {
    return new X509(Certs.unarmour(r, "CERTIFICATE"));
  }

  /** Reads a base-64 PKCS#7 message and returns its certificates as X509 objects. */
  public static Vector readB64X509PKCS7From(Reader r) throws IOException
  {
    return Certs.pkcs7(Certs.unarmour(r, "PKCS7"));
  }
}
