package se.pridatra.lp.gui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import se.pridatra.lp.Lightpilot;

/**
 * The canvas of all screens: paints the active screen and the popup over it, and hands taps to
 * the popup, else to the screen.
 */
public class MainCanvas extends Canvas
{
    /**
     * @param root whether this is the app's root canvas
     */
    public MainCanvas(boolean root)
    {
        super();
    }

    protected void paint(Graphics g)
    {
        ScreenBase screen = Lightpilot.activeScreen;
        AppScreen popup = Lightpilot.currentScreen;
        if (screen != null)
            screen.paint(g);
        if (popup != null)
            popup.paint(g);
    }

    public void invalidate(int transition, boolean partial, boolean now)
    {
        repaint();
        if (now)
            serviceRepaints();
    }

    public void refresh(boolean layout, boolean now)
    {
        if (layout && Lightpilot.activeScreen != null)
            Lightpilot.activeScreen.resetLayout();
        invalidate(0, false, now);
    }

    protected void pointerPressed(int x, int y)
    {
        Lightpilot.touchActivity();
        AppScreen target = Lightpilot.currentScreen;
        if (target == null)
            target = Lightpilot.activeScreen;
        if (target != null)
            target.pointerPressed(x, y);
    }

    protected void sizeChanged(int w, int h)
    {
        if (Lightpilot.activeScreen != null)
            Lightpilot.activeScreen.setSize(w, h);
        repaint();
    }
}
