/*
 * Animates a board pan. On each step the margins of boardContainer and pointShower are set to
 * their start values plus the same fraction of deltaX and deltaY. The ZoomableViewGroup's
 * translateX/Y and lastTouchX/Y are moved by that same offset. Every value is computed from the
 * fixed start values, not added to the previous step, so skipped or repeated steps cause no drift.
 * ZoomableViewGroup.animateScrollTo builds it with deltas that are already clamped.
 */
package game.kelimeci.gui;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class ZoomPanAnimation extends Animation
{
    final ZoomableViewGroup zoomGroup;
    final RelativeLayout.LayoutParams params;
    final int startLeftMargin;
    final float deltaX;
    final int startTopMargin;
    final float deltaY;
    final RelativeLayout.LayoutParams secondaryParams;
    final int secondaryStartLeft;
    final int secondaryStartTop;
    final float startTranslateX;
    final float startTranslateY;
    final float startOffsetX;
    final float startOffsetY;

    ZoomPanAnimation(ZoomableViewGroup zoomGroup, RelativeLayout.LayoutParams params, int startLeftMargin, float deltaX, int startTopMargin,
                     float deltaY, RelativeLayout.LayoutParams secondaryParams, int secondaryStartLeft, int secondaryStartTop,
                     float startTranslateX, float startTranslateY, float startOffsetX, float startOffsetY)
    {
        super();
        this.zoomGroup = zoomGroup;
        this.params = params;
        this.startLeftMargin = startLeftMargin;
        this.deltaX = deltaX;
        this.startTopMargin = startTopMargin;
        this.deltaY = deltaY;
        this.secondaryParams = secondaryParams;
        this.secondaryStartLeft = secondaryStartLeft;
        this.secondaryStartTop = secondaryStartTop;
        this.startTranslateX = startTranslateX;
        this.startTranslateY = startTranslateY;
        this.startOffsetX = startOffsetX;
        this.startOffsetY = startOffsetY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // Example: start left margin -300, deltaX -120, time 0.5 gives -300 + (int)(-60) = -360;
        // the int cast truncates toward zero on every step.
        params.leftMargin = startLeftMargin + (int)(deltaX * interpolatedTime);
        params.topMargin = startTopMargin + (int)(deltaY * interpolatedTime);

        // pointShower moves by exactly the board's offset, so the icon stays over the same cell
        // throughout.
        secondaryParams.leftMargin = secondaryStartLeft + (int)(deltaX * interpolatedTime);
        secondaryParams.topMargin = secondaryStartTop + (int)(deltaY * interpolatedTime);

        zoomGroup.translateX = startTranslateX + deltaX * interpolatedTime;
        zoomGroup.translateY = startTranslateY + deltaY * interpolatedTime;

        // lastTouchX and lastTouchY shift with the board, matching how scrollBy updates them.
        zoomGroup.lastTouchX = startOffsetX + deltaX * interpolatedTime;
        zoomGroup.lastTouchY = startOffsetY + deltaY * interpolatedTime;

        // The params objects come from these views and are changed in place; setting them again
        // and requesting layout makes the new margins take effect on each step.
        ScrabbleGUI.boardContainer.setLayoutParams(params);
        ScrabbleGUI.boardContainer.requestLayout();
        ScrabbleGUI.pointShower.setLayoutParams(secondaryParams);
        ScrabbleGUI.pointShower.requestLayout();
    }
}
