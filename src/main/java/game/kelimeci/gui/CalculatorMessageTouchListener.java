/*
 * Touch handler for ScrabbleGUI's static calculatorMessage view. Any touch event it receives hides
 * that view and starts ExtraBuyerGUI from the gui activity held in the field, using an explicit
 * intent.
 */
package game.kelimeci.gui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class CalculatorMessageTouchListener implements View.OnTouchListener
{
    final ScrabbleGUI gui;

    CalculatorMessageTouchListener(ScrabbleGUI gui)
    {
        super();
        this.gui = gui;
    }

    /**
     * Hides the hint bubble and opens ExtraBuyerGUI. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        ScrabbleGUI.calculatorMessage.setVisibility(View.GONE);
        Intent i = new Intent(gui, ExtraBuyerGUI.class);
        gui.startActivity(i);
        return false;
    }
}
