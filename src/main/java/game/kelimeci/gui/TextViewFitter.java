/*
 * Fit test for view text; TextViewFitCheck returns -1 if it fits, else 1.
 */
package game.kelimeci.gui;

import android.graphics.RectF;

interface TextViewFitter
{
    int checkFit(final int textSize, final RectF availableSpace);
}
