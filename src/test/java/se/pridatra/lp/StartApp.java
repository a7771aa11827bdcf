package se.pridatra.lp;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The README's start command: starts the app in Robolectric, prints what it shows and saves the
 * screen as target/screen.png. Not part of the test run.
 */
@RunWith(MidpTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        AppRun run = AppRun.start();
        System.out.println("Title:  " + run.activity.getTitle());
        System.out.println("Screen: " + Lightpilot.getActiveScreenId() + " " + Lightpilot.activeScreen.title);
        System.out.println("Popup:  " + (Lightpilot.currentScreen != null ? Lightpilot.currentScreen.title : "none"));
        run.savePng("target/screen.png");
        System.out.println("Screen image: target/screen.png");
        run.stop();
    }
}
