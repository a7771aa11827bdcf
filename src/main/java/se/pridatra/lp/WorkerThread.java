package se.pridatra.lp;

import javax.microedition.lcdui.Display;

/**
 * Sleeps until woken; while a wake is needed it keeps the backlight on, renewing it at each
 * interval.
 */
class WorkerThread extends Thread
{
    private static final int INTERVAL = 10000;

    private final Lightpilot midlet;

    /**
     * @param task unused: the MIDlet gives none
     */
    WorkerThread(Lightpilot midlet, Runnable task)
    {
        this.midlet = midlet;
    }

    public void run()
    {
        while (!Lightpilot.destroyed)
        {
            Display display = midlet.display;
            if (Lightpilot.isWakeNeeded() && display != null)
            {
                display.flashBacklight(2 * INTERVAL);
            }
            synchronized (this)
            {
                try
                {
                    wait(Lightpilot.isWakeNeeded() ? INTERVAL : 0);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        }
    }
}
