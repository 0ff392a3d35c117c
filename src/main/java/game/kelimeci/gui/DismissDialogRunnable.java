/*
 * Dismisses the shared static message popup when run, for example when posted.
 */
package game.kelimeci.gui;

final class DismissDialogRunnable implements Runnable {

    @Override
    public void run() {
        ScrabbleGUI.messagePopup.dismiss();
    }
}
