/*
 * Drives the native-backed wallet API from the command line. main sets up the native layer and
 * builds an empty password-protected wallet in memory. It then runs one of two scenarios, chosen
 * by the first argument. With "CR" it adds a certificate request and two file certificates and
 * stores the result; otherwise it reloads that stored wallet, installs CA and user certificates,
 * checks expected failures, and stores and reloads again. Both paths then try deletions, repeated
 * loads and stores to unwritable locations. Every helper works on the shared nzWalletObj field and
 * on persona index 0, so createEmptyWallet must succeed before any other helper, and loadWallet
 * swaps in the object the rest use.
 */
package oracle.security.wallet.owmcl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import oracle.security.wallet.DBG;
import oracle.security.wallet.NZCertReq;
import oracle.security.wallet.NZCertificate;
import oracle.security.wallet.NZException;
import oracle.security.wallet.NZNative;
import oracle.security.wallet.NZPersona;
import oracle.security.wallet.NZWallet;

public class OwmclRun
{
    private int             m_certStatus;
    /**
     * The wallet every helper reads and changes. It is null until createEmptyWallet succeeds, and
     * loadWallet replaces it with a new object.
     */
    private oracle.security.wallet.NZWallet            nzWalletObj;
    private boolean         m_walletExists;

    /**
     * PEM text of the CA certificate that the non-CR branch installs through installCACert. It
     * must be in the wallet before the user certificate read from file can be installed.
     */
    public static final String cacertstr =
             "-----BEGIN CERTIFICATE-----" + "\n" +
             "MIICjjCCAfegAwIBAgIBATANBgkqhkiG9w0BAQQFADBrMQswCQYDVQQGEwJVUzEPMA0GA1UE" +
             "ChMGT3JhY2xlMSgwJgYDVQQLEx9FbnRlcnByaXNlIEFwcGxpY2F0aW9uIFNlcnZpY2VzMSEw" +
             "HwYDVQQDExhFQVNRQSBDZXJ0aWZpY2F0ZSBTZXJ2ZXIwHhcNOTgwNDE1MDA0NTQ1WhcNMDAw" +
             "NDE0MDA0NTQ1WjBrMQswCQYDVQQGEwJVUzEPMA0GA1UEChMGT3JhY2xlMSgwJgYDVQQLEx9F" +
             "bnRlcnByaXNlIEFwcGxpY2F0aW9uIFNlcnZpY2VzMSEwHwYDVQQDExhFQVNRQSBDZXJ0aWZp" +
             "Y2F0ZSBTZXJ2ZXIwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBANi0bMVLgXMLZZKPg89Y" +
             "htZ23vtbq2DV7ofReEqvki4Xz9Vvua24YAi3qduCwfLWpznjSca/kNC9inU417vSq2ckpmtr" +
             "fYgBI+4BbOM9/Moc8491hOmJXyQLJ+Gbhhijp/i/AZ6S/UEApwSJdNV40EIat1zSiuiGPtIa" +
             "7sscekBTAgMBAAGjQjBAMB0GA1UdDgQWBBQMIfAS4l8gVcNru25g07xs7DURjDAfBgNVHSME" +
             "GDAWgBQMIfAS4l8gVcNru25g07xs7DURjDANBgkqhkiG9w0BAQQFAAOBgQDJL7u3HvNdtbee" +
             "A/MoMNoFet3Rat89/Im1lukJRZ5MMm+a45c9LdwXAfbPr2PgNvwEUH6g4eVRVBwi2Nel+yp8" +
             "bmui8MC50g/5uVB72g/5wGbzvt8VxSeQ84muzi91dhZlwVEt6WV8Qkc7m7+R5Y2h56gcL87g" +
             "xJx6cwoUBjjqQg==" + "\n" +
             "-----END CERTIFICATE-----" + "\n";

    /**
     * Helpers that declare NZException end the run through the catch at the bottom, printing the
     * exception and its trace. Helpers that catch their own exceptions report failure as a false
     * result instead.
     */
    public static void main(String args[])
    {
        OwmclRun owmc1 = null;
        try
        {
            // The helper object is built before the native layer is initialized, and its
            // constructor only leaves the fields at their defaults. Every helper call after this
            // depends on NZNative having been constructed first; that object is used only for this
            // side effect.
            owmc1 = new OwmclRun();
           /* Initialize the native layer. */
            new NZNative();

            owmc1.printBanner();

           /* Create an empty wallet in memory. */
            if(owmc1.createEmptyWallet() == false)
                return;
                
            // getDefaultWRL can throw NZException, which would skip everything below and land in
            // the catch at the end of main.
            DBG.debug("The default System WRL is: " +
                                 owmc1.getDefaultWRL());
            DBG.debug("\n The LIBRARY type is " + 
                                    ((owmc1.libIsDomestic() == true)?"DOMESTIC":"EXPORT"));


          // The null and length checks keep args[0] from being read when no argument is given. A
          // run with no arguments, or any other first argument, takes the reload branch.
          if(args != null &&  args.length > 0 && 
              args[0].equals("CR"))
          {
               // Add a Cert Request to the empty wallet, and export this certreq.
               // Read two trust point certificates from files into
               // the wallet object.
               // Store the wallet with the CertRequest and the trust points.

               if(owmc1.addCertRequest() == false)
                   return;

              // Add a Certificate
               if(owmc1.installCertificate("/home/testuser/CERTS",
                                      "cert1.txt",
                                      "NZDST_CLEAR_PTP") == false)
                   return;
               DBG.debug("installed TP cert from /home/testuser/CERTS/cert1.txt");
              // Add another Certificate
               if(owmc1.installCertificate("/home/testuser/CERTS",
                                      "cert2.txt",
                                      "NZDST_CLEAR_PTP") == false)
                   return;
               DBG.debug("installed TP cert from /home/testuser/CERTS/cert2.txt");
               // Lists the trust point counts after the two file installs, so their effect shows
               // before the wallet is written.
               owmc1.printTrustPointInfo();

               // storeWallet takes no location, so the target comes from this setWRL call. A
               // failed store is not logged here, because storeWallet prints the exception itself
               // and returns false.
               owmc1.setWRL("file:/tmp/WALLETS/WALLET_CR");
               if(owmc1.storeWallet())
                   DBG.debug("Stored encrypted CR Wallet in dir:/tmp/WALLETS/WALLET_CR");
               
          }
          else
          {
               // Load the encrypted wallet stored with the cert request.

               if(owmc1.loadWallet("file:/tmp/WALLETS/WALLET_CR",
                                    "password") == false)
                    return;

               // Unlike the other install calls, a false result here is logged and the run goes
               // on, because this call is a negative check.
               DBG.debug("***>Entering a block for expected failure..");
               // user cert without the ca cert should fail..

               if(owmc1.installCertificate("/tmp/WALLETS/WALLET_WITH_CERT",
                                      "b64cert.txt",
                                      "NZDST_CERTIFICATE") == false)
                   DBG.debug("failed to install Cert when CA cert not present");

               DBG.debug("***>Exiting a block for expected failure..");

               // Install the CA cert

               if(owmc1.installCACert(cacertstr) == false)
                 return;

               // The same file install runs again now that the CA trust point is in place. Here a
               // false result ends the run, because this install is required.
               if(owmc1.installCertificate("/tmp/WALLETS/WALLET_WITH_CERT",
                                      "b64cert.txt",
                                      "NZDST_CERTIFICATE") == false)
                   return;

                   // Each of the next three PEM blocks goes through installCACert with owner
                   // NZDST_CLEAR_PTP. A false result from any of them stops main.
                   DBG.debug("++++++ Testing install of VERISIGN TPs +++ \n");
                   String cb64 = "-----BEGIN CERTIFICATE-----" + "\n" +
"MIICPDCCAaUCEDJQM89Q0VbzXIGtZVxPyCUwDQYJKoZIhvcNAQECBQAwXzELMAkGA1UEBhMCVVMx" +
"FzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAxIFB1YmxpYyBQcmltYXJ5" +
"IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTk2MDEyOTAwMDAwMFoXDTIwMDEwNzIzNTk1OVow" +
"XzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAx" +
"IFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUA" +
"A4GNADCBiQKBgQDlGb9to1ZhLZlIcfZn3rmN67eehoAKkQ76OCWvRoiC5XOooJskXQ0fzGVuDLDQ" +
"VoQYh5oGmxChc9+0WDlrbsH2FdWoqD+qEgaNMax/sDTXjzRniAnNFBHiTkVWaR94AoDa3EeRKbs2" +
"yWNcxeDXLYd7obcysHswuiovMaruo2fa2wIDAQABMA0GCSqGSIb3DQEBAgUAA4GBAEtEZmBoZOSY" +
"G/OwcuaViXzde7OVwB0u2NgZ0C00PcZQmhCGjKo/O6gE/DdSlcPZydvN8oYGxLEb8IKIMEKOF1Ac" +
"ZHq4PplJdJf8rAJD+5YMVgQlDHx8h50kp9jwMim1pN9dokzFFjKoQvZFprY2ueC/ZTaTwtLXa9ze" +
"WdaiNfhF" + "\n" +
"-----END CERTIFICATE-----" +"\n";

                 if(owmc1.installCACert(cb64) == false)
                    return;

                   String c2b64 = "-----BEGIN CERTIFICATE-----" + "\n" +
"MIICPDCCAaUCEC0b/EoXjaOR6+f/9YtFvgswDQYJKoZIhvcNAQECBQAwXzELMAkGA1UEBhMCVVMx" +
"FzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAyIFB1YmxpYyBQcmltYXJ5" +
"IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTk2MDEyOTAwMDAwMFoXDTI4MDgwMTIzNTk1OVow" +
"XzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAy" +
"IFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUA" +
"A4GNADCBiQKBgQC2WoujDWojg4BrzzmH9CETMwZMJaLtVRKXxaeAufqDwSCg+i8VDXyhYGt+eSz6" +
"Bg86rvYbb7HS/y8oUl+DfUvEerf4Zh+AVPy3wo5ZShRXRtGak75BkQO7FYCTXOvnzAhsPz6zSvz/" +
"S2wj1VCCJkQZjiPDceoZJEcEnnW/yKYAHwIDAQABMA0GCSqGSIb3DQEBAgUAA4GBAIobK/o5wXTX" +
"XtgZZKJYSi034DNHD6zt96rbHuSLBlxgJ8pFUs4W7z8GZOeUaHxgMxURaa+dYo2jA1Rrpr7l7gUY" +
"YAS/QoD90KioHgE796Ncr6Pc5iaAIzy4RHT3Cq5Ji2F4zCS/iIqnDupzGUH9TQPwiNHleI2lKk/2" +
"lw0Xd8rY" + "\n" +
"-----END CERTIFICATE-----" +"\n";

                 if(owmc1.installCACert(c2b64) == false)
                    return;

                   String c3b64 = "-----BEGIN CERTIFICATE-----" + "\n" +
"MIICPDCCAaUCEHC65B0Q2Sk0tjjKewPMur8wDQYJKoZIhvcNAQECBQAwXzELMAkGA1UEBhMCVVMx" +
"FzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAzIFB1YmxpYyBQcmltYXJ5" +
"IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTk2MDEyOTAwMDAwMFoXDTI4MDgwMTIzNTk1OVow" +
"XzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAz" +
"IFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUA" +
"A4GNADCBiQKBgQDJXFme8huKARS0EN8EQNvjV69qRUCPhAwL0TPZ2RHP7gJYHyX3KqhEBarsAx94" +
"f56TuZoAqiN91qyFomNFx3InzPRMxnVx0jnvT0Lwdd8KkMaOIG+YD/isI19wKTakyYbnsZogy1Ol" +
"hec9vn2a/iRFM9x2Fe0PonFkTGUugWhFpwIDAQABMA0GCSqGSIb3DQEBAgUAA4GBALtMEivPLCYA" +
"TxQT3ab7/AoRhIzzKBxnki98tsX63/Dolbwdj2wsqFHMc9ikwFPwTtYmwHYBV4GSXiHx0bH/59Ah" +
"WM1pF+NEHJwZRDmJXNycAA9WjQKZ7aKQRUzkuxCkPfAyAw7xzvjoyVGM5mKf5p/AfbdynMk2Omuf" +
"Tqj/ZA1k" + "\n" +
"-----END CERTIFICATE-----" +"\n";

                 if(owmc1.installCACert(c3b64) == false)
                    return;

               DBG.debug("++++++ END Testing install of VERISIGN TPs +++ \n");


               // Store with an user Cert
               owmc1.setWRL("file:/tmp/WALLETS/WALLET_WITH_CERT");
               if(owmc1.storeWallet())
                   DBG.debug("Stored encrypted CR+Cert Wallet in dir:/tmp/WALLETS/WALLET_WITH_CERT");

               // Prints the wallet's toString after the store, so it can be compared with the dump
               // taken after the reload below.
               owmc1.dumpWallet();


               // Get a cert request and a trust point & print.
               String certReq = owmc1.getCertRequest(0).toB64Format();
               DBG.debug("Printing one certrequest..");
               DBG.debug(certReq);
               // Needs persona 0 to hold at least one public trust point at index 0, which the
               // installs above provide.
               String trustp = owmc1.getPTPCertificate(0).toB64Format();
               DBG.debug("Printing one Trustpoint..");
               DBG.debug(trustp);
               DBG.debug("\n");

               // Load again to get Trustpoints, and Cert request.

               if(owmc1.loadWallet("file:/tmp/WALLETS/WALLET_WITH_CERT",
                                    "password") == false)
                    DBG.debug("Loading of wallet WITH usercert + CA cert fails.");
               else
                    DBG.debug("Successfully LOADED wallet WITH usercert + CA Cert.");

               // Dumps the freshly loaded object, showing what survived the store and load.
               owmc1.dumpWallet();

               // Reading index 0 from the reloaded wallet requires the stored file to still hold
               // the certificate request added during the CR run.
               certReq = owmc1.getCertRequest(0).toB64Format();
               DBG.debug("Printing one certrequest..");
               DBG.debug(certReq);
               trustp = owmc1.getPTPCertificate(0).toB64Format();
               DBG.debug("Printing one Trustpoint..");
               DBG.debug(trustp);

               // Installing the same user certificate a second time is expected to be refused. If
               // it is accepted, the wallet is stored again and a warning is logged.
               DBG.debug("====>>Entering second  block for expected failure..");
               // reinstall of a cert here..

               if(owmc1.installCertificate("/tmp/WALLETS/WALLET_WITH_CERT",
                                      "b64cert.txt",
                                      "NZDST_CERTIFICATE") == false)
                 DBG.debug("Attempt to install a preexisting cert again failed.");
               else 
               {
                  owmc1.setWRL("file:/tmp/WALLETS/WALLET_WITH_CERT");
                  if(owmc1.storeWallet())
                      DBG.debug("WARNING-UNEXPECTED: Stored encrypted CR+Cert Wallet in dir:/tmp/WALLETS/WALLET_WITH_CERT");

               }
               DBG.debug("====>>Exiting second block for expected failure..");
          }

          // Both branches meet here, so the deletions below act on whatever wallet object the
          // branch left in nzWalletObj.
          owmc1.dumpWallet();

          // deleteCACert targets persona 0's public trust point at index 2. Deleting it is
          // expected to be refused while that persona still holds a user certificate.
          DBG.debug("!!!!!!!!>> Entering expected failure block for deletion..");
          // If a user cert exists , the CA cert cant be deleted.
          if(owmc1.deleteCACert())
               DBG.debug("WARNING-UNEXPECTED: deleted CA cert from wallet even while the user cert exists.");
          else
               DBG.debug("Failed to delete CA cert.");
          DBG.debug("!!!!!!!!>> Exiting expected failure block for deletion..");

          // 0. Get the User Cert
          // 1. delete it.
          // 2. Get the CA certs ...
          // 3. delete it
          // 4. print again

          if(owmc1.deleteUserCert())
               DBG.debug("Deleted user cert successfully.");
          else
          {
               // The CA deletion below depends on the user certificate being gone first, so a
               // failure here ends the run.
               DBG.debug("Failed to delete user cert.");
               return;
          }
          // With the user certificate removed, the same trust point deletion that was refused
          // above is now expected to succeed.
          if(owmc1.deleteCACert())
               DBG.debug("Deleted CA cert successfully.");
          else
          {
               DBG.debug("Failed to delete CA cert.");
               return;
          }
          owmc1.dumpWallet();

          // No store happens between the deletions above and the loads below. The loads therefore
          // read what was last stored at this WRL, not the in-memory result of the deletions.
          String newWRL = "file:/tmp/WALLETS/WALLET_WITH_CERT";
          owmc1.setWRL(newWRL);

          // Each loadWallet call frees the native memory of the current wallet before reading a
          // new one. Five loads in a row therefore show whether that memory is released on every
          // swap.
          DBG.debug("Starting MEM LEAK TESTING ");
          // LOAD wallet a couple of times to test out MEM LEAK condition.
          if(owmc1.loadWallet(newWRL,
                                   "password") == false)
               return;
          if(owmc1.loadWallet(newWRL,
                                   "password") == false)
               return;
          if(owmc1.loadWallet(newWRL,
                                   "password") == false)
               return;
          if(owmc1.loadWallet(newWRL,
                                   "password") == false)
               return;
          if(owmc1.loadWallet(newWRL,
                                   "password") == false)
               return;

          DBG.debug("Loaded Wallet from "+ newWRL);

          DBG.debug("Printing  Wallet loaded back from file.");
          owmc1.dumpWallet();
          DBG.debug("ENDED MEM LEAK TESTING ");

          // test storage of NON-WRITEABLE path..
          DBG.debug("Start testing NON-WRITEABLE path.");
          // Both stores are expected to fail. storeWallet catches the NZException, prints it and
          // returns false, and main ignores the result, so the run still ends normally.
          owmc1.setWRL("file:/tmp/foobar"); 
          owmc1.storeWallet();
          owmc1.setWRL("file:/etc/ORACLE/WALLET/testuser"); 
          owmc1.storeWallet();
          DBG.debug("ENDED NON-WRITEABLE path TESTING ");
        }
        catch (NZException nzex)
        {
            // Any NZException that a helper lets through ends up here. It is printed, then traced,
            // and main returns.
            println(nzex.toString());
            nzex.printStackTrace();
        }

    } //main

   /* methods to help test the NZ Encrypton Wallet class */
    public boolean libIsDomestic()
    {
       // Called on the class, so it needs no wallet object and works even before one exists.
       return (oracle.security.wallet.NZWallet.isSSLLibDomestic());
    }

    /**
     * Takes persona 0's public trust point at index 2, the third one, and asks the wallet to
     * delete it. Any NZException from these calls is printed and yields false; otherwise the
     * wallet's own boolean is returned.
     */
    public boolean deleteCACert()
    {
      boolean status = false ;
      try
      {
          NZPersona per = nzWalletObj.getPersonabyIndex(0);
          NZCertificate cert = per.getPTPCertificate(2);
          status = nzWalletObj.deleteCertOrTP(per,cert);
      }
      catch (NZException nzex)
      {
            println(nzex.toString());
      }
      return status;
    }

    /**
     * Deletes persona 0's certificate at index 0, with the same rule as deleteCACert: an
     * NZException is printed and gives false.
     */
    public boolean deleteUserCert()
    {
      boolean status = false ;
      try
      {
          NZPersona per = nzWalletObj.getPersonabyIndex(0);
          NZCertificate cert = per.getCertificate(0);
          status = nzWalletObj.deleteCertOrTP(per,cert);
      }
      catch (NZException nzex)
      {
            println(nzex.toString());
      }
      return status;
    }

    public void dumpWallet()
    { 
          DBG.debug(nzWalletObj.toString());
          DBG.debug("\n");
    }

    public String getDefaultWRL() throws NZException
    {
          return nzWalletObj.getDefaultWRL();
    }

    public NZWallet getWalletObj()
    {
          return nzWalletObj;
    }

    /**
     * Swaps in the caller's wallet without freeing the native memory of the previous one, unlike
     * loadWallet.
     */
    public  void setWalletObj(NZWallet wobj)
    {
          nzWalletObj = wobj;
    }

    /**
     * Like installCACert, but the caller chooses the owner type. Note that the arguments reach
     * installB64Cert in swapped order, owner first and text second. NZException propagates rather
     * than becoming false.
     */
    public boolean installCACertEx(String b64CACertString, 
                                   String b64CACertOwner )  throws NZException
    {
          NZPersona per = nzWalletObj.getPersonabyIndex(0);
          return (nzWalletObj.installB64Cert( per ,b64CACertOwner,
                                  b64CACertString));

    }

    /**
     * Installs the PEM text on persona 0 with the fixed owner NZDST_CLEAR_PTP. NZException
     * propagates to the caller, so in main it ends the run.
     */
    public boolean installCACert(String cb64)  throws NZException
    {
                  NZPersona per = nzWalletObj.getPersonabyIndex(0);
                  return (nzWalletObj.installB64Cert( per ,
                                                "NZDST_CLEAR_PTP",
                                 cb64));
    }

    /**
     * Releases the current wallet's native memory, drops the reference and builds a new wallet
     * from the WRL and password. It then sets that wallet's WRL and persona types. The result is
     * true whenever no exception is thrown; a failure shows only as NZException.
     */
    public boolean loadWallet(String WRLname, String passwd)  throws NZException
    {
          boolean status = true;
          // nzWalletObj must already hold a wallet here, so createEmptyWallet has to have
          // succeeded before the first load.
          nzWalletObj.freeWalletCMem();
          nzWalletObj=null;   // so that nzWalletobj get GC-ed.
          System.gc();
          nzWalletObj = nzWalletObj.getPersonasWithTypeOld(WRLname, 
                                    passwd);
          // The reloaded wallet is given the location it came from, so its WRL matches its source
          // until setWRL changes it.
          nzWalletObj.setWRL(WRLname); 
          nzWalletObj.setPersonaTypes(passwd);
          
          return (status);
    }

    /**
     * Always reads from persona 0; i selects among that persona's certificate requests.
     */
    public NZCertReq getCertRequest(int i) 
    {
          NZPersona pobj = nzWalletObj.getPersonabyIndex(0);
          return ( pobj.getCertRequest(i));
    }

    /**
     * Always reads from persona 0; i selects among that persona's public trust points.
     */
    public NZCertificate getPTPCertificate(int i) 
    {
          NZPersona pobj = nzWalletObj.getPersonabyIndex(0);
          return ( pobj.getPTPCertificate(i));
    }

    /**
     * main ignores this result and always goes on to storeWallet.
     */
    public boolean setWRL(String WRLname) 
    {
          return nzWalletObj.setWRL(WRLname);
    }

    /**
     * Turns an NZException into a printed message and false, so callers see a failure only through
     * the result.
     */
    public boolean storeWallet()
    {
          boolean status = false;
          try{
          status = nzWalletObj.storeWallet();
          }catch (NZException nzex)
          {
            println(nzex.toString());
          }
          return status ;
    }

   /**
    * Waits for one read of standard input before creating the wallet; a read error returns false
    * and creates no wallet. The fixed password matches the one main later passes to loadWallet.
    */
   public boolean createEmptyWallet ()
     {
          println("Creating empty wallet...");

          String password;
          password = "password";
           {
            println("Enter something to move ahead");
                 try
                 {
                      // Reads up to 100 bytes once and discards them. Only the pause matters, not
                      // the content.
                      byte[] b = new byte[100];
                      System.in.read(b);
                 }
                 catch(IOException e) { return false; }

              if (createEmptyWallet (password) == true)
              {
                   println("Wallet creation sucessful");
                   println(nzWalletObj.toString());
                   return true;
              }
              else
              {
                   println("Wallet creation fail");
                   return false;
              }
          }
     }


     /**
      * The field is cleared first, so a failed construction leaves nzWalletObj null rather than
      * holding an older wallet.
      */
     private boolean createEmptyWallet (String password)
     {
          nzWalletObj = null;
          String cookie = null;
          try
          {
              nzWalletObj = new NZWallet(password);
              println("finished new NZWallet()");

              m_walletExists = true;
                        
              // Access persona 0 once after creation.
              nzWalletObj.getPersonabyIndex(0);

              // Prints the trust point lists a newly built wallet starts with.
              printTrustPointInfo();
              return true;
          }
          catch(NZException ex)
          {
              println(ex.toString());
              ex.printStackTrace();
              return false;
          }
     }

    /**
     * Adds a certificate request with a fixed distinguished name and a 1024-bit size to persona 0,
     * then exports it. If the add returns false, or either step throws NZException, the method
     * returns false. A false from the export is only printed, and the method still returns true.
     */
    public boolean addCertRequest() 
    {
          String          dn = "CN=foo, C=US";
          int             bits = 1024;
          String          filename = "/tmp/WALLETS/WALLET_1024CR";
          String          seed = "";

          try {
               if (nzWalletObj.getPersonabyIndex(0).addCertRequest(dn, bits, "Random Seed") == false)
               {
                    // could not add certificate request
                    return false;
               }

          }catch (NZException nza)
          {
              return false;
          }
          //certificate request added to persona 0

          try{
          // The fixed path gains the file: prefix, so exportCertReq receives a WRL rather than a
          // plain path.
          filename = "file:" + filename;
          if(nzWalletObj.getPersonabyIndex(0).exportCertReq(filename) == false)
          {
              println("Unable to export Certrequest.");
          }
          else
              println("Exported cert request to :"+filename);
          }catch (NZException nzex)
          {
            return false;
          }
          return true;
     }

    /**
     * The boolean result of installB64Cert is returned; an NZException also yields false.
     */
    public boolean installCertificate(String path, String filename,
                                String certowner) {
          try {
               // If reading the file fails, the text passed on is the four-character string
               // "null", and installB64Cert decides what to do with it.
               String   certificate = getB64CertFromFile(path, filename) ;
               NZPersona         per = nzWalletObj.getPersonabyIndex(0);
               return nzWalletObj.installB64Cert(per, certowner, certificate);
          }
          catch (NZException e )
          {
               return false;
          }
    }

    /**
     * Sizes a byte array from File.length, fills it with one read and decodes it using the
     * platform default charset. Any exception, such as a missing file, is swallowed, and the
     * string "null" is returned instead of a null reference.
     */
    public String getB64CertFromFile(String Path,String Filename)
    {
      try
       {
          File f = new File(Path,Filename);
          FileInputStream tmp = new FileInputStream(f);
          int flen = (int)f.length();
          byte[] bufarr = new byte[flen];
          tmp.read(bufarr);
          tmp.close();
          return (new String(bufarr));
       }
       catch (Exception e)
       {}
       return ("null");
    }

     /**
      * Prints persona 0's UTP, PTP and ETP lists in that order. Each list is headed by its count
      * and then walked by index from 0 up to that count.
      */
     public void printTrustPointInfo()
     {
          int     x;
          int     certCount;

               // print User trust point Count
               certCount = nzWalletObj.getPersonabyIndex(0).getUTPCount();
               println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
               println("UTP Count: " + certCount);

               // With a count of zero the loop body never runs, so only the separator and the
               // count are printed for that list.
               for (x = 0 ; x < certCount ; x++)
               {
               //print trust point
                    printCertificate(nzWalletObj.getPersonabyIndex(0).getUTPCertificate(x));
               }

               // print Public trust point Count
               certCount = nzWalletObj.getPersonabyIndex(0).getPTPCount();
               println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
               println("PTP Count: " + certCount);

               for ( x = 0 ; x < certCount ; x++)
               {
               //print trust point
                    printCertificate(nzWalletObj.getPersonabyIndex(0).getPTPCertificate(x));
               }

               // print Enterprise trust point Count
               certCount = nzWalletObj.getPersonabyIndex(0).getETPCount();
               println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
               println("ETP Count: " + certCount);

               for (x = 0 ; x < certCount ; x++)
               {
               //print trust point
                    printCertificate(nzWalletObj.getPersonabyIndex(0).getETPCertificate(x));
               }
     }

     /**
      * Prints each field through string concatenation, so a getter that returns null shows as null
      * rather than throwing.
      */
     private void printCertificate(NZCertificate cert)
     {
               println("===>");
               println("Issuer Name:    " + cert.getIssuerName());
               println("Version:        " + cert.getVersion());
               println("Start Date:     " + cert.getStartDate());
               println("Expiry Date:    " + cert.getExpiryDate());
               println("Signature Algo: " + cert.getSignatureAlgo());
               println("Serial Number:  " + cert.getSerialNumber());
               println("MD5Digest:         " + cert.getMD5Digest());
               println("SHA1Digest:         " + cert.getSHA1Digest());
     }

     private void printBanner()
     {
          println("");
          println("**********************************************************");
          println("*      Oracle Wallet Manager Command Line Version        *");
          println("*                   Release 2.0                          *");
          println("**********************************************************");
          println("");
     }

     /**
      * Every console message in this class goes through here to standard output, while diagnostic
      * lines go through DBG.debug.
      */
     public static void println(String message)
     {
          System.out.println(message);
     }

}
