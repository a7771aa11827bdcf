package se.pridatra.lp;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import se.pridatra.lp.gui.ConfirmPopup;
import se.pridatra.lp.gui.MessagePopup;

@RunWith(MidpTestRunner.class)
public class SettingsStorageTest
{
    private AppRun run;

    @Before
    public void start()
    {
        run = AppRun.start();
    }

    @After
    public void stop()
    {
        run.stop();
    }

    @Test
    public void slotsMapToStoresAndRecords() throws Exception
    {
        Lightpilot.writeSettings(5, new byte[] { 1, 2 }, false);
        Lightpilot.writeSettings(258, new byte[] { 3, 4, 5 }, true);
        assertArrayEquals(new byte[] { 1, 2 }, Lightpilot.readSettings(5));
        assertArrayEquals(new byte[] { 1, 2 }, RecordStore.openRecordStore("Wisepilot", false).getRecord(5));
        assertArrayEquals(new byte[] { 3, 4, 5 }, RecordStore.openRecordStore("WisepilotK", false).getRecord(2));
        Lightpilot.writeSettings(5, new byte[] { 7 }, true);
        assertNull(Lightpilot.readSettings(5));
    }

    @Test
    public void saveSettingsKeepsThemInSlot4() throws Exception
    {
        Settings.backlightOn = true;
        Settings.server = "http://localhost:1/";
        Lightpilot.saveSettings();
        Settings.setDefaults();
        Settings.fromBytes(Lightpilot.readSettings(4));
        assertTrue(Settings.backlightOn);
        assertEquals("http://localhost:1/", Settings.server);
    }

    @Test
    public void storeErrorsShowAtMostThreePopups()
    {
        ConfirmPopup confirm = new ConfirmPopup("Q", "Sure?", "Yes", "No", Lightpilot.getScreen(0), (short) 1, (short) 2, (short) -1, null);
        Lightpilot.showScreen(confirm);
        Lightpilot.writeSettings(20, new byte[] { 1, 2 }, true);
        assertEquals(Texts.text[367], Lightpilot.currentScreen.text);
        assertSame(confirm, Lightpilot.currentScreen.parent);
        Lightpilot.writeSettings(20, new byte[] { 1, 2 }, true);
        assertSame(confirm, Lightpilot.currentScreen.parent);
        Lightpilot.dismissAlert();
        assertNull(Lightpilot.readSettings(21));
        assertTrue(Lightpilot.currentScreen instanceof MessagePopup);
        Lightpilot.dismissAlert();
        Lightpilot.writeSettings(20, new byte[] { 1, 2 }, true);
        assertNull(Lightpilot.currentScreen);
    }
}
