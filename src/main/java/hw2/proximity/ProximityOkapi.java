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
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Scores documents for one query by summing per-word proximity Okapi scores. Only documents that
 * received a window in scoreProximity are scored.
 */
public class ProximityOkapi {
    private Map<String, Double> scoreMap;
    /**
     * Docno to score, in ranking order: the highest score first. Documents with the same score are
     * all kept.
     */
    private Map<String, Double> resultMap;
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
        this.resultMap = new LinkedHashMap<String, Double>();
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
        for(String docno: resultMap.keySet()){
            String part0 = docno.split("-")[0];
            String num = docno.split("-")[1];
            Integer i = Integer.valueOf(num);
            String number = String.format("%04d", i);

            String newResult = query.getNumber()+" Q0 "+part0+"-"+number+" "+count+" "+resultMap.get(docno)+" Exp\n";
            result = result.append(newResult);
            count++;
            if(count > querySize) break;
        }
        return result.toString();
    }

    /** Produce ranking order result map
     * resultMap = Map<docno, score>, sorted by -score
     */
    public Map<String, Double> getResultMap(){
        produceScoreMap();
        List<Map.Entry<String, Double>> entries = new ArrayList<>(scoreMap.entrySet());
        entries.sort(Comparator.comparingDouble(entry -> (-1)*entry.getValue()));
        for(Map.Entry<String, Double> entry : entries){
            resultMap.put(entry.getKey(), entry.getValue());
        }
        return resultMap;
    }

    /** Calculate and produce score map by each algorithm */
    public Map<String, Double> produceScoreMap(){
        // Splits on single spaces and skips empty pieces. With STEM_STOP, stop words are dropped;
        // Query has already stemmed the words, so they are looked up as they are.
        scoreMap.clear();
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
        // Words are looked up as Query left them, like produceScoreMap's; the empty piece before
        // Query's leading space is dropped, so pairing starts at the first word.
        String[] str = query.getStr().trim().split(" +");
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
                // Keyed by docId only: a document in several pairs keeps its smallest window.
                docProximityMap.merge(doc.getDocId(), windowSize, Math::min);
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
            sc.close();
        } catch (FileNotFoundException e) {
            System.err.println("Can't find stop word file");
        }
        return result;
    }

}
