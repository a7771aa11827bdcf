/*
 * A ScreenBase with id 16, titled Texts.text[Texts.TITLES + 16].
 */
package se.pridatra.lp.gui;

public class FavoritesScreen extends ScreenBase
{
    public FavoritesScreen(MainCanvas canvas)
    {
        super(canvas, 16);
    }
}
