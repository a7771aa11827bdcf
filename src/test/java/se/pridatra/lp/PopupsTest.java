/*
 * Exercises popups over the screens: about and licence, a message over a confirm popup, route
 * progress and a timed list. Button taps go through tapButton, which draws the content view, taps
 * the popup's bottom row and then waits until currentScreen is no longer that popup. Each check
 * after a tap therefore sees the screen that replaced it.
 */
package se.pridatra.lp;

import static org.junit.Assert.*;
import static se.pridatra.lp.Lightpilot.*;

import android.graphics.Bitmap;

import org.junit.Test;

import se.pridatra.lp.com.Request;
import se.pridatra.lp.gui.AppScreen;
import se.pridatra.lp.gui.ConfirmPopup;
import se.pridatra.lp.gui.ListPopup;
import se.pridatra.lp.gui.ProgressPopup;
import se.pridatra.lp.widget.ListWidget;

public class PopupsTest extends AppRun
{
    /** Taps button index of count on the popup showing. */
    private void tapButton(int index, int count)
    {
        // Captured before the tap so the wait can tell when this popup has been replaced.
        AppScreen popup = currentScreen;
        draw(activity.getContentView());
        // Buttons split the popup width evenly and are hit at their centres, 5 pixels above the
        // bottom edge; for index 1 of 2 on a popup at x 10 with width 200, x = 10 + 3 * 200 / 4 =
        // 160.
        tap(popup.x + (2 * index + 1) * popup.width / (2 * count), popup.y + popup.height - 5);
        waitFor(() -> currentScreen != popup);
    }

    @Test
    public void aboutShowsTheIconAndItsLicenceButtonTheLicence()
    {
        // Cleared so the following assertion proves that showAboutScreen sets a client id.
        Settings.clientId = null;
        showAboutScreen();
        assertEquals("About", currentScreen.title);
        assertNotNull(Settings.clientId);
        Bitmap screen = draw(activity.getContentView());
        boolean icon = false;
        // Scans every pixel for the exact RGB value 0xE07020, with alpha masked off, as the
        // evidence that the icon was drawn.
        for (int y = 0; y < screen.getHeight(); y++)
            for (int x = 0; x < screen.getWidth(); x++)
                icon |= (screen.getPixel(x, y) & 0xFFFFFF) == 0xE07020;
        assertTrue(icon);
        tapButton(0, 2);
        assertEquals("Licence", currentScreen.title);
        assertEquals(readLicense("en"), currentScreen.text);
        Bitmap first = draw(activity.getContentView());
        // A tap near the left edge at mid-height must change the drawn screen; the wait ends on
        // any pixel difference from the first frame.
        tap(20, currentScreen.y + currentScreen.height / 2);
        waitFor(() -> !first.sameAs(draw(activity.getContentView())));
    }

    @Test
    public void messageClosesBackToItsParentPopup()
    {
        ConfirmPopup confirm = new ConfirmPopup("Q", "Sure?", "Yes", "No", getScreen(0), (short) 1, (short) 2, (short) -1, null);
        showScreen(confirm);
        // showMessage returns the popup it shows; confirm is passed as its parent, so the
        // message's single button returns to confirm.
        assertSame(showMessage("Note", "Hello", confirm), currentScreen);
        tapButton(0, 1);
        assertSame(confirm, currentScreen);
        tapButton(1, 2);
        assertNull(currentScreen);
    }

    @Test
    public void progressShowsOnlyWhatCanBeSentAndItsProgress()
    {
        // For this licence request showProgressWith returns null and leaves no popup, whereas
        // showProgress below sets the route prompt.
        assertNull(showProgressWith("Wait", Request.createLicenseRequest(getScreen(0)), true, (short) -1, null));
        assertNull(currentScreen);
        assertFalse(hasRoutePrompt());
        ProgressPopup progress = showProgress("Route", null);
        assertTrue(hasRoutePrompt());
        // The 1200 and 300 come back as metres and seconds left; a repeat update with the same
        // numbers must return false.
        updateRouteProgress(1200, 300);
        assertEquals("Distance left: 1200 m\nTime left: 300 s", progress.text);
        assertFalse(progress.updateProgress(1200, 300));
        dismissAlert();
        assertNull(currentScreen);
    }

    @Test
    public void listButtonOpensItsScreenAndADurationClosesIt()
    {
        // With 0 as the fourth argument and 16 as the fifth, tapping the only button must make 16
        // the active screen.
        showList(new ListWidget(new String[] { "Home", "Work" }), (short) 1, "Places", 0, 16, "Open", "Pick one", null);
        assertTrue(currentScreen instanceof ListPopup);
        tapButton(0, 1);
        assertEquals(16, getActiveScreenId());
        // With 50 as the fourth argument and no button, the popup has to close by itself, so the
        // test polls until currentScreen is null.
        showList(new ListWidget(new String[] { "Home" }), (short) 1, "Places", 50, -1, null, null, null);
        waitFor(() -> currentScreen == null);
    }
}
