package se.pridatra.lp.gui;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Owns the thread that requests and timed tasks run on.
 */
public class AppManager
{
    private final Timer requestThread = new Timer();

    public void schedule(TimerTask task, long delay)
    {
        requestThread.schedule(task, delay);
    }

    public void close()
    {
        requestThread.cancel();
    }
}
