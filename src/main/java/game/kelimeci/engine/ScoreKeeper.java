/*
 * Scores moves for one side and holds that side's points and LetterRack. evaluateMove calls
 * scoreMove for the main word, then, for each newly placed tile, builds and scores the crossing
 * word on the perpendicular line, summing word points, bomb points and a one-time reward. A move
 * addresses a line by move.row, which is a row when horizontal or a column when vertical, with
 * move.column as the start offset along it.
 */
package game.kelimeci.engine;

import game.kelimeci.board.Board;
import game.kelimeci.board.BoardLine;
import game.kelimeci.model.Move;
import game.kelimeci.model.WordChecker;
import game.kelimeci.text.LetterValues;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ScoreKeeper {
    public int points;
    public LetterRack rack;
    public Board board;
    public GameBase game;

    public HashMap scoreMove(Move move) {
        HashMap result = new HashMap();

        int wordMultiplier = 1;
        // Starts from the plain letter sum, so the premiums below only add extra value: case 1
        // adds the letter once more, case 2 adds it twice more, and cases 3 and 4 double and
        // triple the whole word.
        int wordSum = LetterValues.totalScore(move.tiles);
        int bombPoints = 0;
        BoardLine line = move.horizontal ? this.board.rows[move.row] : this.board.columns[move.row];
        for (int i = 0; i < move.tiles.size(); i++) {
            switch (line.premiums[move.column + i]) {
                case 1:
                    wordSum += LetterValues.scoreOf(((Integer) move.tiles.get(i)).intValue());
                    break;
                case 2:
                    wordSum += LetterValues.scoreOf(((Integer) move.tiles.get(i)).intValue()) * 2;
                    break;
                case 3:
                    wordMultiplier *= 2;
                    break;
                case 4:
                    wordMultiplier *= 3;
                    break;
                case 6:
                    // A bomb square moves the letter's value from the word score to the bomb score.
                    int letterScore = LetterValues.scoreOf(((Integer) move.tiles.get(i)).intValue());
                    wordSum -= letterScore;
                    bombPoints += letterScore;
                    break;
            }
        }
        // Example: tiles worth 2 and 3 start at 5; the first on case 2 adds 4 to give 9, and the
        // second on case 3 doubles that to 18. Bomb points are not multiplied, and premium 5 or
        // unlisted values change nothing here.
        result.put("point", wordSum * wordMultiplier);
        result.put("bombPoint", bombPoints);
        return result;
    }

    public void addToRack(ArrayList tiles) {
        this.rack.addTiles(tiles);
    }

    public WordChecker evaluateMove(Move move) {
        int i;
        int rewardScore = 0;
        boolean onRewardSquare = false;

        WordChecker result = new WordChecker();
        HashMap tempScore = scoreMove(move);
        int mainWordScore = ((Integer) tempScore.get("point")).intValue();
        int bombScore = ((Integer) tempScore.get("bombPoint")).intValue();
        result.words.add(move.tiles);
        int addScore;
        Move newMove;
        if (!move.horizontal) {
            for (i = 0; i < move.tiles.size(); i++) {
                // A -1 square on the crossing line is still empty, so only newly placed tiles get
                // a cross word and the reward check; letters already on the board add nothing.
                if (this.board.rows[(move.column + i)].letters[move.row] == -1) {
                    result.extraWords.add(move.tiles.get(i));
                    if (this.board.rows[(move.column + i)].premiums[move.row] == 5) {
                        onRewardSquare = true;
                    }
                    // A cross word of one tile means the tile has no neighbours, so it is neither
                    // scored nor listed in words.
                    newMove = this.board.rows[(move.column + i)].buildMove(move.row, ((Integer) move.tiles.get(i)).intValue());
                    if (newMove.tiles.size() > 1) {
                        HashMap wordBonus = scoreMove(newMove);
                        addScore = ((Integer) wordBonus.get("point")).intValue();
                        bombScore += ((Integer) wordBonus.get("bombPoint")).intValue();
                        mainWordScore += addScore;
                        result.words.add(newMove.tiles);
                    }
                }
            }
        } else {
            for (i = 0; i < move.tiles.size(); i++) {
                if (this.board.columns[(move.column + i)].letters[move.row] == -1) {
                    result.extraWords.add(move.tiles.get(i));
                    if (this.board.columns[(move.column + i)].premiums[move.row] == 5) {
                        onRewardSquare = true;
                    }
                    newMove = this.board.columns[(move.column + i)].buildMove(move.row, ((Integer) move.tiles.get(i)).intValue());
                    if (newMove.tiles.size() > 1) {
                        HashMap columnBonus = scoreMove(newMove);
                        addScore = ((Integer) columnBonus.get("point")).intValue();
                        bombScore += ((Integer) columnBonus.get("bombPoint")).intValue();
                        mainWordScore += addScore;
                        result.words.add(newMove.tiles);
                    }
                }
            }
        }
        // The 25-point reward is given once per move however many tiles sit on reward squares, and
        // is both added to points and reported on its own.
        if (onRewardSquare) {
            mainWordScore += 25;
            rewardScore = 25;
        }
        result.points = mainWordScore;
        result.bombPoints = bombScore;
        result.rewardPoints = rewardScore;
        return result;
    }

    /**
     * Takes the board from game, so game.board must already exist, as the GameBase constructor
     * ensures.
     */
    public ScoreKeeper(GameBase game) {
        board = game.board;
        this.game = game;
        rack = new LetterRack(this);
        points = 0;
    }
}
