package game.kelimeci.gui;

import android.content.Intent;
import android.view.View;

import game.kelimeci.dictionary.Prefs;

/**
 * Leaves for the main menu like ExitToMainMenuListener, but only on the player's turn and once it is
 * no longer busy.
 */
class WaitingExitClickListener implements View.OnClickListener {

    final PopupMenu menu;

    WaitingExitClickListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        // wait for the player's turn and an idle game; the wait gives the main thread back,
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
