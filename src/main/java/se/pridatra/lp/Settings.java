/*
 * Keeps the user's settings as static fields shared by the whole MIDlet. setDefaults gives the
 * persisted ones their starting values. toBytes writes them to a byte record, and fromBytes reads
 * one back in the same order, turning empty strings back into null. The language, the locale and
 * the missing resources live only in memory. onScreenChanged saves through the MIDlet when
 * Lightpilot.dirty is set, so a change is marked and then stored at the next screen change.
 */
package se.pridatra.lp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The user's settings. toBytes and fromBytes carry the persisted ones, stored in slot 4.
 */
public class Settings
{
    /** Milliseconds between positions delivered to the position screen. */
    public static long positionInterval;

    public static boolean backlightOn;

    public static boolean activated;

    public static boolean nightMode;

    public static int savedVersion;

    public static String savedVersionText;

    public static String clientId;

    /** Address of the licence server, such as "http://host:port/"; none by default. */
    public static String server;

    /** Asks the next start to clear the stored data. */
    public static boolean resetRequested;

    public static String language = "en";

    /** Images that could not be loaded: ResourceEntry. */
    public static Vector missingResources = null;

    /**
     * Carries only a two-letter language code.
     */
    public static class Locale
    {
        public final String language;

        Locale(String language)
        {
            this.language = language;
        }
    }

    public static void setDefaults()
    {
        positionInterval = 30000;
        backlightOn = false;
        activated = false;
        nightMode = false;
        savedVersion = 0;
        savedVersionText = "";
        clientId = null;
        server = null;
        // The language and the missing resources are not reset here.
        resetRequested = false;
    }

    public static byte[] toBytes() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // This field order is the record format, and fromBytes reads it in the same order. An
        // added field must go into both methods; an older, shorter record then makes fromBytes
        // throw EOFException.
        out.writeLong(positionInterval);
        out.writeBoolean(backlightOn);
        out.writeBoolean(activated);
        out.writeBoolean(nightMode);
        out.writeBoolean(resetRequested);
        out.writeInt(savedVersion);
        out.writeUTF(savedVersionText);
        // writeUTF rejects null, so an absent client id or server is written as an empty string,
        // which fromBytes turns back into null.
        out.writeUTF(clientId != null ? clientId : "");
        out.writeUTF(server != null ? server : "");
        out.close();
        return bytes.toByteArray();
    }

    public static void fromBytes(byte[] data) throws IOException
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        positionInterval = in.readLong();
        backlightOn = in.readBoolean();
        activated = in.readBoolean();
        nightMode = in.readBoolean();
        resetRequested = in.readBoolean();
        savedVersion = in.readInt();
        savedVersionText = in.readUTF();
        clientId = in.readUTF();
        server = in.readUTF();
        if (clientId.length() == 0)
            clientId = null;
        if (server.length() == 0)
            server = null;
    }

    /**
     * The device's locale, from microedition.locale such as "sv-SE"; English when unknown.
     */
    public static Locale getLocale()
    {
        String locale = System.getProperty("microedition.locale");
        // Keeps the first two letters: sv-SE gives sv, while a missing or one-letter value gives
        // en.
        return new Locale(locale != null && locale.length() >= 2 ? locale.substring(0, 2) : "en");
    }

    public static void applyLanguage(String lang)
    {
        language = lang;
    }

    public static String getLanguage()
    {
        return language;
    }

    public static boolean isResetRequested()
    {
        // Read once: the first call after a request returns true and clears the flag in memory;
        // the cleared flag is stored only when the settings are next saved.
        boolean requested = resetRequested;
        resetRequested = false;
        return requested;
    }

    public static void onScreenChanged()
    {
        // The flag is cleared before saving, so a change made while the save runs marks the
        // settings dirty again for the next screen change.
        if (Lightpilot.dirty)
        {
            Lightpilot.dirty = false;
            Lightpilot.saveSettings();
        }
    }
}
