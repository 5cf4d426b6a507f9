/*
 * Reads the short query file, checks the query numbers and the order they come in, and checks the
 * text produced with and without stemming and stop-word removal. It also checks that a missing
 * file leaves the list empty.
 */
package hw2.query.readquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class QueryParserTest {
	private static final String QUERIES = "data/AP_DATA/query_desc.51-100.short1.txt";

	@Test
	public void queriesAreReadInFileOrderAndProcessedLikeTheIndex() {
		List<Query> stemStop = new QueryParser(QUERIES, true).getQueryList();
		// The file holds three queries, numbered 51 to 71.
		assertEquals(3, stemStop.size());
		assertEquals(51, stemStop.get(0).getNumber());
		// The stemmed text starts with a space.
		assertEquals(" alleg corrupt public offici", stemStop.get(0).getStr());
		assertEquals(71, stemStop.get(2).getNumber());

		List<Query> asIs = new QueryParser(QUERIES, false).getQueryList();
		assertEquals("politically motivated hostage taking", asIs.get(1).getStr());
	}

	@Test
	public void stemStopSplitsPunctuationAndDropsSingleCharacters() {
		// The parentheses and the hyphen split words, "I" and "the" are dropped, the final period
		// goes, and 3.3.3 stays whole.
		assertEquals(" nra 3.3.3 iran contra appl", new Query(20, "(NRA) 3.3.3 I Iran-Contra the apples.", true).getStr());
	}

	@Test
	public void missingFileGivesNoQueries() {
		// A missing file is reported on standard error and gives an empty list.
		assertTrue(new QueryParser("data/AP_DATA/none.txt", true).getQueryList().isEmpty());
	}
}
