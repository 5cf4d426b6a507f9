package hw2.proximity;

import hw2.indexer.DocTf;
import hw2.indexer.tokenizer.Term;
import hw2.query.IndexReader;
import hw2.query.algorithm.Algo_ProximityOkapi;
import hw2.query.algorithm.Algorithm;
import hw2.query.readquery.Query;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Scores documents for one query by summing per-word proximity Okapi scores. Only documents that
 * received a window in scoreProximity are scored.
 */
public class ProximityOkapi {
    private Map<String, Double> scoreMap;
    /**
     * Keys are negated scores in a TreeMap, so ascending iteration gives the highest score first.
     * Two documents with the same score share a key, and the last one put is kept.
     */
    private Map<Double, String> resultMap;
    private Query query;
    private IndexReader indexReader;
    private Algorithm algorithm;
    private boolean STEM_STOP;
    private List<String> stopWords;
    private Map<Integer, Integer> docProximityMap;
    private List<Term> termList;

    /**
     * Order matters: scoreProximity must fill docProximityMap before getResultMap scores the
     * words. All scoring happens in this constructor.
     */
    public ProximityOkapi(boolean stemmed, Query aQuery, IndexReader indexReader, Algorithm algo){
        this.scoreMap = new HashMap<String, Double>();
        this.resultMap = new TreeMap<Double, String>();
        this.query = aQuery;
        this.indexReader = indexReader;
        this.algorithm = algo;
        STEM_STOP = stemmed;
        this.stopWords = getStopWords();
        this.termList = new ArrayList<>();
        this.docProximityMap = new HashMap<>();
        scoreProximity();
        getResultMap();
    }

    public static void main(String[] s) throws IOException {
        String infoFolder = "txtboth/txtInfo";
        String catalogPath = "txtboth/txtCatR7/catalog0.txt";
        String invPath = "txtboth/txtR7/inverted0.txt";

        IndexReader indexReader = new IndexReader(infoFolder, catalogPath, invPath);
        Query query = new Query(64, "an politically motivated hostage",true);

        ProximityOkapi calculate = new ProximityOkapi(true, query, indexReader, Algorithm.Proximity);
        System.out.print(calculate.print(1000));
    }

    /**
     * produce result string for write-out
     * @param querySize maximum number of ranked docs to output
     * @return String the ranking lines
     */
    public  String print(int querySize) throws IOException {
        StringBuilder result = new StringBuilder();
        int count = 1;
        for(Double d: resultMap.keySet()){
            String docno = resultMap.get(d);
            String part0 = docno.split("-")[0];
            String num = docno.split("-")[1];
            Integer i = Integer.valueOf(num);
            String number = String.format("%04d", i);

            String newResult = query.getNumber()+" Q0 "+part0+"-"+number+" "+count+" "+(-1.0)*d+" Exp\n";
            result = result.append(newResult);
            count++;
            if(count > querySize) break;
        }
        return result.toString();
    }

    /** Produce ranking order result map
     * resultMap = Map<-score, docno>
     */
    public Map<Double, String> getResultMap(){
        produceScoreMap();
        for(Map.Entry<String, Double> entry : scoreMap.entrySet()){
            resultMap.put((-1)*entry.getValue(), entry.getKey());
        }
        return resultMap;
    }

    /** Calculate and produce score map by each algorithm */
    public Map<String, Double> produceScoreMap(){
        // Splits on single spaces and skips empty pieces. With STEM_STOP, stop words are dropped;
        // Query has already stemmed the words, so they are looked up as they are.
        String[] words = query.getStr().split(" ");
        for(String word: words){
            if(word.length() == 0) continue;
            if(STEM_STOP) {
                if (word.equals(" ") || this.stopWords.contains(word)) continue;
            }
            scoreEveryDocument(word);
        }
        return this.scoreMap;
    }

    /** Helper: score every doc containing the word with proximity okapi */
    private void scoreEveryDocument(String word){
        double df = 0.0;
        double ttf = 0.0;
        // Null when the word is not indexed. Nothing is scored, but the df/ttf line still prints
        // with zeros.
        Term term = indexReader.loadInvertedList(word);
        if(term != null){
            df = term.getDf();
            ttf = term.getTtf();
            List<DocTf> listOfDoc = term.getInfoList();

            for (DocTf doc: listOfDoc){
                int tf = doc.getTF();
                // Documents without a docno are skipped.
                String key = indexReader.docId2No(doc.getDocId());
                if(key != null) {
                    double docLen = indexReader.getDocLength(key);
                    double avg_docLen = indexReader.getAvgDocLen();
                    double score;
                    // A document with no proximity entry gets nothing from this word.
                    if(docProximityMap.containsKey(doc.getDocId())) {
                        switch (this.algorithm) {
                            case Okapi:
                                score =
                                        Algo_ProximityOkapi.calculate(tf, docLen, avg_docLen, docProximityMap.get(doc.getDocId()));
                                break;
                            default:
                                score =
                                        Algo_ProximityOkapi.calculate(tf, docLen, avg_docLen, docProximityMap.get(doc.getDocId()));
                                break;
                        }
                        // Scores add up per docno across query words.
                        if (!this.scoreMap.containsKey(key)) {
                            scoreMap.put(key, score);
                        } else {
                            double scoreTotal = scoreMap.get(key) + score;
                            scoreMap.put(key, scoreTotal);
                        }

                    }
                }

            }
        }
        System.out.println(word+" df:"+String.format("%.0f", df)+"ttf:"+String.format("%.0f", ttf));
    }

    /**
     * Method for scoring proximity
     */
    private void scoreProximity() {
        // Words are looked up exactly as split, without stemming or stop-word removal.
        String[] str = query.getStr().split(" ");
        for (String word : str) {
            Term term = indexReader.loadInvertedList(word);
            this.termList.add(term);
        }

        // All the terms in the queries are in here now
        int i = 0;
        // Pairs words (0,1), (2,3), and so on. With an odd count, the last word has no partner and
        // is skipped.
        while (i < str.length - 1) {
            // a word missing from the index has no positions to compare
            if (this.termList.get(i) == null || this.termList.get(i + 1) == null) {
                // If either word of a pair is not indexed, the whole pair is skipped.
                i += 2;
                continue;
            }
            List<DocTf> listOfDoc = this.termList.get(i).getInfoList();
            // iterate all
            for (DocTf doc : listOfDoc) {
                Proximity p = new Proximity(this.termList.get(i), this.termList.get(i + 1), doc.getDocId());
                int windowSize = p.getSmallestWindow();
                // Keyed by docId only, so a later pair overwrites an earlier pair's window for the
                // same document.
                docProximityMap.put(doc.getDocId(), windowSize);
            }
            i += 2;
        }
    }

    /**
     * Same stop-list loading as Tokenizer: an empty list if the file is missing.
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
        } catch (FileNotFoundException e) {
            System.err.println("Can't find stop word file");
        }
        return result;
    }

}
