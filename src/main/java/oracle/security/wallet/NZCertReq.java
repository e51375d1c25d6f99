/*
 * Certificate request identity whose fields the NZIdentity constructor loads from the given bytes.
 */
package oracle.security.wallet;

public class NZCertReq extends NZIdentity
{

	private NZCertReq ()
	{
	}

	public NZCertReq (byte[] CertReqByte) throws NZException
	{
		super (CertReqByte);
	}
}
