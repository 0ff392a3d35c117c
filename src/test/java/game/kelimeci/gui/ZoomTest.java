/*
 * Feeds raw touch events to the zoomable board and checks its scale, its cell size and the margins
 * of boardContainer. pinch builds a full two-finger gesture that the board's own handling turns
 * into a scale, while Pinch hands scaleListener.onScale a fixed factor, so the limits can be
 * tested with no gesture at all. Panning is read through leftMargin and topMargin, which follow
 * the finger and stay between 0 and the view size less fifteen cells.
 */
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

        /**
         * Because getScaleFactor is overridden, onScale can be called with any factor and no
         * events behind it.
         */
        @Override
        public float getScaleFactor() {
            return factor;
        }
    }

    private static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        ScrabbleGUI.zoomableBoard.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Two fingers the span apart, level, across the board. */
    private static MotionEvent fingers(int action, float span) {
        // Centred on x 150: a span of 160 puts the fingers at 70 and 230.
        return fingers(action, new int[] {0, 1}, 150 - span / 2, 150 + span / 2);
    }

    /** Fingers with the given ids at the given x, all at y 200. */
    private static MotionEvent fingers(int action, int[] ids, float... xs) {
        // Every finger is at y 200, so the span is the x distance alone.
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 200;
        }
        return MotionEvent.obtain(now, now, action, xs.length, properties, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Spreads two fingers from 160 px to 200, where the gesture has begun, then on to 250 in the
     * given number of moves; gives how much the board's scale grew over those moves.
     */
    private static float pinch(int moves) {
        ZoomableViewGroup board = ScrabbleGUI.zoomableBoard;
        // The reset keeps each call from starting at the last one's scale; two 1.25 pinches would
        // compound to 1.5625, past the 1.5 upper bound that pinchAndPanStayWithinBounds checks.
        board.scaleListener.resetZoom();
        int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The first finger goes down at 70, the left end of the 160 span.
        touch(MotionEvent.ACTION_DOWN, 150 - 80, 200);
        board.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << second, 160));
        // Spreading to 200 starts the gesture, so the scale is read from here; the growth after it
        // is 250 / 200 = 1.25 for any number of steps.
        board.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 200));
        float start = board.scale;
        for (int i = 1; i <= moves; i++) {
            board.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 200 + 50f * i / moves));
        }
        // The second finger lifts at 250, then the first lifts at 25, its left position at that
        // span.
        board.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | 1 << second, 250));
        touch(MotionEvent.ACTION_UP, 150 - 125, 200);
        return board.scale / start;
    }

    @Test
    public void aPinchScalesByItsSpansRatioHoweverManyEventsCarryIt() {
        newGame(1);
        // Two steps (225, then 250) and eleven steps must both come to 1.25 within 0.001.
        assertEquals(1.25f, pinch(2), 0.001f);
        assertEquals(1.25f, pinch(11), 0.001f);
    }

    @Test
    public void aTwoFingerPanGoesOnWithTheFingerThatStaysWhenTheFirstLifts() {
        ScrabbleGUI gui = newGame(1);
        ZoomableViewGroup board = ScrabbleGUI.zoomableBoard;
        // Scaling to 1.5 first makes the board larger than the view, leaving room for it to pan
        // left.
        board.scaleListener.onScale(new Pinch(gui, 1.5f));
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) ScrabbleGUI.boardContainer.getLayoutParams();
        int left = margins.leftMargin;
        int[] both = {0, 1};
        // Fingers at 100 and 300 both move 40 to the left, and the margin follows by 40.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        board.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, both, 100, 300));
        board.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, both, 60, 260));
        assertEquals(left - 40, margins.leftMargin);
        // Finger 0 lifts; finger 1, now alone, moves from 260 to 220 and the margin moves 40 more,
        // with no jump to where finger 1 stands.
        board.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, both, 60, 260));
        board.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, new int[] {1}, 220));
        assertEquals(left - 80, margins.leftMargin);
        board.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, new int[] {1}, 220));
    }

    @Test
    public void pinchAndPanStayWithinBounds() {
        ScrabbleGUI gui = newGame(1);
        ZoomableViewGroup board = ScrabbleGUI.zoomableBoard;
        int base = board.baseCellSize;
        // 1.2 gives base times 1.2; then a factor of 4 is held at 1.5 times base and 0.1 at 0.6
        // times base, the two limits.
        board.scaleListener.onScale(new Pinch(gui, 1.2f));
        assertEquals((int) (base * 1.2f), board.cellSize);
        board.scaleListener.onScale(new Pinch(gui, 4f));
        assertEquals((int) (base * 1.5f), board.cellSize);
        // The cell views take the new size too, down to the corner cell 14,14.
        assertEquals(board.cellSize, cell(14, 14).getLayoutParams().width);
        board.scaleListener.onScale(new Pinch(gui, 0.1f));
        assertEquals((int) (base * 0.6f), board.cellSize);
        board.scaleListener.onScale(new Pinch(gui, 2f));
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) ScrabbleGUI.boardContainer.getLayoutParams();
        // Dragging 800 right and down stops at margin 0, and dragging far the other way stops at
        // the view size less 15 cells, where the board's far edge meets the view's.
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
