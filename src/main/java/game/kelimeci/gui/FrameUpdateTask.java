/*
 * Runs on the UI thread and holds frameLock while it walks the frame list. It paints each
 * registered tile with its bitmap for the current frameIndex and makes the tile fully opaque.
 */
package game.kelimeci.gui;

class FrameUpdateTask implements Runnable
{
    final BitmapAnimator animator;

    FrameUpdateTask(BitmapAnimator animator)
    {
        this.animator = animator;
    }

    public void run()
    {
        synchronized (animator.frameLock)
        {

            for (Object o : animator.frames)
            {
                Frame k = (Frame) o;
                ScrabbleGUI.boardTiles[k.index].setImageBitmap(k.bitmaps[animator.frameIndex]);
                ScrabbleGUI.boardTiles[k.index].setAlpha(1.0f);
            }
        }
    }
}
