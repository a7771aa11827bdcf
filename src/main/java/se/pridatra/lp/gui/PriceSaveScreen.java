package se.pridatra.lp.gui;

import se.pridatra.lp.Lightpilot;

/**
 * The root screen of a licensed app (prices, or the route by id).
 */
public class PriceSaveScreen extends ScreenBase
{
    public PriceSaveScreen(MainCanvas canvas, int id)
    {
        super(canvas, id);
    }

    /** Forgets what the screen showed. */
    public void reset()
    {
        setFocus(-1);
        setText(null);
    }

    /**
     * @param removePrevious whether a popup showing is closed
     * @param resume whether the screen is shown again rather than for the first time
     */
    public void start(boolean removePrevious, boolean resume)
    {
        Lightpilot.openScreen(id, removePrevious);
    }
}
