/*
 * A ScreenBase with id 31, titled Texts.text[Texts.TITLES + 31].
 */
package se.pridatra.lp.gui;

public class RouteSummaryScreen extends ScreenBase
{
    public RouteSummaryScreen(MainCanvas canvas)
    {
        super(canvas, 31);
    }
}
