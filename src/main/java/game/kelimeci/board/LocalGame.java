/*
 * Starts a game against a ComputerPlayer. The computer draws seven tiles, then the player draws
 * seven, which are also put into the on-screen hand, and four random squares get special premiums
 * and animated frames. Once GameBase accepts a move, playMove passes it to the computer's line
 * state and to the hint searcher so both follow the board.
 */
package game.kelimeci.board;

import android.content.Context;

import game.kelimeci.computer.ComputerPlayer;
import game.kelimeci.computer.HintSearcher;
import game.kelimeci.engine.GameBase;
import game.kelimeci.gui.BitmapAnimator;
import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.model.Move;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class LocalGame extends GameBase {
	public HintSearcher hintSearcher;
	public ComputerPlayer computer;

	public LocalGame(Context context, int difficulty) {
		super(context);
		hintSearcher = new HintSearcher(this);
		computer = new ComputerPlayer(this, difficulty);
		computer.addToRack(bag.drawTiles(7));
		setOpponent(computer);
		ArrayList drawnTiles = bag.drawTiles(7);
		player.addToRack(drawnTiles);
		ScrabbleGUI.refillHand(drawnTiles);

		// Holds four (row, column) pairs, with rows in even slots and columns in odd slots.
		int row[] = new int[8];

		// Indexes 6 to 8 are left out, so no chosen square lies in rows or columns 6 to 8. Each
		// drawn value is removed from its pool, so no row is chosen twice.
		Integer[] startingRows = new Integer[] { 0, 1, 2, 3, 4, 5, 9, 10, 11,
				12, 13, 14 };
		Integer[] startingColumns = new Integer[] { 0, 1, 2, 3, 4, 5, 9, 10,
				11, 12, 13, 14 };

		ArrayList startingRowPool = new ArrayList(Arrays.asList(startingRows));
		ArrayList startingColumnPool = new ArrayList(
				Arrays.asList(startingColumns));
		Collections.shuffle(startingRowPool);
		Collections.shuffle(startingColumnPool);

		// Pick four random squares outside the centre band as (row, column) pairs
		for (int x = 0; x < 8; x += 2) {
			row[x] = ((Integer) startingRowPool.get(0)).intValue();
			startingRowPool.remove(0);
		}

		for (int x = 1; x < 8; x += 2) {
			int column = ((Integer) startingColumnPool.get(0)).intValue();
			startingColumnPool.remove(0);

			// A square that already has a premium is refused. Its column goes to the back of the
			// pool, and x -= 2 retries the same pair.
			if (board.rows[row[x - 1]].premiums[column] != 0) {
				startingColumnPool.add(Integer.valueOf(column));
				x -= 2;
			} else {
				row[x] = column;
			}
		}

		// Squares are numbered row * 15 + column, so (2, 10) is 40. The first square gets premium 5
		// and the other three get premium 6.
		ScrabbleGUI.renderer.addFrame(
				row[0] * 15 + row[1],
				BitmapAnimator.rewardFrameBitmaps);
		board.setPremium(row[0], row[1], 5);

		for (int x = 2; x < 8; x += 2) {
			ScrabbleGUI.renderer
					.addFrame(row[x] * 15 + row[(x + 1)],
							BitmapAnimator.bombFrameBitmaps);
			board.setPremium(row[x], row[(x + 1)], 6);
		}
	}

	/**
	 * The computer's copy is updated with updateGui false, so it makes no GUI call and removes
	 * nothing from the rack. A move that GameBase rejects changes nothing.
	 */
	@Override
	public boolean playMove(Move move) {
		boolean updated = false;

		if (super.playMove(move)) {
			computer.applyMove(move, false);
			hintSearcher.updateCrossChecks(move);
			updated = true;
		}

		return updated;
	}

	/**
	 * The rack goes back into the bag before the redraw, so the pool always holds enough to refill
	 * the same count. The new rack may include tiles that were just returned.
	 */
	public void nextTurn() {
		moveCount += 1;

		for (int itemIndex = 0; itemIndex < 7; itemIndex++) {
			ScrabbleGUI.clearHandSlot(itemIndex);
		}

		ArrayList rackTiles = player.rack.toList();
		bag.returnTiles(rackTiles);
		player.rack.clear();

		ArrayList replacementTiles = bag.drawTiles(rackTiles.size());
		player.rack.addTiles(replacementTiles);
		ScrabbleGUI.refillHand(replacementTiles);
	}

	public void runComputerTurn() {
		if (!playerTurn) {
			computer.startGeneration(this, computer, bag);
		}
	}
}
