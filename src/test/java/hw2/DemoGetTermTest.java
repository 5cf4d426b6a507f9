/*
 * Checks that the term lookup demo writes each query word with its df and ttf. It does this once
 * over a plain index and once over a stemmed index with stop words removed.
 */
package hw2;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class DemoGetTermTest {

	@After
	public void removeOutput() {
		TestFiles.delete("txtbasic", "txtboth", "testfiles/outBasic.txt", "testfiles/outStemStop2.txt");
	}

	@Test
	public void lookupWritesEachWordsDfAndTtf() throws IOException {
		// hostage is in documents 4 and 9 with tf 2 and 1, which gives the expected "2 3".
		TestFiles.writeList("txtbasic/txtR7/inverted0.txt", "txtbasic/txtCatR7/catalog0.txt",
				"hostage", "0,2,3[4,2:1,7;9,1:0;]", "the", "1,1,5[4,5:0,2,3,5,8;]");
		// This index holds only stems, so a query word is found here only after it is stemmed;
		// "officials" reaches offici this way and reports "1 1".
		TestFiles.writeList("txtboth/txtR7/inverted0.txt", "txtboth/txtCatR7/catalog0.txt",
				"hostag", "0,2,3[4,2:1,7;9,1:0;]", "offici", "1,1,1[9,1:2;]");

		DemoGetTerm.runBasic();
		DemoGetTerm.runStemStop();

		// testfiles/in.0.50.txt: hostage officials oil the corrupt warehouse
		assertEquals(Arrays.asList("hostage 2 3", "officials 0 0", "oil 0 0", "the 1 5", "corrupt 0 0",
				"warehouse 0 0"), Files.readAllLines(Paths.get("testfiles/outBasic.txt")));
		// stemmed before the lookup, reported as given, stop words left out
		assertEquals(Arrays.asList("hostage 2 3", "officials 1 1", "oil 0 0", "corrupt 0 0", "warehouse 0 0"),
				Files.readAllLines(Paths.get("testfiles/outStemStop2.txt")));
	}
}
