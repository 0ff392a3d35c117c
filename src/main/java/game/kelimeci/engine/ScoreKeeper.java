package game.kelimeci.engine;

import game.kelimeci.board.Board;
import game.kelimeci.board.BoardLine;
import game.kelimeci.model.Move;
import game.kelimeci.model.WordChecker;
import game.kelimeci.text.LetterValues;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ScoreKeeper {
    public int roundScore;
    public LetterRack rack;
    public Board board;
    public GameBase game;

    public HashMap scoreMove(Move move) {
        HashMap result = new HashMap();

        int wordMultiplier = 1;
        int wordSum = LetterValues.totalScore(move.letters);
        int bombPoints = 0;
        BoardLine line = move.isRow ? this.board.rows[move.line] : this.board.columns[move.line];
        for (int i = 0; i < move.letters.size(); i++) {
            switch (line.crossChecks[move.start + i]) {
                case 1:
                    wordSum += LetterValues.scoreOf(((Integer) move.letters.get(i)).intValue());
                    break;
                case 2:
                    wordSum += LetterValues.scoreOf(((Integer) move.letters.get(i)).intValue()) * 2;
                    break;
                case 3:
                    wordMultiplier *= 2;
                    break;
                case 4:
                    wordMultiplier *= 3;
                    break;
                case 6:
                    // A bomb square moves the letter's value from the word score to the bomb score.
                    int letterScore = LetterValues.scoreOf(((Integer) move.letters.get(i)).intValue());
                    wordSum -= letterScore;
                    bombPoints += letterScore;
                    break;
            }
        }
        result.put("point", wordSum * wordMultiplier);
        result.put("bombPoint", bombPoints);
        return result;
    }

    public void addToRack(ArrayList tiles) {
        this.rack.addTiles(tiles);
    }

    public WordChecker evaluateMove(Move move) {
        int i;
        int totalScore = 0;
        boolean scrabbleFlag = false;

        WordChecker result = new WordChecker();
        HashMap tempScore = scoreMove(move);
        int mainWordScore = ((Integer) tempScore.get("point")).intValue();
        int bombScore = ((Integer) tempScore.get("bombPoint")).intValue();
        result.words.add(move.letters);
        int addScore;
        Move newMove;
        if (!move.isRow) {
            for (i = 0; i < move.letters.size(); i++) {
                if (this.board.rows[(move.start + i)].letters[move.line] == -1) {
                    result.extraWords.add(move.letters.get(i));
                    if (this.board.rows[(move.start + i)].crossChecks[move.line] == 5) {
                        scrabbleFlag = true;
                    }
                    newMove = this.board.rows[(move.start + i)].buildMove(move.line, ((Integer) move.letters.get(i)).intValue());
                    if (newMove.letters.size() > 1) {
                        HashMap wordBonus = scoreMove(newMove);
                        addScore = ((Integer) wordBonus.get("point")).intValue();
                        bombScore += ((Integer) wordBonus.get("bombPoint")).intValue();
                        mainWordScore += addScore;
                        result.words.add(newMove.letters);
                    }
                }
            }
        } else {
            for (i = 0; i < move.letters.size(); i++) {
                if (this.board.columns[(move.start + i)].letters[move.line] == -1) {
                    result.extraWords.add(move.letters.get(i));
                    if (this.board.columns[(move.start + i)].crossChecks[move.line] == 5) {
                        scrabbleFlag = true;
                    }
                    newMove = this.board.columns[(move.start + i)].buildMove(move.line, ((Integer) move.letters.get(i)).intValue());
                    if (newMove.letters.size() > 1) {
                        HashMap columnBonus = scoreMove(newMove);
                        addScore = ((Integer) columnBonus.get("point")).intValue();
                        bombScore += ((Integer) columnBonus.get("bombPoint")).intValue();
                        mainWordScore += addScore;
                        result.words.add(newMove.letters);
                    }
                }
            }
        }
        if (scrabbleFlag) {
            mainWordScore += 25;
            totalScore = 25;
        }
        result.bonus = mainWordScore;
        result.turn = bombScore;
        result.round = totalScore;
        return result;
    }

    public ScoreKeeper(GameBase game) {
        board = game.board;
        this.game = game;
        rack = new LetterRack(this);
        roundScore = 0;
    }
}
