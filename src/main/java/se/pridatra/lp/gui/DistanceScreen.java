/*
 * A ScreenBase with id 0, titled Texts.text[Texts.TITLES + 0].
 */
package se.pridatra.lp.gui;

public class DistanceScreen extends ScreenBase
{
    public DistanceScreen(MainCanvas canvas)
    {
        super(canvas, 0);
    }
}
