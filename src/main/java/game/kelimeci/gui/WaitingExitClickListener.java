package game.kelimeci.gui;

import android.content.Intent;
import android.view.View;

import game.kelimeci.dictionary.Prefs;

/**
 * Leaves for the main menu like ExitToMainMenuListener, but only once it is the player's turn and the game is
 * no longer busy.
 */
class WaitingExitClickListener implements View.OnClickListener {

    final PopupMenu menu;

    WaitingExitClickListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        // wait until it is the player's turn and the game is no longer busy; the wait gives the main thread back,
        // since the computer's turn ends on it
        if(!ScrabbleGUI.game.playerTurn || ScrabbleGUI.busy) {
            v.postDelayed(() -> onClick(v), 100);
            return;
        }

        // The game loop is stopped before either activity finishes.
        ScrabbleGUI.renderer.running = false;
        Prefs.putInt("l", -1);
        Prefs.commit();
        Intent intent = new Intent(PopupMenu.instance, MainMenuGUI.class);
        this.menu.startActivity(intent);
        ScrabbleGUI.menuOpen = false;
        ScrabbleGUI.activity.finish();
        PopupMenu.instance.finish();
    }
}
