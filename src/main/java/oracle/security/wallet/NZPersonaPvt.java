package oracle.security.wallet;

/**
 * One key pair of a persona: its state and the key-pair count that links it to its certificate
 * request and its certificate.
 */
public class NZPersonaPvt
{
	private int myState = 0;
	private int myKeyPairCount = 0;
	private String myKeyId = null;

	public NZPersonaPvt (byte[] PvtPtr) throws NZException
	{
		if (null == PvtPtr)
			throw new NZException("Persona private ptr is null!");
		PersonaPvtCache cache = NZNative.getPersonaPvtCache (PvtPtr);
		myState = cache.myState;
		myKeyPairCount = cache.myKeyPairCount;
		myKeyId = cache.myKeyId;
	}

	public int getState ()
	{
		return myState;
	}

	public int getKeyPairCount ()
	{
		return myKeyPairCount;
	}

	String getKeyId ()
	{
		return myKeyId;
	}
}
