/*
 * Returns the log of add-one smoothed tf over len plus a constant.
 */
package hw1.query.algorithm;

public class Algo_Laplace {
	
	public static double calculate(double tf, double len) {
		return Math.log((tf + 1) / (len + 178081.0));
	}
}
