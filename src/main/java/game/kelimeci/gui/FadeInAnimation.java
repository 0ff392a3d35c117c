package game.kelimeci.gui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeInAnimation extends Animation
{
    final ScrabbleGUI gui;

    FadeInAnimation(ScrabbleGUI tgui)
    {
        super();
        gui = tgui;
    }

    /**
     * Alpha rises from 155 to 255, so time 0.5 gives 205. This reverses FadeOutAnimation's range.
     */
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        int alphaValue = 155 + (int)(100 * interpolatedTime);

        ScrabbleGUI.hintContainer.getBackground().setAlpha(alphaValue);
        ScrabbleGUI.panelOne.getBackground().setAlpha(alphaValue);
        ScrabbleGUI.hintCounter.getBackground().setAlpha(alphaValue);
        ScrabbleGUI.panelTwo.getBackground().setAlpha(alphaValue);
        ScrabbleGUI.panelThree.getBackground().setAlpha(alphaValue);
        ScrabbleGUI.panelFour.getBackground().setAlpha(alphaValue);
    }
}
