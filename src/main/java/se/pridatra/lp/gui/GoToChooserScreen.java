/*
 * A ScreenBase with id 7, titled Texts.text[Texts.TITLES + 7].
 */
package se.pridatra.lp.gui;

public class GoToChooserScreen extends ScreenBase
{
    public GoToChooserScreen(MainCanvas canvas)
    {
        super(canvas, 7);
    }
}
