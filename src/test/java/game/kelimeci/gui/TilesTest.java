/*
 * Moves tiles with lay and drop between hand slots and board cells, then checks hand(),
 * placedTiles and the pending count. drop names its source as "H" and a hand slot, or "C" and a
 * board index (row times 15 plus column), so C112 is row 7, column 7. The tests also cover the
 * joker's letter selector, taking a joker back with the letter it stands for, undo, and the
 * placement state and Move that buildMove reads from this turn's tiles.
 */
package game.kelimeci.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import game.kelimeci.model.Move;
import game.kelimeci.model.PlacedTile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Moving tiles between the hand and the board, the joker, undo and how a placement is read. */
@RunWith(RobolectricTestRunner.class)
public class TilesTest extends GameTestSupport {
    static final int A = 0, E = 5, K = 13, L = 14, O = 17, R = 20, V = 26, JOKER = 29, EMPTY = 30;

    /** The hand and this turn's tiles together still hold the letters dealt. */
    private static void assertConsistent(int... dealt) {
        // Empty slots are skipped and both sides are sorted, so only which letters are held
        // counts, not where; a tile moved from slot 0 to the board still counts once.
        ArrayList<Integer> held = new ArrayList<>();
        for (int l : hand()) {
            if (l != EMPTY) {
                held.add(l);
            }
        }
        for (Object o : ScrabbleGUI.placedTiles) {
            held.add(((PlacedTile) o).letter);
        }
        int[] all = held.stream().mapToInt(Integer::intValue).sorted().toArray();
        assertTrue(Arrays.toString(all), Arrays.equals(Arrays.stream(dealt).sorted().toArray(), all));
    }

    /**
     * Gives the placed tile's value, the letter it shows (for a joker the letter picked), or -1
     * when none of this turn's tiles is on that cell.
     */
    private static int placedAt(int row, int col) {
        for (Object o : ScrabbleGUI.placedTiles) {
            PlacedTile t = (PlacedTile) o;
            if (t.row == row && t.col == col) {
                return t.value;
            }
        }
        return -1;
    }

    @Test
    public void tilesMoveBetweenTheHandAndTheBoard() {
        newGame(1);
        setHand(K, O, L, A, R);
        lay(0, 7, 7);
        assertEquals(K, placedAt(7, 7));
        assertEquals(EMPTY, hand()[0]);
        // Board to board.
        drop("C112", cell(7, 8));
        assertEquals(-1, placedAt(7, 7));
        assertEquals(K, placedAt(7, 8));
        // Hand to a board cell holding a tile of this turn: they swap.
        lay(1, 7, 8);
        assertEquals(O, placedAt(7, 8));
        assertEquals(K, hand()[1]);
        // Board to an empty hand slot, and to a full one, where they swap.
        drop("C113", ScrabbleGUI.handTiles[0]);
        assertEquals(O, hand()[0]);
        assertEquals(0, ScrabbleGUI.getPendingCount());
        lay(2, 7, 7);
        // L from slot 2 goes to 7,7; dropped on slot 4, which holds R, it swaps, so R goes on the
        // board and L into the hand.
        drop("C112", ScrabbleGUI.handTiles[4]);
        assertEquals(L, hand()[4]);
        assertEquals(R, placedAt(7, 7));
        // Hand to hand.
        drop("H1", ScrabbleGUI.handTiles[3]);
        assertEquals(A, hand()[1]);
        assertEquals(K, hand()[3]);
        assertConsistent(K, O, L, A, R);
    }

    @Test
    public void undoTakesThisTurnsTilesBack() {
        newGame(1);
        setHand(K, O, L, A);
        lay(0, 7, 7);
        lay(1, 7, 8);
        lay(3, 7, 9);
        ScrabbleGUI.undoButton.performClick();
        assertEquals(0, ScrabbleGUI.getPendingCount());
        assertConsistent(K, O, L, A);
        // Undo puts the three tiles back without filling slot 4, which setHand left empty.
        assertEquals(EMPTY, hand()[4]);
        // Cell 112 is free and no longer pending, and the placement state is back to 2, its value
        // with nothing laid.
        assertTrue(ScrabbleGUI.boardSlotFree[112] && !ScrabbleGUI.boardSlotPending[112]);
        assertEquals(2, ScrabbleGUI.getPlacementState());
    }

    @Test
    public void aJokerAsksForItsLetterAndIsTakenBackByThatLetter() {
        ScrabbleGUI gui = newGame(1);
        setHand(JOKER, V, E, V, A, R);
        // Laying the joker opens the selector; it is not counted as pending until a letter is
        // chosen.
        lay(0, 7, 7);
        assertTrue(ScrabbleGUI.jokerPending);
        assertEquals(View.VISIBLE, ScrabbleGUI.jokerScroll.getVisibility());
        assertEquals(0, ScrabbleGUI.getPendingCount());
        // While the selector is open, neither a pass nor an exchange is taken.
        int[] rack = ScrabbleGUI.game.player.rack.counts.clone();
        // Apply and exchange are both ignored while jokerPending: no pass is counted and the turn
        // and rack stay as they were.
        ScrabbleGUI.applyButton.performClick();
        ScrabbleGUI.changeLetterButton.performClick();
        idle();
        assertEquals(0, ScrabbleGUI.game.passCount);
        assertTrue(ScrabbleGUI.game.playerTurn);
        assertTrue(Arrays.equals(rack, ScrabbleGUI.game.player.rack.counts));
        long now = SystemClock.uptimeMillis();
        // jokerTiles is indexed by letter; a touch down on the E picks it.
        ScrabbleGUI.jokerTiles[E].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(ScrabbleGUI.jokerPending);
        assertEquals(View.GONE, ScrabbleGUI.jokerScroll.getVisibility());
        assertEquals(E, placedAt(7, 7));
        lay(1, 7, 8);
        // The computer would take the joker itself if it held an E.
        ScrabbleGUI.game.computer.rack.counts[A] += ScrabbleGUI.game.computer.rack.counts[E];
        ScrabbleGUI.game.computer.rack.counts[E] = 0;
        apply();
        // fixedLetters maps cell index 112 to E, the letter the joker stands for.
        assertEquals(Integer.valueOf(E), ScrabbleGUI.board.fixedLetters.get(112));
        // The player's E dropped on the joker that stands for E takes the joker back.
        int[] before = hand();
        // Slots 0 and 1 were played and refilled, so a real E is sought among slots 2 to 6, and
        // slot 2 is turned into an E if none holds one.
        int slot = Arrays.asList(2, 3, 4, 5, 6).stream().filter(i -> before[i] == E).findFirst().orElse(2);
        setHandLetterInPlace(slot, E);
        int jokers = ScrabbleGUI.game.player.rack.counts[JOKER];
        // A real E dropped on the joker's cell returns the joker to that slot and the rack; the
        // board still reads E, now from the real tile.
        lay(slot, 7, 7);
        assertEquals(JOKER, hand()[slot]);
        assertFalse(ScrabbleGUI.board.fixedLetters.containsKey(112));
        assertEquals(E, ScrabbleGUI.board.rows[7].letters[7]);
        assertEquals(jokers + 1, ScrabbleGUI.game.player.rack.counts[JOKER]);
    }

    @Test
    public void aJokerLaidBeyondABoardLetterIsTheTileTakenFromTheRack() {
        newGame(1);
        // E is put on the centre directly, the cell marked taken and firstMove cleared, as though
        // an earlier turn had played it.
        ScrabbleGUI.board.placeTile(E, 7, 7, false, false);
        ScrabbleGUI.boardSlotFree[112] = false;
        ScrabbleGUI.game.firstMove = false;
        setHand(K, JOKER, L, A);
        lay(0, 7, 6);
        lay(1, 7, 8);
        long now = SystemClock.uptimeMillis();
        // k goes at 7,6, beside the board's E at 7,7, and the joker, chosen as L, at 7,8;
        // buildMove must report the joker at position 1.
        ScrabbleGUI.jokerTiles[L].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Arrays.asList(1), ScrabbleGUI.buildMove().blanks);
        apply();
        // The rack holds what the hand shows: the L kept, the joker gone.
        assertTrue(Arrays.equals(handCounts(), ScrabbleGUI.game.player.rack.counts));
    }

    private static void setHandLetterInPlace(int slot, int letter) {
        // The rack and the hand change together, so checks that compare rack counts with the hand
        // still hold.
        ScrabbleGUI.game.player.rack.remove(ScrabbleGUI.handLetters[slot]);
        ScrabbleGUI.game.player.rack.add(letter);
        ScrabbleGUI.setHandLetter(letter, slot);
    }

    @Test
    public void thePlacementStateFollowsTheLineTheTilesShare() {
        newGame(1);
        setHand(K, O, L, A, R, E, V);
        // One tile gives state 2; a second tile two rows down the same column gives 0, which is
        // not yet valid because 8,7 is empty until slot 2 fills it.
        lay(0, 7, 7);
        assertEquals(2, ScrabbleGUI.getPlacementState());
        lay(1, 9, 7);
        assertEquals(0, ScrabbleGUI.getPlacementState());
        assertFalse(ScrabbleGUI.isPlacementValid());
        lay(2, 8, 7);
        assertTrue(ScrabbleGUI.isPlacementValid());
        // Read top to bottom: K at 7,7, L at 8,7, O at 9,7.
        Move down = ScrabbleGUI.buildMove();
        assertFalse(down.horizontal);
        assertEquals(7, down.row);
        assertEquals(7, down.column);
        assertEquals(Arrays.asList(K, L, O), down.tiles);
        // A tile off the column breaks the line; taking it back restores it.
        lay(3, 6, 6);
        assertEquals(3, ScrabbleGUI.getPlacementState());
        // C96 is row 6, column 6; sending it back to slot 3 restores state 0.
        drop("C96", ScrabbleGUI.handTiles[3]);
        assertEquals(0, ScrabbleGUI.getPlacementState());
        ScrabbleGUI.undoButton.performClick();
        // One tile reads down unless a board letter stands beside it.
        lay(0, 9, 9);
        Move single = ScrabbleGUI.buildMove();
        assertFalse(single.horizontal);
        assertEquals(9, single.row);
        assertEquals(9, single.column);
        ScrabbleGUI.undoButton.performClick();
        // An E beside 7,7 makes the single k read across, and the move starts at 7,7 and takes in
        // the board's E, giving K, E.
        ScrabbleGUI.board.placeTile(E, 7, 8, false, false);
        lay(0, 7, 7);
        Move across = ScrabbleGUI.buildMove();
        assertTrue(across.horizontal);
        assertEquals(7, across.row);
        assertEquals(7, across.column);
        assertEquals(Arrays.asList(K, E), across.tiles);
    }
}
