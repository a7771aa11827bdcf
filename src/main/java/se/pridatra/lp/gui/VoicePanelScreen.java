/*
 * A ScreenBase with id 39, titled Texts.text[Texts.TITLES + 39].
 */
package se.pridatra.lp.gui;

public class VoicePanelScreen extends ScreenBase
{
    public VoicePanelScreen(MainCanvas canvas)
    {
        super(canvas, 39);
    }
}
