package hw2.indexer;

/**
 * Corpus statistics: vocabulary size, number of tokens and number of documents
 *
 *
 */
public class Info {
	/**
	 * All counts are ints, so collection totals above Integer.MAX_VALUE would overflow.
	 */
	private int vocabSize; // # unique token
	private int totalTokenNum; // total # token occurrence
	private int totalDocumentNum; // total # documents

	/**
	 * Constructor
	 *
	 * @param vocabSize
	 * @param totalTokenNum
	 * @param totalDocumentNum
	 */
	public Info(int vocabSize, int totalTokenNum, int totalDocumentNum) {
		this.vocabSize = vocabSize;
		this.totalTokenNum = totalTokenNum;
		this.totalDocumentNum = totalDocumentNum;
	}

	/**
	 * Return vocab size
	 *
	 * @return vocabSize
	 */
	public int getVocabSize() {
		return vocabSize;
	}

	/**
	 * Return total token#
	 *
	 * @return totalTokenNum
	 */
	public int getTotalTokenNum() {
		return totalTokenNum;
	}

	/**
	 * Return total document#
	 *
	 * @return totalDocumentNum
	 */
	public int getTotalDocumentNum() {
		return totalDocumentNum;
	}

	/**
	 * Set the total vocab size
	 *
	 * @param vocabSize
	 */
	public void setVocabSize(int vocabSize) {
		this.vocabSize = vocabSize;
	}

	/**
	 * Set the total token
	 *
	 * @param totalTokenNum
	 */
	public void setTotalTokenNum(int totalTokenNum) {
		this.totalTokenNum = totalTokenNum;
	}

	/**
	 * Set the total documents
	 *
	 * @param totalDocumentNum
	 */
	public void setTotalDocumentNum(int totalDocumentNum) {
		this.totalDocumentNum = totalDocumentNum;
	}

	@Override
	public String toString() {
		// Writes one labelled line per count, in vocab, tokens, docs order.
		return String.format("vocab_size: %d\n" + "num_tokens: %d\n" + "num_documents: %d\n", vocabSize, totalTokenNum,
				totalDocumentNum);

	}
}
