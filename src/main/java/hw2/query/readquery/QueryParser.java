package hw2.query.readquery;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads a query file, one query a line as "NN.   text", into Query objects in file order.
 */
public class QueryParser {

    private List<Query> queryList;

    public QueryParser(String path, boolean STEMSTOP) {
        queryList = new ArrayList<>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(path));
            Scanner sc = new Scanner(br);
            while (sc.hasNextLine()) {
                String line = sc.nextLine().trim();
                if (line.length() == 0) continue;
                // The number ends at the first period; the text follows it.
                int dot = line.indexOf(".");
                int number = Integer.valueOf(line.substring(0, dot).trim());
                queryList.add(new Query(number, line.substring(dot + 1).trim(), STEMSTOP));
            }
            sc.close();
        } catch (FileNotFoundException e) {
            System.err.println("Unable to find the file: " + path);
        }
    }

    public List<Query> getQueryList() {
        return queryList;
    }
}
