package game.kelimeci.model;

import java.util.ArrayList;

/**
 * Selection class holds a pair of lists.
 */

public class Selection {
	public ArrayList firstList = new ArrayList();
	public ArrayList secondList = new ArrayList();
	
	public Selection(){
	}
}
