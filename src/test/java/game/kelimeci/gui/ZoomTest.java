package game.kelimeci.gui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pinching scales the board's cells; panning keeps the board inside its margins. */
@RunWith(RobolectricTestRunner.class)
public class ZoomTest extends GameTestSupport {
    /** A pinch that has spread the fingers by the factor. */
    static class Pinch extends ScaleGestureDetector {
        final float factor;

        Pinch(Context context, float factor) {
            super(context, new SimpleOnScaleGestureListener());
            this.factor = factor;
        }

        @Override
        public float getScaleFactor() {
            return factor;
        }
    }

    private static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        ScrabbleGUI.zoomableBoard.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void pinchAndPanStayWithinBounds() {
        ScrabbleGUI gui = newGame(1);
        ZoomableViewGroup board = ScrabbleGUI.zoomableBoard;
        int base = board.baseCellSize;
        board.scaleListener.onScale(new Pinch(gui, 1.2f));
        assertEquals((int) (base * 1.2f), board.cellSize);
        board.scaleListener.onScale(new Pinch(gui, 4f));
        assertEquals((int) (base * 1.5f), board.cellSize);
        assertEquals(board.cellSize, cell(14, 14).getLayoutParams().width);
        board.scaleListener.onScale(new Pinch(gui, 0.1f));
        assertEquals((int) (base * 0.6f), board.cellSize);
        board.scaleListener.onScale(new Pinch(gui, 2f));
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) ScrabbleGUI.boardContainer.getLayoutParams();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 900, 900);
        assertEquals(0, margins.leftMargin);
        assertEquals(0, margins.topMargin);
        touch(MotionEvent.ACTION_MOVE, -3000, -3000);
        assertEquals(board.viewWidth - 15 * board.cellSize, margins.leftMargin);
        assertEquals(board.viewHeight - 15 * board.cellSize, margins.topMargin);
        touch(MotionEvent.ACTION_UP, -3000, -3000);
    }
}
