/*
 * Drives indexing and query runs. Indexing builds partial inverted lists with FileProcessor for a
 * chosen TokenChoice. Merger.mergeAll then combines them inside the folder that choice maps to
 * (txtbasic, txtstopword, txtstemmed or txtboth), so index must run before mergeAll. The three
 * search methods share one loop. They parse the query file, then for each query build an
 * IndexReader and a scorer and append its top-1000 output to a file named from the algorithm.
 */
package hw2;

import hw2.indexer.FileProcessor;
import hw2.indexer.Merger;
import hw2.indexer.tokenizer.TokenChoice;
import hw2.proximity.ProximityOkapi;
import hw2.query.GetScoreLaplace;
import hw2.query.GetScoreOkapiTFIDF;
import hw2.query.IndexReader;
import hw2.query.algorithm.Algorithm;
import hw2.query.readquery.Query;
import hw2.query.readquery.QueryParser;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class IndexAndSearch {
	/**
	 * Build the stemmed and stop-word-removed index
	 *
	 * @param s
	 * @throws IOException
	 */
	public static void main(String[] s) throws IOException {
		runIndexWithStopAndStemmed();
	}

	/**
	 * Compute variable index
	 *
	 * @param t
	 */
	public static void index(TokenChoice t) {
		// read1k reads the whole collection. It writes a partial inverted list and catalog every
		// 1000 documents, then the termID, info and docID tables.
		FileProcessor fp = new FileProcessor(t);
		fp.read1k();
	}

	/**
	 * Compute variable merging
	 *
	 * @param t
	 */
	public static void mergeAll(TokenChoice t) {
		// This mapping must match the one in FileProcessor.read1k, or the merge reads a folder the
		// indexer never wrote.
		String folderName = "";
		switch (t) {
		case AS_IS:
			folderName = "txtbasic";
			break;
		case STOP_WORDS_REMOVED:
			folderName = "txtstopword";
			break;
		case STEMMED_AND_STOP_REMOVED:
			folderName = "txtboth";
			break;
		case STEMMED:
			folderName = "txtstemmed";
			break;
		}
		try {
			Merger.mergeAll(folderName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void runIndexAsIs() {
		index(TokenChoice.AS_IS);
		mergeAll(TokenChoice.AS_IS);
	}

	public static void runIndexWithStopWord() {
		index(TokenChoice.STOP_WORDS_REMOVED);
		mergeAll(TokenChoice.STOP_WORDS_REMOVED);
	}

	public static void runIndexStemm() {
		index(TokenChoice.STEMMED);
		mergeAll(TokenChoice.STEMMED);
	}

	/**
	 * Only builds the partial index and does not call mergeAll, so the txtboth output that main
	 * produces stays in its per-batch files.
	 */
	public static void runIndexWithStopAndStemmed() {
		index(TokenChoice.STEMMED_AND_STOP_REMOVED);
	}
	
	/**
	 * Scores with GetScoreLaplace, which also receives infoFolder. Here algorithm only names the
	 * output file.
	 */
	public static void searchLaplace(Algorithm algorithm, String infoFolder, String catalogPath, String invPath,
			boolean STEMSTOP) throws IOException {
		// The output file is overwritten on each run. Its name comes from algorithm.toString()
		// plus ".txt", so the three search methods write to the same file when given the same
		// algorithm.
		PrintWriter out = new PrintWriter(new FileWriter(algorithm.toString() + ".txt"));
		// The same STEMSTOP flag goes to both the query parser and the scorer.
		QueryParser q = new QueryParser("data/AP_DATA/query_desc.51-100.short1.txt", STEMSTOP);
		System.out.println(q.getQueryList().size() + " queries total");
		int resultSize = 1000;
		for (Query query : q.getQueryList()) {
			System.out.println(query.toString());
			// A fresh IndexReader is built for every query from the same three paths.
			IndexReader indexReader = new IndexReader(infoFolder, catalogPath, invPath);
			GetScoreLaplace getScore = new GetScoreLaplace(infoFolder, STEMSTOP, query, indexReader);
			out.print(getScore.print(resultSize));
		}
		out.close();
	}
	
	/**
	 * Same loop as searchLaplace, but scores with ProximityOkapi and passes the algorithm through
	 * to it.
	 */
	public static void searchProximity(Algorithm algorithm, String infoFolder, String catalogPath, String invPath, boolean STEMSTOP) throws IOException {
		PrintWriter out = new PrintWriter(new FileWriter(algorithm.toString() + ".txt"));
		QueryParser q = new QueryParser("data/AP_DATA/query_desc.51-100.short1.txt", STEMSTOP);
		System.out.println(q.getQueryList().size() + " queries total");
		int resultSize = 1000;
		for (Query query : q.getQueryList()) {
			System.out.println(query.toString());
			IndexReader indexReader = new IndexReader(infoFolder, catalogPath, invPath);
			ProximityOkapi getScore = new ProximityOkapi(STEMSTOP, query, indexReader, algorithm);
			out.print(getScore.print(resultSize));
		}
		out.close();
	}
	/**
	 * Same loop, scoring with GetScoreOkapiTFIDF. The algorithm both names the output file and
	 * goes to the scorer.
	 */
	public static void search(Algorithm algorithm, String infoFolder, String catalogPath, String invPath,
			boolean STEMSTOP) throws IOException {
		PrintWriter out = new PrintWriter(new FileWriter(algorithm.toString() + ".txt"));
		QueryParser q = new QueryParser("data/AP_DATA/query_desc.51-100.short1.txt", STEMSTOP);
		System.out.println(q.getQueryList().size() + " queries total");
		int resultSize = 1000;
		for (Query query : q.getQueryList()) {
			System.out.println(query.toString());
			IndexReader indexReader = new IndexReader(infoFolder, catalogPath, invPath);
			GetScoreOkapiTFIDF getScore = new GetScoreOkapiTFIDF(STEMSTOP, query, indexReader, algorithm);
			out.print(getScore.print(resultSize));
		}
		out.close();
	}

}
