/*
 * Searches one BoardLine for words that pass through its anchors. extendLeft builds a rack prefix
 * up to and including each anchor, and extendRight continues through board letters and rack
 * letters, recording each complete trie word in foundMoves. Rack counts are lowered before each
 * recursive call and restored after it, so the shared rack ends unchanged.
 */
package game.kelimeci.computer;

import game.kelimeci.board.BoardLine;
import game.kelimeci.dictionary.WordTrie;
import game.kelimeci.engine.LetterRack;
import game.kelimeci.model.Cell;
import game.kelimeci.model.ScoredWord;
import game.kelimeci.model.Selection;

import java.util.ArrayList;

/**
 * Finds words through the anchor squares of one line. blocked[i][l] means letter l may not go on
 * square i because of the crossing word. rack holds the letter counts, with 29 as the wildcard.
 */
public class MoveGenerator {
	final ComputerPlayer owner;
	int playerLevel;
	WordTrie trie;
	BoardLine line;
	LetterRack rack;
	ArrayList foundMoves;
	public boolean anchors[];
	public boolean blocked[][];

	/**
	 * Returns a new list because sibling branches of the recursion still use the original.
	 */
	private ArrayList copyWithLetter(ArrayList tiles, int letter,
			boolean prepend) {
		ArrayList extendedCopy = new ArrayList();

		for (int tileIndex = 0; tileIndex < tiles.size(); tileIndex++) {
			extendedCopy.add(tiles.get(tileIndex));
		}

		if (prepend)
			extendedCopy.add(0, Integer.valueOf(letter));
		else {
			extendedCopy.add(Integer.valueOf(letter));
		}

		return extendedCopy;
	}

	private ArrayList joinWithLetter(ArrayList left, ArrayList right, int letter) {
		ArrayList result = new ArrayList();

		for (int index = 0; index < left.size(); index++) {
			result.add(left.get(index));
		}

		result.add(Integer.valueOf(letter));

		for (int index = 0; index < right.size(); index++) {
			result.add(right.get(index));
		}

		return result;
	}

	/**
	 * lastIndex is the first square after the word, so a three-letter word ending before square 9
	 * starts at 6. The score is left at 0 for ComputerPlayer to fill in.
	 */
	private void recordMove(ArrayList tiles, int lastIndex) {
		foundMoves.add(new ScoredWord(tiles, 0, line.lineIndex, lastIndex
				- tiles.size(), line.isRow));
	}

	/**
	 * The next letter goes on square anchorIndex - tiles.size(), so the first one covers the
	 * anchor itself and later ones are prepended to its left. remaining limits growth to the
	 * squares after the previous anchor.
	 */
	private void extendLeft(ArrayList tiles, int remaining, int anchorIndex) {
		if ((trie.isPrefix(tiles, null)) && (tiles.size() > 0)) {
			extendRight(tiles, anchorIndex + 1, false);
		}

		if (remaining > 0) {
			for (int letter = 0; letter < 29; letter++) {
				if (((rack.counts[letter] > 0) || (rack.counts[29] > 0))
						&& (!blocked[(anchorIndex - tiles.size())][letter])) {
					int sourceTile;

					// A real copy is used before the joker. In both cases the tile list stores the
					// actual letter.
					if (rack.counts[letter] > 0)
						sourceTile = letter;
					else
						sourceTile = 29;

					rack.counts[sourceTile] -= 1;
					extendLeft(copyWithLetter(tiles, letter, true),
							remaining - 1, anchorIndex);
					rack.counts[sourceTile] += 1;
				}
			}
		}
	}

	/**
	 * Board letters are added without using the rack. skipRecord stays true while the word holds
	 * only board letters and their extensions, so a word already on the board is not recorded;
	 * placing a rack letter clears it.
	 */
	private void extendRight(ArrayList tiles, int index, boolean skipRecord) {
		if ((tiles.size() <= 15) && (trie.isPrefix(tiles, null))) {
			if ((index < 15) && (line.letters[index] != -1)) {
				int existingLetter = line.letters[index];
				ArrayList extendedTiles = copyWithLetter(tiles,
						existingLetter, false);

				if (trie.isPrefix(extendedTiles, null)) {
					extendRight(copyWithLetter(tiles, existingLetter, false),
							index + 1, skipRecord);
				}
			} else {
				// An empty square or the board edge ends the word here, so a valid word is
				// recorded before extending further.
				if ((trie.isWord(tiles, null)) && (!skipRecord)) {
					recordMove(tiles, index);
				}

				if (index < 15) {
					for (int letter = 0; letter < 29; letter++) {
						ArrayList extendedTiles = copyWithLetter(tiles,
								letter, false);

						if (((rack.counts[letter] > 0) || (rack.counts[29] > 0))
								&& (!blocked[index][letter])
								&& (trie.isPrefix(extendedTiles, null))) {
							int sourceTile;

							if (rack.counts[letter] > 0)
								sourceTile = letter;
							else
								sourceTile = 29;

							rack.counts[sourceTile] -= 1;
							extendRight(copyWithLetter(tiles, letter, false),
									index + 1, false);
							rack.counts[sourceTile] += 1;
						}
					}
				}
			}
		}
	}

	public MoveGenerator(ComputerPlayer computer, BoardLine line,
			WordTrie trie, LetterRack rack, int level) {
		owner = computer;
		anchors = new boolean[15];
		blocked = new boolean[15][];

		foundMoves = new ArrayList();
		this.line = line;
		this.trie = trie;
		this.rack = rack;
		playerLevel = level;

		for (int index = 0; index < 15; index++) {
			blocked[index] = new boolean[29];

			for (int letterIndex = 0; letterIndex < 29; letterIndex++) {
				blocked[index][letterIndex] = false;
			}

			anchors[index] = false;
		}
	}

	/**
	 * An anchor with an empty square or the edge before it gets a rack-built left part. Otherwise
	 * the letters already before it form the fixed start, and extension begins at the anchor with
	 * skipRecord set.
	 */
	public void generateMoves() {
		foundMoves = new ArrayList();
		int previousAnchor = -1;

		for (int index = 0; index < 15; index++) {
			if (anchors[index]) {
				if ((index == 0) || (line.letters[(index - 1)] == -1)) {
					extendLeft(new ArrayList(), index - previousAnchor, index);
				} else {
					Selection surrounding = line.getWordAround(index);

					if (trie.isPrefix(surrounding.before, null)) {
						extendRight(surrounding.before, index, true);
					}
				}

				previousAnchor = index;
			}
		}
	}

	/**
	 * Empty neighbours of the filled square become anchors.
	 */
	public void clearAnchor(int index) {
		anchors[index] = false;

		if ((index > 0) && (line.letters[(index - 1)] == -1)) {
			anchors[(index - 1)] = true;
		}

		if ((index + 1 < 15) && (line.letters[(index + 1)] == -1))
			anchors[(index + 1)] = true;
	}

	/**
	 * Tries each letter 0–28 in the placeholder slot of the cross word. For before [a, b] and
	 * after [c], the slot is index 2 of four. With fewer than 2 letters there is no cross word,
	 * and over 10 letters every letter is blocked. When shouldUnblock is false, existing blocks
	 * are kept and only new ones are added.
	 */
	public void updateBlocked(int index, Selection surrounding,
			boolean shouldUnblock) {
		// 30 stands for the empty square; a joker (29) in the cross word blocks every letter
		ArrayList testWord = joinWithLetter(surrounding.before,
				surrounding.after, 30);

		for (Integer letter : (ArrayList<Integer>) testWord) {
			if (letter.intValue() == 29) {
				for (int tileIndex = 0; tileIndex < 29; tileIndex++) {
					blocked[index][tileIndex] = true;
				}
				return;
			}
		}

		for (int tileIndex = 0; tileIndex < 29; tileIndex++) {
			if (testWord.size() < 2) {
				if (shouldUnblock) {
					blocked[index][tileIndex] = false;
				}
			} else if (testWord.size() > 10) {
				blocked[index][tileIndex] = true;
			} else {
				testWord.set(surrounding.before.size(), tileIndex);

				if (trie.isWord(testWord, null)) {
					if (shouldUnblock) {
						blocked[index][tileIndex] = false;
					}
				} else
					blocked[index][tileIndex] = true;
			}
		}
	}

	/**
	 * Scans outward to the nearest empty squares. width holds the one before the word and height
	 * the one after, or -1 and 15 at the edges.
	 */
	public Cell findWordBounds(int index) {
		Cell bounds = new Cell(index);

		while (--bounds.width >= 0)
			if (line.letters[bounds.width] == -1) {
				break;
			}
		while (++bounds.height < 15)
			if (line.letters[bounds.height] == -1)
				break;
		return bounds;
	}
}
