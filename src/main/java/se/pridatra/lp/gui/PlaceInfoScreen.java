/*
 * A ScreenBase with id 29, titled Texts.text[Texts.TITLES + 29].
 */
package se.pridatra.lp.gui;

public class PlaceInfoScreen extends ScreenBase
{
    public PlaceInfoScreen(MainCanvas canvas)
    {
        super(canvas, 29);
    }
}
