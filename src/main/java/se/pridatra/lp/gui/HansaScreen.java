/*
 * A ScreenBase with id 36, titled Texts.text[Texts.TITLES + 36].
 */
package se.pridatra.lp.gui;

public class HansaScreen extends ScreenBase
{
    public HansaScreen(MainCanvas canvas)
    {
        super(canvas, 36);
    }
}
