/*
 * Board container that turns one-finger drags into pans and pinches into zoom.
 * onInterceptTouchEvent passes each event to a ScaleGestureDetector wired to scaleListener. On
 * moves of the tracked pointer it pans by the raw screen delta. A pan changes boardContainer's
 * margins, keeping each between 0 and the view size minus the 15-cell board size. It moves
 * pointShower, translateX/Y and lastTouchX/Y by the delta actually applied. centerOnCell and
 * animateScrollTo reach the same state through a timed ZoomPanAnimation. Interception always
 * returns false, so children keep receiving the events.
 */
package game.kelimeci.gui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class ZoomableViewGroup extends RelativeLayout
{
    /**
     * Id of the pointer whose moves pan the board; it is set to 1 after up or cancel.
     */
    private int activePointerId = 1;

    /**
     * ZoomScaleListener.applyScale writes cellSize as baseCellSize times scale; panning bounds use
     * cellSize times 15.
     */
    public int cellSize;
    public int baseCellSize;
    /**
     * focusRow and focusColumn select the cell whose bottom-right corner applyScale puts the
     * point-shower icon in.
     */
    public int focusRow;

    /**
     * onScale keeps this within 0.6..1.5 once pinching starts.
     */
    public float scale = 1.f;
    private Matrix scaleMatrix = new Matrix();
    public float translateX = 0.f;
    public float translateY = 0.f;
    /**
     * Visible area size against which the board's margins are clamped when panning.
     */
    public int viewWidth, viewHeight;
    /**
     * Screen position, from getRawX/getRawY, that the next move's delta is measured from.
     */
    float lastTouchX;
    float lastTouchY;
    public int focusColumn;
    private Matrix translateMatrix = new Matrix();
    /**
     * Buffer reused for every intercepted event to hold the mapped touch location.
     */
    private float[] touchPoint = new float[2];

    /**
     * Created during field initialization, before any constructor body runs, so every constructor
     * can hand it to the detector; this group is both its owner and its target.
     */
    public ZoomScaleListener scaleListener = new ZoomScaleListener(this, this);
    private float lastSpan = -1.f;
    private ScaleGestureDetector scaleDetector;


    /**
     * Each of the three constructors creates the detector with scaleListener and sets both
     * matrices to identity.
     */
    public ZoomableViewGroup(Context context)
    {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);

        translateMatrix.setTranslate(0, 0);
        scaleMatrix.setScale(1.f, 1.f);
    }


    public ZoomableViewGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);

        translateMatrix.setTranslate(0, 0);
        scaleMatrix.setScale(1.f, 1.f);
    }


    public ZoomableViewGroup(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);

        translateMatrix.setTranslate(0, 0);
        scaleMatrix.setScale(1.f, 1.f);
    }


    /**
     * Maps the point through the scale matrix and then the translate matrix, writing into and
     * returning the same array.
     */
    private float[] mapPoints(float points[])
    {
        scaleMatrix.mapPoints(points);
        translateMatrix.mapPoints(points);
        return points;
    }


    /**
     * Scrolls by the negated margins to bring the board back to 0,0 through scrollBy's clamping;
     * margins -120,-80 give scrollBy(120, 80).
     */
    public void resetPosition()
    {
        RelativeLayout.LayoutParams boardParams = (LayoutParams) ScrabbleGUI.boardContainer.getLayoutParams();
        scrollBy((float)(boardParams.leftMargin * -1), (float)(boardParams.topMargin * -1));
    }


    /**
     * Clamps the new margins first to at most 0 and then to at least the minimum. When the board
     * is smaller than the view the minimum is positive, and that second clamp wins. Example:
     * cellSize 60 and viewWidth 600 give a board of 900 and a minimum of -300. A margin of -250
     * with dx -100 becomes -350 and is clamped to -300, so the applied dx is -50.
     */
    public void scrollBy(float dx, float dy)
    {
        final int minXDisplacement = (cellSize * 15 - viewWidth) * -1;
        final int minYDisplacement = (cellSize * 15 - viewHeight) * -1;

        RelativeLayout.LayoutParams boardParams = (LayoutParams) ScrabbleGUI.boardContainer.getLayoutParams();

        LayoutParams pointShowerParams =  (LayoutParams) ScrabbleGUI.pointShower.getLayoutParams();

        int oldTopMargin = boardParams.topMargin;
        int oldLeftMargin = boardParams.leftMargin;

        // Compound assignment of a float onto an int margin narrows the result, truncating toward
        // zero.
        boardParams.topMargin += dy;
        boardParams.leftMargin += dx;

        // bound border check
        if (boardParams.topMargin > 0) boardParams.topMargin = 0;
        if (boardParams.leftMargin > 0) boardParams.leftMargin = 0;

        if (boardParams.topMargin < minYDisplacement) boardParams.topMargin = minYDisplacement;
        if (boardParams.leftMargin < minXDisplacement) boardParams.leftMargin = minXDisplacement;

        // dx and dy become the movement actually applied, so pointShower, the translation and
        // lastTouch move only as far as the board did.
        dx = boardParams.leftMargin - oldLeftMargin;
        dy = boardParams.topMargin - oldTopMargin;

        pointShowerParams.topMargin += dy;
        pointShowerParams.leftMargin += dx;

        translateX += dx;
        translateY += dy;

        // Because lastTouch advances by the applied delta rather than the finger's, any part of a
        // drag absorbed by clamping is still counted in the next move's delta.
        lastTouchX += dx;
        lastTouchY += dy;

        // The params are changed in place; setting them back and requesting layout applies the new
        // margins.
        ScrabbleGUI.boardContainer.setLayoutParams(boardParams);
        ScrabbleGUI.boardContainer.requestLayout();

        ScrabbleGUI.pointShower.setLayoutParams(pointShowerParams);
        ScrabbleGUI.pointShower.requestLayout();
    }


    /**
     * Computes the margins that would put the cell's top-left corner at the middle, using screen
     * width for x and view height for y, and animates by the difference. Example: screen width
     * 1080, cellSize 60, col 7 give 540 - 420 = 120; from margin -300 that is dx 420, which
     * animateScrollTo clamps to 300.
     */
    public void centerOnCell(int row, int col)
    {
        RelativeLayout.LayoutParams boardParams = (LayoutParams) ScrabbleGUI.boardContainer.getLayoutParams();

        LayoutParams pointShowerParams =  (LayoutParams) ScrabbleGUI.pointShower.getLayoutParams();

        int oldTopMargin = boardParams.topMargin;
        int oldLeftMargin = boardParams.leftMargin;

        // center screen = point to center
        int xPointToCenter = ScrabbleGUI.screenSize.x / 2 - (cellSize * col);
        int yPointToCenter = viewHeight / 2 - (cellSize * row);

        // difference between current point and center
        int xDiff = xPointToCenter - oldLeftMargin;
        int yDiff = yPointToCenter - oldTopMargin;

        animateScrollTo(xDiff, yDiff);
    }


    /**
     * The delta is clamped so the final margins stay within [min, 0], using the same bounds and
     * clamp order as scrollBy. The start values are handed to the animation, which
     * interpolates from that fixed origin. The animation runs for 1000 ms on boardContainer.
     */
    public void animateScrollTo(float dx, float dy)
    {
        final int minXDisplacement = (cellSize * 15 - viewWidth) * -1;
        final int minYDisplacement = (cellSize * 15 - viewHeight) * -1;

        RelativeLayout.LayoutParams boardParams = (LayoutParams) ScrabbleGUI.boardContainer.getLayoutParams();

        LayoutParams pointShowerParams =  (LayoutParams) ScrabbleGUI.pointShower.getLayoutParams();

        // Example with a minimum of -300 and a left margin of -250: dx -100 would reach -350, so
        // dx becomes -300 - (-250) = -50.
        if (boardParams.topMargin + dy > 0) dy = -boardParams.topMargin;
        if (boardParams.leftMargin + dx > 0) dx = -boardParams.leftMargin;

        if (boardParams.topMargin + dy < minYDisplacement) dy = minYDisplacement - boardParams.topMargin;
        if (boardParams.leftMargin + dx < minXDisplacement) dx = minXDisplacement - boardParams.leftMargin;

        // The start values are read now. During the animation each step overwrites the same params
        // objects from these starts, replacing any margins scrollBy sets in between.
        Animation animation = new ZoomPanAnimation(this, boardParams, boardParams.leftMargin, dx, boardParams.topMargin, dy,
                pointShowerParams, pointShowerParams.leftMargin, pointShowerParams.topMargin, translateX, translateY, lastTouchX,
                lastTouchY);

        animation.setDuration(1000);
        ScrabbleGUI.boardContainer.startAnimation(animation);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // While the game is over, events reach neither the scale detector nor the panning code.
        if (ScrabbleGUI.gameOver)
        {
            return false;
        }

        touchPoint[0] = ev.getX();
        touchPoint[1] = ev.getY();
        // mapPoints returns the array it was given, so touchPoint stays the same reused buffer.
        touchPoint = mapPoints(touchPoint);
        ev.setLocation(touchPoint[0], touchPoint[1]);

        // Panning runs only when the detector's onTouchEvent returns true; both branches return
        // false, so interception never takes the stream from the children.
        if (scaleDetector.onTouchEvent(ev))
        {
            final int action = ev.getAction();

            switch (action & MotionEvent.ACTION_MASK)
            {
                // A first touch records its raw screen position and makes pointer index 0 the
                // tracked pointer.
                case MotionEvent.ACTION_DOWN:
                {
                    float x = ev.getRawX();
                    float y = ev.getRawY();

                    lastTouchX = x;
                    lastTouchY = y;
                    activePointerId = ev.getPointerId(0);
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                {
                    // Only the pointer at index 0 is compared with the tracked id; getRawX and
                    // getRawY without an index report that same first pointer.
                    int pointerId = ev.getPointerId(0);

                    if (pointerId == activePointerId)
                    {
                        int pointerIndex = ev.findPointerIndex(activePointerId);

                        float x = ev.getRawX();
                        float y = ev.getRawY();

                        // Example: lastTouchX 500 and raw x 530 give dx 30; scrollBy then advances
                        // lastTouchX by whatever it actually applied.
                        float dx = x - lastTouchX;
                        float dy = y - lastTouchY;

                        scrollBy(dx, dy);
                    }

                    break;
                }

                case MotionEvent.ACTION_UP:
                {
                    // Lifting the last finger resets the tracked id to 1.
                    activePointerId = 1;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP:
                {
                    // switch between the primary and secondary touches
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                    int pointerId = ev.getPointerId(pointerIndex);

                    if (pointerId == activePointerId)
                    {
                        // When the tracked pointer lifts, the other one of the first two pointers
                        // takes over.
                        int newIndex = (pointerIndex == 0) ? 1 : 0;

                        // record the remaining touch's screen coordinates
                        lastTouchX = ev.getX(newIndex) + ev.getRawX() - ev.getX();
                        lastTouchY = ev.getY(newIndex) + ev.getRawY() - ev.getY();

                        // switch the primary pointer id
                        activePointerId = ev.getPointerId(newIndex);
                    }

                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                {
                    // A cancelled gesture resets the tracked id the same way as a final up.
                    activePointerId = 1;
                    break;
                }
            }

            return false;
        }
        else
        {
            return false;
        }
    }
}
