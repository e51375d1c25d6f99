package oracle.security.wallet;

/**
 * Public field holder filled by NZNative.getWalletCache; NZWallet copies its fields.
 */
public class WalletCache
{
	public String myLdapDN = null;
	public int mySecurePolicy = 0;
	public int myOpenPolicy = 0;
}
