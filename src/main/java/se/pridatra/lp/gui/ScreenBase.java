package se.pridatra.lp.gui;

import se.pridatra.lp.Lightpilot;
import se.pridatra.lp.Settings;
import se.pridatra.lp.Texts;

/**
 * A screen of the app, on the root canvas, titled from Texts by its id.
 */
public class ScreenBase extends AppScreen
{
    public final int id;

    public final MainCanvas canvas;

    /** The focused item, -1 for none. */
    protected int focus = -1;

    public ScreenBase(MainCanvas canvas, int id)
    {
        super(Texts.text[Texts.TITLES + id]);
        this.canvas = canvas;
        this.id = id;
    }

    public void setFocus(int item)
    {
        focus = item;
    }

    /** Wraps the text again to the width, from the top. */
    public void resetLayout()
    {
        setText(text);
    }

    public void show(int transition)
    {
        canvas.invalidate(transition, false, false);
    }

    public void refresh(boolean layout)
    {
        canvas.refresh(layout, false);
    }

    public void onPopupClosed()
    {
        canvas.repaint();
    }

    /**
     * 1102 shows the licence text, 77 drops the list of missing resources.
     */
    public void onCommand(short command, Object details)
    {
        if (command == 1102)
            Lightpilot.sendLicenseText();
        else if (command == 77)
            Settings.missingResources = null;
    }
}
