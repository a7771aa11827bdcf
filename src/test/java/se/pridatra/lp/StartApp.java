package se.pridatra.lp;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The README's start command: starts the app, prints what it shows and saves the screen as
 * target/screen.png. Not part of the test run.
 */
public class StartApp extends AppRun
{
    @Test
    public void show() throws Exception
    {
        System.out.println("Title:  " + activity.getTitle());
        System.out.println("Screen: " + Lightpilot.getActiveScreenId() + " " + Lightpilot.activeScreen.title);
        System.out.println("Popup:  " + (Lightpilot.currentScreen != null ? Lightpilot.currentScreen.title : "none"));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen image: target/screen.png");
    }
}
