/*
 * Scores one term in one document as a log document-frequency weight times two tf saturation
 * factors.
 */
package hw2.query.algorithm;

public class Algo_BM25 {
    public static double calculate(double totalDocumentNum, double tf, double len, double avgDocLen, double df) {
        // k1, k2, b are tuning parameters.
        double k1 = 1.2;
        double k2 = 0.5;
        double b = 0.3;

        double p1 = Math.log((totalDocumentNum + 0.5) / (df + 0.5));
        // Documents longer than average raise this denominator and so lower the score.
        double p2 = (tf + k1 * tf) / (tf + k1 * ((1 - b) + b * len / avgDocLen));
        double p3 = (tf + k2 * tf) / (tf + k2);
        return p1 * p2 * p3;
    }
}
