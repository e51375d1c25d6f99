/*
 * Plain holder for identity details returned by NZNative.getIdentityCache and copied into
 * NZIdentity.
 */
package oracle.security.wallet;

public class IdentityCache
{
	public String myDN;
	public String myComment;
	public String myIdentityType;
	public int myKeySize;
	public String myKeyUsage;
	public int myKeyPairCount;
}
