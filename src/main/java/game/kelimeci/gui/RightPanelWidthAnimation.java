/*
 * Grows personTriangle's width from 0 to the given width as interpolatedTime goes from 0 to 1.
 * With width 300, time 0.5 gives 150. The shared params object is changed in place and reapplied
 * on every step.
 */
package game.kelimeci.gui;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

class RightPanelWidthAnimation extends Animation
{
    final ScrabbleGUI gui;
    final FrameLayout.LayoutParams params;
    final int width;

    RightPanelWidthAnimation(ScrabbleGUI gui, FrameLayout.LayoutParams params, int width)
    {
        super();
        this.gui = gui;
        this.params = params;
        this.width = width;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        params.width = (int)(width * interpolatedTime);

        ScrabbleGUI.personTriangle.setLayoutParams(params);
        ScrabbleGUI.personTriangle.requestLayout();
    }
}
