package game.kelimeci.gui;

import android.content.Intent;
import android.view.View;

import game.kelimeci.dictionary.Prefs;

class ExitToMainMenuListener implements View.OnClickListener {

    final PopupMenu menu;

    ExitToMainMenuListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        // Exits at once, without waiting for the player's turn or for the game to be idle.
        ScrabbleGUI.renderer.running = false;
        // Stores -1 under "l" and commits it before the game screen finishes.
        Prefs.putInt("l", -1);
        Prefs.commit();
        Intent intent = new Intent(PopupMenu.instance, MainMenuGUI.class);
        this.menu.startActivity(intent);
        ScrabbleGUI.menuOpen = false;
        ScrabbleGUI.activity.finish();
        PopupMenu.instance.finish();
    }

}
