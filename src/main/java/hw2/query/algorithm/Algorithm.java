/*
 * Names six retrieval scoring models, one constant per model.
 */
package hw2.query.algorithm;

public enum Algorithm {
    Okapi,
    BM25,
    Laplace,
    JMSmooth,
    TFIDF,
    Proximity
}
