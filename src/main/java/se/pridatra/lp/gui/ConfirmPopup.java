package se.pridatra.lp.gui;

/**
 * A question with two buttons, each with its command for the listener.
 */
public class ConfirmPopup extends AppScreen
{
    /**
     * @param commandBack the command of the back key, which a touch screen lacks
     */
    public ConfirmPopup(String title, String text, String labelA, String labelB, ScreenBase listener,
        short commandA, short commandB, short commandBack, AppScreen parent)
    {
        super(title);
        setText(text);
        setButtons(new String[] { labelA, labelB }, new short[] { commandA, commandB });
        this.listener = listener;
        this.parent = parent;
    }
}
