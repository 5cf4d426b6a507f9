/*
 * Holds one term's occurrences in one document: doc id, term id, term frequency and positions.
 * Index building creates an empty instance and adds each token, which bumps tf once per position.
 * Reading an index parses an instance back from the "docId,tf:p1,p2,...;" text that toString
 * produces.
 */
package hw2.indexer;

import hw2.indexer.tokenizer.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Record doc information
 * (docID, tf, list of positions)
 */
public class DocTf {
	private String word;
	private int termId;
	private int docId;
	private int tf;
	private List<Integer> posnList;

	public DocTf(int docId, int termId, String word) {
		this.word = word;
		this.termId = termId;
		this.docId = docId;
		this.tf = 0;
		this.posnList = new ArrayList<Integer>();
	}

	/**
	 * Parses "docId,tf:pos,..." text. tf is taken from the text, not counted from the positions,
	 * and word stays null.
	 */
	public DocTf(String s, int termId) {
		this.termId = termId;

		String[] doc_pos = s.split(":");
		String[] id_tf = doc_pos[0].split(",");

		if (id_tf.length < 2) {
			throw new IllegalArgumentException("DocId and TF less than 2 items: " + doc_pos[0]);
		}
		this.docId = Integer.valueOf(id_tf[0]);
		this.tf = Integer.valueOf(id_tf[1]);
		this.posnList = new ArrayList<Integer>();
		// Removes the trailing ";" and any "]" before splitting, so "20,4:1,20,0,5;]" gives docId
		// 20, tf 4 and positions 1, 20, 0, 5.
		String[] pos = doc_pos[1].replace("]", "").replace(";", "").split(",");
		for (String str : pos) {
			this.posnList.add(Integer.valueOf(str));
		}

	}

	/**
	 * Return DocumentId
	 *
	 * @return docID
	 */
	public int getDocId() {
		return this.docId;
	}

	public int getTermId() {
		return this.termId;
	}

	/**
	 * Add a token in doc
	 *
	 * @param aToken
	 */
	public void addToken(Token aToken) {
		// Each call records one occurrence, keeping tf equal to the number of added positions.
		this.posnList.add(aToken.getPosition());
		this.tf++;

	}

	/**
	 * Add a new position
	 *
	 * @param posn
	 */
	public void addPosition(int posn) {
		this.posnList.add(posn);
		this.tf++;
	}

	/**
	 * Get tf
	 *
	 * @return tf
	 */
	public int getTF() {
		return tf;
	}

	/**
	 * Get word
	 *
	 * @return word
	 */
	public String getWord() {
		return word;
	}

	public List<Integer> getPosnList() {
		return this.posnList;
	}

	/**
	 * Turn Doc Object to String
	 *
	 * @return docID,tf:pos1,pos2;
	 */
	@Override
	public String toString() {
		// Positions keep insertion order. At least one is needed: with none, substring(0, -1)
		// throws.
		StringBuilder posns = new StringBuilder();
		for (int p : this.posnList) {
			posns.append(p + ",");
		}
		String result = posns.toString();
		return String.format("%d,%d:%s;", this.docId, this.tf, result.substring(0, result.length() - 1));
	}

	public static void main(String[] s) {
		// After parsing, addToken appends position 6 and raises tf from 4 to 5.
		DocTf test2 = new DocTf("20,4:1,20,0,5;]", 1);
		System.out.println(test2.toString());
		test2.addToken(new Token(1, 20, 6, "the"));
		System.out.println(test2.toString());

		DocTf test = new DocTf(20, 1, "the");
		test.addPosition(1);
		test.addPosition(20);
		test.addPosition(0);
		System.out.println(test.toString());
	}
}
