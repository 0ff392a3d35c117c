/*
 * Applies a checked move to the shared board and charges the rack for it. playMove gets a
 * WordChecker from evaluateMove and validates it. Only when its message is "OK" does it store the
 * checker in ScrabbleGUI.lastResult, write the tiles through setCell, remove the used tiles from
 * the rack and add the points. Otherwise the message is shown and false is returned.
 */
package game.kelimeci.computer;

import android.view.View;

import game.kelimeci.engine.GameBase;
import game.kelimeci.engine.ScoreKeeper;
import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.model.Move;
import game.kelimeci.model.WordChecker;

public class MovePlayer extends ScoreKeeper {
    public MovePlayer(GameBase gameBase) {
        super(gameBase);
    }

    /**
     * Both the row view and the column view are written so they stay in step, and the filled
     * cell's premium is reset to 0.
     */
    public void setCell(int tile, int row, int column) {
        this.board.rows[row].letters[column] = tile;
        this.board.rows[row].premiums[column] = 0;
        this.board.columns[column].letters[row] = tile;
        this.board.columns[column].premiums[row] = 0;
    }

    public boolean playMove(Move move) {
        int result = 0;
        WordChecker check = this.evaluateMove(move);
        check.validate();
        if(!check.message.equals("OK")) {
            ScrabbleGUI.showMessage(check.message);
        }
        else {
            ScrabbleGUI.lastResult = check;
            int i;
            // A vertical move keeps its line index in row and its start in column, so the
            // arguments swap: tile i goes to board row column + i, board column row.
            if(move.horizontal) {
                for(i = 0; i < move.tiles.size(); ++i) {
                    this.setCell(((Integer)move.tiles.get(i)).intValue(), move.row, move.column + i);
                }
            }
            else {
                for(i = 0; i < move.tiles.size(); ++i) {
                    this.setCell(((Integer)move.tiles.get(i)).intValue(), move.column + i, move.row);
                }
            }

            // Tiles listed in blanks are taken from the rack's blank slot
            int nextBlank = move.blanks.size() > 0 ? ((Integer)move.blanks.get(0)).intValue() : -1;
            int blankIndex = 0;

            // move.blanks holds indices into check.extraWords, matched in order, so they must be
            // ascending: with blanks [1, 3] and four entries, indices 1 and 3 take a blank (29)
            // and indices 0 and 2 take their own letter.
            int tileIndex;
            for(tileIndex = 0; tileIndex < check.extraWords.size(); ++tileIndex) {
                if(tileIndex == nextBlank) {
                    this.rack.remove(29);
                    if(move.blanks.size() > blankIndex + 1) {
                        nextBlank = ((Integer)move.blanks.get(blankIndex + 1)).intValue();
                    }

                    ++blankIndex;
                }
                else {
                    this.rack.remove(((Integer)check.extraWords.get(tileIndex)).intValue());
                }
            }

            this.points += check.points;
            // The play button is hidden after a valid move.
            ScrabbleGUI.pointShower.setVisibility(View.GONE);
            result = 1;
        }

        return result != 0;
    }
}
