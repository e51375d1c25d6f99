/*
 * Exposes wallet operations implemented in the native library "owm2" through static Java wrappers,
 * plus Windows registry helpers. Loading the class loads that library and calls nativeInitialize
 * once, before any wrapper can run. Most wrappers pass the shared static oss_context as the first
 * argument, along with byte[] handles for wallets, personas or identities that earlier native
 * calls returned. Native results are turned into Java conventions: false, null or a non-zero error
 * code usually becomes an NZException. List getters walk a native linked list from its head, one
 * next-pointer call per element.
 */
package oracle.security.wallet;

import java.util.Enumeration;
import java.util.Vector;

import oracle.security.admin.util.AdminTRACE;

public class NZNative
{
  /**
   * Set once in the static block when the "os.name" property starts with "Windows"; it is public
   * so other code can read it.
   */
  public static boolean isWindows = false;
  /**
   * Passed unchanged as the context argument of every native call that takes one; no Java
   * statement in this class assigns it.
   */
  private static byte[] oss_context;
  private static int myDbg = 4;

  /**
   * Runs once per class load. The library must be loaded before nativeInitialize, or that native
   * call has no implementation to bind to and fails with UnsatisfiedLinkError.
   */
  static
  {
    // Look for OS and load libraries.
    String osname = System.getProperty("os.name", "DEFAULT");
    // The "DEFAULT" fallback means osname is never null here, so startsWith cannot throw.
    if (osname.startsWith("Windows"))
    {
      isWindows = true;
    }

    System.loadLibrary("owm2");

    nativeInitialize();

  } // static block

  /**
   * Filled by the instance native nativegetregkeylist, together with numRegKeys; getRegKeyList
   * reads only the first numRegKeys entries.
   */
  private String [] registryKeyList;
  private int numRegKeys = 0;

  /**
   * Writes the static myDbg, so every construction overwrites the level for all instances with the
   * current AdminTRACE trace level.
   */
  public NZNative()
  {
    myDbg = AdminTRACE.getTraceLevel();
  }

  static boolean isLibDomestic()
  {
    return nativeIsLibDomestic(oss_context);
  }

  /**
   * Creates an empty WalletCache for the native call to fill in. A false result becomes an
   * exception, so a caller never receives an unfilled cache.
   */
  static WalletCache getWalletCache (byte[] wallet) throws NZException
  {
    WalletCache cache = new WalletCache();
    if(true != nativeGetWCache(oss_context, wallet, cache))
    {
      throw new NZException("failed to get wallet cache");
    }
    return cache;
  }

  /**
   * Returns the wallet's personas in the order the native list gives them, each element being the
   * byte[] handle for one node. An empty list is logged as a warning and yields an empty
   * Enumeration, not null.
   */
  static Enumeration getWalletPersonas (byte[] wallet)
  {
    // Get Persona List
    Vector vect = new Vector();
    byte[] pl = nativeGetWalletPersonaListPtr(oss_context, wallet);
    if (null == pl)
    {
      AdminTRACE.out ("Warning: Empty Persona List.");
    }
    else
    {
      byte[] temp = pl;
      while (null != temp)
      {
        // Add an element of Persona to Vector.
        vect.addElement(temp);
        // The loop ends when the next-pointer call returns null, so the list's tail must return
        // null or the loop never stops.
        temp = nativeGetNextPersonaPtr(temp);
      }
    }
    return vect.elements();
  }

  /**
   * Same fill-or-throw pattern as getWalletCache, applied to an IdentityCache.
   */
  static IdentityCache getIdentityCache (byte[] wallet) throws NZException
  {
    IdentityCache cache = new IdentityCache();
    if(true != nativeGetICache(oss_context, wallet, cache))
    {
      throw new NZException("failed to get identity cache");
    }
    return cache;
  }

  /**
   * Same fill-or-throw pattern, applied to a CertificateCache.
   */
  static CertificateCache getCertificateCache (byte[] wallet) throws NZException
  {
    CertificateCache cache = new CertificateCache();
    if(true != nativeGetCCache(oss_context, wallet, cache))
    {
      throw new NZException("failed to get Cert cache");
    }
    return cache;
  }

  /**
   * Same fill-or-throw pattern, applied to a PersonaCache.
   */
  static PersonaCache getPersonaCache (byte[] wallet) throws NZException
  {
    PersonaCache cache = new PersonaCache();
    if(true != nativeGetPCache(oss_context, wallet, cache))
    {
      throw new NZException("failed to get Persona cache");
    }
    return cache;
  }

  /**
   * Asks the native side for the alias count, then fetches each alias by index 0 to count-1. A
   * count of 0 gives an empty array, and a negative count makes the array allocation throw
   * NegativeArraySizeException.
   */
  static String[] getSecretStoreAliasA(byte[] wallet)
  {
    int count = getSecretStoreAliasCount(oss_context, wallet);
    String[] aliasArray = new String[count];
    for(int i=0; i<count; i++)
    {
      aliasArray[i] = getSecretStoreAlias(oss_context, wallet, i);
    }
    return aliasArray;
  }

  /**
   * Walks the persona's certificate request list the same way getWalletPersonas walks personas; an
   * empty list logs a warning and returns an empty Enumeration.
   */
  static Enumeration getPersonaCertReqs (byte[] persona)
  {
    // Get Certreq List
    Vector vect = new Vector();
    byte[] cl = nativeGetPersonaCertReqsList(oss_context, persona);
    if (null == cl)
    {
      AdminTRACE.out ("Warning: Empty CertReq List.");
    }
    else
    {
      byte[] temp = cl;
      while (null != temp)
      {
        vect.addElement(temp);
        temp = nativeGetNextCertReqPtr(temp);
      }
    }
    return vect.elements();
  }

  /**
   * Walks the persona's certificate list head to tail with nativeGetNextCertPtr; an empty list
   * logs a warning and returns an empty Enumeration.
   */
  static Enumeration getPersonaCertificates (byte[] persona)
  {
    // Get Cert List
    Vector vect = new Vector();
    byte[] cl = nativeGetPersonaCertsList(oss_context, persona);
    if (null == cl)
    {
      AdminTRACE.out ("Warning: Empty Cert List.");
    }
    else
    {
      byte[] temp = cl;
      while (null != temp)
      {
        vect.addElement(temp);
        temp = nativeGetNextCertPtr(temp);
      }
    }
    return vect.elements();
  }

  /**
   * Walks the persona's trustpoint list head to tail with nativeGetNextTPPtr; an empty list gives
   * an empty Enumeration after a warning.
   */
  static Enumeration getPersonaTrustpoints (byte[] persona)
  {
    // Get TP List
    Vector vect = new Vector();
    byte[] tl = nativeGetPersonaTPsList(oss_context, persona);
    if (null == tl)
    {
      AdminTRACE.out ("Warning: Empty TP List.");
    }
    else
    {
      byte[] temp = tl;
      while (null != temp)
      {
        vect.addElement(temp);
        temp = nativeGetNextTPPtr(temp);
      }
    }
    return vect.elements();
  }

  /**
   * Walks the persona's private list head to tail with nativeGetNextPPrivPtr; an empty list gives
   * an empty Enumeration after a warning.
   */
  static Enumeration getPersonaPrivates (byte[] persona)
  {
    // Get Private List
    Vector vect = new Vector();
    byte[] pl = nativeGetPersonaPrivatesList(oss_context, persona);
    if (null == pl)
    {
      AdminTRACE.out ("Warning: Empty Private List.");
    }
    else
    {
      byte[] temp = pl;
      while (null != temp)
      {
        vect.addElement(temp);
        temp = nativeGetNextPPrivPtr(temp);
      }
    }
    return vect.elements();
  }

  /**
   * Fill-or-throw for a PersonaPvtCache, keyed by a persona handle rather than a wallet handle.
   */
  static PersonaPvtCache getPersonaPvtCache (byte[] persona) throws NZException
  {
    PersonaPvtCache cache = new PersonaPvtCache();
    if(true != nativeGetPPrivCache(oss_context, persona, cache))
    {
      throw new NZException("failed to get Persona Private cache");
    }
    return cache;
  }

  /**
   * A null native result becomes an NZException, so callers always receive a non-null string.
   */
  static String getIdentityB64Format (byte[] identity) throws NZException
  {
    String b64fmt = null;
    b64fmt = nativeGetIdentityB64Format(oss_context, identity);
    if (null == b64fmt)
    {
      throw new NZException("Failed to obtain B64 Format from Identity.");
    }
    return b64fmt;
  }

  /**
   * Looks up key bytes in the persona by the kid string; a null native result becomes an
   * NZException, so the returned array is never null.
   */
  static byte[] getVKeyBytes (byte[] persona, String kid) throws NZException
  {
    byte[] vkey_tlv = null;
    vkey_tlv = nativeGetVKeyBytes(oss_context, persona, kid);
    if (null == vkey_tlv)
    {
      throw new NZException("Failed to obtain Private Key data from Persona Private");
    }
    return vkey_tlv;
  }

  // JNI Calls
  static boolean addCertReqToPersona (byte[] persona,
                    String dn,
                    int key_size,
                    String mech,
                    Vector extensions) throws NZException
  {
    // Because false is turned into an exception, this method returns true whenever it returns at
    // all.
    boolean done = false;

    done = nativeAddCertReq(oss_context, persona,
                      dn,
                      key_size,
                      mech,
                      extensions);
    if (true != done)
      throw new NZException("Failed to add Certreq.");
    return done;
  }

  /**
   * Unlike most wrappers here, a native false is returned to the caller rather than thrown.
   */
  static boolean exportCertReqFromPersona (byte[] persona, String filename)
  {
    return nativeExportCertReq(oss_context, persona, filename);
  }

  /**
   * The native call reports failure as a non-zero int, and that code is carried into the
   * NZException; 0 means success.
   */
  static void addPkcs11Info(byte[] wallet, String tokenLib, String tokenName, String tokenSlot, String tokenPwd) throws NZException
  {
    int errorCode = nativeaddPkcs11Info(oss_context, wallet, tokenLib, tokenName, tokenSlot, tokenPwd);
    if(errorCode != 0)
    {
      throw new NZException(errorCode);
    }
  }

	/**
	 * Same error-code convention as addPkcs11Info: any non-zero result is thrown as
	 * NZException(errorCode).
	 */
	static void verifyPkcs11Credentials(byte[] wallet) throws NZException
	{
		int errorCode = nativeVerifyPkcs11Credentials(oss_context, wallet);
		if(errorCode != 0)
		{
			throw new NZException(errorCode);
		}
	}

  static void installCertInWallet (byte[] walletPtr, byte[] certbuf, String dn, byte[] chainbuf) throws NZException
  {
    // The chain-completion code is tested first so it gets its own exception type. Every other
    // non-zero code falls through to a plain NZException carrying that code.
    int errorCode = nativeInstallCert(oss_context, walletPtr, certbuf, dn, chainbuf);
    // 29223: the certificate chain could not be completed
    if(errorCode == 29223)
    {
      throw new NZCertChainException();
    }
    else if(errorCode != 0)
    {
      throw new NZException(errorCode);
    }
  }

  static boolean deleteCertOrTPFromWallet (byte[] walletPtr, byte[] personaPtr, byte[] dn) throws NZException
  {
   // The dn argument is a byte[] and is passed to the native call as-is. A false result throws, so
   // the method returns true whenever it returns.
   boolean done = nativeDeleteCertOrTP(oss_context, walletPtr, personaPtr, dn);   if (true != done)
   {
     throw new NZException("Unable to delete Cert/TP, Possibly Cert-Chain Check failed..");
   }
   return done;
  }

  static boolean deleteCertRequestFromWallet (byte[] walletPtr, byte[] personaPtr, byte[] dn) throws NZException
  {
    // Same pattern as deleteCertOrTPFromWallet, but for a certificate request; a false result
    // throws.
    boolean done = nativeDeleteCertRequest(oss_context, walletPtr, personaPtr, dn);
    if (true != done)
    {
      throw new NZException("Unable to delete Cert Request...");
    }
    return done;
  }

  static boolean setPersonaName (byte[] persona, String dn)
  {
    return true;
  }

  static boolean setWalletWrl (byte[] wallet, String wrl)
  {
    return true;
  }

  static boolean setWalletRioType (byte[] wallet, int riotype)
  {
    return true;
  }

  static boolean setWalletLdapDN (byte[] wallet, String ldapdn)
  {
    return true;
  }

  static boolean setWalletPassword (byte[] wallet, String pwd)
  {
    return true;
  }

  /**
   * This overload creates a wallet tied to a PKCS#11 library and token. The native result is
   * returned unchecked, and failures arrive only as an NZException declared by the native method.
   */
  static byte[] createWallet(String tokenLib, String tokenName) throws NZException
  {
    return nativeCreatePKCS11Wallet(oss_context, tokenLib, tokenName);
  }

  static boolean convertToPKCS11(byte[] wallet, String tokenLib, String tokenName) throws NZException
  {
    // Returns true on error code 0 and otherwise throws, so false is never returned.
    int errorCode = nativeConvertToPKCS11(oss_context, wallet, tokenLib, tokenName);
    if(errorCode == 0)
      return true;
    else
      throw new NZException(errorCode);
  }

  /**
   * The no-argument overload creates a wallet with no PKCS#11 binding. Any error arrives as the
   * NZException declared on the native method.
   */
  static byte[] createWallet() throws NZException
  {
    return nativeCreateWallet(oss_context);
  }

  /**
   * The native boolean is discarded, so this reports true even if the native destroy failed.
   */
  static boolean destroyWallet(byte[] walletPtr)
  {
    AdminTRACE.out("Destroying wallet...");
    nativeDestroyWallet(oss_context, walletPtr);
    return true;
  }

  /**
   * Loads a wallet from a file path. The native result is returned without any null check.
   */
  static byte[] loadWallet (String filePath, String password)
  {
    return nativeGetPersonasWithTypeOld(oss_context, filePath, password);
  }

  /**
   * Takes wallet bytes rather than a path, as its sibling loadWallet does. The result is returned
   * unchecked.
   */
  static byte[] loadPKCS12Wallet (byte[] wallet, String password)
  {
    return nativeGetPersonasWithType(oss_context, wallet, password);
  }

  /**
   * Writes the wallet through the "Old" native variant. A false result throws an NZException with
   * no message, so a normal return always yields true.
   */
  static boolean storeSSOWallet (byte[] walletPtr, String filePath, String password) throws NZException
  {
    boolean done = nativePutPersonasWithTypeOld(oss_context, walletPtr, filePath, password);
    if (true != done)
      throw new NZException();
    return done;
  }

  /**
   * Same contract as storeSSOWallet, but written through nativePutPersonasWithType; false throws.
   */
  static boolean storeWallet (byte[] walletPtr, String filePath, String password) throws NZException
  {
    boolean done = nativePutPersonasWithType(oss_context, walletPtr, filePath, password);
    if (true != done)
      throw new NZException("");
    return done;
  }

  /**
   * Serializes the wallet into a PKCS#12 buffer under the given password. A null result throws, so
   * callers never see null.
   */
  static byte[] exportWalletToPKCS12 (byte[] walletPtr, String password) throws NZException
  {
    byte[] pkcs12Buffer = null;
    pkcs12Buffer = nativeUpdatePersonasWithType(oss_context, walletPtr, password);
    if (null == pkcs12Buffer)
       throw new NZException("update failed");
    return pkcs12Buffer;
  }

  /**
   * A null native result is turned into an NZException, so callers always receive a non-null WRL.
   */
  static String getDefaultWRL() throws NZException
  {
    String wrl = null;
    wrl = nativeGetDefaultWRL(oss_context);
    if (null == wrl)
    {
      throw new NZException("Failed to obtain default WRL for wallets.");
    }
    return wrl;
  }

  /**
   * Returns a fixed string without any native call. The declared NZException is never thrown here.
   */
  static String getDefaultWindowsRegistryWRL() throws NZException
  {
    String defwrl = "reg:DEFAULT";
    return defwrl;
  }

  /**
   * The registry wrappers take no oss_context and return the native boolean unchanged.
   */
  static boolean isRegKeyExists (String primaryKey, String secondaryKey)
  {
    return nativequeryregkey (primaryKey, secondaryKey);
  }

  static boolean createRegKey (String primaryKey, String secondaryKey)
  {
    return nativecreateregkey (primaryKey, secondaryKey);
  }

  static boolean queryRegValue (String primaryKey, String secondaryKey, String valueName)
  {
    return nativequeryregvalue (primaryKey, secondaryKey, valueName);
  }

  static boolean deleteRegValue (String primaryKey, String secondaryKey, String valueName)
  {
    return nativedeleteregvalue (primaryKey, secondaryKey, valueName);
  }

  /**
   * An instance method because its native call writes this object's registryKeyList and
   * numRegKeys. It returns null when the native call fails, and otherwise a Vector of the first
   * numRegKeys names. For example, numRegKeys 3 copies indices 0, 1 and 2.
   */
  public Vector getRegKeyList (String primaryKey, String secondaryKey)
  {
    Vector rlList = null;
    // The native call fills registryKeyList and numRegKeys.
    boolean done = nativegetregkeylist(primaryKey, secondaryKey);
    if(done)
    {
      rlList = new Vector();
      for(int i=0; i<numRegKeys; i++)
       rlList.addElement(registryKeyList[i]);
    }
    return rlList;
  }

  /**
   * Returns the native boolean directly; no exception on false.
   */
  static boolean containsPKCS11Info(byte[] walletPtr)
  {
    return nativeContainsPKCS11Info(oss_context, walletPtr);
  }

  /**
   * Returns true on error code 0 and throws NZException(errorCode) for any other code, so it never
   * returns false.
   */
  static boolean testPKCS11Wallet(byte[] walletPtr) throws NZException
  {
    int errorCode = nativeTestPKCS11Wallet(oss_context, walletPtr);
    if(errorCode == 0)
      return true;
    else
      throw new NZException(errorCode);
  }

  /**
   * Returns the native string unchecked, so a null from the native side reaches the caller.
   */
  static String getPKCS11Library(byte[] walletPtr)
  {
    return nativeGetPKCS11Library(oss_context, walletPtr);
  }

  static String getPKCS11Token(byte[] walletPtr)
  {
    return nativeGetPKCS11Token(oss_context, walletPtr);
  }

  /**
   * The two PKCS#11 setters pass the native boolean through without throwing.
   */
  static boolean setPKCS11Library(byte[] walletPtr, String library)
  {
    return nativeSetPKCS11Library(oss_context, walletPtr, library);
  }

  static boolean setPKCS11Pwd(byte[] walletPtr, String pwd)
  {
    return nativeSetPKCS11Pwd(oss_context, walletPtr, pwd);
  }


  //
  // All native definitions.
  //
  private static native void nativeInitialize();

  /**
   * Returns 0 on success; callers treat any other value as an error code for NZException.
   */
  private static native int nativeaddPkcs11Info(byte[] context, byte[] walletPtr, String library, String name, String slot, String password);

  private static native int nativeVerifyPkcs11Credentials(byte[] context, byte[] walletPtr);

  private static native String nativeGetPKCS11Library(byte[] context, byte[] walletPtr);

  private static native String nativeGetPKCS11Token(byte[] context, byte[] walletPtr);

  private static native boolean nativeSetPKCS11Library(byte[] context, byte[] walletPtr, String library);

  private static native boolean nativeSetPKCS11Pwd(byte[] context, byte[] walletPtr, String pwd);

  /* Fills in the WalletCache Object */
  private static native boolean nativeGetWCache(byte[] context, byte[] wallet,
                                                              WalletCache cache);
  /* Fills in the PersonaCache Object */
  private static native boolean nativeGetPCache(byte[] context, byte[] persona,
                                                              PersonaCache cache);
  /* Fills in the IdentityCache Object */
  private static native boolean nativeGetICache(byte[] context, byte[] identity,
                                                              IdentityCache cache);
  /* Fills in the CertificateCache Object */
  private static native boolean nativeGetCCache(byte[] context, byte[] cert,
                                                              CertificateCache cache);
  /* Fills in the PersonaPvtCache Object */
  private static native boolean nativeGetPPrivCache(byte[] context, byte[] persona,
                                                              PersonaPvtCache cache);

  /* Returns the B64 format of an Identity */
  private static native String nativeGetIdentityB64Format(byte[] context, byte[] identity);

  /* Returns the private key data of a Persona Private. */
  private static native byte[] nativeGetVKeyBytes(byte[] context, byte[] persona, String kid);

  /* Returns the next Persona in the list. */
  private static native byte[] nativeGetNextPersonaPtr(byte[] persona);

  /* This routine returns the Head of the PersonaList Stack */
  private static native byte[] nativeGetWalletPersonaListPtr(byte[] context, byte[] wallet);

  /* Returns the next CertReq in the list. */
  private static native byte[] nativeGetNextCertReqPtr(byte[] certReq);

  /* This routine returns the Head of the CertReqList Stack */
  private static native byte[] nativeGetPersonaCertReqsList(byte[] context, byte[] persona);

  /* Returns the next Cert in the list. */
  private static native byte[] nativeGetNextCertPtr(byte[] cert);

  /* This routine returns the Head of the CertList Stack */
  private static native byte[] nativeGetPersonaCertsList(byte[] context, byte[] persona);

  /* Returns the next TP in the list. */
  private static native byte[] nativeGetNextTPPtr(byte[] tp);

  /* This routine returns the Head of the TPList Stack */
  private static native byte[] nativeGetPersonaTPsList(byte[] context, byte[] persona);

  /* Returns the next Persona Private in the list. */
  private static native byte[] nativeGetNextPPrivPtr(byte[] crlBucket);

  /* This routine returns the Head of the PPrivList Stack */
  private static native byte[] nativeGetPersonaPrivatesList(byte[] context, byte[] persona);

  /**
   * The extensions Vector is handed to the native side as-is, with no Java-side conversion.
   */
  private static native boolean nativeAddCertReq(byte[] context, byte[] persona,
                    String dn,
                    int key_size,
                    String mech,
                    Vector extensions);

  /**
   * Returns 0 on success or an error code; installCertInWallet maps 29223 and other non-zero codes
   * to exceptions.
   */
  private static native int nativeInstallCert (byte[] context, byte[] walletPtr,
                                              byte[] certbuf, String dn, byte[] chainbuf);

  private static native boolean nativeDeleteCertOrTP (byte[] context, byte[] walletPtr, byte[] personaPtr,
                                              byte[] certbuf);

  private static native boolean nativeDeleteCertRequest (byte[] context, byte[] walletPtr, byte[] personaPtr,
                                              byte[] certreq);

  private static native boolean nativeExportCertReq(byte[] context, byte[] persona, String filename);

  private static native byte[] nativeCreateWallet(byte[] context) throws NZException;

  private static native byte[] nativeCreatePKCS11Wallet(byte[] context, String library, String token) throws NZException;

  private static native int nativeConvertToPKCS11(byte[] context, byte[] wallet, String library, String token);

  private static native boolean nativeDestroyWallet(byte[] context, byte[] walletPtr);

  private static native boolean nativePutPersonasWithTypeOld (byte[] context, byte[] walletPtr,
                                              String filePath, String password);

  private static native boolean nativePutPersonasWithType (byte[] context, byte[] walletPtr,
                                                String filePath, String password);

  private static native byte[] nativeUpdatePersonasWithType (byte[] context, byte[] walletPtr,
                                                String password);

  private static native byte[] nativeGetPersonasWithTypeOld (byte[] context, String filePath, String password);

  private static native byte[] nativeGetPersonasWithType (byte[] context, byte[] walletPtr, String password);

  /**
   * Paired with getSecretStoreAlias: the count bounds the indices that getSecretStoreAliasA
   * requests.
   */
  private static native int getSecretStoreAliasCount(byte[] context, byte[] walletPtr);

  private static native String getSecretStoreAlias(byte[] context, byte[] walletPtr, int index);

  private static native String nativeGetDefaultWRL(byte[] context);

  private static native boolean nativeIsLibDomestic(byte[] context);

  // Registry APIs

  private static native boolean nativequeryregkey(String primaryKey, String secondaryKey);

  private static native boolean nativecreateregkey(String primaryKey, String secondaryKey);

  private static native boolean nativequeryregvalue(String primaryKey, String secondaryKey, String subkeyName);

  private static native boolean nativedeleteregvalue(String primaryKey, String secondaryKey, String subkeyName);

  /**
   * Non-static because it stores its results in this instance's registryKeyList and numRegKeys
   * fields.
   */
  private native boolean nativegetregkeylist(String primaryKey, String secondaryKey);

  private static native boolean nativeContainsPKCS11Info(byte[] context, byte[] walletPtr);

  /**
   * Returns 0 on success; testPKCS11Wallet throws for any other value.
   */
  private static native int nativeTestPKCS11Wallet(byte[] context, byte[] walletPtr);
}
