package se.pridatra.lp;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import se.pridatra.lp.com.Request;
import se.pridatra.lp.gui.AppScreen;
import se.pridatra.lp.gui.ConfirmPopup;
import se.pridatra.lp.gui.ListPopup;
import se.pridatra.lp.gui.MessagePopup;
import se.pridatra.lp.gui.ProgressPopup;
import se.pridatra.lp.widget.ListWidget;

@RunWith(MidpTestRunner.class)
public class PopupsTest
{
    private AppRun run;

    @Before
    public void start()
    {
        run = AppRun.start();
        Lightpilot.switchToScreen(0);
    }

    @After
    public void stop()
    {
        run.stop();
    }

    /** Taps button index of count on the popup showing, as a finger would. */
    private void tapButton(int index, int count)
    {
        AppScreen popup = Lightpilot.currentScreen;
        run.screenshot();
        run.tap(popup.x + (2 * index + 1) * popup.width / (2 * count), popup.y + popup.height - 5);
        AppRun.waitFor(() -> Lightpilot.currentScreen != popup);
    }

    @Test
    public void aboutShowsTheIconAndItsLicenceButtonTheLicence()
    {
        Settings.clientId = null;
        Lightpilot.showAboutScreen();
        assertEquals("About", Lightpilot.currentScreen.title);
        assertNotNull(Settings.clientId);
        Bitmap screen = run.screenshot();
        boolean icon = false;
        for (int y = 0; y < screen.getHeight() && !icon; y++)
            for (int x = 0; x < screen.getWidth() && !icon; x++)
                icon = (screen.getPixel(x, y) & 0xFFFFFF) == 0xE07020;
        assertTrue(icon);
        tapButton(0, 2);
        assertEquals("Licence", Lightpilot.currentScreen.title);
        assertEquals(Lightpilot.readLicense("en"), Lightpilot.currentScreen.text);
    }

    @Test
    public void messageClosesBackToItsParentPopup()
    {
        ConfirmPopup confirm = new ConfirmPopup("Q", "Sure?", "Yes", "No", Lightpilot.getScreen(0), (short) 1, (short) 2, (short) -1, null);
        Lightpilot.showScreen(confirm);
        MessagePopup message = Lightpilot.showMessage("Note", "Hello", confirm);
        assertSame(message, Lightpilot.currentScreen);
        tapButton(0, 1);
        assertSame(confirm, Lightpilot.currentScreen);
        tapButton(1, 2);
        assertNull(Lightpilot.currentScreen);
    }

    @Test
    public void progressShowsOnlyWhatCanBeSentAndItsProgress()
    {
        Settings.server = null;
        assertNull(Lightpilot.showProgressWith("Wait", Request.createLicenseRequest(Lightpilot.getScreen(0)), true, (short) -1, null));
        assertNull(Lightpilot.currentScreen);
        assertFalse(Lightpilot.hasRoutePrompt());
        ProgressPopup progress = Lightpilot.showProgress("Route", null);
        assertSame(progress, Lightpilot.currentScreen);
        assertTrue(Lightpilot.hasRoutePrompt());
        Lightpilot.updateRouteProgress(1200, 300);
        assertEquals("Distance left: 1200 m\nTime left: 300 s", progress.text);
        assertFalse(progress.updateProgress(1200, 300));
        Lightpilot.dismissAlert();
        assertNull(Lightpilot.currentScreen);
    }

    @Test
    public void listShowsItsItemsAndItsButtonOpensTheScreen()
    {
        Lightpilot.showList(new ListWidget(new String[] { "Home", "Work" }), (short) 1, "Places", 0, 16, "Open", "Pick one", null);
        assertTrue(Lightpilot.currentScreen instanceof ListPopup);
        tapButton(0, 1);
        assertNull(Lightpilot.currentScreen);
        assertEquals(16, Lightpilot.getActiveScreenId());
        Lightpilot.showList(new ListWidget(new String[] { "Home" }), (short) 1, "Places", 50, -1, null, null, null);
        AppRun.waitFor(() -> Lightpilot.currentScreen == null);
        assertEquals(16, Lightpilot.getActiveScreenId());
    }
}
