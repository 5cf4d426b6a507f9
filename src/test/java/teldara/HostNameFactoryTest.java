/*
 * Checks that the factory builds an IPv4Address from a valid dotted quad and a DomainName from any
 * other text, and checks both string forms of each.
 */
package teldara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HostNameFactoryTest {
	private final HostNameFactory factory = new HostNameFactory();

	@Test
	public void dottedQuadAndDomainNameGiveTheirTwoForms() {
		HostName ip = factory.build("10.0.200.1");
		assertTrue(ip instanceof IPv4Address);
		assertEquals("10.0.200.1", ip.getAsString());
		// Each octet is zero-padded to three digits.
		assertEquals("010.000.200.001", ip.getOptimizedForProximityOrder());
		// The largest address, 2^32 − 1, does not fit in an int, so it is held as a long.
		assertEquals(0xFFFFFFFFL, IPv4Address.parseIPv4String("255.255.255.255"));

		HostName name = factory.build("www.example.com");
		assertTrue(name instanceof DomainName);
		assertEquals("www.example.com", name.getAsString());
		assertEquals("com.example.www", name.getOptimizedForProximityOrder());
	}

	@Test
	public void textThatIsNotAnAddressBecomesADomainName() {
		// Each text breaks one rule: an octet above 255, too few or too many parts, an empty part,
		// letters, or a sign.
		for (String text : new String[] { "10.0.256.1", "10.0.1", "10.0.1.", "1.2.3.4.5", "a.b.c.d", "-1.2.3.4" }) {
			assertEquals(-1, IPv4Address.parseIPv4String(text));
			assertTrue(factory.build(text) instanceof DomainName);
		}
	}
}
