/*
 * Fills the canvas with ColorScheme.current.background and centres /largeicon.png on it; the image
 * is loaded through Utils.loadImage when the canvas is built.
 */
package se.pridatra.lp.gui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import se.pridatra.lp.ColorScheme;
import se.pridatra.lp.util.Utils;

/**
 * Shown while the app starts: the app's icon on the background.
 */
public class SplashCanvas extends Canvas
{
    private Image logo = Utils.loadImage("/largeicon.png");

    protected void paint(Graphics g)
    {
        g.setColor(ColorScheme.current.background);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Reading the field once means a dispose that runs between the null check and the drawing
        // cannot hand drawImage a null.
        Image img = logo;
        if (img != null)
            g.drawImage(img, getWidth() / 2, (getHeight() - img.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
    }

    public void dispose()
    {
        // After dispose, later paints show only the background.
        logo = null;
    }
}
