/*
 * Tile multiset stored as counts per letter code 0 to 29, with index 29 counting wildcard tiles.
 */
package game.kelimeci.engine;

import java.util.ArrayList;
import java.util.Iterator;

public class LetterRack {
    public int[] counts;
    final ScoreKeeper owner;

    public LetterRack(ScoreKeeper owner) {
        this.owner = owner;
        this.counts = new int[30];
        for (int i = 0; i < 30; i++) {
            this.counts[i] = 0;
        }
    }

    public void add(int letter) {
        this.counts[letter]++;
    }

    public void addTiles(ArrayList letters) {
        Iterator iterator = letters.iterator();
        while (iterator.hasNext()) {
            this.counts[((Integer) iterator.next()).intValue()]++;
        }
    }

    public void clear() {
        for (int i = 0; i < 30; i++) {
            this.counts[i] = 0;
        }
    }

    /**
     * With no wildcard either, counts[29] goes negative, so callers must only remove letters the
     * rack can cover.
     */
    public void remove(int letter) {
        if (this.counts[letter] > 0) {
            this.counts[letter]--;
        } else {
            // Letter not on the rack: take the wildcard tile instead.
            this.counts[29]--;
        }
    }

    public boolean contains(int letter) {
        return this.counts[letter] > 0;
    }

    /**
     * Expands the counts into codes in ascending order: counts[5] = 2 and counts[29] = 1 give [5,
     * 5, 29].
     */
    public ArrayList toList() {
        ArrayList result = new ArrayList();
        for (int letter = 0; letter < 30; letter++) {
            for (int l = 0; l < this.counts[letter]; l++) {
                result.add(Integer.valueOf(letter));
            }
        }
        return result;
    }

    public int total() {
        int total = 0;
        for (int i = 0; i < 30; i++) {
            total += this.counts[i];
        }
        return total;
    }
}
