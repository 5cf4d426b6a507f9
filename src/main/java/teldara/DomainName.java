package teldara;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A host name that is not an IPv4 address.
 */
public class DomainName implements HostName {
    private String name;

    public DomainName(String name) {
        this.name = name;
    }

    // Labels in reverse order, so the hosts of one domain sort together.
    public String getOptimizedForProximityOrder() {
        List<String> labels = Arrays.asList(name.split("\\."));
        Collections.reverse(labels);
        return String.join(".", labels);
    }

    public String getAsString() {
        return name;
    }
}
