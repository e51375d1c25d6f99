/*
 * Certificate identity built in two steps: the NZIdentity constructor first loads the shared
 * identity fields from the certificate bytes, then setCertificate asks NZNative for a
 * CertificateCache. It copies the issuer, serial number, digests, version, signature algorithm and
 * start and expiry dates into private fields that the getters return. toString adds the two dates,
 * read as unsigned seconds since the epoch, and both digests to the identity text.
 */
package oracle.security.wallet;

import java.util.Date;

public class NZCertificate extends NZIdentity
{

	private String myIssuerName = null;   //String format, meant for user display
	private String mySerialNumber = null;
	private String myMD5Digest = null;
	private String mySHADigest = null;
		
	private String myVersion = "NZTTVERSION_INVALID_TYPE";
	private int myValidityState = 2;
	private int myStartDate = 0;
	private int myExpiryDate = 0;
	private String mySignatureAlgo = null;
	
	private NZCertificate ()
	{
	}

	public NZCertificate (byte[] CertByte) throws NZException
	{
		super (CertByte);
		// This runs after super(CertByte), which throws NZException on null bytes before this
		// native lookup.
		setCertificate (CertByte);
	}

	private void setCertificate (byte[] CertByte) throws NZException
	{
		CertificateCache cache = NZNative.getCertificateCache (CertByte);
		myIssuerName = cache.myIssuerName;
		mySerialNumber = cache.mySerialNumber;
		myMD5Digest = cache.myMD5Digest;
		mySHADigest = cache.mySHADigest;
			
		myVersion = cache.myVersion;
		myStartDate = cache.myStartDate;
		myExpiryDate = cache.myExpiryDate;
		mySignatureAlgo = cache.mySignatureAlgo;
	}

	public String getIssuerName ()
	{
		return myIssuerName;
	}

	public String getVersion ()
	{
		return myVersion;
	}

	public int getStartDate ()
	{
		return myStartDate;
	}

	public int getExpiryDate ()
	{
		return myExpiryDate;
	}

	public int getValidityState ()
	{
		return myValidityState;
	}

	public String getSignatureAlgo ()
	{
		return mySignatureAlgo;
	}

	public String getSerialNumber ()
	{
		return mySerialNumber;
	}

	public String getMD5Digest ()
	{
		return myMD5Digest;
	}

	public String getSHA1Digest ()
	{
		return mySHADigest;
	}

	public String toString ()
	{
		// Integer.toHexString followed by a base-16 parse reads the int as unsigned, so -1 becomes
		// ffffffff, which is 4294967295, not a negative time; times 1000 gives the milliseconds
		// Date expects.
		long stDate = Long.parseLong (Integer.toHexString (myStartDate), 16);
		long expdate = Long.parseLong (Integer.toHexString (myExpiryDate), 16);
  		return super.toString () + '\n'
                   + "StartDate = " + new Date (stDate * 1000).toString () 
                   + ", ExpDate = " + new Date (expdate * 1000).toString () 
                   + ", MD5 = " + myMD5Digest
                   + ", SHA1 = " + mySHADigest;
	}

}
