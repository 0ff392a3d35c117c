/*
 * Holds the PopupMenu whose showHamburgerMenu is called each time this Runnable runs.
 */
package game.kelimeci.gui;

/**
 * Wraps menu.showHamburgerMenu as a Runnable so it can be posted.
 */
class ShowHamburgerMenuTask implements Runnable
{
    final PopupMenu menu;

    ShowHamburgerMenuTask(PopupMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void run()
    {
        menu.showHamburgerMenu();
    }
}
