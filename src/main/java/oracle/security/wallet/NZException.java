package oracle.security.wallet;

/**
 *  This class holds the information about the errors returned from NZ layer.
 *  <p>
 */
public class NZException extends Exception
{
    /**
     * NZCertChainException passes 29223 as a literal, so keep it equal to
     * NZERROR_CERT_CHAIN_CREATION.
     */
    public static final int NZERROR_GENERIC = 28750;
    //cert chain creation failure 
    public static final int NZERROR_CERT_CHAIN_CREATION = 29223;
    public static final int NZERROR_PKCS11_LIBRARY_NOT_FOUND = 43000;
    public static final int NZERROR_PKCS11_TOKEN_NOT_FOUND = 43001;
    public static final int NZERROR_PKCS11_BAD_PASSPHRASE = 43002;

    //errno
    public int error = NZERROR_GENERIC;

    public NZException()
    {
        super();
    }

    /**
     * Sets the code only; getMessage stays null.
     */
    public NZException(int errno)
    {
        super();
        error = errno;
    }

    public NZException(String msg)
    {
        super(msg);
    }

    public NZException(String msg, int errno)
    {
        super(msg);
        error = errno;
    }

    /**
     * returns exception number
     * <p>
     * @return exception id
     */
    public int getExceptionId()
    {
        return error;
    }
}
