/*
 * Hides the calculator message; HintShowTask posts it 15000 ms after showing it.
 */
package game.kelimeci.gui;

import android.view.View;

class HintHideTask implements Runnable
{
    final HintShowTask showTask;

    HintHideTask(HintShowTask showTask)
    {
        this.showTask = showTask;
    }

    public void run()
    {
        ScrabbleGUI.calculatorMessage.setVisibility(View.GONE);
    }

}
