/*
 * Holds the PopupMenu whose showFinishScreen is called each time this Runnable runs.
 */
package game.kelimeci.gui;

/**
 * Wraps menu.showFinishScreen as a Runnable so it can be posted.
 */
class ShowFinishScreenTask implements Runnable
{
    final PopupMenu menu;

    ShowFinishScreenTask(PopupMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void run()
    {
        menu.showFinishScreen();
    }
}
