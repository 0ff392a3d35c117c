/*
 * Holds a cell size. The constructor takes one value and uses it for both width and height, so
 * every cell starts square.
 */
package game.kelimeci.model;

/**
 * Cell class is used to keep track of common properties of cells or tiles.
 */

public class Cell {
	public int width;
	public int height;
	
	public Cell(int inputWidth){
		this.width=inputWidth;
		this.height=inputWidth;
	}
}
