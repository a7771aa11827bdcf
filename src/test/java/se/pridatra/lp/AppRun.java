package se.pridatra.lp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.pelbelix.android.MicroEmulator;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests that run the app from its launcher activity, as Android would.
 */
@RunWith(MidpTestRunner.class)
public abstract class AppRun
{
    protected ActivityController<MicroEmulator> controller;

    protected MicroEmulator activity;

    /** Starts the app and waits until the MIDlet's start is done. */
    @Before
    public void start()
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MicroEmulator.class).setup();
        activity = controller.get();
        waitFor(() -> Lightpilot.instance != null && Lightpilot.instance.splashCanvas == null
            && Lightpilot.instance.display.getCurrent() == Lightpilot.rootScreen);
    }

    @After
    public void stop()
    {
        if (controller != null)
            controller.pause().stop().destroy();
        controller = null;
    }

    /** Idles the activity thread until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle())
        {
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

    /** Taps the screen at x, y, as a finger would. */
    protected void tap(int x, int y)
    {
        View view = activity.getContentView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Draws the view as the screen shows it. */
    protected static Bitmap draw(View view)
    {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
