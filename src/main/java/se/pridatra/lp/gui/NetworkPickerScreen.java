/*
 * A ScreenBase with id 33, titled Texts.text[Texts.TITLES + 33].
 */
package se.pridatra.lp.gui;

public class NetworkPickerScreen extends ScreenBase
{
    public NetworkPickerScreen(MainCanvas canvas)
    {
        super(canvas, 33);
    }
}
