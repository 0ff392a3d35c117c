/*
 * Handles drops onto a board slot, either placing a tile from the hand, swapping board tiles, or
 * sending a hand tile back.
 */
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

        switch (dragEvent.getAction()) {

            // Only a drop does work here; every other drag event falls through to return true.
            case DragEvent.ACTION_DROP:
                // Drops are refused outside the player's turn or after the game ends.
                if(ScrabbleGUI.game.playerTurn && !ScrabbleGUI.gameOver) {

                    final ClipData cp = dragEvent.getClipData();
                    Position position = ScrabbleGUI.parseDrop(cp, this.view);

                    // When a hand tile is dropped and board.isFixedLetter accepts the parsed
                    // column with that hand letter, the tile goes back to the hand with a click,
                    // if sound is on, and the drop is refused.
                    if(this.gui.isHandDrag(cp) && ScrabbleGUI.board.isFixedLetter(position.column, ScrabbleGUI.getHandLetter(position.row))) {

                        if(ScrabbleGUI.soundOn)
                            this.view.playSoundEffect(SoundEffectConstants.CLICK);
                        ScrabbleGUI.onReturnToHand(cp, this.view);
                        return false;
                    }

                    else {
                        // Only a free slot accepts a drop; a hand tile is placed there, while any
                        // other dragged tile is swapped in from the board.
                        if(this.gui.isSlotFree(layoutview))
                            if(this.gui.isHandDrag(cp))
                                ScrabbleGUI.onDropFromHand(cp, this.view);
                            else
                                ScrabbleGUI.onBoardSwap(cp, this.view);
                        else
                            return false;
                    }

                }
                else
                    return false;
        }

        // Returning true on events such as ACTION_DRAG_STARTED is what keeps Android sending this
        // view the later drag events.
        return true;
    }

}
