package game.kelimeci.gui;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener
{
    final ScrabbleGUI gui;

    AdClosedListener(ScrabbleGUI gui)
    {
        super();
        this.gui = gui;
    }

    /**
     * Asks for the next full-screen ad once this one is closed.
     */
    @Override
    public void onAdClosed()
    {
        ScrabbleGUI.requestNewInterstitial();
    }
}
