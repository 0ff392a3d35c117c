// Written from its caller dx: the animator update listener that hands the animated view on.
package android.support.v4.g;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;

class dy implements ValueAnimator.AnimatorUpdateListener {
    final ViewPropertyAnimatorUpdateListener listener;
    final View view;

    dy(ViewPropertyAnimatorUpdateListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        listener.onAnimationUpdate(view);
    }
}
