package hw2.indexer;

import hw2.indexer.tokenizer.Term;
import hw2.indexer.tokenizer.Token;
import hw2.indexer.tokenizer.TokenChoice;
import hw2.indexer.tokenizer.Tokenizer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Create files and call process.
 */

public class FileProcessor {
	/**
	 * A document's index in this list is its docId, so documents must be appended in processing
	 * order.
	 */
	private List<DocLen> docList;
	private Map<Integer, Term> termCfMap;

	private Tokenizer tokenizer;

	private TokenChoice tokenChoice;
	
	public class DocLen {
		public String docno;
		public Integer docLen;
		
		public DocLen(String docno, Integer docLen) {
			this.docno = docno;
			this.docLen = docLen;
		}
	}

	/**
	 * This is the number of documents per partial index file. termCfMap is flushed each time it is
	 * reached.
	 */
	private final int THRESHOLD = 1000;
	private int fileCount;

	public FileProcessor(TokenChoice t) {
		this.docList = new ArrayList<>();
		this.tokenizer = new Tokenizer();
		this.termCfMap = new HashMap<>();
		this.tokenChoice = t;

	}

	/**
	 * Call next step after reading 1k files
	 *
	 */
	public void read1k() {
		String outputFolder = "";
		switch (tokenChoice) {
		case AS_IS:
			outputFolder = "txtbasic";
			break;
		case STOP_WORDS_REMOVED:
			outputFolder = "txtstopword";
			break;
		case STEMMED:
			outputFolder = "txtstemmed";
			break;
		case STEMMED_AND_STOP_REMOVED:
			outputFolder = "txtboth";
			break;
		}
		Merger.makeDir(outputFolder);
		fileCount = 0;
		int startIndex = 0;
		int writeCount = 0;
		File folder = new File("data/AP_DATA/ap89_collection");
		// Stepping j back below makes the same file parse again from startIndex after a batch is
		// cut off.
		for (int j = 0; j < folder.listFiles().length; j++) {
			File fileEntry = folder.listFiles()[j];
			System.out.println("Process: " + fileEntry.getName());
			String path = "data/AP_DATA/ap89_collection/" + fileEntry.getName();
			startIndex = readSingleFile(path, startIndex);

			Merger.makeDir(outputFolder + "/txtR0");
			Merger.makeDir(outputFolder + "/txtCatR0");
			Merger.makeDir(outputFolder + "/txtInfo");

			// Re-read the same file if it still has unprocessed docs
			if (startIndex != 0) {
				// A nonzero startIndex is returned only on reaching THRESHOLD, and that also
				// triggers the flush below. The resumed file therefore starts a fresh batch.
				j--;
			}
			// Check threshold
			if (fileCount == THRESHOLD) {
				try {
					// Batch n goes to txtR0/inverted<n>.txt with a matching
					// txtCatR0/catalog<n>.txt.
					ReadWriteManager.writeCatalogAndInvertList(termCfMap,
							outputFolder + "/txtR0/inverted" + writeCount + ".txt",
							outputFolder + "/txtCatR0/catalog" + writeCount + ".txt");
				} catch (IOException e) {
					System.out.print(e);
				}
				// Clear the terms collected for this batch
				fileCount = 0;
				this.termCfMap = new HashMap<Integer, Term>();
				writeCount++;
			}
		}

		// Write the last partial batch
		if (fileCount > 0) {
			try {
				ReadWriteManager.writeCatalogAndInvertList(termCfMap,
						outputFolder + "/txtR0/inverted" + writeCount + ".txt",
						outputFolder + "/txtCatR0/catalog" + writeCount + ".txt");
			} catch (IOException e) {
				System.out.print(e);
			}
			fileCount = 0;
			this.termCfMap = new HashMap<Integer, Term>();
			writeCount++;
		}

		// Write termID, info, docID
		Map<String, Integer> termIdMap = tokenizer.getVocabTable();
		ReadWriteManager.writeTermIDTable(termIdMap, outputFolder + "/txtInfo/termID.txt");
		System.out.println("Wrote: termID.txt");
		ReadWriteManager.writeInfoTxt(outputFolder + "/txtInfo/info.txt", termIdMap.size(), docList.size(),
				tokenizer.getTotalTermCount());
		System.out.println("Wrote: info.txt");
		ReadWriteManager.writeDocIDMap(this.docList, outputFolder + "/txtInfo/docID.txt");
		System.out.println("Wrote: docID.txt");
	}

	/**
	 * Process one file contents
	 *
	 * @param filePath
	 * @return index to resume from in this file, or 0 when the file is done
	 */
	private int readSingleFile(String filePath, int startIndex) {
		try {
			Document doc = Jsoup.parse(new File(filePath), "UTF-8");
			// collect all elements with the tag 'doc'
			List<Element> elist = doc.getElementsByTag("doc");
			// go through each 'doc' in the file, starting at startIndex
			for (int i = startIndex; i < elist.size(); i++) {
				Element e = elist.get(i);
				// for each 'doc' - get the docno to a string
				String docno = e.getElementsByTag("docno").text();

				// for each 'doc' get the text in text and remove text tags
				String text = e.getElementsByTag("text").text();

				// docList.size() before the add is this document's id, so ids run 0, 1, 2 in
				// reading order.
				int len = processTxt(text, docList.size(), tokenChoice);
				DocLen fileNumLen = new DocLen(docno, len);
				docList.add(fileNumLen);
				fileCount++;
				startIndex++;
				// Check threshold
				if (fileCount == THRESHOLD) {
					// If this was the file's last doc, the rerun finds nothing past startIndex and
					// returns 0.
					return startIndex;
				}
			}
			// 0 is also returned on a parse failure, so that file is skipped.
			return 0;
		} catch (IOException e) {
			System.out.println("file not found");
			return 0;
		}
	}

	/**
	 * Process each file
	 *
	 * @param txt
	 * @param docId
	 * @return
	 */
	public int processTxt(String txt, int docId, TokenChoice tokenChoice) {
		List<Token> result = tokenizer.tokenized(txt, docId, tokenChoice);

		// Convert token to docTf first
		Map<Integer, DocTf> docTfMap = new HashMap<>();
		for (Token t : result) {
			int termId = t.getTermID();
			// Reach a new term or new doc
			if (docTfMap.containsKey(termId)) {
				docTfMap.get(termId).addToken(t);
			} else {
				DocTf doc = new DocTf(docId, termId, t.getWord());
				doc.addToken(t);
				docTfMap.put(termId, doc);
			}
		}

		// Convert DocTF to Term
		for (DocTf d : docTfMap.values()) {
			int termId = d.getTermId();
			if (termCfMap.containsKey(termId)) {
				termCfMap.get(termId).addDoc(d);
			} else {
				Term term = new Term(termId, d.getWord());
				term.addDoc(d);
				termCfMap.put(termId, term);
			}
		}
		// The document length counts every token the tokenizer returned for this choice.
		return result.size();
	}

	public void printTermCFMap() {
		System.out.println(termCfMap);
	}

	public void printDocMap() {
		System.out.println(this.docList);
	}

	public static void main(String[] s) {
		FileProcessor fp = new FileProcessor(TokenChoice.AS_IS);
		fp.read1k();
	}

}
