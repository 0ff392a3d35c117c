/*
 * Holds two public lists, before and after, which each instance creates empty.
 */
package game.kelimeci.model;

import java.util.ArrayList;

/**
 * Selection holds the letters before and after a square of a line.
 */

public class Selection {
	public ArrayList before = new ArrayList();
	public ArrayList after = new ArrayList();
	
	public Selection(){
	}
}
