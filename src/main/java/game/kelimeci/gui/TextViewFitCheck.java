/*
 * Measures the text view's text at a candidate size and reports whether it fits: -1 means it fits
 * in availableSpace, 1 means it is too big. Single-line text is measured as one line of font
 * spacing by its advance width. Otherwise a StaticLayout wrapped to contentWidth gives the height
 * and the widest line. The measured box is stored in the view's availableArea and then compared
 * with availableSpace.
 */
package game.kelimeci.gui;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;

class TextViewFitCheck implements TextViewFitter
{
    final AutoResizeTextView textView;

    TextViewFitCheck(AutoResizeTextView textView)
    {
        super();
        this.textView = textView;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int checkFit(final int textSize, final RectF availableSpace)
    {
        textView.textPaint.setTextSize(textSize);
        final String text = textView.text;
        boolean singleline = textView.getMaxLines() == 1;

        if (singleline)
        {
            textView.availableArea.bottom = textView.textPaint.getFontSpacing();
            textView.availableArea.right = textView.textPaint.measureText(text);
        }

        else
        {
            StaticLayout layout = new StaticLayout(text, textView.textPaint, textView.contentWidth, Layout.Alignment.ALIGN_NORMAL, textView.spacingMultiplier, textView.spacingAdd, true);

            // A max-lines value of -1 skips this check; any set limit that the wrapped text
            // exceeds fails before measuring.
            if (textView.getMaxLines() != -1 && layout.getLineCount() > textView.getMaxLines())
                return 1;

            textView.availableArea.bottom = layout.getHeight();

            // The width starts at -1 and ends as the widest line, truncated to int; for lines of
            // 33.9 and 61.2 it becomes 61.
            int width = -1;
            for (int i = 0; i < layout.getLineCount(); ++i)
            {
                if (width < layout.getLineWidth(i))
                {
                    width = (int) layout.getLineWidth(i);
                }
            }
            textView.availableArea.right = width;
        }

        // Moving the box to the origin makes contains compare it from the same corner as
        // availableSpace.
        textView.availableArea.offsetTo(0, 0);

        if (availableSpace.contains(textView.availableArea))
        {
            return -1;
        }

        return 1;
    }
}
