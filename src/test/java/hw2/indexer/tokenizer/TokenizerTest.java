/*
 * Runs one sentence through each token choice and checks the kept words and their positions.
 * Periods inside abbreviations and numbers stay in the token, while stop words and trailing
 * punctuation are dropped. It also checks that the postings text of Term and DocTf reads back
 * unchanged, that documents are ordered by tf, and that text missing its tf or ttf is rejected.
 */
package hw2.indexer.tokenizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import hw2.indexer.DocTf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TokenizerTest {
	/**
	 * The sentence holds an abbreviation, a decimal number, a comma, a semicolon and a final
	 * period, to show which periods stay inside a token.
	 */
	private static final String TEXT = "Firefighters D.D. Hartwell and Pell were running, at 53.27 miles; to the end.";

	/**
	 * Joins the kept words, and checks along the way that positions run 0, 1, 2 over the kept
	 * tokens only.
	 */
	private static String words(List<Token> tokens) {
		List<String> words = new ArrayList<>();
		for (int i = 0; i < tokens.size(); i++) {
			// positions count only the tokens kept
			assertEquals(i, tokens.get(i).getPosition());
			words.add(tokens.get(i).getWord());
		}
		return String.join(" ", words);
	}

	@Test
	public void eachTokenChoiceKeepsPeriodsInsideWordsAndDropsOrStemsAsNamed() {
		Tokenizer tokenizer = new Tokenizer();
		assertEquals("firefighters d.d hartwell and pell were running at 53.27 miles to the end",
				words(tokenizer.tokenized(TEXT, 1, TokenChoice.AS_IS)));
		assertEquals("firefighters d.d hartwell pell running 53.27 miles end",
				words(tokenizer.tokenized(TEXT, 1, TokenChoice.STOP_WORDS_REMOVED)));
		assertEquals("firefight d.d hartwel and pell were run at 53.27 mile to the end",
				words(tokenizer.tokenized(TEXT, 1, TokenChoice.STEMMED)));
		List<Token> both = tokenizer.tokenized(TEXT, 1, TokenChoice.STEMMED_AND_STOP_REMOVED);
		assertEquals("firefight d.d hartwel pell run 53.27 mile end", words(both));
		// a stop word ending the text with its period is dropped too
		assertEquals("", words(tokenizer.tokenized("To the.", 2, TokenChoice.STOP_WORDS_REMOVED)));
		// a word keeps its termID across documents and choices
		assertEquals(tokenizer.getVocabTable().get("pell").intValue(), both.get(3).getTermID());
		// The total grows across calls: 13 tokens for each as-is or stemmed run, 8 with stop words
		// removed, and none for "To the.".
		assertEquals(13 + 8 + 13 + 8, tokenizer.getTotalTermCount());
	}

	@Test
	public void postingsTextRoundTripsAndSortsByTf() {
		// termID 88, df 2, ttf 7, then for each document its id, tf and positions; positions keep
		// their written order and are not sorted.
		String text = "88,2,7[20,4:1,20,0,5;7,3:2,5,4;]";
		assertEquals(text, new Term(text, "hi").toString());
		assertEquals("[2, 5, 4]", new Term(text, "hi").getDocPosnMap().get(7).toString());
		// DocTf parses a single document entry, stops at the closing bracket, and prints the entry
		// without it.
		assertEquals("20,4:1,20,0,5;", new DocTf("20,4:1,20,0,5;]", 1).toString());

		Term t = new Term(3, "oil");
		// once gets position 6 through a token; twice gets positions 0 and 9 directly.
		DocTf once = new DocTf(1, 3, "oil");
		once.addToken(new Token(3, 1, 6, "oil"));
		DocTf twice = new DocTf(2, 3, "oil");
		twice.addPosition(0);
		twice.addPosition(9);
		t.addDoc(once);
		t.addDoc(twice);
		// twice (tf 2) is printed before once (tf 1), so documents sort by tf, highest first, and
		// ttf adds to 3.
		assertEquals("3,2,3[2,2:0,9;1,1:6;]", t.toString());
		// The list holds the same DocTf object that was added.
		assertSame(twice, t.getInfoList().get(0));
	}

	@Test(expected = IllegalArgumentException.class)
	public void docTfWithoutTfIsRejected() {
		// The document entry has no ",tf" after its id.
		new DocTf("20:1,2;", 1);
	}

	@Test(expected = IllegalArgumentException.class)
	public void termWithoutTtfIsRejected() {
		// The term text has no ttf after its df.
		new Term("88,2[20,4:1,20,0,5;]", "hi");
	}
}
