package oracle.security.wallet;

import java.util.Vector;

/**
 * A key under the wallet root of the Windows registry, where wallets are kept as values named
 * like their files (ewallet.p12, cwallet.sso).
 */
public class NZWinRegistry
{
	private static final String WALLET_ROOT = "SOFTWARE\\WALLETS";

	private String myKey = "";

	public NZWinRegistry ()
	{
	}

	public NZWinRegistry (String key)
	{
		myKey = key;
	}

	public boolean isExists ()
	{
		return NZNative.isRegKeyExists (WALLET_ROOT, myKey);
	}

	public boolean createKey ()
	{
		return NZNative.createRegKey (WALLET_ROOT, myKey);
	}

	public boolean isWalletExists (String name)
	{
		return NZNative.queryRegValue (WALLET_ROOT, myKey, name);
	}

	public boolean deleteWallet (String name)
	{
		return NZNative.deleteRegValue (WALLET_ROOT, myKey, name);
	}

	/**
	 * The keys under the wallet root, or null when the registry cannot be read.
	 */
	public Vector getRegKeyList ()
	{
		return new NZNative ().getRegKeyList (WALLET_ROOT, myKey);
	}
}
