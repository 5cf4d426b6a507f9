package hw2.query;

import hw2.indexer.DocTf;
import hw2.indexer.tokenizer.Term;
import hw2.query.algorithm.Algo_Laplace;
import hw2.query.readquery.Query;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The calculator for Laplace.
 */
public class GetScoreLaplace {
	/**
	 * Keyed by docno. Every document listed in docID.txt gets an entry, so each query word adds a
	 * score to every document.
	 */
	private Map<String, Doc> scoreMap = new HashMap<String, Doc>();
	/**
	 * Docno to score, sorted by negated score so that the highest score comes first. Documents
	 * with exactly equal scores are all kept.
	 */
	private Map<String, Double> resultMap = new LinkedHashMap<>();

	private Query query;
	private IndexReader indexReader;

	private boolean STEM_STOP;
	private List<String> stopWords;

	private String infoFolderPath;

	/**
	 * All scoring happens in the constructor. infoFolderPath must be set before getResultMap,
	 * because initScore reads docID.txt from that folder.
	 */
	public GetScoreLaplace(String infoFolderPath, boolean stemmed, Query aQuery, IndexReader indexReader) {
		this.query = aQuery;
		this.indexReader = indexReader;
		this.STEM_STOP = stemmed;

		this.stopWords = getStopWords();
		this.infoFolderPath = infoFolderPath;
		getResultMap();
	}

	public static void main(String[] s) throws IOException {
		String infoFolder = "txtboth/txtInfo";
		String catalogPath = "txtboth/txtCatR7/catalog0.txt";
		String invPath = "txtboth/txtR7/inverted0.txt";
		String infoPath = "txtboth/txtInfo";

		IndexReader indexReader = new IndexReader(infoFolder, catalogPath, invPath);
		Query query = new Query(85, "allegations corrupt official governmental jurisdiction", true);
		GetScoreLaplace calculate = new GetScoreLaplace(infoPath, true, query, indexReader);

		System.out.print(calculate.print(1000));
	}

	/**
	 * Output the final results.
	 *
	 * @param querySize The amount of return documents for each query.
	 * @return The required results.
	 * @throws IOException
	 */
	public String print(int querySize) throws IOException {
		StringBuilder result = new StringBuilder();

		int count = 1;

		// Keys come in descending score. count is the 1-based rank.
		for (String docno : resultMap.keySet()) {
			String newResult = query.getNumber() + " Q0 " + docno + " "
					+ count + " " + resultMap.get(docno) + " Exp\n";
			result = result.append(newResult);
			count++;

			// The check comes after appending, so a querySize of 0 or less still yields one line.
			if (count > querySize)
				break;
		}
		return result.toString();
	}

	/**
	 * Produce result map
	 *
	 * @return result map
	 */
	public Map<String, Double> getResultMap() {
		this.produceScoreMap();

		List<Map.Entry<String, Doc>> entries = new ArrayList<>(scoreMap.entrySet());
		entries.sort(Comparator.comparingDouble(entry -> -1.0 * entry.getValue().getScore()));
		for (Map.Entry<String, Doc> entry : entries) {
			resultMap.put(entry.getKey(), entry.getValue().getScore());
		}

		return resultMap;
	}

	/**
	 * Calculate documents' relevance score one by one. Return a map that contain
	 * each document's score
	 *
	 * @return Map contains score for each document
	 */
	private Map<String, Doc> produceScoreMap() {
		this.initScore();
		// Splitting on a single space leaves empty tokens where spaces repeat, and these are
		// skipped. A word repeated in the query is scored and summed once per occurrence.
		for (String word : query.getStr().split(" ")) {
			if (word.length() == 0) continue;

			if (STEM_STOP) {
				if (word.equals(" ")) continue;
				// Query has already stemmed the word; stemming it again can change it
				// ("government" to "govern") so that it misses the index.
				if (stopWords.contains(word)) continue;
			}
			if (word.length() == 0) continue;
			//Score every document for this query.
			this.scoreEveryDocument(word);
		}
		return scoreMap;
	}

	private void initScore() {
		String path = infoFolderPath + "/docID.txt";
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));
			Scanner sc = new Scanner(br);

			while (sc.hasNextLine()) {
				String str = sc.nextLine();

				// Each line is "id docno length". A line with fewer fields or a non-numeric length
				// throws.
				String docno = str.split(" ")[1];
				Integer len = Integer.valueOf(str.split(" ")[2]);
				Doc newDoc =  new Doc(docno,len);
				scoreMap.put(docno, newDoc);
			}
			sc.close();
		} catch (FileNotFoundException e) {
			// A missing file leaves scoreMap empty, so no document is ranked.
			System.err.println("Unable to find the file: docId.txt");
		}
	}

	/**
	 * Documents without the word still get the Laplace value for tf 0, so every document's total
	 * includes every query word.
	 */
	private void scoreEveryDocument(String word) {
		Map<String, Double> halfScoreMap = this.scoreTerms(word);
		double score;
		for (String docno : scoreMap.keySet()) {
			score = 0.0;
			//Get the score of each doc
			if (halfScoreMap.containsKey(docno))
				score = halfScoreMap.get(docno);
			else {
				score = Algo_Laplace.calculate(indexReader.getVocabSize(), 0.0,
						scoreMap.get(docno).getLen());
			}
			double scoreTotal = scoreMap.get(docno).getScore() + score;
			scoreMap.get(docno).setScore(scoreTotal);
		}
	}

	/**
	 * Only documents that contain the word and are known in scoreMap get an entry. A word not in
	 * the catalog yields an empty map. df and ttf are printed only for diagnostics.
	 */
	private Map<String, Double> scoreTerms(String word) {
		Map<String, Double> halfScoreMap = new HashMap<>();
		double df = 0, ttf = 0, score;
		Term term = indexReader.loadInvertedList(word);
		if (term != null) {
			df = term.getDf();
			ttf = term.getTtf();
			List<DocTf> listOfDoc = term.getInfoList();

			for (DocTf doc : listOfDoc) {
				int tf = doc.getTF();

				String key = indexReader.docId2No(doc.getDocId());

				if (scoreMap.containsKey(key)) {
					score = Algo_Laplace.calculate(indexReader.getVocabSize(), tf, scoreMap.get(key).getLen());

					halfScoreMap.put(key, score);
				}
			}
		}
		System.out.println(word + " df:" + String.format("%.0f", df)
				+ "ttf:" + String.format("%.0f", ttf));
		return halfScoreMap;
	}

	/**
	 * Stop words are whitespace-separated tokens. A missing file gives an empty list, so nothing
	 * is filtered.
	 */
	private List<String> getStopWords() {
		final String STOPFILEPATH = "data/AP_DATA/stoplist.txt";
		List<String> result = new ArrayList<>();

		try {
			BufferedReader br = new BufferedReader(new FileReader(STOPFILEPATH));
			Scanner sc = new Scanner(br);
			while (sc.hasNext()) {
				String word = sc.next();
				result.add(word);
			}
			sc.close();
		} catch (FileNotFoundException e) {
			System.err.println("Can't find stop word file");
		}

		return result;
	}

}
