package game.kelimeci.gui;

import android.graphics.Bitmap;

/**
 * index selects the tile in ScrabbleGUI.boardTiles. bitmaps is indexed by the animator's
 * frameIndex.
 */
class Frame
{
    final BitmapAnimator owner;
    public int index;
    public Bitmap[] bitmaps;

    public Frame(BitmapAnimator owner, int frame, Bitmap[] b)
    {
        this.owner = owner;
        index = frame;
        bitmaps = b;
    }
}
