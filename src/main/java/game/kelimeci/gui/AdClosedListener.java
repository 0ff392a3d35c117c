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
     * Resumes the game once the ad is dismissed.
     */
    @Override
    public void onAdClosed()
    {
        ScrabbleGUI.requestNewInterstitial();
    }
}
