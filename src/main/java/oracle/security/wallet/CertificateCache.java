/*
 * Plain holder for certificate details returned by NZNative.getCertificateCache, which
 * NZCertificate copies field by field; version starts as an invalid marker.
 */
package oracle.security.wallet;

public class CertificateCache
{
	public String myIssuerName = null;   
	public String mySerialNumber = null;
	public String myMD5Digest = null;     
	public String mySHADigest = null;
		
	public String myVersion = "NZTTVERSION_INVALID_TYPE";
	public int myStartDate = 0;
	public int myExpiryDate = 0;       
	public String mySignatureAlgo = null;

}
