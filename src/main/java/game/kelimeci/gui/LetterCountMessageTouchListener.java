/*
 * Touch handler for ScrabbleGUI's static letterCountMessage view. Any touch event it receives
 * hides that view and starts ExtraBuyerGUI with an explicit intent built from the gui activity
 * kept in the field.
 */
package game.kelimeci.gui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class LetterCountMessageTouchListener implements View.OnTouchListener
{
    final ScrabbleGUI gui;

    LetterCountMessageTouchListener(ScrabbleGUI gui)
    {
        super();
        this.gui = gui;
    }

    /**
     * Hides the extra buyer bubble and opens ExtraBuyerGUI. Returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        ScrabbleGUI.letterCountMessage.setVisibility(View.GONE);
        Intent i = new Intent(gui, ExtraBuyerGUI.class);
        gui.startActivity(i);
        return false;
    }
}
