package oracle.ops.mgmt.cluster;

import java.io.Serializable;

/**
 * A release of the cluster software, as five numbers (for instance 10.2.0.1.0). The no-argument
 * constructor gives the current release. Two versions are equal when all five numbers are.
 */
public class Version implements Serializable
{
    /**
     * The release the no-argument constructor gives; every version here has five numbers.
     */
    private static final int[] CURRENT = { 10, 2, 0, 1, 0 };
    private static final Version s_92Version = new Version(new int[] { 9, 2, 0, 1, 0 });
    private static final Version s_101Version = new Version(new int[] { 10, 1, 0, 2, 0 });

    private final int[] m_numbers;

    /**
     * The current release.
     */
    public Version()
    {
        this(CURRENT);
    }

    private Version(int[] numbers)
    {
        // Cloned, so CURRENT and the other static arrays cannot be changed through a version.
        m_numbers = (int[]) numbers.clone();
    }

    public static Version get92Version()
    {
        return s_92Version;
    }

    public static Version get101Version()
    {
        return s_101Version;
    }

    /**
     * Returns true for releases before 10 (the 9.x releases).
     */
    public static boolean isPre10i(Version version)
    {
        // Only the first number counts: 9.2.0.1.0 is pre-10, 10.1.0.2.0 is not.
        return version.m_numbers[0] < 10;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof Version))
            return false;
        int[] other = ((Version) o).m_numbers;
        // Relies on both versions having five numbers, as every constructor here gives.
        for (int i = 0; i < m_numbers.length; i++)
        {
            if (m_numbers[i] != other[i])
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        int h = 0;
        // Same numbers give the same hash, matching equals.
        for (int i = 0; i < m_numbers.length; i++)
            h = h * 31 + m_numbers[i];
        return h;
    }

    /**
     * The dotted form, e.g. "10.2.0.1.0".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < m_numbers.length; i++)
        {
            if (i > 0)
                sb.append('.');
            sb.append(m_numbers[i]);
        }
        return sb.toString();
    }
}
