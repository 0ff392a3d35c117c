/*
 * Plays the computer side. It keeps one MoveGenerator per row and per column, all sharing this
 * player's rack and a trie picked by level, and allLines holds the rows at 0–14 and the columns at
 * 15–29. chooseMove gathers scored candidates from every line, or on the first move only through
 * the centre. It then picks one near a level-dependent fraction of the best score, or decides to
 * pass or exchange. tryPlayMove carries out that choice, and applyMove calls updateLines after
 * each square so the anchors and blocked letters stay in step with the board.
 */
package game.kelimeci.computer;

import game.kelimeci.R;
import game.kelimeci.board.LetterBag;
import game.kelimeci.board.LocalGame;
import game.kelimeci.dictionary.WordTrie;
import game.kelimeci.engine.GameBase;
import game.kelimeci.engine.ScoreKeeper;
import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.model.Cell;
import game.kelimeci.model.Move;
import game.kelimeci.model.ScoredWord;
import game.kelimeci.model.Selection;
import game.kelimeci.model.WordChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Set;

public class ComputerPlayer extends ScoreKeeper {
	public int level;
	public WordTrie trie;
	public MoveGenerator rowLines[] = new MoveGenerator[15];
	public MoveGenerator columnLines[] = new MoveGenerator[15];
	public MoveGenerator allLines[];
	public float thresholds[];

	/**
	 * Index 29 is left out, so a joker is never tried as the centre letter. Each rack letter in
	 * turn is written straight into rows[7] at square 7 and taken out of the rack. Squares 6 and 8
	 * become anchors, and only row 7 is searched, so every centre move is horizontal. All of these
	 * changes are undone before returning.
	 */
	public ArrayList generateCenterMoves() {
		ArrayList tiles = new ArrayList();

		for (int index = 0; index < 29; index++) {
			if (rack.counts[index] > 0) {
				tiles.add(Integer.valueOf(index));
			}
		}

		ArrayList foundMoves = new ArrayList();

		rowLines[7].anchors[6] = true;
		rowLines[7].anchors[8] = true;

		// Try each rack letter on the centre square
		for (Integer firstTile : (ArrayList<Integer>) tiles) {
			// This bypasses placeTile, so columns[7] and the premiums stay untouched; the loop
			// resets the square to -1 afterwards.
			board.rows[7].letters[7] = firstTile;
			rack.counts[firstTile] -= 1;

			rowLines[7].generateMoves();

			// Anchor 6 extends right through square 7, so each found word contains the centre
			// letter.
			for (ScoredWord move : (ArrayList<ScoredWord>) rowLines[7].foundMoves) {
				move.score = evaluateMove(move).points;
				foundMoves.add(move);
			}

			rack.counts[firstTile] += 1;
			board.rows[7].letters[7] = -1;
		}

		rowLines[7].anchors[6] = false;
		rowLines[7].anchors[8] = false;
		return foundMoves;
	}

	public ComputerPlayer(GameBase game, int difficultyLevel) {
		super(game);
		level = difficultyLevel;
		trie = WordTrie.forLength(level);

		allLines = new MoveGenerator[30];
		for (int index = 0; index < 15; index++) {
			rowLines[index] = new MoveGenerator(this, board.rows[index],
					trie, rack, level);
			columnLines[index] = new MoveGenerator(this, board.columns[index],
					trie, rack, level);

			allLines[index] = rowLines[index];
			allLines[(index + 15)] = columnLines[index];
		}

		// Indexed by (level - 1) * 2 + difficultyIndex, so eight entries cover levels 1 to 4. For
		// example, level 2 with the player ahead or tied uses thresholds[3], which is 0.4.
		thresholds = new float[] { 0.25F, 0.35F, 0.3F, 0.4F, 0.4F, 0.5F, 0.65F,
				0.8F };
	}

	/**
	 * Run after a letter lands on (row, column). The square stops being an anchor, and empty
	 * squares beside it in both lines and in the neighbouring parallel lines become anchors. The
	 * empty squares just past each end of the new word are then re-checked. The crossing line is
	 * re-checked with unblocking allowed, and this line only gains blocks. A word in row 7 filling
	 * columns 3–5 re-checks columns 2 and 6.
	 */
	public void updateLines(int row, int column) {
		rowLines[row].clearAnchor(column);
		columnLines[column].clearAnchor(row);

		if ((column > 0) && (board.columns[(column - 1)].letters[row] == -1)) {
			columnLines[(column - 1)].anchors[row] = true;
		}

		if ((column < 14) && (board.columns[(column + 1)].letters[row] == -1)) {
			columnLines[(column + 1)].anchors[row] = true;
		}

		if ((row > 0) && (board.rows[(row - 1)].letters[column] == -1)) {
			rowLines[(row - 1)].anchors[column] = true;
		}

		if ((row < 14) && (board.rows[(row + 1)].letters[column] == -1)) {
			rowLines[(row + 1)].anchors[column] = true;
		}

		Cell wordBounds = rowLines[row].findWordBounds(column);

		// width is -1 when the word reaches the first square, so there is no square before it to
		// re-check.
		if (wordBounds.width >= 0) {
			Selection surrounding = board.rows[row]
					.getWordAround(wordBounds.width);
			columnLines[wordBounds.width].updateBlocked(row, surrounding, true);
			surrounding = board.columns[wordBounds.width]
					.getWordAround(row);
			rowLines[row].updateBlocked(wordBounds.width, surrounding,
					false);
		}

		if (wordBounds.height < 15) {
			Selection surrounding = board.rows[row]
					.getWordAround(wordBounds.height);
			columnLines[wordBounds.height]
					.updateBlocked(row, surrounding, true);
			surrounding = board.columns[wordBounds.height]
					.getWordAround(row);
			rowLines[row].updateBlocked(wordBounds.height, surrounding,
					false);
		}

		wordBounds = columnLines[column].findWordBounds(row);

		if (wordBounds.width >= 0) {
			Selection surrounding = board.columns[column]
					.getWordAround(wordBounds.width);
			rowLines[wordBounds.width].updateBlocked(column, surrounding, true);
			surrounding = board.rows[wordBounds.width]
					.getWordAround(column);
			columnLines[column].updateBlocked(wordBounds.width, surrounding,
					false);
		}

		if (wordBounds.height < 15) {
			Selection surrounding = board.columns[column]
					.getWordAround(wordBounds.height);
			rowLines[wordBounds.height]
					.updateBlocked(column, surrounding, true);
			surrounding = board.rows[wordBounds.height]
					.getWordAround(column);
			columnLines[column].updateBlocked(wordBounds.height, surrounding,
					false);
		}
	}

	/**
	 * Hands the search to a ComputerTurnTask that holds the game, this player and the bag.
	 */
	public void startGeneration(GameBase currentGame, ComputerPlayer computer,
			LetterBag letterBag) {
		new ComputerTurnTask(this, currentGame, computer, letterBag).execute(new Void[0]);
	}

	/**
	 * A negative row marks a pass or exchange, so nothing is placed. For a vertical move, move.row
	 * holds the column and move.column the first row. A tile counts as a joker when the rack has
	 * no copy of its letter left. Squares that already hold a letter are skipped, but updateLines
	 * still runs for them.
	 */
	public void applyMove(Move move, boolean updateGui) {
		if (move.row >= 0) {
			int index;

			if (move.horizontal) {
				for (index = 0; index < move.tiles.size(); index++) {
					int letter = ((Integer) move.tiles.get(index)).intValue();

					if (board.rows[move.row].letters[(move.column + index)] == -1) {
						board.placeTile(letter, move.row, move.column
								+ index, rack.counts[letter] == 0, updateGui);
						updateLines(move.row, move.column + index);

						if (updateGui) {
							rack.remove(letter);
						}
					} else {
						updateLines(move.row, move.column + index);
					}
				}
			} else {
				for (index = 0; index < move.tiles.size(); index++) {
					int letter = ((Integer) move.tiles.get(index)).intValue();

					if (board.rows[(move.column + index)].letters[move.row] == -1) {
						board.placeTile(letter, move.column + index, move.row,
								rack.counts[letter] == 0, updateGui);
						updateLines(move.column + index, move.row);

						if (updateGui) {
							rack.remove(letter);
						}
					} else {
						updateLines(move.column + index, move.row);
					}
				}
			}

			if (updateGui) {
				ScrabbleGUI.setPhoneVisible(true);
			}
		}
	}

	/**
	 * For each fixedLetters entry whose value is in the rack, one copy of that letter becomes a 29
	 * and the entry's key is sent to the GUI refresh.
	 */
	public ScoredWord chooseMove() {
		ArrayList movedTiles = new ArrayList();

		for (Integer position : (Set<Integer>) board.fixedLetters.keySet()) {
			if (rack.contains(((Integer) board.fixedLetters.get(position)).intValue())) {
				rack.remove(((Integer) board.fixedLetters.get(position)).intValue());
				rack.add(29);

				movedTiles.add(position);
			}
		}

		ScrabbleGUI.activity.runOnUiThread(new TileRefreshTask(this, movedTiles));
		// With three jokers, two are held back so generation sees one; with none, zero are held
		// back.
		int jokersToKeep = rack.counts[29] - 1;

		if (jokersToKeep < 0) {
			jokersToKeep = 0;
		}

		// Generate with at most one joker; the others are restored afterwards
		rack.counts[29] -= jokersToKeep;

		ArrayList candidateMoves = new ArrayList();

		// While firstMove is set, only centre moves are tried. tryPlayMove clears it once the
		// computer places a word.
		if (!game.firstMove) {
			for (int index = 0; index < 30; index++) {
				allLines[index].generateMoves();

				for (ScoredWord move : (ArrayList<ScoredWord>) allLines[index].foundMoves) {
					move.score = evaluateMove(move).points;
					candidateMoves.add(move);
				}
			}
		} else {
			candidateMoves = generateCenterMoves();
		}

		rack.counts[29] += jokersToKeep;

		Random randomSource = new Random();
		ScoredWord selectedMove;

		// With no candidates, a draw of 0–80 out of 0–99 (81 in 100) chooses an exchange (row -2),
		// but only while the bag still has tiles; otherwise the move is a pass (row -1).
		if (candidateMoves.size() == 0) {
			int passChance = randomSource.nextInt(100);

			if ((ScrabbleGUI.game.bag.pool.size() != 0)
					&& (passChance <= 80))
				selectedMove = new ScoredWord(new ArrayList(), 0, -2, 0, false);
			else
				selectedMove = new ScoredWord(new ArrayList(), 0, -1, 0, false);
		} else {
			// The code below reads index 0 as the top score and walks towards lower ones, so it
			// relies on this sort giving descending scores.
			Collections.sort(candidateMoves);
			int difficultyIndex = 0;

			if (ScrabbleGUI.game.player.points >= ScrabbleGUI.game.computer.points) {
				difficultyIndex = 1;
			}

			// Level 1 with the player behind uses 0.25, so a best score of 40 gives a
			// scoreThreshold of 10.
			float threshold = thresholds[((level - 1) * 2 + difficultyIndex)];
			int scoreThreshold = (int) (threshold * ((ScoredWord) candidateMoves
					.get(0)).score);

			int selectedIndex;

			// Stops at the last move whose successor scores at or below the threshold, so
			// selectedIndex and selectedIndex + 1 straddle it.
			for (selectedIndex = 0; (selectedIndex < candidateMoves.size() - 1)
					&& (((ScoredWord) candidateMoves.get(selectedIndex + 1)).score > scoreThreshold); selectedIndex++)
				;

			// Every move scores above the threshold. With a threshold of 10 and a lowest score of
			// 14, the ranges are 5 and 11, so that move is played 11 times in 16 and the rest lead
			// to a pass or exchange.
			if (selectedIndex == candidateMoves.size() - 1) {
				int highRange = ((ScoredWord) candidateMoves.get(selectedIndex)).score
						- scoreThreshold + 1;
				int lowRange = scoreThreshold + 1;

				if (randomSource.nextInt(highRange + lowRange) < lowRange) {
					selectedMove = (ScoredWord) candidateMoves
							.get(selectedIndex);
				} else {
					int passChance = randomSource.nextInt(100);

					if ((ScrabbleGUI.game.bag.pool.size() != 0)
							&& (passChance <= 80))
						selectedMove = new ScoredWord(new ArrayList(), 0, -2, 0,
								false);
					else
						selectedMove = new ScoredWord(new ArrayList(), 0, -1, 0,
								false);
				}
			} else {
				// The move nearer the threshold is favoured: for scores 14 and 8 around 10, 14
				// wins 3 times in 8 and 8 wins 5 times in 8.
				int highRange = ((ScoredWord) candidateMoves.get(selectedIndex)).score
						- scoreThreshold + 1;
				int lowRange = scoreThreshold
						- ((ScoredWord) candidateMoves.get(selectedIndex + 1)).score + 1;

				if (randomSource.nextInt(highRange + lowRange) < lowRange)
					selectedMove = (ScoredWord) candidateMoves
							.get(selectedIndex);
				else
					selectedMove = (ScoredWord) candidateMoves
							.get(selectedIndex + 1);
			}
		}

		return selectedMove;
	}

	/**
	 * Returns true only when tiles were placed. A pass or exchange raises passCount, and reaching
	 * 4 ends the game; a placed word resets it to 0.
	 */
	public boolean tryPlayMove(Move move) {
		boolean tilesUsed = false;

		if ((move == null) || (move.row == -1)) {
			ScrabbleGUI.showHintBubble(0);
			ScrabbleGUI.showMessage(ScrabbleGUI.activity.getResources().getString(R.string.ComputerPassed));
			ScrabbleGUI.game.passCount += 1;

			if (ScrabbleGUI.game.passCount >= 4) {
				ScrabbleGUI.finishGame();
			} else {
				ScrabbleGUI.setPhoneVisible(true);
			}
		} else if (move.row == -2) {
			ScrabbleGUI.showHintBubble(0);
			game.exchangeTiles();
			ScrabbleGUI.showMessage(ScrabbleGUI.activity.getResources().getString(R.string.ComputerChanged));
			ScrabbleGUI.game.passCount += 1;

			if (ScrabbleGUI.game.passCount >= 4)
				ScrabbleGUI.finishGame();
			else
				ScrabbleGUI.setPhoneVisible(true);
		} else {
			// The score is taken before applyMove writes the tiles onto the board.
			WordChecker score = evaluateMove(move);
			points += score.points;
			applyMove(move, true);
			((LocalGame) game).hintSearcher.updateCrossChecks(move);
			tilesUsed = true;

			// Clearing this lets the next chooseMove search all 30 lines.
			ScrabbleGUI.game.firstMove = false;
			ScrabbleGUI.showHintBubble(score.points);
			ScrabbleGUI.game.passCount = 0;
		}

		return tilesUsed;
	}
}
