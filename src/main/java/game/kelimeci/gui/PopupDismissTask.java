package game.kelimeci.gui;

/**
 * Wraps menu.showFinishScreen as a Runnable so it can be posted.
 */
class PopupDismissTask implements Runnable
{
    final PopupMenu menu;

    PopupDismissTask(PopupMenu tmenu)
    {
        menu = tmenu;
    }

    @Override
    public void run()
    {
        menu.showFinishScreen();
    }
}
