package se.pridatra.lp.gui;

import se.pridatra.lp.Lightpilot;

/**
 * Base of everything painted: the fonts, heights and layout flags that Lightpilot.initLayouts
 * sets from the device's fonts.
 */
public class Widget
{
    public static AppFont smallFont;

    public static AppFont plainFont;

    public static AppFont boldFont;

    public static AppFont largeBoldFont;

    public static AppFont underlinedFont;

    public static AppFont defaultFont;

    public static int boldRowHeight;

    public static int boldItemHeight;

    public static int plainRowHeight;

    public static int boldCompactHeight;

    public static int minTouchHeight;

    public static int margin;

    public static int padding;

    public static boolean compactLayout;

    public static boolean touchLayout;

    /**
     * Lays the active screen out for the root canvas, before that is shown.
     */
    public static void prepareDisplay()
    {
        Lightpilot.activeScreen.setSize(Lightpilot.rootScreen.getWidth(), Lightpilot.rootScreen.getHeight());
    }
}
