package se.pridatra.lp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.pelbelix.android.MicroEmulator;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: runs the app from its launcher activity, as Android would.
 */
public class AppRun
{
    public ActivityController<MicroEmulator> controller;

    public MicroEmulator activity;

    /** Starts the app and waits until the MIDlet's start is done. */
    public static AppRun start()
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppRun run = new AppRun();
        run.controller = Robolectric.buildActivity(MicroEmulator.class).setup();
        run.activity = run.controller.get();
        waitFor(() -> Lightpilot.instance != null && Lightpilot.instance.splashCanvas == null
            && Lightpilot.instance.display.getCurrent() == Lightpilot.rootScreen);
        return run;
    }

    public void stop()
    {
        controller.pause().stop().destroy();
    }

    /** Idles the activity thread until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the content view at x, y, as a finger would. */
    public void tap(int x, int y)
    {
        View view = activity.getContentView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Draws the content view as the screen shows it. */
    public Bitmap screenshot()
    {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getContentView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    public void savePng(String path) throws Exception
    {
        FileOutputStream out = new FileOutputStream(path);
        screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
