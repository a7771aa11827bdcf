/*
 * A ScreenBase with id 1, titled Texts.text[Texts.TITLES + 1].
 */
package se.pridatra.lp.gui;

public class LicenseScreen extends ScreenBase
{
    public LicenseScreen(MainCanvas canvas)
    {
        super(canvas, 1);
    }
}
