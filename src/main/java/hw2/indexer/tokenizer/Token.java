package hw2.indexer.tokenizer;

/**
 * Read in document number -> tokens, position(index), and associated tokenID
 */
public class Token {
	private int termID;
	private int docID;
	private int position;
	private String word;

	/**
	 * position counts only the tokens kept for this document, starting at 0. Dropped stop words
	 * leave no gaps.
	 */
	public Token(int termId, int docID, int position, String word) {
		this.termID = termId;
		this.docID = docID;
		this.position = position;
		this.word = word;
	}

	/**
	 * @return the termID
	 */
	public int getTermID() {
		return termID;
	}

	public String getWord() { return word; }
	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	@Override
	public String toString() {
		// The word is not printed.
		return String.format("(%d, %d, %d)", termID, docID, position);
	}
	
	public static void main(String[] s){
		Token test = new Token(1, 20, 1, "the");
		System.out.println(test.toString());
	}
}
