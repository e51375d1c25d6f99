package oracle.security.wallet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import javax.crypto.EncryptedPrivateKeyInfo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NZWalletTest
{
  @TempDir
  Path tmp;

  private static X509Certificate x509(byte[] b) throws Exception
  {
    return (X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(b));
  }

  /** A wallet with one request for dn, its request written to req.pem. */
  private NZWallet walletWithRequest(String pwd, String dn) throws Exception
  {
    NZWallet w = new NZWallet(pwd);
    NZPersona p = w.getPersonabyIndex(0);
    assertTrue(p.addCertRequest(dn, 1024, pwd));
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

    NZWallet.main(new String[] { "pw1", "file:" + dir, ca.cert.getPath(), "NZDST_CLEAR_PTP" });
    NZWallet.main(new String[] { "pw1", "file:" + dir, user.getPath(), "NZDST_CERTIFICATE" });

    NZPersona p = NZWallet.getPersonasWithTypeOld("file:" + dir, "pw1").getPersonabyIndex(0);
    assertEquals(1, p.getPTPCount());
    assertEquals("C=US, O=Test, CN=Root", p.getPTPCertificate(0).getDN());
    assertEquals(1, p.getCertificateCount());
    NZCertificate c = p.getCertificate(0);
    assertEquals("C=US, O=Test, CN=user", c.getDN());
    assertEquals("C=US, O=Test, CN=Root", c.getIssuerName());
    assertEquals("0x1234", c.getSerialNumber());
    assertEquals(p.getPersonaPvt(0).getKeyPairCount(), c.getKeyPairCount());
    assertEquals(2, p.getPersonaPvt(0).getState());
    X509Certificate jdk = x509(Files.readAllBytes(user.toPath()));
    assertEquals(jdk.getNotAfter().getTime() / 1000, Integer.toUnsignedLong(c.getExpiryDate()));
  }

  /** The calls the wallet manager makes through OwmoClient, in the order of a session. */
  @Test
  void walletManagerSession() throws Exception
  {
    Path dir = tmp.resolve("wallet");
    TestCa ca = new TestCa(tmp, "Root");
    NZWallet w = walletWithRequest("secret1", "C=US, O=Test, CN=app");
    NZPersona p = w.getPersonabyIndex(0);

    // the request in the one-line shape OwmoClient.formatB64String cuts, signed by openssl
    String b64 = p.getCertRequest(0).toB64Format();
    assertTrue(b64.matches("-----BEGIN NEW CERTIFICATE REQUEST-----\n[A-Za-z0-9+/=]+\n"
        + "-----END NEW CERTIFICATE REQUEST-----\n"), b64);
    assertTrue(TestCa.openssl("req", "-in", tmp.resolve("req.pem").toString(), "-verify", "-noout",
        "-subject").contains("C = US, O = Test, CN = app"));
    File user = ca.sign(tmp.resolve("req.pem").toFile(), "user.pem");
    byte[] userDer = x509(Files.readAllBytes(user.toPath())).getEncoded();

    // user certificate without its chain: 29223; with the trusted certificate first: installed
    NZCertChainException chain = assertThrows(NZCertChainException.class,
        () -> w.installCerts(w.getPersonabyIndex(0), "NZDST_CERTIFICATE", userDer));
    assertEquals(29223, chain.getExceptionId());
    w.installB64Cert(w.getPersonabyIndex(0), "NZDST_CLEAR_PTP", ca.pem());
    w.installCerts(w.getPersonabyIndex(0), "NZDST_CERTIFICATE", userDer);
    p = w.getPersonabyIndex(0);
    assertEquals(2, p.getPersonaPvt(0).getState());
    String certB64 = p.getCertificate(0).toB64Format();
    assertEquals("-----BEGIN CERTIFICATE-----\n" + Base64.getEncoder().encodeToString(userDer)
        + "\n-----END CERTIFICATE-----\n", certB64);
    assertTrue(p.getCertificate(0).getKeyUsage().contains("SSL"));
    assertTrue(p.getPTPCertificate(0).getKeyUsage().contains("CA CERT SIGNING"));

    // the private key, encrypted under the wallet password, belongs to the certificate
    String pem = p.getB64PrivateKeyData("secret1", 0);
    EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(Base64.getMimeDecoder().decode(pem
        .replace("-----BEGIN ENCRYPTED PRIVATE KEY-----", "").replace("-----END ENCRYPTED PRIVATE KEY-----", "")));
    javax.crypto.SecretKeyFactory f = javax.crypto.SecretKeyFactory.getInstance(epki.getAlgName());
    RSAPrivateCrtKey k = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(
        epki.getKeySpec(f.generateSecret(new javax.crypto.spec.PBEKeySpec("secret1".toCharArray()))));
    assertEquals(((RSAPublicKey) x509(userDer).getPublicKey()).getModulus(), k.getModulus());

    // store, auto-login store; ewallet.p12 is a PKCS#12 file under the password
    w.setWRL("file:" + dir);
    assertTrue(w.storeWallet());
    assertTrue(w.storeSSOWallet());
    assertTrue(new File(dir.toFile(), "cwallet.sso").isFile());
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(new File(dir.toFile(), "ewallet.p12")))
    {
      ks.load(in, "secret1".toCharArray());
    }
    String alias = ks.aliases().nextElement();
    assertArrayEquals(userDer, ks.getCertificate(alias).getEncoded());

    // load with the right and a wrong password
    NZException wrong = assertThrows(NZException.class,
        () -> NZWallet.getPersonasWithTypeOld("file:" + dir, "secret2"));
    assertEquals("Wallet Ptr is NULL.", wrong.getMessage());
    NZWallet l = NZWallet.getPersonasWithTypeOld("file:" + dir, "secret1");
    p = l.getPersonabyIndex(0);
    assertEquals(1, p.getCertificateCount());
    assertEquals(1, p.getPTPCount());
    assertEquals(b64, p.getCertRequest(0).toB64Format());
    assertEquals(p.getPersonaPvt(0).getKeyPairCount(), p.getCertificate(0).getKeyPairCount());

    // PKCS#12 bytes out and back in
    byte[] p12 = l.exportWalletToPKCS12();
    assertThrows(NZException.class, () -> NZWallet.getPersonasWithType(p12, "nope"));
    NZPersona q = NZWallet.getPersonasWithType(p12, "secret1").getPersonabyIndex(0);
    assertEquals(certB64, q.getCertificate(0).toB64Format());

    // the trusted certificate stays while the user certificate needs it
    assertThrows(NZException.class, () -> l.deleteCertOrTP(l.getPersonabyIndex(0),
        l.getPersonabyIndex(0).getPTPCertificate(0)));
    assertTrue(l.deleteCertOrTP(l.getPersonabyIndex(0), l.getPersonabyIndex(0).getCertificate(0)));
    assertEquals(1, l.getPersonabyIndex(0).getPersonaPvt(0).getState());
    assertTrue(l.deleteCertOrTP(l.getPersonabyIndex(0), l.getPersonabyIndex(0).getPTPCertificate(0)));
    assertTrue(l.deleteCertRequest(l.getPersonabyIndex(0), l.getPersonabyIndex(0).getCertRequest(0)));
    p = l.getPersonabyIndex(0);
    assertEquals(0, p.getPvtKeyCount() + p.getPTPCount() + p.getCertificateCount());
  }

  @Test
  void certificateWithoutMatchingKeyIsRefused() throws Exception
  {
    TestCa ca = new TestCa(tmp, "Root");
    NZWallet w = walletWithRequest("pw", "CN=one");
    Files.move(tmp.resolve("req.pem"), tmp.resolve("req1.pem"));
    NZWallet other = walletWithRequest("pw", "CN=two");
    w.installB64Cert(w.getPersonabyIndex(0), "NZDST_CLEAR_PTP", ca.pem());
    byte[] foreign = Files.readAllBytes(ca.sign(tmp.resolve("req.pem").toFile(), "two.pem").toPath());
    NZException e = assertThrows(NZException.class,
        () -> w.installCerts(w.getPersonabyIndex(0), "NZDST_CERTIFICATE", foreign));
    assertEquals("No user certificate found", e.getMessage());
    assertEquals(0, w.getPersonabyIndex(0).getCertificateCount());
    other.freeWalletCMem();
  }
}
