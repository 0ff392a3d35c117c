/*
 * Toggles game sound from the popup menu and keeps the menu's four buttons in step with the new
 * setting.
 */
package game.kelimeci.gui;

import android.view.View;

import game.kelimeci.R;

class SoundToggleListener implements View.OnClickListener {

    final PopupMenu menu;
    final AutoResizeButtonView firstButton, secondButton, thirdButton, fourthButton;

    SoundToggleListener(PopupMenu menu, AutoResizeButtonView firstButton,
                        AutoResizeButtonView secondButton, AutoResizeButtonView thirdButton,
                        AutoResizeButtonView fourthButton) {

        this.menu = menu;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    @Override
    public void onClick(View v) {

        // The flag is static on ScrabbleGUI, so the new setting is shared with every other reader
        // of soundOn.
        ScrabbleGUI.soundOn = !ScrabbleGUI.soundOn;

        ScrabbleGUI.setSoundEnabled(ScrabbleGUI.soundOn);

        // Click sounds of all four buttons follow the setting, so none of them clicks while sound
        // is off.
        this.firstButton.setSoundEffectsEnabled(ScrabbleGUI.soundOn);
        this.secondButton.setSoundEffectsEnabled(ScrabbleGUI.soundOn);
        this.thirdButton.setSoundEffectsEnabled(ScrabbleGUI.soundOn);
        this.fourthButton.setSoundEffectsEnabled(ScrabbleGUI.soundOn);

        // The first button shows what the next tap will do: CloseSound while sound is on,
        // OpenSound while it is off.
        this.firstButton.setText(ScrabbleGUI.soundOn ? ScrabbleGUI.activity.getResources().getString(R.string.CloseSound)
                : ScrabbleGUI.activity.getResources().getString(R.string.OpenSound));
    }
}
