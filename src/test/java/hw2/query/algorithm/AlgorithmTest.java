/*
 * Checks the scoring formulas against values worked by hand.
 */
package hw2.query.algorithm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlgorithmTest {

	@Test
	public void bm25IsIdfTimesOneForOneOccurrenceInAnAverageDocument() {
		// tf 1 at average length makes both tf factors 1, leaving log((N + 0.5) / (df + 0.5))
		assertEquals(Math.log(1000.5 / 10.5), Algo_BM25.calculate(1000, 1, 80, 80, 10), 1e-12);
	}

	@Test
	public void okapiTfIsProximityOkapiAtProximityOne() {
		// tf 3 at half the average length: 1.5 × 0.5 adds 0.75 to the denominator.
		assertEquals(3 / (3 + 0.5 + 0.75), Algo_OkapiTF.calculate(3, 50, 100), 1e-12);
		// A proximity of 1 leaves the plain Okapi tf.
		assertEquals(Algo_ProximityOkapi.calculate(3, 50, 100, 1), Algo_OkapiTF.calculate(3, 50, 100), 1e-12);
	}

	@Test
	public void laplaceAndJmSmoothing() {
		// tf 0 in a document of length 10 with a vocabulary of 100 gives log((0 + 1) / (10 +
		// 100)).
		assertEquals(Math.log(1.0 / 110), Algo_Laplace.calculate(100, 0, 10), 1e-12);
		// The two parts are weighted half and half: the document share 2/10 and the collection
		// share 30/1000.
		assertEquals(Math.log(0.5 * 2 / 10 + 0.5 * 30 / 1000), Algo_JMSmooth.calculate(1000, 2, 10, 30), 1e-12);
	}
}
