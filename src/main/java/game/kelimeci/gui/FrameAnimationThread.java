/*
 * Drives a BitmapAnimator. Every 100 ms it moves frameIndex one step, turning around at the ends,
 * and asks the UI thread to redraw. Starting from 0, the index runs 1, 2, …, 8, 7, …, 0, 1, so it
 * stays within the nine bitmaps each frame holds.
 */
package game.kelimeci.gui;

class FrameAnimationThread extends Thread
{
    final BitmapAnimator animator;

    FrameAnimationThread(BitmapAnimator animator)
    {
        super();
        this.animator = animator;
    }

    public void run()
    {
        while (animator.running)
        {
            try
            {
                if (animator.forward && animator.frameIndex == 8)
                {
                    animator.forward = false;
                }
                else if (!animator.forward && animator.frameIndex == 0)
                {
                    animator.forward = true;
                }

                if (animator.forward)
                {
                    animator.frameIndex += 1;
                }
                else
                {
                    animator.frameIndex -= 1;
                }

                // Checking running again skips the redraw if the animator was stopped during this
                // step.
                if (animator.running)
                {
                    ScrabbleGUI.activity.runOnUiThread(animator.updateTask);
                }

                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // finished is set only after the loop has exited, so it marks that this thread no longer
        // changes frameIndex.
        animator.finished = true;
    }
}
