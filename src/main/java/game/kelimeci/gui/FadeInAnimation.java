/*
 * Raises the background alpha of the hint and letter-action controls from 155 to 255 as
 * interpolatedTime runs from 0 to 1; at 0.5 the value is 155 + 50 = 205. Each step writes the same
 * value to all six static views in ScrabbleGUI.
 */
package game.kelimeci.gui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeInAnimation extends Animation
{
    final ScrabbleGUI gui;

    FadeInAnimation(ScrabbleGUI gui)
    {
        super();
        this.gui = gui;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        int alphaValue = 155 + (int)(100 * interpolatedTime);

        ScrabbleGUI.hintContainer.getBackground().setAlpha(alphaValue);
        ScrabbleGUI.hintButton.getBackground().setAlpha(alphaValue);
        ScrabbleGUI.hintCounter.getBackground().setAlpha(alphaValue);
        ScrabbleGUI.applyButton.getBackground().setAlpha(alphaValue);
        ScrabbleGUI.countLetterButton.getBackground().setAlpha(alphaValue);
        ScrabbleGUI.changeLetterButton.getBackground().setAlpha(alphaValue);
    }
}
