package hw2;

import hw2.indexer.ReadWriteManager;
import hw2.indexer.tokenizer.Term;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes small inverted lists for the tests and removes what a test wrote into the working
 * directory.
 */
public class TestFiles {
	/**
	 * @param wordsAndTexts word, then its inverted list text "termID,df,ttf[docId,tf:positions;]",
	 *                      repeated
	 */
	public static void writeList(String invPath, String catPath, String... wordsAndTexts) throws IOException {
		Map<Integer, Term> map = new HashMap<>();
		for (int i = 0; i < wordsAndTexts.length; i += 2) {
			Term t = new Term(wordsAndTexts[i + 1], wordsAndTexts[i]);
			map.put(t.getTermID(), t);
		}
		new File(invPath).getParentFile().mkdirs();
		new File(catPath).getParentFile().mkdirs();
		ReadWriteManager.writeCatalogAndInvertList(map, invPath, catPath);
	}

	public static void delete(String... paths) {
		for (String path : paths) {
			deleteTree(new File(path));
		}
	}

	private static void deleteTree(File f) {
		File[] entries = f.listFiles();
		if (entries != null) {
			for (File e : entries) {
				deleteTree(e);
			}
		}
		f.delete();
	}
}
