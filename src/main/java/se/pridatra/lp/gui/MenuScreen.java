package se.pridatra.lp.gui;

/**
 * The menus: main menu, SOS, trip meter, home and work, by id.
 */
public class MenuScreen extends ScreenBase
{
    public MenuScreen(MainCanvas canvas, int id)
    {
        super(canvas, id);
    }
}
