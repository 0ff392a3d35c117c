package game.kelimeci.text;

import java.util.ArrayList;

/** Contains the table for score of each letter in Turkish language. */
public final class LetterValues {
    
    // English: a  b  c   ch  d  e  f  g  gh  h   i  j   k  l  m  n  o   o:  p  r  s  sh  t  u  u:  v  y  z  [Jolly]
    
    private static String[] letters = { "a","b","c","ç","d","e","f","g","ğ","h","ı","i","j","k","l","m","n","o","ö","p","r","s","ş","t","u","ü","v","y","z","J"};
    
    /**
     * Parallel to letters, with the same 30 positions. Index 10 ("ı") scores 2, and the "J" at
     * index 29 scores 0.
     */
    private static int[] letterScores = {  1,3,4,  4,3,1,7,5,8,5,2,1,10,1,1,2,1,2,  7,5,1,2,  4,1,2,3,7,3,4,0};
    
    // Gets the score of the letter at the given index, or -1 if the index is out of range.
    public static int scoreOf(int index) {
        // The bound 29 is hard-coded to the table length of 30 and must change with it.
        if((index<0)||(index>29))
            return -1;
        
        return letterScores[index];
    }
    
    // Builds the word spelled by the given letter indexes.
    public static String toWord(ArrayList indexes) {
        String word = "";
        for(Object o : indexes) {
            int index = (Integer)o;
            // There is no range check here. An index outside 0 to 29 throws, and a non-Integer
            // element throws ClassCastException.
            word += letters[index];
        }
        
        return word;
    }
    
    // Sums the scores of the given letter indexes.
    public static int totalScore(ArrayList indexes) {
        int total = 0;
        for(Object o : indexes) {
            int index = (Integer)o;
            // An out-of-range index subtracts 1 instead of throwing. For example, [0, 1] totals 1
            // + 3 = 4.
            total += scoreOf(index);
        }
        
        return total;
    }
}
