/*
 * Wraps a wallet held in native memory and shows its attributes, personas and certificates to Java
 * callers. The wallet is referenced through an opaque byte-array handle. A wallet is created
 * empty, loaded from a WRL, or loaded from PKCS#12 bytes. Each of those paths ends in setWallet,
 * which copies cached attributes and rebuilds the persona list from the native side. Certificate
 * installs and deletes go through NZNative and then call setWallet again, so the Java view matches
 * the native state. The wallet can be stored to its WRL, exported as PKCS#12, or uploaded to and
 * downloaded from an LDAP directory. freeWalletCMem releases the handle, after which guarded
 * methods return false or an empty string.
 */
package oracle.security.wallet;

import com.phaos.cert.PKCS7;
import com.phaos.cert.X509;

import java.util.Enumeration;
import java.util.Vector;

import oracle.security.admin.util.AdminTRACE;
import oracle.security.pki.internal.OraclePKIX509CertHelper;
import oracle.sysman.vd.euser.directory.Wallet;
import oracle.sysman.vd.euser.net.NNFLAdministrator;
import oracle.sysman.vd.euser.net.NNFLLogin;

// NZWallet Class 


public  class NZWallet
{

    /**
     * Command-line entry point: args[0] is the wallet password, args[1] the WRL, args[2] a
     * certificate file and args[3] the identity type. The wallet is loaded and its WRL is set to
     * the same location so storeWallet can write it back. The certificate is installed into the
     * first persona. An install failure is only printed, so the wallet is still exported and
     * stored afterwards.
     */
    public static void main(String [] args) throws Exception {

        // Fewer than four arguments prints the usage line and returns before any wallet is loaded.
        if (args.length < 4) {
            System.out.println("java oracle.security.wallet.NZWallet <wltp> file:<walletfilename> <cert filename> NZDST_CERTIFICATE | NZDST_CLEAR_PTP");
            return;
        }
        NZWallet wlt = NZWallet.getPersonasWithTypeOld(args[1], args[0]);
        wlt.setWRL(args[1]);

        // Index 0 requires the loaded wallet to hold at least one persona; an empty list makes
        // Vector.elementAt throw.
        NZPersona p = wlt.getPersonabyIndex(0);
        java.io.FileInputStream fis = new java.io.FileInputStream(args[2]);
        // The raw file bytes go to installCerts unchanged, because installCerts works out the
        // encoding itself.
        byte [] b = new byte[fis.available()];
        fis.read(b);


        try {
            wlt.installCerts(p, args[3], b);
        } catch (Exception e) {
            e.printStackTrace();
        }

        wlt.exportWalletToPKCS12();
        
        
        // storeWallet needs myWrl, which setWRL above sets only when the native call accepted the
        // location.
        wlt.storeWallet();

        System.out.println("Done");
        
    }


    // Wallet attributes

    private String myWrl=null;
    /**
     * Wallet password, replaced by setWallet and setPersonaTypes and passed to every store and
     * export call.
     */
    private String myPassword=null;
    /**
     * Starts at 21 and changes only when setRioType succeeds; setWallet never reads it back from
     * the native cache.
     */
    private int myRioType=21;
    private String myLdapDN=null;
    /**
     * Both policies are copied from the native WalletCache on each setWallet and have no setters.
     */
    private int mySecurePolicy=0;
    private int myOpenPolicy=0;
    /**
     * Rebuilt with new NZPersona objects on each setWallet, so personas fetched before an install
     * or delete are no longer the ones held here.
     */
    private Vector myPersonaVec = new Vector();
    /**
     * Opaque handle to the native wallet. It is null before a wallet is bound and after
     * freeWalletCMem, and it is the first argument to the native calls below.
     */
    private byte [] myWltPtr=null;

    /**
     * Directory objects that live only during uploadWallet or downloadWallet; both methods set
     * them back to null on success and on failure.
     */
    private NNFLAdministrator admin  = null;
    private NNFLLogin login = null;
    private Wallet wal = null;

    // Well-known trusted certificates

    public static String rsaSecureStvAuth = "-----BEGIN CERTIFICATE-----\nMIICNDCCAaECEAKtZn5ORf5eV288mBle3cAwDQYJKoZIhvcNAQECBQAwXzELMAkGA1UEBhMCVVMxIDAeBgNVBAoTF1JTQSBEYXRhIFNlY3VyaXR5LCBJbmMuMS4wLAYDVQQLEyVTZWN1cmUgU2VydmVyIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTk0MTEwOTAwMDAwMFoXDTEwMDEwNzIzNTk1OVowXzELMAkGA1UEBhMCVVMxIDAeBgNVBAoTF1JTQSBEYXRhIFNlY3VyaXR5LCBJbmMuMS4wLAYDVQQLEyVTZWN1cmUgU2VydmVyIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGbMA0GCSqGSIb3DQEBAQUAA4GJADCBhQJ+AJLOesGugz5aqomDV6wlAXYMra6OLDfO6zV4ZFQD5YRAUcm/jwjiioII0haGN1XpsSECrXZogZoFokvJSyVmIlZsiAeP94FZbYQHZXATcXY+m3dM41CJVphIuR2nKRoTLkoRWZweFdVJVCxzOmmCsZc5nG1wZ0jl3S3WyB57AgMBAAEwDQYJKoZIhvcNAQECBQADfgBl3X7hsuyw4jrg7HFGmhkRuNPHoLQDQCYCPgmc4RKz0Vr2N6W3YQO2WxZpO8ZECAyIUwxrl0nHPjXcbLm7qt9cuzovk2C2qUtN8iD3zV9/ZHuO3ABc1/p3yjkWWW8O6tO1g39NTUJWdrTJXwT4OPjr0l91X817/OWOgHz8UA==\n-----END CERTIFICATE-----\n";
    /**
     * PEM certificate text: a base64 DER body between BEGIN and END CERTIFICATE markers. Changing
     * any character changes the encoded certificate.
     */
    public static final String Verisign_class1 = "-----BEGIN CERTIFICATE-----\nMIICPDCCAaUCEDJQM89Q0VbzXIGtZVxPyCUwDQYJKoZIhvcNAQECBQAwXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAxIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTk2MDEyOTAwMDAwMFoXDTIwMDEwNzIzNTk1OVowXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAxIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDlGb9to1ZhLZlIcfZn3rmN67eehoAKkQ76OCWvRoiC5XOooJskXQ0fzGVuDLDQVoQYh5oGmxChc9+0WDlrbsH2FdWoqD+qEgaNMax/sDTXjzRniAnNFBHiTkVWaR94AoDa3EeRKbs2yWNcxeDXLYd7obcysHswuiovMaruo2fa2wIDAQABMA0GCSqGSIb3DQEBAgUAA4GBAEtEZmBoZOSYG/OwcuaViXzde7OVwB0u2NgZ0C00PcZQmhCGjKo/O6gE/DdSlcPZydvN8oYGxLEb8IKIMEKOF1AcZHq4PplJdJf8rAJD+5YMVgQlDHx8h50kp9jwMim1pN9dokzFFjKoQvZFprY2ueC/ZTaTwtLXa9zeWdaiNfhF\n-----END CERTIFICATE-----\n";
    public static final String Verisign_class2 = "-----BEGIN CERTIFICATE-----\nMIICPDCCAaUCEC0b/EoXjaOR6+f/9YtFvgswDQYJKoZIhvcNAQECBQAwXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAyIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTk2MDEyOTAwMDAwMFoXDTI4MDgwMTIzNTk1OVowXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAyIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC2WoujDWojg4BrzzmH9CETMwZMJaLtVRKXxaeAufqDwSCg+i8VDXyhYGt+eSz6Bg86rvYbb7HS/y8oUl+DfUvEerf4Zh+AVPy3wo5ZShRXRtGak75BkQO7FYCTXOvnzAhsPz6zSvz/S2wj1VCCJkQZjiPDceoZJEcEnnW/yKYAHwIDAQABMA0GCSqGSIb3DQEBAgUAA4GBAIobK/o5wXTXXtgZZKJYSi034DNHD6zt96rbHuSLBlxgJ8pFUs4W7z8GZOeUaHxgMxURaa+dYo2jA1Rrpr7l7gUYYAS/QoD90KioHgE796Ncr6Pc5iaAIzy4RHT3Cq5Ji2F4zCS/iIqnDupzGUH9TQPwiNHleI2lKk/2lw0Xd8rY\n-----END CERTIFICATE-----\n";
    public static final String Verisign_class3 = "-----BEGIN CERTIFICATE-----\nMIICPDCCAaUCEHC65B0Q2Sk0tjjKewPMur8wDQYJKoZIhvcNAQECBQAwXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTk2MDEyOTAwMDAwMFoXDTI4MDgwMTIzNTk1OVowXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJXFme8huKARS0EN8EQNvjV69qRUCPhAwL0TPZ2RHP7gJYHyX3KqhEBarsAx94f56TuZoAqiN91qyFomNFx3InzPRMxnVx0jnvT0Lwdd8KkMaOIG+YD/isI19wKTakyYbnsZogy1Olhec9vn2a/iRFM9x2Fe0PonFkTGUugWhFpwIDAQABMA0GCSqGSIb3DQEBAgUAA4GBALtMEivPLCYATxQT3ab7/AoRhIzzKBxnki98tsX63/Dolbwdj2wsqFHMc9ikwFPwTtYmwHYBV4GSXiHx0bH/59AhWM1pF+NEHJwZRDmJXNycAA9WjQKZ7aKQRUzkuxCkPfAyAw7xzvjoyVGM5mKf5p/AfbdynMk2OmufTqj/ZA1k\n-----END CERTIFICATE-----\n";
    public static final String GTECyberTrustRoot = "-----BEGIN CERTIFICATE-----\nMIIB+jCCAWMCAgGjMA0GCSqGSIb3DQEBBAUAMEUxCzAJBgNVBAYTAlVTMRgwFgYDVQQKEw9HVEUgQ29ycG9yYXRpb24xHDAaBgNVBAMTE0dURSBDeWJlclRydXN0IFJvb3QwHhcNOTYwMjIzMjMwMTAwWhcNMDYwMjIzMjM1OTAwWjBFMQswCQYDVQQGEwJVUzEYMBYGA1UEChMPR1RFIENvcnBvcmF0aW9uMRwwGgYDVQQDExNHVEUgQ3liZXJUcnVzdCBSb290MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC45k+625h8cXyvRLfTD0bZZOWTwUKOx7pJjTUteueLveUFMVnGsS8KDPufpz+iCWaEVh43KRuH6X4MypqfpX/1FZSj1aJGgthoTNE3FQZor734sLPwKfWVWgkWYXcKIiXUT0Wqx73llt/51KiOQswkwB6RJ0q1bQaAYznEol44AwIDAQABMA0GCSqGSIb3DQEBBAUAA4GBABKzdcZfHeFhVYAA1IFLezEPI2PnPfMD+fQ2qLvZ46WXTeorKeDWanOB5sCJo9Px4KWlIjeaY8JIILTbcuPI9tl8vrGvU9oUtCG41tWW4/5ODFlitppK+ULdjG+BqXH/9ApybW1EDp3zdHSo1TRJ6V6e6bR64eVaH4QwnNOfpSXY\n-----END CERTIFICATE-----\n";
    public static final String GTECyberTrustGlobalRoot = "-----BEGIN CERTIFICATE-----\nMIICWjCCAcMCAgGlMA0GCSqGSIb3DQEBBAUAMHUxCzAJBgNVBAYTAlVTMRgwFgYDVQQKEw9HVEUgQ29ycG9yYXRpb24xJzAlBgNVBAsTHkdURSBDeWJlclRydXN0IFNvbHV0aW9ucywgSW5jLjEjMCEGA1UEAxMaR1RFIEN5YmVyVHJ1c3QgR2xvYmFsIFJvb3QwHhcNOTgwODEzMDAyOTAwWhcNMTgwODEzMjM1OTAwWjB1MQswCQYDVQQGEwJVUzEYMBYGA1UEChMPR1RFIENvcnBvcmF0aW9uMScwJQYDVQQLEx5HVEUgQ3liZXJUcnVzdCBTb2x1dGlvbnMsIEluYy4xIzAhBgNVBAMTGkdURSBDeWJlclRydXN0IEdsb2JhbCBSb290MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVD6C28FCc6HrHiM3dFw4usJTQGz0O9pTAipTHBsiQl8i4ZBp6fmw8U+E3KHNgf7KXUwefU/ltWJTSr41tiGeA5u2ylc9yMcqlHHK6XALnZELn+aks1joNrI1CqiQBOeacPwGFVw1Yh0X404Wqk2kmhXBIgD8SFcd5tB8FLztimQIDAQABMA0GCSqGSIb3DQEBBAUAA4GBAG3rGwnpXtlR22ciYaQqPEh346B8pt5zohQDhT37qw4wxYMWM4ETCJ57NE7fQMh017l93PR2VX2bY1QY6fDq81yx2YtCHrnAlU66+tXifPVoYb+O7AWXX1uw16OFNMQkpw0PlZPvy5TYnh+dXIVtx6quTx8itc2VrbqnzPmrC3p/\n-----END CERTIFICATE-----\n";
    public static final String tempOurCA = "-----BEGIN CERTIFICATE-----\nMIICjjCCAfegAwIBAgIBATANBgkqhkiG9w0BAQQFADBrMQswCQYDVQQGEwJVUzEPMA0GA1UEChMGT3JhY2xlMSgwJgYDVQQLEx9FbnRlcnByaXNlIEFwcGxpY2F0aW9uIFNlcnZpY2VzMSEwHwYDVQQDExhFQVNRQSBDZXJ0aWZpY2F0ZSBTZXJ2ZXIwHhcNOTgwNDE1MDA0NTQ1WhcNMDAwNDE0MDA0NTQ1WjBrMQswCQYDVQQGEwJVUzEPMA0GA1UEChMGT3JhY2xlMSgwJgYDVQQLEx9FbnRlcnByaXNlIEFwcGxpY2F0aW9uIFNlcnZpY2VzMSEwHwYDVQQDExhFQVNRQSBDZXJ0aWZpY2F0ZSBTZXJ2ZXIwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBANi0bMVLgXMLZZKPg89YhtZ23vtbq2DV7ofReEqvki4Xz9Vvua24YAi3qduCwfLWpznjSca/kNC9inU417vSq2ckpmtrfYgBI+4BbOM9/Moc8491hOmJXyQLJ+Gbhhijp/i/AZ6S/UEApwSJdNV40EIat1zSiuiGPtIa7sscekBTAgMBAAGjQjBAMB0GA1UdDgQWBBQMIfAS4l8gVcNru25g07xs7DURjDAfBgNVHSMEGDAWgBQMIfAS4l8gVcNru25g07xs7DURjDANBgkqhkiG9w0BAQQFAAOBgQDJL7u3HvNdtbeeA/MoMNoFet3Rat89/Im1lukJRZ5MMm+a45c9LdwXAfbPr2PgNvwEUH6g4eVRVBwi2Nel+yp8bmui8MC50g/5uVB72g/5wGbzvt8VxSeQ84muzi91dhZlwVEt6WV8Qkc7m7+R5Y2h56gcL87gxJx6cwoUBjjqQg==-----END CERTIFICATE-----\n";
    public static final String EntrustPremiumCA = "-----BEGIN CERTIFICATE-----\nMIIEXDCCA0SgAwIBAgIEOGO5ZjANBgkqhkiG9w0BAQUFADCBtDEUMBIGA1UEChMLRW50cnVzdC5uZXQxQDA+BgNVBAsUN3d3dy5lbnRydXN0Lm5ldC9DUFNfMjA0OCBpbmNvcnAuIGJ5IHJlZi4gKGxpbWl0cyBsaWFiLikxJTAjBgNVBAsTHChjKSAxOTk5IEVudHJ1c3QubmV0IExpbWl0ZWQxMzAxBgNVBAMTKkVudHJ1c3QubmV0IENlcnRpZmljYXRpb24gQXV0aG9yaXR5ICgyMDQ4KTAeFw05OTEyMjQxNzUwNTFaFw0xOTEyMjQxODIwNTFaMIG0MRQwEgYDVQQKEwtFbnRydXN0Lm5ldDFAMD4GA1UECxQ3d3d3LmVudHJ1c3QubmV0L0NQU18yMDQ4IGluY29ycC4gYnkgcmVmLiAobGltaXRzIGxpYWIuKTElMCMGA1UECxMcKGMpIDE5OTkgRW50cnVzdC5uZXQgTGltaXRlZDEzMDEGA1UEAxMqRW50cnVzdC5uZXQgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkgKDIwNDgpMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArU1LqRKGsuqjIAcVFmQqK0vRvwtKTY7tgHalZ7d4QMBzQshowNtTK91euHaYNZOLGp18EzoOH1u3Hs/lJBQesYGpjX24zGtLA/ECDNyrpUAkAH90lKGdCCmziAv1h3edVc3kw37XamSrhRSGlVuXMlBvPci6Zgzj/L24ScF2iUkZ/cCovYmjZy/Gn7xxGWC4LeksyZB2ZnuU4q941mVTXTzWnLLPKQP5L6RQstRIzgUyVYr9smRMDuSYB3Xbf9+5CFVghTAp+XtIpGmG4zU/HoZdenoVve8AjhUiVBcAkCaTvA5JaJG/+EfTnZVCwQ5N328mz8MYIWJmQ3DW1cAH4QIDAQABo3QwcjARBglghkgBhvhCAQEEBAMCAAcwHwYDVR0jBBgwFoAUVeSB0RGAvtiJuQijMfmhJAkWuXAwHQYDVR0OBBYEFFXkgdERgL7YibkIozH5oSQJFrlwMB0GCSqGSIb2fQdBAAQQMA4bCFY1LjA6NC4wAwIEkDANBgkqhkiG9w0BAQUFAAOCAQEAWUesIYSKF8mciVMeuoCFGsY8Tj6xnLZ8xpJdGGQC49MGCBFhfGPjK50xA3B20qMooPS7mmNz7W3lKtvtFKkrxjYR0CvrB4ul2p5cGZ1WEvVUKcgF7bISKo30Axv/55IQh7A6tcOdBTcSo8f0FbnVpDkWm1M6I5HxqIKiaohowXkCIryqptau37AUX7iH0N18f3v/rxzP5tsHrV7bhZ3QKw0z2wTR5klAEyt2+z7pnIkPFc4YsIV4IU9rTw76NmfNB/L/CNDi3tm/Kq+4h4YhPATKt5Rof8886ZjXOP/swNlQ8C5LWK5Gb9Auw2DaclVyvUxFnmG6v4SBkgPR0ml8xQ==-----END CERTIFICATE-----\n";
    public static final String EntrustGlobalCA = "-----BEGIN CERTIFICATE-----\nMIIElTCCA/6gAwIBAgIEOJsRPDANBgkqhkiG9w0BAQQFADCBujEUMBIGA1UEChMLRW50cnVzdC5uZXQxPzA9BgNVBAsUNnd3dy5lbnRydXN0Lm5ldC9TU0xfQ1BTIGluY29ycC4gYnkgcmVmLiAobGltaXRzIGxpYWIuKTElMCMGA1UECxMcKGMpIDIwMDAgRW50cnVzdC5uZXQgTGltaXRlZDE6MDgGA1UEAxMxRW50cnVzdC5uZXQgU2VjdXJlIFNlcnZlciBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTAeFw0wMDAyMDQxNzIwMDBaFw0yMDAyMDQxNzUwMDBaMIG6MRQwEgYDVQQKEwtFbnRydXN0Lm5ldDE/MD0GA1UECxQ2d3d3LmVudHJ1c3QubmV0L1NTTF9DUFMgaW5jb3JwLiBieSByZWYuIChsaW1pdHMgbGlhYi4pMSUwIwYDVQQLExwoYykgMjAwMCBFbnRydXN0Lm5ldCBMaW1pdGVkMTowOAYDVQQDEzFFbnRydXN0Lm5ldCBTZWN1cmUgU2VydmVyIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDHwV9OcfHO8GCGD9JYf9Mzly0XonUwtZZkJi9ow0SrqHXmAGc0V55lxyKbc+bT3QgON1WqJUaBbL3+qPZ1V1eMkGxKwz6LS0MKyRFWmponIpnPVZ5h2QLifLZ8OAfc439PmrkDQYC2dWcTC5/oVzbIXQA23mYU2m52H083jIITiQIDAQABo4IBpDCCAaAwEQYJYIZIAYb4QgEBBAQDAgAHMIHjBgNVHR8EgdswgdgwgdWggdKggc+kgcwwgckxFDASBgNVBAoTC0VudHJ1c3QubmV0MT8wPQYDVQQLFDZ3d3cuZW50cnVzdC5uZXQvU1NMX0NQUyBpbmNvcnAuIGJ5IHJlZi4gKGxpbWl0cyBsaWFiLikxJTAjBgNVBAsTHChjKSAyMDAwIEVudHJ1c3QubmV0IExpbWl0ZWQxOjA4BgNVBAMTMUVudHJ1c3QubmV0IFNlY3VyZSBTZXJ2ZXIgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkxDTALBgNVBAMTBENSTDEwKwYDVR0QBCQwIoAPMjAwMDAyMDQxNzIwMDBagQ8yMDIwMDIwNDE3NTAwMFowCwYDVR0PBAQDAgEGMB8GA1UdIwQYMBaAFMtswGvjuz7L/CKc/vuLkpyw8m4iMB0GA1UdDgQWBBTLbMBr47s+y/winP77i5KcsPJuIjAMBgNVHRMEBTADAQH/MB0GCSqGSIb2fQdBAAQQMA4bCFY1LjA6NC4wAwIEkDANBgkqhkiG9w0BAQQFAAOBgQBi24GRzsiad0Iv7L0no1MPUBvqTpLwqa+poLpIYcvvyQbvH9X07t9WLebKahlzqlO+krNQAraFJnJj2HVQYnUUt7NQGj/KEQALhUVpbbalrlHhStyCP2yMNLJ3a9kC9n8O6mUE8c1UyrrJzOCE98g+EZfTYAkYvAX/bIkz8OwVDw==-----END CERTIFICATE-----\n";
    public static final String EntrustMainCA = "-----BEGIN CERTIFICATE-----\nMIIE2DCCBEGgAwIBAgIEN0rSQzANBgkqhkiG9w0BAQUFADCBwzELMAkGA1UEBhMCVVMxFDASBgNVBAoTC0VudHJ1c3QubmV0MTswOQYDVQQLEzJ3d3cuZW50cnVzdC5uZXQvQ1BTIGluY29ycC4gYnkgcmVmLiAobGltaXRzIGxpYWIuKTElMCMGA1UECxMcKGMpIDE5OTkgRW50cnVzdC5uZXQgTGltaXRlZDE6MDgGA1UEAxMxRW50cnVzdC5uZXQgU2VjdXJlIFNlcnZlciBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTAeFw05OTA1MjUxNjA5NDBaFw0xOTA1MjUxNjM5NDBaMIHDMQswCQYDVQQGEwJVUzEUMBIGA1UEChMLRW50cnVzdC5uZXQxOzA5BgNVBAsTMnd3dy5lbnRydXN0Lm5ldC9DUFMgaW5jb3JwLiBieSByZWYuIChsaW1pdHMgbGlhYi4pMSUwIwYDVQQLExwoYykgMTk5OSBFbnRydXN0Lm5ldCBMaW1pdGVkMTowOAYDVQQDEzFFbnRydXN0Lm5ldCBTZWN1cmUgU2VydmVyIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGdMA0GCSqGSIb3DQEBAQUAA4GLADCBhwKBgQDNKIM0VBuJ8w+vN5Ex/68xYMmo6LIQaO2f55M28Qpku0f1BBc/I0dNxScZgSYMVHINiC3ZH5oSn7yzcdOAGT9HZnuMNSjSuQrfJNqc1lB5gXpa0zf3wkrYKZImZNHkmGw6AIr1NJtl+O3jEP/9uElY3KDegjlrgbEWGWG5VLbmQwIBA6OCAdcwggHTMBEGCWCGSAGG+EIBAQQEAwIABzCCARkGA1UdHwSCARAwggEMMIHeoIHboIHYpIHVMIHSMQswCQYDVQQGEwJVUzEUMBIGA1UEChMLRW50cnVzdC5uZXQxOzA5BgNVBAsTMnd3dy5lbnRydXN0Lm5ldC9DUFMgaW5jb3JwLiBieSByZWYuIChsaW1pdHMgbGlhYi4pMSUwIwYDVQQLExwoYykgMTk5OSBFbnRydXN0Lm5ldCBMaW1pdGVkMTowOAYDVQQDEzFFbnRydXN0Lm5ldCBTZWN1cmUgU2VydmVyIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MQ0wCwYDVQQDEwRDUkwxMCmgJ6AlhiNodHRwOi8vd3d3LmVudHJ1c3QubmV0L0NSTC9uZXQxLmNybDArBgNVHRAEJDAigA8xOTk5MDUyNTE2MDk0MFqBDzIwMTkwNTI1MTYwOTQwWjALBgNVHQ8EBAMCAQYwHwYDVR0jBBgwFoAU8BdiE1U9s/8KAGv7UISX8+1i0BowHQYDVR0OBBYEFPAXYhNVPbP/CgBr+1CEl/PtYtAaMAwGA1UdEwQFMAMBAf8wGQYJKoZIhvZ9B0EABAwwChsEVjQuMAMCBJAwDQYJKoZIhvcNAQEFBQADgYEAkNwwAvpkdMKnCqV8IY00F6j7Rw7/JXyNEwr75Ji174z4xRAN95K+8cPV1ZVqBLssziY2ZcgxxufuP+NXdYR6Ee9GTxj005i7qIcyunL2POI9n9cd2cNgQ4xYDiKWL2KjLB+6rQXvqzJ4h6BUcxm1XAX5Uj5tLUUL9wqT6u0G+bI=-----END CERTIFICATE-----\n";


    //
    /// 
    /// Constructor if there is none, a new wallet is created
    ///
    public NZWallet() throws NZException   {
        // Binds no native wallet, so myWltPtr stays null; storeWallet then throws and the PKCS#11
        // accessors return false or an empty string.
        AdminTRACE.out("in default NZWallet() cons");
        
    }


    /**
     * Constructor
     */
    public NZWallet(String location) throws NZException {

        // Allocates a fresh native wallet; setWallet then reads its cache and its persona list.
        myWltPtr=NZNative.createWallet();
        
        setWallet(myWltPtr, location);

    }

    public NZWallet(String location, String type, String dummyCertType) throws NZException {
        // Native creation variant; type and dummyCertType are passed through unchanged.
        myWltPtr=NZNative.createWallet(type, dummyCertType);

        setWallet(myWltPtr, location);
    }

    ///
    /// Constructor for existing wallet
    ///
    private NZWallet(byte [] ptr, String pwd) throws NZException  {
        // The static loaders pass on whatever the native load returned, so a null handle is
        // rejected here before any cache access.
        if( null == ptr ) throw new NZException("Wallet Ptr is NULL.");

        setWallet(ptr, pwd);        
    }

    /**
     * Binds this object to a native handle and refreshes the Java copies. The password is
     * replaced, the LDAP DN and both policies are copied from WalletCache, and the persona list is
     * rebuilt. WRL and RIO type are left as they are. It returns true or throws NZException from
     * the native calls. Installs and deletes call it again so callers see the new state.
     */
    private boolean setWallet(byte [] ptr, String pwd) throws NZException {


        this.myPassword=pwd;

        
        WalletCache wlt = NZNative.getWalletCache(ptr);

        this.myLdapDN=wlt.myLdapDN;
        this.mySecurePolicy=wlt.mySecurePolicy;
        this.myOpenPolicy=wlt.myOpenPolicy;

        this.myWltPtr=ptr;
       
        // If building the persona list throws, the handle and attributes above are already
        // replaced while the previous persona list remains.
        this.myPersonaVec=createPersonaVec(ptr);

        return true;

    }

    /**
     * Wraps each raw persona handle from the native enumeration in a new NZPersona, keeping the
     * native order, so index 0 is the first persona the native layer reports. An empty enumeration
     * yields an empty vector.
     */
    private Vector createPersonaVec(byte [] ptr) throws NZException {

        Vector newPeronaVec = new Vector();

        // Get the persona array
        Enumeration personas = NZNative.getWalletPersonas(ptr);
        
        while( personas.hasMoreElements() ) {

            newPeronaVec.addElement(new NZPersona( (byte[])personas.nextElement() ));

        }        

        return newPeronaVec;

    }

    /**
     * Records the PKCS#11 library, token, user PIN and SO PIN against the current native wallet.
     */
    public void addPkcs11Info(String lib, String token, String userPIN, String sopin) throws NZException {
        NZNative.addPkcs11Info(myWltPtr, lib, token, userPIN, sopin);        
    }

    public void verifyPkcs11Credentials() throws NZException {
        NZNative.verifyPkcs11Credentials(myWltPtr);        

    }



    /**
     * Installs into persona p every certificate found in b. Four encodings are tried in order: DER
     * X.509, DER PKCS#7, base64 X.509, then base64 PKCS#7. Types other than NZDST_CERTIFICATE
     * install each certificate with that type. NZDST_CERTIFICATE first finds the user certificate
     * and installs the rest as NZDST_CLEAR_PTP; if its chain was missing, it installs the user
     * certificate last. The wallet view is refreshed before a partial failure is reported.
     */
    public void installCerts(NZPersona p, String certType, byte [] b) throws NZException {
        
        // sanity check certType
        boolean sane = true;
        // Only these four identity type strings pass, checked before any decoding; a null certType
        // throws NullPointerException at the first equals.
        if (!(      certType.equals("NZDST_CERTIFICATE")
                 || certType.equals("NZDST_CLEAR_ETP")
                 || certType.equals("NZDST_CLEAR_UTP")
                 || certType.equals("NZDST_CLEAR_PTP")) ) sane=false;

        if (!sane)
            throw new NZException("Unknown Certificate Identity Type.");
              


        // PKCS#7 decoding replaces this vector outright, while the single-certificate decoders add
        // to it.
        Vector certv = new Vector(1);

        // Try decoding DER Cert
        try {
            AdminTRACE.out("Trying DER Cert");
            // Each decoder signals failure with IOException, which falls through to the next
            // format; only the two DER attempts work on the raw bytes.
            certv.addElement(new X509(b));
        } catch (java.io.IOException e) {
            // Try decoding DER PKCS7
            try {
                AdminTRACE.out("Trying DER PKCS7");
                
                PKCS7 p7 = new PKCS7(new java.io.ByteArrayInputStream(b));
                certv = p7.getCertificates();

            } catch (java.io.IOException e2) {
                // Try decoding B64 Cert

                java.io.StringReader reader = new java.io.StringReader(new String(b));
                // Both base64 attempts read from one StringReader, built from the bytes with the
                // platform default charset.
                try {
                    AdminTRACE.out("Trying B64 Cert");
                    certv.addElement(OraclePKIX509CertHelper.readB64X509CertFrom(reader));
                } catch (java.io.IOException e3) {
                    // Try decoding B64 PKCS7
                    try {
                        // With no mark set, StringReader.reset returns to the start of the text
                        // and undoes whatever the failed base64 certificate read consumed.
                        reader.reset();
                        AdminTRACE.out("Trying B64 PKCS7");
                        certv = OraclePKIX509CertHelper.readB64X509PKCS7From(reader);
                    } catch (java.io.IOException e4) {
                    }
                }
            }
        }

        // An empty vector here means all four decoders failed, or a decoded PKCS#7 carried no
        // certificates; the final decoder's failure is swallowed above and reported here.
        if (certv.size() < 1)
            throw new NZException("Could not decode certificate");

        // at this point we should have a vector of certs
        // see if there is a user cert

        boolean userCert = false;
        boolean cantFindUserCert = false;
        X509 foundCert = null;
        String theRealCertType = certType;

        // Finds the user certificate by trial installation. Entries are installed as
        // NZDST_CERTIFICATE in order until one does not throw a plain NZException. Take the list
        // [CA, user]: if the CA at index 0 throws NZException, i becomes 1. If the user
        // certificate then throws NZCertChainException, userCert is true and it is removed. The CA
        // is then installed as NZDST_CLEAR_PTP, and the user certificate is installed once more.
        if ( certType.equals("NZDST_CERTIFICATE") ) {
            
            int i=0;
            boolean retry;
            do {
                retry = false;
                try {
                    // A successful install here already places the user certificate, so userCert
                    // stays false and it is not installed again below.
                    NZNative.installCertInWallet(myWltPtr, p.getPersonaPtr(),
                                                 "NZDST_CERTIFICATE",
                                                 ((X509)certv.elementAt(i)).getEncoded());
                    userCert = false;
                } catch (NZCertChainException ec) {
                    // user cert found, but its chain has to be installed first
                    userCert = true;
                } catch (NZException e) {
                    // not a user cert, try the next one
                    i++;

                    if (i < certv.size())
                        retry = true;
                    else
                        cantFindUserCert = true;

                }
            } while (retry);
            // Every entry threw a plain NZException, so none was accepted as a user certificate
            // and nothing was installed.
            if (cantFindUserCert)
                throw new NZException("No user certificate found");
            // i still points at the entry that ended the loop; removing it leaves only the chain,
            // which is installed with the trust-point type.
            foundCert = (X509)certv.elementAt(i);
            certv.removeElementAt(i);
            theRealCertType="NZDST_CLEAR_PTP";
                
        }

        //
        // Install the remaining certs

        boolean problem = false;

        // A failing certificate is only flagged and the loop goes on, so one bad chain entry does
        // not block the others or the user certificate.
        for (int i=0;i<certv.size();i++) {

            X509 convertCert = (X509)certv.elementAt(i);
            try {
                NZNative.installCertInWallet(myWltPtr, p.getPersonaPtr(), theRealCertType, convertCert.getEncoded());
            } catch (NZException e) {
                problem=true;
            }

        }
        // The user certificate goes in only after its chain; an exception here propagates at once
        // and skips the refresh below.
        if (userCert) {
            // Chain is now in place, install the user cert
            NZNative.installCertInWallet(myWltPtr, p.getPersonaPtr(), "NZDST_CERTIFICATE", foundCert.getEncoded());
        }

        // Refreshing before the problem check lets the persona data show the certificates that did
        // install, even when the method then throws.
        setWallet(myWltPtr,myPassword);

        if (problem)
            throw new NZException("Couldn't install certificate");

    }
    
    public boolean installB64Cert(NZPersona p, String certType, String b64cert) throws NZException {
        // The text is turned into bytes with the default charset, and installCerts still tries all
        // four encodings; true is returned whenever installCerts does not throw.
        installCerts(p, certType, b64cert.getBytes());
        return true;
    }
    
    public boolean deleteCertOrTP(NZPersona p, NZCertificate cert) throws NZException {
        // sanity check certType
        boolean sane = true;
        String cType = cert.getIdentityType();
        // Same four-type check as installCerts, but applied to the certificate's own identity
        // type.
        if (!(      cType.equals("NZDST_CERTIFICATE")
                 || cType.equals("NZDST_CLEAR_ETP")
                 || cType.equals("NZDST_CLEAR_UTP")
                 || cType.equals("NZDST_CLEAR_PTP")) ) sane=false;
        
        if (!sane)
            throw new NZException("Unknown Certificate Identity Type.");
        
        // The native delete result is returned after the wallet view is rebuilt, whether or not
        // anything was deleted.
        boolean b=NZNative.deleteCertOrTPFromWallet(myWltPtr,p.getPersonaPtr(),cert.getIdentityPtr());
        
        //And we need to rebuild our certificate list
        setWallet(myWltPtr,myPassword);

        return b;
    }
    
    public boolean deleteCertRequest(NZPersona p, NZCertReq req) throws NZException {
        
        // The request is deleted by its identity handle; the refresh that follows replaces the
        // persona objects, so p is no longer in the list.
        boolean b=NZNative.deleteCertRequestFromWallet(myWltPtr,p.getPersonaPtr(),req.getIdentityPtr());
        
        //And we need to rebuild our certificate list
        setWallet(myWltPtr,myPassword);
        
        return b;
    }
    
    
    
    protected void finalize() {
        AdminTRACE.out("In Wallet.finalize()...");
        // Going through freeWalletCMem means a wallet already freed explicitly is not released
        // twice.
        freeWalletCMem();
    }
    
    public void freeWalletCMem() {
        
        //if myWltPtr !=null, meaning we haven't freed the mem for the crWallet, we will do it now.
        
        AdminTRACE.out("In Wallet.freeWalletCMem()...");
        // Releases the native wallet at most once. Clearing the handle makes later calls here do
        // nothing. The persona list is emptied because its entries were built from the freed
        // wallet.
        if(null != myWltPtr){
            NZNative.destroyWallet(myWltPtr);
            myWltPtr=null;
            myPersonaVec.removeAllElements();
        }
    }
    
    
    // Setters
    
    public boolean setWRL(String wrl) {
        
        // Each setter sends the value to the native wallet first and updates the Java field only
        // when the native call returns true, so the getters keep the last accepted value.
        boolean b=NZNative.setWalletWrl(myWltPtr,wrl);
        
        if(b)
            myWrl=wrl;
        
        return b;
        
    }
    
    public boolean setRioType(int type) {
        
        boolean b=NZNative.setWalletRioType(myWltPtr,type);
        
        if(b)
            myRioType=type;
        
        return b;
        
    }
    
    public boolean setLdapDN(String ldap) {
        
        boolean b=NZNative.setWalletLdapDN(myWltPtr, ldap);
        
        if(b)
            myLdapDN=ldap;
        
        return b;
        
    }
    
    public boolean setPersonaTypes(String pwd) {
        
        // Sets the native wallet password and, on success, myPassword, which later store, export
        // and SSL upload calls use.
        boolean b=NZNative.setWalletPassword(myWltPtr,pwd);
        
        if(b)
            myPassword=pwd;
        
        return b;
        
    }
    
    
    // Getters
    
    public String getWRL() {
        return myWrl;
    }
    
    public int getRioType() {
        return myRioType;
    }
    
    public String getLdapDN() {
        return myLdapDN;
    }
    
    public int getSecPolicy() {
        return mySecurePolicy;
    }
    
    public int getOpenPolicy() {
        return myOpenPolicy;
    }
    
    public String getPersonaTypes() {
        // Returns the stored wallet password.
        return myPassword;
    }
    
    public int getPersonaCount(int type) {
        // Size of the persona list built by the last setWallet.
        return myPersonaVec.size();
    }
    
    public NZPersona getPersonabyIndex(int index) {
        // Indexes in native order; an index out of range throws ArrayIndexOutOfBoundsException
        // from Vector.
        return (NZPersona) myPersonaVec.elementAt(index);
    }
    
    public NZPersona getPersonabyName(String name) {
        
        NZPersona p = null;
        
        // Linear scan returning the first persona whose name equals name exactly. A miss is traced
        // and returns null. A null name throws NullPointerException once the list is not empty.
        for (int i=0;i<(myPersonaVec.size());i++) {
            p = (NZPersona)myPersonaVec.elementAt(i);
            if (name.equals(p.getName())) return p;
        }
        AdminTRACE.out("No persona of this name => "+name);
        return null;
    }
    
    
    /******************************************************************************************/
    /**************************************** STATIC Methods **********************************/
    /******************************************************************************************/

    
    public static String getDefaultWRL() throws NZException {
        // The static helpers ask the native library directly and need no wallet handle.
        return NZNative.getDefaultWRL();
    }
    
    public static String getDefaultWindowsRegistryWRL() throws NZException {
        return NZNative.getDefaultWindowsRegistryWRL();
    }
    
    public static boolean isSSLLibDomestic() {
        return NZNative.isLibDomestic();
    }
    
    /******************************************************************************************/
    /**************************************** END STATIC Methods ******************************/
    /******************************************************************************************/


    public boolean addPersona(byte[] b) throws NZException {
        // Always throws, so personas cannot be added or removed through this class.
        throw new NZException("Unsupported method");
    }

    public boolean removePersona(String name) throws NZException {
        throw new NZException("Unsupported method");
    }


    // uploadWallet;

    public boolean uploadWallet(String hostName,String port,String userDN,String password,boolean useSsl) throws NZException {

        // Exports this wallet as PKCS#12 and stores it as the encrypted wallet of userDN in the
        // directory. With useSsl the login authenticates with this wallet; otherwise it uses
        // userDN and password. Every exception, including one from the export, is caught and
        // turned into false, so NZException never leaves this method.
        try {            
            // first get pkcs12 bytes of our wallet
            byte [] pkcs12 = exportWalletToPKCS12();
            
            
            admin  = new NNFLAdministrator();
            
            login = new NNFLLogin();
            
            if (useSsl) {


                // need a trimmed WRL
                String finalWRLI = null;



                // The SSL login wants a plain location, so the 5-character "file:" prefix is
                // stripped: "file:/tmp/w" becomes "/tmp/w". Other forms pass as they are, and a
                // null myWrl ends the upload with false.
                if (myWrl.startsWith("file:"))
                    finalWRLI = myWrl.substring(5);
                else
                    finalWRLI = myWrl;
                // In this branch the login takes its credentials from the wallet location and
                // password; userDN and password are not set on login, though userDN still names
                // the entry written below.
                login.setSSLAuthenticationLevel(3);
                login.setSSLWalletLocation(finalWRLI);
                login.setSSLWalletPassword(myPassword);
                login.setSSLEnabled(true);                        
                
                AdminTRACE.out("Trying with SSL");
                AdminTRACE.out("WRL: "+finalWRLI);

            } else {
                
                
                // SSL off with authentication level 0 makes the login rely on the userDN and
                // password set next.
                login.setSSLAuthenticationLevel(0);
                
                login.setSSLEnabled(false);
                
                login.setUserDN(userDN);
                
                login.setPassword(password);
                
                AdminTRACE.out("Trying with Passwd Auth");
                

            }

            login.setHost(hostName);
            login.setPort(port);

            // The connection is opened only here, after host and port complete the login settings.
            admin.initializeDirectory(login);

            AdminTRACE.out("Connected to LDAP");
            
            wal = new Wallet();

            wal.setPKCS12Wallet(pkcs12);
            

            // Now set the wallet
            admin.setEnterpriseUserEncryptedWallet(userDN, wal);

            AdminTRACE.out("Wallet UPloaded");

            admin.disconnect();
            AdminTRACE.out("DISConnected from LDAP");

            // Clearing the fields after disconnect keeps no directory objects between calls; the
            // catch does the same.
            admin=null;
            login=null;
            wal=null;

            return true;

        } catch (Exception e) {
            
            AdminTRACE.out(" Upload Failed...");
            admin=null;
            login=null;
            wal=null;
            return false;
        }

    }


    public byte [] downloadWallet(String hostName,String port,String userDN,String password) throws NZException {

        // Reads the encrypted PKCS#12 wallet of userDN over a non-SSL password login and returns
        // its bytes, or null on any exception. This object's native wallet is not changed; the
        // bytes can be loaded with getPersonasWithType.
        try {
            
            admin=null;
            login=null;

            admin  = new NNFLAdministrator();
            
            login = new NNFLLogin();
            
            login.setSSLEnabled(false);
            
            login.setSSLAuthenticationLevel(0);
            
            login.setUserDN(userDN);
             
            login.setPassword(password);
            
            login.setHost(hostName);
            
            login.setPort(port);

            admin.initializeDirectory(login);

            AdminTRACE.out("Connected to LDAP");
            
            
            // Reuses the wal field only for this call; it is cleared again before returning.
            wal = admin.getEnterpriseUserEncryptedWallet(userDN);


            byte [] result = wal.getPKCS12Wallet();        

            AdminTRACE.out("Wallet DOWNloaded");

            admin.disconnect();
            AdminTRACE.out("DISConnected from LDAP");

            wal=null;
            login=null;
            admin=null;
            
            return result;
            

        } catch (Exception e) {

            AdminTRACE.out(" Download Failed...");

            admin=null;
            login=null;
            wal=null;
            
            return null;

        }

    }

    // static get personas with type
    public static NZWallet getPersonasWithTypeOld(String wrl, String pwd) throws NZException {
        // Loads the wallet at wrl with pwd; the private constructor rejects a null handle. The WRL
        // is not stored, so setWRL must be called before storeWallet, as main does.
        byte [] backupWltPtr = NZNative.loadWallet (wrl, pwd);
          
        return new NZWallet(backupWltPtr, pwd);
        
    }
    
    public static NZWallet getPersonasWithType(byte[] pkcs12, String password) throws NZException {            
        // Like the loader above, but reads PKCS#12 bytes from memory, such as those returned by
        // downloadWallet.
        byte [] backupWltPtr = NZNative.loadPKCS12Wallet(pkcs12, password);
        
          
        return new NZWallet(backupWltPtr, password);
        
    }
    
    public boolean storeWallet() throws NZException {
        // Both checks run before the native call, so a missing location or a freed handle gives a
        // descriptive NZException; the wallet is written to myWrl under myPassword.
        if( null == myWrl ) throw new NZException("Store Location (WRL) not set !");
        if( null == myWltPtr ) throw new NZException("Wallet ptr is NULL !");
          
        return NZNative.storeWallet (myWltPtr, myWrl, myPassword);
        
    }
    
    public byte []  exportWalletToPKCS12() throws NZException {
        // Returns the PKCS#12 encoding protected by myPassword; uploadWallet and main both rely on
        // it.
        return NZNative.exportWalletToPKCS12 (myWltPtr, myPassword);
    }

    public boolean storeSSOWallet() throws NZException {
        
        // Auto-login variant of storeWallet, with the same two preconditions and the same location
        // and password.
        if( null == myWrl ) throw new NZException("Store Location (WRL) not set !");
        if( null == myWltPtr ) throw new NZException("Wallet ptr is NULL !");
          
        return NZNative.storeSSOWallet(myWltPtr, myWrl, myPassword);
        
    }

    public boolean convertToPKCS11(String lib, String token) throws NZException {
        // This and the PKCS#11 helpers that follow return false or an empty string for a freed or
        // unbound wallet instead of calling native code.
        if( null != myWltPtr )
        return NZNative.convertToPKCS11(myWltPtr, lib, token);
        else
            return false;

    }

    public boolean containsPKCS11Info() {
        if( null != myWltPtr )
        return NZNative.containsPKCS11Info(myWltPtr);
        else
            return false;

    }

    public boolean testPKCS11Wallet() throws NZException {
        if( null != myWltPtr )
        return NZNative.testPKCS11Wallet(myWltPtr);
        else
            return false;
    }

    public String getPKCS11Library() {
        if( null == myWltPtr ) return "";
        else {
            return NZNative.getPKCS11Library(myWltPtr);
        }
    }

    public String getPKCS11Token() {
        if( null == myWltPtr ) return "";
        else {
            return NZNative.getPKCS11Token(myWltPtr);
        }
    }


    public boolean setPKCS11Library(String lib) {
        if( null != myWltPtr )
        return NZNative.setPKCS11Library(myWltPtr, lib);        
        else 
            return false;
    }

    public boolean setPKCS11Pwd(String pwd) {
        if( null != myWltPtr )
        return NZNative.setPKCS11Pwd(myWltPtr, pwd);        
        else 
            return false;
    }


    
    public String toString() {
        // Lists the wallet attributes, then appends each persona's own toString in list order.
        String retString = "myWrl:"+myWrl+"\n"+
        "myRioType:"+myRioType+"\n"+
        "myLdapDN:"+myLdapDN+"\n"+
        "mySecurePolicy:"+mySecurePolicy+"\n"+
        "myOpenPolicy:"+myOpenPolicy;
        
        retString +="\t Printing Personas..\n";
        
        Enumeration pers = myPersonaVec.elements();
        while (pers.hasMoreElements())
            retString += ((NZPersona)pers.nextElement()).toString();
        
        return retString;
    }
    
}
