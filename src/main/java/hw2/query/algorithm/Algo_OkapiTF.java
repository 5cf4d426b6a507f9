/*
 * Okapi tf weight: tf over tf + 0.5 + 1.5 × (len / avgDocLen).
 */
package hw2.query.algorithm;

public class Algo_OkapiTF {
    public static double calculate(double tf, double len, double avgDocLen) {
        return tf / (tf + 0.5 + 1.5 * (len / avgDocLen));
    }
}
