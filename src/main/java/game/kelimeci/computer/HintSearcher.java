/*
 * Generates and ranks candidate moves for the player's rack. The constructor builds one
 * LineAnchors per board row and column, all sharing one trie and the rack, and slots lets bestMove
 * run generate on all thirty lines in one loop. On the first move, collectCenterMoves instead
 * tries each rack letter on the centre of row 7. placeTile and updateCrossChecks keep anchors and
 * cross checks in step with the letters on the board, so they must run after each move is laid.
 * Candidates are scored through the inherited evaluateMove, and startSearch runs the search on a
 * background task behind a progress dialog.
 */
package game.kelimeci.computer;

import game.kelimeci.dictionary.WordTrie;
import game.kelimeci.engine.GameBase;
import game.kelimeci.engine.ScoreKeeper;
import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.model.Cell;
import game.kelimeci.model.Move;
import game.kelimeci.model.ScoredWord;
import game.kelimeci.model.Selection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Finds the best move for the player's rack, as a hint, line by line, using anchors and cross
 * checks kept for all 15 rows and 15 columns.
 */
public class HintSearcher extends ScoreKeeper {
    /**
     * rows[i] wraps board.rows[i] and cols[i] wraps board.columns[i]; placeTile writes anchors and
     * cross checks into both.
     */
    public LineAnchors[] rows;
    public LineAnchors[] cols;
    public LineAnchors[] slots;
    public WordTrie trie;

    public HintSearcher(GameBase gameBase) {
        super(gameBase);
        this.rows = new LineAnchors[15];
        this.cols = new LineAnchors[15];
        // slots holds rows 0–14 and then columns at 15–29, so a single loop searches both
        // directions.
        this.slots = new LineAnchors[30];
        this.rack = gameBase.player.rack;
        this.trie = WordTrie.forLength(4);
        int i;
        for(i = 0; i < 15; ++i) {
            // Every line shares the same trie and the same rack object, so a rack count changed
            // during a search is seen by all thirty lines.
            this.rows[i] = new LineAnchors(this, gameBase.board.rows[i], this.trie, gameBase.player.rack, 4);
            this.cols[i] = new LineAnchors(this, gameBase.board.columns[i], this.trie, gameBase.player.rack, 4);
            this.slots[i] = this.rows[i];
            this.slots[i + 15] = this.cols[i];
        }
    }

    /**
     * The dialog is dismissed by ApplyMoveRunnable once the background search has finished.
     */
    public void startSearch() {
        ScrabbleGUI.progressDialog.show();
        new MoveSearchTask(this, this).execute(new Void[0]);
    }

    /**
     * Call this after the letter is on the board, because the anchors and cross words are read
     * from the board's letters.
     */
    public void placeTile(int row, int column) {
        // clearAnchor marks the empty neighbours along the row and the column. The four checks
        // below mark the neighbouring cells of the parallel lines.
        this.rows[row].clearAnchor(column);
        this.cols[column].clearAnchor(row);
        // -1 is the value of an empty board cell, the same value collectCenterMoves writes back
        // when it clears the centre.
        if(column > 0 && this.board.columns[column - 1].letters[row] == -1) {
            this.cols[column - 1].anchors[row] = true;
        }

        // The tests against 0 and 14 keep the neighbour index on the 15-cell board.
        if(column < 14 && this.board.columns[column + 1].letters[row] == -1) {
            this.cols[column + 1].anchors[row] = true;
        }

        if(row > 0 && this.board.rows[row - 1].letters[column] == -1) {
            this.rows[row - 1].anchors[column] = true;
        }

        if(row < 14 && this.board.rows[row + 1].letters[column] == -1) {
            this.rows[row + 1].anchors[column] = true;
        }

        // Refresh the cross checks of the empty cells at both ends of the new words
        Cell bounds = this.rows[row].findWordBounds(column);
        Selection word;
        Selection crossWord;
        // bounds.width is the empty cell before the word (−1 at the edge), and bounds.height is
        // the cell after it (15 at the edge). Example: letters at 4–6 give 3 and 7.
        if(bounds.width >= 0) {
            word = this.board.rows[row].getWordAround(bounds.width);
            // The crossing line gets the new word with isUpdate true. The line itself only gains
            // restrictions from the word through the end cell.
            this.cols[bounds.width].updateCross(row, word, true);
            word = this.board.columns[bounds.width].getWordAround(row);
            this.rows[row].updateCross(bounds.width, word, false);
        }

        if(bounds.height < 15) {
            word = this.board.rows[row].getWordAround(bounds.height);
            this.cols[bounds.height].updateCross(row, word, true);
            crossWord = this.board.columns[bounds.height].getWordAround(row);
            this.rows[row].updateCross(bounds.height, crossWord, false);
        }
        // The same steps for the column through the new tile: bounds now holds the rows just
        // before and after the vertical word, and the rows crossing at those ends get the column
        // word.
        bounds = this.cols[column].findWordBounds(row);
        if(bounds.width >= 0) {
            word = this.board.columns[column].getWordAround(bounds.width);
            this.rows[bounds.width].updateCross(column, word, true);
            crossWord = this.board.rows[bounds.width].getWordAround(column);
            this.cols[column].updateCross(bounds.width, crossWord, false);
        }

        // Returning here skips only the cell after the column word, since the cell before it was
        // handled above.
        if(bounds.height >= 15) {
            return;
        }

        word = this.board.columns[column].getWordAround(bounds.height);
        this.rows[bounds.height].updateCross(column, word, true);
        crossWord = this.board.rows[bounds.height].getWordAround(column);
        this.cols[column].updateCross(bounds.height, crossWord, false);
    }

    /**
     * Builds horizontal first moves through the centre square. The board and the rack are restored
     * after each tile is tried.
     */
    public ArrayList collectCenterMoves() {
        // Each letter is added once however many copies the rack holds, so a repeated letter is
        // not searched twice.
        ArrayList rackTiles = new ArrayList();
        int i;
        // Only letters 0–28 are tried on the centre, so a blank (29) is never placed there.
        for(i = 0; i < 29; ++i) {
            if(this.rack.counts[i] > 0) {
                rackTiles.add(Integer.valueOf(i));
            }
        }

        ArrayList firstMoves = new ArrayList();
        // These anchors are set only for this search and cleared before returning.
        this.rows[7].anchors[6] = true;
        this.rows[7].anchors[8] = true;
        // Try each rack tile on the centre square and build words through it
        Iterator tileIterator = rackTiles.iterator();
        while(tileIterator.hasNext()) {
            Object tile = tileIterator.next();
            // Writing the tile into the board row makes generate treat it as a fixed letter on the
            // centre; it is reset to -1 after its moves are collected.
            this.board.rows[7].letters[7] = ((Integer)tile).intValue();
            // The tile on the centre is taken out of the rack so that the search cannot use it a
            // second time.
            --this.rack.counts[((Integer)tile).intValue()];
            this.rows[7].generate();
            Iterator moveIterator = this.rows[7].moves.iterator();
            // Each candidate is scored with the inherited evaluateMove, and its points are stored
            // in score before it is copied into firstMoves.
            while(moveIterator.hasNext()) {
                Object candidate = moveIterator.next();
                ((ScoredWord)candidate).score = this.evaluateMove(((ScoredWord)candidate)).points;
                firstMoves.add(candidate);
            }

            // Restoring the count and clearing the centre leave the rack and board as they were
            // before this tile, so the next tile is tried from the same state.
            ++this.rack.counts[((Integer)tile).intValue()];
            this.board.rows[7].letters[7] = -1;
        }

        this.rows[7].anchors[6] = false;
        this.rows[7].anchors[8] = false;
        return firstMoves;
    }

    /**
     * Returns the first candidate after sorting, or null if there are none. When firstMove is
     * set, only centre moves are considered.
     */
    public ScoredWord bestMove() {
        ScoredWord best;
        ArrayList candidates = new ArrayList();
        // Leave at most one blank in the rack during the search
        int heldBlanks = this.rack.counts[29]-1;
        // Example: with two blanks, one is held back; with no blanks, heldBlanks is max(−1, 0) =
        // 0.
        if(heldBlanks < 0) {
            heldBlanks = 0;
        }

        // Example: counts[29] of 2 gives heldBlanks 1, so the search sees one blank; the held one
        // is added back once the candidates are collected.
        this.rack.counts[29] -= heldBlanks;

        int slot;
        if(!this.game.firstMove) {
            // Slots 0–14 search rows and slots 15–29 search columns; every line's scored
            // candidates go into one list.
            for(slot = 0; slot < 30; ++slot) {
                this.slots[slot].generate();
                Iterator moveIterator = this.slots[slot].moves.iterator();
                while(moveIterator.hasNext()) {
                    Object candidate = moveIterator.next();
                    ((ScoredWord)candidate).score = this.evaluateMove(((ScoredWord)candidate)).points;
                    candidates.add(candidate);
                }
            }
        }
        else {
            // On a first move the centre search supplies the whole list, and no line in slots is
            // generated.
            candidates = this.collectCenterMoves();
        }

        // The held-back blanks are returned before either branch below, so the rack count matches
        // its value at entry.
        this.rack.counts[29] += heldBlanks;
        if(candidates.size() == 0) {
            best = null;
        }
        else {
            // The order comes from ScoredWord's natural ordering.
            Collections.sort(candidates);
            best = (ScoredWord)candidates.get(0);
        }

        return best;
    }

    /**
     * For vertical moves, row is the board column and column is the starting board row. A negative
     * row changes nothing.
     */
    public void updateCrossChecks(Move move) {
        int i;
        if(move.row >= 0) {
            if(move.horizontal) {
                // i walks the tiles from the start column: a 3-tile horizontal move at row 7,
                // column 6 calls placeTile for (7,6), (7,7) and (7,8).
                for(i = 0; i < move.tiles.size(); ++i) {
                    if(this.board.rows[move.row].letters[move.column + i] == -1) {
                        this.placeTile(move.row, move.column + i);
                    }
                    else {
                        this.placeTile(move.row, move.column + i);
                    }
                }
            }
            else {
                // For a vertical move the roles swap, with move.column as the board row and
                // move.row as the column: a 2-tile move with row 4, column 9 calls placeTile(9,4)
                // and placeTile(10,4).
                for(i = 0; i < move.tiles.size(); ++i) {
                    if(this.board.rows[move.column + i].letters[move.row] == -1) {
                        this.placeTile(move.column + i, move.row);
                    }
                    else {
                        this.placeTile(move.column + i, move.row);
                    }
                }
            }
        }
    }
}
