package se.pridatra.lp;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MidpTestRunner.class)
public class NavigationTest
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

    private static void open(int... ids)
    {
        for (int id : ids)
            Lightpilot.openScreen(id, false);
    }

    @Test
    public void everyScreenOpensWithItsTitle()
    {
        int[] ids = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22, 29, 30, 31, 32, 33, 35, 36, 37, 38, 39, 40, 0 };
        for (int id : ids)
        {
            Lightpilot.switchToScreen(id);
            AppRun.waitFor(() -> true);
            assertEquals(id, Lightpilot.getActiveScreenId());
            assertEquals(Texts.text[Texts.TITLES + id], run.activity.getTitle());
        }
    }

    @Test
    public void openAndPopFollowTheStack()
    {
        open(12, 16);
        assertEquals(16, Lightpilot.getActiveScreenId());
        assertEquals(12, Lightpilot.getTopScreenId());
        assertEquals(0, Lightpilot.getPreviousScreenId());
        assertTrue(Lightpilot.isInStack(0));
        assertFalse(Lightpilot.isInStack(16));
        open(16);
        assertEquals(12, Lightpilot.getTopScreenId());
        assertEquals(12, Lightpilot.popScreen());
        assertEquals(0, Lightpilot.getTopScreenId());
        Lightpilot.popToScreen(0);
        assertEquals(0, Lightpilot.getActiveScreenId());
        assertEquals(-1, Lightpilot.getTopScreenId());
    }

    @Test
    public void reopeningTheMapDropsTheScreensLeadingToIt()
    {
        open(12, 2, 3, 5, 3);
        assertEquals(3, Lightpilot.getActiveScreenId());
        assertEquals(5, Lightpilot.getTopScreenId());
        assertEquals(12, Lightpilot.getPreviousScreenId());
        assertFalse(Lightpilot.isInStack(2));
        open(6, 7, 6);
        assertFalse(Lightpilot.isInStack(6));
        assertEquals(7, Lightpilot.getTopScreenId());
    }

    @Test
    public void gpsInfoAndPositionInfoAreNotReturnedTo()
    {
        open(12, 4, 16, 4);
        assertEquals(12, Lightpilot.getTopScreenId());
        open(5, 4);
        assertEquals(12, Lightpilot.getTopScreenId());
        assertEquals(12, Lightpilot.popScreen());
        open(8, 3, 8);
        assertTrue(Lightpilot.isInStack(8));
        open(16, 8);
        assertEquals(3, Lightpilot.getTopScreenId());
    }

    @Test
    public void backToDistanceDependsOnTheLocationService()
    {
        open(12, 4, 16);
        assertEquals(0, Lightpilot.popScreen());
        assertEquals(-1, Lightpilot.getTopScreenId());
        Lightpilot.getLocationService().setEnabled(true);
        open(12);
        assertEquals(4, Lightpilot.popScreen());
        assertEquals(0, Lightpilot.getTopScreenId());
        Lightpilot.popToScreen(7);
        assertEquals(0, Lightpilot.getActiveScreenId());
        Lightpilot.getLocationService().setEnabled(false);
    }
}
