/*
 * Records one tile laid this turn together with the board cell it sits on.
 */
package game.kelimeci.model;

/**
 * A tile laid on the board this turn. letter is the tile (29 for a joker) and value the letter it
 * stands for, which is the tile itself unless it is a joker.
 */
public class PlacedTile {
	public int letter;
	public int row;
	public int col;
	public int value;

	/**
	 * This form is for ordinary tiles: value is set to letter, so only a joker needs the
	 * four-argument form.
	 */
	public PlacedTile(int letter, int row, int col) {
		this(letter, row, col, letter);
	}

	public PlacedTile(int letter, int row, int col, int value) {
		this.letter = letter;
		this.row = row;
		this.col = col;
		this.value = value;
	}
}
