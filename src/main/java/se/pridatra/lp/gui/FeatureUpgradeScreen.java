/*
 * A ScreenBase with id 37, titled Texts.text[Texts.TITLES + 37].
 */
package se.pridatra.lp.gui;

public class FeatureUpgradeScreen extends ScreenBase
{
    public FeatureUpgradeScreen(MainCanvas canvas)
    {
        super(canvas, 37);
    }
}
