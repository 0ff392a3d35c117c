package game.kelimeci.computer;

import game.kelimeci.gui.ScrabbleGUI;

class ShowNextTurnRunnable implements Runnable {
    final TurnResultRunnable parent;

    ShowNextTurnRunnable(TurnResultRunnable turnResultRunnable_) {
        super();
        this.parent = turnResultRunnable_;
    }

    /**
     * This runs on the looper of the Handler created in TurnResultRunnable, which runs on the UI
     * thread.
     */
    public void run() {
        ScrabbleGUI.showInterstitial();
    }
}
