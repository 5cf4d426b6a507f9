/*
 * Builds a plain index and a stemmed, stop-word-free index once for the whole class. It then
 * checks the stored counts and lengths of the plain index against each other, and runs each
 * scoring method over the stemmed index. Each run file must rank the document written about each
 * query first. Hand-written inverted lists check how documents with tied scores are ranked, and
 * that query words are stemmed only once. Every test reads files under the working directory, so
 * the class cleans them up after its last test.
 */
package hw2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hw2.indexer.Catalog;
import hw2.indexer.Info;
import hw2.indexer.ReadWriteManager;
import hw2.indexer.tokenizer.Term;
import hw2.indexer.tokenizer.TokenChoice;
import hw2.proximity.ProximityOkapi;
import hw2.query.GetScoreLaplace;
import hw2.query.GetScoreOkapiTFIDF;
import hw2.query.IndexReader;
import hw2.query.algorithm.Algorithm;
import hw2.query.readquery.Query;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class IndexAndSearchTest {
	/**
	 * Info folder, catalog and inverted list of the stemmed, stop-word-free index that the search
	 * tests read.
	 */
	private static final String INFO = "txtboth/txtInfo";
	private static final String CAT = "txtboth/txtCatR0/catalog0.txt";
	private static final String INV = "txtboth/txtR0/inverted0.txt";

	/**
	 * Runs once before any test, because every test reads the index files these calls write under
	 * txtbasic and txtboth.
	 */
	@BeforeClass
	public static void buildIndexes() {
		IndexAndSearch.runIndexAsIs();
		IndexAndSearch.index(TokenChoice.STEMMED_AND_STOP_REMOVED);
		IndexAndSearch.mergeAll(TokenChoice.STEMMED_AND_STOP_REMOVED);
	}

	/**
	 * Removes the index folders, the hand-written txttie lists and the run file that each search
	 * writes.
	 */
	@AfterClass
	public static void removeOutput() {
		TestFiles.delete("txtbasic", "txtboth", "txttie", "Okapi.txt", "BM25.txt", "Laplace.txt", "Proximity.txt");
	}

	@Test
	public void indexHoldsEachWordsPostingsAndCounts() throws IOException {
		Map<String, Catalog> catalog = ReadWriteManager.loadCatalog("txtbasic/txtCatR0/catalog0.txt");
		Term hostage = ReadWriteManager.loadInvertedList("hostage", "txtbasic/txtR0/inverted0.txt", catalog);
		assertEquals(2, hostage.getDf());
		assertEquals(4, hostage.getTtf());
		// termID.txt has one line per word, so its line count equals the number of catalog
		// entries.
		assertEquals(catalog.size(), Files.readAllLines(Paths.get("txtbasic/txtInfo/termID.txt")).size());

		Info info = ReadWriteManager.loadInfoTxt("txtbasic/txtInfo/info.txt");
		assertEquals(6, info.getTotalDocumentNum());
		assertEquals(catalog.size(), info.getVocabSize());

		IndexReader reader = new IndexReader("txtbasic/txtInfo", "txtbasic/txtCatR0/catalog0.txt",
				"txtbasic/txtR0/inverted0.txt");
		// The document lengths, summed through docID.txt, must equal both the token count in
		// info.txt and the reader's sum of ttf; the average length is that sum over the 6
		// documents.
		double lengths = 0;
		for (String line : Files.readAllLines(Paths.get("txtbasic/txtInfo/docID.txt"))) {
			// The second field of a docID.txt line is the document number that getDocLength looks
			// up.
			lengths += reader.getDocLength(line.split(" ")[1]);
		}
		assertEquals(info.getTotalTokenNum(), reader.getSum_ttf(), 0);
		assertEquals(lengths, reader.getSum_ttf(), 0);
		assertEquals(lengths / 6, reader.getAvgDocLen(), 1e-9);
	}

	@Test
	public void okapiAndBm25RankTheMatchingDocumentFirst() throws IOException {
		// Okapi and BM25 share one search method and differ only in the Algorithm passed; each run
		// writes its own file.
		IndexAndSearch.search(Algorithm.Okapi, INFO, CAT, INV, true);
		assertRanking("Okapi.txt");
		IndexAndSearch.search(Algorithm.BM25, INFO, CAT, INV, true);
		assertRanking("BM25.txt");
	}

	@Test
	public void laplaceRanksTheMatchingDocumentFirst() throws IOException {
		IndexAndSearch.searchLaplace(Algorithm.Laplace, INFO, CAT, INV, true);
		assertRanking("Laplace.txt");
	}

	@Test
	public void proximityRanksTheMatchingDocumentFirst() throws IOException {
		IndexAndSearch.searchProximity(Algorithm.Proximity, INFO, CAT, INV, true);
		assertRanking("Proximity.txt");
	}

	@Test
	public void proximityPairsAStemmedQueryFromItsFirstWord() throws IOException {
		// Query gives " oil price"; the pair is (oil, price), adjacent in AP890102-0001.
		Query oilPrices = new Query(71, "Oil prices", true);
		// print(10) returns at most 10 TREC lines; rank 1 must be the document that holds oil and
		// price side by side.
		String ranking = new ProximityOkapi(true, oilPrices, new IndexReader(INFO, CAT, INV), Algorithm.Proximity).print(10);
		assertTrue(ranking, ranking.startsWith("71 Q0 AP890102-0001 1 "));
	}

	@Test
	public void tiedDocumentsAreAllRankedAndEachKeepsItsSmallestWindow() throws IOException {
		// -0001 and -0004 hold "a b c" side by side, -0002 holds b three places after a, and -0003
		// holds d alone, so the second pair (c, d) has no window in the other three documents.
		TestFiles.writeList("txttie/inv.txt", "txttie/cat.txt", "a", "0,3,3[0,1:0;1,1:0;3,1:0;]",
				"b", "1,3,3[0,1:1;1,1:3;3,1:1;]", "c", "2,3,3[0,1:2;1,1:1;3,1:2;]", "d", "3,1,1[2,1:0;]");
		Files.write(Paths.get("txttie/info.txt"), Arrays.asList("vocab_size: 4", "doc_num: 4", "token_num: 13"));
		// Each docID.txt line is internal id, document number and length; the lengths 4 + 4 + 1 +
		// 4 add up to the 13 tokens of info.txt.
		Files.write(Paths.get("txttie/docID.txt"),
				Arrays.asList("0 AP890103-0001 4", "1 AP890103-0002 4", "2 AP890103-0003 1", "3 AP890103-0004 4"));
		IndexReader reader = new IndexReader("txttie", "txttie/cat.txt", "txttie/inv.txt");
		Query query = new Query(1, "a b c d", false);

		// Okapi and Laplace rank every document that holds any query word, so all four documents
		// get a line.
		assertEquals(4, new GetScoreOkapiTFIDF(false, query, reader, Algorithm.Okapi).print(10).split("\n").length);
		assertEquals(4, new GetScoreLaplace("txttie", false, query, reader).print(10).split("\n").length);
		// Proximity ranks only the three documents that have a window for some pair; -0003 holds d
		// alone and gets no line.
		String[] rows = new ProximityOkapi(false, query, reader, Algorithm.Proximity).print(10).split("\n");
		assertEquals(3, rows.length);
		// Field 4 is the score: -0001 and -0004 tie, and -0002 comes third with a lower score
		// because its a and b lie farther apart.
		assertEquals(rows[0].split(" ")[4], rows[1].split(" ")[4]);
		assertTrue(rows[2], rows[2].startsWith("1 Q0 AP890103-0002 3 "));
		assertTrue(Double.valueOf(rows[2].split(" ")[4]) < Double.valueOf(rows[1].split(" ")[4]));
	}

	@Test
	public void queryWordsAreStemmedOnlyOnce() throws IOException {
		// Query stems "governmental" to "government", as the index does; stemming it twice would
		// give "govern". Both words occur once in the same document, so they score alike.
		IndexReader reader = new IndexReader(INFO, CAT, INV);
		Query governmental = new Query(85, "governmental", true);
		Query panel = new Query(85, "panel", true);
		// With one word per query, equal output means governmental reached the same postings as
		// panel.
		assertEquals(new GetScoreOkapiTFIDF(true, panel, reader, Algorithm.BM25).print(10),
				new GetScoreOkapiTFIDF(true, governmental, reader, Algorithm.BM25).print(10));
		assertEquals(new GetScoreLaplace(INFO, true, panel, reader).print(10),
				new GetScoreLaplace(INFO, true, governmental, reader).print(10));
	}

	/**
	 * Every query of the file gets TREC lines, ranks counting from 1 with scores not rising, and
	 * the document written about the query first.
	 */
	private static void assertRanking(String file) throws IOException {
		// Query number and the document expected at rank 1, for each of the three queries.
		String[][] best = { { "51", "AP890101-0002" }, { "64", "AP890101-0001" }, { "71", "AP890102-0001" } };
		List<String> lines = Files.readAllLines(Paths.get(file));
		for (String[] q : best) {
			List<String[]> rows = new ArrayList<>();
			for (String line : lines) {
				// Every line, whatever its query, must be in TREC run form: query, Q0, document
				// number, rank, a score that may carry an exponent, and the run tag Exp.
				assertTrue(line, line.matches("\\d+ Q0 AP\\d{6}-\\d{4} \\d+ -?\\d+\\.\\d+(E-?\\d+)? Exp"));
				if (line.startsWith(q[0] + " ")) {
					rows.add(line.split(" "));
				}
			}
			// The rows keep file order, so row 0 is the first line written for the query.
			assertEquals(file, q[1], rows.get(0)[2]);
			for (int i = 0; i < rows.size(); i++) {
				// Ranks count up from 1 with no gaps, in the order the lines appear in the file.
				assertEquals(String.valueOf(i + 1), rows.get(i)[3]);
				if (i > 0) {
					assertTrue(Double.valueOf(rows.get(i)[4]) <= Double.valueOf(rows.get(i - 1)[4]));
				}
			}
		}
	}
}
