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

    public Frame(BitmapAnimator tOwner, int frame, Bitmap[] b)
    {
        owner = tOwner;
        index = frame;
        bitmaps = b;
    }
}
