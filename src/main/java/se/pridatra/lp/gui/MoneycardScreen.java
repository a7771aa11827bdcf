/*
 * A ScreenBase with id 22, titled Texts.text[Texts.TITLES + 22].
 */
package se.pridatra.lp.gui;

public class MoneycardScreen extends ScreenBase
{
    public MoneycardScreen(MainCanvas canvas)
    {
        super(canvas, 22);
    }
}
