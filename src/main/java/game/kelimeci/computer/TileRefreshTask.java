/*
 * Run on the UI thread by chooseMove; for each fixedLetters key whose letter became a joker, calls
 * ScrabbleGUI.onCompJokerRemoved with the board.
 */
package game.kelimeci.computer;

import game.kelimeci.gui.ScrabbleGUI;

import java.util.ArrayList;

class TileRefreshTask implements Runnable {
	final ComputerPlayer owner;
	final ArrayList moves;

	TileRefreshTask(ComputerPlayer computerPlayer, ArrayList tileMoves) {
		owner = computerPlayer;
		moves = tileMoves;
	}

	@Override
	public void run() {
		for (Integer move : (ArrayList<Integer>) moves) {
			ScrabbleGUI.onCompJokerRemoved(owner.board, move);
		}
	}
}
