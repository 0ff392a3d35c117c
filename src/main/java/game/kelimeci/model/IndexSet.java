package game.kelimeci.model;

import java.util.ArrayList;

/**
 * IndexSet parses a dash-separated list of integers and keeps it together with an index.
 */
public class IndexSet {

	public int index;
	public ArrayList values;
	public IndexSet(String keyword, int index) {
		this.index = index;
		values = new ArrayList();
		for(String str:keyword.split("-")){
			values.add(Integer.parseInt(str));
		}
	}

}
