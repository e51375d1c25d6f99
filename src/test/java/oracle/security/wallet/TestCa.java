/*
 * Makes a self-signed RSA 2048 certificate authority with the openssl command, subject
 * /C=US/O=Test/CN=name and 30 days valid, whose files sit in the given directory. sign issues
 * certificates from PEM requests with that CA, x509 parses certificate bytes with the JDK, and
 * openssl runs any openssl command, so openssl must be on the PATH.
 */
package oracle.security.wallet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * A throw-away certificate authority made with the openssl command, for the wallet tests.
 */
public class TestCa
{
  public final Path dir;
  public final File cert;
  private final File key;

  /**
   * Two CAs made with the same name in one directory overwrite each other's .pem and .key files.
   */
  public TestCa(Path dir, String name) throws Exception
  {
    this.dir = dir;
    cert = dir.resolve(name + ".pem").toFile();
    key = dir.resolve(name + ".key").toFile();
    // -nodes writes the key unencrypted, so sign can use it without a passphrase.
    openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", key.getPath(), "-out",
        cert.getPath(), "-subj", "/C=US/O=Test/CN=" + name, "-days", "30");
  }

  /** Signs a PEM request and returns the certificate file (PEM). */
  public File sign(File req, String out) throws Exception
  {
    File c = dir.resolve(out).toFile();
    // Each issued certificate gets serial 4660 and 10 days of validity, so they all share one
    // serial.
    openssl("x509", "-req", "-in", req.getPath(), "-CA", cert.getPath(), "-CAkey", key.getPath(),
        "-set_serial", "4660", "-days", "10", "-out", c.getPath());
    return c;
  }

  public String pem() throws Exception
  {
    return Files.readString(cert.toPath());
  }

  /** Parses a certificate, DER or PEM. */
  public static X509Certificate x509(byte[] b) throws Exception
  {
    return (X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(b));
  }

  public static String openssl(String... args) throws Exception
  {
    String[] cmd = new String[args.length + 1];
    cmd[0] = "openssl";
    System.arraycopy(args, 0, cmd, 1, args.length);
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot block on a full pipe; a nonzero exit
    // throws with that output in the message.
    String out = new String(p.getInputStream().readAllBytes());
    if (p.waitFor() != 0)
      throw new IllegalStateException("openssl " + String.join(" ", args) + ": " + out);
    return out;
  }
}
