/*
 * Checks the smallest distance between positions of two terms within one document, and the result
 * for a document where one term is missing.
 */
package hw2.proximity;

import static org.junit.Assert.assertEquals;

import hw2.indexer.tokenizer.Term;

import org.junit.Test;

public class ProximityTest {
	/**
	 * A is in documents 20 and 7; B is only in document 20.
	 */
	private static final Term A = new Term("1,2,4[20,2:1,10;7,2:3,8;]", "a");
	private static final Term B = new Term("2,1,2[20,2:4,9;]", "b");

	@Test
	public void smallestWindowComparesEveryStepIncludingTheLastPair() {
		// |1-4| = 3, |10-4| = 6, then the last pair |10-9| = 1
		assertEquals(1, new Proximity(A, B, 20).getSmallestWindow());
		// Swapping the two terms does not change the window.
		assertEquals(1, new Proximity(B, A, 20).getSmallestWindow());
	}

	@Test
	public void documentMissingFromATermHasNoWindow() {
		// Document 7 has no B, so no pair exists and the result is Integer.MAX_VALUE.
		assertEquals(Integer.MAX_VALUE, new Proximity(A, B, 7).getSmallestWindow());
	}
}
