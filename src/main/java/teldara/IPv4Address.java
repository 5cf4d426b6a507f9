package teldara;

/**
 * An IPv4 address held as its 32-bit value, first octet highest.
 */
public class IPv4Address implements HostName {
    private long address;

    public IPv4Address(long address) {
        this.address = address;
    }

    /**
     * @return the address value of a dotted quad of four decimal numbers from 0 to 255, or -1 for
     * any other text
     */
    public static long parseIPv4String(String text) {
        String[] parts = text.split("\\.", -1);
        if (parts.length != 4) {
            return -1;
        }
        long result = 0;
        for (String part : parts) {
            if (!part.matches("[0-9]{1,3}") || Integer.parseInt(part) > 255) {
                return -1;
            }
            result = result * 256 + Integer.parseInt(part);
        }
        return result;
    }

    private int octet(int i) {
        return (int) ((address >> (8 * (3 - i))) & 0xFF);
    }

    // Each octet zero-padded to three digits, so string order is numeric order.
    public String getOptimizedForProximityOrder() {
        return String.format("%03d.%03d.%03d.%03d", octet(0), octet(1), octet(2), octet(3));
    }

    public String getAsString() {
        return octet(0) + "." + octet(1) + "." + octet(2) + "." + octet(3);
    }
}
