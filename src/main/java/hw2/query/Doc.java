package hw2.query;

/**
 * A document's number, its length and the score it gathers over the query words.
 */
public class Doc {
	private String docno;
	private Integer len;
	private double score;

	public Doc(String docno, Integer len) {
		this.docno = docno;
		this.len = len;
		this.score = 0;
	}

	public Integer getLen() {
		return len;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}
}
