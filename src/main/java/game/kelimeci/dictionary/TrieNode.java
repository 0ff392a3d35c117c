/*
 * Trie node with 29 child slots, one per letter code; a nonzero level marks a stored word ending
 * here.
 */
package game.kelimeci.dictionary;

public class TrieNode {
    public TrieNode[] children;
    public int level;
    final WordTrie trie;

    public TrieNode(WordTrie trie) {
        this.trie = trie;
        this.level = 0;
        this.children = new TrieNode[29];
    }
}
