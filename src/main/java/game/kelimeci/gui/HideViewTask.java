/*
 * Posted task that hides the letter-count message by setting it to GONE.
 */
package game.kelimeci.gui;

import android.view.View;

class HideViewTask implements Runnable
{
    final ScrabbleGUI gui;

    HideViewTask(ScrabbleGUI gui)
    {
        this.gui = gui;
    }

    public void run()
    {
        ScrabbleGUI.letterCountMessage.setVisibility(View.GONE);
    }


}
