package se.pridatra.lp;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import se.pridatra.lp.gui.ConfirmPopup;
import se.pridatra.lp.gui.MessagePopup;
import se.pridatra.lp.gui.ProgressPopup;
import se.pridatra.lp.util.Utils;

@RunWith(MidpTestRunner.class)
public class CommandsTest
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

    @Test
    public void resetLicenceClearsTheTypeAndOpensLicenceStart()
    {
        Lightpilot.writeSettings(3, "standard".getBytes(), true);
        Lightpilot.getLocationService().setEnabled(true);
        Lightpilot.openScreen(16, false);
        Lightpilot.handleCommand(60, null);
        assertNull(Lightpilot.readSettings(3));
        assertFalse(Lightpilot.getLocationService().isActive());
        assertEquals(14, Lightpilot.getActiveScreenId());
        assertEquals(0, Lightpilot.getTopScreenId());
        Lightpilot.writeSettings(3, "standard".getBytes(), true);
        Lightpilot.handleCommand(60, null);
        assertNotNull(Lightpilot.readSettings(3));
    }

    @Test
    public void errorConfirmShowsOnceIn30Seconds()
    {
        Lightpilot.lastAlertTime = 0;
        Lightpilot.handleCommand(61, null);
        assertTrue(Lightpilot.currentScreen instanceof ConfirmPopup);
        assertEquals(Utils.getErrorText(61), Lightpilot.currentScreen.text);
        Lightpilot.showProgress("Wait", null);
        Lightpilot.handleCommand(61, null);
        assertNull(Lightpilot.currentScreen);
    }

    @Test
    public void helpCarriesCommand100FromTheFourthTime()
    {
        Lightpilot.retryCount = 0;
        for (int i = 1; i <= 4; i++)
        {
            Lightpilot.lastHelpTime = 0;
            Lightpilot.handleCommand(68, null);
            assertTrue(Lightpilot.currentScreen.text.startsWith("Call +447700900123"));
            assertEquals(i < 4 ? 44 : 100, Lightpilot.currentScreen.commands[0]);
        }
        Lightpilot.showProgress("Wait", null);
        Lightpilot.handleCommand(68, null);
        assertNull(Lightpilot.currentScreen);
        assertEquals(4, Lightpilot.retryCount);
    }

    @Test
    public void otherCommandsOpenTheirScreensOrMessages()
    {
        Lightpilot.handleCommand(67, new String[] { "Summer offer", "From a link" });
        assertEquals(14, Lightpilot.getActiveScreenId());
        assertEquals("Summer offer\nFrom a link", Lightpilot.activeScreen.text);
        Lightpilot.handleCommand(73, null);
        assertEquals(15, Lightpilot.getActiveScreenId());
        Lightpilot.handleCommand(70, "Hi");
        assertTrue(Lightpilot.currentScreen instanceof MessagePopup);
        assertEquals("Hi", Lightpilot.currentScreen.text);
        Lightpilot.handleCommand(1003, null);
        assertEquals("Hi", Lightpilot.currentScreen.text);
        Lightpilot.showProgress("Wait", null);
        assertTrue(Lightpilot.currentScreen instanceof ProgressPopup);
        Lightpilot.handleCommand(1003, null);
        assertNull(Lightpilot.currentScreen);
        Lightpilot.handleCommand(1234, null);
        assertEquals("Error 1234", Lightpilot.currentScreen.text);
    }
}
