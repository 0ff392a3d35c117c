/*
 * Adds a score to a Move and orders instances by descending score, so sorting a list of them puts
 * the highest score first.
 */
package game.kelimeci.model;

import java.util.ArrayList;

/**
 * ScoredWord class is basically a Move object with an additional score. It holds
 * the score of the move so that moves can be sorted by descending score.
 */
@SuppressWarnings("rawtypes")
public class ScoredWord extends Move implements Comparable {
	public int score;
	public ScoredWord(ArrayList inputWord, int score, int startColumn, int startRow,
			boolean horizontal) {
		// Passes null as the last Move argument.
		super(inputWord, startColumn, startRow, horizontal, null);
		this.score = score;
	}
	
	public int compareScore(ScoredWord aScoredWord) {
	    int thisVal = this.score;
	    int anotherVal = aScoredWord.score;
	    // With this score 30 and the other 50 it returns 1, so this word sorts after the higher
	    // one. Equal scores return 0.
	    return (thisVal<anotherVal ?  1: (thisVal==anotherVal ? 0 : -1));
	}
	
	@Override
	public int compareTo(Object aScoredWord) {
	    // The cast is unchecked, so comparing with an object that is not a ScoredWord throws
	    // ClassCastException.
	    return compareScore((ScoredWord) aScoredWord);
	}
}
