/*
 * A ScreenBase with id 30, titled Texts.text[Texts.TITLES + 30].
 */
package se.pridatra.lp.gui;

public class RoutingMapScreen extends ScreenBase
{
    public RoutingMapScreen(MainCanvas canvas)
    {
        super(canvas, 30);
    }
}
