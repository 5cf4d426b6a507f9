package hw2.query;

import hw2.indexer.Catalog;
import hw2.indexer.tokenizer.Term;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Provide all the access to the index dataset, including Term, Catalog, Doc
 * and all the statistic information for all data
 */
public class IndexReader {
	/**
	 * These fields are static and shared by every IndexReader. Constructing a new one replaces the
	 * doc maps and statistics that older instances see, while catalogMap stays per instance.
	 */
	private static double sum_ttf, vocabSize, totalDocumentNum, avgDocLen;
	private static Map<String, Integer> docLenMap;
	private final Map<String, Catalog> catalogMap;
	private static Map<String, Integer> docnum2IdMap;
	private static Map<Integer, String> docId2numMap;

	private final String folderPath;
	private final String catalogPath;
	private final String invertedListPath;

	/**
	 * Fills the statistics, the docno/id/length maps and the catalog. loadInvertedList depends on
	 * the catalog.
	 */
	public IndexReader(String infoFolderPath, String catalogPath, String invertedListPath) {
		this.folderPath = infoFolderPath;
		this.catalogPath = catalogPath;
		this.invertedListPath = invertedListPath;

		docLenMap = new HashMap<>();
		docnum2IdMap = new HashMap<String, Integer>();
		docId2numMap = new HashMap<Integer, String>();

		this.getInfo();

		this.getDocLenIDMap();

		this.catalogMap = loadCatalog(this.catalogPath);
	}

	/**
	 * Get statistic information from info file
	 */
	private void getInfo() {
		String path = folderPath + "/info.txt";
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));

			// info.txt must start with three "label value" lines in this order: vocabulary size,
			// document count, total term count. Each value must fit an int. Example: a total of
			// 2,000,000 over 8,000 documents gives avgDocLen 250. A count of 0 makes avgDocLen
			// infinite or NaN.
			vocabSize = Integer.valueOf(br.readLine().split(" ")[1]);
			totalDocumentNum = Integer.valueOf(br.readLine().split(
					" ")[1]);
			sum_ttf = Integer.valueOf(br.readLine().split(" ")[1]);
			avgDocLen = sum_ttf / totalDocumentNum;
			br.close();

		} catch (FileNotFoundException e) {
			// On a missing file the statistics keep their previous values, which are 0 if no
			// reader has loaded them.
			System.err.println("Unable to find the file: info.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get document length and id mapping from docID file
	 */
	private void getDocLenIDMap() {
		String path = folderPath + "/docID.txt";
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));
			Scanner sc = new Scanner(br);

			while (sc.hasNextLine()) {
				String str = sc.nextLine();

				// Each line is "id docno length". A later line with the same docno or id
				// overwrites the earlier mapping.
				Integer id = Integer.valueOf(str.split(" ")[0]);
				String docno = str.split(" ")[1];
				Integer len = Integer.valueOf(str.split(" ")[2]);
				docLenMap.put(docno, len);
				docnum2IdMap.put(docno, id);
				docId2numMap.put(id, docno);
			}
			sc.close();
		} catch (FileNotFoundException e) {
			System.err.println("Unable to find the file: docId.txt");
		}
	}

	/**
	 * Transform document's id into document's number
	 * @param docId document's id
	 * @return String docno
	 */
	public String docId2No(int docId) {
		if (docId2numMap.containsKey(docId))
			return docId2numMap.get(docId);
		else {
			System.out.println("docId2No: key not found " + docId);
			return null;
		}
	}

	public double getDocLength(String docno) {
		if (docLenMap.containsKey(docno))
			return docLenMap.get(docno);
		else {
			System.out.println("docId2No: key not found " + docno);
			// An unknown docno gets Double.MAX_VALUE as its length.
			return Double.MAX_VALUE;
		}
	}

	//Get term frequency of word in document
	public double getTf(String word,  String docno) {
		// Reads the inverted list from disk on every call.
		Term t = loadInvertedList(word);
		if (t == null)
			return 0;
		else
			return t.getDocTF(docnum2IdMap.get(docno));
	}

	//Get df of this word
	public double getDf(Term t) {
		if (t == null)
			return 0;
		else
			return t.getDf();
	}

	//Get ttf of this word
	public double getTtf(Term t) {
		if (t == null)
			return 0;
		else
			return t.getTtf();
	}

	//Catalog data
	public Map<String, Catalog> loadCatalog(String path) {
		// Each catalog line needs exactly four space-separated fields: the word second and
		// integers in the other three. Any other count throws IllegalArgumentException. An empty
		// file gives an empty catalog. A repeated word keeps its last entry.
		Map<String, Catalog> result = new HashMap<>();

		try {
			BufferedReader br = new BufferedReader(new FileReader(path));
			Scanner sc = new Scanner(br);

			String line = sc.hasNextLine() ? sc.nextLine() : null;
			while (line != null) {

				String[] spec = line.split(" ");
				if (spec.length != 4) {
					throw new IllegalArgumentException("catalog does not have enough argument");
				}
				Catalog c = new Catalog(spec[1], Integer.valueOf(spec[0]),
						Integer.valueOf(spec[2]), Integer.valueOf(spec[3]));

				result.put(c.getWord(), c);
				if (sc.hasNextLine())
					line = sc.nextLine();
				else
					break;
			}
			sc.close();
		} catch (FileNotFoundException e) {
			System.err.println("Unable to find the file: catalog");
		}
		return result;
	}

	/**
	 * Load inverted list
	 */
	public Term loadInvertedList(String word) {
		// Null means the word is not in the catalog. Read errors below also return null, so
		// callers cannot tell the two cases apart.
		if (!catalogMap.containsKey(word))
			return null;

		Catalog c = catalogMap.get(word);
		int offset = c.getOffset();
		int length = c.getLength();
		// offset and length are byte positions in the inverted file. The file is opened for each
		// lookup, and the bytes are decoded as UTF-8 after reading.
		try {
			RandomAccessFile file = new RandomAccessFile(invertedListPath, "r");

			file.seek(offset);
			byte[] bytes = new byte[length];
			file.read(bytes);
			file.close();

			String str = new String(bytes, "UTF-8");
			return new Term(str, word);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get total ttf from dataset
	 */
	public double getSum_ttf() {
		return sum_ttf;
	}

	/**
	 * Get vocabulary size
	 */
	public double getVocabSize() {
		return vocabSize;
	}

	/**
	 * Get total document number
	 */
	public double getTotalDocumentNum() {
		return totalDocumentNum;
	}

	/**
	 * Get average document length
	 */
	public double getAvgDocLen() {
		return avgDocLen;
	}

	@Override
	public String toString() {
		return String
				.format("vocab_size:%.2f, doc_total:%.2f, avg_len:%.2f, sum_ttf:%.2f\n",
						vocabSize, totalDocumentNum, avgDocLen, sum_ttf);
	}

	public static void main(String[] s){
		String infoFolder = "txtbasic/txtInfo";
		String catalogPath = "txtbasic/txtCatR7/catalog0.txt";
		String invPath = "txtbasic/txtR7/inverted0.txt";

		IndexReader reader = new IndexReader(infoFolder, catalogPath, invPath);

		System.out.println(reader.toString());

		String word = "undermining";
		String docno = "AP891226-0020";

		reader.loadInvertedList(word);
	}

}
