/*
 * Splits a dash-separated string into Integers and keeps them together with a level; for example,
 * "3-7-12" becomes [3, 7, 12].
 */
package game.kelimeci.model;

import java.util.ArrayList;

/**
 * IndexSet parses a dash-separated list of integers and keeps it together with its level.
 */
public class IndexSet {

	public int level;
	public ArrayList values;
	public IndexSet(String word, int level) {
		this.level = level;
		values = new ArrayList();
		for(String str:word.split("-")){
			// Integer.parseInt throws NumberFormatException for any part that is not an integer,
			// including an empty string.
			values.add(Integer.parseInt(str));
		}
	}

}
