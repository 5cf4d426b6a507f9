/*
 * Names the scoring functions a search run can select.
 */
package hw1.query.algorithm;

public enum Algorithm {
	Okapi, BM25, Laplace, JMSmooth, TFIDF;
}
