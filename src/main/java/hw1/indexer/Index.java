/*
 * Holds one document's docno, text and length as public fields.
 */
package hw1.indexer;

public class Index {
	public String docno;
	public String text;
	public Integer len;
	
	
	public Index(String num, String txt, Integer length) {
		docno = num;
		text = txt;
		len = length;
	}
	
}
