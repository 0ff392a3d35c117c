/*
 * A plain holder for one move, with public fields set by the constructor. The constructor keeps
 * the given tiles and blanks lists themselves rather than copies, so later changes to those lists
 * show through.
 */
package game.kelimeci.model;

import java.util.ArrayList;

/**
 * A word laid along one line. row is the line's index (a board column for vertical words) and
 * column the start along it; a negative row marks a pass (-1) or an exchange (-2). blanks lists
 * the indexes of the tiles laid as jokers.
 */
public class Move {
	public ArrayList tiles;
	public int row;
	public int column;
	public boolean horizontal;
	public ArrayList blanks;

	public Move(ArrayList tiles, int row, int column, boolean horizontal, ArrayList blanks) {
		this.tiles = tiles;
		this.row = row;
		this.column = column;
		this.horizontal = horizontal;
		this.blanks = blanks;
	}
}
