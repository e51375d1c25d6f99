package oracle.security.admin.wltmgr.owmo;

import static oracle.security.wallet.TestCa.x509;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import oracle.security.wallet.TestCa;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The wallet-layer calls of the wallet manager, made on OwmoClient in the order and with the
 * arguments its command handler uses.
 */
class OwmoClientTest
{
  @TempDir
  Path tmp;

  /**
   * A mutable copy, so the test can remove names as it deletes certificates and then compare the
   * lists.
   */
  private static List<String> trusted(OwmoClient c)
  {
    return new ArrayList<>(Arrays.asList(c.getTrustedCertListInfo()));
  }

  @Test
  void walletManagerSession() throws Exception
  {
    String dir = tmp.resolve("wallet").toString();
    TestCa root = new TestCa(tmp, "Root");
    TestCa other = new TestCa(tmp, "Other");
    TestCa user = new TestCa(tmp, "User");

    // New: the wallet starts with the nine default trusted certificates, saved as it is
    OwmoClient c = new OwmoClient();
    c.createNewEmptyWallet("secret1");
    assertEquals(9, c.getTrustedCertCount());
    assertTrue(c.isSaved());
    assertNull(c.getWalletDirectory());

    // Add a certificate request (the dialog's DN reversed) and export it
    assertTrue(c.createCertificateRequest(OwmoClient.reverseToken("CN=app, O=Test, C=US"), 1024));
    assertEquals(1, c.getKpCount());
    // The status reads 1 while the key pair has only a request and 2 once its certificate is
    // installed.
    assertEquals(1, c.getCertStatus(0));
    assertEquals("CN=app, O=Test, C=US", ((OwmoReqCertificate) c.getCertificate(0)).getIdentity());
    String req = c.getB64CertReq(0);
    assertEquals(0, c.writeB64Identity(req, tmp.toString(), "req.pem"));
    File signed = root.sign(tmp.resolve("req.pem").toFile(), "app.pem");
    byte[] cert = Files.readAllBytes(signed.toPath());

    // Import the user certificate: without its chain 29223 (-1); a certificate with no key (-2);
    // with its chain in a PKCS#7 it goes in, its CA as a trusted certificate
    assertEquals(-1, c.installCert("NZDST_CERTIFICATE", cert));
    assertEquals(-2, c.installCert("NZDST_CERTIFICATE", other.pem().getBytes()));
    String p7 = tmp.resolve("chain.p7b").toString();
    // crl2pkcs7 with -nocrl packs the user certificate and its CA into a PKCS#7 that holds no CRL.
    TestCa.openssl("crl2pkcs7", "-nocrl", "-certfile", signed.getPath(), "-certfile",
        root.cert.getPath(), "-outform", "DER", "-out", p7);
    assertEquals(0, c.installCert("NZDST_CERTIFICATE", Files.readAllBytes(Path.of(p7))));
    // The status is refreshed with updateStatusKpcount after each install or delete before it is
    // read.
    c.updateStatusKpcount();
    assertEquals(2, c.getCertStatus(0));
    assertEquals("CN=app, O=Test, C=US", c.getUserCert(0).getSubjectName());
    assertEquals(x509(cert), x509(c.getB64UserCert(0).getBytes()));
    assertTrue(c.getUserCert(0).getKeyUsage().contains("SSL"));

    // its private key, encrypted under the wallet password
    EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(Base64.getMimeDecoder().decode(
        c.getB64EncPrivateKey(0).replaceAll("-----[A-Z ]+-----", "")));
    // The key decrypts only with the wallet password; a modulus equal to the certificate's shows
    // the key belongs to that certificate.
    RSAPrivateCrtKey k = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(epki.getKeySpec(
        SecretKeyFactory.getInstance(epki.getAlgName()).generateSecret(new PBEKeySpec("secret1".toCharArray()))));
    assertEquals(((RSAPublicKey) x509(cert).getPublicKey()).getModulus(), k.getModulus());

    // Import trusted certificates; export one by its place in the tree
    assertEquals(0, c.installCert("NZDST_CLEAR_PTP", other.pem().getBytes()));
    assertEquals(0, c.installCert("NZDST_CLEAR_UTP", user.pem().getBytes()));
    List<String> names = trusted(c);
    // 12 is the nine defaults plus Root from the chain, Other and User.
    assertEquals(12, names.size());
    // A name's index in this list is its place in the tree, which is what the trusted-certificate
    // calls take.
    int i = names.indexOf("Other");
    assertEquals(0, c.writeB64Identity(c.getB64TrustedCert(i), tmp.toString(), "other.txt"));
    assertEquals(x509(other.pem().getBytes()), x509(Files.readAllBytes(tmp.resolve("other.txt"))));

    // Save, auto-login
    assertFalse(c.isSaved());
    assertTrue(c.isSaveable());
    assertTrue(c.storeAsWallet(dir));
    assertTrue(c.isSaved());
    assertEquals(dir, c.getWalletDirectory());
    assertTrue(c.storeSSOWallet(c.getWalletDirectory()));
    assertTrue(new File(dir, "cwallet.sso").isFile());
    // The saved ewallet.p12 is plain PKCS#12 opened with the wallet password; its first alias
    // holds the user certificate.
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(new File(dir, "ewallet.p12")))
    {
      ks.load(in, "secret1".toCharArray());
    }
    assertEquals(x509(cert), ks.getCertificate(ks.aliases().nextElement()));
    // The wallet is closed before it is loaded again from the directory.
    c.closeWallet();

    // Open with a wrong and then the right password
    assertFalse(c.loadWallet(dir, "secret2"));
    assertTrue(c.loadWallet(dir, "secret1"));
    assertTrue(c.isValidPassword("secret1"));
    assertEquals(2, c.getCertStatus(0));
    assertEquals(req, c.getB64CertReq(0));
    assertEquals(names, trusted(c));

    // Upload (PKCS#12 bytes under the wallet password) and download: the directory password
    // fails as wallet password, the wallet password opens it
    try (Directory ldap = new Directory())
    {
      // The directory in this file accepts any bind, so "dirpass" serves only as the password the
      // download binds with.
      String host = InetAddress.getLoopbackAddress().getHostAddress();
      String port = String.valueOf(ldap.server.getLocalPort());
      assertTrue(c.uploadWallet(host, port, "cn=app,o=Test", null, false));
      assertTrue(c.downloadWallet(host, port, "cn=app,o=Test", "dirpass"));
    }
    assertFalse(c.openDownloadedWallet("dirpass"));
    assertTrue(c.openDownloadedWallet("secret1"));
    // A downloaded wallet is not yet saved to a directory.
    assertFalse(c.isSaved());
    assertEquals(req, c.getB64CertReq(0));
    assertEquals(names, trusted(c));

    // Remove trusted certificates by their place in the tree: the CA of the user certificate
    // stays while that certificate is installed
    assertFalse(c.deleteTrustPoint(names.indexOf("Root")));
    assertTrue(c.deleteTrustPoint(names.indexOf("User")));
    // Indexes are looked up again after each removal, since the later entries move up.
    names.remove("User");
    assertEquals(names, trusted(c));
    assertTrue(c.deleteTrustPoint(names.indexOf("Other")));
    names.remove("Other");
    assertEquals(names, trusted(c));

    // Remove the user certificate, then its request
    assertTrue(c.deleteUserCert(0));
    c.updateStatusKpcount();
    assertEquals(1, c.getCertStatus(0));
    // Root can go now that no installed certificate was issued by it.
    assertTrue(c.deleteTrustPoint(names.indexOf("Root")));
    assertTrue(c.deleteCertificateReq(0));
    c.updateStatusKpcount();
    assertEquals(0, c.getKpCount());
    // After all removals only the nine defaults remain.
    assertEquals(9, c.getTrustedCertCount());
    c.closeWallet();
  }

  /** A failed open closes the wallet that was open; an identity with no text is not written. */
  @Test
  void failuresAreReported() throws Exception
  {
    String dir = tmp.resolve("wallet").toString();
    OwmoClient c = new OwmoClient();
    c.createNewEmptyWallet("secret1");
    assertTrue(c.storeAsWallet(dir));
    assertFalse(c.loadWallet(dir, "secret2"));
    assertFalse(c.isWalletExists());
    assertFalse(c.isPKCS11Wallet());
    assertEquals(-1, c.writeB64Identity(null, tmp.toString(), "none.pem"));
  }

  /** A directory server holding one binary attribute per entry: bind, modify, base search. */
  private static class Directory extends Thread implements AutoCloseable
  {
    /**
     * Port 0 lets the system choose a free port; the client reads it back with getLocalPort.
     */
    final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    private final Map<String, byte[]> entries = new HashMap<>();

    Directory() throws IOException
    {
      // A daemon thread does not keep the test JVM alive if close is never reached.
      setDaemon(true);
      start();
    }

    public void close() throws IOException
    {
      // Closing the socket makes accept throw, which ends run.
      server.close();
    }

    public void run()
    {
      try
      {
        // One connection is served at a time; an EOFException ends a connection whose client
        // stopped sending, and the loop then waits for the next.
        while (true)
          try (Socket s = server.accept())
          {
            serve(new DataInputStream(s.getInputStream()), s.getOutputStream());
          }
          catch (EOFException e)
          {
          }
      }
      catch (IOException e)
      {
      }
    }

    private void serve(DataInputStream in, OutputStream out) throws IOException
    {
      while (true)
      {
        // Each LDAP message is a SEQUENCE of message id and operation; its tag byte is read and
        // the element rebuilt so that child can walk it.
        byte[] msg = tlv(0x30, read(in, in.readUnsignedByte()));
        // The message id is echoed in every response so the client can pair it with its request.
        byte[] id = child(msg, 0);
        byte[] op = child(msg, 1);
        // For search and modify, the first field of the operation is the entry's DN; for a bind it
        // is not used.
        String dn = new String(value(child(op, 0)));
        switch (op[0])
        {
        case 0x42: // unbind
          return;
        case 0x66: // modify: the first value of the first change
          // The path runs through changes, the first change, its modification, its value set, and
          // the first value.
          entries.put(dn, value(child(child(child(child(child(op, 1), 0), 1), 1), 0)));
          out.write(tlv(0x30, id, tlv(0x67, result(0))));
          break;
        case 0x63: // search, base object
          byte[] v = entries.get(dn);
          // A found entry is sent as a search result entry with the single attribute userPKCS12,
          // before the search-done message.
          if (v != null)
            out.write(tlv(0x30, id, tlv(0x64, tlv(4, dn.getBytes()), tlv(0x30, tlv(0x30,
                tlv(4, "userPKCS12".getBytes()), tlv(0x31, tlv(4, v)))))));
          // An unknown DN ends the search with a nonzero result code and no entry.
          out.write(tlv(0x30, id, tlv(0x65, result(v == null ? 32 : 0))));
          break;
        default: // bind
          // Every bind succeeds, whatever the name or password.
          out.write(tlv(0x30, id, tlv(0x61, result(0))));
        }
      }
    }

    private static byte[] result(int code)
    {
      // An LDAP result: the code as an ENUMERATED, then an empty matched DN and an empty message.
      return cat(tlv(10, new byte[] { (byte) code }), tlv(4), tlv(4));
    }

    /** The content of the element whose tag is already read. */
    private static byte[] read(DataInputStream in, int tag) throws IOException
    {
      // A first length byte above 0x80 gives the count of length bytes that follow, big-endian:
      // 0x82 0x01 0x2C is 300.
      int len = in.readUnsignedByte();
      if (len > 0x80)
        for (int n = len & 0x7f, i = len = 0; i < n; i++)
          len = len << 8 | in.readUnsignedByte();
      byte[] b = new byte[len];
      in.readFully(b);
      return b;
    }

    /** An element's content without its tag and length. */
    private static byte[] value(byte[] e) throws IOException
    {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(e));
      return read(in, in.readUnsignedByte());
    }

    /** Element i of a constructed element, whole. */
    private static byte[] child(byte[] e, int i) throws IOException
    {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(value(e)));
      int tag;
      do
        tag = in.readUnsignedByte();
      while (i-- > 0 && read(in, tag) != null);
      // The element is rebuilt with tlv, so its length may be encoded differently from the input.
      return tlv(tag, read(in, tag));
    }

    private static byte[] tlv(int tag, byte[]... content)
    {
      byte[] c = cat(content);
      // Lengths below 0x80 take one byte; any other takes 0x84 and four bytes, so 200 bytes of
      // content get 84 00 00 00 C8.
      byte[] len = c.length < 0x80 ? new byte[] { (byte) c.length }
          : new byte[] { (byte) 0x84, (byte) (c.length >> 24), (byte) (c.length >> 16),
              (byte) (c.length >> 8), (byte) c.length };
      return cat(new byte[] { (byte) tag }, len, c);
    }

    private static byte[] cat(byte[]... parts)
    {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      for (byte[] p : parts)
        b.writeBytes(p);
      return b.toByteArray();
    }
  }
}
