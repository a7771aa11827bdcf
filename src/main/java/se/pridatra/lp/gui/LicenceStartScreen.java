package se.pridatra.lp.gui;

import se.pridatra.lp.Lightpilot;
import se.pridatra.lp.util.TextBlock;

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
        if (!reopen)
            Lightpilot.getScreen(14).resetLayout();
        Lightpilot.openScreen(14, removePrevious);
    }

    /**
     * Opens the screen with the two lines given, such as an offer and where it came from.
     */
    public static void open(String first, String second)
    {
        TextBlock block = new TextBlock(plainFont, getContentWidth());
        block.addText(first);
        block.newLine();
        block.addText(second);
        Lightpilot.getScreen(14).setContent(block, 0);
        show(true, true);
    }
}
