package se.pridatra.lp.gui;

import se.pridatra.lp.Lightpilot;

public class EditFavoriteScreen extends ScreenBase
{
    public EditFavoriteScreen(MainCanvas canvas)
    {
        super(canvas, 15);
    }

    /**
     * Opens the screen for the named favourite, or for a new one with null.
     */
    public static void edit(String name)
    {
        Lightpilot.getScreen(15).setText(name);
        Lightpilot.openScreen(15, true);
    }
}
