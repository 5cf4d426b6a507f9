/*
 * Merges many partial indexes, each a catalog file plus an inverted-list file numbered from 0 in
 * two folders, into one by repeated pairwise rounds. mergeAll runs rounds until a catalog folder
 * holds one file. Each round, mergeBy2 merges file 2k+1 with file 2k into output k and copies an
 * odd file left over unchanged. A Merger holds one pair's loaded catalogs, and merge reads each
 * word's list through ReadWriteManager and writes the combined lists back to back with a fresh
 * catalog of offsets.
 */
package hw2.indexer;

import hw2.indexer.tokenizer.Term;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Merger {
    /**
     * Word-to-entry maps of the two inputs; merge removes shared words from catalog1, so an
     * instance serves a single merge call.
     */
    private Map<String, Catalog> catalog0;
    private Map<String, Catalog> catalog1;
    private String invPath0, invPath1;

    public Merger(String cat0Path, String cat1Path, String inv0Path, String inv1Path) {
        catalog0 = ReadWriteManager.loadCatalog(cat0Path);
        catalog1 = ReadWriteManager.loadCatalog(cat1Path);
        this.invPath0 = inv0Path;
        this.invPath1 = inv1Path;
    }

    /**
     * Walks catalog0, folding in catalog1's list for any shared word, then writes the words only
     * catalog1 holds; offset is the running sum of written lengths, e.g. lists of 40 and 25
     * characters get entries (0,40) and (40,25).
     */
    private void merge(String invResultPath, String catResultPath) throws IOException {
        int offset = 0;
        List<Catalog> catalogResult = new ArrayList<>();
        //open a random access writing stream for inverted result
        RandomAccessFile file = new RandomAccessFile(invResultPath, "rw");
        //for each word in all catalogs appertain to catalog0
        for (String word: catalog0.keySet()) {
            //get Term from 2 indexes and add
            Term term0 = ReadWriteManager.loadInvertedList(word, invPath0, catalog0);
            //if term1 exist
            if (catalog1.containsKey(word)){
                Term term1 = ReadWriteManager.loadInvertedList(word, invPath1, catalog1);
                // Removing the word right after folding it in keeps the second loop from writing
                // it again.
                term0.addTerm(term1);
                //remove the word in catalog1
                catalog1.remove(word);
            }
            //write at offset
            file.writeBytes(term0.toString());
            // writeBytes emits one byte per char, so this char count is also the number of bytes
            // just written.
            int length = term0.toString().length();
            //construct new catalog
            Catalog c = new Catalog(term0.getWord(), term0.getTermID(), offset, length);
            catalogResult.add(c);
            offset += length;
        }
        //for each word in all catalogs appertain to catalog1
        for(String word: catalog1.keySet()){
            Term term1 = ReadWriteManager.loadInvertedList(word, invPath1, catalog1);
            int length = term1.toString().length();
            file.writeBytes(term1.toString());
            Catalog c = new Catalog(term1.getWord(), term1.getTermID(), offset, length);
            catalogResult.add(c);
            offset += length;
        }
        // No newline here; writeCatalog prints the catalog path and ends the line.
        System.out.print("Wrote: " + invResultPath);
        file.close();
        //write catalog
        ReadWriteManager.writeCatalog(catalogResult, catResultPath);
    }
    /**
     * Round count reads txtCatR<count> and txtR<count> and writes count+1; e.g. 5 input files
     * shrink to 3, then 2, then 1 over three rounds.
     */
    public static void mergeAll(String folderName)throws IOException{
        File resultFolder = new File(folderName + "/txtCatR0");
        int count = 0;
        while(resultFolder.listFiles().length != 1){
            //Base
            String inCat =  folderName + "/txtCatR" + count;
            String inInv = folderName + "/txtR" + count;
            //Step
            String outCat = folderName + "/txtCatR" + (count + 1);
            String outInv =  folderName + "/txtR" + (count + 1);
            mergeBy2(inCat, inInv, outCat, outInv);
            // Checks the word "the" and, when its counts agree, deletes this round's input
            // folders, so only the newest round stays on disk.
            testMerge("the", inCat, inInv , outCat, outInv);
            resultFolder = new File(outCat);
            count++;
        }
    }


    /**
     * The catalog folder's file count sets the range, so the inverted folder must use the same
     * numbering; a failed pair is printed and the loop goes on.
     */
    public static void mergeBy2(String inCat, String inInv, String outCat, String outInv)throws IOException{
        File inputFolder = new File(inCat);
        File resultCat = new File(outCat);
        makeDir(resultCat.toString());
        File resultInv = new File(outInv);
        makeDir(resultInv.toString());
        int j;
        for(j = 1; j < inputFolder.listFiles().length; j+=2){
            String cat0 = inCat + "/catalog" + j + ".txt";
            String cat1 = inCat + "/catalog" + (j - 1) + ".txt";
            String inv0 = inInv + "/inverted" + j + ".txt";
            String inv1 = inInv + "/inverted" + (j - 1) + ".txt";
            String invOut = outInv + "/inverted" +  j / 2 + ".txt";
            String catOut = outCat +  "/catalog" + j / 2 + ".txt";
            Merger m = new Merger(cat0, cat1, inv0, inv1);
            try {
                m.merge(invOut, catOut);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // if we have one catalog left, copy it into new txtCatR
        j = j - 2;
        // j ends at the first odd value not below the count, so j-2 is the last pair; e.g. 5 files
        // give j=3, equal to 5-2, and catalog4 becomes output 2, while 4 files give 3, not 2, and
        // nothing is copied.
        if (j == inputFolder.listFiles().length - 2){
            String cat0 = inCat + "/catalog" + (j + 1) + ".txt";
            String inv0 = inInv + "/inverted" + (j + 1) + ".txt";
            String catOut = outCat +  "/catalog" + (j + 1) /2 + ".txt";
            String invOut = outInv + "/inverted" +  (j + 1) /2 + ".txt";
            Path src = Paths.get(cat0);
            Path dest = Paths.get(catOut);
            Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
            Path invSrc = Paths.get(inv0);
            Path invDest = Paths.get(invOut);
            Files.copy(invSrc, invDest, StandardCopyOption.REPLACE_EXISTING);
            System.out.println("Wrote: " + invOut + " " + catOut);
        }
    }

    /**
     * Creates only the last path element, so its parent must exist; a failure is printed, not
     * thrown.
     */
    public static void makeDir(String folderName) {
        File resultFolder = new File(folderName);
        if (!resultFolder.exists()) {
            if (!resultFolder.mkdir()) {
                System.out.println("Failed to create directory" + resultFolder.toString());
            }
        }
    }

    /**
     * Deletes the direct entries and then the folder; the folder must exist, since its listing is
     * iterated without a check.
     */
    public static void removeDir(String folderName) {
        File resultFolder = new File(folderName);
        File[] entries = resultFolder.listFiles();
        for (File file: entries) {
            file.delete();
        }
        resultFolder.delete();
    }

    private static void testMerge2File(){
        String cat0 = "textTest/catalog0.txt";
        String cat1 = "textTest/catalog1.txt";
        String inv0 = "textTest/inverted0.txt";
        String inv1 = "textTest/inverted1.txt";
        String resultInv = "textTest/resultInv.txt";
        String resultCat = "textTest/resultCat.txt";
        Merger m = new Merger(cat0, cat1, inv0, inv1);
        try {
            m.merge(resultInv, resultCat);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses mergeBy2's leftover naming: with j = 81 the source is catalog82 and the target
     * catalog40.
     */
    private static void copyFile() throws IOException{
        int j = 81;
        makeDir("test");
        String cat0 =  "txtCatR0" + "/catalog" + (j + 1) + ".txt";
        String catOut = "test" + "/catalog" + j / 2 + ".txt";
        Path src = Paths.get(cat0);
        Path dest = Paths.get(catOut);
        Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Sums the word's df and ttf over every numbered pair of the source round and of the result
     * round; a word found nowhere gives zero on both sides and passes. Only on a match are the
     * source folders deleted.
     */
    public static void testMerge(String word, String sourceCatalogPath, String sourceInvPath, String resultCatalogPath, String resultInvPath) throws IOException{
        //check TF and DF of this word
        int totalDF = 0, totalTF = 0;
        File folder = new File(sourceCatalogPath);
        for (int i = 0; i < folder.listFiles().length; i++) {
            Map<String, Catalog> catalogMap = ReadWriteManager.loadCatalog(sourceCatalogPath + "/catalog" + i + ".txt");
            Term t = ReadWriteManager.loadInvertedList(word, sourceInvPath + "/inverted" + i + ".txt",catalogMap);
            if (t != null){
                totalDF += t.getDf();
                totalTF += t.getTtf();
            }
        }
        int resultDF = 0, resultTF = 0;
        File resultFolder = new File(resultCatalogPath);
        for (int i = 0; i < resultFolder.listFiles().length; i++) {
            Map<String, Catalog> catalogMap = ReadWriteManager.loadCatalog(resultCatalogPath + "/catalog" + i + ".txt");
            Term t = ReadWriteManager.loadInvertedList(word, resultInvPath + "/inverted" + i + ".txt", catalogMap );
            if (t != null){
                resultDF += t.getDf();
                resultTF += t.getTtf();
            }
        }

        if(resultDF == totalDF && resultTF == totalTF) {
            System.out.println("merge success:"+resultCatalogPath);
            removeDir(sourceCatalogPath);
            removeDir(sourceInvPath);
        }
        else{
            System.out.println("ttf: " + totalTF + " df: " + totalDF);
            System.out.println("ttf: " + resultTF + " df: " + resultDF);
        }
    }
    public static void main(String[] s) throws IOException{
        mergeAll("txtbasic");
    }
}
