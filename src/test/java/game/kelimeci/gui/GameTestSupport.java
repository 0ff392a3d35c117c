/*
 * Base class for the Robolectric UI tests. It resets static state before each test, launches
 * activities through controllers it records so closeAll can tear them down, and follows started
 * intents the way Android would. The computer turn runs on a background task and posts to the main
 * looper, so waitFor alternates short real sleeps with idling the main looper until a condition
 * holds. apply and newGame use waitFor to wait until it is the player's turn again. The other
 * helpers read and set the static ScrabbleGUI views and rack directly to stage positions.
 */
package game.kelimeci.gui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import game.kelimeci.R;
import game.kelimeci.billing.BillingClient;
import game.kelimeci.dictionary.Prefs;
import game.kelimeci.dictionary.WordDatabase;
import game.kelimeci.text.ResourceIds;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as a user would and drives it; statics are set back between tests. */
public abstract class GameTestSupport {
    /**
     * Every launch adds its controller here; closeAll destroys the ones whose activity is not yet
     * destroyed.
     */
    protected final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void freshProcess() throws Exception {
        // Each test is a new launch of the app: its preferences and the store start empty.
        Field initialized = Prefs.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        BillingClient.reset();
        // The database instance can survive from an earlier test in the same process; when there
        // is none yet, these writes are skipped.
        if (WordDatabase.getInstance() != null) {
            WordDatabase.getInstance().updateProp("a", "0");
            WordDatabase.getInstance().updateProp("b", "n");
            WordDatabase.getInstance().updateProp("c", "n");
        }
    }

    @After
    public void closeAll() {
        // A computer turn still running would play into the next test's game.
        if (ScrabbleGUI.game != null) {
            waitFor(() -> ScrabbleGUI.game.playerTurn && !ScrabbleGUI.busy || ScrabbleGUI.gameOver);
        }
        // Each controller is stepped through pause, stop and destroy so the activity's teardown
        // callbacks run before the next test.
        for (ActivityController<? extends Activity> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Runs whatever the teardown posted to the main looper.
        idle();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // After setup the activity is resumed and visible; idling then runs anything it posted,
        // such as a hand-over to another activity.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    protected MainMenuGUI launchMenu() {
        return launch(MainMenuGUI.class, new Intent(Intent.ACTION_MAIN));
    }

    /** Follows the intent the activity started last, as Android would. */
    protected Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started intent is followed
        // once; with none started, next is null and getComponent throws NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a new game at the level from the main menu. */
    protected ScrabbleGUI newGame(int level) {
        MainMenuGUI menu = launchMenu();
        // menuItemIds is indexed from 0, so level 1 clicks the first button.
        menu.findViewById(ResourceIds.menuItemIds[level - 1]).performClick();
        ScrabbleGUI game = (ScrabbleGUI) follow(menu);
        // The test begins only once the player holds the turn and nothing is busy.
        waitFor(() -> ScrabbleGUI.game.playerTurn && !ScrabbleGUI.busy);
        return game;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds: the computer plays off it. */
    protected static void waitFor(BooleanSupplier condition) {
        // The 30-second limit turns a stuck game into a failure rather than a hung test; the 20 ms
        // sleeps give the background task time between idles.
        long end = System.currentTimeMillis() + 30000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Drops the dragged tile ("H" and the hand slot, or "C" and the cell) on the view. */
    protected static boolean drop(String dragged, View target) {
        ClipData data = new ClipData(dragged, new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN},
                new ClipData.Item(dragged));
        // Only the clip data is filled in; position, local state and the other fields are zero,
        // null or false, and the result of dispatchDragEvent is returned.
        DragEvent event = DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, null, null, data, null, null, false);
        return target.dispatchDragEvent(event);
    }

    /** Lets the given time pass on the main thread, running what was posted for it. */
    protected static void pass(int millis) {
        // idleFor moves the looper's clock forward, so runnables posted with a delay of up to
        // millis also run, which idle alone would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text of the message popup the game showed last. */
    protected static String message() {
        return ((TextView) ScrabbleGUI.messagePopup.getContentView().findViewById(R.id.messageText)).getText().toString();
    }

    /** Gives the player these letters, in these hand slots, in place of the drawn ones. */
    protected static void setHand(int... letters) {
        // The rack is cleared and refilled with add, so its counts match the letters exactly.
        // Example: setHand(0, 5) fills slots 0 and 1 and clears and marks empty slots 2 to 6.
        ScrabbleGUI.game.player.rack.clear();
        for (int i = 0; i < 7; i++) {
            if (i < letters.length) {
                ScrabbleGUI.game.player.rack.add(letters[i]);
                ScrabbleGUI.setHandLetter(letters[i], i);
            } else {
                ScrabbleGUI.clearHandSlot(i);
            }
            ScrabbleGUI.handSlotFilled[i] = i < letters.length;
        }
    }

    /** Drags hand slot i onto the cell. */
    protected static void lay(int slot, int row, int col) {
        drop("H" + slot, cell(row, col));
    }

    /** Plays the tiles laid and waits for the computer's reply, if the move was accepted. */
    protected static void apply() {
        ScrabbleGUI.applyButton.performClick();
        waitFor(() -> ScrabbleGUI.game.playerTurn && !ScrabbleGUI.busy || ScrabbleGUI.gameOver);
    }

    protected static View cell(int row, int col) {
        // Cells are stored row by row, so (7,7) is index 7*15+7 = 112, the index LaunchTest
        // compares against.
        return ScrabbleGUI.boardTiles[row * 15 + col];
    }

    protected static int[] hand() {
        // A copy, so a test can compare hands before and after a move without later GUI changes
        // altering it.
        return ScrabbleGUI.handLetters.clone();
    }

    /** How many of each letter the hand shows, as the rack counts them. */
    protected static int[] handCounts() {
        int[] counts = new int[30];
        for (int l : ScrabbleGUI.handLetters) {
            // Entries of 30 are skipped, since counts has room only for codes 0 to 29; the result
            // has the same layout as rack.counts, so the two compare directly.
            if (l != 30) {
                counts[l]++;
            }
        }
        return counts;
    }
}
