/*
 * Runs one computer turn off the UI thread. doInBackground passes to runInBackground, which asks
 * the computer player for its move and pads the wait so the turn takes about two seconds. It then
 * hides the panel, pauses half a second and posts the turn result, with the chosen move, to the UI
 * thread. The raw AsyncTask callbacks only cast their arguments and hand them to the typed
 * methods; finishTask and updateProgress have empty bodies.
 */
package game.kelimeci.computer;

import android.os.AsyncTask;

import game.kelimeci.board.LetterBag;
import game.kelimeci.engine.GameBase;
import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.model.ScoredWord;

/**
 * Plays one computer turn. The search and the pauses run in the background, and every view change
 * is posted to the UI thread through runOnUiThread.
 */
class ComputerTurnTask extends AsyncTask {
    GameBase game;
    LetterBag bag;
    ComputerPlayer computer;
    final ComputerPlayer outer;

    public ComputerTurnTask(ComputerPlayer outer, GameBase game, ComputerPlayer computer, LetterBag bag) {
        this.outer = outer;

        this.game = game;
        this.computer = computer;
        this.bag = bag;
    }

    protected Void runInBackground(Void... params) {
        long delay = 2000;
        long startTime = System.currentTimeMillis();
        // chooseMove runs on the background thread, so it must not touch views directly.
        ScoredWord move = this.computer.chooseMove();
        // Pad the search time up to two seconds, waiting at least 200 ms
        delay -= System.currentTimeMillis() - startTime;
        // Example: a 1500 ms search sleeps 500 ms, and a search of 1800 ms or more still sleeps
        // 200 ms.
        if (delay < 200) {
            delay = 200;
        }

        // An interrupted sleep is caught and ignored, so the turn goes on with a shorter pause
        // instead of failing.
        try {
            Thread.sleep(delay);
        } catch (Exception ignored) {
        }

        // The panel is hidden 500 ms before the turn result is shown.
        ScrabbleGUI.activity.runOnUiThread(new HidePanelRunnable(this));
        try {
            Thread.sleep(500);
        } catch (Exception ignored) {
        }

        ScrabbleGUI.activity.runOnUiThread(new TurnResultRunnable(this, move));
        return null;
    }

    protected void finishTask(Void result) {
    }

    protected void updateProgress(Void... values) {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs the array given to execute to be a Void array, such as new Void[0]; a
        // plain Object array would throw ClassCastException.
        return runInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.finishTask((Void) result);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        this.updateProgress((Void[]) values);
    }
}
