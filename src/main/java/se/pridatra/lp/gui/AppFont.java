package se.pridatra.lp.gui;

import javax.microedition.lcdui.Font;

/**
 * A MIDP font and the height of its rows: the font's height with the two adjustments added.
 */
public class AppFont
{
    public final Font font;

    public final int height;

    public AppFont(int face, int style, int size, int above, int below)
    {
        font = Font.getFont(face, style, size);
        height = font.getHeight() + above + below;
    }
}
