package oracle.ops.mgmt.rawdevice;

/**
 * A network interface of the cluster as the registry holds it: its name, its subnet, its type
 * (4 public, 8 private, i.e. cluster interconnect; 1 stands for both when listing) and its IP
 * type (0 stands for any when listing).
 */
public class NetworkInterface {

    private String m_name;
    private String m_subnet;
    private int m_type;
    private int m_ipType;

    /**
     * Type and IP type stay 0 until set. 0 is not an interface type that assertInterfaceType
     * accepts.
     */
    public NetworkInterface(String name, String subnet) {
        m_name = name;
        m_subnet = subnet;
    }

    /**
     * Returns true for the interface types a listing may ask for: 1 (all), 4 (public) and 8
     * (private).
     */
    public static boolean assertInterfaceType(int type) {
        return type == 1 || type == 4 || type == 8;
    }

    /**
     * Returns true for an IP type a listing may ask for: 0 (any) or a type number the registry
     * gives (positive).
     */
    public static boolean assertIPType(int ipType) {
        // Only negative numbers are refused; any positive number passes.
        return ipType >= 0;
    }

    public int getType() {
        return m_type;
    }

    public void setType(int type) {
        m_type = type;
    }

    public int getIPType() {
        return m_ipType;
    }

    public void setIPType(int ipType) {
        m_ipType = ipType;
    }

    public String toString() {
        return m_name + "/" + m_subnet;
    }
}
