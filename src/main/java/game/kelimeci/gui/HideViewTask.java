package game.kelimeci.gui;

import android.view.View;

class HideViewTask implements Runnable
{
    final ScrabbleGUI gui;

    HideViewTask(ScrabbleGUI tgui)
    {
        gui = tgui;
    }

    /**
     * Uses GONE, so the bubble stops taking layout space.
     */
    public void run()
    {
        ScrabbleGUI.letterCountMessage.setVisibility(View.GONE);
    }


}
