/*
 * Checks how writeSettings and readSettings map numbered slots onto record stores, that
 * saveSettings round-trips Settings through slot 4, and how many error popups failing store calls
 * raise.
 */
package se.pridatra.lp;

import static org.junit.Assert.*;
import static se.pridatra.lp.Lightpilot.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import se.pridatra.lp.gui.ConfirmPopup;

public class SettingsStorageTest extends AppRun
{
    @Test
    public void slotsMapToStoresAndRecords() throws Exception
    {
        writeSettings(5, new byte[] { 1, 2 }, false);
        // Slot 5 is read back from record 5 of store Wisepilot, while slot 258 is read back from
        // record 2 of store WisepilotK.
        writeSettings(258, new byte[] { 3, 4, 5 }, true);
        assertArrayEquals(new byte[] { 1, 2 }, readSettings(5));
        assertArrayEquals(new byte[] { 1, 2 }, RecordStore.openRecordStore("Wisepilot", false).getRecord(5));
        assertArrayEquals(new byte[] { 3, 4, 5 }, RecordStore.openRecordStore("WisepilotK", false).getRecord(2));
        writeSettings(5, new byte[] { 7 }, true);
        assertNull(readSettings(5));
    }

    @Test
    public void saveSettingsKeepsThemInSlot4() throws Exception
    {
        Settings.backlightOn = true;
        Settings.server = "http://localhost:1/";
        saveSettings();
        // Defaults go in first, so the assertions pass only if fromBytes restores both values from
        // slot 4's bytes.
        Settings.setDefaults();
        Settings.fromBytes(readSettings(4));
        assertTrue(Settings.backlightOn);
        assertEquals("http://localhost:1/", Settings.server);
    }

    @Test
    public void storeErrorsShowAtMostThreePopups()
    {
        ConfirmPopup confirm = new ConfirmPopup("Q", "Sure?", "Yes", "No", getScreen(0), (short) 1, (short) 2, (short) -1, null);
        showScreen(confirm);
        // Trace: this failing write and the next each show Texts.text[367] with confirm as parent;
        // after a dismissal, the failing read of slot 21 shows it again; after the last dismissal,
        // a third write shows nothing.
        writeSettings(20, new byte[] { 1, 2 }, true);
        assertEquals(Texts.text[367], currentScreen.text);
        assertSame(confirm, currentScreen.parent);
        writeSettings(20, new byte[] { 1, 2 }, true);
        assertSame(confirm, currentScreen.parent);
        dismissAlert();
        assertNull(readSettings(21));
        assertEquals(Texts.text[367], currentScreen.text);
        dismissAlert();
        writeSettings(20, new byte[] { 1, 2 }, true);
        assertNull(currentScreen);
    }
}
