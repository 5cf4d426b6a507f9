/*
 * Returns the log of an even mix of the term's in-document rate and its corpus-wide rate.
 */
package hw2.query.algorithm;

public class Algo_JMSmooth {
    public static double calculate(double sumttf, double tf, double len, double ttf) {
        // lambda is between [0, 1]
        double lambda = 0.5;

        double p1 = lambda * tf / len;
        double p2 = (1 - lambda) * ttf / sumttf;
        return Math.log(p1 + p2);
    }
}
