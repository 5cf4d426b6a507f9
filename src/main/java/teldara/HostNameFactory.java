/*
 * Builds an IPv4Address when parseIPv4String returns anything but -1, and otherwise a DomainName.
 */
package teldara;

public class HostNameFactory {
    public HostName build(String parsable) {
        long ipv4 = IPv4Address.parseIPv4String(parsable);
        if(-1 != ipv4) {
            return new IPv4Address(ipv4);
        }
        else {
            return new DomainName(parsable);
        }
    }
}
