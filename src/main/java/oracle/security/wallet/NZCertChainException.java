package oracle.security.wallet;

public class NZCertChainException extends NZException
{
    /**
     * Always carries NZERROR_CERT_CHAIN_CREATION, the same 29223 value as here.
     */
    public  NZCertChainException()
    {
        //constructs with only CERT_CHAIN creation data
        //error - 29223 is the cert chain creation error
        super("CertChain Creation Failed", 29223);
    }
}
