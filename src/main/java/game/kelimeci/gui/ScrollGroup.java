/*
 * Turns single-finger horizontal drags into pans of ScrabbleGUI.jokerCounterRow, clamped at both
 * ends. onTouchEvent maps each event through the scale and translate matrices, records the raw
 * screen position on down, and on move hands the raw-position delta to panBy. panBy shifts the
 * row's left margin within a range built from tileCount and tileWidth, which callers set. It
 * advances lastX only by the shift actually applied.
 */
package game.kelimeci.gui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Horizontal pan container that shifts ScrabbleGUI.jokerCounterRow by changing its left margin.
 */
public class ScrollGroup extends RelativeLayout
{
	private float lastX;
	private float lastY;
	/**
	 * Reset to 1 on up and cancel; a move pans only while the first pointer's id equals this
	 * value.
	 */
	private int activePointerId = 1;
	private Matrix scaleMatrix = new Matrix();
	private Matrix combinedMatrix = new Matrix();
	public float scrollOffset = 0.0f; // Total horizontal distance panned so far
	private Matrix translateMatrix = new Matrix();
	private Matrix tempMatrix = new Matrix();
	/**
	 * Public; panBy builds its scroll range from tileWidth and tileCount, so both must be set
	 * before the first drag.
	 */
	public int tileWidth;
	public int tileCount;
	private float[] pointBuffer = {
			0.0f, 0.0f 
	};
	
	
	public ScrollGroup(Context context) 
	{
		super(context);
		translateMatrix.setTranslate(0.0f, 0.0f);
		scaleMatrix.setScale(1.0f, 1.0f);
	}
	
	public ScrollGroup(Context context, AttributeSet attrs) 
	{
		super(context, attrs, 0);
		translateMatrix.setTranslate(0.0f, 0.0f);
		scaleMatrix.setScale(1.0f, 1.0f);
	}
	
	public ScrollGroup(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		translateMatrix.setTranslate(0.0f, 0.0f);
		scaleMatrix.setScale(1.0f, 1.0f);
	}

	
	/**
	 * Applies scale, then translate; with the identity values the constructors set, the
	 * coordinates come back unchanged.
	 */
	private float[] mapPoints(float[] pts) 
	{
		scaleMatrix.mapPoints(pts);
		translateMatrix.mapPoints(pts);
		return pts;
	}
	
	
	public void panBy(float x, float y) 
	{
		// Lowest allowed margin: tileCount 20 and tileWidth 40 give (29 - 20) * 40 * -1 = -360.
		int maximumOffset = (29 - tileCount) * tileWidth * -1;

		LayoutParams params = (LayoutParams)ScrabbleGUI.jokerCounterRow.getLayoutParams();
		int prevX = params.leftMargin;
		
		params.leftMargin += x;
		
		// The margin is clamped to [maximumOffset, 0], so the row never moves right of its
		// starting position.
		if (params.leftMargin > 0)
			params.leftMargin = 0;
		
		if (params.leftMargin < maximumOffset)
			params.leftMargin = maximumOffset;
		
		// x becomes the shift actually applied after clamping; e.g. a 50-pixel rightward drag with
		// the margin at -20 moves the row only 20.
		x = (float) (params.leftMargin - prevX);
		
		scrollOffset += x;
		// Only lastX moves, and only by the applied amount, so a finger that pushed past a limit
		// must come back past where the limit was hit before the row moves again; y is ignored.
		lastX += x;

		ScrabbleGUI.jokerCounterRow.setLayoutParams(params);
		requestLayout();
	}

	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		float x;
		float y;
		
		pointBuffer[0] = ev.getX();
		pointBuffer[1] = ev.getY();
		pointBuffer = mapPoints(pointBuffer);
		ev.setLocation(pointBuffer[0], pointBuffer[1]);
		
		int action = ev.getAction();
		
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			x = ev.getRawX();
			y = ev.getRawY();

			lastX = x;
			lastY = y;
			activePointerId = ev.getPointerId(0);
			break;
		}
		
		case MotionEvent.ACTION_MOVE: {
			int pointerIndex = ev.findPointerIndex(activePointerId);
			// Only moves whose first pointer is the tracked one pan the row.
			if (ev.getPointerId(0) == activePointerId) {
				x = ev.getRawX();
				y = ev.getRawY();

				// Deltas use raw screen coordinates, so the row's own movement does not feed back
				// into them.
				panBy(x - lastX, y - lastY);
			}
			break;
		}
		
		case MotionEvent.ACTION_UP: {
			activePointerId = 1;
			break;
		}
		
		case MotionEvent.ACTION_POINTER_UP: {
			int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				// When the tracked finger lifts, the other of the first two pointers takes over;
				// adding the raw-minus-local offset converts its view position to screen
				// coordinates, matching the raw values used on move.
				lastX = ev.getX(newPointerIndex) + ev.getRawX() - ev.getX();
				lastY = ev.getY(newPointerIndex) + ev.getRawY() - ev.getY();
				activePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		}
		
		case MotionEvent.ACTION_CANCEL: {
			activePointerId = 1;
			break;
		}
		}
		
		// Every event is consumed, so this view keeps receiving the rest of the gesture after the
		// down event.
		return true;
	}
}
