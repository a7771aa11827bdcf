/*
 * A ScreenBase with id 4, titled Texts.text[Texts.TITLES + 4].
 */
package se.pridatra.lp.gui;

public class GpsInfoScreen extends ScreenBase
{
    public GpsInfoScreen(MainCanvas canvas)
    {
        super(canvas, 4);
    }
}
