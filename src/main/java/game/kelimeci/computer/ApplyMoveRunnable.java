/*
 * Applies a computer-suggested move to the board, as posted to the UI thread by MoveSearchTask
 * once its search ends. Each tile is mapped to a board cell, and each empty cell is filled by
 * dropping the matching rack tile, or else a blank, through ScrabbleGUI.onHandTileDropped. The
 * board is then centered on the word. Whether or not a move was found, the move's score is
 * subtracted from the stored hint value, the counter is refreshed, and the busy state and progress
 * dialog are released.
 */
package game.kelimeci.computer;

import game.kelimeci.R;
import game.kelimeci.dictionary.WordDatabase;
import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.model.Position;
import game.kelimeci.model.ScoredWord;

import java.util.ArrayList;

class ApplyMoveRunnable implements Runnable {
    final ScoredWord move;
    final MoveSearchTask task;

    ApplyMoveRunnable(MoveSearchTask task, ScoredWord move) {
        super();
        this.task = task;
        this.move = move;
    }

    public void run() {
        int cell;
        if(this.move != null) {
            // Board cells (row * 15 + column) covered by the move
            ArrayList cells = new ArrayList();
            // Cells are numbered row * 15 + column. A vertical move keeps its line index in row
            // and its start offset in column, so the swap gives the true cell: vertical row 4,
            // column 2 is 2 * 15 + 4 = 34.
            if(this.move.horizontal) {
                cell = this.move.row * 15 + this.move.column;
            }
            else {
                cell = this.move.column * 15 + this.move.row;
            }

            cells.add(Integer.valueOf(cell));
            int i;
            for(i = 1; i < this.move.tiles.size(); ++i) {
                // Each later tile sits one cell right (step 1) or one row down (step 15), so from
                // 34 a vertical word continues at 49 and 64.
                int step = 1;
                if(!this.move.horizontal) {
                    step = 15;
                }

                cell += step;
                cells.add(Integer.valueOf(cell));
            }

            for(i = 0; i < this.move.tiles.size(); ++i) {
                int tile = ((Integer)this.move.tiles.get(i)).intValue();
                int row = ((Integer)cells.get(i)).intValue() / 15;
                int column = ((Integer)cells.get(i)).intValue() % 15;
                // Cells that already hold a letter are part of the board word and are skipped;
                // only empty cells take a rack tile.
                if(ScrabbleGUI.board.rows[row].letters[column] == -1) {
                    // Find the rack slot holding the tile, or else the first blank
                    int blankSlot = -1;
                    int tileSlot = -1;
                    int slot = 0;
                    // An exact letter in the seven slots wins; a blank slot is only remembered
                    // from the slots scanned before that letter turns up.
                    while(slot < 7) {
                        if(ScrabbleGUI.getHandLetter(slot) == tile) {
                            tileSlot = slot;
                            break;
                        }

                        blankSlot = blankSlot != -1 || ScrabbleGUI.getHandLetter(slot) != 29 ? blankSlot : slot;
                        ++slot;
                    }

                    if(tileSlot != -1) {
                        ScrabbleGUI.onHandTileDropped(new Position(tileSlot, ((Integer)cells.get(i)).intValue()));
                    }
                    else if(blankSlot != -1) {
                        ScrabbleGUI.pendingJokerValue = tile;
                        ScrabbleGUI.pendingJokerRow = this.move.horizontal ? this.move.row : this.move.column;
                        ScrabbleGUI.pendingJokerCol = this.move.horizontal ? this.move.column : this.move.row;
                        ScrabbleGUI.onHandTileDropped(new Position(blankSlot, ((Integer)cells.get(i)).intValue()));
                    }
                }
            }

            if(this.move.horizontal) {
                ScrabbleGUI.zoomableBoard.centerOnCell(this.move.row, this.move.column + this.move.tiles.size() / 2);
            }
            else {
                ScrabbleGUI.zoomableBoard.centerOnCell(this.move.column + this.move.tiles.size() / 2, this.move.row);
            }

            ScrabbleGUI.lastMoveScore = this.move.score;
        }
        else {
            ScrabbleGUI.lastMoveScore = 0;
            ScrabbleGUI.showMessage(ScrabbleGUI.activity.getResources().getString(R.string.NoFound));
        }

        // getProp(0) must parse as an integer or parseInt throws; with no move the subtracted
        // score is 0.
        int points = Integer.parseInt(WordDatabase.getInstance().getProp(0)) - ScrabbleGUI.lastMoveScore;
        WordDatabase.getInstance().updateProp("a", Integer.toString(points));
        ScrabbleGUI.hintCounter.setText(WordDatabase.getInstance().getProp(0));
        // Both branches reach these steps, so the busy flag is cleared and the dialog dismissed
        // even when no move was found.
        ScrabbleGUI.busy = false;
        ScrabbleGUI.progressDialog.dismiss();
    }
}
