package se.pridatra.lp.gui;

import se.pridatra.lp.Lightpilot;

/**
 * Where a user without a licence starts.
 */
public class LicenceStartScreen extends ScreenBase
{
    public LicenceStartScreen(MainCanvas canvas)
    {
        super(canvas, 14);
    }

    /**
     * @param reopen whether the screen is shown again
     * @param removePrevious whether a popup showing is closed
     */
    public static void show(boolean reopen, boolean removePrevious)
    {
        Lightpilot.openScreen(14, removePrevious);
    }

    /**
     * Opens the screen with the two lines given, such as an offer and where it came from.
     */
    public static void open(String first, String second)
    {
        Lightpilot.getScreen(14).setText(first + "\n" + second);
        show(true, true);
    }
}
