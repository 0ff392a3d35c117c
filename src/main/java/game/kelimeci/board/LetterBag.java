/*
 * Holds a shuffled pool of tile indexes, with tileCounts[i] copies of index i, for 100 tiles in
 * all. Tiles are drawn from the end of the pool and returned with a reshuffle. drawnCounts tracks
 * how many copies of each index are out of the pool: drawTiles raises it and returnTiles lowers
 * it.
 */
package game.kelimeci.board;

import java.util.ArrayList;
import java.util.Collections;

public class LetterBag {
	public static int tileCounts[] = { 12, 2, 2, 2, 2, 8, 1, 1, 1, 1, 4, 7, 1,
			7, 7, 4, 5, 3, 1, 1, 6, 3, 2, 5, 3, 2, 1, 2, 2, 2 };

	public int drawnCounts[] = new int[tileCounts.length];
	private int totalTiles = 0;
	public ArrayList pool;

	public LetterBag() {
		for (int index = 0; index < tileCounts.length; index++) {
			drawnCounts[index] = 0;
			totalTiles += tileCounts[index];
		}

		pool = new ArrayList();

		for (int letterIndex = 0; letterIndex < 30; letterIndex++) {
			for (int copyIndex = 0; copyIndex < tileCounts[letterIndex]; copyIndex++)
				pool.add(Integer.valueOf(letterIndex));
		}

		Collections.shuffle(pool);
	}

	/**
	 * Gives "remaining/total"; after both seven-tile racks are dealt it reads "86/100".
	 */
	public String getStatus() {
		return pool.size() + "/" + totalTiles;
	}

	public ArrayList drawTiles(int count) {
		ArrayList tiles = new ArrayList();

		// A request larger than the pool is clamped, so an empty pool yields an empty list.
		if (count > pool.size())
			count = pool.size();

		for (int drawCount = 0; drawCount < count; drawCount++) {
			tiles.add(pool.get(pool.size() - 1));
			drawnCounts[((Integer) pool.get(pool.size() - 1)).intValue()] += 1;
			pool.remove(pool.size() - 1);
		}

		return tiles;
	}

	/**
	 * The reshuffle mixes the returned tiles in, so the next draw does not simply hand them back.
	 */
	public void returnTiles(ArrayList tiles) {
		for (int tileIndex = 0; tileIndex < tiles.size(); tileIndex++) {
			drawnCounts[((Integer) tiles.get(tileIndex)).intValue()] -= 1;
			pool.add(tiles.get(tileIndex));
		}

		Collections.shuffle(pool);
	}
}
