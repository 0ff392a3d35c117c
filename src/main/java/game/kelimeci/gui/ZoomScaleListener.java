/*
 * Handles pinch-zoom for the board. onScale multiplies the group's scale by the gesture factor,
 * clamps it to 0.6..1.5 and calls applyScale. applyScale resizes all 225 board tiles to
 * baseCellSize times scale and places the point-shower icon in the focused cell. resetZoom goes
 * back to the 0.6 minimum. Scale gestures are ignored once the game is over.
 */
package game.kelimeci.gui;

import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    final ZoomableViewGroup owner;
    private ZoomableViewGroup target;

    public ZoomScaleListener(ZoomableViewGroup owner, ZoomableViewGroup target)
    {
        this.owner = owner;
        this.target = target;
    }

    public void applyScale()
    {
        // With baseCellSize 100 and scale 0.6, each cell becomes 60 px; the cast truncates any
        // fraction.
        target.cellSize = (int)(target.baseCellSize * owner.scale);

        // The 225 tiles are the 15 by 15 board, the same 15 that ZoomableViewGroup uses for its
        // pan bounds.
        for (int i = 0; i < 225; ++i)
        {
            ViewGroup.LayoutParams params = ScrabbleGUI.boardTiles[i].getLayoutParams();
            params.width = target.cellSize;
            params.height = target.cellSize;
            ScrabbleGUI.boardTiles[i].setLayoutParams(params);
            ScrabbleGUI.boardTiles[i].requestLayout();
        }

        // The icon is 40% of a cell. It is placed at the board margin plus focusRow rows and
        // focusColumn columns, then shifted by cellSize - iconSize into that cell's bottom-right
        // corner. Example: cellSize 60 gives an icon of 24 and a shift of 36.
        int iconSize = (int)(0.4 * target.cellSize);

        ScrabbleGUI.pointShower.requestLayout();
        RelativeLayout.LayoutParams pShowerParams =  (RelativeLayout.LayoutParams) ScrabbleGUI.pointShower.getLayoutParams();

        RelativeLayout.LayoutParams bContainerParams =  (RelativeLayout.LayoutParams) ScrabbleGUI.boardContainer.getLayoutParams();

        // Starting from the board's current margins makes the icon follow any pan offset.
        pShowerParams.topMargin = bContainerParams.topMargin;
        pShowerParams.leftMargin = bContainerParams.leftMargin;

        pShowerParams.topMargin += (owner.focusRow * owner.cellSize);
        pShowerParams.leftMargin += (owner.focusColumn * owner.cellSize);

        pShowerParams.topMargin += (owner.cellSize - iconSize);
        pShowerParams.leftMargin += (owner.cellSize - iconSize);

        pShowerParams.width = iconSize;
        pShowerParams.height = iconSize;

        ScrabbleGUI.pointShower.setLayoutParams(pShowerParams);
        ScrabbleGUI.pointShower.requestLayout();

        target.requestLayout();

        ScrabbleGUI.pointShower.updateTextSize();
    }

    public void resetZoom()
    {
        // Sets the smallest allowed scale and then re-lays out every tile and the icon.
        owner.scale = 0.6f;
        applyScale();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        // Once the game is over, scale stays unchanged and the method reports the event as not
        // handled.
        if (ScrabbleGUI.gameOver)
            return false;

        // Example: scale 1.0 with factor 1.8 gives 1.8, clamped to 1.5; from 1.0 a factor of 0.5
        // gives 0.5, raised to 0.6.
        owner.scale *= detector.getScaleFactor();
        owner.scale = Math.max(0.6f, Math.min(owner.scale, 1.5f));

        applyScale();

        return true;
    }
}
