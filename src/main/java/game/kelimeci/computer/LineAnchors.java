/*
 * Generates candidate words for one board line from a rack, working outward from anchor cells.
 * clearAnchor and updateCross maintain the anchors and per-cell letter bans. For each anchor,
 * generate either extends right from the board letters just before it, or builds a left part from
 * rack tiles and then extends right, with the trie pruning the search. Rack counts drop while a
 * tile is in use and are restored on return, so the rack ends unchanged. Found words collect in
 * moves with a score of 0.
 */
package game.kelimeci.computer;

import game.kelimeci.board.BoardLine;
import game.kelimeci.dictionary.WordTrie;
import game.kelimeci.engine.LetterRack;
import game.kelimeci.model.Cell;
import game.kelimeci.model.ScoredWord;
import game.kelimeci.model.Selection;

import java.util.ArrayList;
import java.util.Iterator;

public class LineAnchors {
    final HintSearcher owner;
    /**
     * anchors[pos] marks cells where generate starts a word; forbidden[pos][tile] bans a letter at
     * a cell, as set by updateCross.
     */
    public boolean[] anchors;
    public boolean[][] forbidden;
    ArrayList moves;
    BoardLine line;
    WordTrie dictionary;
    LetterRack rack;
    int level;

    public LineAnchors(HintSearcher generator, BoardLine line, WordTrie dictionary, LetterRack rack, int level) {
        super();
        this.owner = generator;
        this.anchors = new boolean[15];
        this.forbidden = new boolean[15][29];
        this.moves = new ArrayList();
        this.line = line;
        this.dictionary = dictionary;
        this.rack = rack;
        this.level = level;
        int pos;
        for(pos = 0; pos < 15; ++pos) {
            this.forbidden[pos] = new boolean[29];
            int tile;
            for(tile = 0; tile < 29; ++tile) {
                this.forbidden[pos][tile] = false;
            }
            this.anchors[pos] = false;
        }

    }

    /**
     * Returns a new list and leaves base untouched, so each recursion branch keeps its own copy;
     * appendFirst puts the tile at the front.
     */
    private ArrayList append(ArrayList base, int tile, boolean appendFirst) {
        ArrayList appendModel = new ArrayList();
        int i;
        for(i = 0; i < base.size(); ++i) {
            appendModel.add(base.get(i));
        }

        if(appendFirst) {
            appendModel.add(0, Integer.valueOf(tile));
        }
        else {
            appendModel.add(Integer.valueOf(tile));
        }

        return appendModel;
    }

    private ArrayList concat(ArrayList first, ArrayList second, int separatorValue) {
        ArrayList concatModel = new ArrayList();
        int i;
        for(i = 0; i < first.size(); ++i) {
            concatModel.add(first.get(i));
        }

        concatModel.add(Integer.valueOf(separatorValue));
        for(i = 0; i < second.size(); ++i) {
            concatModel.add(second.get(i));
        }

        return concatModel;
    }

    /**
     * end is the first cell after the word, so a word of 4 letters ending before cell 9 starts at
     * 9 - 4 = 5.
     */
    private void addMove(ArrayList word, int end) {
        this.moves.add(new ScoredWord(word, 0, this.line.lineIndex, end - word.size(), this.line.isRow));
    }

    /**
     * Builds the left part right to left: the first tile lands on anchorPos, each later one on
     * anchorPos - prefix.size(). The trie is only asked about a whole left part, since tiles
     * prepended later change its start. Each non-empty valid prefix is then extended right from
     * the cell after the anchor.
     */
    private void extendLeft(ArrayList prefix, int maxPrefix, int anchorPos) {
        if(this.dictionary.isPrefix(prefix, null) && prefix.size() > 0) {
            this.extendRight(prefix, anchorPos + 1, false);
        }

        if(maxPrefix <= 0) {
            return;
        }

        int tile;
        for(tile = 0; tile < 29; ++tile) {
            // A letter is usable if the rack holds it or holds a blank at index 29; banned cells
            // are skipped.
            if((this.rack.counts[tile] <= 0 && this.rack.counts[29] <= 0) || this.forbidden[anchorPos - prefix.size()][tile]) {
                continue;
            }
            // Use a blank when the letter itself is not on the rack
            int used = this.rack.counts[tile] > 0 ? tile : 29;
            --this.rack.counts[used];
            this.extendLeft(this.append(prefix, tile, true), maxPrefix - 1, anchorPos);
            ++this.rack.counts[used];
        }

    }

    /**
     * Walks right from pos: board letters are taken as they stand, and at an empty cell or the
     * edge the prefix may end as a word or take a rack tile. skipAppend stays true only while
     * nothing has been placed, so a word of board letters alone is never recorded.
     */
    private void extendRight(ArrayList prefix, int pos, boolean skipAppend) {
        int letter;
        WordTrie trie = this.dictionary;

        if(prefix.size() <= 15 && trie.isPrefix(prefix,null)) {
            if(pos < 15 && this.line.letters[pos] != -1) {
                letter = this.line.letters[pos];
                ArrayList newPrefix = this.append(prefix, letter, false);
                if(trie.isPrefix(newPrefix, null)) {
                    this.extendRight(this.append(prefix, letter, false), pos + 1, skipAppend);
                }
            }
            else {
                if(!skipAppend && trie.isWord(prefix, null)) {
                    this.addMove(prefix, pos);
                }

                if(pos >= 15) {
                    return;
                }

                int tile;
                for(tile = 0; tile < 29; ++tile) {
                    ArrayList newWord = this.append(prefix, tile, false);
                    // Unlike the left part, each added letter must keep a dictionary prefix, which
                    // prunes the search early.
                    if(((this.rack.counts[tile] <= 0 && this.rack.counts[29] <= 0) || this.forbidden[pos][tile]) || !trie.isPrefix(newWord, null)) {
                        continue;
                    }

                    letter = this.rack.counts[tile] > 0 ? tile : 29;
                    --this.rack.counts[letter];
                    this.extendRight(this.append(prefix, tile, false), pos + 1, false);
                    ++this.rack.counts[letter];
                }

            }
        }
    }

    /**
     * start holds the previous anchor, beginning at -1, so a left part stops short of it: with
     * anchors at 2 and 5, the second gets 5 - 2 = 3 cells (5, 4, 3), and an anchor at 0 gets only
     * itself.
     */
    public void generate() {
        this.moves = new ArrayList();
        // Left parts are limited by the distance to the previous anchor
        int start = -1;
        int pos;
        for(pos = 0; pos < 15; ++pos) {
            if(!this.anchors[pos]) {
                continue;
            }
            // A letter just before the anchor fixes the left part: those board letters are the
            // prefix and no rack tiles go to their left.
            if(pos != 0 && this.line.letters[pos - 1] != -1) {
                Selection surrounding = this.line.getWordAround(pos);
                if(this.dictionary.isPrefix(surrounding.before, null)) {
                    this.extendRight(surrounding.before, pos, true);
                }
            }
            else {
                this.extendLeft(new ArrayList(), pos - start, pos);
            }

            start = pos;
        }
    }

    /**
     * Removes the anchor at pos and marks each empty neighbour inside the line, pos - 1 and pos +
     * 1, as a new anchor.
     */
    public void clearAnchor(int pos) {
        this.anchors[pos] = false;
        if(pos > 0 && this.line.letters[pos - 1] == -1) {
            this.anchors[pos-1] = true;
        }

        if(pos + 1 >= 15 || this.line.letters[pos + 1] != -1) {
            return;
        }

        this.anchors[pos + 1] = true;
    }

    /**
     * Recomputes the bans for cell pos from the letters before and after it on the crossing line.
     * With isUpdate false bans are only added; with true they are also lifted where the cross word
     * is valid or there is no neighbour.
     */
    public void updateCross(int pos, Selection selection, boolean isUpdate) {
        // 30 marks the gap between the letters before and after pos
        ArrayList word = this.concat(selection.before, selection.after, 30);
        Iterator tileIterator = word.iterator();
        boolean noBlank = true;
        // A blank among the crossing letters bans every letter at this cell.
        while(tileIterator.hasNext()) {
            Object tile = tileIterator.next();
            if(((Integer) tile).intValue() != 29) {
                continue;
            }

            noBlank = false;
            break;
        }

        if(!noBlank) {
            for(int tile = 0; tile < 29; ++tile) {
                this.forbidden[pos][tile] = true;
            }

            return;
        }

        for(int tile = 0; tile < 29; ++tile) {
            // Size below 2 means only the gap is present, so there are no crossing letters; cross
            // words over 10 cells are banned outright.
            if(word.size() < 2) {
                if(isUpdate) {
                    this.forbidden[pos][tile] = false;
                }
            }
            else if(word.size() > 10) {
                this.forbidden[pos][tile] = true;
            }
            else {
                // The gap sits at index before.size(): with before [a, b] and after [c], the word
                // [a, b, 30, c] is tested as [a, b, tile, c].
                word.set(selection.before.size(), tile);
                if(this.dictionary.isWord(word, null)) {
                    if(!isUpdate) {
                        continue;
                    }

                    this.forbidden[pos][tile] = false;
                }
                else {
                    this.forbidden[pos][tile] = true;
                }
            }
        }

    }

    /**
     * Starting from Cell(pos), each loop steps before testing, so width stops on the first empty
     * cell to the left or -1, and height on the first empty cell to the right or 15.
     */
    public Cell findWordBounds(int pos) {
        Cell wordBounds = new Cell(pos);
        while(true) {
            --wordBounds.width;
            if(wordBounds.width < 0 || this.line.letters[wordBounds.width] == -1) {
                break;
            }
        }

        while(true) {
            ++wordBounds.height;
            if(wordBounds.height >= 15 || this.line.letters[wordBounds.height] == -1) {
                break;
            }
        }

        return wordBounds;
    }
}
