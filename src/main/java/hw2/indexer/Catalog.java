package hw2.indexer;

/**
 * Record information about InvertedList to help get inverted list contents CatalogMap
 * (termID->word, termID, offset, length)
 *
 *
 */
public class Catalog {
	private int termID;
	private int offset;
	private int length;
	private String word;

	/**
	 * offset and length locate this term's inverted list within its inverted file.
	 */
	public Catalog(String word, int termID, int offset, int length) {
		this.word = word;
		this.termID = termID;
		this.offset = offset;
		this.length = length;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	public int getTermID() {
		return termID;
	}

	public String getWord() {
		return word;
	}

	@Override
	public String toString() {
		// Fields are written as termID, word, offset, length, space-separated, ending in a
		// newline.
		return String.format("%d %s %d %d \n", termID, word, offset, length);
	}
}
