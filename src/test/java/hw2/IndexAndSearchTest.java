package hw2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hw2.indexer.Catalog;
import hw2.indexer.Info;
import hw2.indexer.ReadWriteManager;
import hw2.indexer.tokenizer.Term;
import hw2.indexer.tokenizer.TokenChoice;
import hw2.query.GetScoreLaplace;
import hw2.query.GetScoreOkapiTFIDF;
import hw2.query.IndexReader;
import hw2.query.algorithm.Algorithm;
import hw2.query.readquery.Query;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class IndexAndSearchTest {
	private static final String INFO = "txtboth/txtInfo";
	private static final String CAT = "txtboth/txtCatR0/catalog0.txt";
	private static final String INV = "txtboth/txtR0/inverted0.txt";

	@BeforeClass
	public static void buildIndexes() {
		IndexAndSearch.runIndexAsIs();
		IndexAndSearch.index(TokenChoice.STEMMED_AND_STOP_REMOVED);
		IndexAndSearch.mergeAll(TokenChoice.STEMMED_AND_STOP_REMOVED);
	}

	@AfterClass
	public static void removeOutput() {
		TestFiles.delete("txtbasic", "txtboth", "Okapi.txt", "BM25.txt", "Laplace.txt", "Proximity.txt");
	}

	@Test
	public void indexHoldsEachWordsPostingsAndCounts() throws IOException {
		Map<String, Catalog> catalog = ReadWriteManager.loadCatalog("txtbasic/txtCatR0/catalog0.txt");
		Term hostage = ReadWriteManager.loadInvertedList("hostage", "txtbasic/txtR0/inverted0.txt", catalog);
		assertEquals(2, hostage.getDf());
		assertEquals(4, hostage.getTtf());
		assertEquals(catalog.size(), Files.readAllLines(Paths.get("txtbasic/txtInfo/termID.txt")).size());

		Info info = ReadWriteManager.loadInfoTxt("txtbasic/txtInfo/info.txt");
		assertEquals(6, info.getTotalDocumentNum());
		assertEquals(catalog.size(), info.getVocabSize());

		IndexReader reader = new IndexReader("txtbasic/txtInfo", "txtbasic/txtCatR0/catalog0.txt",
				"txtbasic/txtR0/inverted0.txt");
		double lengths = 0;
		for (String line : Files.readAllLines(Paths.get("txtbasic/txtInfo/docID.txt"))) {
			lengths += reader.getDocLength(line.split(" ")[1]);
		}
		assertEquals(info.getTotalTokenNum(), reader.getSum_ttf(), 0);
		assertEquals(lengths, reader.getSum_ttf(), 0);
		assertEquals(lengths / 6, reader.getAvgDocLen(), 1e-9);
	}

	@Test
	public void okapiAndBm25RankTheMatchingDocumentFirst() throws IOException {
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
	public void queryWordsAreStemmedOnlyOnce() throws IOException {
		// Query stems "governmental" to "government", as the index does; stemming it twice would
		// give "govern". Both words occur once in the same document, so they score alike.
		IndexReader reader = new IndexReader(INFO, CAT, INV);
		Query governmental = new Query(85, "governmental", true);
		Query panel = new Query(85, "panel", true);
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
		String[][] best = { { "51", "AP890101-0002" }, { "64", "AP890101-0001" }, { "71", "AP890102-0001" } };
		List<String> lines = Files.readAllLines(Paths.get(file));
		for (String[] q : best) {
			List<String[]> rows = new ArrayList<>();
			for (String line : lines) {
				assertTrue(line, line.matches("\\d+ Q0 AP\\d{6}-\\d{4} \\d+ -?\\d+\\.\\d+(E-?\\d+)? Exp"));
				if (line.startsWith(q[0] + " ")) {
					rows.add(line.split(" "));
				}
			}
			assertEquals(file, q[1], rows.get(0)[2]);
			for (int i = 0; i < rows.size(); i++) {
				assertEquals(String.valueOf(i + 1), rows.get(i)[3]);
				if (i > 0) {
					assertTrue(Double.valueOf(rows.get(i)[4]) <= Double.valueOf(rows.get(i - 1)[4]));
				}
			}
		}
	}
}
