/*
 * Runs on the UI thread once the billing inventory has been checked. Unless stored property 1
 * equals "a", it shows the calculator message and posts HintHideTask to hide it after 15000 ms.
 */
package game.kelimeci.gui;

import android.os.Handler;
import android.view.View;
import game.kelimeci.dictionary.WordDatabase;

class HintShowTask implements Runnable
{
    final StartupWaitThread waitThread;

    HintShowTask(StartupWaitThread waitThread)
    {
        this.waitThread = waitThread;
    }

    public void run()
    {
        if (!WordDatabase.getInstance().getProp(1).equals("a"))
        {
            ScrabbleGUI.calculatorMessage.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new HintHideTask(this), 15000);
        }
    }

}
