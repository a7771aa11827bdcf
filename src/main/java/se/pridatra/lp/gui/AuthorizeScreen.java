/*
 * A ScreenBase with id 21, titled Texts.text[Texts.TITLES + 21].
 */
package se.pridatra.lp.gui;

public class AuthorizeScreen extends ScreenBase
{
    public AuthorizeScreen(MainCanvas canvas)
    {
        super(canvas, 21);
    }
}
