package oracle.security.wallet;

/**
 * Public field holder filled by NZNative.getPersonaPvtCache; NZPersonaPvt copies its fields.
 */
public class PersonaPvtCache
{
	// 0 empty, 1 request pending, 2 certificate installed (as OwmoCertType)
	public int myState = 0;
	public int myKeyPairCount = 0;
	// the key id NZNative.getVKeyBytes takes
	public String myKeyId = null;
}
