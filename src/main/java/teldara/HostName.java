package teldara;

/**
 * Common type for the IPv4 addresses and domain names that HostNameFactory builds.
 */
public interface HostName {
    // Representation of the host name suited for ordering by proximity.
    public String getOptimizedForProximityOrder();

    public String getAsString();

}
