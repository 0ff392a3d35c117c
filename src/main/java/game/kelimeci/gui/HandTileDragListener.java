/*
 * Starts a drag of a hand tile from its slot, with the tile's image view as the drag shadow.
 */
package game.kelimeci.gui;

import android.content.ClipData;
import android.content.ClipDescription;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class HandTileDragListener implements View.OnTouchListener {

    final ScrabbleGUI gui;
    final ImageView view;

    HandTileDragListener(ScrabbleGUI gui, ImageView view) {
        this.gui = gui;
        this.view = view;
    }

    @Override
    public boolean onTouch(View layoutview, MotionEvent motionEvent) {

        // Unlike board drags, game.playerTurn is not required. Only an open menu or the input lock
        // blocks a hand drag.
        if(this.gui.isHandSlotFilled(layoutview) && !ScrabbleGUI.menuOpen && !ScrabbleGUI.gameOver) {

            // The item text is the slot's tag prefixed with H, while board drags use C; the clip
            // label carries the bare tag.
            ClipData.Item item = new ClipData.Item("H" + layoutview.getTag().toString());
            String[] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
            ClipData dragData = new ClipData(layoutview.getTag().toString(), mimeType, item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(this.view);
            layoutview.startDrag(dragData, myShadow, null, 0);
        }

        // The touch is consumed even when no drag starts, so an empty slot or a blocked state
        // still takes the event.
        return true;
    }
}
