/*
 * Tests of licence text loading. The text read must match the asset file decoded as UTF-8, even
 * when it is longer than 1024 characters. Missing languages fall back to English, and decodeUtf8
 * handles one-, two- and three-byte sequences and replaces bad bytes.
 */
package se.pridatra.lp;

import static org.junit.Assert.*;
import static se.pridatra.lp.Lightpilot.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class LicenseTextTest extends AppRun
{
    private static String english() throws Exception
    {
        return new String(Files.readAllBytes(Paths.get("src/main/assets/en.lic")), "UTF-8");
    }

    @Test
    public void licenceIsDecodedWholeAcrossChunks() throws Exception
    {
        assertTrue(english().length() > 1024);
        assertEquals(english(), readLicense("en"));
    }

    @Test
    public void missingLanguageFallsBackToEnglish() throws Exception
    {
        assertEquals(english(), readLicense("de"));
        // With Swedish selected, the licence screen still shows the English text.
        Settings.applyLanguage("sv");
        sendLicenseText();
        assertEquals("Licence", currentScreen.title);
        assertEquals(english(), currentScreen.text);
    }

    @Test
    public void decodeUtf8HandlesEachSequenceLength() throws Exception
    {
        byte[] data = "xa\u00e9\u20ac".getBytes("UTF-8");
        assertEquals("a\u00e9\u20ac", decodeUtf8(data, 1, data.length - 1));
        assertEquals("a?b", decodeUtf8(new byte[] { 'a', (byte) 0xFF, 'b' }, 0, 3));
    }
}
