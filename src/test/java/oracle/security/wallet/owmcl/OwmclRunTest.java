/*
 * Runs the wallet command-line class through one certificate-request flow and checks it twice. The
 * request exported under /tmp/WALLETS must pass an openssl signature check with the expected
 * subject. The wallet stored in the temporary folder, once loaded back, must hold that request,
 * both trusted certificates and an ewallet.p12 file.
 */
package oracle.security.wallet.owmcl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.security.wallet.NZPersona;
import oracle.security.wallet.TestCa;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OwmclRunTest
{
  @TempDir
  Path tmp;

  /**
   * The CR scenario step by step: new wallet, request (exported to the fixed
   * /tmp/WALLETS/WALLET_1024CR), two trusted certificates, store; the trust points and the
   * wallet directory are taken from a temporary folder.
   */
  @Test
  void requestScenario() throws Exception
  {
    new TestCa(tmp, "One").cert.renameTo(tmp.resolve("cert1.txt").toFile());
    new TestCa(tmp, "Two").cert.renameTo(tmp.resolve("cert2.txt").toFile());
    // mkdirs is true only when this test created the folder, so only then is the folder removed at
    // the end.
    boolean made = new File("/tmp/WALLETS").mkdirs();
    File exported = new File("/tmp/WALLETS/WALLET_1024CR");
    // Drops an export left by an earlier run, so the openssl check reads this run's request.
    exported.delete();

    OwmclRun run = new OwmclRun();
    InputStream in = System.in;
    // Feeds the single line "go" as standard input while createEmptyWallet runs. The finally block
    // puts the real stream back even if the call fails.
    System.setIn(new ByteArrayInputStream("go\n".getBytes()));
    try
    {
      assertTrue(run.createEmptyWallet());
    }
    finally
    {
      System.setIn(in);
    }
    assertTrue(run.addCertRequest());
    assertTrue(run.installCertificate(tmp.toString(), "cert1.txt", "NZDST_CLEAR_PTP"));
    assertTrue(run.installCertificate(tmp.toString(), "cert2.txt", "NZDST_CLEAR_PTP"));
    String wrl = "file:" + tmp.resolve("WALLET_CR");
    run.setWRL(wrl);
    assertTrue(run.storeWallet());

    assertTrue(TestCa.openssl("req", "-in", exported.getPath(), "-verify", "-noout", "-subject")
        .contains("CN = foo, C = US"));
    exported.delete();
    if (made)
      new File("/tmp/WALLETS").delete();
    // Loading from the stored location, not the in-memory object, shows that the request and trust
    // points were written out.
    assertTrue(run.loadWallet(wrl, "password"));
    NZPersona p = run.getWalletObj().getPersonabyIndex(0);
    assertEquals("CN=foo, C=US", run.getCertRequest(0).getDN());
    assertEquals(1024, run.getCertRequest(0).getKeySize());
    assertEquals(2, p.getPTPCount());
    // Index 1 is the second certificate installed, so the installation order is kept.
    assertEquals("C=US, O=Test, CN=Two", run.getPTPCertificate(1).getDN());
    assertEquals(1, p.getPersonaPvt(0).getState());
    assertTrue(Files.exists(tmp.resolve("WALLET_CR/ewallet.p12")));
  }
}
