/*
 * A MapScreenBase with id 3, titled Texts.text[Texts.TITLES + 3].
 */
package se.pridatra.lp.gui;

public class MapScreen extends MapScreenBase
{
    public MapScreen(MainCanvas canvas)
    {
        super(canvas, 3);
    }
}
