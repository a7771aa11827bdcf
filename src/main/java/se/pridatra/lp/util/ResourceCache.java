/*
 * Keeps one lazily created cache of Images, keyed by resource name in a Hashtable. getInstance and
 * getImage are synchronized, so loads go one at a time. A failed load returns null and is recorded
 * in Settings.missingResources as a ResourceEntry. close empties the cache and drops the instance,
 * so the next getInstance builds a fresh one.
 */
package se.pridatra.lp.util;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import se.pridatra.lp.Settings;

/**
 * Loads each image once. An image that can't be loaded is listed in Settings.missingResources.
 */
public class ResourceCache
{
    private static ResourceCache instance = null;

    private final Hashtable images = new Hashtable();

    public static synchronized ResourceCache getInstance()
    {
        if (instance == null)
            instance = new ResourceCache();
        return instance;
    }

    public synchronized Image getImage(String name)
    {
        Image img = (Image) images.get(name);
        // A failure is not cached, so each later call for the same name tries the load again and
        // adds another entry.
        if (img == null)
        {
            try
            {
                img = Image.createImage(name);
                images.put(name, img);
            }
            catch (IOException e)
            {
                // The list is created on the first failure; ScreenBase command 77 sets it back to
                // null.
                if (Settings.missingResources == null)
                    Settings.missingResources = new Vector();
                Settings.missingResources.addElement(new ResourceEntry(name));
            }
        }
        return img;
    }

    public void close()
    {
        synchronized (ResourceCache.class)
        {
            images.clear();
            instance = null;
        }
    }
}
