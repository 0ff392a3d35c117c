/*
 * Letter-code trie of dictionary words, cached once per maximum level, so each instance holds
 * every word whose level is at most that value. The constructor loads rows from WordDatabase and
 * threads each word's codes through addWord; isWord and isPrefix then walk the same child arrays.
 * The static db field is read when this class loads, so WordDatabase.init must have run before any
 * WordTrie use.
 */
package game.kelimeci.dictionary;

import game.kelimeci.model.IndexSet;

import java.util.ArrayList;
import java.util.Iterator;

public class WordTrie {
    /**
     * Cache indexed by maxLevel - 1, so forLength accepts maxLevel 1 to 4.
     */
    private static WordTrie[] roots = new WordTrie[4];
    private static WordDatabase db = WordDatabase.getInstance();
    private TrieNode root = new TrieNode(this);

    private void addWord(ArrayList word, int level) {
        TrieNode node = this.root;
        Iterator iterator = word.iterator();
        while (iterator.hasNext()) {
            int letter = ((Integer) iterator.next()).intValue();
            if (node.children[letter] == null) {
                node.children[letter] = new TrieNode(this);
            }
            node = node.children[letter];
        }
        // Level 0 is the no-word marker, so a word stored with level 0 would not be found by
        // isWord.
        node.level = level;
    }

    public boolean isWord(ArrayList word, TrieNode node) {
        if (node == null) {
            node = this.root;
        }
        // Works on a copy so the caller's list is left intact; each recursive call copies again,
        // so every wildcard branch sees the same remaining letters.
        ArrayList cloned = (ArrayList) word.clone();
        while (cloned.size() > 0) {
            if (node == null) {
                return false;
            }
            // 29 is the wildcard: try every letter in its place.
            if (((Integer) cloned.get(0)).intValue() == 29) {
                cloned.remove(0);
                for (int l = 0; l < 29; l++) {
                    if (node.children[l] != null && isWord(cloned, node.children[l])) {
                        return true;
                    }
                }
                return false;
            }
            if (node.children[((Integer) cloned.get(0)).intValue()] == null) {
                return false;
            }
            node = node.children[((Integer) cloned.get(0)).intValue()];
            cloned.remove(0);
        }
        // An empty word ends at the start node, which for the root gives false because the root's
        // level stays 0.
        if (node.level != 0) {
            return true;
        }
        return false;
    }

    public boolean isPrefix(ArrayList word, TrieNode node) {
        if (node == null) {
            node = this.root;
        }
        ArrayList cloned = (ArrayList) word.clone();
        while (cloned.size() > 0) {
            if (node == null) {
                return false;
            }
            // 29 is the wildcard: try every letter in its place.
            if (((Integer) cloned.get(0)).intValue() == 29) {
                cloned.remove(0);
                for (int l = 0; l < 29; l++) {
                    if (node.children[l] != null && isPrefix(cloned, node.children[l])) {
                        return true;
                    }
                }
                return false;
            } else if (node.children[((Integer) cloned.get(0)).intValue()] == null) {
                return false;
            } else {
                node = node.children[((Integer) cloned.get(0)).intValue()];
                cloned.remove(0);
            }
        }
        // Reaching here means every code matched a path; an empty list counts as a prefix.
        return true;
    }

    private WordTrie(int maxLevel) {
        ArrayList foundData = db.getWordsUpToLevel(maxLevel);
        Iterator iterator = foundData.iterator();
        while (iterator.hasNext()) {
            IndexSet word = (IndexSet) iterator.next();
            addWord(word.values, word.level);
        }
        roots[maxLevel - 1] = this;
    }

    /**
     * Builds the trie on the first request for a level and returns the cached one after that; for
     * example, forLength(2) holds the level 1 and level 2 words.
     */
    public static WordTrie forLength(int maxLevel) {
        if (roots[maxLevel - 1] == null) {
            roots[maxLevel - 1] = new WordTrie(maxLevel);
        }
        return roots[maxLevel - 1];
    }
}
