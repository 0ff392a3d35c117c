package game.kelimeci.gui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the gesture detector every touch while the view still handles it too.
 */
class GameTouchListener implements View.OnTouchListener {

    final ScrabbleGUI gui;

    GameTouchListener(ScrabbleGUI gui) {
        this.gui = gui;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // forward the event to the gesture detector
        ScrabbleGUI.JokerChange(view);

        // not consumed, so the view still handles the event
        return false;
    }

}
