/*
 * Runnable that starts background work only when no database helper exists yet, then shows menu 0.
 */
package solreria.crucigramas.test;

class MainMenuLoader implements Runnable
{
	final MainMenuActivity menu;

	MainMenuLoader(MainMenuActivity mMenu)
	{
		menu=mMenu;
	}

	public void run()
	{
		if (DictionaryCache.dbHelper==null)
            menu.startBackgroundWork();
        menu.showMenu(0);
	}
}
