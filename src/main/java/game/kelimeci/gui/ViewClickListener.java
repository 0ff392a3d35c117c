package game.kelimeci.gui;

import android.view.View;

/**
 * Callback interface that is handed the view that was clicked.
 */
public interface ViewClickListener
{
    void onViewClick(View view);
}
