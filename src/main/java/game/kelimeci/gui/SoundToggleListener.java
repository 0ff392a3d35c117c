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

        // The flag is flipped first so the setting, the four buttons' click sounds and the label
        // all read the new value.
        ScrabbleGUI.soundEnabled = !ScrabbleGUI.soundEnabled;

        ScrabbleGUI.applySoundSetting(ScrabbleGUI.soundEnabled);

        this.firstButton.setSoundEffectsEnabled(ScrabbleGUI.soundEnabled);
        this.secondButton.setSoundEffectsEnabled(ScrabbleGUI.soundEnabled);
        this.thirdButton.setSoundEffectsEnabled(ScrabbleGUI.soundEnabled);
        this.fourthButton.setSoundEffectsEnabled(ScrabbleGUI.soundEnabled);

        // Only the first button's label changes. While sound is on it offers CloseSound, and while
        // off it offers OpenSound.
        this.firstButton.setText(ScrabbleGUI.soundEnabled ? ScrabbleGUI.instance.getResources().getString(R.string.CloseSound)
                : ScrabbleGUI.instance.getResources().getString(R.string.OpenSound));
    }
}
