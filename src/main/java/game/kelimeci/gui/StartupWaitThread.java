/*
 * Busy-waits until BillingHelper reports the inventory checked, then posts HintShowTask to the UI
 * thread. The wait runs on this thread rather than the UI thread.
 */
package game.kelimeci.gui;

import game.kelimeci.billing.BillingHelper;

class StartupWaitThread extends Thread
{
    final ScrabbleGUI gui;

    StartupWaitThread(ScrabbleGUI gui)
    {
        super();
        this.gui = gui;
    }

    public void run()
    {
        while (!BillingHelper.inventoryChecked)
        {
            // wait
        }

        ScrabbleGUI.activity.runOnUiThread(new HintShowTask(this));
    }
}
