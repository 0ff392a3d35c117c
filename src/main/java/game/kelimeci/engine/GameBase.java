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
    public ScoreKeeper scorer;
    public LetterBag bag;
    public MovePlayer validator;
    public boolean playerTurn;
    public boolean firstMove;
    public int passCount;
    public int moveCount;

    public GameBase(Context context) {
        board = new Board(context, this);
        bag = new LetterBag();
        validator = new MovePlayer(this);
        playerTurn = true;
        firstMove = true;
        passCount = 0;
        moveCount = 0;
    }

    public void setScorer(ScoreKeeper scorer) {
        this.scorer = scorer;
    }

    public void exchangeTiles() {
        moveCount++;
        ArrayList rackList = scorer.rack.toList();
        bag.returnTiles(rackList);
        scorer.rack.clear();
        ArrayList newTiles = bag.drawTiles(rackList.size());
        scorer.rack.addTiles(newTiles);
        ScrabbleGUI.setPhoneVisible(true);
    }

    public boolean playMove(Move move) {
        moveCount++;
        boolean result = validator.playMove(move);
        if (result) {
            ArrayList newTiles = bag.drawTiles(7 - validator.rack.total());
            validator.rack.addTiles(newTiles);
            ScrabbleGUI.refillHand(newTiles);
            ScrabbleGUI.updateMyScore(validator.points);
        }
        return result;
    }
}
