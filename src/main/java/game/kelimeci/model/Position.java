/*
 * Holds a row and column pair. The no-argument constructor leaves both at 0.
 */
package game.kelimeci.model;

/**
 * Position class is used to keep track of position of each tile or lettercell.
 *
 */

public class Position {
	public int row;
	public int column;
	
	public Position(){
		
	}
	
	public Position (int row, int column){
		this.row=row;
		this.column=column;
	}
}
