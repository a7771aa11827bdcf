package se.pridatra.lp.util;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import se.pridatra.lp.gui.AppFont;

/**
 * Text wrapped to a width, in rows, with images between them.
 */
public class TextBlock
{
    /** 0 rows start at the left, 1 rows are centred. */
    public int rowMode = 0;

    private final AppFont font;

    private final int width;

    /** Each entry: { String or Image, Integer top }. */
    private final Vector items = new Vector();

    private String row = "";

    private int height = 0;

    public TextBlock(AppFont font, int width)
    {
        this.font = font;
        this.width = width;
    }

    /** The image is placed at the current row; addSpace makes room for it. */
    public void addImage(Image img)
    {
        items.addElement(new Object[] { img, Integer.valueOf(height) });
    }

    public void addSpace(int space)
    {
        if (row.length() > 0)
            newLine();
        height += space;
    }

    /** Adds the text word by word, wrapping to the width; "\n" starts a new row. */
    public void addText(String text)
    {
        int start = 0;
        for (int i = 0; i <= text.length(); i++)
        {
            char c = i < text.length() ? text.charAt(i) : ' ';
            if (c == ' ' || c == '\n')
            {
                if (i > start)
                    addWord(text.substring(start, i));
                if (c == '\n')
                    newLine();
                start = i + 1;
            }
        }
    }

    private void addWord(String word)
    {
        String joined = row.length() == 0 ? word : row + " " + word;
        if (row.length() > 0 && font.font.stringWidth(joined) > width)
        {
            newLine();
            joined = word;
        }
        row = joined;
    }

    public void newLine()
    {
        items.addElement(new Object[] { row, Integer.valueOf(height) });
        height += font.height;
        row = "";
    }

    public int getHeight()
    {
        return height + (row.length() > 0 ? font.height : 0);
    }

    /**
     * Paints the rows that fit above bottom, the block's top shifted to top.
     */
    public void paint(Graphics g, int left, int top, int bottom)
    {
        if (row.length() > 0)
            newLine();
        int x = rowMode == 1 ? left + width / 2 : left;
        int anchor = Graphics.TOP | (rowMode == 1 ? Graphics.HCENTER : Graphics.LEFT);
        g.setFont(font.font);
        for (int i = 0; i < items.size(); i++)
        {
            Object[] item = (Object[]) items.elementAt(i);
            int y = top + ((Integer) item[1]).intValue();
            if (item[0] instanceof Image)
            {
                Image img = (Image) item[0];
                if (y + img.getHeight() <= bottom)
                    g.drawImage(img, x, y, anchor);
            }
            else if (y + font.height <= bottom)
            {
                g.drawString((String) item[0], x, y, anchor);
            }
        }
    }
}
