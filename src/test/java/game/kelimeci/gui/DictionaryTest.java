/*
 * Checks word lookups with letters given as index codes; JOKER is 29, the code the rack keeps
 * blanks under. newGame(1) runs first in each test so the app has started and the word database
 * exists before getInstance is called.
 */
package game.kelimeci.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.kelimeci.dictionary.WordDatabase;
import game.kelimeci.dictionary.WordTrie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The word list, read from the encrypted assets, and the tries the computer searches. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest extends GameTestSupport {
    /**
     * The letter codes that the rack and the tries use; only the ones needed by the words below
     * are named.
     */
    static final int A = 0, B = 1, E = 5, K = 13, L = 14, R = 20, V = 26, Z = 28, JOKER = 29;

    /**
     * Builds the mutable list of Integer codes that wordExists, isWord and isPrefix take.
     */
    static ArrayList word(Integer... letters) {
        return new ArrayList(Arrays.asList(letters));
    }

    @Test
    public void theDatabaseKnowsTheListedWordsOnly() {
        newGame(1);
        WordDatabase words = WordDatabase.getInstance();
        assertTrue(words.wordExists(word(E, V)));
        assertTrue(words.wordExists(word(A, R, A, B, A)));
        assertFalse(words.wordExists(word(V, E, V, E)));
        assertFalse(words.wordExists(word(E)));
    }

    @Test
    public void aLevelsTrieHoldsTheWordsUpToThatLevelAndTheJokerStandsForAnyLetter() {
        newGame(1);
        ArrayList araba = word(A, R, A, B, A);
        assertFalse(WordTrie.forLength(1).isWord(araba, null));
        assertFalse(WordTrie.forLength(2).isWord(araba, null));
        assertTrue(WordTrie.forLength(3).isWord(araba, null));
        assertTrue(WordTrie.forLength(4).isWord(araba, null));
        // The level-1 trie accepts A R A as a prefix even though, per the lines above, it lacks
        // the full five-letter word.
        assertTrue(WordTrie.forLength(1).isPrefix(word(A, R, A), null));
        assertTrue(WordTrie.forLength(1).isWord(word(K, E, L), null));
        WordTrie all = WordTrie.forLength(4);
        assertTrue(all.isWord(word(JOKER, E, V), null));
        assertTrue(all.isWord(word(K, E, JOKER), null));
        // Z, joker, E, V fails as a word and also as a prefix, so in the level-4 trie no word
        // begins with Z, any letter and then E V.
        assertFalse(all.isWord(word(Z, JOKER, E, V), null));
        assertFalse(all.isPrefix(word(Z, JOKER, E, V), null));
        assertFalse(all.isWord(word(K, E), null));
    }
}
