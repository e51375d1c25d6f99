// Helpers of the certificate stand-ins (com.phaos.cert, oracle.security.pki.internal).
package stubs.cert;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Vector;

import com.phaos.cert.X509;

public class Certs
{
  /**
   * The DER bytes of base-64 text: the body between "-----BEGIN label-----" and the next
   * "-----END", or the whole text when it has no BEGIN line at all.
   */
  public static byte[] unarmour(Reader r, String label) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    char[] buf = new char[4096];
    for (int n; (n = r.read(buf)) > 0; )
      sb.append(buf, 0, n);
    String text = sb.toString();
    String begin = "-----BEGIN " + label + "-----";
    int b = text.indexOf(begin);
    if (b >= 0)
    {
      int e = text.indexOf("-----END", b + begin.length());
      if (e < 0)
        throw new IOException("no END line");
      text = text.substring(b + begin.length(), e);
    }
    else if (text.contains("-----BEGIN"))
      throw new IOException("no " + label + " block");
    try
    {
      byte[] der = Base64.getMimeDecoder().decode(text.trim());
      if (der.length == 0)
        throw new IOException("empty");
      return der;
    }
    catch (IllegalArgumentException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  /** The certificates of a DER PKCS#7 message. */
  public static Vector pkcs7(byte[] der) throws IOException
  {
    Vector v = new Vector();
    try
    {
      for (Certificate c : CertificateFactory.getInstance("X.509").generateCertPath(
          new ByteArrayInputStream(der), "PKCS7").getCertificates())
        v.addElement(new X509((X509Certificate) c));
    }
    catch (Exception e)
    {
      throw new IOException(e.getMessage(), e);
    }
    if (v.isEmpty())
      throw new IOException("no certificates");
    return v;
  }
}
