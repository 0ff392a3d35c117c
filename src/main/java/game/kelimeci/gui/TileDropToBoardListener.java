/*
 * Handles drops onto a hand slot: hand tiles are swapped within the hand, and board tiles are
 * returned to it.
 */
package game.kelimeci.gui;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

class TileDropToBoardListener implements View.OnDragListener {

    final ScrabbleGUI gui;
    final ImageView view;

    TileDropToBoardListener(ScrabbleGUI gui, ImageView view) {
        this.gui = gui;
        this.view = view;
    }

    @Override
    public boolean onDrag(View layoutview, DragEvent dragEvent) {

        switch (dragEvent.getAction()) {

            // Unlike board drops, there is no turn or game-over check, so tiles can be moved into
            // the hand at any time.
            case DragEvent.ACTION_DROP:
                final ClipData cp = dragEvent.getClipData();

                if(this.gui.isHandDrag(cp))
                    ScrabbleGUI.onHandSwap(cp, this.view);
                else
                    ScrabbleGUI.onDropToHand(cp, this.view);
        }

        // Returns true for every event, which keeps this view receiving the drag and accepts each
        // drop.
        return true;
    }
}
