/*
 * Looks up document frequency and total term frequency for each whitespace-separated word of
 * testfiles/in.0.50.txt and writes one "word df ttf" line per word to an output file. runBasic
 * looks up each raw word in the txtbasic index. runStemStop first drops stop words and
 * Porter-stems the rest, then looks them up in the txtboth index. Each lookup reloads the catalog
 * map from catalog0.txt and reads one inverted list through ReadWriteManager, so only that first
 * catalog and inverted file pair is consulted. When the lookup returns null, both counts are
 * reported as 0.
 */
package hw2;

import hw2.indexer.Catalog;
import hw2.indexer.ReadWriteManager;
import hw2.indexer.tokenizer.Term;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.tartarus.snowball.ext.PorterStemmer;

/**
 * Get a word's df from created txt
 *
 *
 */
public class DemoGetTerm {

	/**
	 * The stop list is loaded once and shared by every lookup. A stop word comes back as an empty
	 * string, so it adds no output line.
	 */
	public static void runStemStop() {
		BufferedReader br = null;
		Scanner sc = null;

		List<String> stopWords = getStopWords();
		StringBuilder str = new StringBuilder();
		try {
            br = new BufferedReader(new FileReader("testfiles/in.0.50.txt"));
            sc = new Scanner(br);

            while (sc.hasNext()) {
                String word = sc.next();
                String result = getTFDFStemStop(word, stopWords);
                str.append(result);

            }

            // Results are buffered in memory and written only after the whole input has been read,
            // so a failure while reading leaves no output file.
            BufferedWriter bw = new BufferedWriter(new FileWriter("testfiles/outStemStop2.txt"));
            bw.write(str.toString());

            bw.close();
            br.close();

        } catch (FileNotFoundException e) {
            System.err.println("Unable to find the file: in.0.50.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Run only basic
	 *
	 */
	public static void runBasic() {
		// Same flow as runStemStop, but each word goes unchanged to getTFDFBasic, so every input
		// word produces a line.
		StringBuilder str = new StringBuilder();
		List<String> stopWords = getStopWords();
		BufferedReader br = null;
		Scanner sc = null;
		try {
			br = new BufferedReader(new FileReader("testfiles/in.0.50.txt"));
			sc = new Scanner(br);
			while (sc.hasNext()) {
				String word = sc.next();
				String result = getTFDFBasic(word);
				str.append(result);

			}

			br.close();

			BufferedWriter bw = new BufferedWriter(new FileWriter("testfiles/outBasic.txt"));
			bw.write(str.toString());
			bw.close();
		} catch (FileNotFoundException e) {
			System.err.println("Unable to find the file: in.0.50.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Basic + StopStem
	 *
	 * @param word
	 * @param stopWords
	 * @return
	 * @throws IOException
	 */
	public static String getTFDFStemStop(String word, List<String> stopWords) throws IOException {
		// An empty result marks a skipped word; returning early avoids loading the catalog for it.
		String wordResult = preprocessWord(word, stopWords);
        if (wordResult.equals("")) {
            return "";
        }

		int totalDF = 0;
		int totalTF = 0;
		// The catalog is loaded afresh on each call; nothing is cached between words.
		Map<String, Catalog> catalogMap = ReadWriteManager.loadCatalog("txtboth/txtCatR7/catalog0.txt");
		Term t = ReadWriteManager.loadInvertedList(wordResult, "txtboth/txtR7/inverted0.txt", catalogMap);
		if (t != null) {
			totalDF += t.getDf();
			totalTF += t.getTtf();
		}

		// Writes the original word rather than its stem, so output lines line up with input words
		// even though the lookup used the stemmed form.
		return word + " " + totalDF + " " + totalTF + "\n";
	}

	/**
	 * Basic StemStop
	 *
	 * @param word
	 * @param stopWords
	 */
	public static String preprocessWord(String word, List<String> stopWords) {

		// Empty input, a single space, or an exact case-sensitive match in the stop list returns
		// the empty string that callers treat as skip.
		if (word.equals("") || word.equals(" ") || stopWords.contains(word)) {
			return "";
		}

		// A new stemmer per call keeps calls independent; for example, "running" stems to "run".
		PorterStemmer stemmer = new PorterStemmer();
		stemmer.setCurrent(word);
		stemmer.stem();

		return stemmer.getCurrent();
	}

	/**
	 * Reads whitespace-separated tokens from the stop list. If the file is missing, it prints an
	 * error and returns an empty list, so no word counts as a stop word.
	 */
	private static List<String> getStopWords() {
		String STOPFILEPATH = "data/AP_DATA/stoplist.txt";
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

	/**
	 * get tf+df for basic
	 *
	 * @param word
	 * @return
	 * @throws IOException
	 */
	public static String getTFDFBasic(String word) throws IOException {
		int totalDF = 0;
		int totalTF = 0;
		Map<String, Catalog> catalogMap = ReadWriteManager.loadCatalog("txtbasic/txtCatR7/catalog0.txt");
		Term t = ReadWriteManager.loadInvertedList(word, "txtbasic/txtR7/inverted0.txt", catalogMap);
		if (t != null) {
			totalDF += t.getDf();
			totalTF += t.getTtf();
		}

		return word + " " + totalDF + " " + totalTF + "\n";
	}

	/**
	 * Prints the counts for one sample word from the basic index.
	 */
	public static void main(String[] s) throws IOException {
		System.out.println(getTFDFBasic("gemmo"));
	}

}
