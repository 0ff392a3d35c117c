/*
 * Hides the point popup container; INVISIBLE keeps its space in the layout, unlike GONE.
 */
package game.kelimeci.computer;

import android.view.View;

import game.kelimeci.gui.ScrabbleGUI;

class HidePanelRunnable implements Runnable {
    final ComputerTurnTask task;

    HidePanelRunnable(ComputerTurnTask task) {
        this.task = task;
    }

    public void run() {
        ScrabbleGUI.pointPopupContainer.setVisibility(View.INVISIBLE);
    }
}
