/*
 * Starts a drag of a pending board tile, using the tile's image view as the shadow, much like the
 * hand drag but tagged with C.
 */
package game.kelimeci.gui;

import android.content.ClipData;
import android.content.ClipDescription;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class LetterTileDragListener implements View.OnTouchListener {

    final ScrabbleGUI gui;
    final ImageView view;

    LetterTileDragListener(ScrabbleGUI gui, ImageView view) {
        this.gui = gui;
        this.view = view;
    }

    @Override
    public boolean onTouch(View layoutview, MotionEvent motionEvent) {

        // Unlike a hand drag, it also needs the player's turn; a slot that is not pending cannot
        // be dragged.
        if(this.gui.isSlotPending(layoutview) && ScrabbleGUI.game.playerTurn && !ScrabbleGUI.menuOpen && !ScrabbleGUI.gameOver) {

            ClipData.Item item = new ClipData.Item("C" + layoutview.getTag().toString());

            String[] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
            ClipData dragData = new ClipData(layoutview.getTag().toString(), mimeType, item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(this.view);
            layoutview.startDrag(dragData, myShadow, null, 0);
        }

        // Returns true in every case, so the touch is consumed even when no drag begins.
        return true;
    }
}
