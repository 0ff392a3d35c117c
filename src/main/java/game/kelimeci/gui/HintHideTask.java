package game.kelimeci.gui;

import android.view.View;

class HintHideTask implements Runnable
{
    final HintShowTask showTask;

    HintHideTask(HintShowTask tshowTask)
    {
        showTask = tshowTask;
    }

    /**
     * GONE also removes the bubble from layout, not just from view.
     */
    public void run()
    {
        ScrabbleGUI.calculatorMessage.setVisibility(View.GONE);
    }

}
