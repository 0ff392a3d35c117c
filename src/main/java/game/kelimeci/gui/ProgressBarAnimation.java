/*
 * Animates a progress bar linearly from one value to another over the animation's duration.
 */
package game.kelimeci.gui;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {

    private ProgressBar progressBar;
    private float startValue;
    private float endValue;

    public ProgressBarAnimation(ProgressBar progressBar, float startValue, float endValue) {
        this.progressBar = progressBar;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        super.applyTransformation(interpolatedTime, t);

        // With start 20 and end 80, interpolatedTime 0.5 gives 20 + 60 * 0.5 = 50.
        float value = startValue + (endValue - startValue) * interpolatedTime;

        // The cast truncates toward zero, so 50.7 shows as 50.
        progressBar.setProgress((int) value);
    }
}
