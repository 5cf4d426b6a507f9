package hw2.proximity;

import hw2.indexer.tokenizer.Term;

import java.util.ArrayList;
import java.util.List;

/**
 * Smallest absolute distance between a position of term a and a position of term b within one
 * document.
 */
public class Proximity {
    int i;
    int j;
    int imax;
    int jmax;

    List<Integer> listA = new ArrayList<Integer>();
    List<Integer> listB = new ArrayList<Integer>();

    /**
     * If either term lacks the document, its list stays empty and getSmallestWindow returns
     * Integer.MAX_VALUE. The position lists are only read.
     */
    public Proximity(Term a, Term b, int docId) {
        if (a.getDocPosnMap().get(docId) != null) {
            listA = a.getDocPosnMap().get(docId);
        }

        if (b.getDocPosnMap().get(docId) != null) {
            listB = b.getDocPosnMap().get(docId);
        }

        i = 0;
        j = 0;
        imax = listA.size();
        jmax = listB.size();
    }

    public static void main(String[] args) {
        String s2 = "88,2,7[20,4:1,5,10,15;7,3:1,3,6,9;]";
        String s1 = "88,1,4[20,4:20,30,40,80]";
        Term t1 = new Term(s1, "hello");
        Term t2 = new Term(s2, "hi");
        Proximity p = new Proximity(t1, t2, 20);
        System.out.println(p.getSmallestWindow());
    }

    /**
     * |A| + |B| number of iterations.
     *
     * Smallest distance between a position of A and a position of B.
     *
     * Move (min): the index that is lower to the right
     */

    public int getSmallestWindow() {
        // Example: A=[1,10], B=[4,6] gives |1-4|=3, then |10-4|=6, then |10-6|=4, so the result is
        // 3.
        int min = Integer.MAX_VALUE;
        while ((i != imax - 1 || j != jmax - 1) && (i < imax && j < jmax)) {
            // get index value at i and j
            int a = listA.get(i);
            int b = listB.get(j);
            int range = range(a, b);
            min = Math.min(range, min);
            minMove(a, b);
        }
        // the loop stops on the last pair without comparing it
        if (i < imax && j < jmax) {
            min = Math.min(range(listA.get(i), listB.get(j)), min);
        }
        return min;
    }

    private int range(int a, int b) {
        return Math.abs(a - b);
    }

    /**
     * Move the index that is lower to the right
     * @param a
     * @param b
     */
    private void minMove(int a, int b) {
        // Assumes both lists are ascending. Ties advance i. When the lower side is at its last
        // index, the other side advances instead.
        int min = Math.min(a, b);
        if (min == a) {
            if (i + 1 < imax) {
                i += 1;
            } else if (j + 1 < jmax) {
                j += 1;
            }
        } else {
            if (j + 1 < jmax) {
                j += 1;
            } else if (i + 1 < imax){
                i += 1;
            }
        }
    }
}
