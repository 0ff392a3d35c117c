/*
 * Drives the PopupMenu activity from a running game: the sound toggle, quitting, how the popup
 * closes, and the finish screen reached when a turn ends the game. finishWith relaunches the same
 * finish intent after setting both scores, so one intent serves the win, draw and loss cases.
 */
package game.kelimeci.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;

import game.kelimeci.R;
import game.kelimeci.dictionary.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The game's menu and the end of the game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest extends GameTestSupport {
    @Test
    public void theSoundSwitchAndQuittingToTheMainMenu() {
        ScrabbleGUI gui = newGame(1);
        gui.findViewById(R.id.menuIcon).performClick();
        PopupMenu menu = (PopupMenu) follow(gui);
        Button sound = menu.findViewById(R.id.soundChanger);
        // The button names the action it will take, so it reads CloseSound while sound is on.
        assertEquals(gui.getString(R.string.CloseSound), sound.getText().toString());
        sound.performClick();
        assertFalse(ScrabbleGUI.soundOn);
        assertEquals(gui.getString(R.string.OpenSound), sound.getText().toString());
        // Turning sound off also disables click sounds on the apply button and on the toggle
        // itself.
        assertFalse(ScrabbleGUI.applyButton.isSoundEffectsEnabled());
        assertFalse(sound.isSoundEffectsEnabled());
        sound.performClick();
        assertTrue(ScrabbleGUI.applyButton.isSoundEffectsEnabled());
        assertEquals(gui.getString(R.string.CloseSound), sound.getText().toString());
        // Quitting while the computer plays waits for its turn to end.
        ScrabbleGUI.applyButton.performClick();
        menu.findViewById(R.id.quitbutton).performClick();
        assertFalse(gui.isFinishing());
        // Each check advances the main looper 100 ms with pass so delayed posts run; waitFor also
        // idles and sleeps between checks.
        waitFor(() -> {
            pass(100);
            return gui.isFinishing();
        });
        assertEquals(MainMenuGUI.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Quitting stores -1 under the key l, and a later menu launch then starts no activity, so
        // the game is no longer resumed.
        assertEquals(-1, Prefs.getInt("l", 0));
        assertEquals(null, shadowOf(launchMenu()).getNextStartedActivity());
    }

    @Test
    public void thePopupFitsItsWindowAndClosesOnlyByItsOwnButton() {
        ScrabbleGUI gui = newGame(1);
        gui.findViewById(R.id.menuIcon).performClick();
        PopupMenu menu = (PopupMenu) follow(gui);
        View close = menu.findViewById(R.id.popupCloser);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        // getLocationInWindow fills at with x and then y; the close button's right edge must not
        // pass the content view's width.
        assertTrue(at[0] + close.getWidth() <= menu.findViewById(android.R.id.content).getWidth());
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(menu.isFinishing());
        close.performClick();
        assertTrue(menu.isFinishing());
        gui.findViewById(R.id.menuIcon).performClick();
        // After the popup closes, the menu icon opens a new PopupMenu.
        assertEquals(PopupMenu.class.getName(), shadowOf(gui).getNextStartedActivity().getComponent().getClassName());
    }

    private PopupMenu finishWith(ScrabbleGUI gui, Intent finish, int mine, int computer) {
        // The points are set directly on the game model before launch, and the screen must show
        // them as text.
        ScrabbleGUI.game.player.points = mine;
        ScrabbleGUI.game.computer.points = computer;
        PopupMenu screen = launch(PopupMenu.class, finish);
        assertEquals(String.valueOf(mine), ((TextView) screen.findViewById(R.id.finalhumanpoint)).getText().toString());
        assertEquals(String.valueOf(computer), ((TextView) screen.findViewById(R.id.finalcomppoint)).getText().toString());
        return screen;
    }

    private static String verdict(PopupMenu screen) {
        return ((TextView) screen.findViewById(R.id.mainInfo)).getText().toString();
    }

    @Test
    public void theFinishScreenGivesTheResultSharesAndGoesBack() {
        ScrabbleGUI gui = newGame(1);
        // With passCount at 3, this apply click starts the finish screen, whose intent carries
        // FinishTitle under the extra t.
        ScrabbleGUI.game.passCount = 3;
        ScrabbleGUI.applyButton.performClick();
        Intent finish = shadowOf(gui).getNextStartedActivity();
        assertEquals(gui.getString(R.string.FinishTitle), finish.getStringExtra("t"));
        // The same intent is launched three times with only the scores changed, 30–20, 20–20 and
        // 10–20, giving win, draw and loss.
        assertEquals(gui.getString(R.string.Win), verdict(finishWith(gui, finish, 30, 20)));
        assertEquals(gui.getString(R.string.Draw), verdict(finishWith(gui, finish, 20, 20)));
        PopupMenu screen = finishWith(gui, finish, 10, 20);
        assertEquals(gui.getString(R.string.Lose), verdict(screen));
        screen.findViewById(R.id.facebutton).performClick();
        // The share must carry a first photo that has a bitmap.
        assertNotNull(ShareDialog.lastShown.getPhotos().get(0).getBitmap());
        screen.findViewById(R.id.returntomainmenu).performClick();
        assertEquals(MainMenuGUI.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Returning to the main menu finishes both the finish screen and the game activity behind
        // it.
        assertTrue(gui.isFinishing());
        assertTrue(screen.isFinishing());
    }
}
