/*
 * Okapi-style tf fraction whose denominator grows with relative document length and with prox.
 */
package hw2.query.algorithm;

public class Algo_ProximityOkapi {
    public static double calculate(double tf, double len, double avgDocLen, int prox) {
        double denom = tf + 0.5 + 1.5 * (len / avgDocLen) + 0.5 * (1 - 1.0 / prox);
        return tf / denom;
    }
}
