package game.kelimeci.gui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Picks the touched selector tile's letter for the joker; the view still handles the touch too.
 */
class GameTouchListener implements View.OnTouchListener {

    final ScrabbleGUI gui;

    GameTouchListener(ScrabbleGUI gui) {
        this.gui = gui;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // pick the touched tile's letter for the joker
        ScrabbleGUI.JokerChange(view);

        // not consumed, so the view still handles the event
        return false;
    }

}
