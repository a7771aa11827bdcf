/*
 * Tests of Lightpilot.handleCommand for the licence reset, the error confirm and its time limit,
 * the help message and its retry counter, and commands that open screens, show a message, dismiss
 * the message or fall back to a numbered error.
 */
package se.pridatra.lp;

import static org.junit.Assert.*;
import static se.pridatra.lp.Lightpilot.*;

import org.junit.Test;

import se.pridatra.lp.gui.ConfirmPopup;
import se.pridatra.lp.gui.ProgressPopup;
import se.pridatra.lp.util.Utils;

public class CommandsTest extends AppRun
{
    @Test
    public void resetLicenceClearsTheTypeAndOpensLicenceStart()
    {
        // Command 60 deletes the stored type, stops the location service and opens screen 14 with
        // the top screen reset to 0. A second command 60 leaves the rewritten setting in place.
        writeSettings(3, "standard".getBytes(), true);
        getLocationService().setEnabled(true);
        switchToScreen(16);
        handleCommand(60, null);
        assertNull(readSettings(3));
        assertFalse(getLocationService().isActive());
        assertEquals(14, getActiveScreenId());
        assertEquals(0, getTopScreenId());
        writeSettings(3, "standard".getBytes(), true);
        handleCommand(60, null);
        assertNotNull(readSettings(3));
    }

    @Test
    public void errorConfirmShowsOnceIn30Seconds()
    {
        // Zeroing lastAlertTime makes the time limit pass. With a progress popup showing, command
        // 61 leaves no current screen.
        lastAlertTime = 0;
        handleCommand(61, null);
        assertTrue(currentScreen instanceof ConfirmPopup);
        assertEquals(Utils.getErrorText(61), currentScreen.text);
        showProgress("Wait", null);
        handleCommand(61, null);
        assertNull(currentScreen);
    }

    @Test
    public void helpCarriesCommand100FromTheFourthTime()
    {
        retryCount = 0;
        for (int i = 1; i <= 4; i++)
        {
            // Zeroing lastHelpTime each time lets every call show help. The first command is 44
            // for calls one to three and 100 from the fourth on.
            lastHelpTime = 0;
            handleCommand(68, null);
            assertTrue(currentScreen.text.startsWith("Call +447700900123"));
            assertEquals(i < 4 ? 44 : 100, currentScreen.commands[0]);
        }
        showProgress("Wait", null);
        handleCommand(68, null);
        assertNull(currentScreen);
        // The call made while progress showed does not add to retryCount.
        assertEquals(4, retryCount);
    }

    @Test
    public void otherCommandsOpenTheirScreensOrMessages()
    {
        handleCommand(67, new String[] { "Summer offer", "From a link" });
        assertEquals(14, getActiveScreenId());
        assertEquals("Summer offer\nFrom a link", activeScreen.text);
        handleCommand(73, null);
        assertEquals(15, getActiveScreenId());
        // Command 70 only stores the text, and command 1003 then shows it.
        handleCommand(70, "Hi");
        handleCommand(1003, null);
        assertEquals("Hi", currentScreen.text);
        showProgress("Wait", null);
        assertTrue(currentScreen instanceof ProgressPopup);
        handleCommand(1003, null);
        assertNull(currentScreen);
        handleCommand(1234, null);
        assertEquals("Error 1234", currentScreen.text);
    }
}
