/*
 * Shared game state: the board, the tile bag, the move-playing player, the opponent's ScoreKeeper,
 * turn flags and counters. The constructor creates the board, bag and player, but the opponent is
 * only set through setOpponent, which must happen before exchangeTiles. Both exchangeTiles and
 * playMove count as a move.
 */
package game.kelimeci.engine;

import android.content.Context;

import game.kelimeci.board.Board;
import game.kelimeci.board.LetterBag;
import game.kelimeci.computer.MovePlayer;
import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.model.Move;

import java.util.ArrayList;

public abstract class GameBase {
    public Board board;
    public ScoreKeeper opponent;
    public LetterBag bag;
    public MovePlayer player;
    public boolean playerTurn;
    public boolean firstMove;
    public int passCount;
    public int moveCount;

    public GameBase(Context context) {
        board = new Board(context, this);
        bag = new LetterBag();
        player = new MovePlayer(this);
        playerTurn = true;
        firstMove = true;
        passCount = 0;
        moveCount = 0;
    }

    public void setOpponent(ScoreKeeper opponent) {
        this.opponent = opponent;
    }

    public void exchangeTiles() {
        moveCount++;
        ArrayList rackList = opponent.rack.toList();
        bag.returnTiles(rackList);
        opponent.rack.clear();
        // Draws as many tiles as were returned, so the rack size is unchanged.
        ArrayList newTiles = bag.drawTiles(rackList.size());
        opponent.rack.addTiles(newTiles);
        ScrabbleGUI.setPhoneVisible(true);
    }

    public boolean playMove(Move move) {
        moveCount++;
        boolean result = player.playMove(move);
        if (result) {
            // Refills the player's rack up to 7 tiles (3 left draws 4) and updates the display
            // with the new tiles and score, but only if the move was accepted.
            ArrayList newTiles = bag.drawTiles(7 - player.rack.total());
            player.rack.addTiles(newTiles);
            ScrabbleGUI.refillHand(newTiles);
            ScrabbleGUI.updateMyScore(player.points);
        }
        return result;
    }
}
