/*
 * A Runnable built by TurnResultRunnable, which it keeps as parent; run only calls the static
 * ScrabbleGUI.showInterstitial.
 */
package game.kelimeci.computer;

import game.kelimeci.gui.ScrabbleGUI;

class ShowInterstitialRunnable implements Runnable {
    final TurnResultRunnable parent;

    ShowInterstitialRunnable(TurnResultRunnable parent) {
        super();
        this.parent = parent;
    }

    /**
     * This runs on the looper of the Handler created in TurnResultRunnable, which runs on the UI
     * thread.
     */
    public void run() {
        ScrabbleGUI.showInterstitial();
    }
}
