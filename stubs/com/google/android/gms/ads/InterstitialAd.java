// Stand-in for the ad service's full-screen ad: loaded once loadAd is called; show() closes it at
// once through the listener, so the game goes on.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;
    private int shown;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped here; the real class throws from loadAd when none was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** How many times the ad was shown. */
    public int getShownCount() {
        return shown;
    }

    public void show() {
        loaded = false;
        shown++;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
