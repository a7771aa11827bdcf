/*
 * Static helpers for the MIDlet. They fill one "{0}" placeholder in a text, pick an error text by
 * id with a generic fallback, load images through ResourceCache, set canvas titles, force an
 * immediate repaint and split "k=v&k2=v2" query strings into a Hashtable.
 */
package se.pridatra.lp.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import se.pridatra.lp.Lightpilot;
import se.pridatra.lp.Texts;

public class Utils
{
    /**
     * @return the text with "{0}" replaced by the argument
     */
    public static String format(int textId, String arg)
    {
        String text = Texts.text[textId];
        int at = text.indexOf("{0}");
        // Only the first "{0}" is replaced, and the +3 skips its three characters, so "Error {0}"
        // with "7" gives "Error 7". A text without a placeholder comes back unchanged.
        return at < 0 ? text : text.substring(0, at) + arg + text.substring(at + 3);
    }

    public static String getErrorText(int id)
    {
        String text = id > 0 && id < 100 ? Texts.text[Texts.ERRORS + id] : null;
        // Ids outside 1 to 99, or ids with a null entry, fall back to the entry just before the
        // error block, with the id filled in as text.
        return text != null ? text : format(Texts.ERRORS - 1, String.valueOf(id));
    }

    /**
     * @return the platform line of the about screen
     */
    public static String getExtraAboutText()
    {
        return format(481, Lightpilot.platform);
    }

    public static Image loadImage(String name)
    {
        return ResourceCache.getInstance().getImage(name);
    }

    public static void setTitle(Canvas canvas, String title)
    {
        canvas.setTitle(title);
    }

    public static void repaintNow(Canvas canvas)
    {
        canvas.repaint();
        // serviceRepaints blocks until the queued paint has run, so the canvas is up to date when
        // this returns.
        canvas.serviceRepaints();
    }

    /**
     * @return the pairs of "k=v&k2=v2" by key
     */
    public static Hashtable parseParameters(String query)
    {
        Hashtable parameters = new Hashtable();
        int start = 0;
        while (start < query.length())
        {
            int end = query.indexOf('&', start);
            if (end < 0)
                end = query.length();
            int equals = query.indexOf('=', start);
            // A pair is kept only when its '=' comes after the first character and before the next
            // '&'. In "a=1&b&=2&c=3" only a and c are stored, because "b" has no '=' and "=2" has
            // an empty key. A repeated key overwrites the earlier value, and an empty query gives
            // an empty table.
            if (equals > start && equals < end)
                parameters.put(query.substring(start, equals), query.substring(equals + 1, end));
            start = end + 1;
        }
        return parameters;
    }
}
