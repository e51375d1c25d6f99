/*
 * Base for wallet identities built from native byte arrays. The constructor rejects null, then
 * setIdentity fetches an IdentityCache from NZNative and copies its DN, comment, type, key size,
 * key usage and key pair count. It also keeps the byte array for later native calls such as
 * toB64Format. The no-argument constructor leaves the defaults, which mark the type as invalid.
 */
package oracle.security.wallet;

public abstract class NZIdentity
{
	protected String myDN = null;
	protected String myComment = null;
	protected String myIdentityType = "NZDST_INVALID_DATA_SOURCE";
	protected int myKeySize = 0;
	protected String myKeyUsage = "NZTTKPUSAGE_ENCR_AND_SIGNATURE";
	protected byte[] myIdentityPtr = null;
	protected int myKeyPairCount = 0;

	protected NZIdentity()
	{
	}
	
	protected NZIdentity(byte[] IdentityPtr) throws NZException
	{
		if (null == IdentityPtr)
			throw new NZException("Identity ptr is null!");
		setIdentity(IdentityPtr);
	}

	private void setIdentity(byte[] IdentityPtr) throws NZException
	{
		IdentityCache cache = NZNative.getIdentityCache(IdentityPtr);

		myDN = cache.myDN;
		myComment = cache.myComment;
		myIdentityType = cache.myIdentityType;
		myKeySize = cache.myKeySize;
		myKeyUsage = cache.myKeyUsage;
		// The caller's array is stored as given, not copied, and getIdentityPtr returns this same
		// array within the package.
		myIdentityPtr = IdentityPtr;
		myKeyPairCount = cache.myKeyPairCount;
	}

	public String getDN()
	{
		return myDN;
	}

	public String getSubName()
    {
        return getDN();
    }

	public String getComment()
	{
		return myComment;
	}

	public String getIdentityType()
	{
		return myIdentityType;
	}

	public String getKeyUsage()
	{
		return myKeyUsage;
	}

	public int getKeyPairCount()
	{
		return myKeyPairCount;
	}

	public int getKeySize()
	{
		return myKeySize;
	}

	/**
	 * The key type is fixed here and is not read from the cache.
	 */
	public String getKeyType()
	{
		return "RSA";
	}

	byte[] getIdentityPtr()
	{
		return myIdentityPtr;
	}

	public String toB64Format() throws NZException
	{
		return NZNative.getIdentityB64Format(myIdentityPtr);
	}

	public String toString()
	{
		return "DN: " + myDN + 
               "\tComment: " + myComment + 
               "\tIdentType: " + myIdentityType + 
               "\tKeysize: " + myKeySize;
	}
}
