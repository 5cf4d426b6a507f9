/*
 * Ranks documents for one query with Okapi TF or BM25, chosen by the Algorithm passed in.
 * Construction runs the whole pipeline: produceScoreMap loads each query word's posting list
 * through IndexReader and adds that word's score into scoreMap per document. getResultMap then
 * copies scoreMap into resultMap in descending score order, and print turns resultMap into ranked
 * output lines.
 */
package hw2.query;

import hw2.indexer.DocTf;
import hw2.indexer.tokenizer.Term;
import hw2.query.algorithm.Algo_BM25;
import hw2.query.algorithm.Algo_OkapiTF;
import hw2.query.algorithm.Algorithm;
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

public class GetScoreOkapiTFIDF {
	/**
	 * Docno to summed score; only documents that appear in the posting list of at least one query
	 * word get an entry, so unmatched documents are never ranked.
	 */
	private Map<String, Double> scoreMap = new HashMap<String, Double>();
	/**
	 * Docno to score in ranking order, as in GetScoreLaplace: the highest score first, and
	 * documents with equal scores are all kept.
	 */
	private Map<String, Double> resultMap = new LinkedHashMap<String, Double>();

	private Query query;
	private IndexReader indexReader;
	private Algorithm algorithm;

	private boolean STEM_STOP;
	private List<String> stopWords;

	/**
	 * stopWords must be loaded before getResultMap runs, because produceScoreMap filters with it.
	 */
	public GetScoreOkapiTFIDF(boolean stemmed, Query aQuery, IndexReader indexReader, Algorithm algo) {
		this.query = aQuery;
		this.indexReader = indexReader;
		this.algorithm = algo;

		this.STEM_STOP = stemmed;

		this.stopWords = getStopWords();

		getResultMap();
	}

	public static void main(String[] s) throws IOException {
		String infoFolder = "txtboth/txtInfo";
		String catalogPath = "txtboth/txtCatR7/catalog0.txt";
		String invPath = "txtboth/txtR7/inverted0.txt";

		IndexReader indexReader = new IndexReader(infoFolder, catalogPath, invPath);
		Query query = new Query(64, "an politically motivated hostage", true);
		GetScoreOkapiTFIDF calculate = new GetScoreOkapiTFIDF(true, query, indexReader, Algorithm.BM25);

		System.out.print(calculate.print(1000));
	}

	/**
	 * Writes at most querySize lines, taking keys in resultMap order, so rank 1 is the highest
	 * score.
	 */
	public String print(int querySize) throws IOException {
		StringBuilder result = new StringBuilder();

		int count = 1;

		for (String docno : resultMap.keySet()) {
			// The part after the first "-" is zero-padded to four digits, so "AP890101-12" prints
			// as "AP890101-0012". A docno with no "-" throws ArrayIndexOutOfBoundsException, and a
			// non-numeric suffix throws NumberFormatException.
			String part0 = docno.split("-")[0];
			String num = docno.split("-")[1];

			Integer i = Integer.valueOf(num);
			String number = String.format("%04d", i);
			String newResult = query.getNumber() + " Q0 " + part0 + "-"
					+ number + " " + count + " " + resultMap.get(docno) + " Exp\n";
			result = result.append(newResult);
			count++;

			if (count > querySize)
				break;
		}
		return result.toString();
	}

	public Map<String, Double> getResultMap() {
		this.produceScoreMap();

		List<Map.Entry<String, Double>> entries = new ArrayList<>(scoreMap.entrySet());
		entries.sort(Comparator.comparingDouble(entry -> -1.0 * entry.getValue()));
		for (Map.Entry<String, Double> entry : entries) {
			resultMap.put(entry.getKey(), entry.getValue());

		}
		return resultMap;
	}

	public Map<String, Double> produceScoreMap() {
		// Query has already stemmed the words, so they are looked up as they are.
		scoreMap.clear();
		for (String word : query.getStr().split(" ")) {
			if (word.length() == 0)
				continue;

			if (STEM_STOP) {
				if (word.equals(" "))
					continue;
				if (stopWords.contains(word))
					continue;
			}
			this.scoreEveryDocument(word);
		}
		return scoreMap;
	}

	/**
	 * A word missing from the catalog gets a null Term, so it adds nothing to any document.
	 */
	private void scoreEveryDocument(String word) {
		double df = 0, ttf = 0;
		Term term = indexReader.loadInvertedList(word);
		if (term != null) {
			df = term.getDf();
			ttf = term.getTtf();
			List<DocTf> listOfDoc = term.getInfoList();

			for (DocTf doc : listOfDoc) {
				int tf = doc.getTF();

				String key = indexReader.docId2No(doc.getDocId());

				// docId2No returns null for an id missing from docID.txt; such postings are
				// skipped.
				if (key != null) {
					double score;

					double docLen = indexReader.getDocLength(key);

					double avg_docLen = indexReader.getAvgDocLen();

					// Only BM25 uses df and the collection size; Okapi and every other enum value
					// use tf and length only.
					switch (algorithm) {
						case Okapi:
							score = Algo_OkapiTF.calculate(tf, docLen, avg_docLen);
							break;
						case BM25:
							score = Algo_BM25.calculate(indexReader.getTotalDocumentNum(), tf, docLen, avg_docLen, df);
							break;
						default:
							score = Algo_OkapiTF.calculate(tf, docLen, avg_docLen);
							break;
					}

					// Scores add across query words, so a document matching two words gets the sum
					// of both word scores.
					if (!scoreMap.containsKey(key)) {
						scoreMap.put(key, score);
					} else {
						double scoreTotal = scoreMap.get(key) + score;
						scoreMap.put(key, scoreTotal);
					}
				}
			}
		}
		// df and ttf stay 0 when the word has no posting list.
		System.out.println(word + " df:" + String.format("%.0f", df) + "ttf:" + String.format("%.0f", ttf));
	}


	/**
	 * Reads whitespace-separated tokens; a missing file yields an empty list, so no word is
	 * filtered.
	 */
	private List<String> getStopWords() {

		final String STOPFILEPATH = "data/AP_DATA/stoplist.txt";
		List<String> result = new ArrayList<String>();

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
