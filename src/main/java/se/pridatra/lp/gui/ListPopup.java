package se.pridatra.lp.gui;

import java.util.TimerTask;

import se.pridatra.lp.Lightpilot;
import se.pridatra.lp.Texts;
import se.pridatra.lp.util.TextBlock;
import se.pridatra.lp.widget.ListWidget;

/**
 * A list's items between a subtitle and a message. Its button closes it and opens the given
 * screen, if any; with a duration it closes by itself after that many milliseconds.
 */
public class ListPopup extends AppScreen
{
    private final int screenId;

    public ListPopup(ListWidget list, short buttons, String title, int duration, int screenId, String label,
        String subtitle, String message)
    {
        super(title);
        this.screenId = screenId;
        TextBlock block = new TextBlock(plainFont, getContentWidth());
        if (subtitle != null)
        {
            block.addText(subtitle);
            block.newLine();
        }
        for (int i = 0; i < list.items.length; i++)
        {
            block.addText(list.items[i]);
            block.newLine();
        }
        if (message != null)
            block.addText(message);
        setContent(block, 0);
        setButtons(new String[] { label != null ? label : Texts.text[149] }, new short[] { -1 });
        if (duration > 0)
        {
            Lightpilot.manager.schedule(new TimerTask()
            {
                public void run()
                {
                    if (Lightpilot.currentScreen == ListPopup.this)
                        Lightpilot.dismissScreen(true);
                }
            }, duration);
        }
    }

    protected void onButton(int index)
    {
        super.onButton(index);
        if (screenId >= 0)
            Lightpilot.openScreen(screenId, true);
    }
}
