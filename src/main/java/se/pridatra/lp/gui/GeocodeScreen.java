/*
 * A ScreenBase with id 6, titled Texts.text[Texts.TITLES + 6].
 */
package se.pridatra.lp.gui;

public class GeocodeScreen extends ScreenBase
{
    public GeocodeScreen(MainCanvas canvas)
    {
        super(canvas, 6);
    }
}
