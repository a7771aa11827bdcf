/*
 * A ScreenBase with id 11, titled Texts.text[Texts.TITLES + 11].
 */
package se.pridatra.lp.gui;

public class DateChooserScreen extends ScreenBase
{
    public DateChooserScreen(MainCanvas canvas)
    {
        super(canvas, 11);
    }
}
