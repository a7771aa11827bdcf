package se.pridatra.lp.gui;

import javax.microedition.lcdui.Graphics;

import se.pridatra.lp.ColorScheme;
import se.pridatra.lp.Lightpilot;
import se.pridatra.lp.util.TextBlock;

/**
 * A screen or a popup: a title bar, content text and a row of buttons. A screen fills the canvas;
 * a popup is a framed box over it.
 */
public class AppScreen extends Widget
{
    static int screenWidth;

    static int screenHeight;

    static int barHeight;

    static int buttonHeight;

    public String title;

    public boolean keepBacklight = false;

    /** Where a popup returns to when it closes, when that is a popup. */
    public AppScreen parent = null;

    /** Where a popup hands the command of a tapped button. */
    protected ScreenBase listener = null;

    protected TextBlock content = null;

    /** The text of the content, when it was set as text. */
    public String text = null;

    /** How far the content is scrolled up. */
    protected int contentTop = 0;

    protected String[] labels = new String[0];

    public short[] commands = new short[0];

    /** The box last painted. */
    public int x, y, width, height;

    public AppScreen(String title)
    {
        this.title = title;
    }

    public static void updateLayout()
    {
        barHeight = boldRowHeight;
        buttonHeight = Math.max(minTouchHeight, boldItemHeight);
    }

    public static int getContentWidth()
    {
        return screenWidth - 4 * margin - 2 * padding;
    }

    public void setContent(TextBlock block, int top)
    {
        content = block;
        contentTop = top;
    }

    /** Sets the content to the text, wrapped to the width; null clears it. */
    public void setText(String newText)
    {
        TextBlock block = null;
        if (newText != null)
        {
            block = new TextBlock(plainFont, getContentWidth());
            block.addText(newText);
        }
        setContent(block, 0);
        text = newText;
    }

    protected void setButtons(String[] labels, short[] commands)
    {
        this.labels = labels;
        this.commands = commands;
    }

    public void setSize(int w, int h)
    {
        screenWidth = w;
        screenHeight = h;
    }

    private boolean isPopup()
    {
        return !(this instanceof ScreenBase);
    }

    public void paint(Graphics g)
    {
        ColorScheme colors = ColorScheme.current;
        int buttons = labels.length > 0 ? buttonHeight : 0;
        width = screenWidth;
        height = screenHeight;
        if (isPopup())
        {
            width = screenWidth - 4 * margin;
            int needed = barHeight + 2 * padding + (content != null ? content.getHeight() : 0) + buttons;
            height = Math.min(needed, screenHeight - 4 * margin);
        }
        x = (screenWidth - width) / 2;
        y = (screenHeight - height) / 2;
        if (isPopup())
        {
            g.setColor(colors.bar);
            g.fillRect(x - margin, y - margin, width + 2 * margin, height + 2 * margin);
        }
        g.setColor(colors.background);
        g.fillRect(x, y, width, height);
        if (content != null)
        {
            g.setColor(colors.text);
            content.paint(g, x + padding, y + barHeight + padding - contentTop, y + height - buttons);
        }
        g.setColor(colors.bar);
        g.fillRect(x, y, width, barHeight);
        g.setColor(colors.barText);
        g.setFont(boldFont.font);
        g.drawString(title != null ? title : "", x + padding, y + (barHeight - boldFont.height) / 2, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < labels.length; i++)
        {
            int left = x + i * width / labels.length;
            g.setColor(colors.button);
            g.fillRect(left + margin, y + height - buttons, width / labels.length - 2 * margin, buttons - margin);
            g.setColor(colors.text);
            g.drawString(labels[i], left + width / labels.length / 2, y + height - (buttons + boldFont.height) / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * A tap on a button runs it; a tap on the content pages through it.
     */
    public void pointerPressed(int px, int py)
    {
        if (px < x || px >= x + width || py < y + barHeight || py >= y + height)
            return;
        if (labels.length > 0 && py >= y + height - buttonHeight)
        {
            onButton((px - x) * labels.length / width);
        }
        else if (content != null)
        {
            int page = height - barHeight - 2 * padding - (labels.length > 0 ? buttonHeight : 0);
            contentTop = content.getHeight() - contentTop > page ? contentTop + page : 0;
            Lightpilot.getCanvas().repaint();
        }
    }

    /**
     * Closes the popup, back to its parent when that is a popup, then hands the button's command
     * to the listener; a negative command only closes.
     */
    protected void onButton(int index)
    {
        if (parent != null && parent.isPopup())
            Lightpilot.showScreen(parent);
        else
            Lightpilot.dismissScreen(true);
        if (commands[index] >= 0 && listener != null)
            listener.onCommand(commands[index], null);
    }
}
