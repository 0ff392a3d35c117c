package game.kelimeci.board;

import game.kelimeci.model.Move;
import game.kelimeci.model.Selection;

import java.util.ArrayList;

/**
 * One row or column of 15 squares; -1 in letters marks an empty square.
 */
public class BoardLine {
	final Board board;
	public int lineIndex;
	public boolean isRow;
	public int letters[];
	public int premiums[];

	/**
	 * Collects the filled run before center into before and the run after it into after,
	 * leaving center out. With letters at 3, 4 and 6 and center 5, this gives the letters at 3 and
	 * 4, then the letter at 6.
	 */
	public Selection getWordAround(int center) {
		Selection result = new Selection();
		int start = center;

		while ((start > 0) && (letters[(start - 1)] != -1))
			start--;

		if (center - start > 0) {
			for (int index = start; index < center; index++)
				result.before.add(Integer.valueOf(letters[index]));
		}

		int end = center;

		while ((end < 14) && (letters[(end + 1)] != -1))
			end++;

		if (end - center > 0)
			for (int index = center + 1; index <= end; index++)
				result.after.add(Integer.valueOf(letters[index]));
		return result;
	}

	public BoardLine(Board parent) {
		board = parent;

		letters = new int[15];
		premiums = new int[15];

		for (int index = 0; index < 15; index++) {
			letters[index] = -1;
			premiums[index] = 0;
		}
	}

	public void setPremium(int index, int premium) {
		premiums[index] = premium;
	}

	public void setOrientation(int line, boolean horizontal) {
		lineIndex = line;
		isRow = horizontal;
	}

	public void setLetter(int letter, int index) {
		letters[index] = letter;
		// Placing a tile clears that square's premium.
		premiums[index] = 0;
	}

	public Move buildMove(int index, int letter) {
		ArrayList tiles = new ArrayList();
		Selection surrounding = getWordAround(index);

		for (Integer tile : (ArrayList<Integer>)surrounding.before) {
			tiles.add(Integer.valueOf(tile.intValue()));
		}

		tiles.add(Integer.valueOf(letter));

		for (Integer tile : (ArrayList<Integer>)surrounding.after) {
			tiles.add(Integer.valueOf(tile.intValue()));
		}

		// The move starts at the first letter before index: index 7 with two letters before it
		// starts at 5.
		return new Move(tiles, lineIndex, index
				- surrounding.before.size(), isRow, null);
	}
}
