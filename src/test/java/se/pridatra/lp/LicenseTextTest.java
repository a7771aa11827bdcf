package se.pridatra.lp;

import static org.junit.Assert.*;

import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MidpTestRunner.class)
public class LicenseTextTest
{
    private AppRun run;

    private String english;

    @Before
    public void start() throws Exception
    {
        run = AppRun.start();
        InputStream in = run.activity.getAssets().open("en.lic");
        english = new String(in.readAllBytes(), "UTF-8");
        in.close();
    }

    @After
    public void stop()
    {
        run.stop();
    }

    @Test
    public void licenceIsDecodedWholeAcrossChunks()
    {
        assertTrue(english.length() > 1024);
        assertEquals(english, Lightpilot.readLicense("en"));
    }

    @Test
    public void missingLanguageFallsBackToEnglish()
    {
        assertEquals(english, Lightpilot.readLicense("de"));
        Settings.applyLanguage("sv");
        Lightpilot.sendLicenseText();
        assertEquals("Licence", Lightpilot.currentScreen.title);
        assertEquals(english, Lightpilot.currentScreen.text);
    }

    @Test
    public void decodeUtf8HandlesEachSequenceLength() throws Exception
    {
        byte[] data = "xa\u00e9\u20ac".getBytes("UTF-8");
        assertEquals("a\u00e9\u20ac", Lightpilot.decodeUtf8(data, 1, data.length - 1));
        assertEquals("a?b", Lightpilot.decodeUtf8(new byte[] { 'a', (byte) 0xFF, 'b' }, 0, 3));
    }
}
