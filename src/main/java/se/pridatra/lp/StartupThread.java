package se.pridatra.lp;

/**
 * Runs the MIDlet's start-up off the thread that started it.
 */
class StartupThread extends Thread
{
    private final Lightpilot midlet;

    StartupThread(Lightpilot midlet)
    {
        this.midlet = midlet;
    }

    public void run()
    {
        midlet.initialize();
    }
}
