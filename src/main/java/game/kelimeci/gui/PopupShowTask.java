package game.kelimeci.gui;

/**
 * Wraps menu.showLetterCount as a Runnable so it can be posted.
 */
class PopupShowTask implements Runnable
{
    final PopupMenu menu;

    PopupShowTask(PopupMenu tmenu)
    {
        menu = tmenu;
    }

    @Override
    public void run()
    {
        menu.showLetterCount();
    }
}
