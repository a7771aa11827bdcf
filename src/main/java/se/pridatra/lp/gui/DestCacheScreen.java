/*
 * A ScreenBase with id 19, titled Texts.text[Texts.TITLES + 19].
 */
package se.pridatra.lp.gui;

public class DestCacheScreen extends ScreenBase
{
    public DestCacheScreen(MainCanvas canvas)
    {
        super(canvas, 19);
    }
}
