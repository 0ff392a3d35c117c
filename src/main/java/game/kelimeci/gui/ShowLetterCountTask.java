/*
 * Holds the PopupMenu whose showLetterCount is called each time this Runnable runs.
 */
package game.kelimeci.gui;

/**
 * Wraps menu.showLetterCount as a Runnable so it can be posted.
 */
class ShowLetterCountTask implements Runnable
{
    final PopupMenu menu;

    ShowLetterCountTask(PopupMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void run()
    {
        menu.showLetterCount();
    }
}
