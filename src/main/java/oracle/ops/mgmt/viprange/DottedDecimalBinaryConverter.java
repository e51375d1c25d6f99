/*
 * Converts an IPv4 address or netmask between dotted-decimal text and a 32-bit Binary, in either
 * direction. Each constructor fills both fields, so either getter works whichever form was
 * supplied. isValidNetmask then checks the dotted form's token count and the bit pattern of the
 * Binary form.
 */
package oracle.ops.mgmt.viprange;

import java.util.StringTokenizer;

import oracle.ops.mgmt.trace.Trace;

public class DottedDecimalBinaryConverter
{
    private String  m_dottedDecimalVal;
    private Binary m_binaryVal;

    public DottedDecimalBinaryConverter(String dottedDecimalVal)
    {
        m_dottedDecimalVal = dottedDecimalVal;

        StringTokenizer toks = new StringTokenizer(dottedDecimalVal, ".");
        Trace.out("#tokens = " + toks.countTokens());

        int[] field = new int[4];
        String binaryStr;
        for (int index=0; toks.hasMoreTokens() && index<4; index++)
        {
            field[index] = new Integer(toks.nextToken()).intValue();

        }

        binaryStr = new Binary(field[0], 8).toString() +
                    new Binary(field[1], 8).toString() +
                    new Binary(field[2], 8).toString() +
                    new Binary(field[3], 8).toString();

        m_binaryVal = new Binary(binaryStr);
    }

    public DottedDecimalBinaryConverter(Binary binaryVal)
    {
        // remember the original incoming binary
        m_binaryVal = binaryVal;
        Trace.out("binaryVal is " + binaryVal.length()+ "-bit");

        String binaryStr = binaryVal.toString();

        // Needs at least 32 bits or substring throws; any bits past the 32nd are dropped from the
        // dotted form.
        long field1 = new Binary(binaryStr.substring(0,8)).intValue();
        long field2 = new Binary(binaryStr.substring(8,16)).intValue();
        long field3 = new Binary(binaryStr.substring(16,24)).intValue();
        long field4 = new Binary(binaryStr.substring(24,32)).intValue();

        m_dottedDecimalVal = field1 + "." +
                             field2 + "." +
                             field3 + "." +
                             field4;
    }


    public String getDottedDecimal()
    {
        return m_dottedDecimalVal;
    }

    public Binary getBinary()
    {
        return m_binaryVal;
    }


    public boolean isValidNetmask()
    {
        try
        {
            // must have a dotted decimal 4 tokens long
            StringTokenizer toks = new StringTokenizer(m_dottedDecimalVal, ".");
            if (toks.countTokens() != 4)
                return false;

            // must be a run of ones followed by a run of zeros,
            // e.g. 11111111 11111111 11111111 00000000
            String binaryStr = m_binaryVal.toString();
            int leftIndexOfZero = binaryStr.indexOf("0");
            int rightIndexOfOne = binaryStr.lastIndexOf("1");

            // allow masks made only of ones or only of zeros,
            // where one of the indices is -1
            if (leftIndexOfZero == -1 || rightIndexOfOne == -1)
                return true;

            if ( ( leftIndexOfZero != (rightIndexOfOne+1) ) )
                return false;
        }
        catch(Exception ex)
        {
            return false;
        }

        return true;
    }

}
