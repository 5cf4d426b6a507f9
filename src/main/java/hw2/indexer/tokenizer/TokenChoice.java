package hw2.indexer.tokenizer;

/**
 * Indicates the token strategy.
 * AS IS: as is
 * STOP_WORDS_REMOVED: remove the token if the token is contained in stopword file
 * STEMMED: stemmed all tokens
 * STEMMED_AND_STOP_REMOVED: stemmed all tokens and remove if contains in stopword
 */
public enum TokenChoice {
	/**
	 * Tokenizer.tokenized falls back to AS_IS for a constant it does not handle.
	 */
	AS_IS,
	STOP_WORDS_REMOVED,
	STEMMED,
	STEMMED_AND_STOP_REMOVED;
}
