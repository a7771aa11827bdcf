/*
 * A ScreenBase with id 20, titled Texts.text[Texts.TITLES + 20].
 */
package se.pridatra.lp.gui;

public class HistoryScreen extends ScreenBase
{
    public HistoryScreen(MainCanvas canvas)
    {
        super(canvas, 20);
    }
}
