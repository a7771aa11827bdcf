package se.pridatra.lp.gui;

import se.pridatra.lp.Lightpilot;
import se.pridatra.lp.Texts;
import se.pridatra.lp.com.Request;
import se.pridatra.lp.util.Utils;

/**
 * Shown while a request runs, or while a route is followed with its progress.
 */
public class ProgressPopup extends AppScreen
{
    private int distance = -1;

    private int time = -1;

    /**
     * @param call the request to run, or null
     */
    public ProgressPopup(String message, Request call, boolean fetch, short flags, Widget listener)
    {
        super(message);
        setButtons(new String[] { Texts.text[149] }, new short[] { -1 });
        if (call != null)
            Lightpilot.manager.schedule(call, 0);
    }

    /**
     * @return whether the distance or time left changed
     */
    public boolean updateProgress(int distanceLeft, int timeLeft)
    {
        if (distanceLeft == distance && timeLeft == time)
            return false;
        distance = distanceLeft;
        time = timeLeft;
        setText(Utils.format(490, String.valueOf(distance)) + "\n" + Utils.format(491, String.valueOf(time)));
        return true;
    }
}
