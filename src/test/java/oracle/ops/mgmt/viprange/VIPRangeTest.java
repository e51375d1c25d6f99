/*
 * Stores one VIP range through VIPRange and reads it back, checking the netmask and the expanded
 * address list. It then takes and removes single addresses and finally removes the whole range.
 */
package oracle.ops.mgmt.viprange;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ops.mgmt.StandInCluster;
import oracle.ops.mgmt.nodeapps.VIPAddress;
import oracle.ops.mgmt.nodeapps.VirtualIPException;

/**
 * A VIP range stored in the stand-in registry and read back through VIPRange.
 */
class VIPRangeTest
{
    static final String MASK = "255.255.255.0";

    /**
     * Converts each stored binary address to dotted form and sorts the strings, so stored order
     * does not matter. The text sort matches numeric order here only because the last octets 10 to
     * 12 have the same number of digits.
     */
    static String[] addresses(VIPRangeConfiguration config)
    {
        return Arrays.stream(config.getIPAddresses()).map(b -> new DottedDecimalBinaryConverter(b).getDottedDecimal())
            .sorted().toArray(String[]::new);
    }

    @Test
    void rangeStoredAndReadBack(@TempDir Path tmp) throws Exception
    {
        try (StandInCluster cluster = new StandInCluster(tmp, true))
        {
            VIPRange range = new VIPRange();
            range.add(new VIPAddress("192.0.2.10", MASK, null), new VIPAddress("192.0.2.12", MASK, null));
            VIPRangeConfiguration[] stored = range.get();
            assertEquals(1, stored.length);
            assertEquals(MASK, new DottedDecimalBinaryConverter(stored[0].getNetmask()).getDottedDecimal());
            assertArrayEquals(new String[] { "192.0.2.10", "192.0.2.11", "192.0.2.12" }, addresses(stored[0]));

            // getVIP hands out .10, which then disappears from the stored list. Removing .12
            // leaves only .11, and removing .12 a second time throws.
            VIPAddress vip = range.getVIP();
            assertEquals("192.0.2.10", vip.getAddressAsString());
            range.removeVIP(new VIPAddress("192.0.2.12", MASK, null));
            assertArrayEquals(new String[] { "192.0.2.11" }, addresses(range.get()[0]));
            assertThrows(VirtualIPException.class, () -> range.removeVIP(new VIPAddress("192.0.2.12", MASK, null)));

            // After remove no range is stored, so get returns an empty array and getVIP throws
            // VirtualIPException.
            range.remove();
            assertEquals(0, range.get().length);
            assertThrows(VirtualIPException.class, range::getVIP);
        }
    }
}
