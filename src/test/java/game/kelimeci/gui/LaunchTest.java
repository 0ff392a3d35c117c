/*
 * Covers both start-up paths of MainMenuGUI. With nothing saved, it stays on the menu and starts
 * no activity. After a played turn, it finishes itself and hands over to ScrabbleGUI, which must
 * rebuild the same board, racks, points, bag and counter text. The second test snapshots that
 * state, tears the activities down with closeAll, and relaunches the menu as a fresh start.
 */
package game.kelimeci.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import game.kelimeci.text.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The launch: the menu, or straight back into a saved game as it was left. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameTestSupport {
    @Test
    public void withNoSavedGameTheMenuShowsTheFourLevels() {
        MainMenuGUI menu = launchMenu();
        String[] labels = {"Kolay", "Orta", "Zor", "Uzman"};
        for (int level = 1; level <= 4; level++) {
            Button button = menu.findViewById(ResourceIds.menuItemIds[level - 1]);
            assertEquals(labels[level - 1], button.getText().toString());
            // The tag holds the level as an Integer, and the int is boxed for the comparison.
            assertEquals(level, button.getTag());
        }
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void aSavedGameIsResumedAsItWasLeft() {
        newGame(3);
        // A fixed hand makes the first move repeatable: slots 0 to 2 hold codes 13, 17 and 14,
        // laid across the centre from (7,6) to (7,8).
        setHand(13, 17, 14, 0, 20, 5, 26);
        lay(0, 7, 6);
        lay(1, 7, 7);
        lay(2, 7, 8);
        apply();
        int[][] rows = new int[15][];
        for (int r = 0; r < 15; r++) {
            rows[r] = ScrabbleGUI.board.rows[r].letters.clone();
        }
        int[] rack = ScrabbleGUI.game.player.rack.counts.clone();
        int[] computerRack = ScrabbleGUI.game.computer.rack.counts.clone();
        int mine = ScrabbleGUI.game.player.points;
        int computer = ScrabbleGUI.game.computer.points;
        ArrayList bag = new ArrayList(ScrabbleGUI.game.bag.pool);
        // apply already waited for the computer's reply, so the snapshot holds the state after
        // both turns; closeAll then destroys the activities as leaving the app would.
        closeAll();

        MainMenuGUI menu = launchMenu();
        // isFinishing shows that the menu closed itself instead of staying on screen.
        assertTrue(menu.isFinishing());
        ScrabbleGUI resumed = (ScrabbleGUI) follow(menu);
        assertEquals(3, ScrabbleGUI.game.computer.level);
        for (int r = 0; r < 15; r++) {
            assertArrayEquals(rows[r], ScrabbleGUI.board.rows[r].letters);
        }
        assertArrayEquals(rack, ScrabbleGUI.game.player.rack.counts);
        assertArrayEquals(computerRack, ScrabbleGUI.game.computer.rack.counts);
        assertArrayEquals(rack, handCounts());
        assertEquals(String.valueOf(mine), ScrabbleGUI.myPointText.getText().toString());
        assertEquals(String.valueOf(computer), ScrabbleGUI.computerPointText.getText().toString());
        assertEquals(bag, ScrabbleGUI.game.bag.pool);
        assertEquals(ScrabbleGUI.game.bag.getStatus(), ScrabbleGUI.letterCounter.getText().toString());
        assertTrue(ScrabbleGUI.game.playerTurn);
        // Cell 112 of the resumed activity must be the same view object held in the static
        // boardTiles, so those statics point into the new window and not the destroyed one.
        assertTrue(resumed.findViewById(ResourceIds.boardViewIds[112]) == cell(7, 7));
    }
}
