package hw1.query.algorithm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Hw1AlgorithmTest {

	@Test
	public void scoresUseTheCollectionConstants() {
		// tf 1 at average length leaves BM25's idf over the 84,678 documents
		assertEquals(Math.log(84678.5 / 10.5), Algo_BM25.calculate(1, 80, 80, 10), 1e-12);
		assertEquals(Math.log(0.1), Algo_JMSmooth.calculate(2, 10, 0), 1e-12);
		assertEquals(Math.log(3.0 / 178091), Algo_Laplace.calculate(2, 10), 1e-12);
	}
}
