/*
 * Runs the hint search off the UI thread. doInBackground asks the searcher for its best move,
 * waits one second, then posts ApplyMoveRunnable with that move, which may be null, to the UI
 * thread. The typed helper methods are reached only through the raw AsyncTask overrides, and
 * finishTask does nothing after the task completes.
 */
package game.kelimeci.computer;

import android.os.AsyncTask;

import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.model.ScoredWord;

class MoveSearchTask extends AsyncTask {
    private HintSearcher searcher;
    final HintSearcher owner;

    public MoveSearchTask(HintSearcher owner, HintSearcher searcher) {
        this.owner = owner;
        this.searcher = searcher;
    }

    protected Void runInBackground(Void... params) {
        ScoredWord move = this.searcher.bestMove();
        // An interrupted sleep is only logged; the move is still posted.
        try {
            Thread.sleep(1000);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        ScrabbleGUI.activity.runOnUiThread(new ApplyMoveRunnable(this, move));
        return null;
    }

    protected void finishTask(Void result) {

    }

    protected void updateProgress(Void... values) {

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.runInBackground((Void[]) params);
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
