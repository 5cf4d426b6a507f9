/*
 * Reads and writes the indexer's text files: catalogs mapping each word to a term ID and to the
 * offset and length of its list in one inverted file, the inverted files, an info file, a document
 * ID map and a term ID table. writeCatalogAndInvertList writes term strings back to back and
 * records where each starts, and loadInvertedList later seeks straight to that span, so a catalog
 * only fits the inverted file written with it.
 */
package hw2.indexer;

import hw2.indexer.tokenizer.Term;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

public class ReadWriteManager {


    /**
     *
     * @param path of catalog
     * @return a map of word -> catalog
     */
    public static Map<String, Catalog> loadCatalog(String path) {
        Map<String, Catalog> result = new HashMap<>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(path));
            Scanner sc = new Scanner(br);
            // An empty file, like a missing one, yields an empty map.
            String line = sc.hasNextLine() ? sc.nextLine() : null;
            while(line != null){
                String[] spec = line.split(" ");
                // Any line without exactly four fields, a blank one included, stops loading with
                // an exception.
                if (spec.length != 4) {
                    throw new IllegalArgumentException("catalog does not have enough argument");
                }
                // "termID word offset length"
                Catalog c  = new Catalog(spec[1], Integer.valueOf(spec[0]), Integer.valueOf(spec[2]), Integer.valueOf(spec[3]));
                // A word on two lines keeps the later entry.
                result.put(c.getWord(), c);
                if (!sc.hasNextLine()) {
                    break;
                }
                line = sc.nextLine();
            }
            sc.close();
            return result;
        } catch (FileNotFoundException e) {
            // A missing file is reported and the empty map returned, so callers see no words
            // rather than an error.
            System.err.println("Unable to find the file: fileName");
        }
        return result;
    }

    /**
     *
     * @param invertedFilePath file contains inverted list
     * @param catalogMap catalog file map of the invertedFIle
     * @return Term
     * @throws IOException
     */
    public static Term loadInvertedList(String word, String invertedFilePath,  Map<String, Catalog> catalogMap) throws IOException{
        // Returns null for a word the catalog lacks; otherwise opens the file on every call, reads
        // length bytes at offset and decodes them as UTF-8 into a Term.
        if (!(catalogMap.containsKey(word))){
            return null;
        }
        Catalog c = catalogMap.get(word);
        int offset = c.getOffset();
        int length = c.getLength();

        RandomAccessFile file = new RandomAccessFile(invertedFilePath, "r");
        //set point at offset
        file.seek(offset);
        byte[] bytes = new byte[length];
        file.read(bytes);
        file.close();
        String text = new String(bytes, "UTF-8");
        return new Term(text, word);
    }

    /**
     *
     * @param infoFilePath path
     * @return Info object
     */
    public static Info loadInfoTxt(String infoFilePath){
        // Takes the second space-separated token of three lines in the order vocab size, doc
        // count, token count; the token count goes to Info as cf. Returns null if the file is
        // missing or unreadable.
        int vocabSize = 0, cf = 0, docNum = 0;
        try {
            BufferedReader br = new BufferedReader(new FileReader(infoFilePath));
            vocabSize = Integer.valueOf(br.readLine().split(" ")[1]);
            docNum = Integer.valueOf(br.readLine().split(" ")[1]);
            cf = Integer.valueOf(br.readLine().split(" ")[1]);
            br.close();
            return new Info(vocabSize, cf, docNum);
        } catch (FileNotFoundException e) {
            System.err.println("Unable to find the file: fileName");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One "id docno docLen" line per entry, the id being its list position from indexOf; a null
     * list writes nothing.
     */
    public static void writeDocIDMap(List<FileProcessor.DocLen> docMap, String path){
        if (docMap == null){
            return;
        }
        // Only the first path segment is created, e.g. "a/b.txt" creates a.
        String directory = path.split("/")[0];
        makeDir(directory);
        try {
            FileWriter fw = new FileWriter(path);
            BufferedWriter bw = new BufferedWriter(fw);
            for (FileProcessor.DocLen i: docMap){
                bw.write(String.format("%d %s %d\n", docMap.indexOf(i), i.docno, i.docLen));
            }
            bw.close();
            fw.close();
            System.out.println("wrote: " + path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     *  vocab_size:
     *  doc_num:
     *  token_num:
     * @param infoName given information text
     * @param vocabSizeT information item from FileProcess
     * @param docNumT information item from FileProcess
     * @param tokenNumT information item from FileProcess
     */
    public static void writeInfoTxt(String infoName, int vocabSizeT, int docNumT, int tokenNumT) {
        String directory = infoName.split("/")[0];
        makeDir(directory);
        FileWriter fw = null;
        try {
            fw = new FileWriter(infoName);
            BufferedWriter bw = new BufferedWriter(fw);
            // Label, colon, one space: loadInfoTxt's split on spaces then finds the number at
            // index 1.
            bw.write("vocab_size: " + vocabSizeT + "\n");
            bw.write("doc_num: " + docNumT + "\n");
            bw.write("token_num: " + tokenNumT + "\n");
            bw.close();
            fw.close();
            System.out.println("wrote: " + infoName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Lists go out in the map's iteration order with no separator; each entry records the running
     * sum of string lengths, e.g. strings of 12 and 30 characters get offsets 0 and 12.
     */
    public static void writeCatalogAndInvertList(Map<Integer, Term> termCFMap, String fileName, String catalogName) throws IOException{
        FileWriter fw = new FileWriter(fileName);
        BufferedWriter bw = new BufferedWriter(fw);
        //catalog in a entry list
        List<Catalog> catalog = new ArrayList<>();
        int offset = 0;
        for (Term t: termCFMap.values()) {
            int length = t.toString().length();
            bw.write(t.toString());
            //set offset
            Catalog c = new Catalog(t.getWord(), t.getTermID(), offset, length);
            catalog.add(c);
            offset += length;
        }
        bw.close();
        fw.close();
        // No newline; writeCatalog ends the line with the catalog name.
        System.out.print("Wrote: " + fileName);
        //write entries into a catalog
        writeCatalog(catalog, catalogName);
    }

    public static void writeCatalog(List<Catalog> catalog, String fileName){
        try {
            FileWriter fw = new FileWriter(fileName);
            BufferedWriter bw = new BufferedWriter(fw);
            // Nothing is added between entries, while loadCatalog reads one entry per line.
            for(Catalog c: catalog){
                bw.write(c.toString());
            }
            System.out.println(" " + fileName);
            bw.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void writeTermIDTable(Map<String, Integer> vocabIdMap, String Path) {
        String directory = Path.split("/")[0];
        makeDir(directory);
        try {
            FileWriter fw = new FileWriter(Path);
            BufferedWriter bw = new BufferedWriter(fw);
            // A TreeMap keyed by ID writes "id word" lines in ascending ID order; if two words
            // share an ID, the later one wins and the printed size counts distinct IDs.
            Map<Integer, String> ordered = new TreeMap<>();
            for(String i: vocabIdMap.keySet()){
                ordered.put(vocabIdMap.get(i), i);
            }
            for (Integer i: ordered.keySet()){
                bw.write(i + " " + ordered.get(i) + "\n");
            }
            System.out.println("Vocab Size = " + ordered.size());
            bw.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void makeDir(String folderName) {
        File resultFolder = new File(folderName);
        if (!resultFolder.exists()) {
            if (!resultFolder.mkdir()) {
                System.out.println("Failed to create directory" + resultFolder.toString());
            }
        }
    }
    
    /**
     * Writes a one-term fixture to textTest: term 1, "the", with one posting at positions 3 and 5;
     * write2 writes term 2, "hello", at 30 and 50, giving the pair Merger.testMerge2File merges.
     */
    private static void write1() throws IOException{
        DocTf d = new DocTf(1001, 1, "the");
        d.addPosition(3);
        d.addPosition(5);
        Term t = new Term(1, "the");
        t.addDoc(d);
        Map<Integer, Term> vocabMap = new HashMap<>();
        vocabMap.put(1,t);
        writeCatalogAndInvertList(vocabMap,"textTest/inverted0.txt", "textTest/catalog0.txt");
    }
    private static void write2() throws IOException{
        DocTf d = new DocTf(1002, 2,  "hello");
        d.addPosition(30);
        d.addPosition(50);
        Term t = new Term(2, "hello");
        t.addDoc(d);
        Map<Integer, Term> vocabMap = new HashMap<>();
        vocabMap.put(2,t);
        writeCatalogAndInvertList(vocabMap,"textTest/inverted1.txt", "textTest/catalog1.txt");
    }
    /**
     * testLoadInfo reads back what this writes.
     */
    private static void testWriteInfo() throws IOException{
        writeInfoTxt("txtInfo/info0.txt", 300, 20,8000);
    }
    private static void testLoadInfo() throws IOException{
        Info i = loadInfoTxt("txtInfo/info0.txt");
        System.out.println(i.toString());
    }
    private static void testWrite() throws IOException{
        write1();
        write2();
    }
    private static void testRead() throws IOException{
        Map<String, Catalog> catalogMap = ReadWriteManager.loadCatalog("txtCat/catalog0.txt");
        Term t = ReadWriteManager.loadInvertedList("celluloid","txt/inverted0.txt",catalogMap);
        System.out.println(t.getWord() + " " + t.toString());
    }
    /**
     * Reads a word's df and ttf from catalog0 of the txtbasic round-7 folders; a word missing from
     * that catalog prints zeros.
     */
    public static void getTFDF(String word) throws IOException{
        int totalDF = 0, totalTF = 0;
        Map<String, Catalog> catalogMap = ReadWriteManager.loadCatalog("txtbasic/txtCatR7"+ "/catalog" + "0" + ".txt");
        Term t = ReadWriteManager.loadInvertedList(word, "txtbasic/txtR7" + "/inverted" + "0" + ".txt",catalogMap);
        if (t != null){
            totalDF += t.getDf();
            totalTF += t.getTtf();
        }
        System.out.println( "df: " + totalDF + " ttf: " + totalTF);
    }
    public static void main(String[] s) throws IOException{
        getTFDF("cowell");
    }
}
