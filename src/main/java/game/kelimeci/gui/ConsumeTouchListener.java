/*
 * Swallows every touch on the view it is set on by returning true, without doing anything else.
 */
package game.kelimeci.gui;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final ScrabbleGUI gui;

    ConsumeTouchListener(ScrabbleGUI gui) {
        this.gui = gui;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
