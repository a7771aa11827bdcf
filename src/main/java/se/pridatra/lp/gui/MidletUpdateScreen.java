/*
 * A ScreenBase with id 38, titled Texts.text[Texts.TITLES + 38].
 */
package se.pridatra.lp.gui;

public class MidletUpdateScreen extends ScreenBase
{
    public MidletUpdateScreen(MainCanvas canvas)
    {
        super(canvas, 38);
    }
}
