package game.kelimeci.gui;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ImageView;

import game.kelimeci.model.Position;

class TileDropListener implements View.OnDragListener {

    final ScrabbleGUI gui;
    final ImageView view;

    TileDropListener(ScrabbleGUI gui, ImageView view) {
        this.gui = gui;
        this.view = view;
    }

    @Override
    public boolean onDrag(View layoutview, DragEvent dragEvent) {

        // Only drops are handled here. Every other drag event returns true, which keeps this view
        // receiving the drag.
        switch (dragEvent.getAction()) {

            case DragEvent.ACTION_DROP:
                if(ScrabbleGUI.gameState.ready && !ScrabbleGUI.inputLocked) {

                    final ClipData cp = dragEvent.getClipData();
                    Position position = ScrabbleGUI.getDropPosition(cp, this.view);

                    // A board tile dropped on an occupied square swaps with it, clicking if sound
                    // is on. The drop still returns false.
                    if(this.gui.isFromBoard(cp) && ScrabbleGUI.board.isOccupied(position.column, ScrabbleGUI.toBoardRow(position.row))) {

                        if(ScrabbleGUI.soundEnabled)
                            this.view.playSoundEffect(SoundEffectConstants.CLICK);
                        ScrabbleGUI.swapTiles(cp, this.view);
                        return false;
                    }

                    else {
                        // Squares refused by canDropOn, and drops while not ready or locked,
                        // return false, so the drop is not accepted.
                        if(this.gui.canDropOn(layoutview))
                            if(this.gui.isFromBoard(cp))
                                ScrabbleGUI.moveBoardTile(cp, this.view);
                            else
                                ScrabbleGUI.placeHandTile(cp, this.view);
                        else
                            return false;
                    }

                }
                else
                    return false;
        }

        return true;
    }

}
