/*
 * Holds a numbered query and lowercases its text. When STEMSTOP is true, it rewrites the text into
 * Porter-stemmed terms with stop words removed. The constructor loads the stop list before calling
 * setSTEMSTOP, which reads that list, so setSTEMSTOP can only run after the list is loaded.
 */
package hw2.query.readquery;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.tartarus.snowball.ext.PorterStemmer;

public class Query {

    private int number;
    private String str;
    private List<String> stopWords;

    public Query(int number, String str, boolean STEMSTOP) {
        this.number = number;
        this.str = str.toLowerCase();

        if (STEMSTOP) {
            stopWords = getStopWords();
            setSTEMSTOP();
        }
    }

    public void setSTEMSTOP() {
        String result = "";
        // The first pass blanks runs of dots followed by a non-alphanumeric character; the second
        // blanks everything except letters, digits, spaces and dots, so "iran-contra" becomes
        // "iran contra".
        List<String> wordList = Arrays.asList(str.toLowerCase().replaceAll("\\.+[^a-zA-Z0-9]", " ")
                .replaceAll("[^a-zA-Z0-9 .]", " ").split(" "));

        for (String word : wordList) {
            if (word.equals("") || word.equals(" ") || word.equals(".") || stopWords.contains(word)) continue;
            // Dots survive only inside tokens like "3.3.3" whose split parts all start with a
            // letter or digit; "3." and ".5" become "3" and "5".
            if (word.contains(".")) {
                String[] split = word.split("\\.");
                if (split.length == 1) word = word.replace(".", "");
                for (String part : split) {
                    if (part.length() == 0 || (!Character.isDigit(part.charAt(0)) && !Character.isAlphabetic(part.charAt(0)))) {
                        word = word.replace(".", "");
                    }
                }
            }
            // Checked again because stripping dots can turn a token into a stop word.
            if (stopWords.contains(word)) continue;
            if (word.length() == 1) continue;
            PorterStemmer stemmer = new PorterStemmer();
            stemmer.setCurrent(word);
            stemmer.stem();
            String stemmedWord = stemmer.getCurrent();
            // Each stem is prefixed with a space, so the final string starts with one.
            result += " " + stemmedWord;
        }

        str = result;
    }

    public int getNumber() {
        return number;
    }

    public String getStr() {
        return str;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return number + str;
    }

    private List<String> getStopWords() {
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

    public static void main(String[] args) {
        Query r = new Query(20, "(NRA) 3.3.3 am I allegations Iran-Contra d\'etart apples pears us we the", true);
        System.out.println(r.toString());
    }
}
