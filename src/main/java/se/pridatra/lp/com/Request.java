package se.pridatra.lp.com;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.TimerTask;

import se.pridatra.lp.Lightpilot;
import se.pridatra.lp.Settings;
import se.pridatra.lp.gui.PriceSaveScreen;
import se.pridatra.lp.gui.ScreenBase;

/**
 * A request to the server that Settings.server names, run on the request thread of
 * Lightpilot.manager. Only an accepted licence request activates the app.
 */
public class Request extends TimerTask
{
    private static final int ERROR_REFUSED = 62;

    private static final int ERROR_NO_CONNECTION = 63;

    private final byte[] body;

    private final ScreenBase listener;

    private Request(byte[] body, ScreenBase listener)
    {
        this.body = body;
        this.listener = listener;
    }

    /**
     * @return the id of this installation, made on first use
     */
    public static String getClientId()
    {
        if (Settings.clientId == null)
        {
            Settings.clientId = Long.toString(new Random().nextLong() & Long.MAX_VALUE, 36);
            Lightpilot.dirty = true;
        }
        return Settings.clientId;
    }

    /** The licence type is kept in slot 3. */
    public static boolean hasLicenseType()
    {
        return Lightpilot.readSettings(3) != null;
    }

    /**
     * @param listener the screen an error message returns to
     */
    public static Request createLicenseRequest(ScreenBase listener)
    {
        return new Request(Lightpilot.readSettings(3), listener);
    }

    public boolean canSend()
    {
        return Settings.server != null;
    }

    /**
     * Posts the licence type; the server accepts with 200. The progress popup is closed either
     * way, and a refusal or a failed connection is shown as an error.
     */
    public void run()
    {
        int error = ERROR_NO_CONNECTION;
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(Settings.server + "license?client="
                + getClientId()).openConnection();
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                Settings.activated = true;
                Lightpilot.saveSettings();
                Lightpilot.handleCommand(1003, null);
                ((PriceSaveScreen) Lightpilot.getScreen(2)).start(true, false);
                return;
            }
            error = ERROR_REFUSED;
        }
        catch (IOException e)
        {
            Lightpilot.logError("license request", e);
        }
        Lightpilot.handleCommand(1003, null);
        Lightpilot.handleCommandOn(error, null, listener);
    }
}
