/*
 * Log of add-one smoothed probability: (tf + 1) over document length plus vocabulary size.
 */
package hw2.query.algorithm;

public class Algo_Laplace {
    public static double calculate(double vocabSize, double tf, double len) {
        return Math.log((tf + 1.0) / (len + vocabSize));
    }
}
