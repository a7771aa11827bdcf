/*
 * A ScreenBase with id 17, titled Texts.text[Texts.TITLES + 17].
 */
package se.pridatra.lp.gui;

public class PromoScreen extends ScreenBase
{
    public PromoScreen(MainCanvas canvas)
    {
        super(canvas, 17);
    }
}
