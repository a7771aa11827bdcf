/*
 * Drives the screen stack through Lightpilot's static navigation calls and checks the active
 * screen, the stack top, the entry under it and stack membership after each run of opens and pops.
 * Every run starts from screen 0 through the open helper. The expected stacks encode the special
 * cases: some screens cut the stack back when opened again, and what a pop returns after 16
 * depends on the location service.
 */
package se.pridatra.lp;

import static org.junit.Assert.*;
import static se.pridatra.lp.Lightpilot.*;

import org.junit.Test;

public class NavigationTest extends AppRun
{
    /**
     * Resets to screen 0 before opening the ids in order, so no assertion depends on the stack an
     * earlier call left behind.
     */
    private static void open(int... ids)
    {
        switchToScreen(0);
        for (int id : ids)
            openScreen(id, false);
    }

    @Test
    public void everyScreenOpensWithItsTitle()
    {
        // Ends with 0 so screen 0 is active after the loop; each title is looked up at offset
        // Texts.TITLES plus the id.
        int[] ids = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22, 29, 30, 31, 32, 33, 35, 36, 37, 38, 39, 40, 0 };
        for (int id : ids)
        {
            open(id);
            assertEquals(id, getActiveScreenId());
            assertEquals(Texts.text[Texts.TITLES + id], activity.getTitle());
        }
    }

    @Test
    public void openAndPopFollowTheStack()
    {
        // Opening 16 twice keeps it off the stack: 12 is on top with 0 under it, and 16 is only
        // the active screen.
        open(12, 16, 16);
        assertEquals(16, getActiveScreenId());
        assertEquals(12, getTopScreenId());
        assertEquals(0, getPreviousScreenId());
        assertTrue(isInStack(0));
        assertFalse(isInStack(16));
        assertEquals(12, popScreen());
        assertEquals(0, getTopScreenId());
        popToScreen(0);
        assertEquals(0, getActiveScreenId());
        assertEquals(-1, getTopScreenId());
        open(16, 10, 16, 10, 16, 10, 16, 10, 16, 10, 16, 10, 16);
        assertEquals(10, popScreen());
        assertTrue(isInStack(0));
    }

    @Test
    public void reopeningMapOrGeocodeDropsTheScreensLeadingToIt()
    {
        // The entry under 5 is 12, so the second open of 3 removed both 2 and the earlier 3 while
        // keeping 5.
        open(12, 2, 3, 5, 3);
        assertEquals(5, getTopScreenId());
        assertEquals(12, getPreviousScreenId());
        assertFalse(isInStack(2));
        open(6, 7, 6);
        assertFalse(isInStack(6));
        assertEquals(7, getTopScreenId());
    }

    @Test
    public void gpsInfoAndGoToMapCutTheStackBackToThem()
    {
        // Reopening 4 after 16 and 5 leaves 12 on top, which is the stack as it was when 4 first
        // opened.
        open(12, 4, 16, 5, 4);
        assertEquals(12, getTopScreenId());
        open(8, 3, 8);
        assertTrue(isInStack(8));
        openScreen(16, false);
        openScreen(8, false);
        assertEquals(3, getTopScreenId());
    }

    @Test
    public void backToDistanceDependsOnTheLocationService()
    {
        open(12, 4, 16);
        assertEquals(0, popScreen());
        assertEquals(-1, getTopScreenId());
        getLocationService().setEnabled(true);
        open(12);
        assertEquals(4, popScreen());
        assertEquals(0, getTopScreenId());
        popToScreen(7);
        assertEquals(0, getActiveScreenId());
    }
}
