/*
 * A screen with id 5 whose content is three lines, latitude, longitude and quality, each built by
 * Utils.format with keys 492, 493 and 494.
 */
package se.pridatra.lp.gui;

import se.pridatra.lp.util.Position;
import se.pridatra.lp.util.Utils;

/**
 * Shows the last position delivered and its quality.
 */
public class PositionInfoScreen extends ScreenBase
{
    public PositionInfoScreen(MainCanvas canvas)
    {
        super(canvas, 5);
    }

    public void update(Position pos, int quality)
    {
        setText(Utils.format(492, String.valueOf(pos.latitude)) + "\n"
            + Utils.format(493, String.valueOf(pos.longitude)) + "\n"
            + Utils.format(494, String.valueOf(quality)));
        // setText only rewraps the content, so the canvas has to be asked to repaint.
        canvas.repaint();
    }
}
