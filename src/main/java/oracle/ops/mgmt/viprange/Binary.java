package oracle.ops.mgmt.viprange;

import oracle.ops.mgmt.trace.Trace;

/**
 * Fixed-width bit string, most significant bit first (index 0); it compares and adds by the
 * numeric value of the bits, so width is ignored.
 */
public class Binary implements Comparable
{
    private boolean[] digit;

    /**
     * Constructor
     */
    public Binary()
    {
        digit = new boolean[8];

        for (int i=0; i<8; i++)
        {
            digit[i] = false;
        }
    }

    /**
     * Constructor
     *
     * @param x  - integer to be converted to Binary if the size of binary
     *             can hold it.
     * @param length - the desired size of the binary if the integer
     *                 can fit into specified size.
     */
    public Binary(long x, int length)
    {
        this.digit = new boolean[length];

        // Fills from the rightmost bit, so the low bits of x land at the end; e.g. x=5, length=4
        // gives 0101.
        for (int f = digit.length - 1; f >= 0; f--)
        {
            // Java remainder keeps the sign of x, so a negative odd value yields -1; both count as
            // a set bit, giving the two's-complement-like pattern for small negatives.
            if(x % 2 == 1 || x % 2 == -1 )//check negative number
            {
                digit[f] = true;
            }
            else
            {
                digit[f] = false;
            }

            x /= 2;
        }

        // Only positive leftovers are traced; a negative x that does not fit is cut silently.
        if(x > 0)
            Trace.out("int " + x + " is truncated!");
    }


    /**
     * Constructor
     *
     * @param str - String representation of binary value
     */
     public Binary(String str)
     {
         digit = new boolean[str.length()];
         for(int i = 0; i < str.length(); i++)
         {
             // Any character other than '1' reads as a zero bit, so "1x0" becomes 100.
             if(str.charAt(i) == '1')
                 digit[i] = true;
             else
                 digit[i] = false;
         }

     }



     public int length()
     {
            return digit.length;
     }

     public long intValue()
     {
         long value = 0;

         // Walks from the last bit with power counting up; e.g. 0101 gives 4+1=5. Widths over 63
         // bits overflow the long.
         for (int i = digit.length-1, power = 0;i >= 0; i--, power++)
         {
             if(this.digit[i] == true)
                value += Math.pow(2, power);
         }
         return value;
     }



        public boolean equals (Object a)
            {
                if(a==null)
                {
                    return false;
                }
                // Equality by numeric value only, so 0001 equals 00000001; a non-Binary argument
                // throws ClassCastException.
                return this.intValue() == ((Binary)a).intValue();
            }

        public String toString()
           {
               String str = new String();
               for(int i=0;i<digit.length;i++)
               {
                   if(this.digit[i] == true )
                   str = str + "1";
                   else
                   str = str + "0";
               }
               return str;

           }

         /**
          * Consistent with equals: widths do not matter, only value.
          */
         public int compareTo(Object other)
          {
             if(this == other)
             {
                 return 0;
             }
             else
               return Binary.compare(this,(Binary)other);
          }



    /*
     * Return the result of the comparison between binaries a and b,
     * according to their numeric value.
     * @param a the first BinaryObj to compare
     * @param b the second BinaryObj to compare
     * @return an integer less than, greater than, or equal to 0, depending
     *         on whether a is less than, greater than or equal to b.
     */
    public static int compare(Binary a, Binary b)
    {
        long ia = a.intValue();
        long ib = b.intValue();

        //debug purpose
        debugPrint("a", a);
        debugPrint("b", b);

        if (ia < ib)
            return -1;
        else if (ia > ib)
            return 1;
        else
            return 0;
    }


    /**
     * Add two BinaryObj
     * @param a BinaryObj 1
     * @param b BinaryObj 2
     * @return BinaryObj result return a new BinaryObj with the length of the longer one
     */
    public static Binary add(Binary a, Binary b)
    {
        // find out which BinaryObj has more characters
        int len = (a.length() > b.length()) ? a.length() : b.length();

        long ia = a.intValue();
        long ib = b.intValue();

        // The sum is rebuilt at the longer width, so a carry out of the top bit is dropped and
        // only traced.
        Binary result = new Binary((ia+ib), len);

        return result;
    }


    public static Binary subtract(Binary a, Binary b)
    {
        // find out which BinaryObj has more characters
        int len = (a.length() > b.length()) ? a.length() : b.length();

        long ia = a.intValue();
        long ib = b.intValue();

        // A negative difference wraps to the low bits of its two's-complement form at this width.
        Binary result = new Binary((ia - ib), len);

        return result;
    }

    private static void debugPrint(String name, Binary a)
    {
        Trace.out(name+" = "+"("+a.length()+"-bit)"+ a.toString()+" (decimal)"+a.intValue());
    }


}
