/*
 * A ScreenBase with id 32, titled Texts.text[Texts.TITLES + 32].
 */
package se.pridatra.lp.gui;

public class RouteTurnsScreen extends ScreenBase
{
    public RouteTurnsScreen(MainCanvas canvas)
    {
        super(canvas, 32);
    }
}
