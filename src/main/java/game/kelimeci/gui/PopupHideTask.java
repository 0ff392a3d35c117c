package game.kelimeci.gui;

/**
 * Wraps menu.showHamburgerMenu as a Runnable so it can be posted.
 */
class PopupHideTask implements Runnable
{
    final PopupMenu menu;

    PopupHideTask(PopupMenu tmenu)
    {
        menu = tmenu;
    }

    @Override
    public void run()
    {
        menu.showHamburgerMenu();
    }
}
