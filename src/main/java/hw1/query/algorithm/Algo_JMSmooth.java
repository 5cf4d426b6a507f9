/*
 * Returns the log of an equal-weight mix of tf/len and scaled ttf.
 */
package hw1.query.algorithm;

public class Algo_JMSmooth {
	
	public static double calculate(double tf, double len, double ttf) {
		double lambda = 0.5;
	    double p1 = lambda * tf / len;
		double p2 = (1 - lambda) * ttf / 20970193;
		return Math.log(p1 + p2);
	}
}
