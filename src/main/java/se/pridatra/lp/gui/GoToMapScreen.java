/*
 * A ScreenBase with id 8, titled Texts.text[Texts.TITLES + 8].
 */
package se.pridatra.lp.gui;

public class GoToMapScreen extends ScreenBase
{
    public GoToMapScreen(MainCanvas canvas)
    {
        super(canvas, 8);
    }
}
