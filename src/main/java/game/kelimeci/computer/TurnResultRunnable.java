/*
 * Finishes a computer turn once its move is known. It plays the move, refills the computer's rack
 * from the bag, refreshes the counters, score and play button, and saves the game unless it has
 * ended. An empty rack after refilling ends the game; otherwise the board centers on the move and
 * the move counter may trigger the interstitial.
 */
package game.kelimeci.computer;

import android.os.Handler;

import game.kelimeci.R;
import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.model.ScoredWord;

import java.util.Random;

class TurnResultRunnable implements Runnable {
    final ComputerTurnTask task;
    final ScoredWord move;

    TurnResultRunnable(ComputerTurnTask task, ScoredWord move) {
        this.task = task;
        this.move = move;
    }

    public void run() {
        // moveCount counts turns toward the ad and is reset to 0 once it reaches 6.
        this.task.game.moveCount++;
        this.task.computer.tryPlayMove(this.move);

        // Refill the computer's rack to seven tiles
        this.task.computer.rack.addTiles(this.task.bag.drawTiles(7 - this.task.computer.rack.total()));
        ScrabbleGUI.letterCounter.setText(ScrabbleGUI.game.bag.getStatus());
        ScrabbleGUI.updateComputerScore(this.task.computer.points);
        ScrabbleGUI.applyButton.setText(ScrabbleGUI.activity.getResources().getString(R.string.PlayPrefix) + Integer.toString(ScrabbleGUI.game.passCount) + ScrabbleGUI.activity.getResources().getString(R.string.PlaySuffix));
        // A game that tryPlayMove ended has had its save cleared; it is not written back.
        if(!ScrabbleGUI.gameOver) {
            ScrabbleGUI.saveGame();
        }
        // A rack still empty after drawing means the bag had nothing left to give.
        if(this.task.computer.rack.toList().size() == 0) {
            ScrabbleGUI.finishGame();
        }
        else {
            // A negative row skips centering; otherwise the view centers on the middle tile, so 5
            // tiles from column 3 center on column 3 + 5 / 2 = 5.
            if(this.move.row >= 0) {
                if(this.move.horizontal) {
                    ScrabbleGUI.zoomableBoard.centerOnCell(this.move.row, this.move.column + this.move.tiles.size() / 2);
                }
                else {
                    ScrabbleGUI.zoomableBoard.centerOnCell(this.move.column + this.move.tiles.size() / 2, this.move.row);
                }
            }

            // Every sixth move shows a full-screen ad, after a random delay of 2000 to 4999 ms.
            if(this.task.game.moveCount >= 6) {
                this.task.game.moveCount = 0;
                ScrabbleGUI.setPhoneVisible(true);
                Random random = new Random();
                new Handler().postDelayed(new ShowInterstitialRunnable(this), ((long)(random.nextInt(3000) + 2000)));
            }
        }
    }
}
