/*
 * Writes small partial inverted lists into round 0's folders and merges them in rounds. It checks
 * that words shared between lists get combined postings and counts, that a word found in only one
 * list is carried over unchanged, and that each round's input folders are removed once the merge
 * is done.
 */
package hw2.indexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import hw2.TestFiles;
import hw2.indexer.tokenizer.Term;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class MergerTest {
	private static final String FOLDER = "txtmergetest";

	@After
	public void removeOutput() {
		TestFiles.delete(FOLDER);
	}

	/**
	 * List n goes into round 0's folders, as txtR0/inverted n and txtCatR0/catalog n.
	 */
	private static void writeList(int n, String... wordsAndTexts) throws IOException {
		TestFiles.writeList(FOLDER + "/txtR0/inverted" + n + ".txt", FOLDER + "/txtCatR0/catalog" + n + ".txt",
				wordsAndTexts);
	}

	@Test
	public void mergeAllCombinesSharedWordsAndCarriesTheUnpairedList() throws IOException {
		// "the" is in all three lists, with tf 2, 1 and 3 in documents 0, 1 and 2, so the merge
		// must give df 3 and ttf 2 + 1 + 3 = 6.
		writeList(0, "the", "0,1,2[0,2:1,4;]", "oil", "1,1,1[0,1:2;]");
		writeList(1, "the", "0,1,1[1,1:3;]");
		writeList(2, "the", "0,1,3[2,3:0,5,9;]", "hostage", "2,1,1[2,1:1;]");

		Merger.mergeAll(FOLDER);

		// 3 lists: round 1 merges lists 1 and 0 and copies list 2; round 2 merges those two.
		Map<String, Catalog> catalog = ReadWriteManager.loadCatalog(FOLDER + "/txtCatR2/catalog0.txt");
		String inv = FOLDER + "/txtR2/inverted0.txt";
		assertEquals(3, catalog.size());
		Term the = ReadWriteManager.loadInvertedList("the", inv, catalog);
		assertEquals(3, the.getDf());
		assertEquals(6, the.getTtf());
		assertEquals(3, the.getDocTF(2));
		assertEquals(1, the.getDocTF(1));
		// Document 0 keeps its positions as list 0 wrote them.
		assertEquals("[1, 4]", the.getDocPosnMap().get(0).toString());
		assertEquals("2,1,1[2,1:1;]", ReadWriteManager.loadInvertedList("hostage", inv, catalog).toString());
		assertEquals("1,1,1[0,1:2;]", ReadWriteManager.loadInvertedList("oil", inv, catalog).toString());
		// the check word matched, so both rounds' inputs are gone
		assertFalse(new File(FOLDER + "/txtCatR0").exists());
		assertFalse(new File(FOLDER + "/txtR1").exists());
	}
}
