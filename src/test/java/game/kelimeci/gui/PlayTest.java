/*
 * Drives whole turns through the running activity: a new game's deal and board, tiles laid with
 * lay and confirmed with apply or the apply button, then the scores, hand, popup, bag and board
 * that ScrabbleGUI keeps in static fields. Each test starts with newGame, whose argument becomes
 * the computer's level, and tests that need the computer's reply use waitFor until the turn comes
 * back to the player. Refused plays must leave the hand, score and pending tiles as they were.
 * Game-end tests read the value saved under "l" and the activity started next.
 */
package game.kelimeci.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import game.kelimeci.dictionary.Prefs;
import game.kelimeci.dictionary.WordDatabase;
import game.kelimeci.text.LetterValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A new game, playing words, passing and exchanging, and the computer's turn. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameTestSupport {
    /**
     * Letter indices as setHand and the board arrays use them; on the board -1 is an empty cell,
     * and in the hand 30 is an empty slot.
     */
    static final int A = 0, E = 5, K = 13, L = 14, O = 17, R = 20, V = 26;

    @Test
    public void newGameDealsSevenTilesAndPlacesTheRewardAndBombSquares() {
        newGame(2);
        assertEquals(2, ScrabbleGUI.game.computer.level);
        for (int slot = 0; slot < 7; slot++) {
            assertTrue(ScrabbleGUI.handLetters[slot] != 30);
        }
        // 100 tiles less seven for each of the two racks leaves 86 in the bag.
        assertEquals("86/100", ScrabbleGUI.letterCounter.getText().toString());
        assertEquals("0", ScrabbleGUI.myPointText.getText().toString());
        assertEquals("0", ScrabbleGUI.computerPointText.getText().toString());
        // Premium 5 is the reward square and 6 a bomb, so a new game must place exactly one reward
        // and three bombs.
        int rewards = 0, bombs = 0;
        for (int r = 0; r < 15; r++) {
            for (int c = 0; c < 15; c++) {
                int premium = ScrabbleGUI.board.rows[r].premiums[c];
                rewards += premium == 5 ? 1 : 0;
                bombs += premium == 6 ? 1 : 0;
            }
        }
        assertEquals(1, rewards);
        assertEquals(3, bombs);
        assertEquals(4, ScrabbleGUI.renderer.frames.size());
    }

    /** Deals K O L A R E V and lays "kol" across the centre square. */
    private static void layKol() {
        setHand(K, O, L, A, R, E, V);
        // Slots 0 to 2 hold k, o and l; on row 7 at columns 6 to 8 the o covers the centre cell
        // 7,7.
        lay(0, 7, 6);
        lay(1, 7, 7);
        lay(2, 7, 8);
    }

    @Test
    public void anAcceptedWordIsScoredRefilledAndShown() {
        newGame(1);
        layKol();
        apply();
        // k 1 + o 2 + l 1, doubled by the centre square.
        assertEquals(8, ScrabbleGUI.game.player.points);
        assertEquals("kol", ScrabbleGUI.popupWordText.getText().toString());
        assertEquals("8 puan", ScrabbleGUI.popupPointText.getText().toString());
        // rows and columns read the same grid two ways, so both must show the word: k at row 7
        // column 6, and l in column 8 at row 7.
        assertEquals(K, ScrabbleGUI.board.rows[7].letters[6]);
        assertEquals(L, ScrabbleGUI.board.columns[8].letters[7]);
        // The rack is refilled to seven and no hand slot is left empty.
        assertEquals(7, ScrabbleGUI.game.player.rack.total());
        assertFalse(Arrays.stream(ScrabbleGUI.handLetters).anyMatch(l -> l == 30));
        assertEquals(0, ScrabbleGUI.getPendingCount());
        assertFalse(ScrabbleGUI.game.firstMove);
    }

    /**
     * Snapshots the hand, pending count and score, then presses apply; it requires the given
     * message, the turn still the player's and all three values unchanged. The closing undo clears
     * this turn's tiles so the caller's next case starts from an empty board.
     */
    private void assertRefused(String message) {
        int[] hand = hand();
        int pending = ScrabbleGUI.getPendingCount();
        int score = ScrabbleGUI.game.player.points;
        ScrabbleGUI.applyButton.performClick();
        idle();
        assertEquals(message, message());
        assertTrue(ScrabbleGUI.game.playerTurn);
        assertEquals(pending, ScrabbleGUI.getPendingCount());
        assertTrue(Arrays.equals(hand, hand()));
        assertEquals(score, ScrabbleGUI.game.player.points);
        ScrabbleGUI.undoButton.performClick();
    }

    @Test
    public void misplacedOrUnknownWordsAreRefusedAndChangeNothing() {
        ScrabbleGUI gui = newGame(1);
        setHand(K, O, L, A, R, E, V);
        // The two tiles are diagonal, sharing neither a row nor a column.
        lay(0, 7, 7);
        lay(1, 8, 8);
        assertRefused(gui.getString(game.kelimeci.R.string.AlignError));
        // Same row, but column 7 between them is empty.
        lay(0, 7, 6);
        lay(1, 7, 8);
        assertRefused(gui.getString(game.kelimeci.R.string.AdjacentError));
        // In line and touching, but away from the centre on a first move.
        lay(0, 0, 0);
        lay(1, 0, 1);
        assertRefused(gui.getString(game.kelimeci.R.string.FirstError));
        // k, l and a read "kla", which is not in the dictionary, and the refusal appends the word
        // to the message.
        lay(0, 7, 7);
        lay(2, 7, 8);
        lay(3, 7, 9);
        assertRefused(gui.getString(game.kelimeci.R.string.WordError) + "kla");
        // After each refusal and undo, no letter is left on the board.
        for (int r = 0; r < 15; r++) {
            for (int c = 0; c < 15; c++) {
                assertEquals(-1, ScrabbleGUI.board.rows[r].letters[c]);
            }
        }
        // "ev" through the centre is accepted, so the next pair at row 2 touches nothing already
        // on the board.
        setHand(E, V, A, R, E, V, A);
        lay(0, 7, 7);
        lay(1, 7, 8);
        apply();
        lay(2, 2, 2);
        lay(3, 2, 3);
        assertRefused(gui.getString(game.kelimeci.R.string.TouchError));
    }

    @Test
    public void passingAndExchangingCountAndTheFourthEndsTheGame() {
        ScrabbleGUI gui = newGame(1);
        // An exchange pressed with no tiles chosen leaves the bag size, the seven-tile rack and
        // the hand's counts as they were.
        int bag = ScrabbleGUI.game.bag.pool.size();
        ScrabbleGUI.changeLetterButton.performClick();
        assertEquals(bag, ScrabbleGUI.game.bag.pool.size());
        assertEquals(7, ScrabbleGUI.game.player.rack.total());
        assertTrue(Arrays.equals(handCounts(), ScrabbleGUI.game.player.rack.counts));
        waitFor(() -> ScrabbleGUI.game.playerTurn);
        // The computer passes, exchanges or plays; a played word sets the count back to 0.
        ScrabbleGUI.game.passCount = 3;
        // With nothing laid, apply counts as a pass, the fourth in a row, and ends the game.
        ScrabbleGUI.applyButton.performClick();
        idle();
        assertTrue(ScrabbleGUI.gameOver);
        // A finished game leaves -1 under "l" and starts PopupMenu with "f" under "c".
        assertEquals(-1, Prefs.getInt("l", 0));
        Intent finish = shadowOf(gui).getNextStartedActivity();
        assertEquals(PopupMenu.class.getName(), finish.getComponent().getClassName());
        assertEquals("f", finish.getStringExtra("c"));
    }

    @Test
    public void aGameTheComputersPassEndsIsNotResumed() {
        ScrabbleGUI gui = newGame(1);
        // Seven Ğs make no word: the computer passes or exchanges, its game's fourth in a row.
        ScrabbleGUI.game.computer.rack.clear();
        for (int i = 0; i < 7; i++) {
            ScrabbleGUI.game.computer.rack.add(8);
        }
        // Starting from 2, the player's pass through apply and the computer's forced pass reach
        // four, so the game ends on the computer's turn.
        ScrabbleGUI.game.passCount = 2;
        apply();
        assertTrue(ScrabbleGUI.gameOver);
        assertEquals(-1, Prefs.getInt("l", 0));
        assertEquals("f", shadowOf(gui).getNextStartedActivity().getStringExtra("c"));
        // A menu opened after the finished game starts no activity, so the ended game is not
        // resumed.
        assertEquals(null, shadowOf(launchMenu()).getNextStartedActivity());
    }

    @Test
    public void theComputerAnswersWithAWordItKnowsAndTheScoresAndBagFollow() {
        newGame(4);
        layKol();
        ScrabbleGUI.applyButton.performClick();
        // The click hands the turn to the computer at once; waitFor holds until its move returns
        // the turn.
        assertFalse(ScrabbleGUI.game.playerTurn);
        waitFor(() -> ScrabbleGUI.game.playerTurn);
        int computer = ScrabbleGUI.game.computer.points;
        assertEquals(String.valueOf(computer), ScrabbleGUI.computerPointText.getText().toString());
        assertEquals(ScrabbleGUI.game.bag.getStatus(), ScrabbleGUI.letterCounter.getText().toString());
        int onBoard = 0;
        for (int r = 0; r < 15; r++) {
            for (int c = 0; c < 15; c++) {
                onBoard += ScrabbleGUI.board.rows[r].letters[c] == -1 ? 0 : 1;
            }
        }
        // Each of the 100 tiles is on the board, in the bag or on a rack, so the computer's move
        // and the refills lose and duplicate none.
        assertEquals(100, onBoard + ScrabbleGUI.game.bag.pool.size()
                + ScrabbleGUI.game.player.rack.total() + ScrabbleGUI.game.computer.rack.total());
        // kol put 3 letters down; a positive computer score means it laid more, while a pass or
        // exchange leaves exactly 3.
        assertTrue(computer > 0 ? onBoard > 3 : onBoard == 3);
        // Every row and column is checked, so cross words the computer formed must be words too.
        for (int i = 0; i < 15; i++) {
            assertWords(ScrabbleGUI.board.rows[i].letters);
            assertWords(ScrabbleGUI.board.columns[i].letters);
        }
    }

    /** Every run of two letters or more along the line is a word of the dictionary. */
    private static void assertWords(int[] line) {
        ArrayList word = new ArrayList();
        // The loop runs to 15, one past the last cell, so a run that reaches the edge is checked
        // just like one ended by -1.
        for (int i = 0; i <= 15; i++) {
            if (i < 15 && line[i] != -1) {
                word.add(line[i]);
                continue;
            }
            // Single letters are skipped; a line holding only k o l at columns 6 to 8 checks one
            // word, kol.
            if (word.size() > 1) {
                assertTrue(LetterValues.toWord(word), WordDatabase.getInstance().wordExists(word));
            }
            word = new ArrayList();
        }
    }

    @Test
    public void everySixthMoveShowsTheFullScreenAdAndTheGameGoesOn() {
        newGame(1);
        // 4 leaves the count two short, so this turn's kol and the computer's reply reach the
        // sixth move.
        ScrabbleGUI.game.moveCount = 4;
        int shown = ScrabbleGUI.interstitialAd.getShownCount();
        layKol();
        apply();
        pass(5000);
        assertEquals(shown + 1, ScrabbleGUI.interstitialAd.getShownCount());
        // After the ad the count is back to 0, the ad is loaded again and the player can move,
        // with apply visible.
        assertEquals(0, ScrabbleGUI.game.moveCount);
        assertTrue(ScrabbleGUI.interstitialAd.isLoaded());
        assertTrue(ScrabbleGUI.game.playerTurn);
        assertEquals(View.VISIBLE, ScrabbleGUI.applyButton.getVisibility());
    }
}
