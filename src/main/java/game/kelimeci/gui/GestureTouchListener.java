package game.kelimeci.gui;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener
{
    final ScrabbleGUI gui;

    GestureTouchListener(ScrabbleGUI gui)
    {
        super();
        this.gui = gui;
    }

    /**
     * Picks the touched selector tile's letter for the joker, then returns false so the view's own
     * touch handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        ScrabbleGUI.JokerChange(v);
        return false;
    }
}
