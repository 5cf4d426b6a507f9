/*
 * Computes a BM25-style term score: the log of a fixed constant over df+0.5, times a
 * length-normalised tf part (k1, b) and a k2 tf part.
 */
package hw1.query.algorithm;

public class Algo_BM25 {
	public static double calculate(double tf, double len, double avgDocLen, double df) {
		double k1 = 1.2;
		double k2 = 0.5;
		double b = 0.75;
    	double numOfDoc = 84678.5;
    	double p1 = Math.log(numOfDoc / (df + 0.5));
        double p2 = (tf + k1 * tf) / (tf + k1 * (1.0 - b + b * len / avgDocLen));
        double p3 = (tf + k2 * tf) / (tf + k2);
        return p1 * p2 * p3;
	}
}
