package se.pridatra.lp.gui;

/**
 * A screen that shows a map.
 */
public class MapScreenBase extends ScreenBase
{
    public MapScreenBase(MainCanvas canvas, int id)
    {
        super(canvas, id);
    }

    /** Releases what the map holds, before the app ends. */
    public void shutdown()
    {
        setText(null);
    }
}
