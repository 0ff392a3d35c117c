package game.kelimeci.gui;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener
{
    final ScrabbleGUI gui;

    AdClosedListener(ScrabbleGUI tgui)
    {
        super();
        gui = tgui;
    }

    /**
     * Resumes the game once the ad is dismissed.
     */
    @Override
    public void onAdClosed()
    {
        ScrabbleGUI.requestNewInterstitial();
    }
}
