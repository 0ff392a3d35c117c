/*
 * Measures the button's text at a candidate size and reports whether it fits: -1 means it fits in
 * availableSpace, 1 means it is too big. Single-line text is measured as one line of font spacing
 * by its advance width. Otherwise a StaticLayout wrapped to contentWidth gives the height and the
 * widest line. The measured box is stored in the button's availableArea and then compared with
 * availableSpace.
 */
package game.kelimeci.gui;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;

class ButtonTextFitCheck implements ButtonTextFitter
{
    final AutoResizeButtonView button;

    ButtonTextFitCheck(AutoResizeButtonView button)
    {
        super();
        this.button = button;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int checkFit(final int textSize, final RectF availableSpace)
    {
        button.textPaint.setTextSize(textSize);
        final String text = button.text;
        boolean singleline = button.getMaxLines() == 1;

        if (singleline)
        {
            button.availableArea.bottom = button.textPaint.getFontSpacing();
            button.availableArea.right = button.textPaint.measureText(text);
        }
        else
        {
            StaticLayout layout = new StaticLayout(text, button.textPaint, button.contentWidth, Layout.Alignment.ALIGN_NORMAL, button.spacingMultiplier, button.spacingAdd, true);

            // A max-lines value of -1 skips this check; any set limit that the wrapped text
            // exceeds fails before measuring.
            if (button.getMaxLines() != -1 && layout.getLineCount() > button.getMaxLines())
                return 1;

            button.availableArea.bottom = layout.getHeight();

            // The width starts at -1 and ends as the widest line, truncated to int; for lines of
            // 40.7 and 52.3 it becomes 52.
            int width = -1;
            for (int i = 0; i < layout.getLineCount(); ++i)
            {
                if (width < layout.getLineWidth(i))
                {
                    width = (int) layout.getLineWidth(i);
                }
            }
            button.availableArea.right = width;
        }

        // Moving the box to the origin makes contains compare it from the same corner as
        // availableSpace.
        button.availableArea.offsetTo(0, 0);

        if (availableSpace.contains(button.availableArea))
        {
            return -1;
        }

        return 1;
    }
}
