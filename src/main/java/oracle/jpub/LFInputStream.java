package oracle.jpub;

/**
 * Wraps a stream so readers always see a trailing LF at end of input, added at most once per
 * instance.
 */
public class LFInputStream extends java.io.FilterInputStream
{
    public LFInputStream (java.io.InputStream is) {
        super (is);        
    }

    // State variable for this instance:
    //   eofSeen = true iff EOF has been seen.
    private boolean eofSeen = false;

    /**
     * Same as {@link java.io.FilterInputStream#available}, except
     * that it returns at least 1, since an extra LF character is
     * always returned at EOF.
     **/
    public int available() throws java.io.IOException {
        // Counts the pending LF even after it has been returned, so this can overstate by one.
        return super.available()+1;
    }

    /**
     * Same as {@link java.io.FilterInputStream#read()}, except that
     * an LF is returned at EOF.
     **/
    public int read () throws java.io.IOException {
        int i = super.read();
        if (i == -1 && !eofSeen) {
            eofSeen = true;
            // Reports the LF as the first EOF; later calls return -1 as usual.
            return (byte) '\n';
        }
        return i;
    }

    /**
     * Same as {@link java.io.FilterInputStream#read(byte[],int,int)},
     * except that an LF is appended at EOF.
     **/
    public int read(byte[] b, int off, int len) throws java.io.IOException {
        int i = super.read(b, off, len);
        // A short read with nothing more available is treated as end of input and gets the LF
        // appended once.
        if ((i >= 0) && (i < len)                       // same as EOF
            && (super.available() == 0)                 // EOF is seen
            && !eofSeen) {                              // an LF has not yet been added
            eofSeen = true;
            // The LF is added only when the buffer has room after the bytes read.
            if (off+i < b.length) {                     // an LF may be added
                b[off+i] = (byte) '\n';
                return i+1;
            }
        }
        return i;
    }
}
