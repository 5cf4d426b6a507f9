package hw2.indexer.tokenizer;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.tartarus.snowball.ext.PorterStemmer;

/**
 * Parse text into List<Token>, keeping a vocabulary table: <word, termID>
 * 
 * Note: to return different fashion of token, just add it to TokenChoice enum,
 *       then implement it as private static method, then call the private method in tokenized
 */
public class Tokenizer {
	/**
	 * vocabCount is the next termID to hand out. IDs start at 0 in order of first appearance and
	 * are shared by every document and strategy run through this instance.
	 */
	private int vocabCount;
	private Map<String, Integer> vocabTable;
	/**
	 * Counts every emitted token, repeats included, across all calls.
	 */
	private int totalTermCount;
	private List<String> stopWords;
	
	public Tokenizer() {
		this.vocabTable = new HashMap<>();
		this.vocabCount = 0;
		this.totalTermCount = 0;
		this.stopWords = getStopWords();
	}
	/**
	 * Reads whitespace-separated words from a path relative to the working directory. If the file
	 * is missing it prints an error and returns an empty list, so the stop-word strategies then
	 * keep every word.
	 */
	private List<String> getStopWords(){
		String STOPFILEPATH = "data/AP_DATA/stoplist.txt";
		List<String> result = new ArrayList<>();
		try {
			BufferedReader br = new BufferedReader(new FileReader(STOPFILEPATH));
			Scanner sc = new Scanner(br);
			while(sc.hasNext()){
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
	 * Tokenize the text according to the tokenChoice
	 * e.g. AS_IS, Stemmed, or Stemmed and remove Stop
	 * @return a list of token
	 * *note-you can take a look at the private method to see how to new Token(int, int, int, String)
	 */

	public List<Token> tokenized(String text, int docId, TokenChoice tokenChoice) {
		switch (tokenChoice){
			case AS_IS:
				return tokenizeAsIs(text, docId);
			case STOP_WORDS_REMOVED:
				return tokenizeStopWord(text,docId);
			case STEMMED:
				return tokenizeStemmed(text, docId);
			case STEMMED_AND_STOP_REMOVED:
				return tokenizeStopStem(text, docId);
		}
		// Reached only for a constant the switch lacks. A null tokenChoice throws
		// NullPointerException at the switch.
		return tokenizeAsIs(text, docId);
	}



	/**
	 * [Helper] tokenize strategy: AS_IS
	 * @param text: the text to be tokenized
	 * @param docId: the doc id of the text
	 * @return a list of token
	 */
	private List<Token> tokenizeAsIs(String text, int docId){
		List<Token> result = new ArrayList<Token>();
		// Lowercases, then turns a run of periods plus the non-alphanumeric character after it
		// into one space, so "d.d.\n" becomes "d.d ". Every other character except letters,
		// digits, space and '.' becomes a space. Splitting on single spaces leaves empty pieces
		// between adjacent separators.
		List<String> wordList = Arrays.asList(
				text.toLowerCase()
						.replaceAll("\\.+[^a-zA-Z0-9]", " ")
										.replaceAll("[^a-zA-Z0-9 .]", " ")
				.split(" ")); //remove period

		int wordIndex = 0;
		for(String word: wordList){
			// Skips empty pieces and a lone ".".
			if(!word.equals("") && !word.equals(" ") && !word.equals(".")) {
				// A trailing period at the very end of the text survives the regexes, e.g.
				// "department.". When splitting on '.' leaves one part, or any part is empty, the
				// periods are removed ("end." -> "end", "a..b" -> "ab"). Otherwise the dots stay,
				// so "53.27" and "d.d" are single tokens.
				if (word.contains(".")) {
					String[] split = word.split("\\.");
					if (split.length == 1) {
						word = word.replace(".", "");
					}
					for (String i : split) {
						if (i.length()==0 || !(Character.isDigit(i.charAt(0)) ||
								Character.isAlphabetic(i.charAt(0)))) {
							word = word.replace(".", "");
						}
					}
				}
				totalTermCount++;
				if (!vocabTable.containsKey(word)) {
					vocabTable.put(word, vocabCount);
					vocabCount++;
				}
				// wordIndex advances only for emitted tokens.
				result.add(new Token(vocabTable.get(word), docId, wordIndex++, word));
			}
		}
		return result;
	}

	/**
	 * [Helper] tokenize strategy: STOP_WORDS_REMOVED
	 * @param text: the text to be tokenized
	 * @param docId: the doc id of the text
	 * @return a list of token
	 */
	private List<Token> tokenizeStopWord(String text, int docId){
		List<Token> result = new ArrayList<Token>();
		List<String> wordList = Arrays.asList(
				text.toLowerCase().replaceAll("\\.+[^a-zA-Z0-9]", " ").replaceAll("[^a-zA-Z0-9 .]", " ").split(" ")); //remove period

		int wordIndex = 0;
		for(String word: wordList){
			// Stop words are checked on the raw piece here and again after period removal, so
			// "the." at the end of the text is also dropped.
			if(!word.equals("") && !word.equals(" ") && !word.equals(".") && !stopWords.contains(word)) {
				if (word.contains(".")) {
					String[] split = word.split("\\.");
					if (split.length == 1) {
						word = word.replace(".", "");
					}
					for (String i : split) {
						if (i.length()==0 || !(Character.isDigit(i.charAt(0)) ||
								Character.isAlphabetic(i.charAt(0)))) {
							word = word.replace(".", "");
						}
					}
				}
				if (stopWords.contains(word)){
					continue;
				}
				totalTermCount++;
				if (!vocabTable.containsKey(word)) {
					vocabTable.put(word, vocabCount);
					vocabCount++;
				}
				result.add(new Token(vocabTable.get(word), docId, wordIndex++, word));
			}
		}
		return result;
	}



	/**
	 * [Helper] tokenize strategy: STEMMED
	 * @param text: the text to be tokenized
	 * @param docId: the doc id of the text
	 * @return a list of token
	 */
	private List<Token> tokenizeStemmed(String text, int docId){
		List<Token> result = new ArrayList<Token>();
		List<String> wordList = Arrays.asList(text.toLowerCase().replaceAll("\\.+[^a-zA-Z0-9]", " ").replaceAll("[^a-zA-Z0-9 .]", " ").split(" ")); //remove period

		int wordIndex = 0;
		for(String word: wordList){
			if(!word.equals("") && !word.equals(" ")&& !word.equals(".")) {
				if (word.contains(".")) {
					String[] split = word.split("\\.");
					if (split.length == 1) {
						word = word.replace(".", "");
					}
					for (String i : split) {
						if (i.length()==0 || !(Character.isDigit(i.charAt(0)) ||
								Character.isAlphabetic(i.charAt(0)))) {
							word = word.replace(".", "");
						}
					}
				}

				// The stemmed form is both the vocabulary key and the token word, so words that
				// stem alike share one termID.
				PorterStemmer stemmer = new PorterStemmer();
				stemmer.setCurrent(word);
				stemmer.stem();
				String stemmedWord = stemmer.getCurrent();

				totalTermCount++;
				if (!vocabTable.containsKey(stemmedWord)) {
					vocabTable.put(stemmedWord, vocabCount);
					vocabCount++;
				}
				result.add(new Token(vocabTable.get(stemmedWord), docId, wordIndex++, stemmedWord));
			}
		}
		return result;
	}


	/**
	 * [Helper] tokenize strategy: STEMMED_AND_STOP_REMOVED
	 * @param text: the text to be tokenized
	 * @param docId: the doc id of the text
	 * @return a list of token
	 */
	private List<Token> tokenizeStopStem(String text, int docId){
		List<Token> result = new ArrayList<Token>();
		List<String> wordList = Arrays.asList(text.toLowerCase().replaceAll("\\.+[^a-zA-Z0-9]", " ").replaceAll("[^a-zA-Z0-9 .]", " ").split(" "));  //remove period
		int wordIndex = 0;
		for(String word: wordList){
			// The stop list is matched against unstemmed words.
			if(!word.equals("") && !word.equals(" ") && !word.equals(".") && !stopWords.contains(word)) {
				if (word.contains(".")) {
					String[] split = word.split("\\.");
					if (split.length == 1) {
						word = word.replace(".", "");
					}
					for (String i : split) {
						if (i.length()==0 || !(Character.isDigit(i.charAt(0)) ||
								Character.isAlphabetic(i.charAt(0)))) {
							word = word.replace(".", "");
						}
					}
				}
				if (stopWords.contains(word)){
					continue;
				}

				PorterStemmer stemmer = new PorterStemmer();
				stemmer.setCurrent(word);
				stemmer.stem();
				String stemmedWord = stemmer.getCurrent();

				totalTermCount++;
				if (!vocabTable.containsKey(stemmedWord)) {
					vocabTable.put(stemmedWord, vocabCount);
					vocabCount++;
				}
				result.add(new Token(vocabTable.get(stemmedWord), docId, wordIndex++, stemmedWord));
			}
		}
		return result;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, Integer> getVocabTable() {
		return vocabTable;
	}

	public int getTotalTermCount() {
		return totalTermCount;
	}

	public static void main(String[] s){
		String input = "Killed were Nora Jean Pell, 53.27, and firefighter D.D.\n" +
				"Hartwell, 39, a 17-year veteran of the Wichita Fire Department.";
		int docId = 20;
		Tokenizer tokenizer = new Tokenizer();
		List<Token> result = tokenizer.tokenized(input, docId,TokenChoice.STEMMED);
		System.out.println(result.toString());
		System.out.println(tokenizer.getVocabTable());
		System.out.println(tokenizer.getTotalTermCount());
	}

}
