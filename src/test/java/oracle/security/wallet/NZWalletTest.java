/*
 * Installs certificates into a saved wallet by running NZWallet.main the way a command line would,
 * then reopens the wallet and checks both certificates. A wallet with one certificate request is
 * stored first, TestCa signs that request, and main adds the CA as a trusted point and then the
 * signed certificate. The checks compare names, serial number and expiry date with what openssl
 * wrote.
 */
package oracle.security.wallet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NZWalletTest
{
  @TempDir
  Path tmp;

  /** A wallet with one request for dn, its request written to req.pem. */
  private NZWallet walletWithRequest(String pwd, String dn) throws Exception
  {
    // The request is added to persona 0 of the new wallet, the same persona that is read back at
    // 666.
    NZWallet w = new NZWallet(pwd);
    NZPersona p = w.getPersonabyIndex(0);
    assertTrue(p.addCertRequest(dn, 1024, pwd));
    // The PEM request is written to req.pem in the temp directory, where TestCa.sign reads it.
    assertTrue(p.exportCertReq("file:" + tmp.resolve("req.pem")));
    return w;
  }

  @Test
  void mainInstallsTrustedAndUserCertificateIntoSavedWallet() throws Exception
  {
    Path dir = tmp.resolve("wallet");
    NZWallet w = walletWithRequest("pw1", "C=US, O=Test, CN=user");
    w.setWRL("file:" + dir);
    assertTrue(w.storeWallet());
    TestCa ca = new TestCa(tmp, "Root");
    File user = ca.sign(tmp.resolve("req.pem").toFile(), "user.pem");

    // Arguments are password, wallet location, certificate file and certificate type; the CA goes
    // in first as a trusted point, then the user certificate.
    NZWallet.main(new String[] { "pw1", "file:" + dir, ca.cert.getPath(), "NZDST_CLEAR_PTP" });
    NZWallet.main(new String[] { "pw1", "file:" + dir, user.getPath(), "NZDST_CERTIFICATE" });

    NZPersona p = NZWallet.getPersonasWithTypeOld("file:" + dir, "pw1").getPersonabyIndex(0);
    assertEquals(1, p.getPTPCount());
    assertEquals("C=US, O=Test, CN=Root", p.getPTPCertificate(0).getDN());
    assertEquals(1, p.getCertificateCount());
    NZCertificate c = p.getCertificate(0);
    assertEquals("C=US, O=Test, CN=user", c.getDN());
    assertEquals("C=US, O=Test, CN=Root", c.getIssuerName());
    // TestCa.sign sets serial 4660, which is 0x1234 in hex.
    assertEquals("0x1234", c.getSerialNumber());
    assertEquals(p.getPersonaPvt(0).getKeyPairCount(), c.getKeyPairCount());
    assertEquals(2, p.getPersonaPvt(0).getState());
    X509Certificate jdk = TestCa.x509(Files.readAllBytes(user.toPath()));
    // getExpiryDate returns the expiry as seconds since the epoch in an int, read here as unsigned
    // and compared with the JDK's notAfter in seconds.
    assertEquals(jdk.getNotAfter().getTime() / 1000, Integer.toUnsignedLong(c.getExpiryDate()));
  }
}
