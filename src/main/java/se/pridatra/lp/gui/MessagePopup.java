/*
 * A popup whose text gets one button labelled Texts.text[149]; its command of -1 means the button
 * only closes the popup.
 */
package se.pridatra.lp.gui;

import se.pridatra.lp.Texts;

/**
 * A message with a close button.
 */
public class MessagePopup extends AppScreen
{
    public MessagePopup(String title, String text, AppScreen parent)
    {
        super(title);
        setText(text);
        setButtons(new String[] { Texts.text[149] }, new short[] { -1 });
        this.parent = parent;
    }
}
