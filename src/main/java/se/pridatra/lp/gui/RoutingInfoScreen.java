/*
 * A ScreenBase with id 35, titled Texts.text[Texts.TITLES + 35].
 */
package se.pridatra.lp.gui;

public class RoutingInfoScreen extends ScreenBase
{
    public RoutingInfoScreen(MainCanvas canvas)
    {
        super(canvas, 35);
    }
}
