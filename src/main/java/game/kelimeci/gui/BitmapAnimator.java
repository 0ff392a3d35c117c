/*
 * Runs a back-and-forth tile animation. A background FrameAnimationThread steps frameIndex between
 * 0 and 8 every 100 ms and posts updateTask to the UI thread. That task draws each registered
 * Frame's bitmap at the current index onto its board tile. Frames are added and removed by board
 * tile index. The two shared nine-entry bitmap arrays are refilled from resources every time an
 * animator is constructed. Clearing running ends the loop, and the thread sets finished once it
 * has stopped.
 */
package game.kelimeci.gui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import game.kelimeci.text.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class BitmapAnimator
{
    public static final Bitmap bombFrameBitmaps[] = new Bitmap[9];
    public static final Bitmap rewardFrameBitmaps[] = new Bitmap[9];

    public int frameIndex = 0;
    public volatile boolean running = true;
    public volatile boolean finished = false;
    public boolean forward = true;
    public List frames;

    public final Object frameLock = new Object();

    Runnable updateTask;

    public BitmapAnimator()
    {
        frames = new ArrayList();

        // Nine entries are read from each resource id table, matching the arrays' length and the
        // 0..8 frame range.
        for (int i = 0; i < 9; ++i)
        {
            bombFrameBitmaps[i] = BitmapFactory.decodeResource(ScrabbleGUI.resources, ResourceIds.scorePreviewIds[i]);
            rewardFrameBitmaps[i] = BitmapFactory.decodeResource(ScrabbleGUI.resources, ResourceIds.picturePreviewIds[i]);
        }

        updateTask = new FrameUpdateTask(this);
    }

    public void start()
    {
        Thread animationThread = new FrameAnimationThread(this);
        animationThread.start();
    }

    public void removeFrame(int i)
    {
        for (Object o : frames)
        {
            Frame k = (Frame) o;
            if (k.index == i)
            {
                frames.remove(k);
                break;
            }
        }
    }

    public void addFrame(int frame, Bitmap b[])
    {
        frames.add(new Frame(this, frame, b));
    }
}
