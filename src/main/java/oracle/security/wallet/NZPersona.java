package oracle.security.wallet;

import java.security.AlgorithmParameters;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * A persona of a wallet: its certificate requests, user certificates, trust points (split into
 * user, public and enterprise trust points by identity type) and key pairs, read from the native
 * lists of its handle.
 */
public class NZPersona
{
	private static final String PBE_ALGO = "PBEWithSHA1AndDESede";

	private byte[] myPersonaPtr = null;
	private String myName = null;

	private Vector myCertReqs = new Vector();
	private Vector myCerts = new Vector();
	private Vector myUTPs = new Vector();
	private Vector myPTPs = new Vector();
	private Vector myETPs = new Vector();
	private Vector myPvts = new Vector();

	public NZPersona (byte[] PersonaPtr) throws NZException
	{
		if (null == PersonaPtr)
			throw new NZException("Persona ptr is null!");
		myPersonaPtr = PersonaPtr;
		myName = NZNative.getPersonaCache (PersonaPtr).myName;
		setLists ();
	}

	/**
	 * Re-reads every list from the native persona.
	 */
	private void setLists () throws NZException
	{
		myCertReqs.removeAllElements ();
		myCerts.removeAllElements ();
		myUTPs.removeAllElements ();
		myPTPs.removeAllElements ();
		myETPs.removeAllElements ();
		myPvts.removeAllElements ();

		Enumeration e = NZNative.getPersonaCertReqs (myPersonaPtr);
		while (e.hasMoreElements ())
			myCertReqs.addElement (new NZCertReq ((byte[]) e.nextElement ()));

		e = NZNative.getPersonaCertificates (myPersonaPtr);
		while (e.hasMoreElements ())
			myCerts.addElement (new NZCertificate ((byte[]) e.nextElement ()));

		e = NZNative.getPersonaTrustpoints (myPersonaPtr);
		while (e.hasMoreElements ())
		{
			NZCertificate tp = new NZCertificate ((byte[]) e.nextElement ());
			if ("NZDST_CLEAR_UTP".equals (tp.getIdentityType ()))
				myUTPs.addElement (tp);
			else if ("NZDST_CLEAR_ETP".equals (tp.getIdentityType ()))
				myETPs.addElement (tp);
			else
				myPTPs.addElement (tp);
		}

		e = NZNative.getPersonaPrivates (myPersonaPtr);
		while (e.hasMoreElements ())
			myPvts.addElement (new NZPersonaPvt ((byte[]) e.nextElement ()));
	}

	byte[] getPersonaPtr ()
	{
		return myPersonaPtr;
	}

	public String getName ()
	{
		return myName;
	}

	/**
	 * Makes a new key pair of keySize bits and a certificate request for dn; seed is mixed into
	 * the random generator.
	 */
	public boolean addCertRequest (String dn, int keySize, String seed) throws NZException
	{
		boolean done = NZNative.addCertReqToPersona (myPersonaPtr, dn, keySize, seed, null);
		setLists ();
		return done;
	}

	/**
	 * Writes the certificate requests of this persona to the file named by a "file:" WRL.
	 */
	public boolean exportCertReq (String wrl) throws NZException
	{
		if (null == wrl)
			throw new NZException("No export location.");
		return NZNative.exportCertReqFromPersona (myPersonaPtr, wrl);
	}

	/**
	 * The private key of key pair index, as a PKCS#8 key encrypted under pwd, in PEM text.
	 */
	public String getB64PrivateKeyData (String pwd, int index) throws NZException
	{
		byte[] pkcs8 = NZNative.getVKeyBytes (myPersonaPtr, getPersonaPvt (index).getKeyId ());
		try
		{
			SecureRandom rnd = new SecureRandom ();
			byte[] salt = new byte[16];
			rnd.nextBytes (salt);
			Cipher c = Cipher.getInstance (PBE_ALGO);
			c.init (Cipher.ENCRYPT_MODE,
			        SecretKeyFactory.getInstance (PBE_ALGO).generateSecret (new PBEKeySpec (pwd.toCharArray ())),
			        new PBEParameterSpec (salt, 10000));
			byte[] enc = c.doFinal (pkcs8);
			AlgorithmParameters params = c.getParameters ();
			byte[] der = new EncryptedPrivateKeyInfo (params, enc).getEncoded ();
			return "-----BEGIN ENCRYPTED PRIVATE KEY-----\n"
			       + Base64.getMimeEncoder (64, "\n".getBytes ()).encodeToString (der)
			       + "\n-----END ENCRYPTED PRIVATE KEY-----\n";
		}
		catch (Exception e)
		{
			throw new NZException ("Failed to encrypt private key: " + e);
		}
		finally
		{
			java.util.Arrays.fill (pkcs8, (byte) 0);
		}
	}

	public int getCertificateCount ()
	{
		return myCerts.size ();
	}

	public NZCertificate getCertificate (int i)
	{
		return (NZCertificate) myCerts.elementAt (i);
	}

	public NZCertReq getCertRequest (int i)
	{
		return (NZCertReq) myCertReqs.elementAt (i);
	}

	public int getUTPCount ()
	{
		return myUTPs.size ();
	}

	public NZCertificate getUTPCertificate (int i)
	{
		return (NZCertificate) myUTPs.elementAt (i);
	}

	public int getPTPCount ()
	{
		return myPTPs.size ();
	}

	public NZCertificate getPTPCertificate (int i)
	{
		return (NZCertificate) myPTPs.elementAt (i);
	}

	public int getETPCount ()
	{
		return myETPs.size ();
	}

	public NZCertificate getETPCertificate (int i)
	{
		return (NZCertificate) myETPs.elementAt (i);
	}

	public int getPvtKeyCount ()
	{
		return myPvts.size ();
	}

	public NZPersonaPvt getPersonaPvt (int i)
	{
		return (NZPersonaPvt) myPvts.elementAt (i);
	}

	/**
	 * The persona handle names its wallet, so it stands for the wallet here.
	 */
	public String[] getSecretStoreAliasA ()
	{
		return NZNative.getSecretStoreAliasA (myPersonaPtr);
	}

	public String toString ()
	{
		StringBuffer buf = new StringBuffer ("Persona: " + myName + "\n");
		for (int i = 0; i < myCertReqs.size (); i++)
			buf.append ("CertReq: ").append (myCertReqs.elementAt (i)).append ('\n');
		for (int i = 0; i < myCerts.size (); i++)
			buf.append ("Cert: ").append (myCerts.elementAt (i)).append ('\n');
		for (int i = 0; i < myUTPs.size (); i++)
			buf.append ("UTP: ").append (myUTPs.elementAt (i)).append ('\n');
		for (int i = 0; i < myPTPs.size (); i++)
			buf.append ("PTP: ").append (myPTPs.elementAt (i)).append ('\n');
		for (int i = 0; i < myETPs.size (); i++)
			buf.append ("ETP: ").append (myETPs.elementAt (i)).append ('\n');
		return buf.toString ();
	}
}
