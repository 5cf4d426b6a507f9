/*
 * Term holds one word's postings: its term id, document frequency, total term frequency, a list of
 * DocTf entries and a docId-to-positions map. A Term is either built empty and grown through
 * addDoc and addTerm, or parsed from a line of the form "termID,df,ttf[...]", with each document
 * segment handed to DocTf. Only the parsing constructor fills docPosnMap. toString writes the same
 * line shape back out.
 */
package hw2.indexer.tokenizer;

import hw2.indexer.DocTf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Term {
	private String word;
	private int df;
	private int ttf;
	private int termID;
	private List<DocTf> infoList; //[Doc-x, tf; Doc-y, tf; ...]
	private Map<Integer, List<Integer>> docPosnMap; //docId, word index

	public Term(int id, String word) {
		this.word = word;
		this.df = 0;
		this.ttf = 0;
		this.termID = id;
		this.infoList = new ArrayList<DocTf>();
		this.docPosnMap = new HashMap<Integer, List<Integer>>();
	}

	public String getWord() {
		return word;
	}

	public List<DocTf> getInfoList() {
		return infoList;
	}

	public int getDocTF(Integer docId) {
		for (DocTf doc : infoList){
			if(doc.getDocId() == docId){
				return doc.getTF();
			}
		}
		// A document missing from infoList yields tf 0, found by a linear scan.
		return 0;
	}

	public Term(String txt, String word) {
		docPosnMap = new HashMap<>();
		this.word = word;
		// With "88,2,7[20,4:1,20,0,5;7,3:2,5,4;]", the header is "88,2,7" and the postings become
		// "20,4:1,20,0,5" and "7,3:2,5,4"; split drops the trailing empty piece.
		String[] term_List = txt.split("\\[");
		//Parse ID df TTF
		String[] id_df = term_List[0].split(",");
		if(id_df.length < 3) throw new IllegalArgumentException("TermId, DF, TF less than 2 items");
		this.termID = Integer.parseInt(id_df[0]);
		this.df = Integer.parseInt(id_df[1]);
		this.ttf = Integer.parseInt(id_df[2]);
		//Parse [doc: tf; doc, tf]
		String[] docInfo = term_List[1].replace("]","").split(";");

		//Parse and store each DocTf object in List
		this.infoList = new ArrayList<DocTf>();
		for(int i=0; i<docInfo.length; i++){
			DocTf aDoc = new DocTf(docInfo[i], termID);
			this.infoList.add(aDoc);
			docPosnMap.put(aDoc.getDocId(), aDoc.getPosnList());
		}
	}

	public void addDoc(DocTf aDoc){
		this.infoList.add(aDoc);
		// Each call counts as a new document, so adding the same docId twice raises df twice.
		this.df = df+1;
		this.ttf += aDoc.getTF();
	}
	public void addTerm(Term other){
		// Entries for the same docId in both terms are appended side by side, not merged.
		this.df += other.df;
		this.ttf += other.ttf;
		this.infoList.addAll(other.infoList);
	}

	public int getTermID() {
		return termID;
	}

	public int getTtf() {
		return ttf;
	}

	public int getDf() {
		return df;
	}

	public Map<Integer, List<Integer>> getDocPosnMap() {
		return docPosnMap;
	}

	/**
	 * Produce this: termID, df, ttf[docId, tf ; docId, tf ...]
	 */
	@Override
	public String toString() {
		//need to Sort by tf: descending order
		Collections.sort(infoList, new Comparator<DocTf>() {
			@Override
			public int compare(DocTf o1, DocTf o2) {
				// The negated difference sorts postings by tf in descending order, and the sort
				// reorders infoList itself.
				return -1 * (o1.getTF() - o2.getTF());
			}
		});
		StringBuilder infoString = new StringBuilder();
		for(DocTf doc: infoList){
			infoString.append(doc.toString());
		}
		return String.format("%d,%d,%d[%s]", termID, df, ttf, infoString.toString());
	}

	public static void main(String[] s){
		String s2 = "88,2,7[20,4:1,20,0,5;7,3:2,5,4;]";
		Term t2 = new Term(s2, "hi");
		System.out.println(t2.toString());
		System.out.println(t2.getDocPosnMap());
	}
}
